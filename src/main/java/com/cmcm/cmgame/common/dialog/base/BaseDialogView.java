/*
 * Base for dialog content views: it inflates the root layout from the host's context at
 * construction, takes its items from an ItemProvider, and sends close, quit and game-pick actions
 * back to the ViewHost. Subclasses give the layout id and size and wire their widgets in
 * bindViews, which is called after construction.
 */
package com.cmcm.cmgame.common.dialog.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * Controller，Model 从外面传入
 */
public abstract class BaseDialogView {

    protected ViewHost host;
    protected ItemProvider dataSource;
    private final View rootView;

    public BaseDialogView(ViewHost host, ItemProvider dataSource) {
        this.host = host;
        this.dataSource = dataSource;
        // getLayoutId runs here, inside the superclass constructor before subclass fields are set,
        // so an override must not depend on them; the view is inflated with no parent.
        rootView = LayoutInflater.from(host.getContext()).inflate(this.getLayoutId(), null);
    }

    public View getRootView() {
        return rootView;
    }

    abstract int getLayoutId();

    abstract public int getWidth();

    abstract public int getHeight();

    abstract public void bindViews();

    void dismissDialog() {
        host.close();
    }

    void onGamePicked(String gameId) {
        host.onGamePicked(gameId);
    }

    void closeHost() {
        host.closeHost();
    }

    List<String> getItems() {
        return dataSource.getItems();
    }

    Context getContext() {
        return host.getContext();
    }

    Resources getResources() {
        return getContext().getResources();
    }

    <T extends View> T findView(int id) {
        // The return type is inferred at the call site, so a wrong target type fails only at run
        // time with a ClassCastException.
        return rootView.findViewById(id);
    }
}
