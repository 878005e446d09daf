/*
 * Runs a resumable download against a local HTTP server and checks how a dropped connection is
 * handled. A socket thread serves a 1000-byte file, honours Range headers, and cuts its first
 * ranged reply short. The test seeds a partial file and a database row recording 200 of 1000 bytes
 * done, installs a WorkerRegistry as the static instance, and then starts the worker twice. The
 * static ConnectionFactory.finished flag shows whether a run completed.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadThreadTest {

    /**
     * Starts a worker, waits up to ten seconds for its DownloadThread to end, then drains the main
     * looper so callbacks posted there run before the assertions.
     */
    private static void runWorker(WorkerRegistry registry, String url, String dir) throws Exception {
        registry.startWorker(url, dir);
        DownloadThread thread = registry.threads.get(url);
        assertNotNull(thread);
        thread.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A resumed download whose connection drops is not finished; starting it again completes it. */
    @Test
    public void aDroppedDownloadIsNotFinishedAndStartingItAgainCompletesIt() throws Exception {
        // Byte i holds i cut to eight bits, so any misplaced range shows up as a content mismatch.
        byte[] apk = new byte[1000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // Counts ranged requests so that only the first one is cut short.
        AtomicInteger ranged = new AtomicInteger();
        // Port 0 lets the system pick a free port, and the server binds only to the loopback
        // address.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    String range = null;
                    // Reads the request headers up to the blank line and keeps the Range header if
                    // one is present.
                    for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                        if (line.startsWith("Range: bytes=")) {
                            range = line;
                        }
                    }
                    // 13 is the length of "Range: bytes=", so for "Range: bytes=200-" from is 200;
                    // with no Range header the whole file is served.
                    int from = range == null ? 0 : Integer.parseInt(range.substring(13, range.indexOf('-')));
                    // The first ranged answer breaks off after 300 bytes.
                    int to = range != null && ranged.getAndIncrement() == 0 ? from + 300 : apk.length;
                    OutputStream out = socket.getOutputStream();
                    // Content-Length always announces the whole remainder, so the first ranged
                    // reply promises 800 bytes but sends only 300 (bytes 200 to 499) before
                    // closing.
                    out.write(((range == null ? "HTTP/1.1 200 OK" : "HTTP/1.1 206 Partial Content") + "\r\nContent-Length: "
                            + (apk.length - from) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    out.write(apk, from, to - from);
                } catch (Exception e) {
                }
            }
        });
        serving.start();
        try {
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/game.apk";
            // A fresh temporary directory keeps this run's partial file apart from any other.
            File dir = Files.createTempDirectory("downloads").toFile();
            // A download paused earlier after its first 200 bytes.
            Files.write(new File(dir, "game.apk").toPath(), Arrays.copyOf(apk, 200));
            DownloadDbHelper dbHelper = new DownloadDbHelper(RuntimeEnvironment.getApplication(), "download.db", null, 1);
            ContentValues row = new ContentValues();
            row.put("fileName", "game.apk");
            row.put("url", url);
            row.put("length", 1000);
            // The finished count matches the 200 bytes already on disk, so the worker has to
            // resume from byte 200.
            row.put("finished", 200);
            dbHelper.getWritableDatabase().insert("file", null, row);
            WorkerRegistry registry = new WorkerRegistry();
            registry.tableInfos = new HashMap<>();
            registry.threads = new HashMap<>();
            registry.dbHelper = dbHelper;
            registry.listener = new ApkDownloadListener("game.apk", new File(dir, "game.apk"), null, dir.getPath(), null);
            // Worker code reaches the registry through this static field, so it is set before
            // startWorker.
            WorkerRegistry.instance = registry;
            // Reset because the flag is static and may carry over from another test.
            ConnectionFactory.finished = false;

            runWorker(registry, url, dir.getPath());
            // After the drop the file is short of 1000 bytes, so the download must not be marked
            // finished.
            assertFalse(ConnectionFactory.finished);

            // The second ranged request is not cut short, so this run sends the rest from wherever
            // the first run stopped.
            runWorker(registry, url, dir.getPath());
            assertTrue(ConnectionFactory.finished);
            // The file must equal the served bytes exactly, which shows the resume offset matched
            // what was already written.
            assertArrayEquals(apk, Files.readAllBytes(new File(dir, "game.apk").toPath()));
        } finally {
            // Closing the server makes accept throw and ends the serving loop.
            server.close();
        }
    }
}
