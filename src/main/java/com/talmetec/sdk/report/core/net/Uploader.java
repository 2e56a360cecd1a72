/*
 * Sends report bytes to the configured server by three routes that share this singleton's thread
 * pool and base URL. send writes raw bytes to port 6508 over a socket on a pool thread. post makes
 * a blocking HTTP POST and serves both DispatchTask and the batch path. sendBatch drains a
 * directory on a pool thread: it either resends each stored encrypted file through send, or packs
 * plain files into gzip bodies for the bulk endpoint. Every route reads a short text reply through
 * ResponseParser and counts only result 1 as success; sendBatch then deletes the files sent, or
 * passes them to ReportStore.markFailed.
 */
package com.talmetec.sdk.report.core.net;

import android.text.TextUtils;

import com.talmetec.sdk.report.client.SdkConfig;
import com.talmetec.sdk.report.core.callback.CompleteCallback;
import com.talmetec.sdk.report.core.callback.UploadCallback;
import com.talmetec.sdk.report.client.util.ReportLog;
import com.talmetec.sdk.report.client.util.ReportStore;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

public class Uploader {

    /**
     * volatile is needed for the double-checked lock below, so no thread sees a partly built
     * instance.
     */
    private static volatile Uploader instance;

    /**
     * The outer test skips locking once the instance exists; the inner test stops two threads that
     * both saw null from each creating one.
     */
    public static Uploader getInstance() {
        if (instance == null) {
            synchronized (Uploader.class) {
                if (instance == null) {
                    instance = new Uploader();
                }
            }
        }
        return instance;
    }

    private Uploader() {
        // Two core threads, six at most, 60-second keep-alive; the LinkedBlockingQueue is
        // unbounded, so the pool never grows past two threads and extra tasks wait in the queue.
        executor = new ThreadPoolExecutor(2, 6, 60,
                TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // Read once here; a later change to SdkConfig's URL does not reach this instance.
        baseUrl = SdkConfig.getServerUrl();
        // With no URL the constructor stops here and leaves host null, but the executor already
        // exists, so tasks can still be queued.
        if (TextUtils.isEmpty(baseUrl)) {
            ReportLog.error("请设置服务器地址");
            return;
        }
        host = SdkConfig.getServerUrl().split("://")[1];

    }

    // 通过socket直接发送到服务器的6508端口
    public final void send(final byte[] data, final UploadCallback callback) {
        // Runs on a pool thread, so send returns at once and the callback fires later on that
        // thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                InputStream in = null;
                OutputStream out = null;
                Socket socket = null;
                try {
                    // Connects on fixed port 6508; the 60-second timeout bounds each blocking read
                    // but not the connect itself.
                    socket = new Socket(host, 6508);
                    socket.setSoTimeout(60000);
                    out = socket.getOutputStream();
                    out.write(data);
                    out.flush();
                    in = socket.getInputStream();
                    // 首字节为响应内容的长度
                    byte[] lengthBytes = new byte[1];
                    // A single read: if the stream ends first it returns -1 and the byte stays 0,
                    // which gives an empty body, a null parse and failure.
                    in.read(lengthBytes);
                    // Masking makes the length unsigned, from 0 to 255: a byte of 0xC8, which is
                    // -56 when signed, becomes 200.
                    byte[] body = new byte[lengthBytes[0] & 0xff];
                    // readFully blocks until every body byte has arrived, or throws EOFException,
                    // which the catch turns into failure.
                    new DataInputStream(in).readFully(body);
                    String content = new String(body, Charset.forName("UTF-8"));
                    ReportLog.info("result： " + content);
                    ResponseParser response = ResponseParser.parse(content);
                    // Only a parsed result of 1 counts; a null parse or any other value leaves
                    // success false.
                    if (response != null && response.result == 1) {
                        success = true;
                    }
                } catch (Exception e) {
                    ReportLog.logException(e);
                } finally {
                    // Streams and socket are closed before the callback runs, and an error while
                    // closing is only logged, so it cannot change success.
                    try {
                        if (out != null) {
                            out.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (Exception e) {
                        ReportLog.logException(e);
                    }
                }

                // On failure the original data array is passed back to the callback.
                if (callback != null) {
                    if (success) {
                        callback.onSuccess();
                        return;
                    }
                    callback.onFailure(data);
                }
            }
        });
    }

