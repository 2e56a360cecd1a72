package com.cmcm.cmgame.gamedata.holder;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.common.cube.CubeLayoutPresenter;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.router.TargetRouter;

public abstract class CubeLayoutViewHolder<P extends CubeLayoutPresenter> extends RecyclerView.ViewHolder {
    private P presenter;

    public CubeLayoutViewHolder(View itemView) {
        super(itemView);
    }

    protected P createPresenter() {
        return null;
    }

    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    public void bind(CubeLayoutInfo data, CubeListener listener, int position) {
        bindLayout(data, listener, position);
        bindData(data, listener, position);
        P p = getPresenter();
        if (p != null) {
            p.setListener(listener);
            p.bindLayout(data, position);
        }
    }

    protected void bindLayout(CubeLayoutInfo data, CubeListener listener, int position) {
    }

    protected void bindData(CubeLayoutInfo data, CubeListener listener, int position) {
    }

    public void recycle() {
        if (presenter != null) {
            presenter.reset();
        }
    }

    protected void openUri(Uri uri) {
        TargetRouter.openTarget(itemView.getContext(), uri.toString());
    }
}
