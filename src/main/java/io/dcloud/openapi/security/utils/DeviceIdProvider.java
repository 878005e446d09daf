/*
 * Builds and caches a device identifier from device properties, a device serial and an id
 * persisted in app storage. In plain mode getDeviceId returns the first of these sources that
 * gives a usable value. In encoded mode it reads all three sources into one buffer. The buffer
 * becomes combinedId and, after encryption with the two CachedStrings values and Base64 and URL
 * encoding, encodedId. The three static fields act as a cache shared by all calls. The persisted
 * id comes from getPersistedId, which reads the id file or writes a fresh UUID to it.
 */
package io.dcloud.openapi.security.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import io.dcloud.openapi.sdk.security.common.DeviceInfo;
import io.dcloud.openapi.sdk.security.common.PayloadEncryptor;
import io.dcloud.openapi.sdk.security.files.FileOps;
import io.dcloud.openapi.sdk.security.permission.PermissionChecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.UUID;

import lombok.SneakyThrows;
import unnamed.Utils;

public abstract class DeviceIdProvider {
    /**
     * Encrypted, Base64- and URL-encoded form of the buffer, returned in encoded mode when
     * hasFullInfo is false.
     */
    private static String encodedId;
    /**
     * Plain id from the first usable source; it starts empty, so the first call always probes the
     * sources.
     */
    private static String rawId = "";
    /**
     * Unencrypted concatenation of all parts, returned when both flags are set.
     */
    private static String combinedId;

    /**
     * Appends "\n" after every line, including the last, and closes the stream; returns null only
     * for a null stream.
     */
    private static StringBuilder readStream(InputStream is) throws IOException {
        if (is == null)
            return null;
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        is.close();
        return sb;
    }


