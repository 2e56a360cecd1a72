package com.cmcm.cmgame.sharelib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.cmcm.cmgame.user.GameAccountTest.initBox;
import static com.talmetec.sdk.report.client.ReportPipelineTest.arrived;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTest {

    private CmShare share(Activity activity, CmShare.SHARE_MEDIA media) {
        return new CmShare().with(activity).action(CmGameShareConstant.ACTION_DIALOG_MORE_COMMON).gameId("g7")
                .type(CmShare.SHARE_TYPE.SEND_WEB).media(media);
    }

    @Test
    public void shareToWechatAndQQTellsTheyAreNotInstalledAndReports() throws Exception {
        Application app = initBox();
        Activity activity = Robolectric.setupActivity(Activity.class);

        share(activity, CmShare.SHARE_MEDIA.WEIXIN).to();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        JsonObject report = arrived("gamemoneysdk_share_info", "clicktype", "WEIXIN");
        assertNotNull(report);
        assertEquals("2", report.getAsJsonObject("fields").get("action").getAsString());
        assertEquals("g7", report.getAsJsonObject("fields").get("page").getAsString());

        share(activity, CmShare.SHARE_MEDIA.QQ).to();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QQShareEmptyActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(QQShareEmptyActivity.class, next).setup();
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
    }
}
