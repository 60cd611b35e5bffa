package util;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/** The MIME type a file is opened with. */
public final class MimeTypes {

    private MimeTypes() {
    }

    /** The type of the file at path, from its extension; the wildcard type where the extension is unknown. */
    public static String getMimeType(String path) {
        String name = new File(path).getName();
        // Searches the name only, so dotted directories don't count; "a.tar.gz" gives "gz".
        // Lowercased since the lookup is case-sensitive.
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }
}
