package com.cmcm.cmgame.magicdialog;

import android.app.Application;

import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;
import com.cmcm.cmgame.magicdialog.intercept.ClickedIntercept;
import com.cmcm.cmgame.magicdialog.intercept.NewUserIntercept;
import com.cmcm.cmgame.magicdialog.intercept.ShowCountIntercept;
import com.cmcm.cmgame.magicdialog.intercept.ShowIntervalIntercept;
import com.cmcm.cmgame.magicdialog.intercept.TimeRangeIntercept;
import com.cmcm.cmgame.magicdialog.pool.PooledPopItem;
import com.cmcm.cmgame.magicdialog.util.PrefKeys;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.SdkConfig;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterceptRulesTest {

    private final long now = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() {
        SdkConfig.init(RuntimeEnvironment.getApplication(), new CmGameAppInfo(), null);
    }

    private PooledPopItem item(String json) {
        return PooledPopItem.obtain().setPopItemBean(new Gson().fromJson("{\"popups_id\":\"r\"," + json + "}", PopItemBean.class));
    }

    @Test
    public void timeRange() {
        TimeRangeIntercept rule = new TimeRangeIntercept();
        assertFalse(rule.intercept(item("\"start_time\":0,\"end_time\":0")));
        assertFalse(rule.intercept(item("\"start_time\":0,\"end_time\":" + (now + 60))));
        assertFalse(rule.intercept(item("\"start_time\":" + (now - 60) + ",\"end_time\":" + (now + 60))));
        assertTrue(rule.intercept(item("\"start_time\":" + (now - 120) + ",\"end_time\":" + (now - 60))));
    }

    @Test
    public void showCount() {
        ShowCountIntercept rule = new ShowCountIntercept();
        assertTrue(rule.intercept(item("\"frequency\":0")));
        assertFalse(rule.intercept(item("\"frequency\":2")));
        PreferencesUtils.putInt(PrefKeys.showCountKey("r"), 2);
        assertTrue(rule.intercept(item("\"frequency\":2")));
    }

    @Test
    public void showInterval() {
        ShowIntervalIntercept rule = new ShowIntervalIntercept();
        assertFalse(rule.intercept(item("\"interval\":3600")));
        PreferencesUtils.putLong(PrefKeys.lastShowKey("r"), System.currentTimeMillis() - 10_000);
        assertTrue(rule.intercept(item("\"interval\":3600")));
        PreferencesUtils.putLong(PrefKeys.lastShowKey("r"), System.currentTimeMillis() - 7_200_000);
        assertFalse(rule.intercept(item("\"interval\":3600")));
    }

    @Test
    public void newUser() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = System.currentTimeMillis();
        assertTrue(new NewUserIntercept().intercept(item("\"new_user_days\":3")));
        assertFalse(new NewUserIntercept().intercept(item("\"new_user_days\":0")));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = System.currentTimeMillis() - 4 * 86_400_000L;
        assertFalse(new NewUserIntercept().intercept(item("\"new_user_days\":3")));
    }

    @Test
    public void clicked() {
        ClickedIntercept rule = new ClickedIntercept();
        assertFalse(rule.intercept(item("\"clicked\":true")));
        MagicDialogManager.getInstance().markClicked("r");
        assertTrue(rule.intercept(item("\"clicked\":true")));
        assertFalse(rule.intercept(item("\"clicked\":false")));
    }
}