    /**
     * Blocks the calling thread and returns true only for result 1. Null data returns false
     * without calling back; in every other case a given callback hears the outcome after the
     * connection is closed.
     */
    static boolean post(String url, byte[] data,
                        UploadCallback callback) {
        boolean success = false;

        if (data == null) {
            return false;
        }

        HttpURLConnection connection = null;
        try {
            final URL requestUrl = new URL(url);
            connection = (HttpURLConnection) requestUrl.openConnection();
            // Both timeouts are 60 seconds; when one expires it throws, and the catch reports
            // failure.
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.connect();

            // The body is written raw; no Content-Type header is set here.
            OutputStream os = connection.getOutputStream();
            os.write(data);
            os.flush();
            os.close();

            // getInputStream throws IOException for a status of 400 or above, so such replies end
            // in the catch as failure; the reader uses the platform default charset.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream()));
            String content = "";
            // 最多读取5行响应
            int count = 0;
            // Reads up to five lines: count runs 0 to 4, and after the fifth line ++count makes 5,
            // which ends the loop. readLine strips line endings, so each line gets \r\n back for
            // ResponseParser to split on.
            do {
                String line = reader.readLine();
                if (line == null) break;
                content = content + line + "\r\n";
            } while (++count <= 4);

            reader.close();
            connection.disconnect();

            ResponseParser response = ResponseParser.parse(content);
            if (response != null && response.result == 1) {
                success = true;
                ReportLog.info("result： " + content);
            } else {
                ReportLog.warn("result： " + content);
            }
        } catch (Exception e) {
            ReportLog.logException(e);
        } finally {
            // On the success path this runs disconnect a second time; on error paths it is the
            // only disconnect.
            if (connection != null) {
                connection.disconnect();
            }
        }

        if (callback != null) {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFailure(data);
            }
        }

