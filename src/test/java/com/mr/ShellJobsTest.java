/*
 * Starts GameShellActivity with an EngineStandIn and checks the shell's side jobs. These are the
 * resource config download with its progress events, LoadUtil.load on a missing and on a cut-off
 * file, a tracked analytics event reaching the receiver's log, and the helpers in HttpRequestUtil
 * and DeviceUtil. Every test calls start() before its checks, so each begins only after the
 * launch's own download has ended in startGame or in the config error.
 */
package com.mr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.elvovia.center.demo.Wait;
import com.elvovia.rh.sdk.a.ElvoViaSApplication;
import com.mr.cons.GameCons;
import com.mr.engine.EngineStandIn;
import com.mr.util.CommonUtil;
import com.mr.util.DeviceUtil;
import com.mr.util.HttpRequestUtil;
import com.mr.util.LanguageUtil;
import com.mr.util.LoadUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** The game shell's own jobs: resource download, analytics, the small helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvoViaSApplication.class)
public class ShellJobsTest {

    /**
     * Replaced by each start(); tests read its received list for the events the shell sent.
     */
    private EngineStandIn engine;

    /**
     * Returns once the launch has ended either way, startGame or the server-version error, so a
     * test's own LoadUtil.load call does not run alongside the launch's download.
     */
    private GameShellActivity start() {
        engine = new EngineStandIn();
        engine.shell = Robolectric.buildActivity(GameShellActivity.class).setup().get();
        Wait.until("the launch step", () -> engine.received.stream().anyMatch(l -> l.equals("{\"event\":\"startGame\"}")
                || l.contains(LanguageUtil.loadServerVerFileErr))); // one download at a time
        return engine.shell;
    }

    @Test
    public void startDownloadsTheConfigsFilesWithProgressThenTheGameStarts() {
        start();
        assertTrue(engine.received.contains("{\"event\":\"startGame\"}"));
        assertTrue(engine.received.contains("{\"event\":\"progress\",\"progress\":\"" + LanguageUtil.loadPreloadVerFile + "\"}"));
        assertTrue(engine.received.stream().anyMatch(l -> l.contains("\"progressValue\":100")));
        assertEquals(2048, new File(CommonUtil.getTargetDir() + "https:/cdn.game.example/res/ui/start.png").length());
        assertEquals(512, new File(CommonUtil.getTargetDir() + "https:/cdn.game.example/res/default.json").length());
    }

    @Test
    public void noConfigIsReportedAndAMissingFileIsGivenUp() {
        // res_config_url is a static field. It is pointed at a file that does not exist and
        // restored in finally, so later tests in the same JVM get the real config even when the
        // assertion fails.
        String configUrl = GameCons.res_config_url;
        GameCons.res_config_url = "https://cdn.game.example/res/none.res.json";
        try {
            start();
            assertTrue(engine.received.contains("{\"event\":\"progress\",\"progress\":\"" + LanguageUtil.loadServerVerFileErr + "\"}"));
        } finally {
            GameCons.res_config_url = configUrl;
        }
        String gone = "https://cdn.game.example/res/gone.png", there = "https://cdn.game.example/res/default.json";
        // The missing file must be given up without being written to disk, while the other file in
        // the same list is still fetched and the game then starts.
        LoadUtil.load(Arrays.asList(gone, there), false); // five tries for the missing one
        Wait.until("the start", () -> engine.received.contains("{\"event\":\"startGame\"}"));
        assertFalse(new File(CommonUtil.getTargetDir() + "https:/cdn.game.example/res/gone.png").exists());
        assertEquals(512, new File(CommonUtil.getTargetDir() + "https:/cdn.game.example/res/default.json").length());
    }

