// Stand-in for ThinkingData's ThinkingAnalyticsSDK (cn.thinkingdata.android): a plain in-memory
// analytics client. Events get the account / distinct id, the super properties (static and
// dynamic) and a duration for timed events; each is written to the log and posted, off the calling
// thread, to <server URL>/sync as {"#app_id", "data":[event]}.
package cn.thinkingdata.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalyticsSDK";
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    private static final Map<String, ThinkingAnalyticsSDK> INSTANCES = new HashMap<>();

    public enum AutoTrackEventType {
        APP_INSTALL,
        APP_START,
        APP_END,
        APP_CRASH
    }

    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    private final Context context;
    private final String appId;
    private final String serverUrl;
    private final String distinctId;
    private String accountId;
    private final JSONObject superProperties = new JSONObject();
    private DynamicSuperPropertiesTracker dynamicTracker;
    private final Map<String, Long> timedEvents = new HashMap<>();
    private boolean autoTrackEnabled = false;
    private int startedActivities = 1;

    private ThinkingAnalyticsSDK(Context context, String appId, String serverUrl) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.serverUrl = serverUrl;
        SharedPreferences sp = prefs();
        String id = sp.getString("distinct_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("distinct_id", id).apply();
        }
        this.distinctId = id;
        this.accountId = sp.getString("account_id", null);
    }

    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        if (context == null || appId == null) {
            return null;
        }
        synchronized (INSTANCES) {
            ThinkingAnalyticsSDK instance = INSTANCES.get(appId);
            if (instance == null) {
                instance = new ThinkingAnalyticsSDK(context, appId, serverUrl);
                INSTANCES.put(appId, instance);
            }
            return instance;
        }
    }

    public synchronized void enableAutoTrack(List<AutoTrackEventType> types) {
        if (types == null || autoTrackEnabled) {
            return;
        }
        autoTrackEnabled = true;
        if (types.contains(AutoTrackEventType.APP_INSTALL) && !prefs().getBoolean("installed", false)) {
            prefs().edit().putBoolean("installed", true).apply();
            track("ta_app_install");
        }
        final boolean start = types.contains(AutoTrackEventType.APP_START);
        final boolean end = types.contains(AutoTrackEventType.APP_END);
        if (start) {
            track("ta_app_start");
        }
        if ((start || end) && context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    if (startedActivities++ == 0 && start) {
                        timeEvent("ta_app_end");
                        track("ta_app_start");
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    startedActivities = Math.max(0, startedActivities - 1);
                    if (startedActivities == 0 && end) {
                        track("ta_app_end");
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
            if (end) {
                timeEvent("ta_app_end");
            }
        }
        if (types.contains(AutoTrackEventType.APP_CRASH)) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    JSONObject props = new JSONObject();
                    try {
                        props.put("#app_crashed_reason", Log.getStackTraceString(e));
                    } catch (JSONException ignored) {
                    }
                    track("ta_app_crash", props);
                    if (previous != null) {
                        previous.uncaughtException(t, e);
                    }
                }
            });
        }
    }

    public synchronized void login(String accountId) {
        this.accountId = accountId;
        prefs().edit().putString("account_id", accountId).apply();
    }

    public synchronized void logout() {
        this.accountId = null;
        prefs().edit().remove("account_id").apply();
    }

    public synchronized void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        this.dynamicTracker = tracker;
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public synchronized void timeEvent(String eventName) {
        if (eventName != null) {
            timedEvents.put(eventName, System.currentTimeMillis());
        }
    }

    public void track(String eventName) {
        track(eventName, null, new Date());
    }

    public void track(String eventName, JSONObject properties) {
        track(eventName, properties, new Date());
    }

    public synchronized void track(String eventName, JSONObject properties, Date time) {
        if (eventName == null || eventName.isEmpty()) {
            Log.w(TAG, "event name is empty, dropped");
            return;
        }
        JSONObject props = new JSONObject();
        merge(props, superProperties);
        if (dynamicTracker != null) {
            try {
                merge(props, dynamicTracker.getDynamicSuperProperties());
            } catch (Exception e) {
                Log.w(TAG, "dynamic super properties failed", e);
            }
        }
        merge(props, properties);
        JSONObject event = new JSONObject();
        try {
            Long started = timedEvents.remove(eventName);
            if (started != null) {
                props.put("#duration", (System.currentTimeMillis() - started) / 1000.0);
            }
            event.put("#type", "track");
            event.put("#event_name", eventName);
            event.put("#time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)
                    .format(time != null ? time : new Date()));
            event.put("#distinct_id", distinctId);
            if (accountId != null) {
                event.put("#account_id", accountId);
            }
            event.put("properties", props);
        } catch (JSONException e) {
            Log.w(TAG, "event not built", e);
            return;
        }
        Log.i(TAG, "[" + appId + " -> " + serverUrl + "] " + event);
        final String body = "{\"#app_id\":" + JSONObject.quote(appId) + ",\"data\":[" + event + "]}";
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                send(body);
            }
        });
    }

    /**
     * The real ThinkingAnalyticsSDK caches events in a local database and uploads them in batches,
     * retrying later. This stub posts each event once in its own request, and a failed post only
     * logs a warning, so that event is lost.
     */
    private void send(String body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl + "/sync").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() != 200) {
                Log.w(TAG, "receiver answered " + conn.getResponseCode());
            }
            conn.disconnect();
        } catch (IOException e) {
            Log.w(TAG, "event not sent: " + e);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("thinking_analytics_" + appId, Context.MODE_PRIVATE);
    }

    private static void merge(JSONObject target, JSONObject source) {
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                target.put(key, source.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
