package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.user.GameAccountManager;

public class PhoneLoginActivity extends Activity {

    public static void launch(Context context, int from) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("手机号登录");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView account = new TextView(this);
        account.setText("用戶: " + GameAccountManager.getInstance().getUid());
        root.addView(account);
        EditText phone = new EditText(this);
        phone.setHint("请输入手机号");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phone);
        setContentView(root);
    }
}
