package com.elnorio.shouyoujiasuqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.style.ClickableSpan;
import android.text.Spanned;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elnorio.shouyoujiasuqi.AppTest;
import com.elnorio.shouyoujiasuqi.R;
import com.elnorio.shouyoujiasuqi.common.HttpUrlConstant;
import com.elnorio.shouyoujiasuqi.manager.LoginManager;
import com.elnorio.shouyoujiasuqi.ui.home.MainActivity;

import org.junit.Test;

public class LoginActivityTest extends AppTest {
    private static final String MOBILE = "13800000001";

    @Test
    public void loginWithTheSmsCode() {
        LoginActivity a = start(LoginActivity.class);
        ((EditText) a.findViewById(R.id.et_moblie)).setText(MOBILE);
        a.findViewById(R.id.tv_code).performClick();
        waitFor(() -> !a.findViewById(R.id.tv_code).isEnabled());
        assertTrue(((TextView) a.findViewById(R.id.tv_code)).getText().toString().startsWith("获取验证码("));

        ((EditText) a.findViewById(R.id.et_code)).setText("000000".equals(server.lastCode(MOBILE)) ? "111111" : "000000");
        a.findViewById(R.id.btn_login).performClick();
        assertNotNull(a.findViewById(R.id.layout_protocl).getAnimation());
        assertEquals("请先勾选隐私协议与用户协议", toast());

        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        a.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(LoginManager.Companion.getInstance().isLogined());

        ((EditText) a.findViewById(R.id.et_code)).setText(server.lastCode(MOBILE));
        a.findViewById(R.id.btn_login).performClick();
        waitFor(a::isFinishing);
        assertTrue(LoginManager.Companion.getInstance().isLogined());
        waitFor(() -> MOBILE.equals(LoginManager.Companion.getInstance().getAccount().getMobile()));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void agreementLinksOpenTheWebPage() {
        LoginActivity a = start(LoginActivity.class);
        TextView html = a.findViewById(R.id.html_user);
        ClickableSpan[] links = ((Spanned) html.getText()).getSpans(0, html.getText().length(), ClickableSpan.class);
        links[0].onClick(html);
        assertEquals(HttpUrlConstant.INSTANCE.getProtocolUrl(), nextStarted().getStringExtra("url"));
        links[1].onClick(html);
        assertEquals(HttpUrlConstant.INSTANCE.getPrivacyUrl(), nextStarted().getStringExtra("url"));
    }
}
