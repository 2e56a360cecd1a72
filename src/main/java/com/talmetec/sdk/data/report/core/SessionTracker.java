/*
 * A lazily created singleton takes CacheRecords through submit and processes them on a
 * MessageQueue consumer thread. The first record consumed loads the entries from datStream into
 * EventSerializer. Each record gets the session id, is serialized according to its version, and is
 * sent on an urgent, batch or encrypted path. storageMode gates every path: CLOSED drops data,
 * SAVE_ONLY stores without uploading, and OPEN allows uploads. A connectivity broadcast schedules
 * reportCacheData 20 s later. reportCacheData can emit a service-active record and uploads the
 * stored urgent, encrypt and batch data in that order.
 */
package com.talmetec.sdk.data.report.core;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.talmetec.sdk.report.client.SdkConfig;
import com.talmetec.sdk.report.core.callback.CompleteCallback;
import com.talmetec.sdk.report.core.callback.UploadCallback;
import com.talmetec.sdk.report.core.model.CacheItem;
import com.talmetec.sdk.report.core.model.CacheRecord;
import com.talmetec.sdk.report.core.model.StorageMode;
import com.talmetec.sdk.report.core.crypto.EncryptedKey;
import com.talmetec.sdk.report.core.crypto.KeyManager;
import com.talmetec.sdk.report.core.crypto.SecurityState;
import com.talmetec.sdk.report.core.net.DispatchTask;
import com.talmetec.sdk.report.core.net.Uploader;
import com.talmetec.sdk.report.client.util.Cache;
import com.talmetec.sdk.report.client.util.ReportLog;
import com.talmetec.sdk.report.client.util.NetworkCheck;
import com.talmetec.sdk.report.client.util.Prefs;
import com.talmetec.sdk.report.client.util.ReportStore;
import com.talmetec.sdk.report.client.util.ReportUtil;

