package com.cmcm.cmgame.router;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.cmcm.cmgame.activity.CommonWebviewActivity;
import com.cmcm.cmgame.activity.CubeActivity;
import com.cmcm.cmgame.membership.MembershipCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import static com.cmcm.cmgame.user.GameAccountTest.await;
import static com.cmcm.cmgame.user.GameAccountTest.initBox;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TargetRouterTest {

    @Test
    public void cfgameLinksOpenTheirScreensAndTheShortcutLinkStartsTheGame() throws Exception {
        Application app = initBox();
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertFalse(TargetRouter.isValidTarget("https://game-box.example/game?game_id=g1"));
        assertFalse(TargetRouter.isValidTarget("cfgame://cube?scene=main"));
        assertTrue(TargetRouter.isValidTarget("cfgame://game?game_id=g1"));

        TargetRouter.openTarget(activity, "cfgame://webview?url=" + Uri.encode("http://127.0.0.1/page"));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", web.getStringExtra("url"));

        TargetRouter.openTarget(activity, "cfgame://membership?page_id=2&source=1");
        Intent vip = shadowOf(app).getNextStartedActivity();
        assertEquals(MembershipCenterActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(2, vip.getIntExtra("pageId", 0));

        Robolectric.buildActivity(CubeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("cfgame://game?game_id=g1"))).setup();
        AtomicReference<Intent> started = new AtomicReference<>();
        assertTrue(await(() -> { started.set(shadowOf(app).getNextStartedActivity()); return started.get() != null; }));
        assertEquals("com.cmcm.cmgame.activity.H5GameActivity", started.get().getComponent().getClassName());
        assertEquals("g1", started.get().getStringExtra("game_id"));
    }
}
