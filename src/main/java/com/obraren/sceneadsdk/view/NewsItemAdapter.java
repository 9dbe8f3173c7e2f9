/*
 * A RecyclerView adapter that shows items as news rows with a title, subtitle and cover, leaving
 * subclasses to decide how each field is read and what a click does. Data only grows through
 * addData. Each bind fills one ItemHolder from the item through the abstract getters and wires its
 * click back to onItemClick.
 */
package com.obraren.sceneadsdk.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.net.core.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯样式的列表（sceneadsdk_news_list_item：标题、副标题、封面），点击交给子类
 *
 * @param <T> 列表项数据
 */
public abstract class NewsItemAdapter<T> extends RecyclerView.Adapter<NewsItemAdapter<T>.ItemHolder> {

    private final List<T> mItems = new ArrayList<>();

    public void addData(List<T> items) {
        // Appends the items and refreshes every row, not just the new ones.
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        // Returns the live list; changes made through it are not shown until the adapter is
        // notified.
        return mItems;
    }

    protected abstract String getTitle(T item);

    protected abstract String getSubtitle(T item);

    protected abstract String getCover(T item);

    protected abstract void onItemClick(T item, int position);

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sceneadsdk_news_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.bindData(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ItemHolder extends BaseViewHolder<T> {

        private final TextView titleTv;
        private final TextView subtitleTv;
        private final ImageView coverIv;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.news_item_title);
            // The subtitle goes into the view with id news_item_source.
            subtitleTv = itemView.findViewById(R.id.news_item_source);
            coverIv = itemView.findViewById(R.id.news_item_cover);
        }

        @Override
        public void bindData(final T item) {
            titleTv.setText(getTitle(item));
            subtitleTv.setText(getSubtitle(item));
            ImageLoader.getInstance().displayImage(getCover(item), coverIv, ImageOptionsFactory.defaultOptions());
            // The listener is set on every bind because holders are recycled for other items;
            // without it, a click would report an earlier item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows moves; it is
                    // RecyclerView.NO_POSITION if the item has left the adapter.
                    onItemClick(item, getAdapterPosition());
                }
            });
        }
    }
}
