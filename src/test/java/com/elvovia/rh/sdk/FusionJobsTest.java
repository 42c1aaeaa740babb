/*
 * Drives the fusion SDK through GameShellActivity under Robolectric, checking the messages the
 * shell reports, the dialogs it shows and the requests in the server log. Each test calls start()
 * or builds its own activity, pushes commands through engine.send or the SDK facades, and waits
 * with Wait.until. ElvoViaVSDK and the plugin factory live for the whole JVM. So @Before clears
 * the SDK's login state and snapshots the factory's live plugin map, and @After writes the
 * snapshot back. Tests remove or add plugin types in that map to reach the fallback views, the
 * test pay dialog or the named plugins.
 */
package com.elvovia.rh.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvovia.center.demo.Wait;
import com.elvovia.rh.sdk.a.ElvoViaSApplication;
import com.elvovia.rh.sdk.a.hookapp.SCAppConfig;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.b.SCShareParamsBean;
import com.elvovia.rh.sdk.f.ElvoViaAppAdapter;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHShare;
import com.elvovia.rh.sdk.i.IElvoViaPayStateByGone;
import com.elvovia.rh.sdk.p.ElvoViaVPay;
import com.elvovia.rh.sdk.p.ElvoViaVShare;
import com.elvovia.rh.sdk.p.ElvoViaVUser;
import com.elvovia.rh.sdk.p.rabbit.SCMainView;
import com.elvovia.rh.sdk.p.rabbit.SCRegisterView;
import com.elvovia.rh.sdk.t.ElvoViaPayOrderTast;
import com.elvovia.rh.sdk.u.CZPermissionDialog;
import com.elvovia.rh.sdk.u.SCSharedPreferencess;
import com.elvovia.rh.sdk.v.ElvoViaPluginFactory;
import com.elvovia.rh.sdk.v.TimingService;
import com.elvovia.rh.sdk.vw.ElvoViaVWebViewActivity;
import com.elvovia.rh.sdk.vw.ElvoViaVWebViewDialog;
import com.elvovia.rh.sdk.vw.SCGameExitDialog;
import com.mr.GameShellActivity;
import com.mr.engine.EngineStandIn;
import com.velvaro.sys.sdk.PayAndCentreTest;
import com.velvaro.sys.sdk.utils.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Fusion SDK jobs from the game shell's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvoViaSApplication.class)
public class FusionJobsTest {

    /**
     * Created anew by each start(); received collects the JSON messages the shell reports, and
     * send pushes a command to the shell.
     */
    private EngineStandIn engine;
    private GameShellActivity shell;
    /**
     * The factory's own map from plugin type to class name, so edits here change what the SDK
     * loads: removing 1 drops the user plugin, removing 2 drops the pay plugin, and types 3 to 6
     * take named plugins.
     */
    private Map<Integer, String> plugins;
    /**
     * A copy of the shipped entries, taken before each test and written back after it.
     */
    private final Map<Integer, String> shipped = new HashMap<>();

    /** Forgets the earlier tests' start, login and callbacks: ElvoViaVSDK is a singleton of the JVM. */
    public static void resetSdk() throws Exception {
        ElvoViaVSDK sdk = ElvoViaVSDK.getInstance();
        for (String name : new String[] {"isInit", "elvoViaLoginBean", "sdkUserID", "scOverallCall", "scActivityCall"}) {
            Field f = ElvoViaVSDK.class.getDeclaredField(name);
            f.setAccessible(true);
            // Booleans go back to false, and lists are cleared in place so every holder of the
            // same list sees it empty. Any other field is set to null. A renamed field makes
            // getDeclaredField throw.
            if (f.getType() == boolean.class) f.setBoolean(sdk, false);
            else if (f.getType() == List.class) ((List<?>) f.get(sdk)).clear();
            else f.set(sdk, null);
        }
    }

    @Before
    @SuppressWarnings("unchecked")
    public void keepPluginList() throws Exception {
        // The reset runs before the snapshot, so each test starts without the previous test's
        // login or callbacks.
        resetSdk();
        Field f = ElvoViaPluginFactory.class.getDeclaredField("supportedPlugins");
        f.setAccessible(true);
        plugins = (Map<Integer, String>) f.get(ElvoViaPluginFactory.getInstance());
        shipped.putAll(plugins);
        // The static flag is forced to false, so each test starts from the same value whatever
        // earlier tests set.
        CZPermissionDialog.FLAG_DOSHOW_IS = false;
    }

