package util;

import java.io.File;

/** File helpers. */
public final class FileUtil {

    private FileUtil() {
    }

    /** Creates the directory at path, with its missing parents, when it isn't there yet. */
    public static void ensureDir(String path) {
        File dir = new File(path);
        // A plain file at path also counts as existing; nothing is created then.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
