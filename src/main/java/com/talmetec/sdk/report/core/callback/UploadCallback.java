package com.talmetec.sdk.report.core.callback;

/**
 * 数据上报结果回调
 */
public interface UploadCallback {
    /**
     * 上报成功
     */
    void onSuccess();

    /**
     * 上报失败
     */
    void onFailure(byte[] bytes);
}
