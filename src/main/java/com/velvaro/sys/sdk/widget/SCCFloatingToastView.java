/*
 * Shows a draggable floating ball with a pop-out menu inside a Toast's own window. The constructor
 * inflates the view, fills the menu from the cached configuration and sets the view on the toast.
 * show() then uses reflection on the toast's private mTN object to get its show and hide methods
 * and its window layout params, and calls show. Touches drag the window by editing mWmParams and
 * passing it to WindowManager.updateViewLayout; on release the ball snaps to the nearer side and
 * an auto-hide timer starts. Timer tasks never touch views: they post messages to mTimerHandler,
 * which collapses the ball to a side image, hides the menu and stops the loader animation on the
 * looper of the thread that built this object.
 */
package com.velvaro.sys.sdk.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvaro.sys.sdk.SCenterH5WebViewActivity;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.bean.SCConfigurationBean;
import com.velvaro.sys.sdk.http.response.ConfigurationResponseSCC;
import com.velvaro.sys.sdk.utils.AppCacheUtils;
import com.velvaro.sys.sdk.utils.NoticeDao;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own touch listener on the root view. onTouch returns false, so the root's click
 * listener still gets each tap, and mDraging decides whether that tap toggles the menu.
 */
public class SCCFloatingToastView implements View.OnTouchListener {

    /**
     * Message codes for mTimerHandler: 100 collapses the ball to its side image, 101 stops the
     * loader animation.
     */
    private final int HANDLER_TYPE_HIDE_LOGO = 100;
    private final int HANDLER_TYPE_CANCEL_ANIM = 101;

    private Toast toast;
    /**
     * The toast's private TN object and its show and hide methods, found by reflection in initTN;
     * they stay null until show() has run initTN.
     */
    private Object mTN;
    private Method showMethod;
    private Method hideMethod;

    /**
     * Ids of the configured menu items in menu order; showRedPoint sums the unread counts over
     * them.
     */
    private ArrayList<String> mItemIds = new ArrayList<>();

    private WindowManager mWindowManager;
    /**
     * The toast window's own layout params, taken by reflection. Drag, snap and touch-down edit x,
     * y and alpha in place, then pass them to updateViewLayout.
     */
    private WindowManager.LayoutParams mWmParams;
    // 悬浮窗
    private View mView;
    // 悬浮窗logo
    private FrameLayout mFlFloatLogo;
    // 红点
    private ImageView mRedPoint;
    // 悬浮球
    private ImageView mIvFloatLogo;
    // 悬浮菜单
    private LinearLayout mLlFloatMenu;
    // 悬浮球加载动画
    private ImageView mIvFloatLoader;
    // 悬浮菜单第一个功能
    private SCCFloatItemView mFirstItem;
    // 悬浮菜单最后一个功能
    private SCCFloatItemView mLastItem;

    /**
     * Touch point relative to the view's top-left, taken on ACTION_DOWN. It is subtracted from the
     * raw screen position, so the finger stays on the same spot of the ball while dragging.
     */
    private float mTouchStartX;
    private float mTouchStartY;

    // 屏幕宽度
    private int mScreenWidth;
    // 屏幕高度
    private int mScreenHeight;
    /**
     * Guards show() and hide(), so each one acts only when the state actually changes.
     */
    private boolean isShow = false;

    // 自动隐藏相关
    private TimerTask mTimerTask;
    /**
     * Set by timerForHide and cleared by the handler when it collapses the ball. Because the timer
     * repeats, this makes the collapse happen once per release.
     */
    private boolean mCanHide;
    /**
     * True until the first show(); the loader animation plays only on that first show.
     */
    private boolean mShowLoader = true;
    /**
     * Side the ball last snapped to; it picks the collapsed image and the menu margins.
     */
    private boolean mIsRight;
    private Context mContext;
    /**
     * showRedPoint shows the ball's badge only while this is 1. Touch and the first show set it to
     * 1; timerForHide and hide reset it to 0. A badge that is already visible stays until
     * showRedPoint runs again.
     */
    private int mStatus = 0;
    private Timer mTimer;
    /**
     * query(user, id) gives the per-item counts behind the badges; updateStatus is called when an
     * item is clicked.
     */
    private NoticeDao mNoticeDao;
    // 是否拖动
    private boolean mDraging;

    /**
     * toast has no initializer, so each instance creates its own Toast. initView then builds the
     * view and sets it on that toast; nothing is shown until show().
     */
    public SCCFloatingToastView(Context context) {
        mContext = context;
        if (toast == null) {
            toast = new Toast(context);
        }
        initView();
    }

