package com.elnorio.shouyoujiasuqi.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.elnorio.shouyoujiasuqi.AppTest;
import com.elnorio.shouyoujiasuqi.R;
import com.elnorio.shouyoujiasuqi.ui.AboutActivity;

import org.junit.Test;

public class CommentsAppDialogTest extends AppTest {

    @Test
    public void likeOpensTheMarket() {
        CommentsAppDialog dialog = new CommentsAppDialog(start(AboutActivity.class));
        dialog.show();
        dialog.findViewById(R.id.btn_like).performClick();
        assertFalse(dialog.isShowing());
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.elnorio.shouyoujiasuqi", market.getDataString());
    }
}