import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class SessionTracker {
    private static SessionTracker instance;

    // ==================== 基础实例配置 ====================
    public volatile Context context;
    /**
     * Generated once per tracker and written as "sessionid" into every consumed record.
     */
    public String sessionId = ReportUtil.generateSessionId();
    /**
     * Used only by version 2 and 3 records: each may add an extra named event when the table name
     * is set and the entries are loaded.
     */
    public String activeTableName;
    public String launchTableName;
    public Handler handler;
    /**
     * True from the start of a reportCacheData run until its completion callback fires. While
     * true, connectivity broadcasts schedule nothing and cacheCheckTask does nothing, so runs
     * never overlap.
     */
    private boolean cacheCheckRunning;

    // ==================== 状态与开关配置 ====================
    private boolean datLoaded = false;
    /**
     * CLOSED drops records, SAVE_ONLY stores them without uploading, and OPEN allows uploads and
     * batch flushing.
     */
    public StorageMode storageMode = StorageMode.OPEN;
    public boolean batchEnabled = true;
    /**
     * When true, every record gets "uptime2" in whole seconds. Version 2 and 3 records get it
     * either way.
     */
    public boolean uptimeEnabled = false;

    // ==================== 数据缓存与流配置 ====================
    private Cache<String, CacheItem> cache;
    /**
     * Read once, when the first record is consumed; it is then closed and set to null.
     */
    public InputStream datStream;

    // ==================== 批量与缓存上报配置 ====================
    private int eventCount;
    private long lastBatchTime;
    /**
     * Both are time stamps in milliseconds starting at 0, so the first reportCacheData call passes
     * both interval checks.
     */
    private long lastCacheUploadTime;
    private long lastActiveCheck;

    // ==================== 系统广播接收器 ====================
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (handler != null && !cacheCheckRunning) {
                    handler.postDelayed(cacheCheckTask, 20000);
                    return;
                }
                return;
            }
            if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
                ReportLog.info("本地环境发生变化");
                EventSerializer.getInstance().fillCommonValues();
            }
        }
    };

    // ==================== 延时任务与时间戳记录 ====================
    private Runnable cacheCheckTask = new Runnable() {
        @Override
        public final void run() {
            if (!cacheCheckRunning) {
                long currentTime = System.currentTimeMillis();
                ReportLog.info("自动线程缓存上报检查:" + currentTime);
                // Set before the call so that a callback fired synchronously still clears it
                // afterwards.
                cacheCheckRunning = true;
                reportCacheData(new CompleteCallback() {
                    @Override
                    public final void onComplete() {
                        ReportLog.info("完成自动上报");
                        cacheCheckRunning = false;
                    }
                });
                ReportLog.info("自动线程缓存上报检查所用时间:" + (System.currentTimeMillis() - currentTime));
            }
        }
    };

    long resumeTime = System.currentTimeMillis();
    long pauseTime = System.currentTimeMillis();

    // ==================== 核心消息队列 ====================
    private final MessageQueue<CacheRecord> queue;

    private SessionTracker() {
        MessageQueue.QueueBuilder queueBuilder = new MessageQueue.QueueBuilder();
        queueBuilder.consumer = new MessageQueue.MessageConsumer<CacheRecord>() {
            @Override
            public void accept(CacheRecord record) {
                if (record == null) {
                    return;
                }
                // Runs only until the entries have loaded. If the context is not yet set, it polls
                // every 200 ms with a counter that starts at 20 and breaks after the pass where it
                // is 0. That gives at most 21 sleeps, about 4.2 s; an interrupt sets the counter
                // to 0 and ends the wait after that pass.
                if (!datLoaded) {
                    if (context == null) {
                        int waitsLeft = 20;
                        while (context == null) {
                            try {
                                Thread.sleep(200L);
                            } catch (InterruptedException e) {
                                ReportLog.logException(e);
                                waitsLeft = 0;
                            }
                            int nextWaitsLeft = waitsLeft - 1;
                            if (waitsLeft <= 0) {
                                break;
                            }
                            waitsLeft = nextWaitsLeft;
                        }
                    }
                    // If the context never appears, datLoaded stays false and the next record
                    // retries the wait. This record is still serialized without the loaded
                    // entries.
                    if (context != null) {
                        // The stream is closed and cleared after loading. Once datLoaded is true,
                        // a stream set later is never read.
                        cache = new DictionaryLoader(context, datStream).entries;
                        ReportLog.info("加载.dat文件");
                        if (datStream != null) {
                            try {
                                datStream.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                            datStream = null;
                        }
                        EventSerializer instance = EventSerializer.getInstance();
                        instance.dictionary = cache;
                        instance.fillCommonValues();
                        datLoaded = true;
                    } else {
                        ReportLog.error("KInfocClient loadDat error, context is null");
                    }
                }
                ReportLog.info("消费了：" + record.key);
                String tableName = record.key;
                ContentValues contentValues = record.values;
                // Entries are written into the record's own ContentValues object; only a null map
                // is replaced by a new one.
                if (contentValues == null) {
                    contentValues = new ContentValues();
                }
                contentValues.put("sessionid", sessionId);
                if (uptimeEnabled) {
                    contentValues.put("uptime2", Long.valueOf(System.currentTimeMillis() / 1000));
                }
                EventSerializer serializer = EventSerializer.getInstance();
                byte[] encryptedPackage = null;
                // Version picks the path. 1 and 4 serialize the named table to batch and urgent
                // respectively. 2 and 3 are urgent fixed events. 5 is encrypted. 6 and 7 go to
                // batch and 8 to urgent, each with a fixed event id. 0 logs a warning, and any
                // other value is dropped.
                switch (record.version) {
                    case 0:
                        ReportLog.warn("数据类型错误");
                        return;
                    case 1:
                        reportBatch(tableName, serializer.serializeNamedEvent(tableName, contentValues));
                        return;
                    // The optional named event is serialized before "extra" is added, so only the
                    // fixed event carries extra=0.
                    case 2:
                        if (!uptimeEnabled) {
                            contentValues.put("uptime2", Long.valueOf(System.currentTimeMillis() / 1000));
                        }
                        if (!TextUtils.isEmpty(activeTableName) && cache != null) {
                            reportUrgent(activeTableName, EventSerializer.getInstance().serializeNamedEvent(activeTableName, contentValues));
                        }
                        contentValues.put("extra", "0");
                        reportUrgent("84", EventSerializer.getInstance().serializeEvent(84, contentValues));
                        return;
                    case 3:
                        if (!uptimeEnabled) {
                            contentValues.put("uptime2", Long.valueOf(System.currentTimeMillis() / 1000));
                        }
                        // Service-active data is skipped when SdkConfig reporting is off, for
                        // example after init with a null listener.
                        if (!SdkConfig.isReportEnabled()) {
                            ReportLog.info("分析功能被关闭，不自动上报服务活跃");
                            return;
                        }
                        if (!TextUtils.isEmpty(launchTableName) && cache != null) {
                            reportUrgent(launchTableName, EventSerializer.getInstance().serializeNamedEvent(launchTableName, contentValues));
                        }
                        contentValues.put("extra", "0");
                        reportUrgent("83", EventSerializer.getInstance().serializeEvent(83, contentValues));
                        return;
                    case 4:
                        reportUrgent(tableName, serializer.serializeNamedEvent(tableName, contentValues));
                        return;
                    // Serialization happens before the CLOSED check, so a closed tracker still
                    // pays that cost and then drops the record.
                    case 5:
                        byte[] eventData = serializer.serializeNamedEvent(tableName, contentValues);
                        if (storageMode == StorageMode.CLOSED) {
                            ReportLog.info("上报被关闭");
                            return;
                        }
                        try {
                            SecurityState securityState = SecurityState.Holder.getInstance();
                            // A failed security setup is rethrown here so that it reaches the
                            // catch below and drops the record.
                            if (securityState.initError != null) {
                                throw securityState.initError;
                            }
                            EncryptedKey encryptKey = securityState.keyManager.getEncryptedKey();
                            SecretKey aesKey = encryptKey.key;
                            byte[] encryptedKey = encryptKey.encryptedKey;
                            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                            byte[] encryptedData;
                            byte[] iv;
                            // Above SDK 20, a random 12-byte IV and a 128-bit tag are passed
                            // explicitly; on older levels the cipher picks the IV, which is read
                            // back after encryption.
                            if (Build.VERSION.SDK_INT > 20) {
                                iv = new byte[12];
                                securityState.random.nextBytes(iv);
                                GCMParameterSpec spec = new GCMParameterSpec(128, iv);
                                cipher.init(Cipher.ENCRYPT_MODE, aesKey, spec);
                                encryptedData = cipher.doFinal(eventData);
                            } else {
                                cipher.init(Cipher.ENCRYPT_MODE, aesKey);
                                encryptedData = cipher.doFinal(eventData);
                                iv = cipher.getIV();
                            }
                            // 8字节头，之后依次为加密后的密钥、IV、密文
                            int length = iv.length + encryptedData.length + encryptKey.encryptedKey.length;
                            // Lengths go in as two bytes, low byte first. Example: a 256-byte
                            // encrypted key, a 12-byte IV and 100 bytes of ciphertext give length
                            // 368 and a 376-byte package. pkg[2]=0, pkg[3]=1, pkg[4]=12,
                            // pkg[6]=112, pkg[7]=1; the key starts at 8, the IV at 264 and the
                            // ciphertext at 276.
                            byte[] pkg = new byte[length + 8];
                            pkg[0] = 1;
                            KeyManager.getVersion();
                            pkg[1] = 1;
                            pkg[2] = (byte) (encryptedKey.length & 255);
                            pkg[3] = (byte) ((encryptedKey.length >> 8) & 255);
                            pkg[4] = (byte) iv.length;
                            pkg[5] = (byte) 16;
                            pkg[6] = (byte) (length & 255);
                            pkg[7] = (byte) ((length >> 8) & 255);
                            System.arraycopy(encryptedKey, 0, pkg, 8, encryptedKey.length);
                            System.arraycopy(iv, 0, pkg, encryptedKey.length + 8, iv.length);
                            System.arraycopy(encryptedData, 0, pkg, encryptedKey.length + 8 + iv.length, encryptedData.length);
                            encryptedPackage = pkg;
                        } catch (Exception e3) {
                            ReportLog.error("reportEncryptData:加密数据失败，tableName：" + tableName + "errorMsg:" + e3.getMessage());
                            ReportLog.logException(e3);
                        }
                        if (encryptedPackage != null) {
                            // Uploads only when online and not SAVE_ONLY; a failed upload stores
                            // the bytes passed to onFailure under "encrypt", and any other case
                            // stores the package directly.
                            if (NetworkCheck.isNetworkAvailable(context) && storageMode != StorageMode.SAVE_ONLY) {
                                Uploader uploader = Uploader.getInstance();
                                UploadCallback callback = new UploadCallback() {
                                    @Override
                                    public final void onSuccess() {
                                        ReportLog.info("上报加密数据成功：" + tableName);
                                    }

                                    @Override
                                    public final void onFailure(byte[] data) {
                                        ReportStore.save(context, "encrypt", tableName, data);
                                        ReportLog.info("上报加密数据失败：" + tableName);
                                    }
                                };
                                uploader.send(encryptedPackage, callback);
                                return;
                            }
                            ReportStore.save(context, "encrypt", tableName, encryptedPackage);
                            return;
                        }
                        return;
                    case 6:
                        reportBatch(tableName, serializer.serializeEvent(85, contentValues));
                        return;
                    case 7:
                        reportBatch(tableName, serializer.serializeEvent(86, contentValues));
                        return;
                    case 8:
                        reportUrgent(tableName, serializer.serializeEvent(87, contentValues));
                        return;
                    default:
                        return;
                }
            }
        };
        this.queue = new MessageQueue<>(queueBuilder);
    }

    /**
     * Returns at once; the record is processed later on the queue's consumer thread, and null is
     * ignored.
     */
    public final void submit(CacheRecord record) {
        queue.enqueue(record);
    }

    /**
     * Checks run in order: CLOSED drops, a null payload is logged and dropped, offline or
     * SAVE_ONLY stores under "urgent", and anything else is dispatched on the uploader's executor.
     * A failed dispatch stores the data it returns.
     */
    private void reportUrgent(String tableName, byte[] payload) {
        if (storageMode == StorageMode.CLOSED) {
            ReportLog.info("上报被关闭");
            return;
        }
        if (payload == null) {
            ReportLog.warn(tableName + " 埋点序列化为空，请检查传入数据和kfmt.dat中埋点对应字段是否一致");
            return;
        }
        if (!NetworkCheck.isNetworkAvailable(context) || storageMode == StorageMode.SAVE_ONLY) {
            ReportStore.save(context, "urgent", tableName, payload);
            return;
        }
        Uploader instance = Uploader.getInstance();
        UploadCallback completionCallback = new UploadCallback() {
            @Override
            public final void onSuccess() {
                ReportLog.info("上报数据成功：" + tableName);
            }

            @Override
            public final void onFailure(byte[] data) {
                ReportLog.info("上报失败：" + tableName);
                ReportStore.save(context, "urgent", tableName, data);
            }
        };
        instance.executor.execute(new DispatchTask(instance, payload, completionCallback));
    }

    /**
     * The record is stored before the flush check. Since lastBatchTime starts at 0, the first
     * batch record flushes at once. After a flush the count is 1, so the 50th record after it
     * finds 50 and flushes again; a gap of more than 10 minutes also flushes.
     */
    private void reportBatch(String tableName, byte[] data) {
        if (storageMode == StorageMode.CLOSED) {
            ReportLog.info("上报被关闭");
            return;
        }
        ReportStore.save(context, "batch", tableName, data);
        if (storageMode == StorageMode.OPEN && batchEnabled) {
            long now = System.currentTimeMillis();
            if (eventCount >= 50 || now - lastBatchTime > 600000L) {
                flushBatch(null);
                eventCount = 0;
                lastBatchTime = now;
            }
            eventCount++;
        }
    }

    /**
     * When offline, the callback fires at once so that the reportCacheData chain still completes;
     * when online, it goes to sendBatch.
     */
    private void flushBatch(CompleteCallback callback) {
        if (NetworkCheck.isNetworkAvailable(context)) {
            Uploader.getInstance().sendBatch(ReportStore.getFile(context, "batch"), callback);
        } else if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * The callback is called on every early exit and must not be null.
     */
    public final void reportCacheData(CompleteCallback callback) {
        if (context == null) {
            ReportLog.warn("reportCacheData error , context is null ");
            callback.onComplete();
        } else {
            if (!batchEnabled || storageMode == StorageMode.CLOSED) {
                ReportLog.info("不符合缓存上报条件，不是服务进程，或者上报开关被关闭");
                callback.onComplete();
                return;
            }
            long currentTime = System.currentTimeMillis();
            // 21600000 ms is 6 hours. A stored -1 returns before lastActiveCheck is updated, so
            // the next call checks the preference again. Otherwise a version 3 record is queued if
            // the stored time is more than 6 hours old.
            if (currentTime - lastActiveCheck > 21600000) {
                long lastActiveReportTime = Prefs.getLong("sactive_report_time");
                if (lastActiveReportTime == -1) {
                    callback.onComplete();
                    return;
                }
                if (currentTime - lastActiveReportTime > 21600000) {
                    Prefs.putLong("sactive_report_time", currentTime);
                    CacheRecord cacheRecord = new CacheRecord();
                    cacheRecord.version = 3;
                    submit(cacheRecord);
                    ReportLog.info("产生服务活跃数据");
                }
                lastActiveCheck = currentTime;
            }
            // Uploads need OPEN mode, more than 10 minutes (600000 ms) since the last run, and a
            // network. Each stage starts from the previous one's completion: urgent, then encrypt,
            // then the batch flush, which receives the caller's callback.
            if (storageMode != StorageMode.OPEN || currentTime - lastCacheUploadTime <= 600000L || !NetworkCheck.isNetworkAvailable(context)) {
                ReportLog.info("不符合缓存上报条件，网络状态不用或者距离上次检查不到10分钟");
                callback.onComplete();
            } else {
                ReportLog.info("符合缓存上报条件");
                lastCacheUploadTime = currentTime;
                Uploader uploader = Uploader.getInstance();
                uploader.sendBatch(ReportStore.getFile(context, "urgent"), new CompleteCallback() {
                    @Override
                    public final void onComplete() {
                        uploader.sendBatch(ReportStore.getFile(context, "encrypt"), new CompleteCallback() {
                            @Override
                            public final void onComplete() {
                                flushBatch(callback);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * The instance is created once, under the class lock, on first use.
     */
    public static SessionTracker getInstance() {
        if (instance == null) {
            synchronized (SessionTracker.class) {
                if (instance == null) {
                    instance = new SessionTracker();
                }
            }
        }
        return instance;
    }
}
