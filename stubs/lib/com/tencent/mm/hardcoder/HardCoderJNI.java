// Stand-in for Tencent Hardcoder (com.tencent.mm.hardcoder), not served by any registry: no native code and no Hardcoder server on this phone, so connecting fails and the environment check is false.
package com.tencent.mm.hardcoder;

public class HardCoderJNI {
    private static final int ERROR_NOT_CONNECTED = -1;

    public interface HCPerfManagerThread {
    }

    public static String readServerAddr() {
        return "";
    }

    public static void initHardCoder(String remote, int port, String local, HCPerfManagerThread thread,
                                     HardCoderCallback.ConnectStatusCallback callback) {
        callback.onConnectStatus(false);
    }

    public static long checkPermission(String[] manufactures, String[] certs, HardCoderCallback.FuncRetCallback callback) {
        return ERROR_NOT_CONNECTED;
    }

    public static boolean isCheckEnv() {
        return false;
    }

    public static int startPerformance(int delay, int cpuLevel, int ioLevel, int gpuLevel, int[] bindTids, int timeout,
                                       int scene, long action, int callerTid, String tag) {
        return ERROR_NOT_CONNECTED;
    }

    public static void stopPerformance(int hashCode) {
    }
}