    /**
     * isEncoded selects the concatenated form, and hasFullInfo then picks combinedId over
     * encodedId; with isEncoded false, hasFullInfo has no effect.
     */
    public static String getDeviceId(Context context, boolean isEncoded, boolean hasFullInfo) {
        StringBuffer sb = new StringBuffer();
        if (isEncoded) {
            sb.append("");
        }
        // Without a context no source can be read, so a fixed fallback is returned, with
        // separators in encoded mode.
        if (context == null) {
            if (isEncoded) {
                return "|||||";
            } else {
                return "";
            }
        }
        // Cached results short-circuit here; in plain mode both branches test the same rawId.
        if (hasFullInfo) {
            if (isEncoded) {
                if (!TextUtils.isEmpty(combinedId)) {
                    return combinedId;
                }
            } else {
                if (!isUnusableId(rawId)) {
                    return rawId;
                }
            }
        } else {
            if (isEncoded) {
                if (!TextUtils.isEmpty(encodedId)) {
                    return encodedId;
                }
            } else {
                if (!isUnusableId(rawId)) {
                    return rawId;
                }
            }
        }
        String[] infos = DeviceInfo.getDeviceParts(context);
        // Encoded mode reads every source even when rawId is already usable, because each part
        // goes into the buffer.
        if (isUnusableId(rawId) || isEncoded) {
            if (infos != null) {
                rawId = TextUtils.join("", infos);
            } else {
                rawId = "";
            }
            if (isEncoded) {
                sb.append(rawId);
                sb.append("");
            }
        } else {
            return rawId;
        }
        if (isEncoded) {
            sb.append("");
        }
        if (isUnusableId(rawId) || isEncoded) {
            String encodedSerial = DeviceInfo.getDeviceSerial(context);
            // The serial replaces rawId only when the device parts gave nothing usable.
            if (isUnusableId(rawId)) {
                rawId = encodedSerial;
            }
            if (isEncoded) {
                sb.append(TextUtils.isEmpty(encodedSerial) ? "" : encodedSerial);
                sb.append("");
            }
        } else {
            return rawId;
        }
        // Plain mode stops here once a usable id exists, so the file is never touched.
        if (!isUnusableId(rawId) && !isEncoded) {
            return rawId;
        }
        String savedId = null;
        try {
            savedId = getPersistedId(context);
            // The persisted id is the last resort for rawId.
            if (isUnusableId(rawId)) {
                rawId = savedId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The persisted id is part of the full info even when reading it failed
            if (isEncoded) {
                sb.append((!TextUtils.isEmpty(savedId)) ? savedId.replace("\n", "") : "").append("");
            }
        }
        // The buffer is encrypted with the two CachedStrings values, Base64-encoded without line
        // breaks, URL-encoded and passed to Utils.concatPair.
        encodedId = Utils.concatPair(URLEncoder.encode(Base64.encodeToString(PayloadEncryptor.encrypt(sb.toString().getBytes(), CachedStrings.getCachedSecond(), CachedStrings.getCachedFirst()), Base64.NO_WRAP)), "");
        combinedId = sb.toString();
        // Both caches are filled on this path, so later encoded calls return without reading the
        // sources again.
        return hasFullInfo ? combinedId : encodedId;
    }

    // An id is unusable when it is empty or a placeholder value
    private static boolean isUnusableId(String id) {
        return TextUtils.isEmpty(id) || id.contains("") || id.contains("00000000");
    }

    /**
     * Reads or creates the id file under the app files directory; any exception is printed and
     * null is returned.
     */
    public static String getPersistedId(Context context) {
        try {
            PermissionChecker.hasPermission(context);
            File externalRoot = context.getFilesDir();
            String externalPath = externalRoot + File.separator + "";
            File externalFile = new File(externalPath);
            // When the first path does not exist, a second path is built under the same directory.
            if (!externalFile.exists()) {
                externalRoot = context.getFilesDir();
                externalPath = externalRoot + File.separator + "";
                externalFile = new File(externalPath);
            }
            // A directory at that path is removed so it can hold the id file; File.delete succeeds
            // only on an empty directory.
            if (externalFile.isDirectory()) {
                externalFile.delete();
            }
            return readOrCreateId(externalFile, null, externalPath, null, context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A missing or empty file leads to a new id; otherwise the file content is returned, with the
     * trailing newline added by readStream.
     */
    private static String readOrCreateId(File externalFile, File internalFile, String externalPath, String internalPath, Context context) {
        String id;
        if (!externalFile.exists() || externalFile.length() <= 0) {
            id = writeNewId(context, externalFile, internalFile, "");
        } else {
            id = null;
            try {
                id = readStreamToString(new FileInputStream(externalFile));
                if (internalFile != null) {
                    if (!PermissionChecker.hasPermission(context)) {
                        if (!internalFile.getParentFile().exists()) {
                            internalFile.getParentFile().mkdirs();
                            internalFile.createNewFile();
                        }
                        FileOps.copyFile(externalPath, internalPath);
                    }

                }
            } catch (Exception e) {
                // A new id is written only when the read itself failed; an error during the copy
                // keeps the id already read.
                if (id == null) {
                    id = writeNewId(context, externalFile, internalFile, "");
                }
            }
        }
        return id;
    }

    /**
     * SneakyThrows lets the IOException from createNewFile propagate unchecked.
     */
    @SneakyThrows
    private static String writeNewId(Context context, File externalFile, File internalFile, String defaultId) {
        // Parent directories are created, and the file is pre-created, only when the parent is
        // missing.
        if (!externalFile.getParentFile().exists()) {
            externalFile.getParentFile().mkdirs();
            externalFile.createNewFile();
        }
        // Write errors are printed, but the new id is still returned even if it was not stored.
        String newId = UUID.randomUUID().toString().replaceAll("", "").replace("\n", "");
        byte[] bytes = newId.getBytes();
        try {
            FileOutputStream outStream = new FileOutputStream(externalFile);
            outStream.write(bytes);
            outStream.flush();
            outStream.close();
            if (internalFile != null && !PermissionChecker.hasPermission(context)) {
                FileOps.copyFile(externalFile.getPath(), internalFile.getPath());
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return newId;
    }


    /**
     * A null stream gives "" rather than null.
     */
    public static String readStreamToString(InputStream is) throws IOException {
        if (is == null)
            return "";
        return readStream(is).toString();
    }

}
