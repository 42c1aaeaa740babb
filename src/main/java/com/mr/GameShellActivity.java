/*
 * Bridges the game engine and the fusion SDK. On create it installs a main-thread handler that
 * turns each posted Bundle into an SDK call: login, pay, role reports, logout or analytics login.
 * It starts ElvoViaVSDK with the app id, key and channel from its config and a callback that
 * relays SDK results, then starts analytics. It then fetches the resource config on a worker
 * thread and hands its URLs to LoadUtil. Every result, progress step and download event reaches
 * the engine through reply as one JSON object with an "event" field, and the lifecycle, key and
 * result callbacks are passed on to ElvoViaVSDK.
 */
package com.mr;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.ct.ElvoViaConstants;
import com.elvovia.rh.sdk.f.SCOverCallbackAdapter;
import com.elvovia.rh.sdk.p.ElvoViaVPay;
import com.elvovia.rh.sdk.p.ElvoViaVUser;
import com.elvovia.rh.sdk.v.ElvoViaVCParams;
import com.mr.cons.GameCons;
import com.mr.util.CommonUtil;
import com.mr.util.ExternalInterfaceUtil;
import com.mr.util.HttpRequestUtil;
import com.mr.util.LanguageUtil;
import com.mr.util.LoadUtil;
import com.mr.util.ThinkingAnalyticsMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game shell's start: routes the engine's commands (CommonUtil.handler) to the fusion SDK,
 * starts the SDK, the analytics and the resource download, forwards the lifecycle and the back key,
 * and reports the SDK's results and the download's progress back to the engine as JSON lines.
 */
public class GameShellActivity extends Activity {

    /** The game engine's end of the channel. */
    public interface Engine {
        /**
         * Receives one JSON object as text, e.g. {"event":"onLogout"}.
         */
        void onNativeMessage(String json);
    }

