package com.cmcm.cmgame.sharelib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.dialog.GameMoreDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.cmcm.cmgame.user.GameAccountTest.await;
import static com.cmcm.cmgame.user.GameAccountTest.initBox;
import static com.talmetec.sdk.report.client.ReportPipelineTest.arrived;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTest {

    /** The game menu of game g1, shown and bound to the game. */
    public static GameMoreDialog gameMenu(Activity activity) throws Exception {
        GameMoreDialog dialog = new GameMoreDialog(activity, "g1", CmGameShareConstant.ACTION_DIALOG_MORE_COMMON);
        dialog.show();
        assertTrue(await(() -> ((TextView) dialog.findViewById(R.id.text_name)).getText().length() > 0));
        return dialog;
    }

    @Test
    public void gameMenuSharesToWechatAndQQWhichAreNotInstalledAndReports() throws Exception {
        Application app = initBox();
        Activity activity = Robolectric.setupActivity(Activity.class);

        gameMenu(activity).findViewById(R.id.share_wechat_friend_ly).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        JsonObject report = arrived("gamemoneysdk_share_info", "clicktype", "WEIXIN");
        assertNotNull(report);
        assertEquals("2", report.getAsJsonObject("fields").get("action").getAsString());
        assertEquals("g1", report.getAsJsonObject("fields").get("page").getAsString());

        gameMenu(activity).findViewById(R.id.share_qq_friend_ly).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(QQShareEmptyActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(QQShareEmptyActivity.class, next).setup();
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
    }
}
