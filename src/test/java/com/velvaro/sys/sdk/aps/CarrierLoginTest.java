/*
 * Robolectric tests of the SDK's carrier one-click login, each starting from the demo activity
 * with a phone permission, a SIM and a mobile network set up by startDemo. Robolectric only
 * records the screens the SDK starts, so the tests take each recorded intent in order with next(),
 * check where it points and build the activity themselves. Success is seen in the demo's token
 * view matching TOKEN. Flow A goes through SCCMainDialogSCC after the demo has handed its listener
 * to the SDK. Flow B and the failure test call ElvoViaManage.onSWLogin directly, and the
 * permission ask is limited by the "onSWLogin" timestamp in SpUtil.
 */
package com.velvaro.sys.sdk.aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvovia.center.demo.MainActivity;
import com.elvovia.center.demo.R;
import com.elvovia.center.demo.Wait;
import com.ixrenix.jiyansdk.ui.LoginActivity;
import com.velvaro.sys.sdk.AccountJobsTest;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.dialog.SCCMainDialogSCC;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** C6: carrier one-click login from the main login dialog (flow A) and from the login screen (flow B). */
@RunWith(RobolectricTestRunner.class)
public class CarrierLoginTest {

    /**
     * A permission request also lands in the started-activity queue as an intent with this action,
     * so it has to be taken with next() before the SDK's later screens can be seen.
     */
    private static final String ASK = "android.content.pm.action.REQUEST_PERMISSIONS";
    /**
     * matches() needs the whole text to fit, for example "TOKEN: " followed by exactly 32
     * lowercase hex digits, so any placeholder or error text keeps Wait.until polling.
     */
    private static final String TOKEN = "TOKEN: [0-9a-f]{32}";
    private MainActivity main;
    private Application app;

    /** A fresh demo start on a China Mobile SIM over cellular data, READ_PHONE_STATE granted. */
    @Before
    public void startDemo() {
        // Set up anew before each test; app and every shadow below are reached through this
        // activity, so it must come first.
        main = AccountJobsTest.startedDemo();
        app = main.getApplication();
        // With the permission granted, the SDK goes straight to the carrier page; the failure test
        // denies it again to reach the ask.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        network(ConnectivityManager.TYPE_MOBILE, true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46000");
    }