    @Test
    public void aDownloadCutOffPartwayIsFetchedAgainWhole() throws Exception {
        start();
        byte[] file = new byte[1024];
        AtomicInteger requests = new AtomicInteger();
        // A local HTTP server on a free port (port 0). Its first answer declares 1024 bytes but
        // sends 512 and then stalls, so the client must time out and request the file again.
        HttpServer cdn = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        cdn.createContext("/res/cut.png", ex -> {
            ex.sendResponseHeaders(200, file.length);
            if (requests.incrementAndGet() == 1) { // half the file, then silence past the 3 s read timeout
                ex.getResponseBody().write(file, 0, 512);
                ex.getResponseBody().flush();
                try { Thread.sleep(4000); } catch (InterruptedException e) { }
            } else {
                ex.getResponseBody().write(file);
            }
            // Closing the exchange ends each response; for the first request this only happens
            // after the sleep, by which time the client has already given up.
            ex.close();
        });
        cdn.start();
        String host = "localhost:" + cdn.getAddress().getPort();
        // The server is stopped in finally so its thread and port are released even when load
        // throws.
        try {
            LoadUtil.load(Arrays.asList("http://" + host + "/res/cut.png"), false);
        } finally {
            cdn.stop(0);
        }
        // Exactly two requests, and 1024 bytes on disk, show that the second fetch wrote the whole
        // file instead of adding to the 512 partial bytes.
        assertEquals(2, requests.get());
        assertEquals(1024, new File(CommonUtil.getTargetDir() + "http:/" + host + "/res/cut.png").length());
    }

    @Test
    public void analyticsStartWithTheShellAndReachTheReceiver() throws Exception {
        GameShellActivity shell = start();
        // Commands go straight to onEngineCommand here, bypassing engine.send; taLogin sets the
        // account id the tracked event must carry.
        shell.onEngineCommand("{\"cmd\":\"taLogin\",\"accountId\":\"acc7\"}");
        Wait.until("the login", () -> true);
        // A name unique to this run, so the log search matches only this run's line.
        String event = "level_up_" + System.nanoTime();
        shell.onEngineCommand("{\"cmd\":\"thinking_track\",\"event\":\"" + event + "\",\"jsonStr\":\"{\\\"lv\\\":3}\",\"time\":0}");
        // jsonStr carries the event properties as an escaped JSON string; the receiver's line must
        // show the app id and a track entry named after this event.
        Wait.until("the receiver", () -> serverLog().contains("POST ta.game.example/sync {#app_id=mr-game-shell, data=[{\"#type\":\"track\",\"#event_name\":\"" + event + "\""));
        // Cuts the log from the event name to the end of that line, so that both the account id
        // and the property lv=3 are checked on the same record.
        String line = serverLog().substring(serverLog().indexOf(event));
        line = line.substring(0, line.indexOf('\n'));
        assertTrue(line.contains("\"#account_id\":\"acc7\"") && line.contains("\"lv\":3"));
    }

    private static String serverLog() throws IOException {
        return new String(Files.readAllBytes(Paths.get("target/stand-in-server.log")), StandardCharsets.UTF_8);
    }

    @Test
    public void helpersOnRealInput() {
        GameShellActivity shell = start();
        // Both requests go through the real helpers; the expected bodies are what the local server
        // answers for these paths.
        assertEquals("success", HttpRequestUtil.httpRequest("https://sdk.example/log/levelFlow.html"));
        assertEquals("{\"name\":\"/res/x.json\"}", HttpRequestUtil.sendGet("http://sdk.example/res/x.json"));
        // The device id is ANDROID_ID lower-cased, for example "AB12CD34EF56AB78" gives
        // "ab12cd34ef56ab78"; with a null context it falls back to an id starting with "nocoid".
        Settings.Secure.putString(shell.getContentResolver(), Settings.Secure.ANDROID_ID, "AB12CD34EF56AB78");
        assertEquals("ab12cd34ef56ab78", DeviceUtil.getDeviceId(shell));
        assertTrue(DeviceUtil.getDeviceId(null).startsWith("nocoid"));
    }
}
