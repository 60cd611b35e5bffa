/*
 * Drives DownActivity with real Aria downloads from a raw socket server that answers each Range
 * request with a 206 response. The server sends half of what remains and then blocks on the rest
 * latch, so a test can see partial progress, stop and resume before letting a download finish.
 * serve clears Aria's persisted tasks and places the download directory under the shadowed
 * external storage with registered disk stats. download starts a task through BrowserActivity's
 * dialog, task builds list rows Aria never saw, and removeFirst removes the top row through its
 * long-press dialog.
 */
package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wzrjk.adapter.DownAdapter;
import com.app.wzrjk.databinding.ItemDownBinding;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import testing.TestServer;
import utils.FileStorage;

/**
 * Not TestServer: Aria looks up "Content-Length" in the JDK's case-sensitive header map;
 * the JDK's server sends "Content-length".
 */
@RunWith(RobolectricTestRunner.class)
public class DownActivityTest {
    /**
     * With 200000 bytes, a fresh request gets 100000 at once, and a resumed one asks from 100000,
     * as asserted later.
     */
    static final int SIZE = 200000;
    static final String APK = "application/vnd.android.package-archive";
    /**
     * Range starts in the order requests arrive. Server threads write it while the main thread
     * polls it, hence the copy-on-write list.
     */
    final List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * A single count: opening it releases every blocked response. close opens it too, so server
     * threads don't wait out their timeout after a test.
     */
    final CountDownLatch rest = new CountDownLatch(1);
    final Application app = RuntimeEnvironment.getApplication();
    ServerSocket server;
    String base;

