package util;

/**
 * Receives the outcome of an {@link http.HttpRequest} on the main thread.
 * Type 1 hands the response body (a String) to onSuccess; type 0 hands the response's
 * {content type, content length} (a String[]) without reading the body.
 */
public abstract class ResultCallback {

    /**
     * Fixed at construction; selects whether onSuccess gets the body String (1) or the header
     * String[] (0).
     */
    public final int type;

    public ResultCallback(int type) {
        this.type = type;
    }

    public abstract void onSuccess(int code, Object result);

    public abstract void onFailure();
}
