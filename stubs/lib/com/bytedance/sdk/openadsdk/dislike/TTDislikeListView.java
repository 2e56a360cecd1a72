// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served by any registry: only the members the project calls.
package com.bytedance.sdk.openadsdk.dislike;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TTDislikeListView extends ListView {

    public TTDislikeListView(Context context) {
        super(context);
    }

    public TTDislikeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
