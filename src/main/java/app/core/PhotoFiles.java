package app.core;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import de.daldazo.avacar.AvaCarApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class PhotoFiles {
    /**
     * Create a timestamped and unique file name which is saved in the file directory of the app.
     *
     * @return A file representing a temp file, which can be used to save the taken photo at.
     *
     * @throws IOException throws a {@link IOException error}
     */
    public static File createImageFile() throws IOException {
        // One-second resolution; createTempFile adds its own random part and creates the empty
        // file, so calls within the same second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp;

        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                getDefaultImageDir()  /* directory */
        );
    }

    /**
     * Get the directory to save an image file to.
     * If it doesn't exist it will be created. Inside
     * the files dir of the app.
     *
     * @param uuid a parent directory name
     *
     * @return the directory
     */
    public static File getImageDir(String uuid) {
        String basePath = AvaCarApp.getInstance().getFilesDir().getPath();
        // A null uuid maps to the images root itself, which is what getDefaultImageDir returns.
        String partialPath = uuid == null ? "" : uuid;

        File dir = new File(basePath + "/images/" + partialPath);

        if (!dir.exists()) {
            // The mkdirs result is ignored here; createPictureFile checks existence again before
            // using the folder.
            dir.mkdirs();
        }

        return dir;
    }

    /**
     * Generates an image name.
     *
     * @return an image name
     */
    public static String generateImageName() {
        return "IMG_" + DateUtils.formatFileStamp(System.currentTimeMillis()) + ".jpg";
    }

    /**
     * Create an output file with a generated name in the default image directory.
     *
     * @return The created {@link File}
     *
     * @see #createPictureFile(String, String)
     */
    public static File createOutputFile() {
        // Null parent and name give the default image directory and a generated name; nothing is
        // created on disk.
        return createPictureFile(null, null);
    }

    /**
     * This returns a file from a given {@link Intent}.
     * This allows to save a file which had been selected by the user and is located somewhere in
     * the file system.
     * It uses methods to resolve the file from the {@link Intent}s data uri and then use this file.
     * If the file can not be resolved it reads it from the Uri
     * and saves it locally identified by the file name and the supplied parent.
     *
     * @param context    a {@link Context}
     * @param data       the {@link Intent} from the Activity
     * @param filesIdent an identifier for all images e.g. a order id
     *
     * @return the new {@link File}
     */
    public static File getFileFromIntent(Context context, Intent data, String filesIdent) {
        if (data == null) {
            return null;
        }

        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }

        // first try to get the file from the content provider
        File file = getFileFromUri(context, uri);
        // A provider that resolves to an existing path gets its file copied under filesIdent, so
        // the app keeps its own copy.
        if (file != null && file.exists()) {
            // if we found it copy the file to our app folder
            File newFile = createPictureFile(filesIdent, generateImageName());
            AssetCopier.copy(file, newFile);

            return newFile;
        }

        // if we didn't find it, we try to copy it from the uri.
        try (InputStream is = context.getContentResolver().openInputStream(uri)) {
            // Fallback when no usable path exists: the stream is copied into a UUID-named file
            // under filesIdent.
            file = createUniqueFile(filesIdent, true);
            AssetCopier.copy(is, new FileOutputStream(file));

            return file;
        } catch (IOException ex) {
            AppLogger.log(ex);
            file = null;
        }

        return file;
    }

    /**
     * Gets a {@link File} from a given Uri
     *
     * @param context a {@link Context}
     * @param uri     the {@link Uri} to get the file for
     *
     * @return the created file
     */
    public static File getFileFromUri(Context context, Uri uri) {
        File file = null;
        // The DATA column holds a file system path for media entries; a null value leaves the
        // result null.
        String[] imageProjection = {MediaStore.Images.ImageColumns.DATA};
        Cursor fileCursor = context.getContentResolver().query(uri, imageProjection, null, null, null);
        if (fileCursor == null) {
            return null;
        }

        String path = null;
        try {
            if (fileCursor.moveToFirst()) {
                final int columnIndex = fileCursor.getColumnIndex(imageProjection[0]);
                if (columnIndex >= 0) {
                    path = fileCursor.getString(columnIndex);
                }
            }
        } finally {
            fileCursor.close();
        }

        if (path != null) {
            file = new File(path);
        }

        return file;
    }

    /**
     * Gets a file from the pictures dir of the device.
     *
     * @param fileName the name of the file to resolve
     *
     * @return {@link File file}
     */
    public static File getPicturesFile(String fileName) {
        // Points into the shared public Pictures folder; the file is neither checked nor created.
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);

        return new File(storageDir.getAbsolutePath(), fileName);
    }

    /**
     * Create a picture file within the app folder instead of the image folder.
     *
     * @param parent     the parent name which is the folder name.
     * @param uniqueName the unique name of the resulting file.
     *
     * @return the created File or null if creation fails.
     */
    public static File createPictureFile(String parent, String uniqueName) {
        // The folder is named by the parent name or is the default image folder
        File appFolder = StringUtils.hasText(parent) ? getImageDir(parent) : getDefaultImageDir();
        // Ensure the folder exists
        if (!appFolder.exists() && !appFolder.mkdirs()) {
            // Reached only when the folder is missing and cannot be created; callers must handle
            // the null.
            AppLogger.log("MyCameraApp", "failed to create directory");
            return null;
        }

        // Without a given name a timestamped name is generated
        String fileName = StringUtils.isBlank(uniqueName) ? generateImageName() : uniqueName;

        // Only builds the path; nothing is written to disk here.
        return new File(appFolder, fileName);
    }

    /**
     * Like {@link #createPictureFile(String, String)} but creates a unique file name by always generated a random UUID
     * with a ".jpg" suffix.
     *
     * @param parent the parent name which is the folder name.
     * @param suffix not used
     *
     * @return the created File or null if creation fails.
     */
    public static File createUniqueFile(String parent, boolean suffix) {
        // A random UUID name keeps repeated calls for the same parent from colliding.
        String fileName = UUID.randomUUID().toString() + ".jpg";

        return createPictureFile(parent, fileName);
    }

    /**
     * Deletes a (image) file from the file system.
     *
     * @param file the file to delete
     */
    public static boolean deleteImageFile(File file) {
        // Only regular files whose parent path starts with the default image dir qualify, which
        // also covers the per-identifier subfolders below it.
        if (file.exists() &&
                file.isFile() &&
                // ensures, that only files of the app are deleted
                // in case the file is a picture in the gallery
                file.getParentFile().getPath().startsWith(PhotoFiles.getDefaultImageDir().getPath())) {
            return file.delete();
        }

        return false;
    }

    /**
     * Returns the {@link File directory} where image files are saved to.
     *
     * @return a directory
     */
    public static File getDefaultImageDir() {
        // Calling this creates the directory if it is missing.
        return getImageDir(null);
    }
}
