package com.cmcm.cmgame.common.recycler.factory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.cube.CubeListener;

public abstract class BaseItemFactory<T> {
    protected final CubeListener cubeListener;

    public BaseItemFactory(CubeListener cubeListener) {
        this.cubeListener = cubeListener;
    }

    public abstract int getLayoutResId();

    public abstract boolean isMatch(T item, int position);

    public abstract RecyclerView.ViewHolder createViewHolder(View itemView);
}