        return success;
    }

    /**
     * Processes the directory in passes on a pool thread; the instance lock stops two batches from
     * interleaving, so a second call waits on its own pool thread until the first has finished.
     */
    public final void sendBatch(File file, CompleteCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    while (true) {
                        ReportLog.info("batch report");
                        // Listed again on each pass, so files deleted in the last pass drop out
                        // and new ones join; listFiles returns null when file is not a readable
                        // directory.
                        File[] files = file.listFiles();
                        if (files == null) {
                            ReportLog.info("data empty");
                            if (callback != null) {
                                callback.onComplete();
                            }
                            return;
                        }

                        final int length = files.length;
                        if (length == 0) {
                            ReportLog.info("data empty");
                            if (callback != null) {
                                callback.onComplete();
                            }
                            return;
                        }

                        // The directory's absolute path chooses the mode: any path containing
                        // "encrypt" sends each file on its own instead of packing them together.
                        boolean encrypt = file.getAbsolutePath().contains("encrypt");
                        // 检查发送次数
                        int retry = SdkConfig.getRetryCount();
                        // 检查时效期
                        int expire = SdkConfig.getExpireDays();
                        // 本次批量上报的文件，成功后删除
                        ArrayList<File> deleteFiles = new ArrayList<>();
                        // 除加密类型外，单次批量上报的最大字节数
                        int num = 64 * 1024;
                        // num is the space left in the 65,536-byte buffer and shrinks as files are
                        // added.
                        ByteBuffer buf = ByteBuffer.allocate(num);
                        int pos = 0;
                        int valid = 0;

                        // Files are visited in listFiles order, which is not guaranteed to be
                        // sorted.
                        for (final File ich : files) {
                            // pos counts every file the loop reaches, including one at which it
                            // stops, and later decides whether another pass runs.
                            pos++;
                            // Reached when earlier files filled the buffer exactly; two
                            // 32,768-byte files, for example, leave num at 0.
                            if (num <= 0) {
                                ReportLog.info("数据已经达到32K，不再追加");
                                break;
                            }

                            if (!ich.isFile()) {
                                ReportLog.info("!ich.isFile()");
                                continue;
                            }

                            // ReportStore.isExpired gets the retry count, the expiry days and the
                            // size of this listing; a true result deletes the file without sending
                            // it.
                            if (ReportStore.isExpired(ich, retry, expire, length)) {
                                boolean success = ich.delete();
                                ReportLog.info(" 文件已过期: " + ich.getName() + "   ,delete :" + success);
                                continue;
                            }

                            // A read error is logged and leaves d null, so the file is skipped and
                            // stays on disk.
                            byte[] d = null;
                            try {
                                d = ReportStore.readFile(ich);
                            } catch (IOException e) {
                                ReportLog.logException(e);
                            }
                            if (d == null || d.length == 0) {
                                ReportLog.info(ich.getName() + "文件数据为空");
                                continue;
                            }

                            // Each encrypted file goes through send unchanged; its callback runs
                            // later on a pool thread and deletes the file on success or marks it
                            // failed.
                            if (encrypt) {
                                // 当为缓存的加密报文，不经过重组，直接上报
                                send(d, new UploadCallback() {
                                    @Override
                                    public void onSuccess() {
                                        boolean delete = ich.delete();
                                        ReportLog.info("上报缓存加密数据：" + ich.getName() + "成功，删除：" + delete);
                                    }

                                    @Override
                                    public void onFailure(byte[] bytes) {
                                        ReportStore.markFailed(ich);
                                        ReportLog.info("上报缓存加密数据：" + ich.getName() + "失败");
                                    }
                                });

                                try {
                                    // Spaces the queued encrypted sends one second apart.
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    ReportLog.logException(e);
                                }
                                continue;
                            }

                            // 明文数据，重组，批量上报
                            if (d.length > num) {
                                // A file bigger than the space left ends the pass if anything is
                                // already packed; if nothing is packed yet, as with a 70,000-byte
                                // first file, that file is skipped and the next one is tried.
                                ReportLog.info("数据已经达到32K，不再追加");
                                if (valid > 0) break;
                                continue;
                            }

                            // Whole files are joined back to back with no separator added here,
                            // and each one is recorded for deletion or marking.
                            num -= d.length;
                            buf.put(d);
                            valid += d.length;
                            deleteFiles.add(ich);
                        }

                        // 最大分配64K字节
                        ((Buffer) buf).rewind();

                        // Encrypted mode ends after a single pass: the two-second sleep lets
                        // queued sends start, but onComplete does not wait for their callbacks.
                        if (encrypt) {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                ReportLog.logException(e);
                            }
                            if (callback != null) {
                                callback.onComplete();
                            }
                            return;
                        }

                        // Every file was skipped, expired, empty or too large, so nothing is
                        // posted.
                        if (valid == 0) {
                            ReportLog.info("批量上报数据为空，无需上报");
                            if (callback != null) {
                                callback.onComplete();
                            }
                            return;
                        }

                        byte[] body = new byte[valid];
                        // The rewind above reset the position to 0, so get copies the first valid
                        // bytes that were put in. The cast to Buffer binds rewind to Buffer's own
                        // method, which every Java version has, and not to ByteBuffer's override
                        // added in Java 9.
                        buf.get(body);

                        // 压缩，再上报
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        try {
                            // The packed bytes are gzip-compressed in memory and posted with no
                            // callback, so post's boolean result alone decides deletion or
                            // marking.
                            GZIPOutputStream gzip = new GZIPOutputStream(out);
                            gzip.write(body);
                            gzip.close();

                            byte[] b = out.toByteArray();
                            boolean uploaded;
                            if (b == null) {
                                ReportLog.info("获取数据为null");
                                uploaded = false;
                            } else {
                                ReportLog.info("批量上报数据条数：" + deleteFiles.size() + "  原始数据大小：" + valid + "  压缩后数据大小：" + b.length);
                                // Bulk endpoint, separate from the /c/v2/ path that DispatchTask
                                // uses.
                                uploaded = post(baseUrl + "/bulk/v2/", b, null);
                            }
                            // Success deletes exactly the files packed in this pass; on failure
                            // each one goes to ReportStore.markFailed instead of being deleted.
                            if (uploaded) {
                                ReportLog.info("批量上报成功");
                                for (File deleteFile : deleteFiles) {
                                    boolean delete = deleteFile.delete();
                                    if (!delete) ReportLog.info("删除数据失败" + deleteFile.getName());
                                }
                            } else {
                                ReportLog.info("批量上报失败");
                                for (File deleteFile : deleteFiles) {
                                    ReportStore.markFailed(deleteFile);
                                }
                            }
                            out.close();
                        } catch (IOException e) {
                            ReportLog.logException(e);
                        }

                        try {
                            // A one-second pause between passes.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            ReportLog.logException(e);
                        }

                        // Another pass runs while files remain past pos. With 10 files, if the
                        // fourth does not fit after three were packed, pos is 4 and 6 remain, so
                        // the directory is listed again.
                        if (length - pos > 0) {
                            ReportLog.info("Recursive");
                            continue;
                        }

                        // Once every file has been reached, onComplete fires once and the task
                        // ends.
                        if (callback != null) {
                            callback.onComplete();
                        }
                        return;
                    }
                }
            }
        });
    }

    /**
     * Shared by send and sendBatch; it is public, so code outside can also use the pool.
     */
    public ThreadPoolExecutor executor;
    /**
     * Belongs to the instance, and since only one Uploader exists, it serializes all batch runs.
     */
    private final Object lock = new Object();
    /**
     * Package-private; DispatchTask reads it to build its URL.
     */
    String baseUrl;
    /**
     * Host part of the server URL, used only by send's socket.
     */
    private String host;

}