    /**
     * While it is null, every reply is built and then dropped.
     */
    public static Engine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper, so route runs on the main thread whichever thread posts the
        // message; this replaces any earlier handler stored in CommonUtil.handler.
        CommonUtil.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                route(msg.getData());
            }
        };
        // The three config values are copied under the CHSYS keys that ElvoViaVDataplugin.initData
        // reads.
        ElvoViaVCParams config = ElvoViaVSDK.getInstance().getCHSYSParams();
        Map<String, String> params = new HashMap<>();
        params.put(ElvoViaConstants.CHSYS_APPID, config.getString("ELVOVIA_APPID"));
        params.put(ElvoViaConstants.CHSYS_APPKEY, config.getString("ELVOVIA_APPKEY"));
        params.put(ElvoViaConstants.CHSYS_CHANNEL, config.getString("ELVOVIA_Channel"));
        // Pay results, key downs and the switch that carries user info are not overridden here, so
        // this class sends the engine nothing for them.
        ElvoViaVSDK.getInstance().init(this, params, new SCOverCallbackAdapter() {
            @Override
            public void onCallResult(int type, String callbackInfo) {
                // Turns into a message such as {"event":"onCallResult","code":1,"msg":"..."}.
                reply("onCallResult", "code", type, "msg", callbackInfo);
            }

            @Override
            public void onLoginCallResult(String callbackInfo) {
                reply("onLoginCallResult", "token", callbackInfo);
            }

            @Override
            public void onTruthResult(ElvoViaLoginBean bean) {
                // A null username drops the key from the JSON, because JSONObject.put with a null
                // value removes the mapping.
                reply("onTruthResult", "uid", bean.getFuseUserID(), "username", bean.getUsername());
            }

            @Override
            public void onLogout() {
                reply("onLogout");
            }

            @Override
            public void onSwitchoverAccount() {
                reply("onSwitchoverAccount");
            }

            @Override
            public void onAffirmQuit() {
                reply("onAffirmQuit");
            }

            @Override
            public void onCancelQuit() {
                reply("onCancelQuit");
            }
        });
        // Forwarded only after init, so the SDK already holds the activity and the callback.
        ElvoViaVSDK.getInstance().onCreate();
        ThinkingAnalyticsMgr.init(this);
        launch();
    }

    /** The launch step: fetches the resource config, then downloads its files off the main thread. */
    private void launch() {
        // Each message carries "cmd": a "progress" message passes on its text and integer value,
        // and any other cmd reaches the engine as a bare event name.
        CommonUtil.LaunchHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Bundle b = msg.getData();
                if ("progress".equals(b.getString("cmd"))) {
                    reply("progress", "progress", b.getString("progress"), "progressValue", b.getInt("progressValue"));
                } else {
                    reply(b.getString("cmd"));
                }
            }
        };
        // Sent before the worker starts, so the engine shows a first step at once.
        reply("progress", "progress", LanguageUtil.loadPreloadVerFile);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking request, hence the worker thread.
                String config = HttpRequestUtil.httpRequest2(GameCons.res_config_url);
                List<String> urls = new ArrayList<>();
                try {
                    // A null reply becomes "", which fails to parse. A missing "resources" array
                    // or an entry without "url" also throws, so every malformed config takes the
                    // error branch.
                    JSONArray resources = new JSONObject(config == null ? "" : config).getJSONArray("resources");
                    for (int i = 0; i < resources.length(); i++) {
                        urls.add(resources.getJSONObject(i).getString("url"));
                    }
                } catch (JSONException e) {
                    // reply runs on the main thread, the same thread as the other replies.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            reply("progress", "progress", LanguageUtil.loadServerVerFileErr);
                        }
                    });
                    // The download is skipped when the config can't be read.
                    return;
                }
                // Emptied first, so the buffer holds only this fetch's raw config text before the
                // download starts.
                CommonUtil.remoteDefaultDataSB.setLength(0);
                CommonUtil.remoteDefaultDataSB.append(config);
                LoadUtil.load(urls, false);
            }
        }).start();
    }

    /** The engine's command channel: one JSON command line. */
    public void onEngineCommand(String line) throws JSONException {
        // A line that isn't a JSON object throws JSONException to the caller before anything is
        // parsed.
        ExternalInterfaceUtil.parse(new JSONObject(line), this);
    }

    void route(Bundle b) {
        String cmd = b.getString("msg");
        // A switch on a null String throws, so every posted Bundle must carry a "msg".
        switch (cmd) {
            case "login":
                ElvoViaVUser.getInstance().login();
                break;
            case "onPay":
                ElvoViaPayParamsBean pay = new ElvoViaPayParamsBean();
                pay.setProductId(b.getString("sku"));
                pay.setProductName(b.getString("mall_name"));
                pay.setProductDesc(b.getString("goodsdesc"));
                // Missing Bundle keys yield null for strings and 0 for ints, so an absent "amount"
                // means a price of 0.
                pay.setPrice(b.getInt("amount"));
                pay.setBuyNum(b.getInt("count"));
                pay.setServerId(b.getString("server_id"));
                pay.setServerName(b.getString("server_name"));
                pay.setRoleId(b.getString("uid"));
                pay.setRoleName(b.getString("nickname"));
                pay.setRoleLevel(b.getInt("level"));
                // The integer VIP level is stored as text; an absent "vip" becomes "0".
                pay.setVip("" + b.getInt("vip"));
                pay.setOrderID(b.getString("cp_order_id"));
                pay.setExtension(b.getString("extrasParams"));
                ElvoViaVPay.getInstance().pay(pay);
                break;
            case "roleCreate":
                submit(b, ElvoViaUserExtraBean.TYPE_CREATE_ROLE);
                break;
            case "enterGameReport":
                submit(b, ElvoViaUserExtraBean.TYPE_ENTER_GAME);
                break;
            case "roleUplevel":
                submit(b, ElvoViaUserExtraBean.TYPE_LEVEL_UP);
                break;
            case "sdklogout":
                ElvoViaVUser.getInstance().logout();
                break;
            case "taLogin":
                ThinkingAnalyticsMgr.login(b.getString("accountId"));
                break;
            default:
                // Unknown commands are only logged, with no reply to the engine.
                Log.i("GameShell", "no fusion call for " + cmd);
        }
    }

    /**
     * Builds one role report from the Bundle plus the current login, and submits it as the given
     * type: create role, enter game or level up.
     */
    private void submit(Bundle b, int dataType) {
        ElvoViaLoginBean login = ElvoViaVSDK.getInstance().getLoginBean();
        ElvoViaUserExtraBean data = new ElvoViaUserExtraBean();
        data.setDataType(dataType);
        data.setSuid(ElvoViaVSDK.getInstance().getuid());
        // The username is null when no one is logged in.
        data.setUsername(login == null ? null : login.getUsername());
        // "serverID" and "gameRoleBalance" must be decimal integer text. A null or non-numeric
        // value makes parseInt throw, and nothing is submitted.
        data.setServerID(Integer.parseInt(b.getString("serverID")));
        data.setServerName(b.getString("serverName"));
        data.setRoleID(b.getString("gameRoleID"));
        data.setRoleName(b.getString("gameRoleName"));
        // The integer level is sent as text, so 35 becomes "35".
        data.setRoleLevel("" + b.getInt("gameRoleLevel"));
        data.setRoleVIP(b.getString("vipLevel"));
        data.setMoneyNum(Integer.parseInt(b.getString("gameRoleBalance")));
        data.setMroleCTime(b.getString("roleCreateTime"));
        ElvoViaVUser.getInstance().submitExtraData(data);
    }

    /**
     * pairs must alternate String keys and values. reply("progress", "progress", "x",
     * "progressValue", 40) yields {"event":"progress","progress":"x","progressValue":40}.
     */
    private void reply(String event, Object... pairs) {
        try {
            JSONObject json = new JSONObject().put("event", event);
            // Steps by two; an odd count overruns the array on its last key, and only
            // JSONException is caught.
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
            if (engine != null) {
                engine.onNativeMessage(json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The back key asks the fusion SDK's exit dialog instead of closing the game. */
    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity by itself. The SDK gets
        // the event first, then ElvoViaVUser.exit runs.
        ElvoViaVSDK.getInstance().onBackPressed();
        ElvoViaVUser.getInstance().exit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK's boolean result is ignored, and the activity's default handling decides the
        // return value.
        ElvoViaVSDK.getInstance().onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ElvoViaVSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ElvoViaVSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ElvoViaVSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ElvoViaVSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ElvoViaVSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        // The SDK is torn down before the activity's own teardown, while the other callbacks are
        // forwarded after super.
        ElvoViaVSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ElvoViaVSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ElvoViaVSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ElvoViaVSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ElvoViaVSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ElvoViaVSDK.getInstance().onConfigurationChanged(newConfig);
    }
}
