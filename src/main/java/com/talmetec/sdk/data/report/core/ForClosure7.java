package com.talmetec.sdk.data.report.core;

import com.talmetec.sdk.report.core.callback.CompleteCallback;

final class ForClosure7 implements CompleteCallback {
    final SessionTracker tracker;

    ForClosure7(SessionTracker sessionTracker) {
        this.tracker = sessionTracker;
    }

    @Override
    public final void onComplete() {
    }
}
