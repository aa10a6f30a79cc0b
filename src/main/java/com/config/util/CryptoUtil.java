/*
 * Builds and stores a per-install identifier in the ConfigPreferences shared preferences, then
 * encrypts it with a key fetched from Firebase Remote Config. A random UUID is stored once, then
 * extended with a colon and its uppercase hex MD5 and stored under a second key, and both are
 * reused on later calls. initRemoteConfig has to run first. When its fetch succeeds and returns a
 * non-empty auth_key, the key is saved, the extended UUID is encrypted with ARC4 and stored as
 * hex, and only then is the listener notified. getUuidEncrypt just reads that stored result.
 */
package com.config.util;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigPreferences;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    public static final String UNIQUE_KEY = "unique_key";
    public static final String UNIQUE_UUID = "unique_uuid";
    public static final String UNIQUE_UUID_ENCRYPT = "unique_uuid_encrypt";
    public static final String UNIQUE_UUID_MD5 = "unique_uuid_md5";

    public static String getUuidEncrypt(Context context) {
        // Returns null until a remote fetch has succeeded with a non-empty key and the encryption
        // has been stored.
        return ConfigPreferences.getSharedPreference(context).getString(UNIQUE_UUID_ENCRYPT, null);
    }

    private static void setUuidEncrypt(Context context, String uuid) {
        ConfigPreferences.getSharedPreference(context).edit().putString(UNIQUE_UUID_ENCRYPT, uuid).commit();
    }

    private static String getUuid(Context context) {
        String uuid = ConfigPreferences.getSharedPreference(context).getString(UNIQUE_UUID_MD5, null);
        // A stored value is returned as is; otherwise it is built from getUuidSimple, so both
        // stored values share the same random base.
        if (TextUtils.isEmpty(uuid) && context != null) {
            uuid = getUuidSimple(context);
            String serial = md5(uuid);
            // If md5 returns an empty string, nothing is stored and the bare UUID is returned, so
            // the next call tries again.
            if (!TextUtils.isEmpty(serial)) {
                // A 36-character UUID plus the colon plus 32 hex digits gives a 69-character
                // value.
                uuid = uuid + ":" + serial;
                ConfigPreferences.getSharedPreference(context).edit().putString(UNIQUE_UUID_MD5, uuid).commit();
            }
        }
        return uuid;
    }

    public static String getUuidSimple(Context context) {
        String uuidString = ConfigPreferences.getSharedPreference(context).getString(UNIQUE_UUID, null);
        // Generated only once per install; commit writes synchronously, so the next read sees the
        // same value.
        if (TextUtils.isEmpty(uuidString) && context != null) {
            UUID uuid = UUID.randomUUID();
            uuidString = uuid.toString();
            ConfigPreferences.getSharedPreference(context).edit().putString(UNIQUE_UUID, uuidString).commit();
        }
        return uuidString;
    }

    private static String getUniqueKey(Context context) {
        return ConfigPreferences.getSharedPreference(context).getString(UNIQUE_KEY, null);
    }

    private static void setUniqueKey(Context context, String key) {
        // An empty key is ignored, so an earlier key stays in place.
        if (!TextUtils.isEmpty(key) && context != null) {
            ConfigPreferences.getSharedPreference(context).edit().putString(UNIQUE_KEY, key).commit();
        }
    }

    public static void initRemoteConfig(Context context, final onRemoteConfigLoad listener) {
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig
                .setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600L)
                        .build());
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // If the fetch fails or auth_key is empty, nothing is stored and the listener is
                // never called.
                if (task.isSuccessful() && context != null && mFirebaseRemoteConfig != null) {
                    String key = mFirebaseRemoteConfig.getString("auth_key");
                    if (!TextUtils.isEmpty(key)) {
                        setUniqueKey(context, key);
                        // The return value is ignored; callers read the result later through
                        // getUuidEncrypt.
                        getEncryptUuid(context);
                        if (listener != null) {
                            listener.onRemoteConfigLoad();
                        }
                    }
                }
            }
        });
    }

    // Encrypts the stored "uuid:md5" value with the remote key and stores it as hex.
    private static String getEncryptUuid(Context context) {
        // getUuid also creates and stores the identifier if it is missing, so this check can have
        // that side effect.
        if (context == null || TextUtils.isEmpty(getUniqueKey(context)) || TextUtils.isEmpty(getUuid(context)))
            return null;
        try {
            // ARC4 is a stream cipher, so the output is as long as the input: 69 bytes become 138
            // hex characters.
            Cipher c = Cipher.getInstance("ARC4/ECB/NoPadding");
            SecretKeySpec k = new SecretKeySpec(getUniqueKey(context).getBytes(), "ARC4");
            c.init(Cipher.ENCRYPT_MODE, k);
            byte[] encryptedValue = c.doFinal(getUuid(context).getBytes("UTF-8"));
            String encrypted = toHexString(encryptedValue);
            setUuidEncrypt(context, encrypted);
            return encrypted;
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
            return null;
        } catch (BadPaddingException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalBlockSizeException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 32 uppercase hex characters, or an empty string when MD5 is not available.
     */
    private static String md5(String message) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(message.getBytes());
            byte messageDigest[] = digest.digest();
            return toHexString(messageDigest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String toHexString(byte[] bytes) {
        char[] hexArray = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // The mask turns signed bytes into the range 0 to 255. For example, byte -1 becomes
            // 255, which is "F" and "F". Without it, the index would be negative.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v / 16];
            hexChars[j * 2 + 1] = hexArray[v % 16];
        }
        return new String(hexChars);
    }

    public interface onRemoteConfigLoad {
        void onRemoteConfigLoad();
    }
}
