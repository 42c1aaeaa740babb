/*
 * Robolectric tests for the carrier one-click login kit, each starting from sim(), which builds an
 * Activity with a ready SIM and a given operator code and then initializes the kit. k1 opens the
 * login page in landscape after the UI config kit has styled it, and checks its sizes, hidden
 * views, agreement text and close callback. k2 rebuilds the request JSON's MD5 package signature
 * and SHA-256 sign here and compares them field by field. The remaining tests pin the sorted
 * parameter join, the two IVs AesCipher uses, and the operator-to-carrier strings that
 * SCCAPStoStart reports.
 */
package com.ixrenix.jiyansdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Build;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvovia.center.demo.Wait;
import com.ixrenix.jiyansdk.ui.LoginActivity;
import com.ixrenix.jiyansdk.ui.LoginActivityCallback;
import com.ixrenix.jiyansdk.unicom.guess.crypto.AesCipher;
import com.ixrenix.jiyansdk.unicom.guess.request.RequestBuilder;
import com.ixrenix.jiyansdk.unicom.guess.request.SortedParams;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.velvaro.sys.sdk.aps.aws.SCCAPStoStart;
import com.velvaro.sys.sdk.aps.ui.NewConfigUI;
import com.velvaro.sys.sdk.utils.ResourceUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The carrier kit: K1 the page styled by the UI config kit, K2 the request builder and its crypto rules. */
@RunWith(RobolectricTestRunner.class)
public class CarrierKitTest {