    @After
    public void restorePluginList() {
        // Clearing and then calling putAll undoes both the removals and the additions a test made.
        plugins.clear();
        plugins.putAll(shipped);
        // Set back because the consent test turns it on.
        ElvoViaVSDK.PIP_SHOW_PERMISSION = false;
    }

    private void start() {
        engine = new EngineStandIn();
        Application app = RuntimeEnvironment.getApplication(); // Robolectric binds no service by itself
        // TimingService's binder is registered so that the shell's bindService call connects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TimingService.class),
                Robolectric.setupService(TimingService.class).onBind(null));
        shell = Robolectric.buildActivity(GameShellActivity.class).setup().get();
        engine.shell = shell;
        Wait.until("the start", () -> got("startGame")); // its resource download done
    }

    private boolean got(String part) {
        // Substring match over every message since the last clear, so a test clears received
        // before a step whose message may already be in it.
        return engine.received.stream().anyMatch(l -> l.contains(part));
    }

    /**
     * Depth-first, root before its children, appending into out and returning it, so matches come
     * in layout order.
     */
    private static <T extends View> List<T> views(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), type, out);
        }
        return out;
    }

    private static Button button(Dialog d, String text) {
        // Exact text match, first in tree order; tabs and spaces count, as the tab-wrapped
        // back-to-game label further down shows.
        for (Button b : views(d.getWindow().getDecorView(), Button.class, new ArrayList<>())) {
            if (b.getText().toString().equals(text)) return b;
        }
        throw new AssertionError("no button " + text);
    }

    private static List<EditText> fields(Dialog d) {
        return views(d.getWindow().getDecorView(), EditText.class, new ArrayList<>());
    }

    private static String serverLog() throws Exception {
        // Reads the whole log relative to the working directory. Callers count a marker with
        // split: text with two markers inside splits into 3 parts. split drops trailing empty
        // strings, so a marker counts only once some text follows it.
        return new String(Files.readAllBytes(Paths.get("target/stand-in-server.log")), StandardCharsets.UTF_8);
    }

    @Test
    public void backKeyAsksTheExitDialogCancelKeepsTheGameConfirmQuits() {
        start();
        shell.onBackPressed();
        // onBackPressed shows the exit dialog instead of closing the shell.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof SCGameExitDialog && exit.isShowing());
        assertEquals("确定要退出游戏吗？", ((TextView) exit.findViewById(ResourceUtils.getId(shell, "tv_show_desc"))).getText().toString());
        Button confirm = (Button) exit.findViewById(ResourceUtils.getId(shell, "but_yh_confirm"));
        // getLineCount is valid only after layout, so the test waits for a measured width; the
        // confirm label must fit on one line.
        Wait.until("the layout", () -> confirm.getWidth() > 0);
        assertEquals(1, confirm.getLineCount());
        // Cancel dismisses the dialog, reports onCancelQuit and leaves the shell running.
        exit.findViewById(ResourceUtils.getId(shell, "but_yh_cancel")).performClick();
        assertFalse(exit.isShowing());
        assertTrue(got("onCancelQuit"));
        assertFalse(shell.isFinishing());

        shell.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        // GameShellActivity.engine is the static hook the shell sends its messages through; this
        // wrapper still records them, then throws on onAffirmQuit.
        GameShellActivity.engine = json -> {
            engine.onNativeMessage(json);
            if (json.contains("onAffirmQuit")) throw new IllegalStateException("stop before the exit");
        };
        try {
            // The throw escapes performClick, so the test sees the quit message without running
            // whatever confirm does after sending it.
            again.findViewById(ResourceUtils.getId(shell, "but_yh_confirm")).performClick();
            fail("no quit");
        } catch (IllegalStateException stopped) {
            assertTrue(got("onAffirmQuit"));
        }
    }

    /** An integrator's adapter, named in the application meta-data, and the sub-application it adds. */
    public static class GameApps extends ElvoViaAppAdapter {
        @Override
        public void addApplications(SCAppConfig appConfigs) {
            // The class is named as text, so the SDK creates SubApp itself.
            appConfigs.addApplication(SubApp.class.getName());
        }
    }

    public static class SubApp extends Application {
        static SubApp created;

        @Override
        public void onCreate() {
            // The static reference lets the test reach the instance the SDK created.
            created = this;
        }
    }

    @Test
    public void adapterSubApplicationIsCreatedAttachedAndCreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        // The SDK reads this meta-data key to find the adapter class.
        info.metaData.putString("SHUNCHENV_Game_Application", GameApps.class.getName());
        ElvoViaVSDK.getInstance().onApplicationAttachBaseContext(app, app.getBaseContext()); // as ElvoViaSApplication does
        // Create follows attach, the same order an Application goes through.
        ElvoViaVSDK.getInstance().onApplicationCreate(app);
        // getPackageName delegates to the base context, so it works only if the SDK attached
        // SubApp before calling its onCreate.
        assertEquals(app.getPackageName(), SubApp.created.getPackageName());
    }

    @Test
    public void failedVerificationReachesTheSuccessCheck() {
        start();
        // An unknown token fails verification.
        ElvoViaVSDK.getInstance().onLoginResult("no-such-token");
        // The failure shows the token-empty toast; the login message still carries the token, but
        // onTruthResult never comes.
        Wait.until("the verification", () -> "jh-token为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(got("\"token\":\"no-such-token\""));
        assertFalse(got("onTruthResult"));
    }

    @Test
    public void withoutUserPluginTheFallbackViewsLogInAndTheTokenLogsInAgain() throws Exception {
        // Without type 1, the SDK falls back to its own login views.
        plugins.remove(1);
        start();
        SCRegisterView register = new SCRegisterView(shell); // SCMainView's "注册" button is GONE
        register.show();
        // nanoTime modulo 100,000,000 gives up to 8 digits, so each run registers a new name, such
        // as f12345678.
        String name = "f" + System.nanoTime() % 100000000L;
        List<EditText> f = fields(register);
        f.get(0).setText(name);
        f.get(1).setText("abc123");
        // The fields are name, password and confirmation; a confirmation that differs must fail
        // validation and keep the view open.
        f.get(2).setText("abc124");
        button(register, "点击注册").performClick();
        assertTrue(register.isShowing());
        // A matching confirmation registers the account, logs in, reports code 4 and closes the
        // view.
        f.get(2).setText("abc123");
        button(register, "点击注册").performClick();
        Wait.until("the verified login", () -> got("onTruthResult"));
        assertTrue(got("{\"event\":\"onCallResult\",\"code\":4,\"msg\":\"登录成功\"}"));
        assertFalse(register.isShowing());

        engine.received.clear();
        engine.send("{\"cmd\":\"login\"}"); // the saved token logs in without a view
        Wait.until("the token login", () -> got("onTruthResult"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof SCMainView);
        // The saved user JSON must not keep the password.
        assertFalse(new JSONObject(SCSharedPreferencess.getSharedPreferences(shell, "elvovia_login_UserJson", "")).has("password"));

        // Emptying this preference makes the next login show SCMainView instead of using the saved
        // token.
        SCSharedPreferencess.saveSharedPreferences(shell, "elvovia_login_curve", "");
        engine.received.clear();
        engine.send("{\"cmd\":\"login\"}");
        Wait.until("the login view", () -> ShadowDialog.getLatestDialog() instanceof SCMainView);
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertEquals(View.GONE, button(login, "注册").getVisibility());
        fields(login).get(0).setText(name);
        fields(login).get(1).setText("abc123");
        // Logging in with the registered name through the main view must also report code 4.
        button(login, "模拟登录").performClick();
        Wait.until("the account login", () -> got("onTruthResult"));
        assertTrue(got("\"code\":4,"));
    }

    @Test
    public void withoutPayPluginTheTestPayDialogReportsTheChoice() throws Exception {
        // Without type 2, a pay command opens an AlertDialog whose buttons choose the reported
        // result.
        plugins.remove(2);
        start();
        String pay = "{\"cmd\":\"onPay\",\"server_id\":\"7\",\"server_name\":\"七服\",\"nickname\":\"阿七\",\"uid\":\"r7\",\"level\":12,"
                + "\"vip\":1,\"diamond\":\"60\",\"guildname\":\"\",\"cp_order_id\":\"cp1\",\"mall_name\":\"60钻石\",\"count\":1,\"amount\":6,"
                + "\"sku\":\"d60\",\"goodsdesc\":\"钻石\",\"extrasParams\":\"x1\",\"roleCreateTime\":\"0\"}";
        engine.send(pay);
        // A condition that is already true just idles the looper once, which lets the dialog
        // appear.
        Wait.until("x", () -> true);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until("the click", () -> true);
        // The message is built from the pay JSON: count 1, amount 6, goodsdesc 钻石 and sku d60,
        // while the second number stays 0.
        assertTrue(got("\"code\":10,\"msg\":\"支付成功，具体支付信息如下：购买数量：1；购买元宝数量：0；支付金额：6；产品描述：钻石；产品id：d60"));
        engine.send(pay);
        Wait.until("x", () -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Wait.until("the click", () -> true);
        assertTrue(got("{\"event\":\"onCallResult\",\"code\":11,\"msg\":\"支付失败\"}"));
    }

    @Test
    public void consentStartsTheVersionCheckAndDeviceActivation() throws Exception {
        // With this flag set, start() shows the consent AlertDialog.
        ElvoViaVSDK.PIP_SHOW_PERMISSION = true;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The log file outlives single tests, so the activation is detected by counting markers
        // before and after.
        int before = serverLog().split("deviceActive.html").length;
        start();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "同  意"
        Wait.until("the click", () -> true);
        // Agreeing stores 666 under UN18SHOW, the same value the update test writes to skip this
        // dialog.
        assertEquals("666", SCSharedPreferencess.getSharedPreferences(shell, "UN18SHOW", "0"));
        Wait.until("the device activation", () -> serverLog().split("deviceActive.html").length > before);
        // The version-check request must also appear once consent is given.
        assertTrue(serverLog().contains("checkGameUpdate.html"));
    }

    /** A plugin that an integrator names in the assets list (types 3-6); none is shipped. */
    public static class NamedPlugin implements IElvoViaElvoViaCHShare {
        /**
         * Counts constructions; the test resets it before start().
         */
        static int built;
        /**
         * Holds the last bean passed to share, compared by identity.
         */
        static SCShareParamsBean shared;

        public NamedPlugin(Activity activity) {
            built++;
        }

        public boolean isSupportMethod(String m) { return true; }
        public void share(SCShareParamsBean p) { shared = p; }
        public void onShareWXImage(Bitmap image, int scene) { }
        public void onShareWXImage(String path, int scene) { }
        public void onShareWXText(String text, int scene) { }
        public void onShareWXMusic(String u, Bitmap b, String t, String d, int s) { }
        public void onShareWXMusicData(String u, Bitmap b, String t, String d, int s) { }
        public void onShareWXVideo(String u, Bitmap b, String t, String d, int s) { }
        public void onShareWXVideoFile(String u, Bitmap b, String t, String d, int s) { }
        public void onShareWXWeb(String u, Bitmap b, String t, String d, int s) { }
    }

    @Test
    public void facadesLoadThePluginsTheListNames() {
        // Four types mapped to one class give four instances during start(), one per type.
        for (int type = 3; type <= 6; type++) plugins.put(type, NamedPlugin.class.getName());
        NamedPlugin.built = 0;
        start();
        assertEquals(4, NamedPlugin.built);
        SCShareParamsBean p = new SCShareParamsBean();
        ElvoViaVShare.getInstance().share(p);
        // Identity rather than equals: the share facade must pass the caller's own bean to the
        // plugin.
        assertTrue(NamedPlugin.shared == p);
    }

    @Test
    public void uncertifiedPayOpensTheRealNamePageAndThePaidOrderIsReported() throws Exception {
        plugins.remove(1); // the fallback login makes a fresh, uncertified account
        start();
        SCRegisterView register = new SCRegisterView(shell);
        register.show();
        List<EditText> f = fields(register);
        f.get(0).setText("p" + System.nanoTime() % 100000000L);
        f.get(1).setText("abc123");
        f.get(2).setText("abc123");
        button(register, "点击注册").performClick();
        Wait.until("the verified login", () -> got("onTruthResult"));
        ElvoViaPayParamsBean pay = new ElvoViaPayParamsBean();
        pay.setProductId("d60");
        pay.setProductName("60钻石");
        pay.setServerId("7");
        pay.setPrice(6);
        // The new account has no real-name record, so pay opens ElvoViaVWebViewActivity instead of
        // placing an order.
        ElvoViaVPay.getInstance().pay(pay);
        Intent[] next = new Intent[1];
        Wait.until("the real-name page", () -> (next[0] = shadowOf(shell).getNextStartedActivity()) != null);
        String bindUrl = next[0].getStringExtra("urlMSDK");
        assertEquals(ElvoViaVWebViewActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(bindUrl, bindUrl.startsWith("https://api.gamesdk.example/idcard/tobind.do?token="));
        // The page gets its URL in the urlMSDK extra and 10002 in type.
        assertEquals(10002, next[0].getIntExtra("type", 0));
        // Building the activity from the same Intent shows the page as an ElvoViaVWebViewDialog
        // whose WebView loads that URL.
        Activity page = Robolectric.buildActivity(ElvoViaVWebViewActivity.class, next[0]).setup().get();
        Dialog web = ShadowDialog.getLatestDialog();
        assertTrue(web instanceof ElvoViaVWebViewDialog && web.isShowing());
        assertEquals(bindUrl, shadowOf(views(web.getWindow().getDecorView(), WebView.class, new ArrayList<>()).get(0)).getLastLoadedUrl());
        // The back-to-game label has a tab on each side; leaving the page reports code 31.
        button(web, "\t返回游戏\t").performClick();
        Wait.until("the page's end", page::isFinishing); // the dismiss listener runs from the looper
        assertTrue(got("\"code\":31,"));

        // the page's form certifies the account; the next pay saves its order, which the pay page marks paid
        fetch(bindUrl.replace("tobind.do", "appbind.do") + "&name=" + URLEncoder.encode("张三", "UTF-8") + "&cardNo=110101199001011234");
        // Clearing the key first means the wait below ends only when this pay saves a new order.
        SCSharedPreferencess.saveSharedPreferences(shell, "jerKo97", "");
        ElvoViaVPay.getInstance().pay(pay);
        Wait.until("the saved order", () -> !SCSharedPreferencess.getSharedPreferences(shell, "jerKo97", "").isEmpty());
        String saved = SCSharedPreferencess.getSharedPreferences(shell, "jerKo97", "");
        // The saved value is an ElvoViaPayParamsBean in Java serialization, Base64-encoded; its
        // order id is what the pay page marks paid.
        String order = ((ElvoViaPayParamsBean) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.NO_WRAP))).readObject()).getOrderID();
        assertTrue(fetch("https://sdk.paysdk.example/pay/h5.html?orderID=" + order + "&result=paid").contains("支付成功"));
        List<String> states = new ArrayList<>();
        // The listener records each outcome as text, so the wait can look for this exact order.
        IElvoViaPayStateByGone gone = new IElvoViaPayStateByGone() {
            public void getPayResultBySuc(ElvoViaPayParamsBean p) { states.add("paid " + p.getOrderID()); }
            public void getPayResultByFailed(Object msg) { states.add("failed " + msg); }
            public void getPayResultByErrCatch(Exception e) { states.add("error " + e); }
        };
        ElvoViaVSDK.getInstance().setGoPay(gone);
        try {
            ElvoViaPayOrderTast.getInstance().getIPayStateCallback(); // as a closing pay page does
            Wait.until("the pay state", () -> states.contains("paid " + order));
        } finally {
            // Removing the listener keeps it from reaching later tests through the singleton's
            // list.
            ElvoViaVSDK.getInstance().getGoPayList().remove(gone);
        }
    }

    @Test
    public void optionalUpdateCancelKeepsTheGameRunning() {
        Application app = RuntimeEnvironment.getApplication();
        // The package's versionName is set before start() so the version check reads it; the test
        // expects the update dialog in reply.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        SCSharedPreferencess.saveSharedPreferences(app, "UN18SHOW", "666"); // agreed at an earlier start
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        start();
        // The title must be the upgrade-notice text.
        Wait.until("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "升级提示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // stopExits returns the manager installed before it, which the finally block puts back.
        SecurityManager before = PayAndCentreTest.stopExits();
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "取消"
            // Idling runs what the cancel posts before the check that the shell is still open.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setSecurityManager(before);
        }
        assertFalse(shell.isFinishing());
    }

    @Test
    public void payPageTakesADialogThemeAndAVolumeKeyLeavesItOpen() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain activity is enough; the dialog needs only an activity context.
        ElvoViaVWebViewDialog page = new ElvoViaVWebViewDialog(game, ElvoViaVWebViewDialog.OPEN_TYPE_MSDK, "https://sdk.paysdk.example/pay/h5.html?x=1");
        page.show();
        TypedValue floating = new TypedValue();
        // resolveAttribute must find windowIsFloating set to a nonzero value in the dialog's
        // theme.
        assertTrue(page.getContext().getTheme().resolveAttribute(android.R.attr.windowIsFloating, floating, true) && floating.data != 0);
        // A volume key reaches the dialog but must not close it.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(page.isShowing());
    }

    @Test
    public void destroyedTimingServiceSendsNoFurtherReport() {
        // AsyncTask work waits in this executor until runAll, so the test controls when a report
        // finishes.
        PausedExecutorService reports = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(reports);
        try {
            ServiceController<TimingService> service = Robolectric.buildService(TimingService.class).create();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the first report starts
            service.destroy();
            reports.runAll(); // and ends after the destroy
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            // No queued task after another minute means the destroyed service scheduled no further
            // report.
            assertFalse(reports.hasQueuedTasks());
        } finally {
            // Restores the default executor so later tests' AsyncTasks run normally.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    private static String fetch(String url) throws Exception {
        // Reads the whole body as UTF-8 and closes the stream; with HttpURLConnection, an error
        // status makes getInputStream throw.
        try (InputStream in = new URL(url).openConnection().getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
