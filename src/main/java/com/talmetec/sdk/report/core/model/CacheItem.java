/*
 * Mutable holder of a path, its lines, a name and attempts, which start at -1.
 */
package com.talmetec.sdk.report.core.model;

import java.util.List;

public final class CacheItem {
    public String path;
    public List<String> lines;

    public String name;
    public int attempts = -1;
}
