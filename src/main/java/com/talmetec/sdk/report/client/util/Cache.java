package com.talmetec.sdk.report.client.util;

import java.util.HashMap;

public class Cache<K, V> extends HashMap<K, V> {
}
