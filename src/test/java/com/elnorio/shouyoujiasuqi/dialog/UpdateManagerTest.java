package com.elnorio.shouyoujiasuqi.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.elnorio.shouyoujiasuqi.AppTest;
import com.elnorio.shouyoujiasuqi.R;
import com.elnorio.shouyoujiasuqi.dialog.update.ForceUpdateDialog;
import com.elnorio.shouyoujiasuqi.dialog.update.UpdateManager;
import com.elnorio.shouyoujiasuqi.ui.AboutActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UpdateManagerTest extends AppTest {

    @Test
    public void checkShowsTheServersVersion() {
        UpdateManager.INSTANCE.checkApp(start(AboutActivity.class));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ForceUpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 V2.0.8", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        dialog.findViewById(R.id.btn_update).performClick();
        assertEquals(false, dialog.isShowing());
    }
}