    /**
     * Replaces the active network with a connected one of the given type and sets the mobile-data
     * switch apart from it, so flow A can model Wi-Fi with data off as (TYPE_WIFI, false).
     */
    private void network(int type, boolean mobileData) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app.getSystemService(TelephonyManager.class)).setDataEnabled(mobileData);
    }

    /**
     * Resolves the view by its resource name against the activity; findViewById gives null when no
     * view has that id.
     */
    private static View v(android.app.Activity a, String id) {
        return a.findViewById(ResourceUtils.getId(a, id));
    }

    /**
     * Same lookup for a dialog, resolving the name through the dialog's own context.
     */
    private static View v(android.app.Dialog d, String id) {
        return d.findViewById(ResourceUtils.getId(d.getContext(), id));
    }

    private String token() {
        return ((TextView) main.findViewById(R.id.tv_logintoken)).getText().toString();
    }

    /**
     * Removes and returns the oldest intent started since the last call, or null when there is
     * none, so calls to next, page and assertPanel must follow the order in which the SDK starts
     * screens.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The carrier page that the SDK started, built and laid out. */
    private LoginActivity page() {
        Intent intent = next();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the page from the recorded intent so its extras reach it; setup() runs it through
        // create, start and resume.
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Wait.until("the page's layout", () -> true);
        return page;
    }

    private void assertPanel(int value) {
        Intent intent = next();
        assertEquals(SCCNewLoginActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing "value" extra fail for any expected panel, such as 1,
        // 5 or 6.
        assertEquals(value, intent.getIntExtra("value", -1));
    }

    /** doLogin hands MainActivity's listener to the SDK; the login screen it opens is closed. */
    private void handOverListener() {
        // The flag is static, so it is cleared only around this click and set back afterwards;
        // flow A then relies on it being true to reach the carrier page.
        ElvoViaCenterSDK.openYJSW_Login = false;
        v(main, "but_login").performClick();
        // Building and finishing the login screen takes its intent off the queue, so the next
        // page() call sees the carrier page.
        Robolectric.buildActivity(SCCNewLoginActivity.class, next()).setup().get().finish();
        ElvoViaCenterSDK.openYJSW_Login = true;
    }

    @Test
    public void flowA_mainDialogOneClickLogsInAndErrorsShowTipOrMainDialog() {
        handOverListener();
        // Uses the listener the SDK now holds from handOverListener, so the login result reaches
        // the demo's token view.
        SCCMainDialogSCC dialog = new SCCMainDialogSCC(main, ElvoViaCenterSDK.getSCCLoginListener());
        dialog.show(true); // as doLogin does when elvovia_LOGIN_TYPE is "0": no saved account, so the carrier page
        LoginActivity page = page();
        assertTrue(((TextView) v(page, "privacy_text")).getText().toString()
                .startsWith("登录注册代表同意《中国移动认证服务协议》、《用户协议》&《隐私协议》"));
        // The page must carry exactly one custom child view; a second one added would fail this.
        assertEquals(1, ((ViewGroup) v(page, "custom_view")).getChildCount());
        v(page, "one_click_button").performClick(); // the clause is not ticked yet: no login
        assertFalse(page.isFinishing());
        v(page, "privacy_check_button").performClick();
        v(page, "one_click_button").performClick();
        // Both conditions must hold together: the token is set and the carrier page has closed
        // itself.
        Wait.until("the one-click login", () -> token().matches(TOKEN) && page.isFinishing());
        // "authCode=&" only matches an authCode parameter that is empty and followed by another
        // parameter.
        assertTrue(ShadowLog.getLogsForTag("SCC").stream().anyMatch(l -> l.msg.contains("phoneAuthLogin.do?")
                && l.msg.contains("carrier=mobile") && l.msg.contains("authCode=&")));

        v(main, "but_loginout").performClick();
        // Wi-Fi is active with mobile data switched off, which the SDK must reject before it asks
        // the carrier.
        network(ConnectivityManager.TYPE_WIFI, false);
        SCCMainDialogSCC wifi = new SCCMainDialogSCC(main, ElvoViaCenterSDK.getSCCLoginListener());
        wifi.show(true);
        v(wifi, "but_ch_phone_login").performClick();
        v(wifi, "but_ch_phone_reg_sw").performClick(); // Wi-Fi with mobile data off: code 10003
        // The cast fails if the most recently shown dialog is not an AlertDialog.
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(shadowOf(tip).getMessage().toString().contains("关闭Wifi，需打开4G/5G蜂窝移动网络"));
        tip.dismiss();

        // With no SIM, the carrier check fails with a different code, so no tip should appear this
        // time.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        wifi.dismiss();
        wifi.show(true, true);
        v(wifi, "but_ch_phone_login").performClick();
        v(wifi, "but_ch_phone_reg_sw").performClick(); // no SIM: another code, the main dialog comes back
        // The main dialog is back when it is still showing and its home frame is visible.
        assertTrue(wifi.isShowing());
        assertEquals(View.VISIBLE, v(wifi, "fl_ch_home_page").getVisibility());
    }

    @Test
    public void flowB_loginScreenOneClickAgreementGatesButtonLinksOpenPanelsAndLogsIn() {
        v(main, "but_login").performClick();
        Robolectric.buildActivity(SCCNewLoginActivity.class, next()).setup(); // finishes into onSWLogin
        LoginActivity page = page();
        View button = v(page, "one_click_button");
        // This view is the agreement tick; until it is clicked, the one-click button is not
        // clickable.
        View agree = v(page, "v_scc_disagree");
        assertFalse(button.isClickable());
        // The click goes to the layout around the button, because the button itself takes no
        // clicks yet.
        v(page, "one_click_button_ll").performClick();
        assertEquals("请先勾选用户协议", ShadowToast.getTextOfLatestToast());
        agree.performClick();
        assertTrue(button.isClickable());
        // The tick is stored as ONE_LOGIN in "scc_yinsi_info", which is why each later page opens
        // with the button already clickable.
        assertTrue(app.getSharedPreferences("scc_yinsi_info", 0).getBoolean("ONE_LOGIN", false));

        v(page, "v_scc_user_login").performClick();
        assertPanel(1);
        assertTrue(page.isFinishing());
        // Pairs a link's view id with the panel value it must open; each round opens a fresh
        // carrier page through onSWLogin.
        String[][] links = {{"v_scc_phone_login", "5"}, {"scc_close_button", "6"}};
        for (String[] link : links) {
            ElvoViaManage.getInstance().onSWLogin();
            LoginActivity again = page();
            assertTrue(v(again, "one_click_button").isClickable()); // the tick is remembered
            v(again, link[0]).performClick();
            assertPanel(Integer.parseInt(link[1]));
        }

        ElvoViaManage.getInstance().onSWLogin();
        LoginActivity login = page();
        v(login, "one_click_button").performClick();
        // No tick is needed here, since the stored ONE_LOGIN keeps the button clickable.
        Wait.until("the one-click login", () -> token().matches(TOKEN) && login.isFinishing());
    }

    @Test
    public void flowB_failureFallsBackToPhonePanel_withoutPermissionAsksAtMostOnceADay() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        ElvoViaManage.getInstance().onSWLogin();
        // With no SIM, the fallback is panel 5 marked as an error; only the extras are checked,
        // not the target class.
        Intent fallback = next();
        assertEquals(5, fallback.getIntExtra("value", -1));
        assertTrue(fallback.getBooleanExtra("isError", false));

        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Resetting the last-ask time to 0 puts it more than a day back, so the SDK may ask for
        // the permission.
        SpUtil.getInstance().putLong("onSWLogin", 0L);
        ElvoViaManage.getInstance().onSWLogin();
        // The request goes through the demo activity, whose shadow records the request code.
        assertEquals(123123, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(ASK, next().getAction());
        ElvoViaManage.getInstance().onSWLogin(); // asked within the day: the login screen instead
        assertPanel(1);
        // 25 hours is 90,000,000 ms back, more than a day, so the limit allows another ask.
        SpUtil.getInstance().putLong("onSWLogin", System.currentTimeMillis() - 25 * 3600 * 1000L);
        ElvoViaManage.getInstance().onSWLogin(); // a day later it asks again (one request at a time: no new page)
        assertNull(next());
        // The timestamp was refreshed to within the last 60 seconds, which shows this call counted
        // as a new ask.
        assertTrue(SpUtil.getInstance().getLong("onSWLogin", 0L) > System.currentTimeMillis() - 60000);
    }
}