    /**
     * The SIM state and operator code are set before initJiYanSDK runs. Each call builds a fresh
     * Activity, so the loop test gets a new one per case.
     */
    private Activity sim(String mccMnc) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TelephonyManager tm = activity.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator(mccMnc);
        AuthHelper.initJiYanSDK(activity.getApplication(), null);
        return activity;
    }

    /**
     * Masking with 0xff keeps each byte in 0..255, so every byte gives two lowercase hex digits;
     * for example byte -1 becomes 255 and prints as "ff".
     */
    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    @Test
    @Config(qualifiers = "land")
    public void k1_landscapeConfigStylesThePageAndHostsTheCustomView() {
        // Operator code 46001 is the one whose privacy line the k1 assertions expect.
        Activity game = sim("46001");
        // Called before startLoginActivity; the assertions on the page below check its landscape
        // styling.
        NewConfigUI.configLandscapeDialog(game);
        List<String> events = new ArrayList<>();
        AuthHelper.startLoginActivity(game, null, new LoginActivityCallback() {
            public void oneClickLoginCompletion(String token) { events.add("token"); }
            public void aExceptionOccurred(JiYanException e) { events.add(e.getCode()); }
            public void clickedCloseButton() { events.add("close"); }
            public void clickedSwitchAccountButton() { events.add("switch"); }
        });
        // Robolectric only records the start request, so the intent is taken from the shadow and
        // the page is built and run through its lifecycle by hand.
        Intent intent = shadowOf(game).getNextStartedActivity();
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Wait.until("the page's layout", () -> true);
        View frame = page.findViewById(ResourceUtils.getId(page, "one_login_FF")); // the landscape dialog
        int w = page.getResources().getDisplayMetrics().widthPixels;
        // The expected width repeats the integer division first: with w = 800, 800 / 6 = 133,
        // times 2.5 is 332.5, cast to 332.
        assertEquals((int) (w / 6 * 2.5), frame.getLayoutParams().width);
        assertEquals(View.GONE, page.findViewById(ResourceUtils.getId(page, "switch_account_button")).getVisibility());
        assertEquals(View.GONE, page.findViewById(ResourceUtils.getId(page, "slogan_text")).getVisibility());
        assertTrue(((TextView) page.findViewById(ResourceUtils.getId(page, "privacy_text"))).getText().toString()
                .startsWith("登录注册代表同意《中国联通认证服务协议》、《用户协议》&《隐私协议》"));
        ViewGroup custom = page.findViewById(ResourceUtils.getId(page, "custom_view"));
        assertTrue(custom.getChildAt(0).findViewById(ResourceUtils.getId(page, "v_scc_user_login")) instanceof LinearLayout);
        CharSequence agreement = ((TextView) custom.findViewById(ResourceUtils.getId(page, "v_scc_tv"))).getText();
        // The agreement text in the custom view carries three clickable spans.
        assertEquals(3, ((Spanned) agreement).getSpans(0, agreement.length(), ClickableSpan.class).length);
        page.onBackPressed();
        // The list records every callback in order, so "[close]" also shows that no token, error
        // or switch event fired on back press.
        assertEquals("[close]", events.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void k2_requestJsonCarriesTheSignedFieldsAndTheWrappedKey() throws Exception {
        Activity app = sim("46000");
        String pkg = app.getPackageName();
        // The package signature is replaced before the request is built, so packsign must be the
        // hex MD5 of exactly these signature bytes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).signatures =
                new Signature[] {new Signature("3082010a0282010100c0ffee")};
        JSONObject json = new JSONObject(RequestBuilder.buildRequestJson(app, 1));
        String pkgSign = hex(MessageDigest.getInstance("MD5").digest(new Signature("3082010a0282010100c0ffee").toByteArray()));
        assertEquals(pkgSign, json.getString("packsign"));
        assertEquals(pkg, json.getString("packname"));
        assertEquals("1", json.getString("business_type"));
        // fp is Base64 of UTF-8 text that must include the device model and build fingerprint.
        String fp = new String(Base64.getDecoder().decode(json.getString("fp")), StandardCharsets.UTF_8);
        assertTrue(fp.contains(Build.MODEL) && fp.contains(Build.FINGERPRINT));
        // The key field decodes to 16 lowercase hex characters.
        assertTrue(new String(Base64.getDecoder().decode(json.getString("key"))).matches("[0-9a-f]{16}"));
        // The sign input joins the sent values in this fixed order: business type "1", client_id,
        // a constant, fp and key as their Base64 strings, the package, pkgSign, timeStamp and a
        // closing constant.
        String signed = "1" + json.getString("client_id") + "30100jsonp" + json.getString("fp") + json.getString("key")
                + pkg + pkgSign + json.getString("timeStamp") + "3.3.0AR00B0618";
        assertEquals(hex(MessageDigest.getInstance("SHA-256").digest(signed.getBytes(StandardCharsets.UTF_8))), json.getString("sign"));
        // Business type 2 leaves the business_type field out of the request.
        assertFalse(new JSONObject(RequestBuilder.buildRequestJson(app, 2)).has("business_type"));
    }

    @Test
    public void sortedJoinOrdersKeys() {
        // Keys come out in alphabetical order with values written as text (1, x, true); input that
        // isn't JSON yields an empty string.
        assertEquals("a=1&b=x&c=true", SortedParams.join("{\"c\":true,\"a\":1,\"b\":\"x\"}", "&"));
        assertEquals("", SortedParams.join("not json", "&"));
    }

    @Test
    public void aesEncryptUsesZeroIvAndSpacedBase64_decryptUsesAsciiZeroIv() throws Exception {
        String key = "0123456789abcdef", text = "一键登录 carrier request body, long enough for spaced groups";
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // new byte[16] is sixteen zero bytes, the IV that encrypt is expected to use.
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(new byte[16]));
        String expected = Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        String encrypted = AesCipher.encrypt(text, key);
        assertTrue(encrypted.contains(" ")); // a space after every 15 groups
        // With the spaces removed, the output must equal standard Base64 of the same ciphertext.
        assertEquals(expected, encrypted.replace(" ", ""));

        // The reply is encrypted with sixteen ASCII '0' characters as IV, which differs from the
        // encrypt IV, so decrypt recovers the text only if it uses this one.
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"),
                new IvParameterSpec("0000000000000000".getBytes()));
        String reply = Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        assertEquals(text, AesCipher.decrypt(reply, key));
        // A wrong key makes decrypt return null rather than throw.
        assertNull(AesCipher.decrypt(reply, "fedcba9876543210"));
    }

    @Test
    public void operatorsAreSentAsCarrierStrings_telecomWithItsAuthCode_noSimSendsNothing() {
        // Each row pairs an operator code with the carrier string the callback must report.
        String[][] cases = {{"46000", "mobile"}, {"46001", "unicom"}, {"46011", "telecom"}};
        for (String[] c : cases) {
            sim(c[0]);
            AuthHelper.newToken(com.ixrenix.jiyansdk.utils.NetworkInfo.getOperatorType()); // as the page does per token
            List<String> sent = new ArrayList<>();
            SCCAPStoStart.authLoginBySW("tok", null, (token, carrier, authCode) -> sent.add(token + "|" + carrier + "|" + authCode));
            // Only the telecom case reads an auth code from GlobalAuthInfo, and it must be 32
            // characters; the other carriers send an empty auth code.
            String authCode = "telecom".equals(c[1]) ? GlobalAuthInfo.getAuthCode() : "";
            assertEquals("telecom".equals(c[1]), authCode.length() == 32);
            // Exactly one callback per call, formatted as token, carrier and auth code joined by
            // "|".
            assertEquals("[tok|" + c[1] + "|" + authCode + "]", sent.toString());
        }
        Activity none = sim("46000");
        // The SIM is marked absent after sim() has initialized the kit, and the callback must then
        // never fire.
        shadowOf(none.getApplication().getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        List<String> sent = new ArrayList<>();
        SCCAPStoStart.authLoginBySW("tok", null, (token, carrier, authCode) -> sent.add(carrier));
        assertTrue(sent.isEmpty());
    }
}
