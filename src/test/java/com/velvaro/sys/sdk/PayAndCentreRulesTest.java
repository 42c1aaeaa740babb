/*
 * Robolectric tests of the rules beneath the pay and after-login jobs: the pay-info text and how
 * it parses back, a refused order shown as a pay failure, the name and ID checks on the
 * certification screen and dialog, an ad popup shown again after closing, the game-update target
 * (store app, else web page), and floating balls with empty menus. Before each test, startDemo
 * resets the static login state in SConsts and builds the demo MainActivity that most tests act
 * on.
 */
package com.velvaro.sys.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.elvovia.center.demo.MainActivity;
import com.elvovia.center.demo.Wait;
import com.velvaro.sys.sdk.activity.SCCCertificationActivity;
import com.velvaro.sys.sdk.bean.SCAdPopBean;
import com.velvaro.sys.sdk.bean.SCPayInfoBean;
import com.velvaro.sys.sdk.dialog.SCCADPopwindowDialogSCC;
import com.velvaro.sys.sdk.dialog.SCCVersionAndAuthenticationDialogSCC;
import com.velvaro.sys.sdk.utils.AppCacheUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.viewlibs.SCCCertificationDialogSCC;
import com.velvaro.sys.sdk.widget.SCCConfigurableFloatView;
import com.velvaro.sys.sdk.widget.SCCFloatingToastView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Rules under the pay and after-login jobs: the pay-info text, the order failure, the certification forms, the update target. */
@RunWith(RobolectricTestRunner.class)
public class PayAndCentreRulesTest {

    private MainActivity main;

