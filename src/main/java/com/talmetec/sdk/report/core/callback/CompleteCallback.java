package com.talmetec.sdk.report.core.callback;

/**
 * 批量上报结果回调
 */
public interface CompleteCallback {

    /**
     * 批量上报结束回调
     */
    void onComplete();
}
