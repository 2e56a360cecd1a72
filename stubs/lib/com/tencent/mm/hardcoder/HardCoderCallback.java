// Stand-in for Tencent Hardcoder (com.tencent.mm.hardcoder), not served by any registry: the callbacks of a Hardcoder connection.
package com.tencent.mm.hardcoder;

public interface HardCoderCallback {
    interface ConnectStatusCallback {
        void onConnectStatus(boolean isConnect);
    }

    interface FuncRetCallback {
        void onFuncRet(int type, long value, int useTime, int flag, int netType, byte[] buffer);
    }
}
