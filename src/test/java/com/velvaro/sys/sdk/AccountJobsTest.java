/*
 * Drives the center SDK through the demo MainActivity under Robolectric. MainActivity's buttons
 * open SCCNewLoginActivity or SCCMainDialogSCC; the tests fill their fields by resource name,
 * click, and wait for the TOKEN line on MainActivity or for a toast. SMS codes are read back from
 * the server log file. Account names and phone numbers come from the nanosecond clock, so repeated
 * runs against the same server do not collide. Before each test, startDemo resets the statics and
 * waits for the SDK's initialize.
 */
package com.velvaro.sys.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvovia.center.demo.MainActivity;
import com.elvovia.center.demo.R;
import com.elvovia.center.demo.Wait;
import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.dialog.SCCMainDialogSCC;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.task.SCCLoginTaskSCC;
import com.velvaro.sys.sdk.task.SCCSwGetPhoneTaskSCC;
import com.velvaro.sys.sdk.utils.AppCacheUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The center SDK's account jobs (C2-C5, C12, C13) from the demo's MainActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * A logged-in MainActivity shows "TOKEN: " followed by exactly 32 lowercase hex digits; after
     * logout the line is just "TOKEN: ".
     */
    private static final String TOKEN = "TOKEN: [0-9a-f]{32}";
    private MainActivity main;

    /** A fresh process: the statics a restart clears, then the demo's start with the SDK's initialize. */
    public static MainActivity startedDemo() {
        // These statics outlive an activity, so without resetting them a login or quick-login flag
        // from an earlier test would still be set.
        SConsts.IsQuickLogining = false;
        SConsts.CUR_TOKEN = "";
        ElvoViaCenterSDK.mLogined = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The demo counts as started only when the configuration is cached and openYJSW_Login has
        // turned true; tests that act earlier would race the initialize.
        Wait.until("the open-game configuration", () -> AppCacheUtils.get(main).getString("configuration") != null);
        Wait.until("the one-click flag", () -> ElvoViaCenterSDK.openYJSW_Login);
        return main;
    }

    @Before
    public void startDemo() {
        main = startedDemo();
        // Cleared only after startedDemo, because startedDemo waits for this flag to become true.
        ElvoViaCenterSDK.openYJSW_Login = false; // the account screen, not the carrier one-click page (issue 5)
    }

    private static View v(Activity a, String id) {
        return a.findViewById(ResourceUtils.getId(a, id));
    }

    /**
     * Resolves the id against the dialog's own context, since a dialog has no activity of its own
     * to pass to ResourceUtils.
     */
    private static View v(Dialog d, String id) {
        return d.findViewById(ResourceUtils.getId(d.getContext(), id));
    }

    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private String token() {
        return text(main.findViewById(R.id.tv_logintoken));
    }

    /**
     * The click only records the intent, so the screen is built from it with its extras, after
     * checking that it targets SCCNewLoginActivity.
     */
    private SCCNewLoginActivity openLoginScreen() {
        v(main, "but_login").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SCCNewLoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SCCNewLoginActivity.class, next).setup().get();
    }

    /** The register-success dialog: it names the account; closing it completes the login. */
    private void closeRegisterSuccess(String name) {
        // Each poll scans all shown dialogs for one that is showing and has the account field; the
        // last match in the list wins and is kept in shown[0] across polls.
        Dialog[] shown = {null};
        Wait.until("the register-success dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                shown[0] = d.isShowing() && v(d, "tv_ch_win_account") != null ? d : shown[0];
            }
            return shown[0] != null;
        });
        Dialog ok = shown[0];
        // Callers pass null when the account name is not known in advance, as with one-key
        // registration; then only the password length of at least 6 is checked.
        if (name != null) {
            assertEquals(name, text(v(ok, "tv_ch_win_account")));
        }
        assertTrue(text(v(ok, "tv_ch_win_pass")).length() >= 6);
        v(ok, "but_ch_reg_win_get_back").performClick();
        // Closing the dialog finishes the login, so the method returns only after MainActivity
        // shows a full token.
        Wait.until("the token on MainActivity", () -> token().matches(TOKEN));
    }

    /** The nth SMS code that the stand-in printed for the number (1 = first). */
    private static String smsCode(String mobile, int nth) {
        // Each poll reads the whole log and walks the matches up to the nth. Only the nth match's
        // code is kept, so with nth = 2 and one match the loop sets null at i = 0, stops when find
        // fails, and the wait goes on.
        Pattern p = Pattern.compile("SMS code for " + mobile + ": (\\d{6})");
        String[] code = {null};
        Wait.until("SMS code " + nth + " for " + mobile, () -> {
            Matcher m = p.matcher(new String(Files.readAllBytes(Paths.get("target/stand-in-server.log")), StandardCharsets.UTF_8));
            for (int i = 0; i < nth && m.find(); i++) {
                code[0] = i == nth - 1 ? m.group(1) : null;
            }
            return code[0] != null;
        });
        return code[0];
    }

    private static String newMobile() {
        // "139" plus the clock's last 8 digits, zero-padded, gives an 11-digit number; for
        // example, a remainder of 4567 gives "13900004567".
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    private static boolean logged(String what) {
        // Looks only at log lines under tag "SCC", where the SDK writes init and server answers.
        return ShadowLog.getLogsForTag("SCC").stream().anyMatch(l -> l.msg.contains(what));
    }

    @Test
    public void initializeSetsChannelUdidConfigurationAndReportsSuccess() {
        assertEquals(1, ElvoViaCenterSDK.getChannelId());
        assertTrue(ElvoViaCenterSDK.getUDID().length() >= 8);
        assertTrue(AppCacheUtils.get(main).getString("configuration").contains("thirdPartyLogins"));
        assertTrue(logged("======初始化成功======"));
    }

    @Test
    public void loginScreenRegisterLogoutThenSavedTokenAndPasswordLogin() {
        SCCNewLoginActivity screen = openLoginScreen();
        assertEquals(View.VISIBLE, v(screen, "scc_dialog_login").getVisibility());
        v(screen, "scc_dialog_login_to_register").performClick();
        String name = "u" + System.nanoTime() % 100000000L;
        type(v(screen, "scc_dialog_register_account"), name);
        type(v(screen, "scc_dialog_register_pws"), "abc123");
        // A confirmation differing in one character must be refused on the client with a toast;
        // the matching one then registers.
        type(v(screen, "scc_dialog_register_affirm"), "abc124");
        v(screen, "scc_dialog_register_btn").performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(v(screen, "scc_dialog_register_affirm"), "abc123");
        v(screen, "scc_dialog_register_btn").performClick();
        closeRegisterSuccess(name);

        // C12 logout: the token line empties and the play status "0" goes to the server
        v(main, "but_loginout").performClick();
        // The token line empties at once on logout, while the play-status report with status "0"
        // reaches the server asynchronously.
        assertEquals("TOKEN: ", token());
        Wait.until("the server's answer to the play-status report 0", () -> logged("\"data\":{\"status\":\"0\"}"));

        // the saved account comes back with its token: pick it from the list, tick the agreement, log in by token
        screen = openLoginScreen();
        // The arrow opens a popup of saved accounts. Picking the first fills the name and shows
        // "SCSDKPWD" rather than the real password, and the login then goes by the saved token.
        v(screen, "scc_dialog_login_arrow_down").performClick();
        ListView list = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(name, text(v(screen, "scc_dialog_login_user")));
        assertEquals("SCSDKPWD", text(v(screen, "scc_dialog_login_pws")));
        v(screen, "scc_dialog_login_btn").performClick();
        // Without the agreement ticked, the click only shows a toast and sends no login.
        assertEquals("请先勾选用户协议", ShadowToast.getTextOfLatestToast());
        v(screen, "scc_dialog_login_agree").performClick();
        v(screen, "scc_dialog_login_btn").performClick();
        // Copied into an effectively final local so the lambda can use it, because screen is
        // reassigned.
        SCCNewLoginActivity tokenScreen = screen;
        Wait.until("the token login", () -> tokenScreen.isFinishing() && token().matches(TOKEN));

        v(main, "but_loginout").performClick();
        screen = openLoginScreen();
        type(v(screen, "scc_dialog_login_user"), "abc");
        v(screen, "scc_dialog_login_btn").performClick();
        // A 3-character name fails the 6 to 15 length check before any request is made.
        assertEquals("请输入6-15位用户名", ShadowToast.getTextOfLatestToast());
        type(v(screen, "scc_dialog_login_user"), name);
        type(v(screen, "scc_dialog_login_pws"), "wrong1");
        v(screen, "scc_dialog_login_btn").performClick();
        // The server's refusal is shown as "Fail:" followed by its message, and the token line
        // stays empty.
        Wait.until("the refusal", () -> "Fail:密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("TOKEN: ", token());
        type(v(screen, "scc_dialog_login_pws"), "abc123");
        v(screen, "scc_dialog_login_btn").performClick();
        SCCNewLoginActivity pwdScreen = screen;
        Wait.until("the password login", () -> pwdScreen.isFinishing() && token().matches(TOKEN));
    }

    @Test
    public void loginScreenPhoneCodeRegistersThenResetPasswordAndLogin() {
        String mobile = newMobile();
        SCCNewLoginActivity screen = openLoginScreen();
        v(screen, "scc_dialog_login_to_CodeLogin").performClick();
        type(v(screen, "scc_dialog_login_phone_num"), mobile);
        v(screen, "scc_dialog_login_phone_get").performClick();
        // The get-code button is disabled right after the click.
        assertFalse(v(screen, "scc_dialog_login_phone_get").isEnabled());
        // The first code logged for this new number; the later password reset must use the second,
        // since the first stays in the log.
        type(v(screen, "scc_dialog_login_phone_code"), smsCode(mobile, 1));
        v(screen, "scc_dialog_login_phone_agree").performClick();
        v(screen, "scc_dialog_login_phone_btn").performClick();
        // Code login with an unknown number registers it, so the success dialog names the mobile
        // number as the account.
        closeRegisterSuccess(mobile);
        v(main, "but_loginout").performClick();

        screen = openLoginScreen();
        v(screen, "scc_dialog_login_to_changePws").performClick();
        type(v(screen, "scc_dialog_codepws_phone"), mobile);
        v(screen, "scc_dialog_codepws_get").performClick();
        type(v(screen, "scc_dialog_codepws_code"), smsCode(mobile, 2));
        v(screen, "scc_dialog_codepws_btn").performClick();
        SCCNewLoginActivity s = screen;
        // A correct code switches to the new-password panel; saving the new password brings back
        // the account panel with a success toast.
        Wait.until("the new-password panel", () -> v(s, "scc_dialog_changepws").getVisibility() == View.VISIBLE);
        type(v(screen, "scc_dialog_changepws_pws"), "newpw123");
        type(v(screen, "scc_dialog_changepws_affirm"), "newpw123");
        v(screen, "scc_dialog_changepws_btn").performClick();
        Wait.until("the account panel", () -> v(s, "scc_dialog_login").getVisibility() == View.VISIBLE);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        type(v(screen, "scc_dialog_login_user"), mobile);
        type(v(screen, "scc_dialog_login_pws"), "newpw123");
        v(screen, "scc_dialog_login_agree").performClick();
        v(screen, "scc_dialog_login_btn").performClick();
        Wait.until("the login with the new password", () -> s.isFinishing() && token().matches(TOKEN));
    }

    @Test
    public void loginScreenCustomerPanelAndOneKeyRegister() {
        SCCNewLoginActivity screen = openLoginScreen();
        v(screen, "scc_dialog_login_kefu").performClick();
        assertEquals(View.VISIBLE, v(screen, "scc_dialog_kefu").getVisibility());
        // The customer-service numbers arrive from the server after the panel opens, hence the
        // wait before checking both.
        Wait.until("the customer-service numbers", () -> text(v(screen, "scc_dialog_kefu_qq")).equals("800000001"));
        assertEquals("4000000000", text(v(screen, "scc_dialog_kefu_phone")));
        v(screen, "scc_dialog_kefu_back").performClick();
        assertEquals(View.VISIBLE, v(screen, "scc_dialog_login").getVisibility());

        screen.hideAllToShowTarget(7, 1); // the one-key panel, which login types other than "1" open from "register"
        // The account shown on the one-key panel before the click is the one the success dialog
        // must name.
        String account = text(v(screen, "scc_dialog_one_account"));
        v(screen, "scc_dialog_one_btn").performClick();
        closeRegisterSuccess(account);
    }

    @Test
    public void mainLoginDialogPagesRegisterGuestPhoneAndAccountLogin() {
        SCCNewLoginActivity screen = openLoginScreen(); // hands MainActivity's login listener to the SDK
        // Opening the screen set the login listener that getSCCLoginListener returns; finishing
        // the screen leaves the dialog as the only login surface.
        screen.finish();
        SCCMainDialogSCC dialog = new SCCMainDialogSCC(main, ElvoViaCenterSDK.getSCCLoginListener());
        dialog.show(true); // as doLogin does when elvovia_LOGIN_TYPE is "0"
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, v(dialog, "fl_ch_home_page").getVisibility());

        v(dialog, "but_ch_customer_service").performClick();
        assertEquals(View.VISIBLE, v(dialog, "ll_ch_customer_service_page").getVisibility());
        Wait.until("the customer-service numbers", () -> text(v(dialog, "tv_ch_customer_qq")).equals("800000001"));
        assertEquals("4000000000", text(v(dialog, "tv_ch_customer_phone")));
        v(dialog, "but_ch_cust_ser_get_back").performClick();
        v(dialog, "but_ch_forget_password").performClick();
        // Forgot-password starts an activity from the application context, with the title passed
        // as an extra.
        assertEquals("忘记密码", shadowOf(main.getApplication()).getNextStartedActivity().getStringExtra("title"));

        v(dialog, "but_ch_register").performClick();
        assertEquals(View.VISIBLE, v(dialog, "ll_ch_register_page").getVisibility());
        String name = "m" + System.nanoTime() % 100000000L;
        type(v(dialog, "et_reg_account"), name);
        type(v(dialog, "et_reg_password"), "abc123");
        type(v(dialog, "et_again_reg_password"), "abc123");
        ((CheckBox) v(dialog, "check_main_login_sev")).setChecked(true);
        v(dialog, "but_ch_reg_register").performClick();
        Wait.until("the register login", () -> token().matches(TOKEN) && !dialog.isShowing());

        v(main, "but_loginout").performClick();
        SCCMainDialogSCC again = new SCCMainDialogSCC(main, ElvoViaCenterSDK.getSCCLoginListener());
        again.show(true);
        v(again, "iv_history_account").performClick();
        ListView history = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        history.performItemClick(history.getChildAt(0), 0, 0);
        assertEquals(name, text(v(again, "et_account")));
        // As on the login screen, the history pick shows "SCSDKPWD"; typing the real password over
        // it makes this an account login.
        assertEquals("SCSDKPWD", text(v(again, "et_password")));
        type(v(again, "et_password"), "abc123");
        v(again, "but_ch_login_game").performClick();
        Wait.until("the account login", () -> token().matches(TOKEN) && !again.isShowing());

        v(main, "but_loginout").performClick();
        SCCMainDialogSCC guest = new SCCMainDialogSCC(main, ElvoViaCenterSDK.getSCCLoginListener());
        guest.show(true);
        v(guest, "but_ch_one_key_regr").performClick();
        closeRegisterSuccess(null);

        v(main, "but_loginout").performClick();
        SCCMainDialogSCC phone = new SCCMainDialogSCC(main, ElvoViaCenterSDK.getSCCLoginListener());
        phone.show(true);
        v(phone, "but_ch_phone_login").performClick();
        assertEquals(View.VISIBLE, v(phone, "ll_ch_phone_register_page").getVisibility());
        String mobile = newMobile();
        type(v(phone, "et_ch_phone_number"), mobile);
        v(phone, "ll_ch_auth_code_click").performClick();
        type(v(phone, "et_ch_auth_code"), smsCode(mobile, 1));
        v(phone, "but_ch_phone_register").performClick();
        // The SMS code comes from the log as in the screen's code login; a new number logs in and
        // the dialog closes.
        Wait.until("the phone login", () -> token().matches(TOKEN) && !phone.isShowing());
    }

    @Test
    public void payAndRoleUploadBeforeLoginOpenTheLoginScreen() {
        v(main, "but_pay").performClick();
        // Before login, pay and role upload each open the login screen instead of acting.
        assertEquals(SCCNewLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        SConsts.IsQuickLogining = false; // that screen is left unused
        v(main, "but_upload_info").performClick();
        assertEquals(SCCNewLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainLoginDialogHearsTheThirdPartyLoginAndLetsGoOfItsReceiver() {
        // A third-party login broadcast with a token the server does not know, so the token check
        // must end in onFailure.
        Intent third = new Intent(SConsts.DO_THIRD_LOGIN).putExtra("username", "third").putExtra("token", "no-such-token");
        SCCMainDialogSCC twice = new SCCMainDialogSCC(main, new SCCLoginListener());
        twice.show(true);
        twice.show(true);
        twice.dismiss(); // closed without a broadcast: nothing stays registered
        // Showing twice and then dismissing without a broadcast must leave no receiver for the
        // intent.
        assertFalse(shadowOf(main.getApplication()).hasReceiverForIntent(third));

        boolean[] checked = {false};
        SCCMainDialogSCC dialog = new SCCMainDialogSCC(main, new SCCLoginListener() {
            @Override
            public void onFailure() {
                checked[0] = true;
            }
        });
        // The listener's onFailure flag proves the receiver got the broadcast and ran the token
        // check.
        dialog.show(true); // the first show hears the broadcast
        main.sendBroadcast(third);
        Wait.until("the third-party token check", () -> checked[0]);
        dialog.dismiss(); // the receiver let itself go on the broadcast
        // After the broadcast, dismissing must again leave no receiver registered.
        assertFalse(shadowOf(main.getApplication()).hasReceiverForIntent(third));
    }

    /** The bean's two server times (it has no getters), "yyyy-MM-dd HH:mm:ss": an account made over a second ago. */
    private static void assertCreatedBeforeActive(SCUserBean user) throws Exception {
        // The fields are private and have no getters, so reflection reads them. Their "yyyy-MM-dd
        // HH:mm:ss" strings sort as text in time order, so "...10:00:00" compared with
        // "...10:00:01" is below zero.
        Field created = SCUserBean.class.getDeclaredField("createdTime"), active = SCUserBean.class.getDeclaredField("activeTime");
        created.setAccessible(true);
        active.setAccessible(true);
        String c = (String) created.get(user), a = (String) active.get(user);
        assertTrue(c + " / " + a, !c.isEmpty() && c.compareTo(a) < 0);
    }

    @Test
    public void loginsKeepTheAccountsCreatedAndActiveTimes() throws Exception {
        SCCNewLoginActivity screen = openLoginScreen();
        v(screen, "scc_dialog_login_to_register").performClick();
        String name = "t" + System.nanoTime() % 100000000L;
        type(v(screen, "scc_dialog_register_account"), name);
        type(v(screen, "scc_dialog_register_pws"), "abc123");
        type(v(screen, "scc_dialog_register_affirm"), "abc123");
        v(screen, "scc_dialog_register_btn").performClick();
        closeRegisterSuccess(name);
        // The times have second precision, so waiting more than a second puts the next login's
        // active time in a later second than the creation time.
        Thread.sleep(1100);

        v(main, "but_loginout").performClick();
        SCCNewLoginActivity again = openLoginScreen(); // the login screen's task
        type(v(again, "scc_dialog_login_user"), name);
        type(v(again, "scc_dialog_login_pws"), "abc123");
        v(again, "scc_dialog_login_agree").performClick();
        v(again, "scc_dialog_login_btn").performClick();
        Wait.until("the screen's login", () -> again.isFinishing() && token().matches(TOKEN));
        assertCreatedBeforeActive(ElvoViaManage.getInstance().getUser().get(0));

        SCUserBean[] got = {null};
        SCCLoginListener keep = new SCCLoginListener() {
            @Override
            public void onSuccess(SCUserBean user) {
                got[0] = user;
            }
        };
        // Map.of returns an immutable map, so it is copied into a HashMap before being handed to
        // the task.
        new SCCLoginTaskSCC(main, SCCApi.LOGIN, new HashMap<>(Map.of("userName", name, "password", "abc123")), keep,
                new SCCMainDialogSCC(main, keep), 1).start(); // the main dialog's task
        Wait.until("the main dialog's login", () -> got[0] != null);
        assertCreatedBeforeActive(got[0]);
        got[0] = null;
        // The same login run through SCCSwGetPhoneTaskSCC must also keep both times.
        new SCCSwGetPhoneTaskSCC(main, SCCApi.LOGIN, new HashMap<>(Map.of("userName", name, "password", "abc123")), keep,
                new SCCMainDialogSCC(main, keep), 1).start();
        Wait.until("the other login task", () -> got[0] != null);
        assertCreatedBeforeActive(got[0]);
    }

    @Test
    public void quickLoginAfterRestartUsesTheStoredToken() {
        SCCNewLoginActivity screen = openLoginScreen();
        screen.hideAllToShowTarget(7, 1);
        v(screen, "scc_dialog_one_btn").performClick();
        closeRegisterSuccess(null);
        String first = token(), account = SConsts.CUR_USERNAME;

        main.finish();
        // finish plus startDemo acts as a process restart: the statics are cleared and the token
        // line is empty, but what the SDK stored for quick login remains.
        startDemo(); // a restart without logout
        assertEquals("TOKEN: ", token());
        v(main, "but_login").performClick();
        // Idling runs the work the click posted, so the quick-login banner is showing before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner.isShowing());
        assertEquals(account, text(v(banner, "sc_dialog_quick_login_account")));
        // Three seconds of main-looper time let the banner's delayed login fire; the new token
        // must differ from the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Wait.until("the quick login", () -> token().matches(TOKEN) && !token().equals(first));
    }

    @Test
    public void backKeyAsksToExitAndCancelKeepsTheGame() {
        // onKeyDown returns true for back, meaning it was handled by showing the exit dialog
        // instead of finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("亲爱的主人，您确定要退出嘛~", shadowOf(exit).getMessage().toString());
        assertEquals("退出游戏", exit.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The negative button exits; the positive one only closes the dialog, and the activity
        // must not be finishing.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }
}
