package utils;

import android.os.Environment;

import java.io.File;

/** Where downloads are saved. */
public final class FileStorage {

    private FileStorage() {
    }

    /** The public download directory, ending in a separator so a name can follow it. */
    public static String getDownloadDir() {
        // The trailing separator lets callers append a bare file name, e.g. dir + "Atlasapp.apk".
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator;
    }
}
