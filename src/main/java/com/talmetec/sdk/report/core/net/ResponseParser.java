/*
 * Turns a server reply of three \r\n-separated lines into a result code and a server time; the
 * uploaders count result 1 as success.
 */
package com.talmetec.sdk.report.core.net;

import android.text.TextUtils;

import com.talmetec.sdk.report.client.util.ReportLog;

public final class ResponseParser {

    // 服务器时间
    public long time = 0;
    // 结果
    public int result = 0;

    /**
     * 解析服务器返回的response，各行以\r\n分隔，例如：
     * [common]
     * result=1
     * time=1635228530
     *
     * @return 解析结果，首行或字段不符时为null
     */
    public static ResponseParser parse(String content) {
        // Null or empty input returns null, and callers treat null as failure.
        if (TextUtils.isEmpty(content)) return null;
        String[] pairs = content.split("\r\n");
        ResponseParser response = new ResponseParser();
        // With fewer than three lines every check is skipped and the defaults come back, result 0
        // and time 0, which callers also see as failure.
        if (pairs != null && pairs.length >= 3) {
            // contains, not equals, so extra text around the header still passes.
            if (!pairs[0].contains("[common]")) {
                return null;
            }

            if (!pairs[1].startsWith("result=")) {
                return null;
            }

            // 7 is the length of "result=", so "result= 2 " trims to 2; a non-number is logged and
            // leaves result at 0.
            String res = pairs[1].substring(7).trim();

            try {
                response.result = Integer.parseInt(res);
            } catch (NumberFormatException e) {
                ReportLog.logException(e);
            }

            if (!pairs[2].startsWith("time=")) {
                return null;
            }
            // 5 is the length of "time="; a non-number is logged and leaves time at 0.
            String time = pairs[2].substring(5).trim();
            try {
                response.time = Long.parseLong(time);
            } catch (NumberFormatException e) {
                ReportLog.logException(e);
            }
        }

        return response;
    }
}
