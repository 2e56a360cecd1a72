package com.cmcm.cmgame.common.adapter.factory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.cube.CubeListener;

public abstract class BaseItemFactory<T> extends com.cmcm.cmgame.common.recycler.factory.BaseItemFactory<T> {

    public BaseItemFactory(CubeListener cubeListener) {
        super(cubeListener);
    }

    public abstract int getLayoutId();

    @Override
    public int getLayoutResId() {
        return getLayoutId();
    }

    public boolean accepts(T item, int position) {
        return matchesLayout(item, position);
    }

    public boolean matchesLayout(T item, int position) {
        return false;
    }

    @Override
    public boolean isMatch(T item, int position) {
        return accepts(item, position);
    }

    public RecyclerView.ViewHolder createHolder(View itemView) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return createHolder(itemView);
    }
}
