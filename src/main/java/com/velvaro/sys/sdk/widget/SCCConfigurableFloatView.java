/*
 * Shows a draggable floating button in its own application window, with a collapsible row of menu
 * items fetched from the server. init() builds the window layout params, inflates the view, adds
 * this FrameLayout to the WindowManager and leaves it hidden; openFloat() then posts a request,
 * fills the menu from the reply and calls show(). show() and each touch release start a repeating
 * timer whose task posts HANDLER_TYPE_HIDE_LOGO to FloatHandler, which swaps the logo for an edge
 * image and collapses the menu. Touches drag the window and snap it to the nearer side on release,
 * and a 2 s hold without dragging offers a dialog to hide the button. The touch code, the timer
 * and the handler share mWmParams, mIsRight, mCanHide and mDraging.
 */
package com.velvaro.sys.sdk.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velvaro.sys.sdk.SCenterH5WebViewActivity;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.bean.SCOpenFloatBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SpUtil;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可配置的悬浮图标<br>
 */
public class SCCConfigurableFloatView extends FrameLayout implements View.OnTouchListener {


    /**
     * Message kinds posted through mTimerHandler. HIDE_LOGO is sent by the timer task, by hide()
     * and by a menu item click; this class never sends CANCEL_ANIM, it only removes pending ones
     * in destroy().
     */
    private final int HANDLER_TYPE_HIDE_LOGO = 100;
    private final int HANDLER_TYPE_CANCEL_ANIM = 101;

    /**
     * Screen size in pixels, used to place the window and to snap it to an edge. init takes it
     * from UtilTools.getScreenSize, and onConfigurationChanged takes it from the display metrics.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Touch-down point in view-local pixels. It is the finger's offset inside the window,
     * subtracted from raw coordinates while dragging, and also the reference for the 3 px drag
     * threshold.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Set by openFloat just before show(). Only then does show() reset the logo and start the hide
     * timer, and show() clears it after doing so.
     */
    private boolean mShowLoader = false;
    /**
     * Set by timerForHide and cleared by FloatHandler the first time it collapses the logo, so
     * later timer ticks only hide the red point.
     */
    private boolean mCanHide;
    private int mStatus = 0;
    /**
     * The screen edge the window last snapped to. It is set on touch release and read to pick the
     * logo image, the gravity and the menu margins.
     */
    private boolean mIsRight;
    /**
     * True once a gesture moves past the drag threshold, and reset on the next ACTION_DOWN. The
     * root click listener reads it so a drag does not also toggle the menu.
     */
    private boolean mDraging;

    /**
     * The single layout params object for this window. Its x and y are the window's position from
     * the top-left corner, and each change takes effect only through updateViewLayout.
     */
    private WindowManager.LayoutParams mWmParams;
    private Context mContext;
    private WindowManager mWindowManager;
    private ImageView mIvFloatLoader;
    private ImageView mIvFloatLogo;
    private ImageView mRedPoint;
    private LinearLayout mLlFloatMenu;
    private FrameLayout mFlFloatLogo;
    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * Beans from the last successful openFloat reply, in menu order; showRedPoint reads their
     * isRed flags.
     */
    private List<SCOpenFloatBean> mListFloat;
    /**
     * Menu items at the first and last positions, whose outer margins refreshFloatMenu adjusts.
     * With a one-item menu both refer to the same view.
     */
    private SCCFloatItemView mFirstItem;
    private SCCFloatItemView mLastItem;


    public SCCConfigurableFloatView(Context context) {
        super(context);
        SCCLogger.i("------SCCConfigurableFloatView----------");
        // mTimerHandler is a field initializer, and those run after super() but before the rest of
        // this body, so init() and its call to hide() can already post to it.
        init(context);
    }