    @Before
    public void serve() throws Exception {
        File dir = new File(FileStorage.getDownloadDir());
        // External storage is set to the download directory's parent so the download path resolves
        // inside the shadowed storage.
        ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().toPath());
        // Registers block counts for the directory so space queries made during a download get
        // values.
        ShadowStatFs.registerStats(dir, 1000, 1000, 1000);
        // Aria keeps its task records between tests, so all are removed with their files and the
        // test waits until the list is empty.
        Aria.download(app).removeAllTask(true);
        TestServer.awaitMain(() -> Aria.download(app).getTotalTaskList().isEmpty());
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // The loop ends when close() closes the socket and accept throws, which is caught and
        // ignored.
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    // One thread per connection, so a response blocked on rest doesn't stop later
                    // requests from being served.
                    new Thread(() -> answer(socket)).start();
                }
            } catch (Exception ignored) {
            }
        });
        // A daemon thread cannot keep the JVM alive after the tests.
        accept.setDaemon(true);
        accept.start();
        base = "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    @After
    public void close() throws Exception {
        rest.countDown();
        server.close();
    }

    /** Answers the asked range of SIZE bytes: half at once, the rest when rest opens. */
    private void answer(Socket socket) {
        try (socket) {
            InputStream in = socket.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) head.append((char) in.read());
            // Takes the digits between "bytes=" and the next "-", e.g. "bytes=100000-" gives
            // "100000".
            int at = head.indexOf("bytes=") + 6;
            String range = head.substring(at, head.indexOf("-", at));
            ranges.add(range);
            // len is what remains: 200000 for start 0, 100000 for start 100000.
            int start = Integer.parseInt(range), len = SIZE - start;
            OutputStream out = socket.getOutputStream();
            // The Content-Range end is always SIZE - 1, e.g. "bytes 100000-199999/200000" for a
            // resume.
            out.write(("HTTP/1.1 206 Partial Content\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                    + len + "\r\nContent-Range: bytes " + start + "-" + (SIZE - 1) + "/" + SIZE + "\r\n\r\n")
                    .getBytes());
            // Sending only half caps a fresh download's progress at 50 % until rest opens.
            out.write(new byte[len / 2]);
            out.flush();
            // Waits at most 20 seconds; after that the rest is sent even if rest never opened.
            rest.await(20, TimeUnit.SECONDS);
            // len - len / 2 rather than len / 2, so an odd length still sends every byte.
            out.write(new byte[len - len / 2]);
        } catch (Exception ignored) {
        }
    }

    /** Taps "download" in the browser's download dialog for base + name; returns the intent it starts. */
    private Intent download(String name) {
        // The browser gets an empty "" extra, since only its download listener is used.
        Intent intent = new Intent().putExtra("", "");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView web = browser.mAgentWeb.getWebCreator().getWebView();
        // SIZE is passed as the content length the page would report.
        shadowOf(web).getDownloadListener().onDownloadStart(base + name, "", null, APK, SIZE);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return shadowOf(browser).getNextStartedActivity();
    }

    private static ItemDownBinding item(RecyclerView rv, int position) {
        // 100 ms of main-looper time lets posted binding and progress updates run before the row
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ItemDownBinding.bind(rv.getChildAt(position));
    }

    /** A task in the given state that Aria does not hold (id -1): removing it only changes the list. */
    private DownloadEntity task(String name, int state) {
        DownloadEntity entity = new DownloadEntity();
        entity.setUrl(base + name);
        entity.setFileName(name);
        entity.setFilePath(FileStorage.getDownloadDir() + name);
        entity.setFileSize(SIZE);
        // Half the file, 100000 of 200000 bytes, is reported as done.
        entity.setCurrentProgress(SIZE / 2);
        entity.setState(state);
        return entity;
    }

    /** Lists the tasks on the download screen and removes the first one through its dialog. */
    private RecyclerView removeFirst(DownloadEntity... tasks) {
        DownActivity activity = Robolectric.buildActivity(DownActivity.class,
                new Intent(app, DownActivity.class)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // A fresh ArrayList is passed because Arrays.asList is fixed-size and the removal must
        // shrink the list.
        rv.setAdapter(new DownAdapter(new ArrayList<>(Arrays.asList(tasks))));
        item(rv, 0).cardview.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return rv;
    }

    @Test
    public void aRunningTaskInTheRowOfARemovedCompleteOneShowsItsProgress() {
        // Removing the first row moves the second into position 0, which must then show its own
        // progress bar.
        RecyclerView rv = removeFirst(task("done.apk", 1), task("running.apk", 4));
        assertEquals("running.apk", item(rv, 0).name.getText().toString());
        assertEquals(View.VISIBLE, item(rv, 0).progressBar.getVisibility());
    }

    @Test
    public void progressAfterARemovalGoesToTheRowOfItsTask() {
        DownloadEntity c = task("c.apk", 4), progress = task("b.apk", 4);
        RecyclerView rv = removeFirst(task("a.apk", 4), task("b.apk", 4), c);
        ((DownAdapter) rv.getAdapter()).setProgress(progress);
        assertEquals(Arrays.asList(progress, c), ((DownAdapter) rv.getAdapter()).data);
    }

    @Test
    public void aDownloadShowsItsProgressStopsResumesCompletesOpensAndIsRemoved() throws Exception {
        DownActivity activity = Robolectric.buildActivity(DownActivity.class, download("app.apk")).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        // The first 100000 bytes give progress above 0, and the withheld half keeps it at 50 or
        // below.
        TestServer.awaitMain(() -> item(rv, 0).progressBar.getProgress() > 0);
        assertTrue(item(rv, 0).progressBar.getProgress() <= 50);

        // The first click stops the task and the test waits for state 2; the second click resumes
        // it, which the server sees as a range from 100000.
        item(rv, 0).button.performClick();
        TestServer.awaitMain(() -> ((DownAdapter) rv.getAdapter()).data.get(0).getState() == 2);
        item(rv, 0).button.performClick();
        TestServer.awaitMain(() -> ranges.contains("100000"));
        // Releasing the withheld bytes lets the resumed download complete.
        rest.countDown();
        // The bar hides on completion, at 100 %, and the row shows the saved name.
        TestServer.awaitMain(() -> item(rv, 0).progressBar.getVisibility() == View.INVISIBLE);
        assertEquals(100, item(rv, 0).progressBar.getProgress());
        assertEquals("Atlasapp.apk", item(rv, 0).name.getText().toString());
        File file = new File(FileStorage.getDownloadDir() + "Atlasapp.apk");
        assertEquals(SIZE, file.length());

        item(rv, 0).button.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The open intent uses a content URI for the saved file, with the package archive type.
        assertEquals("content://com.app.atlas/external/Download/Atlasapp.apk", open.getDataString());
        assertEquals(APK, open.getType());

        item(rv, 0).cardview.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Removing through the positive button drops the task from Aria but leaves the file on
        // disk.
        TestServer.awaitMain(() -> Aria.download(app).getTotalTaskList().isEmpty());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(file.exists());
    }

    @Test
    public void theNewestDownloadComesFirstCancelDeletesItsFileAndRemoveAllEmptiesTheList() throws Exception {
        // Opening rest at once lets both downloads run to completion without blocking.
        rest.countDown();
        download("a.apk");
        download("b.apk");
        TestServer.awaitMain(() -> Aria.download(app).getAllCompleteTask() != null
                && Aria.download(app).getAllCompleteTask().size() == 2);
        DownActivity activity = Robolectric.buildActivity(DownActivity.class,
                new Intent(app, DownActivity.class)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The later download, b.apk, is listed first.
        assertEquals("Atlasb.apk", item(rv, 0).name.getText().toString());
        assertEquals("Atlasa.apk", item(rv, 1).name.getText().toString());

        item(rv, 0).cardview.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestServer.awaitMain(() -> !new File(FileStorage.getDownloadDir() + "Atlasb.apk").exists());
        assertEquals(1, rv.getAdapter().getItemCount());

        // "Remove all": with hidden strings each menu item takes both branches (keep files, delete files).
        activity.findViewById(R.id.icon_card).performClick();
        // The menu opened by icon_card; its first item removes all remaining tasks.
        RecyclerView menu = activity.findViewById(R.id.switch_rv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        menu.getChildAt(0).performClick();
        TestServer.awaitMain(() -> Aria.download(app).getTotalTaskList().isEmpty());
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
