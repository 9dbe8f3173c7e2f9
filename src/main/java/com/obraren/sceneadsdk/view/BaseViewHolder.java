/*
 * RecyclerView holder base whose subclasses fill their views from one item of type T through
 * bindData.
 */
package com.obraren.sceneadsdk.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 带数据绑定的ViewHolder
 *
 * @param <T> 绑定的数据
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bindData(T data);
}