    @Before
    public void startDemo() {
        // These SConsts fields are static and outlive a single test, so each test starts logged
        // out with no token or user id.
        SConsts.IsQuickLogining = false;
        SConsts.CUR_TOKEN = "";
        SConsts.CUR_UID = "";
        SConsts.LOGIN_USEID = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void payInfoRoundTripsThroughItsReportText() {
        SCPayInfoBean bean = new SCPayInfoBean();
        bean.setCpOrderID("110100101");
        bean.setMoney("6");
        bean.setRoleName("射手");
        bean.setServerID("16");
        bean.setProductName("宝刀");
        bean.setExtension("透传过去了");
        // toString lists all nine fields in a fixed order, and unset ones appear as empty values
        // rather than being left out.
        String text = bean.toString();
        assertEquals("cpOrderID=110100101&money=6&roleID=&roleName=射手&serverID=16&serverName=&productName=宝刀"
                + "&productDesc=&extension=透传过去了", text);
        // report parses the text back into nine entries, keyed by the bean's ...NE getters rather
        // than by literal names.
        Map<String, String> report = bean.report(text);
        assertEquals(9, report.size());
        assertEquals("宝刀", report.get(bean.getProductNE()));
        assertEquals("", report.get(bean.getRoleIDNE()));
        assertEquals("透传过去了", report.get(bean.getExtensionNE()));
        assertEquals("", bean.report("a=b=c").get("a")); // a pair without exactly one '=' keeps an empty value
    }

    @Test
    public void refusedOrderReachesTheGameAsPayFailure() {
        ElvoViaCenterSDK.mLogined = true; // the SDK thinks so; the server knows no such token
        // The demo's pay button sends an order with a token the server does not know.
        main.findViewById(ResourceUtils.getId(main, "but_pay")).performClick();
        // The refusal reaches the game as the pay-failure toast.
        Wait.until("the refusal", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so no pay page opened for the refused order.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        ElvoViaCenterSDK.mLogined = false;
    }

    /**
     * A null dialog selects the certification activity's field ids; a dialog selects the dialog's
     * own ids.
     */
    private static void fill(Activity a, Dialog d, String name, String idCard, String button) {
        ((EditText) find(a, d, d != null ? "et_account_name" : "scc_activity_certification_name")).setText(name);
        ((EditText) find(a, d, d != null ? "et_account_identitycard" : "scc_activity_certification_id")).setText(idCard);
        find(a, d, button).performClick();
    }

    /**
     * Looks the id up by name through ResourceUtils, searching the dialog when one is given and
     * the activity otherwise.
     */
    private static View find(Activity a, Dialog d, String id) {
        return d != null ? d.findViewById(ResourceUtils.getId(a, id)) : a.findViewById(ResourceUtils.getId(a, id));
    }

    @Test
    public void certificationFormsRefuseAMissingNameAndABadIdLength() {
        SCCCertificationActivity screen = Robolectric.buildActivity(SCCCertificationActivity.class).setup().get();
        // A name of a single space gets the name prompt, so a blank name counts as missing.
        fill(screen, null, " ", "110101199001011234", "scc_activity_certification_btn");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        for (String id : new String[] {"11010119900101", "1101011990010112345"}) { // 14 and 19: the screen wants 15-18
            fill(screen, null, "张三", id, "scc_activity_certification_btn");
            assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(find(screen, null, "scc_activity_certification_btn").isEnabled()); // nothing was sent

        // An authentication-URL prompt whose confirm button opens the certification dialog checked
        // below.
        SCCVersionAndAuthenticationDialogSCC prompt = new SCCVersionAndAuthenticationDialogSCC(main);
        prompt.setPromptType(SCCVersionAndAuthenticationDialogSCC.PROMPT_AUTHEN_URL);
        prompt.show();
        prompt.findViewById(ResourceUtils.getId(main, "but_yh_confirm")).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // The latest dialog is the form opened by the prompt's confirm button.
        assertTrue(form instanceof SCCCertificationDialogSCC);
        fill(main, form, "张三", "123456789", "but_yh_confirm"); // the prompt's form wants more than 9
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // With a valid ID and an empty name, the dialog gives the name prompt.
        fill(main, form, "", "110101199001011234", "but_yh_confirm");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adPopupShowsAgainAfterItWasClosed() {
        SCAdPopBean ad = new SCAdPopBean();
        ad.setTitle("活动");
        SCCADPopwindowDialogSCC popup = new SCCADPopwindowDialogSCC(main, ad);
        // Showing, dismissing and showing again must leave the popup on screen; the final dismiss
        // closes its window.
        popup.show();
        popup.dismiss();
        popup.show();
        assertTrue(popup.isShowing());
        popup.dismiss();
    }

    @Test
    public void gameUpdateOpensTheStorePageElseTheWebPage() throws Exception {
        ElvoViaManage.getInstance().CheckGameVersion(main); // 5.0 is the newest: nothing opens
        // The check runs off the main thread, so the test sleeps and then drains the main looper
        // before asserting that nothing opened.
        Thread.sleep(1500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Lowering the installed versionName to 0.9 makes the same check find a newer version.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "0.9";
        ElvoViaManage.getInstance().CheckGameVersion(main);
        // peek leaves the intent in place, so getNextStartedActivity on the next line still
        // returns it.
        Wait.until("the update", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent store = shadowOf(main).getNextStartedActivity();
        // The first choice is an intent aimed at the store app's package with a deep-link URI that
        // carries the app id.
        assertEquals("com.taptap", store.getPackage());
        assertEquals(Uri.parse("taptap://taptap.com/app?app_id=10010&source=outer|update"), store.getData());
        assertEquals("游戏存在新版本请及时更新", ShadowToast.getTextOfLatestToast());

        // With activity checking on, an intent that resolves to no activity throws, so the store
        // intent fails and the code must fall back.
        shadowOf(main.getApplication()).checkActivities(true); // no store app installed; a browser is
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.taptap.cn/app/10010"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for the web page URL so only the fallback intent resolves.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        ElvoViaManage.getInstance().CheckGameVersion(main);
        Wait.until("the web page", () -> shadowOf(main).peekNextStartedActivity() != null);
        // The fallback opens the web page for the same app id.
        assertEquals(Uri.parse("https://www.taptap.cn/app/10010"), shadowOf(main).getNextStartedActivity().getData());
        // Restores the newest version so later tests see no update.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "5.0";
    }

    @Test
    public void floatingBallsWithoutMenuItemsShowAndDock() {
        // an empty setting list leaves the toast ball without items, as an empty server menu leaves the other
        AppCacheUtils.get(main).put("configuration", "{\"code\":1,\"msg\":\"ok\",\"data\":{\"setting\":[]}}");
        SCCFloatingToastView toastBall = new SCCFloatingToastView(main);
        toastBall.show();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the looper runs, the toast ball's view is attached to a window even with no menu
        // items.
        assertTrue(toastBall.getView().isAttachedToWindow());
        press(toastBall.getView());
        SCCConfigurableFloatView ball = new SCCConfigurableFloatView(main);
        ball.show();
        // The configurable ball takes the tap on its first child and must stay visible with an
        // empty menu.
        press(ball.getChildAt(0));
        assertEquals(View.VISIBLE, ball.getVisibility());
    }

    /** A tap on the ball: down and up in place, so it docks at the left edge. */
    private static void press(View ball) {
        // Down and up at the same point and time, with no move events, make a plain tap.
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
