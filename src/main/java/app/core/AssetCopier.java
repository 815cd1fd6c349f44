package app.core;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies bundled asset folders (legal texts, their styles and fonts) and files into the app's
 * storage.
 */
public final class AssetCopier {
    private static final String TAG = "AssetCopier";

    private AssetCopier() {
    }

    /**
     * Copies the asset folder (or file) at assetPath, with everything below it, to destPath. With
     * deleteFirst, whatever destPath held before is removed first. False when anything failed.
     */
    public static boolean copyAssets(AssetManager assets, String assetPath, String destPath, boolean deleteFirst) {
        File dest = new File(destPath);
        if (deleteFirst) {
            delete(dest);
        }
        try {
            copyAssetTree(assets, assetPath, dest);
            return true;
        } catch (IOException e) {
            AppLogger.logError(TAG, "copying " + assetPath + " failed", e);
            return false;
        }
    }

    public static boolean copy(AssetManager assets, String assetPath, String destPath, boolean deleteFirst) {
        return copyAssets(assets, assetPath, destPath, deleteFirst);
    }

    /** Copies a file; false when it could not be copied. */
    public static boolean copy(File source, File dest) {
        try {
            copy(new FileInputStream(source), dest);
            return true;
        } catch (IOException e) {
            AppLogger.logError(TAG, "copying " + source + " failed", e);
            return false;
        }
    }

    /** Copies the stream into dest and closes it, also when dest cannot be opened. */
    private static void copy(InputStream in, File dest) throws IOException {
        FileOutputStream out;
        try {
            out = new FileOutputStream(dest);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        copy(in, out);
    }

    /** Copies the stream to the end and closes both streams. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            try {
                in.close();
            } finally {
                out.close();
            }
        }
    }

    private static void copyAssetTree(AssetManager assets, String assetPath, File dest) throws IOException {
        String[] children = assets.list(assetPath);
        if (children == null || children.length == 0) {
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            copy(assets.open(assetPath), dest);
            return;
        }
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("cannot create " + dest);
        }
        for (String child : children) {
            copyAssetTree(assets, assetPath + "/" + child, new File(dest, child));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
