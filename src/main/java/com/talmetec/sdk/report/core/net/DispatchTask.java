/*
 * Runnable that posts its bytes to the uploader's base URL plus /c/v2/ through Uploader.post,
 * blocking the thread that runs it and reporting to callback.
 */
package com.talmetec.sdk.report.core.net;

import com.talmetec.sdk.report.core.callback.UploadCallback;

public final class DispatchTask implements Runnable {

    final Uploader uploader;
    final byte[] data;
    final UploadCallback callback;

    public DispatchTask(Uploader uploader, byte[] data, UploadCallback callback) {
        this.uploader = uploader;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Uploader.post(uploader.baseUrl + "/c/v2/", data, callback);
    }
}
