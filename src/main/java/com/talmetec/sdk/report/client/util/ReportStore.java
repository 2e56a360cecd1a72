package com.talmetec.sdk.report.client.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class ReportStore {
    private static final AtomicInteger seq = new AtomicInteger();
    private static final long DAY = 24L * 3600 * 1000;

    public static void save(Context context, String kind, String tableName, byte[] data) {
        if (context == null || data == null) {
            return;
        }
        File file = new File(getFile(context, kind), System.currentTimeMillis() + "-" + seq.incrementAndGet() + "-" + tableName + ".0");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            ReportLog.logException(e);
        }
    }

    public static File getFile(Context context, String kind) {
        File dir = new File(context.getFilesDir(), "report/" + kind);
        dir.mkdirs();
        return dir;
    }

    public static boolean isExpired(File file, int maxRetry, int expireDays, int fileCount) {
        String name = file.getName();
        try {
            long created = Long.parseLong(name.substring(0, name.indexOf('-')));
            return failures(file) >= maxRetry || System.currentTimeMillis() - created > expireDays * DAY;
        } catch (RuntimeException e) {
            return true;
        }
    }

    public static byte[] readFile(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    public static void markFailed(File file) {
        String name = file.getName();
        String base = name.substring(0, name.lastIndexOf('.') + 1);
        file.renameTo(new File(file.getParentFile(), base + (failures(file) + 1)));
    }

    private static int failures(File file) {
        String name = file.getName();
        return Integer.parseInt(name.substring(name.lastIndexOf('.') + 1));
    }
}
