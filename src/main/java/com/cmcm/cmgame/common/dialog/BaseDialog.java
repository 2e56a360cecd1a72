package com.cmcm.cmgame.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.cmcm.cmgame.R;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Activity activity) {
        super(activity, R.style.Cmgame_Sdk_Dialog_Theme_NoTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}
