// Stand-in for the carrier (unicom) shield SDK: the local copy of the SDK's runtime code (files/shield/sdk.bin). Only local files are used;
// no code is fetched, so loading ends in an error that the caller handles.
package com.unicom.xiaowo.account.shield.f;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SdkFileManager {
    private static ClassLoader classLoader;

    private static File sdkFile(Context context) {
        return new File(context.getFilesDir(), "shield/sdk.bin");
    }

    public static ClassLoader getClassLoader() {
        return classLoader;
    }

    public static InputStream openSdkStream(Context context) throws IOException {
        return new FileInputStream(sdkFile(context));
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The version is the first line of the file. */
    public static String readVersion(byte[] data) {
        String text = new String(data);
        int end = text.indexOf('\n');
        return end < 0 ? text : text.substring(0, end);
    }

    public static byte[] readSdk(Context context) throws IOException {
        try (InputStream in = openSdkStream(context)) {
            return readBytes(in);
        }
    }

    public static void writeSdk(Context context, byte[] data) throws IOException {
        File file = sdkFile(context);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    /** The app bundles no SDK code: nothing to write. */
    public static void writeBundledSdk(Context context, byte[] key) throws IOException {
        throw new IOException("no bundled SDK");
    }

    public static void loadSdk(Context context) throws IOException {
        if (!sdkFile(context).isFile()) {
            throw new IOException("no SDK file");
        }
        classLoader = SdkFileManager.class.getClassLoader();
    }

    public static void resetSdk(Context context) {
        sdkFile(context).delete();
        classLoader = null;
    }
}
