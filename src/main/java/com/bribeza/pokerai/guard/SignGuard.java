/*
 * Hashes the app's first signing certificate with SHA-256 and passes the lowercase hex string to
 * two native setters. The two SDK classes are touched first so that they are initialized before
 * the setters run. Every failure is swallowed, and no setter is called if no hash was made.
 */
package com.bribeza.pokerai.guard;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.pokerai.sdk.StructureSdk;
import com.bribeza.pokerai.ScreenCaptureService;

import java.security.MessageDigest;

/** 计算 APK 签名的 SHA-256，并传给两个 native 库。 */
public abstract class SignGuard {

    public static void registerSignature(ScreenCaptureService srv) {
        String hex = null;
        try {
            PackageManager pm = srv.getPackageManager();
            String pkg = srv.getPackageName();
            int flags = PackageManager.GET_SIGNATURES;
            // API 28 and above also return signingInfo, which is preferred; the older signatures
            // array is the fallback when it is missing or empty.
            if (Build.VERSION.SDK_INT >= 28) {
                flags |= PackageManager.GET_SIGNING_CERTIFICATES;
            }
            PackageInfo pi = pm.getPackageInfo(pkg, flags);
            Signature[] sigs = null;
            if (Build.VERSION.SDK_INT >= 28 && pi.signingInfo != null) {
                sigs = pi.signingInfo.getApkContentsSigners();
            }
            if (sigs == null || sigs.length == 0) {
                sigs = pi.signatures;
            }
            if (sigs != null && sigs.length > 0) {
                // Only the first signer is hashed.
                byte[] d = MessageDigest.getInstance("SHA-256").digest(sigs[0].toByteArray());
                StringBuilder sb = new StringBuilder(d.length * 2);
                for (byte b : d) {
                    // Two hex digits per byte, so the 32-byte digest becomes a 64-character
                    // string.
                    sb.append(String.format("%02x", b));
                }
                hex = sb.toString();
            }
        } catch (Throwable t) {
            // 静默忽略
        }
        if (hex == null) {
            return;
        }
        // 读取静态字段以触发两个 SDK 类的初始化
        try { boolean sdkLoaded = StructureSdk.loaded; } catch (Throwable t) {}
        try { boolean gdLoaded = com.pokerai.guandan.StructureSdk.loaded; } catch (Throwable t) {}
        // Each call is guarded on its own so that one failing does not stop the other; both
        // boolean results are ignored.
        try { nativeSetSignatureSdk(hex); } catch (Throwable t) {}
        try { nativeSetSignatureGd(hex);  } catch (Throwable t) {}
    }

    private static native boolean nativeSetSignatureSdk(String hex);
    private static native boolean nativeSetSignatureGd(String hex);
}
