/*
 * End-to-end tests run from the demo MainActivity: each test registers a fresh account through the
 * login screen and then drives pay, role upload, the user centre, the floating ball, logout and
 * the after-login screens. Robolectric records startActivity calls instead of launching them, so
 * next and waitFor pull intents from main's shadow and build the target activity by hand. State
 * shared across tests lives in static SDK flags and in the ElvoViaManage singleton, whose float
 * view is cleared by reflection. The server's log file is read to find SMS codes and click
 * reports.
 */
package com.velvaro.sys.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.elvovia.center.demo.MainActivity;
import com.elvovia.center.demo.R;
import com.elvovia.center.demo.Wait;
import com.velvaro.sys.sdk.activity.SCCBindPhoneActivity;
import com.velvaro.sys.sdk.activity.SCCCertificationActivity;
import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.activity.SCCNoticeActvity;
import com.velvaro.sys.sdk.activity.SCCUn18AgeShowAlterActivity;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.listener.SCCUploadPlayInfoListener;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.widget.SCCConfigurableFloatView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The center SDK's jobs after login (pay, role upload, user centre, floating ball, after-login screens), from the demo. */
@RunWith(RobolectricTestRunner.class)
public class PayAndCentreTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void loginThroughTheScreen() throws Exception {
        // Static flags carry over between tests, so both are cleared before the demo starts.
        SConsts.IsQuickLogining = false;
        SConsts.H5WebViewLoginout = false;
        Field f = ElvoViaManage.class.getDeclaredField("mFloatView"); // a singleton: drop the last test's ball
        f.setAccessible(true);
        f.set(ElvoViaManage.getInstance(), null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Waits for the demo's startup to raise this flag, then clears it before the login button
        // is pressed.
        Wait.until("the one-click flag", () -> ElvoViaCenterSDK.openYJSW_Login);
        ElvoViaCenterSDK.openYJSW_Login = false;
        v(main, "but_login").performClick();
        // The login button started SCCNewLoginActivity; its intent is taken from main and the
        // screen is built from it.
        SCCNewLoginActivity screen = Robolectric.buildActivity(SCCNewLoginActivity.class, next(SCCNewLoginActivity.class)).setup().get();
        v(screen, "scc_dialog_login_to_register").performClick();
        // A name of p plus up to eight digits of nanoTime keeps each test's account new.
        type(screen, "scc_dialog_register_account", "p" + System.nanoTime() % 100000000L);
        type(screen, "scc_dialog_register_pws", "abc123");
        type(screen, "scc_dialog_register_affirm", "abc123");
        v(screen, "scc_dialog_register_btn").performClick();
        // Registration is done once its success dialog is showing; the tests finish the login from
        // that dialog.
        Wait.until("the register-success dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    private static View v(Activity a, String id) {
        return a.findViewById(ResourceUtils.getId(a, id));
    }

    private static void type(Activity a, String id, String text) {
        ((EditText) v(a, id)).setText(text);
    }

    /**
     * Consumes started intents until one targets the expected class; intents for other classes are
     * discarded, and the assert fails if none is left.
     */
    private Intent next(Class<?> expected) {
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(expected.getName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("started " + expected.getSimpleName(), next);
        return next;
    }

    /**
     * Polls until a matching intent has been started, then builds that activity. The match is kept
     * in a one-element array because the lambda cannot assign a local; intents for other classes
     * are discarded while waiting.
     */
    private <T extends Activity> T waitFor(Class<T> type) {
        Intent[] found = new Intent[1];
        Wait.until(type.getSimpleName(), () -> {
            Intent i = shadowOf(main).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** Closes the register-success dialog (the login completes) and certifies the account as an adult. */
    private void finishLogin(boolean certify) {
        // Closing the register-success dialog completes the login, after which the demo shows a
        // 32-character hex token.
        ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getId(main, "but_ch_reg_win_get_back")).performClick();
        assertTrue(token().matches("TOKEN: [0-9a-f]{32}"));
        // Login also starts the certification screen; certify false leaves the account uncertified
        // for the pay test.
        SCCCertificationActivity cert = Robolectric.buildActivity(SCCCertificationActivity.class, next(SCCCertificationActivity.class)).setup().get();
        if (certify) {
            certify(cert, "110101199001011234");
            // The screen finishes itself once the certification is accepted.
            Wait.until("the certification", cert::isFinishing);
        }
    }

    private static void certify(SCCCertificationActivity cert, String idCard) {
        type(cert, "scc_activity_certification_name", "张三");
        type(cert, "scc_activity_certification_id", idCard);
        v(cert, "scc_activity_certification_btn").performClick();
    }

    private String token() {
        return ((TextView) main.findViewById(R.id.tv_logintoken)).getText().toString();
    }

    /**
     * Checks the title both in the intent extra and in the page's title view.
     */
    private SCenterH5WebViewActivity h5(String title) {
        SCenterH5WebViewActivity page = waitFor(SCenterH5WebViewActivity.class);
        assertEquals(title, page.getIntent().getStringExtra("title"));
        assertEquals(title, ((TextView) v(page, "tv_title")).getText().toString());
        return page;
    }

    @Test
    public void payOpensTheOrderPageAndReportsSuccess() {
        finishLogin(false);
        v(main, "but_pay").performClick(); // not yet certified: the order's bindUrl
        SCenterH5WebViewActivity bind = h5("实名认证");
        // The uncertified order opens the certification page, whose URL carries the token.
        assertTrue(bind.getIntent().getStringExtra("url").contains("/idcard/tobind.do?token="));
        // back2Game posts work to the main looper, so the looper is drained before checking that
        // the page finished.
        bind.new JavascriptInterface().back2Game();
        shadowOf(bind.getMainLooper()).idle();
        assertTrue(bind.isFinishing());

        // Certifies through a fresh screen built without an intent, then pays again.
        SCCCertificationActivity cert = Robolectric.buildActivity(SCCCertificationActivity.class).setup().get();
        certify(cert, "110101199001011234");
        Wait.until("the certification", cert::isFinishing);
        v(main, "but_pay").performClick();
        SCenterH5WebViewActivity pay = h5("支付");
        // url_type 1 marks the pay page.
        assertEquals(1, pay.getIntent().getIntExtra("url_type", 0));
        String loaded = shadowOf((WebView) v(pay, "ch_webview")).getLastLoadedUrl();
        // The web view loads exactly the URL held by the SDK's current pay bean.
        assertEquals(ElvoViaCenterSDK.getPayListenerByPayFKBean().getUrl(), loaded);
        assertTrue(loaded, loaded.startsWith("https://api.gamesdk.example/pay/h5.do?orderID="));
        pay.new JavascriptInterface().paySuccess(); // as the paid page calls it
        shadowOf(pay.getMainLooper()).idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payPageClosedUnpaidReportsTheCancelOnce() {
        finishLogin(true);
        v(main, "but_pay").performClick();
        SCenterH5WebViewActivity pay = h5("支付");
        // Counts toasts first, so the assert below proves that the two closes produced exactly one
        // new toast.
        int toasts = ShadowToast.shownToastCount();
        pay.new JavascriptInterface().back2Game();
        pay.new JavascriptInterface().back2Game(); // closed twice: one report
        shadowOf(pay.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void uploadRoleShowsTheServerMessageAndMissingDataIsRefused() {
        finishLogin(true);
        v(main, "but_upload_info").performClick();
        // The success toast carries the server's message, which includes the role name the demo
        // uploads.
        Wait.until("the upload", () -> "角色胡哥哥信息上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String[] got = new String[1];
        // A null player info is refused synchronously: got[0] is set before uploadPlayInfo
        // returns, with no wait in between.
        ElvoViaCenterSDK.uploadPlayInfo(null, new SCCUploadPlayInfoListener() {
            @Override
            public void onFailure(String msg) {
                got[0] = msg;
            }
        });
        assertEquals("缺少玩家信息", got[0]);
    }

    @Test
    public void userCentrePageLogoutLogsTheGameOutOnResume() {
        finishLogin(true);
        v(main, "but_open_ucenter").performClick();
        SCenterH5WebViewActivity centre = h5("用户中心");
        String loaded = shadowOf((WebView) v(centre, "ch_webview")).getLastLoadedUrl();
        // The user-centre URL is UCENTER_URL followed by a query string that includes a sign
        // parameter.
        assertTrue(loaded, loaded.startsWith(SCCApi.UCENTER_URL + "?") && loaded.contains("sign="));
        centre.new JavascriptInterface().loginout();
        shadowOf(centre.getMainLooper()).idle();
        assertTrue(centre.isFinishing());
        // Pause and resume let main react to the page's logout: the token text is emptied and
        // mLogined is cleared.
        controller.pause().resume();
        assertEquals("TOKEN: ", token());
        assertFalse(ElvoViaCenterSDK.mLogined);
    }

    @Test
    public void floatingBallShowsTheServerMenuReportsClicksAndHidesOnStop() throws Exception {
        finishLogin(true);
        SCCConfigurableFloatView ball = ball();
        assertNotNull("float view made at login", ball);
        ViewGroup menu = ball.findViewById(ResourceUtils.getId(main, "ll_menu"));
        // The ball is visible once the server's menu has filled in three items.
        Wait.until("the float menu", () -> ball.getVisibility() == View.VISIBLE && menu.getChildCount() == 3);
        // Later searches cover only log text written after this offset.
        int logged = serverLog().length();
        menu.getChildAt(2).performClick(); // 客服: its page
        SCenterH5WebViewActivity page = h5("客服");
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/wap/customer.do"));
        menu.getChildAt(1).performClick(); // slot 2: the notices
        waitFor(SCCNoticeActvity.class);
        // The menu click is reported to the server as a stat/statMenuClick.do request.
        Wait.until("the click report", () -> serverLog().substring(logged).contains("stat/statMenuClick.do"));
        // Stopping main hides the ball.
        controller.pause().stop();
        assertEquals(View.GONE, ball.getVisibility());
    }

    @Test
    public void logoutThenResumeShowsNoBallAndKeepsNoToken() throws Exception {
        finishLogin(true);
        View ball = ball();
        Wait.until("the ball", () -> ball.getVisibility() == View.VISIBLE);
        // After logout and resume, the token is empty and the ball stays hidden.
        v(main, "but_loginout").performClick();
        controller.pause().resume();
        assertEquals("", SConsts.CUR_TOKEN);
        assertEquals(View.GONE, ball.getVisibility());
    }

    /**
     * Reads the singleton's private float-view field; it is null when no ball has been made.
     */
    private static SCCConfigurableFloatView ball() throws Exception {
        Field f = ElvoViaManage.class.getDeclaredField("mFloatView");
        f.setAccessible(true);
        return (SCCConfigurableFloatView) f.get(ElvoViaManage.getInstance());
    }

    /**
     * Reads the whole server log as UTF-8 on every call, from a path relative to the working
     * directory.
     */
    private static String serverLog() throws Exception {
        return new String(Files.readAllBytes(Paths.get("target/stand-in-server.log")), "UTF-8");
    }

    @Test
    public void afterLoginScreens() throws Exception {
        // Storage permissions are granted before the screenshot save is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Dialog done = ShadowDialog.getLatestDialog(); // register success: the screenshot is saved
        done.findViewById(ResourceUtils.getId(main, "but_ch_printscreen_save")).performClick();
        File pictures = main.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Exactly one file ending in view_screen.jpg is saved to the app's pictures folder.
        assertTrue(pictures.list((d, n) -> n.endsWith("view_screen.jpg")).length == 1);
        assertTrue(token().matches("TOKEN: [0-9a-f]{32}"));

        SCCCertificationActivity cert = Robolectric.buildActivity(SCCCertificationActivity.class, next(SCCCertificationActivity.class)).setup().get();
        certify(cert, "110101199001011234");
        // An adult certification finishes the screen and opens the notice screen.
        SCCNoticeActvity notice = waitFor(SCCNoticeActvity.class);
        assertTrue(cert.isFinishing());
        Wait.until("the notice text", () -> ((TextView) v(notice, "scc_activity_notice_listView_tv")).getText().toString().contains("欢迎来到游戏"));
        // The VIP section of the notice screen is shown.
        assertEquals(View.VISIBLE, v(notice, "scc_activity_notice_vip_LL").getVisibility());

        SCCBindPhoneActivity bind = Robolectric.buildActivity(SCCBindPhoneActivity.class).setup().get();
        // 139 plus an eight-digit number makes an 11-digit mobile; a remainder of 5 gives
        // 13910000005.
        String mobile = "139" + (10000000 + System.nanoTime() % 89999999L);
        type(bind, "scc_bind_phone_num", mobile);
        int logged = serverLog().length();
        v(bind, "scc_bind_phone_get").performClick();
        Pattern p = Pattern.compile("SMS code for " + mobile + ": (\\d+)");
        String[] code = new String[1];
        Wait.until("the SMS code", () -> {
            Matcher m = p.matcher(serverLog().substring(logged));
            // The assignment stores the code and is never null after a match, so the condition
            // reduces to m.find().
            return m.find() && (code[0] = m.group(1)) != null;
        });
        type(bind, "scc_bind_phone_code", code[0]);
        v(bind, "scc_bind_phone_btn").performClick();
        // The screen finishes once the code is accepted and the phone is bound.
        Wait.until("the binding", bind::isFinishing);

        SCCCertificationActivity minor = Robolectric.buildActivity(SCCCertificationActivity.class).setup().get();
        // A birth year ten years before the current one makes the card holder under 18.
        certify(minor, "110101" + (java.time.LocalDate.now().getYear() - 10) + "01011234");
        SCCUn18AgeShowAlterActivity block = waitFor(SCCUn18AgeShowAlterActivity.class);
        // A minor's certification opens the under-18 screen with the age message.
        assertTrue(((TextView) v(block, "scc_activity_un_18_msg")).getText().toString().contains("未满18岁"));

        ElvoViaCenterSDK.checkUn18View(); // C14: the minor is stopped (the dialog's OK closes the game)
        Wait.until("the minor dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The alert's custom view holds the message text as its first child.
        ViewGroup shown = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertTrue(((TextView) shown.getChildAt(0)).getText().toString().contains("未满18岁"));
        // The dialog's OK finishes main.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.isFinishing());

        SecurityManager before = stopExits(); // the block's button
        try {
            v(block, "scc_activity_un_18_btn").performClick();
            // Reaching this line means the button did not call System.exit.
            fail("no exit");
        } catch (SecurityException e) {
            // The block screen exits with status 0 and finishes itself first.
            assertEquals("exit 0", e.getMessage());
            assertTrue(block.isFinishing());
        } finally {
            // The previous manager is restored even when the assert fails.
            System.setSecurityManager(before);
        }
    }

    /** Stops System.exit with a SecurityException "exit N"; returns the manager to put back. */
    public static SecurityManager stopExits() {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission lets every other permission check pass, so only exits are
            // stopped.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        return before;
    }
}
