/*
 * Robolectric tests, run under ElvoViaSApplication, check what the fusion SDK loads and how its
 * helpers behave. Covered are the plugin map and params from the assets, the order verifier's
 * accept and refuse cases, the Wi-Fi and lookup-page addresses, repeated play-time records and
 * crash-log writing. FusionJobsTest.resetSdk is called before every test.
 */
package com.elvovia.rh.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.elvovia.rh.sdk.a.ElvoViaSApplication;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.b.ElvoViaSOrderBean;
import com.elvovia.rh.sdk.u.DuPhoneGIPUtils;
import com.elvovia.rh.sdk.u.PhoneInfoUtil;
import com.elvovia.rh.sdk.u.record.RecordGameTime;
import com.elvovia.rh.sdk.v.ErrorLogHandler;
import com.elvovia.rh.sdk.v.ElvoViaPluginFactory;
import com.elvovia.rh.sdk.v.ElvoViaVCParams;
import com.elvovia.rh.sdk.v.ElvoViaVCPayOrderVerify;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/** What the fusion jobs rest on: the assets plugin list and params, the order server's replies, the device and record helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvoViaSApplication.class)
public class FusionRulesTest {

    @Test
    public void pluginListAndParamsComeFromTheAssets() throws Exception {
        // The plugin map is a private field, so reflection reads it and the test compares the
        // whole map: exactly keys 1 and 2, with no other plugin type.
        Field f = ElvoViaPluginFactory.class.getDeclaredField("supportedPlugins");
        f.setAccessible(true);
        Map<Integer, String> expected = new HashMap<>();
        expected.put(1, "com.elvovia.fuses.sdk.ElvoViaCenterUser");
        expected.put(2, "com.elvovia.fuses.sdk.ElvoViaCenterPay");
        assertEquals(expected, f.get(ElvoViaPluginFactory.getInstance()));
        assertNull(ElvoViaPluginFactory.getInstance().initPlugin(3)); // a type the list doesn't name

        ElvoViaVSDK sdk = ElvoViaVSDK.getInstance();
        assertEquals("1001", sdk.getAppID());
        assertEquals("a1b2c3d4e5f6", sdk.getAppKey());
        assertEquals("1", sdk.getCurrChannel());
        assertEquals("5", sdk.getSDKVersionCode());
        ElvoViaVCParams params = sdk.getCHSYSParams();
        assertTrue(params.getBoolean("DEBUG_MODES"));
        assertEquals(1001, (int) params.getInt("ELVOVIA_CENTER_APPID"));
        assertFalse(params.getBoolean("SCC_CENTER_ShowSplash"));
        // Only the upper-case center app ID is in the params; this lower-case key is absent, so
        // contains is false and getInt gives null instead of throwing.
        assertFalse(params.contains("elvovia_sys_appid"));
        assertNull(params.getInt("elvovia_sys_appid"));
    }

    @Before
    public void resetSdk() throws Exception {
        FusionJobsTest.resetSdk();
    }

    @Test
    public void orderRepliesFillTheOrderOrRefuse() {
        ElvoViaPayParamsBean pay = new ElvoViaPayParamsBean();
        pay.setProductId("d60");
        pay.setProductName("60钻石");
        pay.setServerId("7");
        // A zero price is expected to be rejected by the verifier, which then returns null instead
        // of an order bean.
        pay.setPrice(0);
        assertNull(ElvoViaVCPayOrderVerify.getOrder(pay)); // refused: "支付金额错误"

        pay.setPrice(6);
        // With a price of 6 the reply fills the bean: an 18-digit order number, no others string
        // and an ID status of 0.
        ElvoViaSOrderBean order = ElvoViaVCPayOrderVerify.getOrder(pay);
        assertTrue(order.getOrder().matches("\\d{18}"));
        assertNull(order.getOthers()); // no web-pay string: the center pay takes the order
        assertEquals(0, order.getIDStatus());

        // This overload takes a full URL plus its path, and the reply's others string is built
        // from the order fields. It holds ext as the new order number, userId (null, since no user
        // is set here), subject as the product name, price, serverId and zhrh=1.
        order = ElvoViaVCPayOrderVerify.getOrder(pay, "https://sdk.paysdk.example/pay/getOrderUrl.html", "pay/getOrderUrl.html");
        // The first argument is the failure message, so a mismatch prints the actual string; the
        // order number is all digits, so it matches literally inside the pattern.
        assertTrue(order.getOthers(), order.getOthers().matches("ext=" + order.getOrder() + "&userId=null&subject=60钻石&price=6&serverId=7&zhrh=1"));
    }

    @Test
    public void wifiAddressWithoutAMobileRadioAndFromTheLookupPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        // The mobile entry is cleared and Wi-Fi is made the connected, active network, so the
        // device looks Wi-Fi-only.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.0.7"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        assertEquals("192.168.0.7", DuPhoneGIPUtils.getNetWIP(app));
        assertEquals("127.0.0.1", PhoneInfoUtil.getIPAddress(app)); // as the stand-in's ip38.com page shows it
    }

    @Test
    public void playTimeRecordOpensAgainAfterItsEnd() {
        // The test has no assertions. It passes if opening the record a second time after goEnds
        // throws nothing.
        RecordGameTime.openByTime();
        RecordGameTime.goEnds();
        RecordGameTime.openByTime();
        RecordGameTime.goEnds();
    }

    @Test
    public void crashLogMakesItsFolder() {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/chsyseor/log/";
        ErrorLogHandler.getInstance().writeFileSdcardFile(dir, "t_chsyslog.txt", "崩溃信息", "m");
        // The file must exist right after the write, so writeFileSdcardFile has to create the
        // chsyseor/log folders under external storage when they are absent.
        assertTrue(new File(dir, "t_chsyslog.txt").exists());
    }
}
