/*
 * Runs FileDownloadTask's two steps by hand on the test thread, doInBackground and then
 * onPostExecute with its result, instead of executing the task. The first test copies from a file:
 * URI and then points a second task at a file that does not exist; the second serves the bytes
 * from a local JDK HttpServer that sends no Content-Length. The TemporaryFolder rule gives each
 * test a fresh directory that JUnit deletes afterwards.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The model-file download copies the file it is pointed at and reports it when done. */
@RunWith(RobolectricTestRunner.class)
public class FacebookFileDownloadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void downloadsToDestinationAndReportsIt() throws Exception {
        File source = folder.newFile("model.bin");
        byte[] model = {1, 2, 3, 4, 5, 6, 7, 8};
        Files.write(source.toPath(), model);
        File destination = new File(folder.getRoot(), "copy.bin");
        List<File> ready = new ArrayList<>();

        // ready::add records each file the task reports, so its size shows how often the callback
        // ran.
        FileDownloadTask task = new FileDownloadTask(source.toURI().toString(), destination, ready::add);
        boolean ok = task.doInBackground();
        // Passing doInBackground's result to onPostExecute is what triggers the report checked
        // below.
        task.onPostExecute(ok);

        assertTrue(ok);
        assertArrayEquals(model, Files.readAllBytes(destination.toPath()));
        assertEquals(1, ready.size());
        assertEquals(destination, ready.get(0));

        // The missing source reuses the destination that already holds the copied bytes, so only
        // the false return is asserted, not the file.
        FileDownloadTask missing = new FileDownloadTask(new File(folder.getRoot(), "none").toURI().toString(), destination, ready::add);
        assertFalse(missing.doInBackground());
    }

    @Test
    public void downloadsAnAnswerWithNoContentLength() throws Exception {
        byte[] model = {9, 8, 7, 6, 5};
        // Port 0 lets the system pick a free port, read back when building the URL; backlog 0
        // takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/model", exchange -> {
            exchange.sendResponseHeaders(200, 0); // chunked: no Content-Length
            exchange.getResponseBody().write(model);
            exchange.close();
        });
        server.start();
        try {
            File destination = new File(folder.getRoot(), "chunked.bin");
            String url = "http://localhost:" + server.getAddress().getPort() + "/model";
            // A no-op callback, since only the return value and the written bytes are checked
            // here.
            assertTrue(new FileDownloadTask(url, destination, file -> { }).doInBackground());
            assertArrayEquals(model, Files.readAllBytes(destination.toPath()));
        } finally {
            // In finally, so the server is stopped even when an assertion fails; 0 means no wait
            // for open exchanges.
            server.stop(0);
        }
    }
}
