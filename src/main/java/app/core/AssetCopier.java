package app.core;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files: app assets (a file or a whole asset folder) into a folder on the device, a file to
 * a file, or a stream to a stream.
 */
public final class AssetCopier {
    private static final String TAG = "AssetCopier";

    private AssetCopier() {
    }

    /**
     * Copies the asset file or folder at assetPath into destDir; with clean, destDir is deleted
     * first. Returns false when anything could not be copied.
     */
    public static boolean copy(AssetManager assets, String assetPath, String destDir, boolean clean) {
        File target = new File(destDir);
        if (clean) {
            delete(target);
        }
        try {
            copyAsset(assets, assetPath, target);
            return true;
        } catch (IOException e) {
            Logger3.log(TAG, "copying assets of " + assetPath + " failed", e);
            return false;
        }
    }

    public static void copyAssets(AssetManager assets, String assetPath, String destDir, boolean clean) {
        copy(assets, assetPath, destDir, clean);
    }

    /**
     * Copies the file; returns false when it could not be read or written.
     */
    public static boolean copy(File source, File target) {
        try {
            copy(new FileInputStream(source), new FileOutputStream(target));
            return true;
        } catch (IOException e) {
            Logger3.log(TAG, "copying " + source + " failed", e);
            return false;
        }
    }

    /**
     * Copies the whole stream and closes both streams.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static void copyAsset(AssetManager assets, String assetPath, File target) throws IOException {
        String[] children = assets.list(assetPath);
        if (children != null && children.length > 0) {
            if (!target.isDirectory() && !target.mkdirs()) {
                throw new IOException("cannot create " + target);
            }
            for (String child : children) {
                copyAsset(assets, assetPath + "/" + child, new File(target, child));
            }
        } else {
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
            copy(assets.open(assetPath), new FileOutputStream(target));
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
