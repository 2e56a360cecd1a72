// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served by any registry: only the members the project calls.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_DOWNLOAD = 4;
    int VERTICAL = 1;
}
