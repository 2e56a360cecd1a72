package com.cmcm.cmgame.sharelib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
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

import java.io.File;

import static com.cmcm.cmgame.user.GameAccountTest.await;
import static com.cmcm.cmgame.user.GameAccountTest.initBox;
import static com.talmetec.sdk.report.client.ReportPipelineTest.arrived;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
        QQShareEmptyActivity empty = Robolectric.buildActivity(QQShareEmptyActivity.class, next).setup().get();
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void gameMenuSharesTheLandingPageWithOneQuery() throws Exception {
        initBox();
        Activity activity = Robolectric.setupActivity(Activity.class);

        gameMenu(activity).findViewById(R.id.share_wechat_friend_circle_ly).performClick();
        JsonObject plain = arrived("gamemoneysdk_share_info", "clicktype", "WEIXIN_CIRCLE");
        assertEquals((CmShareCloud.SHARE_DEFAULT_TO_URL + "&scene_id=100001").replace("&", "_"),
                plain.getAsJsonObject("fields").get("jump_url").getAsString());

        GameMoreDialog menu = new GameMoreDialog(activity, "g1", CmGameShareConstant.ACTION_GAME_SHARE_MIN);
        menu.show();
        assertTrue(await(() -> ((TextView) menu.findViewById(R.id.text_name)).getText().length() > 0));
        menu.findViewById(R.id.share_qzone_ly).performClick();
        String withParam = arrived("gamemoneysdk_share_info", "clicktype", "QZONE")
                .getAsJsonObject("fields").get("jump_url").getAsString();
        assertTrue(withParam, withParam.startsWith(CmShareCloud.SHARE_DEFAULT_TO_URL.replace("&", "_") + "_app_id="));
        assertEquals(withParam.indexOf('?'), withParam.lastIndexOf('?'));
    }

    @Test
    public void imageShareToQZoneSaysQZoneIsNotInstalledWhenOnlyQQIs() throws Exception {
        Application app = installQQ();
        Activity activity = Robolectric.setupActivity(Activity.class);
        File picture = cacheFile(app, "share.png");

        new ShareHelper().shareWithImageFromOS(activity, CmShare.SHARE_MEDIA.QZONE, picture.getPath(), "来玩");
        assertEquals("您还没有安装QQ空间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void videoShareToQQHandsQQAContentUri() throws Exception {
        Application app = installQQ();
        Activity activity = Robolectric.setupActivity(Activity.class);
        File video = cacheFile(app, "share.mp4");

        new CmShare().with(activity).action(CmGameShareConstant.ACTION_DIALOG_MORE_COMMON).gameId("g1")
                .type(CmShare.SHARE_TYPE.SEND_VIDEO).media(CmShare.SHARE_MEDIA.QQ).imageUrl(video.getPath()).to();
        Intent next = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(QQShareEmptyActivity.class, next).setup();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
    }

    private static Application installQQ() throws Exception {
        Application app = initBox();
        PackageInfo qq = new PackageInfo();
        qq.packageName = ShareHelper.MOBILE_QQ_PACKAGE_NAME;
        shadowOf(app.getPackageManager()).installPackage(qq);
        return app;
    }

    private static File cacheFile(Application app, String name) throws Exception {
        File file = new File(app.getExternalCacheDir(), name);
        assertTrue(file.createNewFile());
        return file;
    }
}
