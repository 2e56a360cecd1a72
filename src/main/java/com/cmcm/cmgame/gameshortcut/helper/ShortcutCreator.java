package com.cmcm.cmgame.gameshortcut.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.cmcm.cmgame.gameshortcut.db.GuideDatabase;
import com.cmcm.cmgame.gameshortcut.dialog.ShortcutDialog;
import com.cmcm.cmgame.gameshortcut.model.PromptInfo;
import com.cmcm.cmgame.gameshortcut.model.ShortcutGameInfo;
import com.cmcm.shortcut.core.ShortcutHelper;

public class ShortcutCreator {

    private static final int MAX_GUIDE_COUNT = 3;
    private static final long GUIDE_INTERVAL = 24 * 60 * 60 * 1000L;

    public void create(Context context, ShortcutGameInfo info, Drawable icon) {
        Activity activity = findActivity(context);
        if (activity != null && ShortcutHelper.getInstance().checkPermission(context) != 0 && shouldGuide(context, info.getGameId())) {
            new ShortcutDialog(activity).showWithInfo(info);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cfgame://game?game_id=" + info.getGameId()));
        intent.setPackage(context.getPackageName());
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "cmgame_" + info.getGameId())
                .setShortLabel(info.getTitle())
                .setIcon(IconCompat.createWithBitmap(toBitmap(icon)))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }

    private boolean shouldGuide(Context context, String gameId) {
        GuideDatabase database = new GuideDatabase(context);
        PromptInfo prompt = database.queryByGameId(gameId);
        long now = System.currentTimeMillis();
        if (prompt != null && (prompt.getCount() >= MAX_GUIDE_COUNT || now - prompt.getLastTime() < GUIDE_INTERVAL)) {
            return false;
        }
        database.save(new PromptInfo(gameId, now, prompt == null ? 1 : prompt.getCount() + 1));
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable == null ? 1 : Math.max(1, drawable.getIntrinsicWidth());
        int height = drawable == null ? 1 : Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
}
