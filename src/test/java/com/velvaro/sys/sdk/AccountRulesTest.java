/*
 * Robolectric tests of the account-side rules: name, password and mobile checks, the saved-account
 * list that merges a JSON store with a name-plus-token store, two toast dialogs shown in sequence,
 * downloads with and without a Content-Length, and how HTTP reply codes reach listener callbacks.
 * Before each test, setUp builds an activity, registers it and an app id with the SDK, and
 * prepares SpUtil, so the store tests can write SCC_USER. The helpers post and form turn a request
 * into the ordered list of callbacks it reached, and each call blocks until onFinish arrives.
 */
package com.velvaro.sys.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;

import com.elvovia.center.demo.Wait;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCDownloadListener;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.FormVerifyUtils;
import com.velvaro.sys.sdk.utils.SpUtil;
import com.velvaro.sys.sdk.utils.UtilTools;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The rules the account jobs rest on: form checks, the saved-account store, HttpTask's reply-code routing. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Before
    public void setUp() {
        // A fully set-up activity is needed because the SDK and SpUtil below take it as their
        // context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ElvoViaCenterSDK.setSCActivity(activity);
        ElvoViaCenterSDK.setmAppId(1001);
        // SpUtil has to be initialised before any test reads or writes SCC_USER through it or
        // through UtilTools.
        SpUtil.getInstance().init(activity, SConsts.SCC_USER);
    }

    @Test
    public void formChecksBoundNameAndPasswordLengthAndMobileShape() {
        // User names must be 6 to 15 characters: 5 and 16 are refused, 6 and 15 pass.
        assertFalse(FormVerifyUtils.checkUserName("abcde"));
        assertTrue(FormVerifyUtils.checkUserName("abcdef"));
        assertTrue(FormVerifyUtils.checkUserName("abcdefghijklmno"));
        assertFalse(FormVerifyUtils.checkUserName("abcdefghijklmnop"));
        // A null name returns false and does not throw.
        assertFalse(FormVerifyUtils.checkUserName(null));
        // Passwords must be 6 to 30 characters: 5 and 31 are refused.
        assertFalse(FormVerifyUtils.checkPassword("12345"));
        assertTrue(FormVerifyUtils.checkPassword("123456"));
        assertTrue(FormVerifyUtils.checkPassword("123456789012345678901234567890"));
        assertFalse(FormVerifyUtils.checkPassword("1234567890123456789012345678901"));
        // A mobile must be exactly 11 characters and start with 1; 10 digits or a leading 2 fail.
        assertTrue(FormVerifyUtils.checkMobile("13900000000"));
        assertFalse(FormVerifyUtils.checkMobile("1390000000"));
        assertFalse(FormVerifyUtils.checkMobile("23900000000"));
        // A leading space is refused, so the check does not trim its input.
        assertFalse(FormVerifyUtils.checkMobile(" 13900000000"));
    }

    /**
     * Renders each saved user as name=token in store order, so a single list comparison checks
     * both the order and the tokens.
     */
    private static List<String> names() {
        List<String> out = new ArrayList<>();
        for (SCUserBean u : ElvoViaManage.getInstance().getUser()) {
            out.add(u.getUserName() + "=" + u.getToken());
        }
        return out;
    }

    private static SCUserBean user(String name, String token) {
        SCUserBean u = new SCUserBean();
        u.setUserName(name);
        u.setToken(token);
        return u;
    }

    @Test
    public void savedAccountStoreMergesBothStoresPutsNewestFirstAndRemovesFromTheJsonOnly() {
        // The JSON store holds alpha with t1 and an entry with an empty name; that entry is absent
        // from every expected list below, so nameless entries are dropped.
        SpUtil.getInstance().putString(SConsts.SCC_USER, "[{\"userName\":\"alpha\",\"token\":\"t1\"},{\"userName\":\"\",\"token\":\"x\"}]");
        UtilTools.updateUserNameList("alpha");
        // The name-list store gives alpha the token old, but the asserts expect t1, so the JSON
        // entry wins over the name-list token for the same name.
        UtilTools.saveUserToken("alpha", "old");
        UtilTools.updateUserNameList("beta");
        UtilTools.saveUserToken("beta", "t2");
        ElvoViaManage store = ElvoViaManage.getInstance();
        store.initUSer();
        // JSON entries come first, then names found only in the name list (beta) are appended.
        assertEquals(Arrays.asList("alpha=t1", "beta=t2"), names());
        // getTokenByUserName agrees with the merged list and returns the JSON token, not old.
        assertEquals("t1", UtilTools.getTokenByUserName("alpha"));

        // Removing beta and adding gamma changes only the JSON side, and the newest user is placed
        // at the front.
        store.removeUserByAccount("beta");
        store.setUser(user("gamma", "t3"));
        assertEquals(Arrays.asList("gamma=t3", "alpha=t1"), names());
        store.initUSer(); // the name list still holds beta, so it comes back after the JSON entries
        assertEquals(Arrays.asList("gamma=t3", "alpha=t1", "beta=t2"), names());
    }

    @Test
    public void toastDialogsShownOneAfterTheOtherBothClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ElvoViaManage.getInstance().ToastDialog(activity, "一", 0, 0);
        Dialog first = ShadowDialog.getLatestDialog();
        // Advances the main looper's clock by one second before the second dialog opens, so the
        // two dialogs overlap in time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ElvoViaManage.getInstance().ToastDialog(activity, "二", 0, 0);
        Dialog second = ShadowDialog.getLatestDialog();
        // Four more seconds must be enough for both dialogs to close; the second one must not
        // leave the first one open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(first.isShowing());
        assertFalse(second.isShowing());
    }

    /** Which callbacks a reply reaches, in order. */
    private static List<String> post(String url, Map<String, String> params) {
        // Each callback appends a tag, so the list records both which callbacks ran and in what
        // order.
        List<String> calls = new ArrayList<>();
        SCCHttpUtils.post(url, params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                calls.add("success:" + response.optString("code"));
            }

            @Override
            public void onSuccessButUn18UnEnter(String msg) {
                // Only the first four characters are kept, so the assert does not depend on the
                // rest of the message; a message shorter than four characters would throw here.
                calls.add("un18:" + msg.substring(0, 4));
            }

            @Override
            public void onFailure(String code, String msg) {
                calls.add("failure:" + code + ":" + msg);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
        // Blocks until onFinish has run. Every expected list ends with finish, so the reply is
        // complete when this returns.
        Wait.until(url, () -> calls.contains("finish"));
        return calls;
    }

    /**
     * Takes alternating keys and values; an odd count throws when kv[i + 1] runs past the end.
     */
    private static Map<String, String> form(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void downloadsEndWithAndWithoutAContentLength() throws Exception {
        // Marks external storage as mounted before any download is started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Port 0 lets the system pick a free port. sendResponseHeaders with length 0 makes
        // HttpServer use chunked encoding, so this reply carries no Content-Length.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0); // no Content-Length
            ex.getResponseBody().write(new byte[2048]);
            ex.close();
        });
        chunked.start();
        List<String> calls = new ArrayList<>();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // The first URL is served by the SDK's base server and is expected to yield 4096 bytes;
        // the second is the local chunked server, which yields 2048.
        for (String url : new String[] {SCCApi.BASE_URL + "download/a.bin", "http://127.0.0.1:" + chunked.getAddress().getPort() + "/b.bin"}) {
            // The target file name is the URL's last five characters, a.bin and b.bin.
            SCCHttpUtils.download(url, new File(dir, url.substring(url.length() - 5)), new SCCDownloadListener() {
                @Override
                public void onSuccess(File file) {
                    calls.add("success:" + file.length());
                }

                @Override
                public void onFinish() {
                    calls.add("finish");
                }
            });
            Wait.until(url, () -> calls.contains("finish"));
            // Removing finish lets the next pass wait for its own download's onFinish.
            calls.remove("finish");
        }
        chunked.stop(0);
        // Only onSuccess and onFinish are overridden, so the list holds just the file sizes, in
        // download order.
        assertEquals(Arrays.asList("success:4096", "success:2048"), calls);
        // Waits until no thread's stack still shows SCCDownloadTask$1.run, so progress threads
        // from this test do not carry into later tests.
        Wait.until("the progress threads' end", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> Arrays.toString(t.getStackTrace()).contains("SCCDownloadTask$1.run")));
    }

    @Test
    public void replyCodesRouteToSuccessMinorSuccessMinorBlockFailureOrFinishOnly() {
        // A fresh name such as r23456789 (nanoTime 123456789 mod 100000000) keeps registration
        // from colliding with an earlier run.
        String name = "r" + System.nanoTime() % 100000000L;
        // Registration replies with code 1, which reaches onSuccess and then onFinish.
        assertEquals(Arrays.asList("success:1", "finish"), post(SCCApi.REG, form("userName", name, "password", "abc123")));
        // A wrong password reaches onFailure with code 0 and the server's message, then onFinish.
        assertEquals(Arrays.asList("failure:0:密码错误", "finish"), post(SCCApi.LOGIN, form("userName", name, "password", "nope12")));
        // The flag is cleared here so the assert after the second login proves that login set it.
        SCCApi.UN18_FLAG = false;
        List<String> login = new ArrayList<>();
        // Only onSuccess is overridden; it takes the token from data.token in the reply.
        SCCHttpUtils.post(SCCApi.LOGIN, form("userName", name, "password", "abc123"), new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                login.add(response.optJSONObject("data").optString("token"));
            }
        });
        Wait.until("the token", () -> !login.isEmpty());
        // a minor's certification is answered with code 10, and the minor's later logins with code 11
        assertEquals(Arrays.asList("un18:根据国家", "finish"),
                post(SCCApi.BIND_NAMEIDCARD, form("token", login.get(0), "name", "张三", "cardNo", "110101201501011234")));
        // Code 11 still reaches onSuccess rather than onSuccessButUn18UnEnter, and it sets
        // UN18_FLAG.
        assertEquals(Arrays.asList("success:11", "finish"), post(SCCApi.LOGIN, form("userName", name, "password", "abc123")));
        assertTrue(SCCApi.UN18_FLAG);
        // An unknown path reaches neither onSuccess nor onFailure, only onFinish.
        assertEquals(Arrays.asList("finish"), post(SCCApi.BASE_URL + "no/such.do", null));
        // UN18_FLAG is static, so it is reset to keep later tests from seeing this test's minor
        // login.
        SCCApi.UN18_FLAG = false;
    }
}
