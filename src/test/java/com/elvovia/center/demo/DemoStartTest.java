/*
 * Runs the demo's launch flow under Robolectric: the privacy gate activity, its agree button, and
 * the MainActivity it starts. It also checks how the gate behaves when agreement is already stored
 * or when the policy text cannot be loaded. Both tests wait on background replies through
 * Wait.until.
 */
package com.elvovia.center.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvaro.sys.sdk.activity.SCCYinsiActivity;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

/** The demo's start: the launcher's privacy gate, then MainActivity; later launches skip the gate. */
@RunWith(RobolectricTestRunner.class)
public class DemoStartTest {

    @Test
    public void privacyGateAgreeStartsMainActivityAndIsSkippedLater() {
        SCCYinsiActivity gate = Robolectric.buildActivity(SCCYinsiActivity.class).setup().get();
        View content = gate.findViewById(ResourceUtils.getId(gate, "scc_activity_yinsi_all_ll"));
        // The gate's content becomes visible only after its policy check, so the test idles the
        // looper until it is.
        Wait.until("the policy check", () -> content.getVisibility() == View.VISIBLE);
        TextView text = gate.findViewById(ResourceUtils.getId(gate, "scc_activity_yinsi_tv"));
        assertTrue(text.getText().toString().contains("《服务协议》和《隐私协议》"));

        // Agreeing must both queue MainActivity and finish the gate; the agreement saved here is
        // what lets the later launch below skip the gate.
        gate.findViewById(ResourceUtils.getId(gate, "scc_activity_yinsi_tv_agree")).performClick();
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(gate.isFinishing());

        // MainActivity is started from the gate's own Intent, so it sees the same extras the gate
        // gave it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (String button : new String[] {"but_login", "but_pay", "but_upload_info", "but_open_ucenter", "but_loginout"}) {
            Button b = main.findViewById(ResourceUtils.getId(main, button));
            assertTrue(button, b.isShown() && b.getText().length() > 0);
        }
        assertTrue(((TextView) main.findViewById(R.id.tv_logintoken)).isShown());

        // A second gate in the same test reads the agreement saved above and forwards to
        // MainActivity at once.
        SCCYinsiActivity later = Robolectric.buildActivity(SCCYinsiActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void privacyGateStartsTheGameWhenThePolicyCannotBeRead() throws Exception {
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // the policy host's proxy: a page, not JSON
        page.createContext("/", ex -> {
            byte[] body = "<html></html>".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        // Port 0 above lets the system pick a free port, which getAddress reports for the proxy
        // setting.
        page.start();
        // http.proxyHost routes plain-HTTP URLConnection traffic through the local server, which
        // answers every path with an HTML page; HTTPS is not affected.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(page.getAddress().getPort()));
        try {
            SCCYinsiActivity gate = Robolectric.buildActivity(SCCYinsiActivity.class).setup().get();
            // A reply that is not JSON must still lead to the game, and the gate finishes itself
            // once it has started it.
            Wait.until("the game after a page", gate::isFinishing);
            assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
            // Once stopped, the proxy refuses connections, so the second gate meets a network
            // failure instead of a page.
            page.stop(0); // offline: no answer at all
            SCCYinsiActivity offline = Robolectric.buildActivity(SCCYinsiActivity.class).setup().get();
            Wait.until("the game when offline", offline::isFinishing);
            assertEquals(MainActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
