package http;

import java.nio.charset.StandardCharsets;

/** A POST request: sends {@link #body} when it is set, else {@link #params} as a form. */
public class PostRequest extends HttpRequest {

    public String body;

    /**
     * The params are not put into the query string here. body() sends them instead.
     */
    @Override
    protected String target() {
        return url;
    }

    @Override
    protected byte[] body() {
        // Never null, so a PostRequest always goes out as POST. A set body replaces params
        // entirely.
        return (body != null ? body : encode(params)).getBytes(StandardCharsets.UTF_8);
    }
}
