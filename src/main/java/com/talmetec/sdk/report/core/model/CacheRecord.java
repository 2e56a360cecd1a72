/*
 * Mutable holder pairing a key and a version with a ContentValues map.
 */
package com.talmetec.sdk.report.core.model;

import android.content.ContentValues;

public final class CacheRecord {
    public String key;
    public int version;
    public ContentValues values;
}
