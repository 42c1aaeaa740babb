/*
 * Drives one full start of GameShellActivity under Robolectric with an EngineStandIn wired to it,
 * then plays the engine's side. It sends JSON commands through engine.send and waits, through
 * Wait.until, for the JSON events the shell pushes back into engine.received. The run goes through
 * login (the permission dialog, registration on SCCNewLoginActivity, the certification dialog), a
 * role upload, a pay through the H5 page, an unhandled command and a logout. It checks the server
 * log file for the report each step causes. A second start at the end checks that the init success
 * code reaches the game only once.
 */
package com.mr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.elvovia.center.demo.Wait;
import com.elvovia.rh.sdk.FusionJobsTest;
import com.elvovia.rh.sdk.a.ElvoViaSApplication;
import com.elvovia.rh.sdk.v.TimingService;
import com.elvovia.rh.sdk.vw.CertificationDialogSC;
import com.mr.engine.EngineStandIn;
import com.velvaro.sys.sdk.SCenterH5WebViewActivity;
import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.utils.ResourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/** The game shell's start: the fusion SDK inits (code 1 once), the engine's commands reach it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvoViaSApplication.class)
public class GameShellStartTest {

    /**
     * The tail of a roleUplevel command: it has no opening brace and ends with the closing one, so
     * appending it after "{\"cmd\":\"roleUplevel\"," forms one JSON object. Its balance 880 is
     * what the exit report is later expected to carry as roleMoney.
     */
    private static final String ROLE = "\"serverID\":\"7\",\"serverName\":\"七服\",\"gameRoleName\":\"阿七\",\"gameRoleID\":\"r7\","
            + "\"gameRoleLevel\":12,\"vipLevel\":\"1\",\"gameRoleBalance\":\"880\",\"partyName\":\"\",\"partyId\":\"\",\"gameRoleGender\":\"\","
            + "\"gameRolePower\":\"\",\"roleCreateTime\":\"0\",\"partyRoleId\":\"\",\"professionId\":\"\",\"profession\":\"\","
            + "\"friendlist\":\"\",\"partyRoleName\":\"\"}";

    /**
     * Resolves the view id from its resource name at run time through ResourceUtils.getId against
     * the given activity, so the SDK's layouts can be reached by the names used in its resources.
     */
    private static View v(Activity a, String id) {
        return a.findViewById(ResourceUtils.getId(a, id));
    }

    @Before
    public void resetSdk() throws Exception {
        // Runs before the test so that fusion SDK state left by an earlier test in the same JVM
        // does not count towards the init codes checked at the end.
        FusionJobsTest.resetSdk();
    }

    @Test
    public void shellStartsSdkAndRoutesEngineCommands() throws Exception {
        // The engine object records every event string the shell sends in received; setting its
        // shell field lets send() route commands into this activity.
        EngineStandIn engine = new EngineStandIn();
        GameShellActivity shell = Robolectric.buildActivity(GameShellActivity.class).setup().get();
        engine.shell = shell;
        // setup() takes the activity through resume, which starts the SDK init; no command is sent
        // until the exact init event with code 1 has arrived.
        Wait.until("init", () -> engine.received.contains("{\"event\":\"onCallResult\",\"code\":1,\"msg\":\"初始化成功\"}"));

        TimingService timing = Robolectric.setupService(TimingService.class); // Robolectric binds no service by itself
        // Registering the service's binder for its component means a later bindService from the
        // app gets this TimingService, whose timer produces the play-time report checked further
        // down.
        shadowOf(shell.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(shell, TimingService.class), timing.onBind(null));

        engine.send("{\"cmd\":\"login\"}");
        // The login command first shows an AlertDialog listing permissions; its positive button
        // leads on to the permission request.
        Wait.until("the permission list", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Robolectric shows no system permission prompt, so the grant is made on the shadow
        // application and the result callback is then invoked directly, with request code 69008
        // and empty arrays.
        shadowOf(shell.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        shell.onRequestPermissionsResult(69008, new String[0], new int[0]);
        // The one-element array lets the lambda keep the Intent it polled, because
        // getNextStartedActivity consumes each intent and a second call would not return it again.
        Intent[] started = new Intent[1];
        Wait.until("the center login screen", () -> (started[0] = shadowOf(shell).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals(SCCNewLoginActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so the login screen is built from it by
        // hand so that it gets the intent's extras.
        SCCNewLoginActivity screen = Robolectric.buildActivity(SCCNewLoginActivity.class, next).setup().get();
        v(screen, "scc_dialog_login_to_register").performClick();
        // A name from the nanosecond clock, "g" plus at most 8 digits, keeps accounts distinct
        // across runs against the same server; for example, nanoTime 1234567890123 gives
        // "g67890123".
        String name = "g" + System.nanoTime() % 100000000L;
        ((EditText) v(screen, "scc_dialog_register_account")).setText(name);
        ((EditText) v(screen, "scc_dialog_register_pws")).setText("abc123");
        ((EditText) v(screen, "scc_dialog_register_affirm")).setText("abc123");
        v(screen, "scc_dialog_register_btn").performClick();
        // The success dialog is recognised by holding the back button and by showing, not by its
        // class.
        Wait.until("the register-success dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getId(shell, "but_ch_reg_win_get_back")) != null);
        ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getId(shell, "but_ch_reg_win_get_back")).performClick();
        // Closing the success dialog completes the login. After the onTruthResult event, the
        // received list must also hold code 4 with this user name as its message.
        Wait.until("the verified login", () -> engine.received.stream().anyMatch(l -> l.contains("onTruthResult")));
        assertTrue(engine.received.contains("{\"event\":\"onCallResult\",\"code\":4,\"msg\":\"" + name + "\"}"));
        // After login, the certification dialog is the latest one shown; filling both fields and
        // confirming must close it.
        Dialog cert = ShadowDialog.getLatestDialog();
        assertTrue(cert instanceof CertificationDialogSC && cert.isShowing());
        ((EditText) cert.findViewById(ResourceUtils.getId(shell, "et_account_name"))).setText("张三");
        ((EditText) cert.findViewById(ResourceUtils.getId(shell, "et_account_identitycard"))).setText("110101199001011234");
        cert.findViewById(ResourceUtils.getId(shell, "but_yh_confirm")).performClick();
        Wait.until("the certification", () -> !cert.isShowing());
        // Splitting the log on "time=60" yields more pieces as more play-time reports are logged.
        // The count taken before idling the main looper for 60 seconds must grow once the timer
        // fires.
        int reports = serverLog().split("time=60").length;
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS); // the play-time report's period
        Wait.until("the play-time report", () -> serverLog().split("time=60").length > reports);

        engine.send("{\"cmd\":\"roleUplevel\"," + ROLE);
        // The wait takes any event with code 25 as the upload's answer. The log must then show a
        // level-up report of type=1 for this user, and an exit report carrying the balance from
        // ROLE.
        Wait.until("the role upload", () -> engine.received.stream().anyMatch(l -> l.contains("\"code\":25")));
        Wait.until("the level-up report", () -> serverLog().contains("userName=" + name + ", type=1"));
        // (?s) lets the leading .* cross lines to reach the exit report, while [^\n]* keeps
        // roleMoney=880 on that report's own line.
        Wait.until("the role's balance", () -> serverLog().matches("(?s).*/stat/exit.do \\{[^\\n]*roleMoney=880.*"));
        engine.send("{\"cmd\":\"onPay\",\"server_id\":\"7\",\"server_name\":\"七服\",\"nickname\":\"阿七\",\"uid\":\"r7\",\"level\":12,"
                + "\"vip\":1,\"diamond\":\"60\",\"guildname\":\"\",\"cp_order_id\":\"cp1\",\"mall_name\":\"60钻石\",\"count\":1,\"amount\":6,"
                + "\"sku\":\"d60\",\"goodsdesc\":\"钻石\",\"extrasParams\":\"x1\",\"roleCreateTime\":\"0\"}");
        // Other activities may be started first, so the wait keeps polling until the intent for
        // SCenterH5WebViewActivity appears; each poll consumes one intent.
        Intent[] page = new Intent[1];
        Wait.until("the center pay page", () -> (page[0] = shadowOf(shell).getNextStartedActivity()) != null
                && page[0].getComponent().getClassName().equals(SCenterH5WebViewActivity.class.getName()));
        // The pay page must be opened with a URL that starts with the pay endpoint and an orderID
        // parameter.
        assertTrue(page[0].getStringExtra("url").startsWith("https://api.gamesdk.example/pay/h5.do?orderID="));
        SCenterH5WebViewActivity pay = Robolectric.buildActivity(SCenterH5WebViewActivity.class, page[0]).setup().get();
        // paySuccess is called on an inner JavascriptInterface bound to the pay activity without
        // loading the page; the shell is then expected to send code 10.
        pay.new JavascriptInterface().paySuccess(); // as the paid page calls it
        Wait.until("the pay result", () -> engine.received.stream().anyMatch(l -> l.contains("\"code\":10,")));
        // taLogin is sent for its side effect only. enterGame has no fusion call, so the only
        // trace is the shell's log line under tag GameShell.
        engine.send("{\"cmd\":\"taLogin\",\"accountId\":\"a1\"}");
        engine.send("{\"cmd\":\"enterGame\"}");
        Wait.until("the unknown command's log", () -> ShadowLog.getLogsForTag("GameShell").stream().anyMatch(l -> l.msg.equals("no fusion call for enterGame")));
        engine.send("{\"cmd\":\"sdklogout\"}");
        Wait.until("the logout", () -> engine.received.contains("{\"event\":\"onLogout\"}"));

        // a second start of the shell inits again; code 1 reaches the game only once
        Robolectric.buildActivity(GameShellActivity.class).setup();
        // Each start emits startGame, so a count of two marks the second start as done. The
        // filter's trailing comma in "\"code\":1," keeps events with code 10 or 12 out of the
        // single init count.
        Wait.until("the second start", () -> engine.received.stream().filter(l -> l.contains("startGame")).count() == 2);
        assertEquals(1, engine.received.stream().filter(l -> l.contains("\"code\":1,")).count());
    }

    /**
     * Reads the whole log file fresh on every call, as UTF-8, so each poll of a wait sees lines
     * appended since the last one.
     */
    private static String serverLog() throws Exception {
        return new String(Files.readAllBytes(Paths.get("target/stand-in-server.log")), StandardCharsets.UTF_8);
    }
}
