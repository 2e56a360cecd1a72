/*
 * A completion callback whose onComplete does nothing; it keeps the SessionTracker it was given
 * but never reads it.
 */
package com.talmetec.sdk.data.report.core;

import com.talmetec.sdk.report.core.callback.CompleteCallback;

final class NoOpCompleteCallback implements CompleteCallback {
    final SessionTracker tracker;

    NoOpCompleteCallback(SessionTracker sessionTracker) {
        this.tracker = sessionTracker;
    }

    @Override
    public final void onComplete() {
    }
}
