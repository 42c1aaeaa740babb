/*
 * Exercises SdkClient's auth-token path under Robolectric. fetchAuth answers through a callback
 * with a JSON string, which the fetch helper parses into results and waits for. The tests cover a
 * fresh request followed by cached answers, the no-SIM error followed by finishing and cleaning up
 * the session, and a login that finds an SDK file it cannot load and deletes it.
 */
package com.unicom.xiaowo.account.shield.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.elvovia.center.demo.Wait;
import com.unicom.xiaowo.account.shield.f.AuthManager;
import com.unicom.xiaowo.account.shield.f.SdkFileManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** K3: the shield client's auth token (cache, else the request), its session control and its SDK loading. */
@RunWith(RobolectricTestRunner.class)
public class ShieldClientTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A CopyOnWriteArrayList, because the callback may add results on another thread while the
     * test thread polls the size.
     */
    private final List<JSONObject> results = new CopyOnWriteArrayList<>();

    /**
     * Notes the size before the call and returns the first result added after it, so each call
     * gets its own answer although results keeps every earlier one. A JSON parse failure inside
     * the callback is rethrown as an AssertionError.
     */
    private JSONObject fetch(int reqVer, String ext) {
        int before = results.size();
        SdkClient.getInstance().fetchAuth(app, 3000, reqVer, ext, r -> {
            try {
                results.add(new JSONObject(r));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Wait.until("the auth result", () -> results.size() > before);
        return results.get(before);
    }

    @Test
    public void tokenComesFromTheRequestThenFromTheCache() throws Exception {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        // A ready SIM with a line number lets the request go through. The number comes back
        // masked, keeping the first 3 and the last 4 digits: 13012345678 becomes 130****5678.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("13012345678");
        JSONObject first = fetch(1, "");
        assertEquals(0, first.getInt("resultCode"));
        assertEquals("CU", first.getString("operatorType"));
        JSONObject data = first.getJSONObject("resultData");
        assertEquals("130****5678", data.getString("mobile"));
        // operatorType sits at the top level ("CU"); inside resultData only msgId, accessCode and
        // the masked mobile are expected.
        assertTrue(data.has("msgId") && data.has("accessCode") && !data.has("operatorType"));

        JSONObject cached = fetch(1, ""); // fresh in the cache: answered at once, without the code
        assertEquals("调用成功", cached.getString("resultMsg"));
        // An equal expires value shows the second answer reuses the first token rather than a new
        // one.
        assertEquals(data.getLong("expires"), cached.getJSONObject("resultData").getLong("expires"));
        assertFalse(cached.getJSONObject("resultData").has("accessCode"));
        // With a non-empty ext, the answer carries the accessCode again, and it equals the first
        // request's code.
        assertEquals(data.getString("accessCode"), fetch(1, "ext").getJSONObject("resultData").getString("accessCode"));

        JSONObject renewed = fetch(2, ""); // another request version asks again
        // A different accessCode proves that request version 2 caused a new request.
        assertFalse(data.getString("accessCode").equals(renewed.getJSONObject("resultData").getString("accessCode")));
    }

    @Test
    public void noSimReportsTheError_finishAndCleanupEndTheSession() throws Exception {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        JSONObject error = fetch(1, "");
        // With the SIM absent, the result is code 10002 and resultData is an empty string, not an
        // object.
        assertEquals(10002, error.getInt("resultCode"));
        assertEquals("", error.getString("resultData"));

        // The session is taken before finishSession, so its state can still be checked after the
        // client has let it go.
        AuthManager.Session session = AuthManager.getInstance().getSession();
        SdkClient.getInstance().finishSession();
        assertFalse(session.isOpen()); // a finished session delivers no more results
        // A listener is set first so that cleanup can be seen to clear it as well as the session.
        SdkClient.getInstance().setListener(r -> { });
        SdkClient.getInstance().cleanup(app);
        assertNull(AuthManager.getInstance().getSession());
        assertNull(SdkClient.getInstance().getListener());
    }

    @Test
    public void loginCannotLoadTheSdkAndResetsIt() throws Exception {
        // A file in files/shield whose content is a first line and a payload that does not load;
        // login must delete it and leave no class loader.
        File sdk = new File(app.getFilesDir(), "shield/sdk.bin");
        sdk.getParentFile().mkdirs();
        Files.write(sdk.toPath(), "1.0.0\npayload".getBytes());
        SdkClient.getInstance().login(app, "appId", "appKey");
        assertFalse(sdk.exists());
        assertNull(SdkFileManager.getClassLoader());
    }
}
