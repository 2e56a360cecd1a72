package com.elnorio.shouyoujiasuqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.elnorio.shouyoujiasuqi.AppTest;
import com.elnorio.shouyoujiasuqi.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;

public class FeedbackActivity2Test extends AppTest {

    @Test
    public void feedbackWithContactAndQrCode() {
        login("13800000004");
        FeedbackActivity2 a = start(FeedbackActivity2.class);
        ((EditText) a.findViewById(R.id.et_feed)).setText("希望支持更多游戏");
        assertEquals("8/300", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());

        a.findViewById(R.id.btn_save_qrcode).performClick();
        String saved = toast();
        assertTrue(saved.startsWith("保存成功 "));
        assertTrue(new File(saved.substring("保存成功 ".length())).length() > 0);

        ((EditText) a.findViewById(R.id.et_moblie)).setText("qq 10001");
        a.findViewById(R.id.tv_commit).performClick();
        waitFor(a::isFinishing);
        assertEquals("感谢您的反馈～", toast());
        JsonObject last = server.feedback().get(server.feedback().size() - 1);
        assertEquals("OTHER", last.get("type").getAsString());
        assertEquals("qq 10001", last.get("contact").getAsString());
    }
}
