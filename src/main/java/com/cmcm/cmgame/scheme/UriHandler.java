package com.cmcm.cmgame.scheme;

import android.content.Context;
import android.net.Uri;

public interface UriHandler {
    boolean accepts(Uri uri);

    void handle(Context context, Uri uri);
}