    /**
     * 处理消息
     */
    final Handler mTimerHandler = new FloatHandler(this);
    /**
     * Makes the drag hint toast appear once per gesture; it is reset on release or cancel.
     */
    private Boolean isFirstMove = false;
    /**
     * Armed when a long-press countdown starts and cleared by any move or release, so a countdown
     * that finishes after the gesture changed shows no dialog.
     */
    private Boolean triggerHide = false;
    /**
     * The countdown started on ACTION_DOWN, and the one restarted on each sub-threshold move. Both
     * run 2 s with unused 1 s ticks, and both are cancelled and nulled on any move or on release.
     */
    private CountDownTimer downLongPressTimer;
    private CountDownTimer moveLongPressTimer;
    private boolean isOnce = true;

    /**
     * 创建view
     *
     * @param context
     */
    private View createView(Context context) {
        // Inflates the layout and keeps references to the logo container, logo image, red point
        // and menu row. If any lookup or cast throws, the exception is printed and the partly
        // wired root is still returned.
        SCCLogger.d("========显示悬浮窗=====18====");
        View floatRootView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "scc_v_widget_float_view_new"), null);

        try {
            mFlFloatLogo = (FrameLayout) floatRootView.findViewById(ResourceUtils.getId(context, "pj_float_view"));
            mRedPoint = (ImageView) floatRootView.findViewById(ResourceUtils.getId(context, "pj_iv_redpoint"));
            mIvFloatLogo = (ImageView) floatRootView.findViewById(ResourceUtils.getId(context, "pj_float_view_icon_imageView"));
            mIvFloatLoader = (ImageView) floatRootView.findViewById(ResourceUtils.getId(context, "pj_float_view_icon_notify"));
            mLlFloatMenu = (LinearLayout) floatRootView.findViewById(ResourceUtils.getId(context, "ll_menu"));

            // onTouch returns false, so the root still handles each event itself and fires the
            // click listener below on release, even after a drag.
            floatRootView.setOnTouchListener(this);
            floatRootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A drag ends in a click too, so mDraging filters it out. Otherwise the click
                    // toggles the menu row, and opening the row syncs each item's red dot with its
                    // isRed flag.
                    if (!mDraging) {
                        if (mLlFloatMenu.getVisibility() == VISIBLE) {
                            mLlFloatMenu.setVisibility(GONE);
                        } else {
                            mLlFloatMenu.setVisibility(VISIBLE);
                            int childCount = mLlFloatMenu.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                // The cast holds because openFloat empties this row and fills it
                                // only through insertMenuItem.
                                SCCFloatItemView itemView = (SCCFloatItemView) mLlFloatMenu.getChildAt(i);
                                if (itemView.isRed == 1) {
                                    itemView.showRedpoint(true);
                                } else {
                                    itemView.showRedpoint(false);
                                }
                            }
                        }
                    }
                }
            });
            // Measuring with UNSPECIFIED on both axes lets every view take its wrap-content size
            // before the root is attached.
            floatRootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return floatRootView;
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        // Sets up the window and attaches this view. An exception at any step is printed and
        // leaves the remaining steps undone; for example, no Timer is created if addView fails.
        SCCLogger.d("========显示悬浮窗=====16====");
        try {
            mContext = context;
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point screenSize = UtilTools.getScreenSize(getContext());
            DisplayMetrics outMetrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(outMetrics);

            mScreenWidth = screenSize.x;
            mScreenHeight = screenSize.y;
            mWmParams = new WindowManager.LayoutParams();
            // TYPE_APPLICATION makes this an ordinary application window. NOT_TOUCH_MODAL passes
            // touches outside its bounds to the windows behind, and NOT_FOCUSABLE keeps key input
            // and focus with the app.
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            mWmParams.format = PixelFormat.RGBA_8888;
            mWmParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mWmParams.flags = mWmParams.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            mWmParams.flags = mWmParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // With LEFT|TOP gravity, x and y are offsets from the top-left corner. The window
            // starts at the left edge, a quarter of the way down; for example, y = 480 on a 1920
            // px tall screen.
            mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
            mWmParams.x = 0;
            mWmParams.y = mScreenHeight / 4;
            mWmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mWmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            SCCLogger.e("SCC", "mContext=" + context);
            SCCLogger.d("========显示悬浮窗=====17====");
            addView(createView(context));
            SCCLogger.d("========显示悬浮窗=====19====");

            // The window is added right away, and hide() below then makes it GONE until show()
            // runs.
            mWindowManager.addView(this, mWmParams);
            SCCLogger.d("========显示悬浮窗=====20====");
            mTimer = new Timer();

            hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入悬浮条目
     */
    private void insertMenuItem(int position, final int size, final SCOpenFloatBean bean) {

        // Adds one menu item for bean to the end of the row. position is 1-based and size is the
        // item count; both are used only to remember the first and last items.
        try {
            final SCCFloatItemView itemView = new SCCFloatItemView(getContext(),
                    bean.getImage(), bean.getMenuName(), bean.getIsRed());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭所有窗口
                    UtilTools.closeAllActivity();
                    // 清除当前条目的新功能标记
                    itemView.setIsRed(0);
                    // Clears the flag on both the view and the bean, because the next menu open
                    // reads the view's isRed and showRedPoint reads the bean list.
                    itemView.showRedpoint(false);
                    bean.setIsRed(0);
                    //刷新红点
                    showRedPoint();
                    // The handler hides the logo red point unconditionally, so the dot that
                    // showRedPoint may just have shown ends up hidden once this message runs.
                    // While mCanHide is set, the handler also swaps to the edge image and
                    // collapses the menu.
                    Message message = mTimerHandler.obtainMessage();
                    message.what = HANDLER_TYPE_HIDE_LOGO;
                    mTimerHandler.sendMessage(message);

                    // The item at position 2 opens the notice through ElvoViaManage instead of
                    // the web page; every other position opens its menuUrl.
                    if (position == 2) {
                        ElvoViaManage.getInstance().ShowNotice("1");
                    } else {
                        // NEW_TASK is required when starting an activity from a context that is
                        // not an Activity. The extras carry the item's URL, its name as title, a
                        // fixed "?" params string and url_type 2.
                        Intent intent = new Intent(mContext,
                                SCenterH5WebViewActivity.class);
                        intent.putExtra("url", bean.getMenuUrl());
                        intent.putExtra("params", "?");
                        intent.putExtra("url_type", 2);
                        intent.putExtra("title", bean.getMenuName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);

                    }
                    // The click is reported whichever branch ran, and the reply is only logged.
                    onFloatStatMenu(bean.getMenuID());
                    SCCLogger.i("getMenuID==" + bean.getMenuID());
                    SCCLogger.i("getMenuUrl==" + bean.getMenuUrl());
                    SCCLogger.i("getMenuName==" + bean.getMenuName());

                }
            });
            mLlFloatMenu.addView(itemView);
            // With size 1, position 1 is both first and last, so the same item gets both margins
            // in refreshFloatMenu.
            if (position == 1) {
                mFirstItem = itemView;
            }
            if (position == size) {
                mLastItem = itemView;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 悬浮窗点击统计
     */
    private void onFloatStatMenu(int menuid) {
        // Posts one stat record for menuid with the app id, channel id, logged-in user id and
        // token. Every callback only logs, so the result never affects the UI, and an exception
        // while building the request is printed and swallowed.
        try {
            SCCLogger.i("======onFloatStatMenu========");
            Map<String, String> params = new HashMap<>();
            String gameid = String.valueOf(ElvoViaCenterSDK.getAppId());
            String cid = String.valueOf(ElvoViaCenterSDK.getChannelId());
            String userid = String.valueOf(SConsts.LOGIN_USEID);
            String token = SConsts.CUR_TOKEN;
            String platformType = "0";

            params.put("gameId", gameid);
            params.put("cid", cid);
            params.put("userId", userid);
            params.put("token", token);
            params.put("platformType", platformType);
            params.put("lang", "zh_CN");
            params.put("menuID", String.valueOf(menuid));


            SCCHttpUtils.post(SCCApi.FLOAT_STAT_MENU, params, new SCCHttpListener() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    SCCLogger.i("======onFloatStatononFinish========");
                }

                @Override
                public void onSuccess(JSONObject jsonObject, String desc) throws JSONException {
                    super.onSuccess(jsonObject, desc);
                    SCCLogger.i("======onFloatStatMenuonSuccess========");

                }

                @Override
                public void onFailure(String code, String errorMsg) {
                    super.onFailure(code, errorMsg);

                    SCCLogger.i("======onFloatStatonFailure=======code=" + code + "--errorMsg=" + errorMsg);

                }

                @Override
                public void onExcetion(String errorMsg) {
                    super.onExcetion(errorMsg);

                    SCCLogger.i("======onFloatStatonFailure========--errorMsg=" + errorMsg);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新悬浮窗
     *
     * @param isRight
     */
    private void refreshFloatMenu(boolean isRight) {
        // Aligns the logo image and its container to the edge given by isRight, then pads the ends
        // of the menu row. The padding step is skipped until a menu has been built.
        if (isRight) {
            FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
            flParams.setMargins(0, 0, 0, 0);
            flParams.gravity = Gravity.RIGHT;
            mIvFloatLogo.setLayoutParams(flParams);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFlFloatLogo.getLayoutParams();
            params.gravity = Gravity.RIGHT;
            mFlFloatLogo.setLayoutParams(params);
            if (mFirstItem == null || mLastItem == null) {
                return;
            }

            //左侧边距14dp,右侧边距52dp
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    mContext.getResources().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52,
                    mContext.getResources().getDisplayMetrics());

            // The wider 52 dp gap goes on the side the logo is aligned to, and 14 dp on the far
            // side. applyDimension scales by density and the cast truncates, so at density 2.75,
            // 14 dp gives 38 px and 52 dp gives 143 px.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFirstItem.getLayoutParams();
            layoutParams.leftMargin = left;
            mFirstItem.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mLastItem.getLayoutParams();
            layoutParams1.rightMargin = right;
            mLastItem.setLayoutParams(layoutParams1);
        } else {
            FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
            flParams.setMargins(0, 0, 0, 0);
            flParams.gravity = Gravity.LEFT;
            mIvFloatLogo.setLayoutParams(flParams);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFlFloatLogo.getLayoutParams();
            params.gravity = Gravity.LEFT;
            mFlFloatLogo.setLayoutParams(params);
            if (mFirstItem == null || mLastItem == null) {
                return;
            }
            //左侧边距52dp,右侧边距14dp
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    mContext.getResources().getDisplayMetrics());
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52,
                    mContext.getResources().getDisplayMetrics());

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFirstItem.getLayoutParams();
            layoutParams.leftMargin = left;
            mFirstItem.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mLastItem.getLayoutParams();
            layoutParams1.rightMargin = right;
            mLastItem.setLayoutParams(layoutParams1);

        }
    }

    /**
     * 移除悬浮窗
     */
    private void removeFloatView() {
        // Detaches this view from the WindowManager. Removing a view that is not attached throws,
        // and the catch only prints it, so a second call just logs a stack trace.
        try {
            if (mWindowManager != null) {
                mWindowManager.removeView(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除计时器
     */
    private void removeTimerTask() {
        // Cancels only the pending task and keeps mTimer alive, so timerForHide can schedule a new
        // task on the same Timer.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 显示是否需要隐藏悬浮球的弹窗
     */
    private void showNormalDialog() {
        // Asks whether to hide the button. Confirming stores true under SConsts.isActiveHideFloat
        // through SpUtil and calls hideFloatingView(); the negative button only dismisses the
        // dialog.
        AlertDialog.Builder normalBuilder = new AlertDialog.Builder(mContext);
        normalBuilder.setMessage("是否隐藏悬浮球");
        normalBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SpUtil.getInstance().putBoolean(SConsts.isActiveHideFloat, true);
                ElvoViaCenterSDK.hideFloatingView();
            }
        });
        normalBuilder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        normalBuilder.show();
    }


    /**
     * 设置隐藏计时器
     */
    private void timerForHide() {
        // Arms the auto-collapse. The first HIDE_LOGO message is posted 6 s after this call and
        // then every 3 s, until a touch, hide() or destroy cancels the task.
        mCanHide = true;
        SCCLogger.d("========显示悬浮窗=====6====");
        if (mTimerTask != null) {
            try {
                SCCLogger.d("========显示悬浮窗=====12====");
                mTimerTask.cancel();
                mTimerTask = null;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SCCLogger.d("========显示悬浮窗=====7====");
        // A TimerTask cannot be scheduled twice or after cancel, so a fresh one is built on every
        // call. Its run() executes on the Timer thread and only posts a message, so the view work
        // happens on the handler's thread.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = mTimerHandler.obtainMessage();
                message.what = HANDLER_TYPE_HIDE_LOGO;
                mTimerHandler.sendMessage(message);
            }
        };

        SCCLogger.d("========显示悬浮窗=====8====");
        // destroy() cancels and nulls mTimer, and a cancelled Timer rejects new tasks, so a new
        // one is created here.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mCanHide) {
            SCCLogger.d("========显示悬浮窗=====11====");
            // Example: a release at time 0 collapses the logo at 6 s; the ticks at 9 s, 12 s and
            // later find mCanHide false and only hide the red point.
            mTimer.schedule(mTimerTask, 6000, 3000);
            SCCLogger.d("========显示悬浮窗=====12====");
            mStatus = 0;
            SCCLogger.d("========显示悬浮窗=====13====");
        }
    }

    /**
     * 销毁
     */
    public void destroy() {

        // hide() queues a HIDE_LOGO message, and the removeMessages calls at the end drop it,
        // along with any the timer posted, if they have not run yet.
        hide();
        removeFloatView();
        removeTimerTask();

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        try {
            mTimerHandler.removeMessages(HANDLER_TYPE_HIDE_LOGO);
            mTimerHandler.removeMessages(HANDLER_TYPE_CANCEL_ANIM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏悬浮窗
     */
    public void hide() {
        // Makes the view GONE, refreshes and then queues a hide of the red point, and cancels the
        // pending timer task. mCanHide is left as it was, so a flag that is still set lets the
        // queued message also swap the logo to the edge image and collapse the menu.
        try {
            SCCLogger.d("========显示悬浮窗=====14====");
            setVisibility(GONE);
            showRedPoint();
            Message message = mTimerHandler.obtainMessage();
            message.what = HANDLER_TYPE_HIDE_LOGO;
            mTimerHandler.sendMessage(message);
            mStatus = 0;
            SCCLogger.d("========显示悬浮窗=====15====");
            removeTimerTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reads the display size and keeps the window on its edge. A right-side window moves to the
     * new width, for example x = 1920 after turning a 1080x1920 screen to landscape; a left-side
     * one keeps its x, and y is kept either way. A failure is logged rather than thrown.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            DisplayMetrics outMetrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(outMetrics);

            mScreenWidth = outMetrics.widthPixels;
            mScreenHeight = outMetrics.heightPixels;
            // Checks the orientation of the screen
            int tempX = mWmParams.x;
            int tempY = mWmParams.y;
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    if (mIsRight) {
                        mWmParams.x = mScreenWidth;
                        mWmParams.y = tempY;
                    } else {
                        mWmParams.x = tempX;
                        mWmParams.y = tempY;
                    }
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    if (mIsRight) {
                        mWmParams.x = mScreenWidth;
                        mWmParams.y = tempY;
                    } else {
                        mWmParams.x = tempX;
                        mWmParams.y = tempY;
                    }
                    break;
                default:
                    break;
            }
            mWindowManager.updateViewLayout(this, mWmParams);
        } catch (Exception e) {
            SCCLogger.e("Exception " + e.getStackTrace() + " " + e.getMessage());
        }
    }

    /**
     * Cancels the auto-collapse task on every event, so the logo stays full while touched; release
     * restarts it through timerForHide.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        removeTimerTask();

        // Raw coordinates are screen positions, while getX and getY below are relative to the
        // view, so their difference is the window origin.
        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Down restores the full logo at full opacity, clears mDraging and starts a 2 s
                // countdown. That countdown shows the hide dialog unless a move or release cancels
                // it first.
                mTouchStartX = motionEvent.getX();
                mTouchStartY = motionEvent.getY();
                mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(mContext, "sc_image_float_logo"));
                mWmParams.alpha = 1.0f;
                mStatus = 1;
                mWindowManager.updateViewLayout(this, mWmParams);
                mDraging = false;
                Log.d("float", "ACTION_DOWN");

                triggerHide = true;
                downLongPressTimer = new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (triggerHide) {
                            triggerHide = false;
                            //在这里处理时间到之后的事件 弹出弹窗
                            showNormalDialog();
                        }
                        if (downLongPressTimer != null) {
                            downLongPressTimer.cancel();
                            downLongPressTimer = null;
                        }
                    }
                }.start();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isFirstMove) {
                    Toast.makeText(mContext, "长按3s悬浮球可隐藏", Toast.LENGTH_SHORT).show();
                    isFirstMove = true;
                }
                triggerHide = false;

                // Cancelling both timers before either branch below means at most one countdown is
                // running at a time.
                if (downLongPressTimer != null) {
                    downLongPressTimer.cancel();
                    downLongPressTimer = null;
                }
                if (moveLongPressTimer != null) {
                    moveLongPressTimer.cancel();
                    moveLongPressTimer = null;
                }
                Log.d("float", "ACTION_MOVE");
                float moveX = motionEvent.getX();
                float moveY = motionEvent.getY();
                // A drag starts once the finger has moved more than 3 px on either axis from the
                // touch-down point. A smaller move counts as holding still and restarts the 2 s
                // long-press countdown.
                if (Math.abs(mTouchStartX - moveX) > 3 || Math.abs(mTouchStartY - moveY) > 3) {
                    mDraging = true;
                    //根据原始位置计算移动坐标
                    mWmParams.x = (int) (x - mTouchStartX);
                    mWmParams.y = (int) (y - mTouchStartY);
                    mWindowManager.updateViewLayout(this, mWmParams);
                    mLlFloatMenu.setVisibility(GONE);
                } else {
                    triggerHide = true;
                    moveLongPressTimer = new CountDownTimer(2000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (triggerHide) {
                                triggerHide = false;
                                //在这里处理时间到之后的事件 弹出弹窗
                                showNormalDialog();
                            }
                            if (moveLongPressTimer != null) {
                                moveLongPressTimer.cancel();
                                moveLongPressTimer = null;
                            }
                        }
                    }.start();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isFirstMove = false;
                triggerHide = false;
                if (downLongPressTimer != null) {
                    downLongPressTimer.cancel();
                    downLongPressTimer = null;
                }
                if (moveLongPressTimer != null) {
                    moveLongPressTimer.cancel();
                    moveLongPressTimer = null;
                }
                Log.d("float", "ACTION_CANCEL");
                // Snaps to the nearer edge. On a 1080 px wide screen, x = 600 goes to 1080 on the
                // right side, and x = 539 goes to 0 on the left side.
                if (mWmParams.x >= mScreenWidth / 2) {
                    mWmParams.x = mScreenWidth;
                    mIsRight = true;
                } else if (mWmParams.x < mScreenWidth / 2) {
                    mIsRight = false;
                    mWmParams.x = 0;
                }
                // The full logo, the red point, the edge layout and a new collapse timer are all
                // applied before the window update below, which commits the snapped x.
                mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(mContext, "sc_image_float_logo"));
                mStatus = 1;
                showRedPoint();

                refreshFloatMenu(mIsRight);

                timerForHide();
                mWindowManager.updateViewLayout(this, mWmParams);
                mTouchStartX = mTouchStartY = 0;


                break;
            default:
                break;
        }

        return false;
    }

    /**
     * 开启悬浮
     */
    public void openFloat() {
        // Fetches the menu for the current app, channel, user and token. On a reply with code 1
        // where both data and data.menu are present, it rebuilds the menu and shows the button;
        // any other reply, failure or exception is only logged.
        SCCLogger.i("显示悬浮=======openFloat=======");
        try {
            Map<String, String> params = new HashMap<>();
            //appid
            String appid = String.valueOf(ElvoViaCenterSDK.getAppId());
            //渠道id
            String channelid = String.valueOf(ElvoViaCenterSDK.getChannelId());
            //token
            String token = SConsts.CUR_TOKEN;
            params.put("gameId", appid);
            params.put("cid", channelid);
            params.put("userId", String.valueOf(SConsts.LOGIN_USEID));
            params.put("token", token);
            params.put("platformType", "0");
            params.put("lang", "zh_CN");


            SCCHttpUtils.post(SCCApi.OPEN_FLOAT, params, new SCCHttpListener() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    SCCLogger.i("显示悬浮onFinish===");
                }

                @Override
                public void onSuccess(JSONObject jsonObject, String desc) throws JSONException {
                    super.onSuccess(jsonObject, desc);
                    SCCLogger.i("显示悬浮======onSuccessopenFloat===" + jsonObject.toString());
                    int code = jsonObject.optInt("code", -1);
                    SCCLogger.i("显示悬浮code===" + code);
                    if (code == 1) {
                        JSONObject optData = jsonObject.optJSONObject("data");
                        SCCLogger.i("data===" + optData);
                        if (optData != null) {

                            String image = optData.optString("image");
                            int menuSize = optData.optInt("menuSize");

                            JSONObject optMenu = optData.optJSONObject("menu");
                            SCCLogger.i("menu===" + optMenu);

                            if (optMenu != null) {
                                int length = optMenu.length();
                                mListFloat = new ArrayList<>();
                                SCCLogger.i("menu.length()===" + length);
                                SCCLogger.i("menu===" + optMenu);

                                // Old items are removed first, so a repeated call replaces the row
                                // instead of appending to it; mListFloat is likewise replaced.
                                mLlFloatMenu.removeAllViews();
                                // Items are read under the keys sort1 to sortN, where N is the
                                // number of keys in menu, so the row follows those numbers rather
                                // than the object's key order. For example, a menu with three keys
                                // builds sort1, sort2 and sort3 at positions 1 to 3.
                                for (int i = 1; i <= length; i++) {
                                    SCCLogger.i("======sort======");
                                    JSONObject optMenuItem = optMenu.optJSONObject("sort" + i);
                                    SCCLogger.i("sort===" + optMenuItem);
                                    SCOpenFloatBean bean = new SCOpenFloatBean();
                                    bean.setDesc(optMenuItem.optString("desc"));
                                    bean.setEndRemindTime(optMenuItem.optString("endRemindTime"));
                                    bean.setExtend(optMenuItem.optString("extend"));
                                    bean.setFatherMenuID(optMenuItem.optInt("fatherMenuID"));
                                    bean.setImage(optMenuItem.optString("image"));
                                    bean.setIsRed(optMenuItem.optInt("isRed"));
                                    bean.setMenuID(optMenuItem.optInt("menuID"));
                                    bean.setMenuName(optMenuItem.optString("menuName"));
                                    bean.setMenuUrl(optMenuItem.optString("menuUrl"));
                                    mListFloat.add(bean);
                                    insertMenuItem(i, length, bean);
                                }

                                //显示悬浮球
                                mShowLoader = true;
                                show();
                            }


                        }
                    }
                }

                @Override
                public void onFailure(String code, String errorMsg) {
                    super.onFailure(code, errorMsg);
                    SCCLogger.i("显示悬浮onFailure===--code=" + code + "---errorMsg=" + errorMsg);
                }

                @Override
                public void onExcetion(String errorMsg) {
                    super.onExcetion(errorMsg);
                    SCCLogger.i("显示悬浮onExcetion===" + errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 显示悬浮窗
     */
    public void show() {
        // Acts only when the view is not VISIBLE, so repeated calls do nothing. The logo reset and
        // collapse timer run only on the call that follows openFloat; a plain show() after hide()
        // just makes the view and its red point visible.
        try {
            SCCLogger.d("========显示悬浮窗=====1====");
            SCCLogger.d("========显示悬浮窗=====9getVisibility()====" + getVisibility());
            if (getVisibility() != VISIBLE) {

                SCCLogger.d("========显示悬浮窗=====5====");
                setVisibility(VISIBLE);
                showRedPoint();
                if (mShowLoader) {
                    SCCLogger.d("========显示悬浮窗=====3====");
                    mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(mContext, "sc_image_float_logo"));
                    mStatus = 1;
                    // The window update applies the full alpha, so the logo is at full opacity
                    // before timerForHide starts the 6 s countdown to collapse it.
                    mWmParams.alpha = 1.0f;
                    mWindowManager.updateViewLayout(this, mWmParams);

                    timerForHide();
                    SCCLogger.d("========显示悬浮窗=====2====");
                    mShowLoader = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            SCCLogger.e("显示悬浮error：" + e.getMessage());
        }
    }

    /**
     * 是否有新功能
     */
    public void showRedPoint() {
        // Shows the logo red point when any bean has isRed 1. The loop stops at the first such
        // bean after making the dot VISIBLE, and each earlier bean hides it first: flags [0, 1]
        // end VISIBLE and [0, 0] end GONE. A null or empty list leaves the dot unchanged.
        if (mListFloat != null && mRedPoint != null) {
            for (SCOpenFloatBean bean : mListFloat
            ) {
                if (bean.getIsRed() == 1) {
                    mRedPoint.setVisibility(VISIBLE);
                    return;
                } else {
                    mRedPoint.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Holds the view through a WeakReference, so pending messages do not keep it reachable; a
     * message that arrives after it is collected is dropped.
     */
    static class FloatHandler extends Handler {


        private final WeakReference<SCCConfigurableFloatView> mFloat;

        FloatHandler(SCCConfigurableFloatView view) {
            mFloat = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            SCCConfigurableFloatView view = mFloat.get();
            if (view == null) {
                return;
            }
            // HIDE_LOGO always hides the logo red point. Only the first message after timerForHide
            // swaps in the edge image for the current side, realigns the layout and collapses the
            // menu.
            if (msg.what == view.HANDLER_TYPE_HIDE_LOGO) {
                view.mRedPoint.setVisibility(GONE);
                if (view.mCanHide) {
                    view.mCanHide = false;
                    if (view.mIsRight) {
                        view.mIvFloatLogo.setImageResource
                                (ResourceUtils.getDrawableId(view.mContext, "sc_image_float_right"));
                    } else {
                        view.mIvFloatLogo.setImageResource
                                (ResourceUtils.getDrawableId(view.mContext, "sc_image_float_left"));
                    }
                    view.mWindowManager.updateViewLayout(view, view.mWmParams);
                    view.refreshFloatMenu(view.mIsRight);
                    view.mLlFloatMenu.setVisibility(GONE);
                }
            } else if (msg.what == view.HANDLER_TYPE_CANCEL_ANIM) {
                view.mShowLoader = false;
            }

            super.handleMessage(msg);
        }
    }

}
