package com.cmcm.cmgame.utils;

import android.graphics.Rect;
import android.view.View;

public class ViewUtils {

    public static boolean isVisible(View view) {
        return view != null && view.isShown() && view.getLocalVisibleRect(new Rect());
    }

    public static boolean isVisible(View view, float ratio) {
        Rect rect = new Rect();
        if (view == null || !view.isShown() || !view.getLocalVisibleRect(rect)) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        return area > 0 && (long) rect.width() * rect.height() >= ratio * area;
    }

    public static boolean isVisibleOnScreen(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
