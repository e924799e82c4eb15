/*
 * Exercises Archer's download and JSON-post runnables against local HTTP servers under
 * Robolectric. Each test builds a DownRunnable or JsonPostRunnable and hands it to the Archer
 * singleton. It then blocks on a CompletableFuture that the listener or callback completes with a
 * short string, such as "1:<path>", "3:<path>", "stopped" or "failure -1". Assertions compare that
 * string and the bytes saved on disk. setUp gives each test a fresh StandInServer on a free port,
 * serving a seeded 3 MiB file from a new temporary directory.
 */
package com.calbetor.archer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calbetor.archer.runnables.DownRunnable;
import com.calbetor.archer.runnables.JsonPostRunnable;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ArcherTest {

    /**
     * Robolectric's application context, used both by Archer.init and by each DownRunnable.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private byte[] data;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.filesDir = Files.createTempDirectory("files").toFile();
        // 3 * 1024 * 1024 = 3,145,728 bytes, enough for the download to report progress more than
        // once before it ends.
        data = new byte[3 * 1024 * 1024];
        // The fixed seed 7 makes the content identical on every run, so byte comparisons are
        // reproducible.
        new Random(7).nextBytes(data);
        Files.write(new File(server.filesDir, "game.apk").toPath(), data);
        // Port 0 lets the OS choose a free port, and server.url builds URLs on that port.
        server.start(0);
        Archer.getInstance().init(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Collects what DownloadService's listener would hear; stops the run at the first progress when asked. */
    private static class Listener implements DownRunnable.OnDownRunnableListener {
        /**
         * Only the first complete call wins, so after "stopped" the later onCancel or onFailure of
         * the closed run cannot overwrite the result.
         */
        final CompletableFuture<String> end = new CompletableFuture<>();
        /**
         * -1 means onPreview was never called; a preview sets it to the length already on disk
         * when the run starts.
         */
        long previewStart = -1;
        long lastProgress;
        /**
         * When set, the first onProgress closes this runnable through Archer and ends the wait
         * with "stopped".
         */
        DownRunnable stopAtFirstProgress;

        public void onPreview(long currentLength, long contentLength) {
            previewStart = currentLength;
        }

        public void onProgress(long startPosition, long currentLength, long contentLength) {
            lastProgress = currentLength;
            if (stopAtFirstProgress != null) {
                Archer.getInstance().close(stopAtFirstProgress);
                end.complete("stopped");
            }
        }

        public void onComplete(int downState, String savePath) {
            end.complete(downState + ":" + savePath);
        }

        public void onCancel(int downState, String msg) {
            end.complete("cancel " + downState);
        }

        public void onFailure(int downState, String msg) {
            end.complete("failure " + downState);
        }
    }

    /**
     * create() returns the base runnable type, hence the cast. The 20-second bound turns a hung
     * download into a TimeoutException rather than a stuck test.
     */
    private String download(String url, Listener listener) throws Exception {
        DownRunnable runnable = (DownRunnable) new DownRunnable(context).setUrl(url).setListener(listener).create();
        Archer.getInstance().downOperate(context, runnable);
        return listener.end.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void downloadsWholeFileWithProgress() throws Exception {
        Listener listener = new Listener();
        String result = download(server.url("/files/game.apk"), listener);
        // substring(2) drops the one-digit state and its colon, so "1:/tmp/x/game.apk" yields
        // "/tmp/x/game.apk".
        File saved = new File(result.substring(2));
        assertEquals("1:" + saved.getAbsolutePath(), result);
        assertEquals(data.length, listener.lastProgress);
        assertArrayEquals(data, Files.readAllBytes(saved.toPath()));

        // A second download of the same URL reports state 3 instead of 1, with the same saved
        // path.
        assertEquals("3:" + saved.getAbsolutePath(), download(server.url("/files/game.apk"), new Listener()));
    }

    @Test
    public void closedDownloadResumesFromSavedLength() throws Exception {
        String url = server.url("/files/game.apk");
        Listener first = new Listener();
        DownRunnable runnable = (DownRunnable) new DownRunnable(context).setUrl(url).setListener(first).create();
        first.stopAtFirstProgress = runnable;
        Archer.getInstance().downOperate(context, runnable);
        assertEquals("stopped", first.end.get(20, TimeUnit.SECONDS));
        // The future is cancelled without interrupting, and the short sleep lets the closed run
        // finish before the second run reads the partial file.
        runnable.getFuture().cancel(false);
        Thread.sleep(300);

        Listener second = new Listener();
        String result = download(url, second);
        assertTrue(result, result.startsWith("1:"));
        // A preview start strictly between 0 and the full length shows the second run resumed from
        // the bytes the first run left.
        assertTrue(second.previewStart > 0 && second.previewStart < data.length);
        assertArrayEquals(data, Files.readAllBytes(new File(result.substring(2)).toPath()));
    }

    @Test
    public void wholeAnswersWithoutLengthAndRedirectsLeadToTheFile() throws Exception {
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/plain.apk", ex -> {
            // A length of 0 makes the JDK server send a chunked body with no Content-Length, and
            // the handler ignores any Range header.
            ex.sendResponseHeaders(200, 0); // chunked, Range ignored
            ex.getResponseBody().write(data);
            ex.close();
        });
        // This catches every other path. "/relative" gets the relative Location "moved", which
        // resolves to "/moved" on this server and then redirects again to the absolute
        // StandInServer URL, so it takes two hops.
        plain.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            ex.getResponseHeaders().set("Location", path.equals("/relative") ? "moved" : server.url("/files/game.apk"));
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        plain.start();
        // as with a redirect to another protocol, which the connection does not follow itself
        HttpURLConnection.setFollowRedirects(false);
        try {
            String base = "http://127.0.0.1:" + plain.getAddress().getPort();
            String result = download(base + "/plain.apk", new Listener());
            File saved = new File(result.substring(2));
            assertEquals("1:" + saved.getAbsolutePath(), result);
            // This truncates the saved file to 1000 bytes. Because the server ignores Range, the
            // next run must still leave the full 3 MiB file at the same path.
            Files.write(saved.toPath(), Arrays.copyOf(data, 1000));
            assertEquals(result, download(base + "/plain.apk", new Listener()));
            assertArrayEquals(data, Files.readAllBytes(saved.toPath()));

            result = download(base + "/relative", new Listener());
            assertTrue(result, result.startsWith("1:"));
            assertArrayEquals(data, Files.readAllBytes(new File(result.substring(2)).toPath()));
        } finally {
            HttpURLConnection.setFollowRedirects(true);
            plain.stop(0);
        }
    }

    @Test
    public void unreachableUrlAndMissingFileFail() throws Exception {
        // Port 1 has nothing listening; both an unreachable host and a server-side missing file
        // end in onFailure with state -1.
        assertEquals("failure -1", download("http://127.0.0.1:1/none.apk", new Listener()));
        assertEquals("failure -1", download(server.url("/files/missing.bin"), new Listener()));
    }

    @Test
    public void jsonPostDeliversParsedReplyAndRefusesText() throws Exception {
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", ex -> {
            // The handler reads the request body. For "/json" it echoes that body and the request
            // Content-Type; for any other path it replies with plain text. Both replies are
            // labelled text/plain.
            String body = StandInServer.body(ex);
            String reply = ex.getRequestURI().getPath().equals("/json")
                    ? StandInServer.json("got", body, "type", ex.getRequestHeaders().getFirst("Content-Type"))
                    : "not json";
            StandInServer.send(ex, 200, "text/plain", reply.getBytes("UTF-8"));
        });
        echo.start();
        try {
            String base = "http://127.0.0.1:" + echo.getAddress().getPort();
            // The reply succeeds despite its text/plain label. In JSONObject.toString output the
            // slash in the content type appears escaped as "\/".
            assertEquals("{\"got\":{\"a\":1},\"type\":\"application\\/json\"}", post(base + "/json"));
            // A 200 reply whose body is not JSON goes to onFailure with the status code 200.
            assertEquals("failure 200", post(base + "/text"));
        } finally {
            echo.stop(0);
        }
    }

    /**
     * This posts {"a":1} as application/json and maps each callback to a string on a future. It
     * waits at most 20 seconds.
     */
    private String post(String url) throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        JsonPostRunnable runnable = (JsonPostRunnable) new JsonPostRunnable()
                .setContentType("application/json")
                .setData("{\"a\":1}")
                .setUrl(url)
                .setOnJsonPostRunnableCallback(new JsonPostRunnable.OnJsonPostRunnableCallback() {
                    public void onSuccess(int statusCode, JSONObject data) {
                        result.complete(data.toString());
                    }

                    public void onFailure(int statusCode, String errorMsg) {
                        result.complete("failure " + statusCode);
                    }

                    public void onCancel(int statusCode, String msg) {
                        result.complete("cancel");
                    }
                }).create();
        Archer.getInstance().postRequest(context, runnable);
        return result.get(20, TimeUnit.SECONDS);
    }
}
