/*
 * Callback that receives the medium chosen in the share dialog.
 */
package com.cmcm.cmgame.sharelib.dialog;

import com.cmcm.cmgame.sharelib.CmShare;

public interface ShareResultListener {
    void onShareResult(CmShare.SHARE_MEDIA shareMedia);
}
