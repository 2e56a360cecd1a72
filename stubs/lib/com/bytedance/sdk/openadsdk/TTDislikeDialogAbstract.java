// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served by any registry: only the members the project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TTDislikeDialogAbstract extends Dialog {

    public TTDislikeDialogAbstract(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract int getLayoutId();

    public abstract int[] getTTDislikeListViewIds();

    public abstract ViewGroup.LayoutParams getLayoutParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setContentView(view);
        } else {
            setContentView(view, params);
        }
    }
}
