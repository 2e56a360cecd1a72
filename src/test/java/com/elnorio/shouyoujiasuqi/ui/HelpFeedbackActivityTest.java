package com.elnorio.shouyoujiasuqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elnorio.shouyoujiasuqi.AppTest;
import com.elnorio.shouyoujiasuqi.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class HelpFeedbackActivityTest extends AppTest {

    @Test
    public void qqWithoutQqInstalled() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        HelpFeedbackActivity a = start(HelpFeedbackActivity.class);
        a.findViewById(R.id.item_QQ).performClick();
        assertEquals("请安装QQ", toast());
    }

    @Test
    public void typedFeedbackNeedsFourCharacters() {
        login("13800000002");
        HelpFeedbackActivity hub = start(HelpFeedbackActivity.class);
        hub.findViewById(R.id.item_func).performClick();
        Intent intent = nextStarted();
        assertEquals("FUNCTION", intent.getStringExtra("type"));

        FeedbackActivity a = start(FeedbackActivity.class, intent);
        assertEquals("功能问题", ((TextView) a.findViewById(R.id.tv_func)).getText().toString());
        ((EditText) a.findViewById(R.id.et_feed)).setText("太慢");
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals("至少输入4个字符~", toast());

        int before = server.feedback().size();
        ((EditText) a.findViewById(R.id.et_feed)).setText("加速后还是卡");
        a.findViewById(R.id.tv_commit).performClick();
        waitFor(a::isFinishing);
        assertEquals("感谢您的反馈~", toast());
        List<JsonObject> all = server.feedback();
        assertEquals(before + 1, all.size());
        assertEquals("FUNCTION", all.get(before).get("type").getAsString());
        assertEquals("加速后还是卡", all.get(before).get("content").getAsString());
    }

    @Test
    public void cancelAccountAfterConfirming() {
        login("13800000003");
        HelpFeedbackActivity hub = start(HelpFeedbackActivity.class);
        hub.findViewById(R.id.item_cancelAccount).performClick();
        Dialog confirm = dialog(com.elnorio.uikit.dialog.ConfirmDialog.class);
        assertEquals("温馨提示", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.btn_ok).performClick();

        CancelledAccoutActivity a = start(CancelledAccoutActivity.class, nextStarted());
        TextView acct = a.findViewById(R.id.tv_acct);
        waitFor(() -> acct.getText().toString().contains("13800000003"));
        assertTrue(acct.getText().toString().startsWith("账号13800000003已于20"));
    }
}
