/*
 * Builds binary report packets in one of two ways: from a fixed layout for each numeric event id,
 * or from a dictionary entry looked up by name. Both paths encode the event's own fields and hand
 * them to wrapPacket. wrapPacket puts common fields in front and adds a 13-byte header with the
 * length, the app id and a CRC32 of the body. fillCommonValues must run after initialized,
 * dictionary and eventKey are set, because it resolves the common-field entry that wrapPacket
 * uses. Until it finds that entry, packets fall back to preset default fields.
 */
package com.talmetec.sdk.data.report.core;

import android.content.ContentValues;

import com.talmetec.sdk.report.client.SdkConfig;
import com.talmetec.sdk.report.core.model.CacheItem;
import com.talmetec.sdk.report.client.util.Cache;
import com.talmetec.sdk.report.client.util.FieldEncoder;
import com.talmetec.sdk.report.client.util.ReportLog;
import com.talmetec.sdk.report.client.util.NumberEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public class EventSerializer {

    /**
     * Every public method checks this first. When it is false, debug builds throw; otherwise the
     * method logs and returns null or nothing.
     */
    public boolean initialized;
    /**
     * Dictionary key of the common-field entry; fillCommonValues resolves it into currentEntry.
     */
    public String eventKey;
    /**
     * Must be non-null before fillCommonValues or wrapPacket run with reporting enabled, since
     * both write into it. Values persist between calls, so later packets reuse earlier common
     * fields.
     */
    public ContentValues commonValues;
    /**
     * kfmt.dat：key->字段数据
     **/
    Cache<String, CacheItem> dictionary;
    /** 应用标识**/
    public int appId;
    /**
     * Stays null until fillCommonValues finds eventKey in the dictionary. While it is null,
     * wrapPacket ignores commonValues and uses the preset defaults.
     */
    private CacheItem currentEntry;

    private static EventSerializer instance;

    private EventSerializer() {
    }

    public static EventSerializer getInstance() {
        if (instance == null) {
            synchronized (EventSerializer.class) {
                if (instance == null) {
                    instance = new EventSerializer();
                }
            }
        }
        return instance;
    }

    public final void fillCommonValues() {

        if (!initialized) {
            if (ReportLog.debugEnabled)
                throw new RuntimeException("init fail ,please check !");
            else
                ReportLog.error("DataParseHandler ,initJsonData fail");
            return;
        }
        if (dictionary != null) {
            currentEntry = dictionary.get(eventKey);
            if (currentEntry == null) {

                ReportLog.warn("公共字段获取为空，请检查时是否放入.dat文件，或者init时传入的publicName是否正确，如果只使用分析功能，不上报数据，可以忽略该条日志");
            }
            // prepare runs whenever a dictionary exists, even if the common entry was not found.
            SdkConfig.getListener().prepare();
        }

        if (SdkConfig.isReportEnabled()) {
            // Listener fields are merged into the existing values and overwrite any keys with the
            // same name.
            commonValues.putAll(SdkConfig.getListener().getCommonFields());
        }
    }


    public final byte[] serializeEvent(int eventId, ContentValues args) {
        if (!initialized) {
            if (ReportLog.debugEnabled) {
                //	直接抛出运行时异常
                throw new RuntimeException("init fail ,请确保初始化后调用上报接口 !");
            } else {
                ReportLog.error("DataParseHandler ,initJsonData fail");
            }
            return null;
        }

        try {
            ByteArrayOutputStream fieldsOut = new ByteArrayOutputStream();
            // Every body starts with the event id as two bytes. An id not listed below yields a
            // body holding only that id.
            fieldsOut.write(NumberEncoder.encodeShort((short) eventId));

            switch (eventId) {
                case 83: {
                    String errorForm = args.getAsString("extra");
                    FieldEncoder.writeString(fieldsOut, errorForm);
                    break;
                }
                case 84: {
                    String errorMsg = args.getAsString("extra");
                    FieldEncoder.writeString(fieldsOut, errorMsg);
                    break;
                }
                case 85: {
                    // If err_code, resume_time or pause_time is missing, the null fails on
                    // unboxing. The catch below logs the exception and the method returns null.
                    Integer errCode = args.getAsInteger("err_code");
                    String errMsg = args.getAsString("msg");
                    fieldsOut.write(NumberEncoder.encodeInt(errCode.intValue()));
                    FieldEncoder.writeString(fieldsOut, errMsg);
                    break;
                }
                // 页面时长
                case 86: {
                    String activityName = args.getAsString("activity_name");
                    Long startTime = args.getAsLong("resume_time");
                    Long endTime = args.getAsLong("pause_time");
                    FieldEncoder.writeString(fieldsOut, activityName);
                    //	长整型
                    fieldsOut.write(NumberEncoder.encodeLong(startTime.longValue()));
                    fieldsOut.write(NumberEncoder.encodeLong(endTime.longValue()));
                    break;
                }

                case 87: {
                    String expid = args.getAsString("expid");
                    String event = args.getAsString("event");
                    String msg = args.getAsString("msg");
                    FieldEncoder.writeString(fieldsOut, expid);
                    FieldEncoder.writeString(fieldsOut, event);
                    FieldEncoder.writeString(fieldsOut, msg);
                    break;
                }
            }
            byte[] result;
            fieldsOut.flush();
            fieldsOut.close();
            result = fieldsOut.toByteArray();
            if (result != null) {
                result = wrapPacket(result);
                return result;
            }
            ReportLog.warn(eventId + "序列化失败");
            return null;
        } catch (Exception ex) {
            ReportLog.logException(ex);
        }
        return null;
    }


    public final byte[] serializeNamedEvent(String dottingName, ContentValues args) {
        if (!initialized) {
            if (ReportLog.debugEnabled) {
                //	直接抛出运行时异常
                throw new RuntimeException("init fail ,请确保初始化后调用上报接口 !");
            } else {
                ReportLog.error("DataParseHandler ,initJsonData fail");
            }
            return null;
        }
        try {
            // Named events cannot be encoded without a dictionary, whereas serializeEvent needs
            // one only for the common fields.
            if (dictionary == null) {
                ReportLog.warn("未检查到kfmt.dat文件，不可上报数据，" + dottingName);
                return null;
            }
            //	根据名字获取到根实例
            CacheItem rootEntry = dictionary.get(dottingName);
            if (rootEntry == null) {

                ReportLog.warn("埋点表中未找到" + dottingName);
                return null;
            }
            // 事件字段
            byte[] result = FieldEncoder.encodeFields(rootEntry, args);
            if (result != null) {
                result = wrapPacket(result);
                return result;

            }
            // Only IOException is caught here, so other runtime exceptions from encoding reach the
            // caller.
            ReportLog.warn(rootEntry.path + "序列化失败");
        } catch (IOException e) {
            ReportLog.logException(e);
        }
        return null;
    }


    //	向字节流中写入数据 头部+公共字段+事件字段
    private byte[] wrapPacket(byte[] eventFields) throws IOException {
        byte[] commonFields;

        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        if (currentEntry == null) {
            // 预置字段
            ReportLog.info("未解析成功.dat文件公共字段，将加载预置字段");
            commonFields = FieldEncoder.encodeDefaults();
        } else {
            if (SdkConfig.isReportEnabled()) {
                // Both uptime values are whole seconds cast to int; for example, 1234567890 ms
                // becomes 1234567.
                commonValues.put("_uptime", (int) (System.currentTimeMillis() / 1000));
                commonValues.put("_sessionid", SessionTracker.getInstance().sessionId);
            }
            if (SdkConfig.isActivityTracking()) {
                commonValues.put("uptime", (int) (System.currentTimeMillis() / 1000));
            }
            // 公共字段
            commonFields = FieldEncoder.encodeFields(currentEntry, commonValues);
        }
        // Returning null here makes both serialize methods return null without producing a packet.
        if (commonFields == null) {

            ReportLog.warn("公共字段为空，不能上报");
            return null;
        }
        raw.write(commonFields);
        raw.write(eventFields);
        raw.flush();
        int bodySize = raw.size();
        byte[] bodyBuf = raw.toByteArray();
        raw.close();
        CRC32 crc = null;
        // crc stays null only if update throws. The header then carries zero in the checksum slot.
        CRC32 checksum = new CRC32();
        try {
            checksum.update(bodyBuf);
            crc = checksum;
        } catch (Exception e) {
            ReportLog.logException(e);
        }
        ByteArrayOutputStream finalBuf = new ByteArrayOutputStream();
        //13 = 2+1+4+2+4
        finalBuf.write(NumberEncoder.encodeShort((short) (bodySize + 13)));
        // After the length come a fixed version byte 1, the app id, a fixed short 2 and the CRC32.
        // getValue returns an unsigned 32-bit value, and the int cast keeps its bits, so
        // 0xFFFFFFFF is written as -1.
        finalBuf.write(NumberEncoder.encodeByte((byte) 1));
        finalBuf.write(NumberEncoder.encodeInt(this.appId));
        finalBuf.write(NumberEncoder.encodeShort((short) 2));
        if (crc != null) {
            finalBuf.write(NumberEncoder.encodeInt((int) crc.getValue()));
        } else {
            finalBuf.write(NumberEncoder.encodeInt(0));
        }
        finalBuf.write(bodyBuf);
        finalBuf.flush();
        byte[] result = finalBuf.toByteArray();
        finalBuf.close();
        return result;
    }

}
