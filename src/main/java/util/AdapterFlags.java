package util;

/** A flag the download list reads before it cancels or stops a task. */
public final class AdapterFlags {

    public static int flag;

    private AdapterFlags() {
    }
}
