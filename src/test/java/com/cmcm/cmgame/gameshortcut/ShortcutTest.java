package com.cmcm.cmgame.gameshortcut;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.cmcm.cmgame.gameshortcut.dialog.ShortcutDialog;
import com.cmcm.cmgame.gameshortcut.helper.ShortcutCreator;
import com.cmcm.cmgame.gameshortcut.model.ShortcutGameInfo;
import com.cmcm.cmgame.sharelib.ShareTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.cmcm.cmgame.user.GameAccountTest.initBox;
import static com.talmetec.sdk.report.client.ReportPipelineTest.arrived;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortcutTest {

    @Test
    public void gameMenuPinsTheGamesShortcut() throws Exception {
        initBox();
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShareTest.gameMenu(activity).findViewById(com.cmcm.cmgame.R.id.create_shortcut_btn).performClick();
        List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("cfgame://game?game_id=g1", pinned.get(0).getIntent().getDataString());
    }

    @Test
    public void unknownPermissionShowsTheGuideOnceThenPinsTheGameShortcut() throws Exception {
        initBox();
        ShadowBuild.setManufacturer("HUAWEI");
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShortcutGameInfo info = new ShortcutGameInfo("g8", "疯狂赛车", "asset:///cmgame/icon.png");

        new ShortcutCreator().create(activity, info, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShortcutDialog);
        assertTrue(activity.getSystemService(ShortcutManager.class).getPinnedShortcuts().isEmpty());

        ShadowDialog.getLatestDialog().findViewById(com.cmcm.cmgame.R.id.create_shortcut_btn).performClick();
        List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("疯狂赛车", pinned.get(0).getShortLabel().toString());
        assertEquals("cfgame://game?game_id=g8", pinned.get(0).getIntent().getDataString());
    }

    @Test
    public void guideDialogReportsTheGamesId() throws Exception {
        initBox();
        ShadowBuild.setManufacturer("HUAWEI");
        Activity activity = Robolectric.setupActivity(Activity.class);
        new ShortcutCreator().create(activity, new ShortcutGameInfo("g2", "跳一跳", "asset:///cmgame/icon.png"), null);
        JsonObject shown = arrived("gamemoneysdk_game_event", "game_id", "g2");
        assertNotNull(shown);
        assertEquals(22, shown.getAsJsonObject("fields").get("action").getAsInt());
    }
}
