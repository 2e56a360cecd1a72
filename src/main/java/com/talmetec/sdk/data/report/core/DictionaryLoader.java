/*
 * Loads the event dictionary from a stream the caller passes in or, when none is given, from the
 * bundled kfmt.dat asset. Each line is keyed by the text before its first colon and stored whole.
 * Any read failure leaves the map null.
 */
package com.talmetec.sdk.data.report.core;

import android.content.Context;
import android.text.TextUtils;

import com.talmetec.sdk.report.core.model.CacheItem;
import com.talmetec.sdk.report.client.util.Cache;
import com.talmetec.sdk.report.client.util.ReportLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class DictionaryLoader {
    Cache<String, CacheItem> entries;

    public DictionaryLoader(Context context, InputStream dictionaryStream) {
        BufferedReader reader = null;
        InputStream input = null;
        try {
            if (dictionaryStream != null) {
                input = dictionaryStream;
                ReportLog.info("加载传入的dat文件流");
            } else {
                input = context.getAssets().open("kfmt.dat");
                ReportLog.info("加载getAssets文件流");
            }
            reader = new BufferedReader(new InputStreamReader(input));
            parseLines(reader);
        } catch (IOException ex) {
            // parseLines assigns entries before it reads, so this throws away any lines already
            // parsed. Callers see null rather than a partial dictionary.
            entries = null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                // A stream passed in by the caller is closed here as well, so the caller must not
                // reuse it after construction.
                if (input != null) {
                    input.close();
                }
            } catch (IOException ioe) {
                ReportLog.logException(ioe);
            }
        }
    }

    //	逐行解析字典
    private void parseLines(BufferedReader reader) throws IOException {
        entries = new Cache<>();
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }
            if (!TextUtils.isEmpty(line) && line.contains(":")) {

                // For the line "a:b:c" the key is "a", while the stored name keeps the whole line
                // "a:b:c".
                String name = line.substring(0, line.indexOf(":"));
                CacheItem entry = new CacheItem();
                entry.path = name;
                entry.name = line;
                //	添加到字典
                entries.put(name, entry);
            } else {
                // Blank lines and lines without a colon are skipped after this warning; they do
                // not stop the parse.
                ReportLog.warn("kfmt.dat 文件可能被篡改，请检查");
            }
        }
    }


}
