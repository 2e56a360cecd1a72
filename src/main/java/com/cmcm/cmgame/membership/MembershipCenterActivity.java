package com.cmcm.cmgame.membership;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cmcm.cmgame.membership.bean.MemberInfoRes;

public class MembershipCenterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("会员中心");
        TextView text = new TextView(this);
        MemberInfoRes info = MembershipManager.getMemberInfo();
        text.setText(info != null && info.isVip() ? "已开通会员" : "未开通会员");
        setContentView(text);
    }
}
