package com.cmcm.cmgame.common.recycler.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ListItemAdapter<T> {

    public abstract int getLayoutId();

    public abstract RecyclerView.ViewHolder createHolder(View itemView);

    public abstract void bindItem(RecyclerView.ViewHolder holder, T item, int position);

    public abstract boolean isItemEnabled(T item, int position);
}
