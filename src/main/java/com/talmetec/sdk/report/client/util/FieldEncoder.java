package com.talmetec.sdk.report.client.util;

import android.content.ContentValues;

import com.talmetec.sdk.report.core.model.CacheItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FieldEncoder {

    public static void writeString(ByteArrayOutputStream out, String value) throws IOException {
        byte[] bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        out.write(NumberEncoder.encodeShort((short) bytes.length));
        out.write(bytes);
    }

    public static byte[] encodeFields(CacheItem item, ContentValues values) throws IOException {
        String[] parts = item.name.split(":", 3);
        if (parts.length < 3) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(NumberEncoder.encodeShort(Short.parseShort(parts[1].trim())));
            for (String field : parts[2].split(",")) {
                String[] f = field.trim().split("\\s+");
                if (f.length != 2) {
                    return null;
                }
                String key = f[0];
                boolean has = values.get(key) != null;
                switch (f[1]) {
                    case "byte":
                        out.write(NumberEncoder.encodeByte(has ? values.getAsByte(key) : 0));
                        break;
                    case "short":
                        out.write(NumberEncoder.encodeShort(has ? values.getAsShort(key) : 0));
                        break;
                    case "int":
                        out.write(NumberEncoder.encodeInt(has ? values.getAsInteger(key) : 0));
                        break;
                    case "long":
                        out.write(NumberEncoder.encodeLong(has ? values.getAsLong(key) : 0));
                        break;
                    case "string":
                        writeString(out, values.getAsString(key));
                        break;
                    default:
                        return null;
                }
            }
        } catch (RuntimeException e) {
            ReportLog.logException(e);
            return null;
        }
        return out.toByteArray();
    }

    public static byte[] encodeDefaults() {
        return NumberEncoder.encodeShort((short) 0);
    }
}
