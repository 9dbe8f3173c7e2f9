/*
 * Renders InstalledApp items as rows with an icon, a name and a divider, and forwards reward
 * button taps to a single listener as row positions. It keeps its own list, which setDataList
 * replaces and addData extends, and every change triggers a full rebind.
 */
package com.obraren.sceneadsdk.guideAdInstalledAppReward.dialog;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.net.core.AppUtils;
import com.net.core.GuideAdInstalledAppRewardStatistics;
import com.obraren.sceneadsdk.R;

import java.util.ArrayList;
import java.util.List;

public class AppListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Owned by the adapter: setDataList copies entries in, so later changes to the caller's list
     * do not show here.
     */
    private List<InstalledApp> mDataList = new ArrayList<>();
    private OnRewardBtnListener mOnRewardBtnListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_installed_app_reward_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        ItemViewHolder holder1 = (ItemViewHolder) holder;
        InstalledApp installedApp = mDataList.get(position);
        holder1.nameView.setText(installedApp.getAppName());
        Drawable drawableIcon = AppUtils.getAppIcon(holder.itemView.getContext(), installedApp.getPackageName());
        holder1.iconView.setImageDrawable(drawableIcon);
        // Only the last row hides its divider; with 3 items, rows 0 and 1 show it and row 2 hides
        // it.
        if(position < mDataList.size() - 1){
            holder1.dividerView.setVisibility(View.VISIBLE);
        }else{
            holder1.dividerView.setVisibility(View.GONE);
        }
        // Fires on every bind, including rebinds after notifyDataSetChanged or scrolling, so one
        // app can be counted many times, keyed by name rather than package.
        GuideAdInstalledAppRewardStatistics.trackEvent(installedApp.getAppName(), "列表展示");
    }


    public void addData(InstalledApp data){
        if(data != null){
            mDataList.add(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null out of range, which covers the -1 that getAdapterPosition gives for a row being
     * removed.
     */
    public InstalledApp getData(int position){
        if(position < 0 || position >= mDataList.size()){
            return null;
        }
        return mDataList.get(position);
    }

    public void setDataList(List<InstalledApp> dataList) {
        mDataList.clear();
        if(dataList != null){
            mDataList.addAll(dataList);
        }
        // Runs even for null input, so passing null clears the list on screen.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setOnRewardBtnListener(OnRewardBtnListener onRewardBtnListener) {
        mOnRewardBtnListener = onRewardBtnListener;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public View dividerView;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.app_icon_iv);
            nameView = itemView.findViewById(R.id.app_name_tv);
            dividerView = itemView.findViewById(R.id.divider_line);
            View btn = itemView.findViewById(R.id.reward_btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnRewardBtnListener != null){
                        // The position is read at tap time, not bind time, so it matches the row's
                        // current place after list changes.
                        mOnRewardBtnListener.onRewardClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnRewardBtnListener{
        /**
         * 奖励按钮点击
         */
        void onRewardClick(int position);
    }


}
