/*
 * Feeds a RecyclerView with an optional header view, the app list and an optional footer view.
 * Data index i sits at adapter position i plus headCount. Update methods find an app by package
 * name, change the bean, and refresh only that row. bind works out the cell's label from the bean,
 * plus a fresh installed check, every time it runs. Clicks pass the bound bean to one listener.
 * The header and footer are views handed in by the caller, not inflated here.
 */
package com.obraren.sceneadsdk.offerwall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.net.core.AppUtils;
import com.net.core.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.offerwallAd.data.OfferwallAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分墙应用格子：头部、应用（类型1）、底部；每格显示下载进度与任务状态
 */
public class OfferwallDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    /**
     * SpaceItemDecoration checks for the literal 1, so changing this value changes which cells get
     * spacing.
     */
    private static final int TYPE_APP = 1;
    private static final int TYPE_FOOT = 2;

    private final Context mContext;

    /**
     * The adapter owns this list; setDatas copies into it, so later changes to the caller's list
     * do not reach it.
     */
    private final List<OfferwallAppBean> mDatas = new ArrayList<>();

    private View mHeadView;

    private View mFooterView;

    private OnDownloadItemClickListener mOnDownloadItemClickListener;

    public OfferwallDownloadAdapter(Context context) {
        mContext = context;
    }

    /**
     * A full refresh is needed because adding or removing the header shifts every position by one.
     */
    public void setHeadView(View headView) {
        mHeadView = headView;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    /**
     * Passing null empties the list.
     */
    public void setDatas(List<OfferwallAppBean> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setOnDownloadItemClickListener(OnDownloadItemClickListener listener) {
        mOnDownloadItemClickListener = listener;
    }

    private int headCount() {
        return mHeadView != null ? 1 : 0;
    }

    /**
     * Linear search that returns the first match. Items with a null package are skipped, and a
     * null argument matches nothing.
     */
    private int indexOf(String packageName) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getPackageName() != null && mDatas.get(i).getPackageName().equals(packageName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 应用装好后刷新
     */
    public void updateInstallState(String packageName) {
        // The bean is left unchanged; rebinding reruns the installed check, so the label can
        // change to the play label.
        int index = indexOf(packageName);
        if (index >= 0) {
            notifyItemChanged(index + headCount());
        }
    }

    /**
     * Returns the removed bean, or null when no app has that package.
     */
    public OfferwallAppBean removeItemWithPackage(String packageName) {
        int index = indexOf(packageName);
        if (index < 0) {
            return null;
        }
        OfferwallAppBean removed = mDatas.remove(index);
        notifyDataSetChanged();
        return removed;
    }

    /**
     * Completed outranks every other state in bind, so the row shows the completed label from now
     * on.
     */
    public void updateItemStateToComplete(String packageName) {
        int index = indexOf(packageName);
        if (index >= 0) {
            mDatas.get(index).setCompleted(true);
            notifyItemChanged(index + headCount());
        }
    }

    /**
     * @param status 1 开始，3 下载中，-1 失败，-3 已下载
     */
    public void updateDownloadState(String packageName, int progress, int status) {
        // A status of 3 with progress 45 shows "45%". Progress is stored for every status, but
        // bind shows it only for 1 and 3.
        int index = indexOf(packageName);
        if (index >= 0) {
            OfferwallAppBean app = mDatas.get(index);
            app.setDownloadStatus(status);
            app.setDownloadProgress(progress);
            notifyItemChanged(index + headCount());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, 3 apps and a footer, position 0 is the header, 1 to 3 are apps, 4 is the
        // footer, and the count is 5.
        if (position < headCount()) {
            return TYPE_HEAD;
        }
        if (position >= headCount() + mDatas.size()) {
            return TYPE_FOOT;
        }
        return TYPE_APP;
    }

    @Override
    public int getItemCount() {
        return headCount() + mDatas.size() + (mFooterView != null ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer holders wrap the supplied views directly, and onBindViewHolder never
        // binds them.
        if (viewType == TYPE_HEAD) {
            return new RecyclerView.ViewHolder(mHeadView) {
            };
        }
        if (viewType == TYPE_FOOT) {
            return new RecyclerView.ViewHolder(mFooterView) {
            };
        }
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sceneadsdk_offerwall_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppHolder) {
            ((AppHolder) holder).bind(mDatas.get(position - headCount()));
        }
    }

    private class AppHolder extends RecyclerView.ViewHolder {

        private final ImageView iconIv;
        private final TextView nameTv;
        private final TextView pointsTv;
        private final TextView stateTv;

        AppHolder(@NonNull View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.offerwall_app_icon);
            nameTv = itemView.findViewById(R.id.offerwall_app_name);
            pointsTv = itemView.findViewById(R.id.offerwall_app_points);
            stateTv = itemView.findViewById(R.id.offerwall_app_state);
        }

        void bind(final OfferwallAppBean app) {
            nameTv.setText(app.getAppName());
            pointsTv.setText("+" + app.getCoin());
            ImageLoader.getInstance().displayImage(app.getIcon(), iconIv, ImageOptionsFactory.defaultOptions());
            String state;
            // Order decides the label: completed, then installed, then download status, with
            // anything else falling back to the default label. An installed app shows the play
            // label even if the stored status is -1.
            if (app.isCompleted()) {
                state = "已完成";
            } else if (AppUtils.isAppInstalled(mContext, app.getPackageName())) {
                state = "试玩";
            } else if (app.getDownloadStatus() == 1 || app.getDownloadStatus() == 3) {
                state = app.getDownloadProgress() + "%";
            } else if (app.getDownloadStatus() == -3) {
                state = "安装";
            } else if (app.getDownloadStatus() == -1) {
                state = "重试";
            } else {
                state = "领红包";
            }
            stateTv.setText(state);
            // A new listener is set on each bind and holds the bean, so a click reports the app
            // currently in that row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDownloadItemClickListener != null) {
                        mOnDownloadItemClickListener.onDownloadItemClick(app);
                    }
                }
            });
        }
    }

    public interface OnDownloadItemClickListener {
        void onDownloadItemClick(OfferwallAppBean downloadData);
    }
}
