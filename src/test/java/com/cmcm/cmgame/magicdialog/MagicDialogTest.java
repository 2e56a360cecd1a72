package com.cmcm.cmgame.magicdialog;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.magicdialog.bean.PopConfig;
import com.cmcm.cmgame.magicdialog.view.DialogView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import static com.cmcm.cmgame.user.GameAccountTest.await;
import static com.cmcm.cmgame.user.GameAccountTest.initBox;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicDialogTest {

    @Test
    public void sceneShowsTheServersPopupWhichOpensItsGameAndThenStaysAway() throws Exception {
        Application app = initBox();
        AtomicReference<PopConfig> loaded = new AtomicReference<>();
        MagicDialogManager.getInstance().loadConfig(new MagicDialogManager.Callback<PopConfig>() {
            @Override
            public void onSuccess(PopConfig config) {
                loaded.set(config);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        assertTrue(await(() -> loaded.get() != null));
        Activity activity = Robolectric.setupActivity(Activity.class);

        MagicDialogManager.getInstance().showMagicDialog(activity, "main");
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogView);
        DialogView dialog = (DialogView) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cmgame_sdk_dialog_image).performClick();
        AtomicReference<Intent> started = new AtomicReference<>();
        assertTrue(await(() -> { started.set(shadowOf(app).getNextStartedActivity()); return started.get() != null; }));
        Intent game = started.get();
        assertEquals("com.cmcm.cmgame.activity.H5GameActivity", game.getComponent().getClassName());
        assertEquals("g1", game.getStringExtra("game_id"));

        MagicDialogManager.getInstance().showMagicDialog(activity, "main");
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
