package com.config.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding of the statistics payload sent to the server: Base64 of its UTF-8 bytes.
 */
public class EncryptData {

    public static String encode(String data) {
        return data == null ? null : Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String data) {
        return data == null ? null : new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
