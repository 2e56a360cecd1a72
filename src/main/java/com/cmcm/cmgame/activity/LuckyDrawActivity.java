package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LuckyDrawActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("幸运抽奖");
        TextView text = new TextView(this);
        text.setText("暂无抽奖活动");
        setContentView(text);
    }
}
