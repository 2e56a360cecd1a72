package com.talmetec.sdk.report.client.util;

public class NumberEncoder {

    public static byte[] encodeByte(byte value) {
        return new byte[]{value};
    }

    public static byte[] encodeShort(short value) {
        return encode(value, 2);
    }

    public static byte[] encodeInt(int value) {
        return encode(value, 4);
    }

    public static byte[] encodeLong(long value) {
        return encode(value, 8);
    }

    private static byte[] encode(long value, int size) {
        byte[] out = new byte[size];
        for (int i = 0; i < size; i++) {
            out[i] = (byte) (value >> (8 * i));
        }
        return out;
    }
}
