package htmlparser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Finds images in a piece of HTML. */
public final class ImageExtractor {

    /**
     * The src may be quoted or bare and ends at a quote, whitespace or '>'. An img with an empty
     * src is passed over for a later one. Example: <IMG alt=x SRC='a.png'> gives a.png.
     */
    private static final Pattern IMG_SRC =
            Pattern.compile("<img\\b[^>]*?\\bsrc\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    private ImageExtractor() {
    }

    /** The src of the first img tag in html, or "" when it has none. */
    public static String extractImageUrl(String html) {
        // html must not be null.
        Matcher matcher = IMG_SRC.matcher(html);
        return matcher.find() ? matcher.group(1) : "";
    }
}
