// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served by any registry: only the members the project calls.
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.List;

public class FilterWord {
    private final String name;

    FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean hasSecondOptions() {
        return false;
    }

    public List<FilterWord> getOptions() {
        return Collections.emptyList();
    }
}
