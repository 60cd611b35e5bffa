/*
 * Robolectric tests of HttpRequest and PostRequest against a TestServer. Each test builds a
 * request, enqueues a callback from record() and lets TestServer.awaitMain pump the main looper
 * until outcomes holds enough entries. record() asserts that every callback runs on the main
 * looper and logs a success as its code then its result, and a failure as "failure". Assertions
 * compare outcomes and the server's request log.
 */
package http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testing.TestServer;
import util.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private final List<Object> outcomes = new ArrayList<>();

    private ResultCallback record(int type) {
        return new ResultCallback(type) {
            @Override
            public void onSuccess(int code, Object result) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                outcomes.add(code);
                outcomes.add(result);
            }

            @Override
            public void onFailure() {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                outcomes.add("failure");
            }
        };
    }

    @Test
    public void anUnusableUrlOrAnErrorStatusEndsInOnFailure() throws Exception {
        // No URL is set before build(), and that request ends in onFailure too.
        new HttpRequest().build().enqueue(record(1));
        TestServer.awaitMain(() -> outcomes.size() == 1);
        try (TestServer server = new TestServer("text/plain", "gone")) {
            HttpRequest request = new HttpRequest();
            request.url = server.url("/missing");
            request.build().enqueue(record(1));
            TestServer.awaitMain(() -> outcomes.size() == 2);
        }
        assertEquals(List.of("failure", "failure"), outcomes);
    }

    @Test
    public void getSendsNamedHeadersAndQueryAndHandsTheBodyToTheMainThread() throws Exception {
        try (TestServer server = new TestServer("application/json", "{\"a\":1}")) {
            // The server logs no headers, so this only shows that the empty-named header does not
            // stop the request.
            HttpRequest request = new HttpRequest().addHeader("User-Agent", "test").addHeader("", "no name").addParam("q", "a b");
            request.url = server.url("/list");
            request.build().enqueue(record(1));
            TestServer.awaitMain(() -> outcomes.size() == 2);
            assertEquals(List.of(200, "{\"a\":1}"), outcomes);
            // The space in the parameter is sent form-encoded as +.
            assertEquals(List.of("GET /list?q=a+b"), server.requests);
        }
    }

    @Test
    public void typeZeroGivesContentTypeAndLength() throws Exception {
        try (TestServer server = new TestServer("image/png", "12345")) {
            HttpRequest request = new HttpRequest();
            request.url = server.url("/a.png");
            request.build().enqueue(record(0));
            TestServer.awaitMain(() -> outcomes.size() == 2);
            // With type 0 the result is a String array of the content type and the length, 5 for
            // the five-byte body.
            assertArrayEquals(new String[]{"image/png", "5"}, (String[]) outcomes.get(1));
        }
    }

    @Test
    public void postSendsParamsAsAFormOrItsBody() throws Exception {
        try (TestServer server = new TestServer("text/plain", "ok")) {
            PostRequest form = new PostRequest();
            form.url = server.url("/form");
            form.addParam("pg", "2");
            form.build().enqueue(record(1));
            PostRequest raw = new PostRequest();
            raw.url = server.url("/raw");
            raw.body = "x=1&y=2";
            raw.build().enqueue(record(1));
            // Both requests are in flight together, so four entries means two successes; their
            // order is not fixed, hence contains.
            TestServer.awaitMain(() -> outcomes.size() == 4);
            assertTrue(server.requests.contains("POST /form pg=2"));
            assertTrue(server.requests.contains("POST /raw x=1&y=2"));
        }
    }
}
