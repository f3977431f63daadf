/*
 * Runs DownloadFile against a local HttpServer on a free loopback port that answers every request
 * with the whole test APK and status 200, whatever the Range header says. One test expects success
 * and a saved file identical byte for byte. In the other test, any request with a Range other than
 * bytes=0- gets 500 with no body, and the download must be reported as failed. The result comes
 * from onNoticeComplete and is read as soon as download returns.
 */
package com.galnelia.yyb.util;

import com.galnelia.yyb.app.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Downloads from a server that ignores Range and answers every request with the whole file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFileTest {
    private File saved;
    private HttpServer server;
    private byte[] apk;
    /**
     * -1 means no completion has been reported.
     */
    private int result = -1;

    private int download(boolean laterRangesFail) throws Exception {
        saved = new File(AppConfig.apkCachePath() + "云笔记.apk");
        try (InputStream in = getClass().getResourceAsStream("/apk/notes.apk")) {
            apk = in.readAllBytes();
        }
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            // Only a request for the whole file, with no Range or bytes=0-, succeeds, so every
            // later ranged request made by the download fails.
            boolean fail = laterRangesFail && range != null && !range.equals("bytes=0-");
            // A length of -1 sends the headers with no body for the failing case.
            ex.sendResponseHeaders(fail ? 500 : 200, fail ? -1 : apk.length);
            ex.getResponseBody().write(fail ? new byte[0] : apk);
            ex.close();
        });
        server.start();
        new DownloadFile(new DownloadFile.NotificationProgress() {
            public void onNoticeComplete(int code, String path) {
                result = code;
            }

            public void onNoticeRunning(int code, double downloadSize, double downloadSizeTotal) {
            }
        }).download("http://127.0.0.1:" + server.getAddress().getPort() + "/notes.apk", saved.getPath());
        return result;
    }

    @After
    public void stopServer() {
        // Frees the port after each test; server is always set because every test calls download.
        server.stop(0);
    }

    @Test
    public void wholeFileAnswersStillSaveTheFileIntact() throws Exception {
        assertEquals(DownloadFile.DownloadSuccess, download(false));
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aFailedThreadFailsTheDownload() throws Exception {
        assertEquals(DownloadFile.DownloadFail, download(true));
    }
}
