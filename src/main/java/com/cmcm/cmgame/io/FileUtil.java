/*
 * Reads and writes JSONObjects as whole files. loadJson reads a file line by line into one string
 * and parses it, returning null for an empty path, a missing or empty file, or any read or parse
 * error. saveJson serializes an object and copies its bytes into the target file through an
 * in-memory stream.
 */
package com.cmcm.cmgame.io;

import android.text.TextUtils;

import com.cmcm.cmgame.common.log.AdLogger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class FileUtil {
    public static JSONObject loadJson(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        AdLogger.debug("FileUtil", "load json real");
        return readJson(new File(path));
    }

    /**
     * Lines are appended without separators, which still parses because JSON treats line breaks
     * outside strings as whitespace; an empty file gives null rather than a parse exception. Both
     * readers are closed in finally, and errors on close are ignored.
     */
    private static JSONObject readJson(File file) {
        if (file == null) {
            return null;
        }
        AdLogger.info("FileUtil", "load json file length : " + file.length());
        JSONObject res = null;
        BufferedReader reader = null;
        FileReader fileReader = null;
        try {
            StringBuilder sb = new StringBuilder();
            int lineCount = 0;
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                lineCount++;
            }
            if (sb.length() > 0) res = new JSONObject(sb.toString());
            AdLogger.info("FileUtil", "load json file lines : " + lineCount);
        } catch (FileNotFoundException e) {
            res = null;
        } catch (Exception e) {
            AdLogger.error("FileUtil", "load json failed", e);
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return res;
    }

    public static boolean saveJson(JSONObject jo, String path) {
        return writeJson(jo, new File(path));
    }

    /**
     * The bytes come from String.getBytes, so the platform default charset decides the file's
     * encoding.
     */
    private static boolean writeJson(JSONObject jo, File file) {
        boolean res = false;
        InputStream in = null;
        try {
            byte[] data = jo.toString().getBytes();
            AdLogger.info("FileUtil", data.length + " into " + file);
            res = copyStreamToFile(in = new ByteArrayInputStream(data), file);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return res;
    }

    /**
     * Deletes any existing file first and copies in 4096-byte chunks, then flushes and syncs to
     * disk before closing. A failed sync is only logged, so true can be returned without a
     * completed sync. Failures while opening, writing or closing return false.
     */
    private static boolean copyStreamToFile(InputStream source, File destination) {
        try {
            if (destination.exists()) {
                destination.delete();
            }
            FileOutputStream out = new FileOutputStream(destination);
            try {
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = source.read(buffer)) >= 0) {
                    out.write(buffer, 0, bytesRead);
                }
            } finally {
                out.flush();
                try {
                    out.getFD().sync();
                } catch (IOException e) {
                    AdLogger.error("FileUtil", "copy file error", e);
                }
                out.close();
            }
            return true;
        } catch (IOException e) {
            AdLogger.error("FileUtil", "copy file error#1", e);
            return false;
        }
    }

}
