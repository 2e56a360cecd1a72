package com.talmetec.sdk.report.core.model;

/**
 * 网络类型
 */
public enum NetworkType {

    /**
     * 仅wifi
     */
    ONLY_WIFI,
    /**
     * 所有
     */
    All
}
