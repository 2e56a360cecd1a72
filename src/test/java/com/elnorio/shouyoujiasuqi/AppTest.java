package com.elnorio.shouyoujiasuqi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.elnorio.shouyoujiasuqi.api.ShouyouApi;
import com.elnorio.shouyoujiasuqi.manager.LoginManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import phone.Phone;

/** The app started with privacy agreed, talking to the local server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected LocalServer server;

    @Before
    public void startApp() throws Exception {
        server = Phone.server();
        server.setPayChannels("ALIPAY", "WECHAT_PAY");
        MainApplican.Companion.setAgreePrivacy(true);
        MainApplican.Companion.getInstance().checkInit();
    }

    /** Runs the main looper until the condition holds (requests go to the local server on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's LoginManager with the code the server sent. */
    protected void login(String mobile) {
        ShouyouApi.INSTANCE.sendVerifyCode(mobile).subscribe();
        waitFor(() -> server.lastCode(mobile) != null);
        LoginManager.Companion.getInstance().login(mobile, server.lastCode(mobile)).subscribe();
        waitFor(() -> LoginManager.Companion.getInstance().getAccount() != null
                && !LoginManager.Companion.getInstance().getAccount().isEmpty());
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The latest shown dialog of this class. */
    protected static <T extends Dialog> T dialog(Class<T> cls) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (cls.isInstance(d)) found = cls.cast(d);
        return found;
    }

    /** Text of the latest toast, also when it shows a custom view. */
    public static String toast() {
        return Phone.toast();
    }
}
