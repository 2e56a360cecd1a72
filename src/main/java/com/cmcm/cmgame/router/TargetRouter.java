package com.cmcm.cmgame.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.scheme.UriHandler;
import com.cmcm.cmgame.scheme.handler.CubeUriHandler;
import com.cmcm.cmgame.scheme.handler.GameUriHandler;
import com.cmcm.cmgame.scheme.handler.LoginUriHandler;
import com.cmcm.cmgame.scheme.handler.LuckyDrawUriHandler;
import com.cmcm.cmgame.scheme.handler.MembershipUriHandler;
import com.cmcm.cmgame.scheme.handler.SearchUriHandler;
import com.cmcm.cmgame.scheme.handler.ViewUriHandler;
import com.cmcm.cmgame.scheme.handler.WebViewUriHandler;
import com.cmcm.cmgame.scheme.queue.UriQueue;

import java.util.HashMap;
import java.util.Map;

public class TargetRouter {

    private static final Map<String, UriHandler> handlers = new HashMap<>();

    static {
        handlers.put("game", new GameUriHandler());
        handlers.put("cube", new CubeUriHandler());
        handlers.put("login", new LoginUriHandler());
        handlers.put("luckydraw", new LuckyDrawUriHandler());
        handlers.put("membership", new MembershipUriHandler());
        handlers.put("search", new SearchUriHandler());
        handlers.put("view", new ViewUriHandler());
        handlers.put("webview", new WebViewUriHandler());
    }

    public static boolean isValidTarget(String target) {
        return !TextUtils.isEmpty(target) && findHandler(Uri.parse(target)) != null;
    }

    public static void openTarget(Context context, String target) {
        if (isValidTarget(target)) {
            UriQueue.getInstance().offer(Uri.parse(target));
        }
        Uri uri;
        while ((uri = UriQueue.getInstance().poll()) != null) {
            findHandler(uri).handle(context, uri);
        }
    }

    private static UriHandler findHandler(Uri uri) {
        UriHandler handler = "cfgame".equals(uri.getScheme()) ? handlers.get(uri.getHost()) : null;
        return handler != null && handler.accepts(uri) ? handler : null;
    }
}
