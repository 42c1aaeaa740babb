package com.mr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.elvovia.center.demo.Wait;
import com.elvovia.rh.sdk.a.ElvoViaSApplication;
import com.mr.cons.GameCons;
import com.mr.engine.EngineStandIn;
import com.mr.util.CommonUtil;
import com.mr.util.DeviceUtil;
import com.mr.util.HttpRequestUtil;
import com.mr.util.LoadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game shell's own jobs: resource download, analytics, the small helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvoViaSApplication.class)
public class ShellJobsTest {

    private GameShellActivity start() {
        EngineStandIn engine = new EngineStandIn();
        engine.shell = Robolectric.buildActivity(GameShellActivity.class).setup().get();
        return engine.shell;
    }

    @Test
    public void resourcesDownloadWithProgressThenTheGameStarts() {
        start();
        String a = "https://sdk.example/res/ui/a.png", b = "https://sdk.example/res/default.json";
        CommonUtil.remoteDefaultDataSB.setLength(0);
        CommonUtil.remoteDefaultDataSB.append("{\"resources\":[{\"url\":\"" + a + "\",\"size\":1024},{\"url\":\"" + b + "\",\"size\":40}]}");
        List<Bundle> launch = new ArrayList<>();
        CommonUtil.LaunchHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                launch.add(msg.getData());
            }
        };
        LoadUtil.load(Arrays.asList(a, b), false);
        Wait.until("the start", () -> !launch.isEmpty() && "startGame".equals(launch.get(launch.size() - 1).getString("cmd")));
        assertEquals(1024, new File(CommonUtil.getTargetDir() + "https:/sdk.example/res/ui/a.png").length());
        assertTrue(new File(CommonUtil.getTargetDir() + "https:/sdk.example/res/default.json").isFile());
        assertTrue(launch.stream().anyMatch(m -> "progress".equals(m.getString("cmd")) && m.getInt("progressValue") > 0));
    }

    @Test
    public void analyticsFollowTheEngineCommands() throws Exception {
        GameCons.ta_server_url = "https://ta.example";
        GameCons.thinkingdata_app_id = "ta-app";
        try {
            GameShellActivity shell = start(); // starts ThinkingAnalyticsMgr
            shell.onEngineCommand("{\"cmd\":\"taLogin\",\"accountId\":\"acc7\"}");
            Wait.until("the login", () -> true);
            shell.onEngineCommand("{\"cmd\":\"thinking_track\",\"event\":\"level_up\",\"jsonStr\":\"{\\\"lv\\\":3}\",\"time\":0}");
            assertTrue(ShadowLog.getLogsForTag("ThinkingAnalyticsSDK").stream().anyMatch(l -> l.msg.contains("\"#event_name\":\"level_up\"")
                    && l.msg.contains("\"#account_id\":\"acc7\"") && l.msg.contains("\"lv\":3")));
        } finally {
            GameCons.ta_server_url = "";
        }
    }

    @Test
    public void helpersOnRealInput() {
        GameShellActivity shell = start();
        assertEquals("success", HttpRequestUtil.httpRequest("https://sdk.example/log/levelFlow.html"));
        assertEquals("{\"name\":\"/res/x.json\"}", HttpRequestUtil.sendGet("http://sdk.example/res/x.json"));
        Settings.Secure.putString(shell.getContentResolver(), Settings.Secure.ANDROID_ID, "AB12CD34EF56AB78");
        assertEquals("ab12cd34ef56ab78", DeviceUtil.getDeviceId(shell));
        assertTrue(DeviceUtil.getDeviceId(null).startsWith("nocoid"));
    }
}
