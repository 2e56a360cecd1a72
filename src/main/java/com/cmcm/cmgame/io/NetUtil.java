/*
 * Performs a blocking HTTP GET and returns the response body as a string, retrying until a
 * non-empty body arrives or the attempts run out.
 */
package com.cmcm.cmgame.io;

import com.cmcm.cmgame.common.log.AdLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtil {

    /**
     * reconnectCount is the total number of attempts: a null result, from a non-2xx status, an
     * empty body or any exception, recurses with the count reduced by one, and a count of 0
     * returns null. E.g. reconnectCount 3 gives at most three requests. Only the connect timeout
     * is set here; no read timeout is set.
     */
    public static String httpGet(String url, int connectTimeout, int reconnectCount) {
        if (url == null || connectTimeout <= 0 || reconnectCount <= 0) return null;
        int respCode = 200;
        HttpURLConnection connection = null;
        BufferedReader bufferedReader = null;
        String result = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Charset", "utf8");
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.connect();

            respCode = connection.getResponseCode();
            AdLogger.info("NetUtil", "resCode : " + respCode);

            // Statuses 200 through 207 count as success; any other status leaves result null and
            // triggers another attempt.
            if (respCode >= 200 && respCode <= 207) {
                StringBuilder sb = new StringBuilder();
                char[] buffer = new char[1024];
                int count = 0;

                bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                while ((count = bufferedReader.read(buffer)) >= 0) {
                    if (count > 0) sb.append(buffer, 0, count);
                }

                if (sb.length() > 0) result = sb.toString();
            }

        } catch (Exception e) {
            AdLogger.warn("NetUtil", e.getMessage());
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                }
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
        }
         if (result == null) {
             return httpGet(url, connectTimeout, reconnectCount - 1);
         } else {
             return result;
         }
    }


}