    /**
     * Finds child views by resource name through ResourceUtils and adds one menu item per
     * configured setting.
     */
    private void createView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(ResourceUtils.getLayoutId(mContext,"scc_v_widget_float_view_new"), null);
        mView.setOnTouchListener(this);
        mFlFloatLogo = (FrameLayout) mView.findViewById(ResourceUtils.getId(mContext,"pj_float_view"));
        mRedPoint = (ImageView) mView
                .findViewById(ResourceUtils.getId(mContext,"pj_iv_redpoint"));
        mIvFloatLogo = (ImageView) mView
                .findViewById(ResourceUtils.getId(mContext,"pj_float_view_icon_imageView"));
        mIvFloatLoader = (ImageView) mView
                .findViewById(ResourceUtils.getId(mContext,"pj_float_view_icon_notify"));
        mLlFloatMenu = (LinearLayout) mView.findViewById(ResourceUtils.getId(mContext,"ll_menu"));
        // Menu items come from the cached "configuration" JSON. With no cache or an empty setting
        // list, no items are added: mItemIds stays empty, and mFirstItem and mLastItem stay unset.
        String configText = AppCacheUtils.get( mContext).getString("configuration");
        if(!TextUtils.isEmpty(configText)){
            Gson gson = new Gson();
            SCCLogger.i( "=>configText " + configText);
            ConfigurationResponseSCC response = gson.fromJson(configText,ConfigurationResponseSCC.class);
            if(response != null){
                // The cast expects getData() to hold an SCConfigurationBean for this response.
                SCConfigurationBean configurationBean = (SCConfigurationBean) response.getData();
                ArrayList<SCConfigurationBean.Setting> list = configurationBean.setting;
                if(list !=null && list.size() > 0){
                    int count = list.size();
                    // A fresh list sized to the settings, so the ids follow the same order as the
                    // items added below.
                    mItemIds = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        SCConfigurationBean.Setting setting = list.get(i);
                        mItemIds.add(setting.id);
                        SCCFloatItemView itemView = new SCCFloatItemView(mContext, setting.iconUrl, setting.name, setting.id);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A click closes all activities through UtilTools and marks the
                                // item through updateStatus. It then clears the item's badge and
                                // recomputes the ball's badge, collapses the ball, and opens the
                                // web view with the item's url and name. FLAG_ACTIVITY_NEW_TASK is
                                // needed for startActivity when mContext is not an Activity.
                                UtilTools.closeAllActivity();
                                mNoticeDao.updateStatus(SConsts.CUR_USERNAME, itemView.mId);
                                itemView.showRedpoint(false);
                                showRedPoint();
                                // This message always hides the ball's red point; the ball
                                // collapses only if mCanHide is still set from the last release.
                                Message message = mTimerHandler.obtainMessage();
                                message.what = HANDLER_TYPE_HIDE_LOGO;
                                mTimerHandler.sendMessage(message);
                                Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
                                intent.putExtra("url", setting.url);
                                intent.putExtra("params", "?");
                                intent.putExtra("url_type", 5);
                                intent.putExtra("title", setting.name);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                        mLlFloatMenu.addView(itemView);
                        // refreshFloatMenu gives these two the outer margins; with a single
                        // setting, both fields point to the same view.
                        if (i == 0) {
                            mFirstItem = itemView;
                        }
                        if (i == count - 1) {
                            mLastItem = itemView;
                        }
                    }
                }
            }
        }

        mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A gesture that moved more than 3px sets mDraging, so the click that ends a drag
                // does not toggle the menu. Opening the menu queries each item's count again to
                // set its badge.
                if(!mDraging){
                    if (mLlFloatMenu.getVisibility() == View.VISIBLE) {
                        mLlFloatMenu.setVisibility(View.GONE);
                    } else {
                        mLlFloatMenu.setVisibility(View.VISIBLE);
                        int childCount = mLlFloatMenu.getChildCount();
                        for (int i=0;i<childCount;i++){
                            // The cast expects mLlFloatMenu to hold only the item views added
                            // above.
                            SCCFloatItemView itemView = (SCCFloatItemView) mLlFloatMenu.getChildAt(i);
                            int total = mNoticeDao.query(SConsts.CUR_USERNAME,itemView.mId);
                            if (total > 0) {
                                itemView.showRedpoint(true);
                            } else {
                                itemView.showRedpoint(false);
                            }
                        }
                    }
                }
            }
        });

        // UNSPECIFIED specs let the view measure to its content size before it has a window.
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * 初始化TN
     */
    private void initTN() {
        // Any reflection failure is logged and swallowed. In that case showMethod, hideMethod or mWmParams
        // stay null, and so does mWindowManager, set last, so show() does not show. This runs on
        // every show().
        try {
            // The TN object found here holds the window params and the show and hide calls used
            // below.
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            mTN = tnField.get(toast);
            Class tnClass = mTN.getClass();
            SCCLogger.e("class=" + tnClass);
            Method[] methods = tnClass.getDeclaredMethods();
            SCCLogger.e("methods==" + methods);
            if (methods != null) {
                // Methods are matched by name only, so if several share a name the last one listed
                // is kept; show() passes nulls for all of its parameters.
                for (int i = 0; i < methods.length; i++) {
                    SCCLogger.e("method===" + methods[i]);
                    if (methods[i].getName().equals("show")) {
                        showMethod = methods[i];
                    }
                    if (methods[i].getName().equals("hide")) {
                        hideMethod = methods[i];
                    }
                }
            }

            Field tnParamsField = mTN.getClass().getDeclaredField("mParams");
            tnParamsField.setAccessible(true);
            mWmParams = (WindowManager.LayoutParams) tnParamsField.get(mTN);
            // 这个不知道见不见效
            int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // The flags are replaced, not OR-ed, so any flags the toast had set are dropped. The
            // window cannot take focus, and touches outside it go to whatever lies behind.
            mWmParams.flags = flags;
            Field nextViewField = mTN.getClass().getDeclaredField("mNextView");
            nextViewField.setAccessible(true);
            // Pointing mNextView at the toast view makes TN's show attach the floating view.
            nextViewField.set(mTN, toast.getView());
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Point size = UtilTools.getScreenSize(mContext);
            DisplayMetrics dm = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            // mScreenWidth is the threshold the edge snap in onTouch uses.
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 指定在左上角显示
        setGravity(Gravity.TOP | Gravity.LEFT, 0, 0);
    }

    /**
     * Order matters: the dao exists before any click or badge query, and the view is built before
     * it is set on the toast. The single Timer is shared by every auto-hide task and the loader
     * task until destroy cancels it.
     */
    private void initView() {
        mNoticeDao = new NoticeDao(mContext);
        createView();
        setView(mView);
        mTimer = new Timer();
    }

    /**
     * 刷新悬浮图标和悬浮菜单的位置
     *
     * @param isRight 是否在右侧
     */
    private void refreshFloatMenu(boolean isRight) {
        // Without menu items only the ball moves. With one item both refer to the same view and
        // it gets both margins.
        if (isRight) {
            // On the right side, the ball and its frame align right. The first item gets a 14dp
            // left margin and the last a 52dp right margin, so the 52dp gap is on the ball's side.
            // The left branch mirrors this.
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
            frameLayoutParams.gravity = Gravity.RIGHT;
            mIvFloatLogo.setLayoutParams(frameLayoutParams);
            FrameLayout.LayoutParams flayoutParams = (FrameLayout.LayoutParams) mFlFloatLogo.getLayoutParams();
            flayoutParams.gravity = Gravity.RIGHT;
            mFlFloatLogo.setLayoutParams(flayoutParams);
            if (mFirstItem == null || mLastItem == null) {
                return;
            }
            // applyDimension converts dp to pixels; at density 2.0, 14dp becomes 28px and 52dp
            // becomes 104px.
            int leftMarginSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
            int rightMarginSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, mContext.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFirstItem.getLayoutParams();
            layoutParams.leftMargin = leftMarginSize;
            mFirstItem.setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) mLastItem.getLayoutParams();
            layoutParams.rightMargin = rightMarginSize;
            mLastItem.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
            // Only this branch resets the ball's margins to zero.
            frameLayoutParams.setMargins(0, 0, 0, 0);
            frameLayoutParams.gravity = Gravity.LEFT;
            mIvFloatLogo.setLayoutParams(frameLayoutParams);
            FrameLayout.LayoutParams flayoutParams = (FrameLayout.LayoutParams) mFlFloatLogo.getLayoutParams();
            flayoutParams.gravity = Gravity.LEFT;
            mFlFloatLogo.setLayoutParams(flayoutParams);
            if (mFirstItem == null || mLastItem == null) {
                return;
            }
            int leftMarginSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
            int rightMarginSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, mContext.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFirstItem.getLayoutParams();
            layoutParams.leftMargin = rightMarginSize;
            mFirstItem.setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) mLastItem.getLayoutParams();
            layoutParams.rightMargin = leftMarginSize;
            mLastItem.setLayoutParams(layoutParams);
        }
    }

    /**
     * 移除悬浮layout 布局
     */
    private void removeFloatView() {
        // Errors are logged and ignored, for example a view that is not attached, or a null
        // mWindowManager before any show(). So destroy() can run in any state.
        try {
            mWindowManager.removeView(getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeTimerTask() {
        // Cancelling the task stops its repeats but keeps the Timer alive for later tasks.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 计时隐藏
     */
    private void timerForHide() {
        // mCanHide is set before the check below, so the task is always scheduled. It fires first
        // after 6000 ms, then every 3000 ms. Only the first firing that finds mCanHide set
        // collapses the ball; later ones only hide the red point.
        mCanHide = true;
        // Cancelling the previous task keeps at most one repeating auto-hide task on mTimer.
        if (mTimerTask != null) {
            try {
                mTimerTask.cancel();
                mTimerTask = null;
            } catch (Exception e) {
            }
        }
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                Message message = mTimerHandler.obtainMessage();
                message.what = HANDLER_TYPE_HIDE_LOGO;
                mTimerHandler.sendMessage(message);
            }
        };
        if (mCanHide) {
            mTimer.schedule(mTimerTask, 6000L, 3000L);
            mStatus = 0;
        }

    }

    /**
     * 销毁view
     */
    public void destroy() {
        // hide() calls TN's hide and queues a collapse message. The view is then removed from the
        // window manager, and the timer task and Timer are cancelled. When this runs on the
        // handler's thread, the collapse message from hide() is still queued and is removed below.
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
        }
    }

    /**
     * The getters and setters below pass straight through to the wrapped toast.
     */
    public int getGravity() {
        return toast.getGravity();
    }

    public float getHorizontalMargin() {
        return toast.getHorizontalMargin();
    }

    public float getVerticalMargin() {
        return toast.getVerticalMargin();
    }

    public View getView() {
        return toast.getView();
    }

    public int getXOffset() {
        return toast.getXOffset();
    }

    public int getYOffset() {
        return toast.getYOffset();
    }

    public void hide() {
        // The steps run only if the ball is shown. TN's hide is called by reflection, the badge is
        // refreshed, the ball is collapsed, and mStatus and the auto-hide task are reset. isShow
        // is cleared last, so show() can run again.
        if (!isShow) {
            return;
        }
        try {
            hideMethod.invoke(mTN);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        showRedPoint();
        Message message = mTimerHandler.obtainMessage();
        message.what = HANDLER_TYPE_HIDE_LOGO;
        mTimerHandler.sendMessage(message);
        mStatus = 0;
        removeTimerTask();
        isShow = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Any touch cancels the pending auto-hide; release starts a new one.
        removeTimerTask();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        SCCLogger.e("x==" + x);
        SCCLogger.e("y=======" + y);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 获取相对View的坐标，即以此View左上角为原点
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                // Touch-down restores the full ball image and full opacity and marks the ball as
                // expanded, undoing any collapse to a side image.
                mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(mContext, "sc_image_float_logo"));
                mWmParams.alpha = 1.0f;
                mStatus = 1;
                mWindowManager.updateViewLayout(getView(), mWmParams);
                mDraging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // A move of more than 3px on either axis drags the window.
                if (Math.abs(mTouchStartX - moveX) > 3 || Math.abs(mTouchStartY - moveY) > 3) {
                    mDraging = true;
                    // Window position is the raw finger position minus the touch offset. For
                    // example, a finger at raw (500, 300) that grabbed the ball 20, 30 from its
                    // corner gives x=480, y=270.
                    mWmParams.x = (int) (x - mTouchStartX);
                    mWmParams.y = (int) (y - mTouchStartY);
                    mWindowManager.updateViewLayout(getView(), mWmParams);
                    // Dragging closes the menu.
                    mLlFloatMenu.setVisibility(View.GONE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Snap: x at or past half the width moves to mScreenWidth, otherwise to 0. With
                // width 1080, x=600 snaps to 1080 and x=400 snaps to 0. ACTION_CANCEL is handled
                // like a release.
                if (mWmParams.x >= mScreenWidth / 2) {
                    mWmParams.x = mScreenWidth;
                    mIsRight = true;
                } else if (mWmParams.x < mScreenWidth / 2) {
                    mIsRight = false;
                    mWmParams.x = 0;
                }
                mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(mContext, "sc_image_float_logo"));
                mStatus = 1;
                // This runs while mStatus is still 1, before timerForHide resets it, so a pending
                // count shows the badge after release.
                showRedPoint();

                refreshFloatMenu(mIsRight);
                timerForHide();
                // 如果不更新显示效果，可能靠边时位置不正确
                mWindowManager.updateViewLayout(getView(), mWmParams);
                mTouchStartX = mTouchStartY = 0;
                break;
        }
        return false;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void setMargin(float horizontalMargin, float verticalMargin) {
        toast.setMargin(horizontalMargin, verticalMargin);
    }

    /**
     * initTN sets TN's mNextView to this toast view, so the view set here is the one show()
     * displays.
     */
    public void setView(View view) {
        toast.setView(view);
    }

    public void show() {
        // Returns early if the ball is already shown or if initTN failed before it got the window
        // manager. initTN runs again on each call, so methods and params are read fresh. Only the
        // first call plays the loader: full image, expanded state, auto-hide timer, and an
        // animation with a linear, steady speed. After 1500 ms a timer task stops it through
        // HANDLER_TYPE_CANCEL_ANIM.
        if (isShow) {
            return;
        }
        initTN();
        if (mWindowManager == null) {
            return;
        }
        try {
            SCCLogger.e("show=" + showMethod);
            showMethod.invoke(mTN, new Object[showMethod.getParameterTypes().length]); // newer TN.show(IBinder) gets no token
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // 显示红点
        showRedPoint();

        // 播放加载动画
        if (mShowLoader) {
            mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(mContext, "sc_image_float_logo"));
            mStatus = 1;
            mWmParams.alpha = 1.0f;
            timerForHide();
            mShowLoader = false;
            Animation animation = AnimationUtils.loadAnimation(mContext, ResourceUtils.getAnimId(mContext, "elvovia_loading_anim"));
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            mIvFloatLoader.startAnimation(animation);
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    SCCLogger.e("HANDLER_TYPE_CANCEL_ANIM=" + HANDLER_TYPE_CANCEL_ANIM);
                    mTimerHandler.sendEmptyMessage(HANDLER_TYPE_CANCEL_ANIM);
                }
            }, 1500);
        }
        isShow = true;
    }

    /**
     * Sums the counts of all configured item ids. The ball's badge shows only when the sum is
     * positive and mStatus is 1; with no items the sum is 0 and the badge is hidden.
     */
    public void showRedPoint() {
        if (mRedPoint != null) {
            int total = 0;
            for (int i = 0; i < mItemIds.size(); i++) {
                total += mNoticeDao.query(SConsts.CUR_USERNAME, mItemIds.get(i));
            }

            if (total > 0 && mStatus == 1) {
                mRedPoint.setVisibility(View.VISIBLE);
            } else {
                mRedPoint.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Holds the view through a WeakReference, so queued messages don't keep it alive; once the
     * view is collected, messages are dropped. It reads and writes the outer fields directly.
     */
    static class FloatHandler extends Handler{

          private final WeakReference<SCCFloatingToastView> mFloat;

          FloatHandler(SCCFloatingToastView view) {
            mFloat = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            SCCFloatingToastView view = mFloat.get();
            if(view == null){
                return;
            }
            if (msg.what == view.HANDLER_TYPE_HIDE_LOGO) {
                // The red point is always hidden. If mCanHide is set, it is cleared so the rest
                // runs once: the side image for mIsRight is set, the params are pushed, the menu
                // margins are applied again and the menu is hidden.
                view.mRedPoint.setVisibility(View.GONE);
                if (view.mCanHide) {
                    view.mCanHide = false;
                    if (view.mIsRight) {
                        view.mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(view.mContext,"sc_image_float_right"));
                    } else {
                        view.mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(view.mContext, "sc_image_float_left"));
                    }
                    view.mWindowManager.updateViewLayout(view.getView(), view.mWmParams);
                    view.refreshFloatMenu(view.mIsRight);
                    view.mLlFloatMenu.setVisibility(View.GONE);
                }
            } else if (msg.what == view.HANDLER_TYPE_CANCEL_ANIM) {
                // Stops the loader and hides its view for good; show() has already set mShowLoader
                // to false.
                view.mIvFloatLoader.clearAnimation();
                view.mIvFloatLoader.setVisibility(View.GONE);
                view.mShowLoader = false;
            }
            super.handleMessage(msg);
        }
    }

    // 自动隐藏与加载动画的消息处理
    private final Handler mTimerHandler = new FloatHandler(this);
}
