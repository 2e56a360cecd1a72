package com.elnorio.shouyoujiasuqi.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.elnorio.shouyoujiasuqi.AppStart;
import com.elnorio.shouyoujiasuqi.MainApplican;
import com.elnorio.shouyoujiasuqi.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunAsksConsentThenSplashAdLeadsToMain() throws Exception {
        Phone phone = AppStart.launch();
        assertTrue(phone.texts().contains("同意"));
        assertTrue(phone.texts().contains("不同意"));
        phone.act("tap:同意");
        phone.act("wait:3000");
        assertTrue(MainApplican.Companion.isAgreePrivacy());
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void decliningLeavesTheApp() throws Exception {
        Phone phone = AppStart.launch();
        phone.act("tap:不同意");
        assertNull(phone.top());
        assertFalse(MainApplican.Companion.isAgreePrivacy());
    }

    @Test
    public void laterRunSkipsConsent() throws Exception {
        MainApplican.Companion.setAgreePrivacy(true);
        MainApplican.instance.checkInit();
        Phone phone = AppStart.launch();
        assertFalse(phone.texts().contains("同意"));
        phone.act("wait:3000");
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void backAfterMoreThan30sShowsTheSplashAgainAndReturns() throws Exception {
        Phone phone = AppStart.agreed();
        Activity main = phone.top();
        List<String> created = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Lifecycle() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                created.add(activity.getClass().getSimpleName() + ":" + activity.getIntent().getBooleanExtra(SplashActivity.IS_TOMAIN, true));
            }
        });
        phone.act("bg:10000");
        assertTrue(created.isEmpty());
        phone.act("bg:31000");
        phone.act("wait:3000");
        assertEquals(List.of("SplashActivity:false"), created);
        assertEquals(main, phone.top());
    }

    abstract static class Lifecycle implements Application.ActivityLifecycleCallbacks {
        public void onActivityStarted(Activity a) { }
        public void onActivityResumed(Activity a) { }
        public void onActivityPaused(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        public void onActivityDestroyed(Activity a) { }
    }
}
