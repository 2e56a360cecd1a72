/*
 * Three storage modes; their declaration order sets each constant's ordinal.
 */
package com.talmetec.sdk.report.core.model;

import java.io.Serializable;

/**
 * 数据存储模式
 */
public enum StorageMode implements Serializable {
    OPEN,
    CLOSED,
    SAVE_ONLY
}
