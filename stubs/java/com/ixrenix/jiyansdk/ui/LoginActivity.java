// Stand-in for the carrier one-click login SDK's ui.LoginActivity: the one-click login page. It
// inflates the kit's logindialog_* / loginfullscreen_* layout through DefaultResID, styles it from
// CustomUIConfig, hosts the app's custom view in custom_view, and reports through the
// LoginActivityCallback given to AuthHelper.startLoginActivity: the one-click button gives a fresh
// token, the close/back and switch buttons call their callbacks.
package com.ixrenix.jiyansdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.utils.ApplicationContext;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.NetworkInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends Activity {
    private static final String TAG = "JiYanSDK";
    private static final String PLACEHOLDER = "{*}";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CompoundButton clauseCheckBox;
    private boolean tokenPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ApplicationContext.context == null) {
            ApplicationContext.context = getApplicationContext();
        }
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyOrientation();
        applyWindow();

        int layout = DefaultResID.getID(layoutResID());
        if (layout == 0) {
            LoginActivityCallback callback = AuthHelper.getLoginActivityCallback();
            if (callback != null) {
                callback.aExceptionOccurred(new JiYanException("10005", "登录页面加载失败", "layout not found"));
            }
            finish();
            return;
        }
        setContentView(layout);
        AuthHelper.onLoginActivityCreated(this);

        applyBackground();
        applyNavBar();
        applyLogo();
        applyNumber();
        applySlogan();
        applyLoginButton();
        applySwitchButton();
        applyClause();
        applyCustomView();
        applyPopupSize();
        applyOffsetsY();
    }

    @Override
    protected void onDestroy() {
        LoadingDialog.clear();
        handler.removeCallbacksAndMessages(null);
        AuthHelper.onLoginActivityDestroyed(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (CustomUIConfig.disableSystemBackKey) {
            return;
        }
        onCloseClicked();
    }

    @Override
    public void finish() {
        super.finish();
        int anim = CustomUIConfig.closeAnim != -1 ? CustomUIConfig.closeAnim
                : DefaultResID.getID(DefaultResID.ResID.R_anim_alpha_out);
        if (anim > 0) {
            overridePendingTransition(0, anim);
        }
    }

    // ---- actions ----

    private void onCloseClicked() {
        LoginActivityCallback callback = AuthHelper.getLoginActivityCallback();
        if (callback != null) {
            callback.clickedCloseButton();
        }
        if (!CustomUIConfig.manualCloseVC) {
            finish();
        }
    }

    private void onSwitchClicked() {
        LoginActivityCallback callback = AuthHelper.getLoginActivityCallback();
        if (callback != null) {
            callback.clickedSwitchAccountButton();
        }
        if (!CustomUIConfig.manualCloseVC) {
            finish();
        }
    }

    private void onOneClickClicked() {
        if (tokenPending) {
            return;
        }
        if (!isClauseAgreed()) {
            Toast.makeText(this, CustomUIConfig.agreeServiceItems, Toast.LENGTH_SHORT).show();
            return;
        }
        final LoginActivityCallback callback = AuthHelper.getLoginActivityCallback();
        JiYanException error = AuthHelper.checkEnvironment(this);
        if (error != null) {
            if (callback != null) {
                callback.aExceptionOccurred(error);
            }
            return;
        }
        tokenPending = true;
        LoadingDialog.show(this);
        final String token = AuthHelper.newToken(NetworkInfo.getOperatorType(this));
        handler.post(new Runnable() {
            @Override
            public void run() {
                tokenPending = false;
                LoadingDialog.clear();
                if (callback != null) {
                    callback.oneClickLoginCompletion(token);
                }
            }
        });
    }

    private boolean isClauseAgreed() {
        if (clauseCheckBox == null || CustomUIConfig.clauseCheckHidden) {
            return true;
        }
        return clauseCheckBox.isChecked();
    }

    // ---- window and layout ----

    private DefaultResID.ResID layoutResID() {
        boolean right = CustomUIConfig.landScapeLayoutType == CustomUIConfig.LandScapeLayoutType.RIGHT;
        if (CustomUIConfig.isPopupStyle) {
            if (!CustomUIConfig.isLandspace) {
                return DefaultResID.ResID.R_layout_logindialog_portrait;
            }
            return right ? DefaultResID.ResID.R_layout_logindialog_landscape_lr
                    : DefaultResID.ResID.R_layout_logindialog_landscape;
        }
        if (!CustomUIConfig.isLandspace) {
            return DefaultResID.ResID.R_layout_loginfullscreen_portrait;
        }
        return right ? DefaultResID.ResID.R_layout_loginfullscreen_landscape_lr
                : DefaultResID.ResID.R_layout_loginfullscreen_landscape;
    }

    /**
     * Asks for the configured orientation only when the screen is not already in it, so the page
     * is not rebuilt needlessly.
     */
    private void applyOrientation() {
        int current = getResources().getConfiguration().orientation;
        if (CustomUIConfig.isLandspace) {
            if (current != Configuration.ORIENTATION_LANDSCAPE || CustomUIConfig.supportSensorLandspace) {
                setRequestedOrientation(CustomUIConfig.supportSensorLandspace
                        ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (current != Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void applyWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (CustomUIConfig.isPopupStyle) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        int ui = window.getDecorView().getSystemUiVisibility();
        if (CustomUIConfig.statusBarHidden) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (CustomUIConfig.statusBarTranslucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(CustomUIConfig.statusBarColor);
            if (CustomUIConfig.statusBarStyle != null && CustomUIConfig.statusBarStyle == 1) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        if (CustomUIConfig.systemNavBarTranslucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (CustomUIConfig.systemNavBarHidden) {
            ui |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(ui);
    }

    private View find(DefaultResID.ResID id) {
        int rid = DefaultResID.getID(id);
        return rid == 0 ? null : findViewById(rid);
    }

    private void applyBackground() {
        View backgroundImage = find(DefaultResID.ResID.R_id_background_image);
        if (backgroundImage instanceof ImageView && CustomUIConfig.backgroundImgID != 0) {
            ((ImageView) backgroundImage).setImageResource(CustomUIConfig.backgroundImgID);
        }
        View dialogBackImage = find(DefaultResID.ResID.R_id_dialog_back_image);
        if (dialogBackImage instanceof ImageView && CustomUIConfig.dialogBackImageID != 0) {
            ((ImageView) dialogBackImage).setImageResource(CustomUIConfig.dialogBackImageID);
        }
    }

    private void applyNavBar() {
        View navBar = find(DefaultResID.ResID.R_id_nav_bar);
        if (navBar != null) {
            if (CustomUIConfig.navHidden) {
                navBar.setVisibility(View.GONE);
            }
            if (CustomUIConfig.navColor != 0) {
                navBar.setBackgroundColor(CustomUIConfig.navColor);
            }
        }
        View title = find(DefaultResID.ResID.R_id_nav_bar_title);
        if (title instanceof TextView) {
            styleText((TextView) title, CustomUIConfig.navText, CustomUIConfig.navTextColor,
                    CustomUIConfig.navTextSize, CustomUIConfig.navTextBold);
        }
        View close = find(DefaultResID.ResID.R_id_close_button);
        if (close != null) {
            if (CustomUIConfig.navReturnImgID != 0) {
                if (close instanceof ImageView) {
                    ((ImageView) close).setImageResource(CustomUIConfig.navReturnImgID);
                } else {
                    close.setBackgroundResource(CustomUIConfig.navReturnImgID);
                }
            }
            if (CustomUIConfig.navReturnImgHidden) {
                close.setVisibility(View.GONE);
            }
            if (CustomUIConfig.navReturnImgAlignParentLeft
                    && close.getLayoutParams() instanceof android.widget.RelativeLayout.LayoutParams) {
                DisplayUtil.setAlignParentLeft(close);
            }
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClicked();
                }
            });
        }
    }

    private void applyLogo() {
        View logo = find(DefaultResID.ResID.R_id_login_image);
        if (logo == null) {
            return;
        }
        if (CustomUIConfig.logoHidden) {
            logo.setVisibility(View.GONE);
            return;
        }
        if (CustomUIConfig.logoImgID != 0 && logo instanceof ImageView) {
            ((ImageView) logo).setImageResource(CustomUIConfig.logoImgID);
        }
        if (CustomUIConfig.logoWidth > 0) {
            DisplayUtil.setViewWidth(this, logo, CustomUIConfig.logoWidth);
        }
        if (CustomUIConfig.logoHeight > 0) {
            DisplayUtil.setViewHeight(this, logo, CustomUIConfig.logoHeight);
        }
        if (logo instanceof ImageView && (CustomUIConfig.logoWidth > 0 || CustomUIConfig.logoHeight > 0)) {
            ((ImageView) logo).setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        offsetX(logo, CustomUIConfig.logoOffsetX);
    }

    private void applyNumber() {
        View number = find(DefaultResID.ResID.R_id_phone_number_text);
        if (!(number instanceof TextView)) {
            return;
        }
        styleText((TextView) number, maskedPhoneNumber(), CustomUIConfig.numberColor,
                CustomUIConfig.numberSize, CustomUIConfig.numberBold);
        offsetX(number, CustomUIConfig.numberOffsetX);
    }

    private void applySlogan() {
        View slogan = find(DefaultResID.ResID.R_id_slogan_text);
        if (slogan == null) {
            return;
        }
        if (CustomUIConfig.sloganHidden) {
            slogan.setVisibility(View.GONE);
            return;
        }
        if (slogan instanceof TextView) {
            styleText((TextView) slogan, CustomUIConfig.sloganText, CustomUIConfig.sloganTextColor,
                    CustomUIConfig.sloganTextSize, CustomUIConfig.sloganFontBold);
        }
        offsetX(slogan, CustomUIConfig.sloganOffsetX);
    }

    private void applyLoginButton() {
        View button = find(DefaultResID.ResID.R_id_one_click_button);
        if (button == null) {
            return;
        }
        if (button instanceof TextView) {
            styleText((TextView) button, CustomUIConfig.loginBtnText, CustomUIConfig.loginBtnTextColor,
                    CustomUIConfig.loginBtnTextSize, CustomUIConfig.loginBtnTextBold);
        }
        if (CustomUIConfig.loginBtnImgID != 0) {
            button.setBackgroundResource(CustomUIConfig.loginBtnImgID);
        }
        if (CustomUIConfig.loginBtnWidth > 0) {
            DisplayUtil.setViewWidth(this, button, CustomUIConfig.loginBtnWidth);
        }
        if (CustomUIConfig.loginBtnHeight > 0) {
            DisplayUtil.setViewHeight(this, button, CustomUIConfig.loginBtnHeight);
        }
        offsetX(button, CustomUIConfig.loginBtnOffsetX);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOneClickClicked();
            }
        });
    }

    private void applySwitchButton() {
        View button = find(DefaultResID.ResID.R_id_switch_account_button);
        if (button == null) {
            return;
        }
        if (CustomUIConfig.switchAccHidden) {
            button.setVisibility(View.GONE);
            return;
        }
        if (button instanceof TextView) {
            styleText((TextView) button, CustomUIConfig.switchAccText, CustomUIConfig.switchAccTextColor,
                    CustomUIConfig.switchAccTextSize, CustomUIConfig.switchAccTextBold);
        }
        offsetX(button, CustomUIConfig.switchAccOffsetX);
        if (CustomUIConfig.switchAccOffsetBY != null) {
            DisplayUtil.setMarginBottom(this, button, CustomUIConfig.switchAccOffsetBY);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwitchClicked();
            }
        });
    }

    private void applyClause() {
        View clause = find(DefaultResID.ResID.R_id_privacy_clause);
        View check = find(DefaultResID.ResID.R_id_privacy_check_button);
        View text = find(DefaultResID.ResID.R_id_privacy_text);

        if (check instanceof CompoundButton) {
            clauseCheckBox = (CompoundButton) check;
            clauseCheckBox.setChecked(CustomUIConfig.clauseCheckState);
            updateCheckImage(CustomUIConfig.clauseCheckState);
            clauseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateCheckImage(isChecked);
                    if (isChecked && CustomUIConfig.showTipInfo && !TextUtils.isEmpty(CustomUIConfig.tipInfo)) {
                        Toast.makeText(LoginActivity.this, CustomUIConfig.tipInfo, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        if (check != null) {
            if (CustomUIConfig.clauseCheckHidden) {
                check.setVisibility(View.GONE);
            }
            if (CustomUIConfig.clauseCheckBoxGravity != CustomUIConfig.GravityType.DEFAULT) {
                DisplayUtil.setViewGravity(check, CustomUIConfig.clauseCheckBoxGravity.rawvalue);
            }
            int space = CustomUIConfig.clauseCheckRSpace;
            if (space > 0) {
                DisplayUtil.setMarginRight(this, check, space);
            } else if (space < 0 && check.getParent() instanceof ViewGroup) {
                // A negative space puts the box on the right of the text, the space on its left.
                ViewGroup parent = (ViewGroup) check.getParent();
                parent.removeView(check);
                parent.addView(check);
                DisplayUtil.setMarginLeft(this, check, -space);
            }
        }
        if (text instanceof TextView) {
            TextView tv = (TextView) text;
            CharSequence clauseText = buildClauseText();
            if (clauseText != null) {
                tv.setText(clauseText);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setHighlightColor(Color.TRANSPARENT);
            }
            if (CustomUIConfig.clauseBaseColor != 0) {
                tv.setTextColor(CustomUIConfig.clauseBaseColor);
            }
            if (CustomUIConfig.clauseTextSize > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, CustomUIConfig.clauseTextSize);
            }
            tv.setTypeface(null, CustomUIConfig.clauseTextBold ? Typeface.BOLD : Typeface.NORMAL);
            tv.setGravity(CustomUIConfig.clauseLeftAlign ? Gravity.LEFT | Gravity.CENTER_VERTICAL
                    : Gravity.CENTER);
        }
        if (clause != null) {
            if (CustomUIConfig.clauseOffsetLX != null) {
                DisplayUtil.setMarginLeft(this, clause, CustomUIConfig.clauseOffsetLX);
            }
            if (CustomUIConfig.clauseOffsetBY != null) {
                DisplayUtil.setMarginBottom(this, clause, CustomUIConfig.clauseOffsetBY);
            }
        }
    }

    private void updateCheckImage(boolean checked) {
        if (clauseCheckBox == null || CustomUIConfig.clauseCheckedImgID == 0
                || CustomUIConfig.clauseUncheckedImgID == 0) {
            return;
        }
        clauseCheckBox.setButtonDrawable(checked ? CustomUIConfig.clauseCheckedImgID
                : CustomUIConfig.clauseUncheckedImgID);
    }

    /**
     * clauseString with each {*} filled, in order, by one clauseArray name, each name a link to
     * its address. Without clauseString the names are listed after a default lead-in. Null when
     * nothing is configured, so the layout's own text stays.
     */
    private CharSequence buildClauseText() {
        LinkedHashMap<String, String> clauses = CustomUIConfig.clauseArray;
        List<Map.Entry<String, String>> entries = new ArrayList<>();
        if (clauses != null) {
            entries.addAll(clauses.entrySet());
        }
        String template = CustomUIConfig.clauseString;
        if (template == null) {
            if (entries.isEmpty()) {
                return null;
            }
            StringBuilder sb = new StringBuilder("登录即同意");
            for (int i = 0; i < entries.size(); i++) {
                sb.append(i == 0 ? "" : "、").append(PLACEHOLDER);
            }
            sb.append("并授权").append(CustomUIConfig.branchName).append("获取本机号码");
            template = sb.toString();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int from = 0;
        int index = 0;
        while (true) {
            int at = template.indexOf(PLACEHOLDER, from);
            if (at < 0) {
                builder.append(template.substring(from));
                break;
            }
            builder.append(template.substring(from, at));
            if (index < entries.size()) {
                final String name = entries.get(index).getKey();
                final String url = entries.get(index).getValue();
                int start = builder.length();
                builder.append(name);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        openClause(url);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        if (CustomUIConfig.clauseColor != 0) {
                            ds.setColor(CustomUIConfig.clauseColor);
                        } else {
                            ds.setColor(ds.linkColor);
                        }
                        ds.setUnderlineText(CustomUIConfig.clauseUnderLine);
                    }
                }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            index++;
            from = at + PLACEHOLDER.length();
        }
        return builder;
    }

    private void openClause(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Log.e(TAG, "cannot open " + url, e);
        }
    }

    private void applyCustomView() {
        View container = find(DefaultResID.ResID.R_id_custom_view);
        if (!(container instanceof ViewGroup) || CustomUIConfig.customeWidgetCallback == null) {
            return;
        }
        View custom = CustomUIConfig.customeWidgetCallback.handler(this);
        if (custom == null) {
            return;
        }
        ViewGroup group = (ViewGroup) container;
        group.removeAllViews();
        if (custom.getParent() instanceof ViewGroup) {
            ((ViewGroup) custom.getParent()).removeView(custom);
        }
        group.addView(custom);
        offsetX(container, CustomUIConfig.customeWidgetOffsetX);
    }

    /**
     * The popup box is the frame that holds background_view: its height, and the width of the
     * column around it (or its own width when it does not fill that column), take the popup size.
     */
    private void applyPopupSize() {
        if (!CustomUIConfig.isPopupStyle) {
            return;
        }
        View background = find(DefaultResID.ResID.R_id_background_view);
        if (background == null || !(background.getParent() instanceof View)) {
            return;
        }
        View box = (View) background.getParent();
        ViewGroup.LayoutParams boxParams = box.getLayoutParams();
        if (boxParams == null) {
            return;
        }
        if (CustomUIConfig.popupViewHeight > 0) {
            DisplayUtil.setViewHeight(this, box, CustomUIConfig.popupViewHeight);
        }
        if (CustomUIConfig.popupViewWidth > 0) {
            ViewParent column = box.getParent();
            if (boxParams.width == ViewGroup.LayoutParams.MATCH_PARENT && column instanceof View
                    && ((View) column).getLayoutParams() != null
                    && ((View) column).getLayoutParams().width != ViewGroup.LayoutParams.MATCH_PARENT) {
                DisplayUtil.setViewWidth(this, (View) column, CustomUIConfig.popupViewWidth);
            } else {
                DisplayUtil.setViewWidth(this, box, CustomUIConfig.popupViewWidth);
            }
        }
    }

    /**
     * The Y offsets are distances (dp) from the top of ctrl_container. The controls stack in that
     * container, so after the first layout each configured control gets the top margin that puts
     * it there, never overlapping the control above it.
     */
    private void applyOffsetsY() {
        final View container = find(DefaultResID.ResID.R_id_ctrl_container);
        if (!(container instanceof ViewGroup)) {
            return;
        }
        final Map<View, Integer> wanted = new LinkedHashMap<>();
        putOffset(wanted, (ViewGroup) container, find(DefaultResID.ResID.R_id_login_image), CustomUIConfig.logoOffsetY);
        putOffset(wanted, (ViewGroup) container, find(DefaultResID.ResID.R_id_phone_number_text), CustomUIConfig.numberOffsetY);
        putOffset(wanted, (ViewGroup) container, find(DefaultResID.ResID.R_id_slogan_text), CustomUIConfig.sloganOffsetY);
        putOffset(wanted, (ViewGroup) container, find(DefaultResID.ResID.R_id_one_click_button), CustomUIConfig.loginBtnOffsetY);
        putOffset(wanted, (ViewGroup) container, find(DefaultResID.ResID.R_id_switch_account_button), CustomUIConfig.switchAccOffsetY);
        putOffset(wanted, (ViewGroup) container, find(DefaultResID.ResID.R_id_custom_view), CustomUIConfig.customeWidgetOffsetY);
        putOffset(wanted, (ViewGroup) container, find(DefaultResID.ResID.R_id_privacy_clause), CustomUIConfig.clauseOffsetY);
        if (wanted.isEmpty()) {
            return;
        }
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup group = (ViewGroup) container;
                int cursor = group.getPaddingTop();
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child.getVisibility() == View.GONE
                            || !(child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                        continue;
                    }
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                    Integer y = wanted.get(child);
                    int top = y != null ? Math.max(cursor, DisplayUtil.dip2px(LoginActivity.this, y))
                            : cursor + lp.topMargin;
                    lp.topMargin = top - cursor;
                    child.setLayoutParams(lp);
                    cursor = top + child.getMeasuredHeight() + lp.bottomMargin;
                }
                group.requestLayout();
            }
        });
    }

    private static void putOffset(Map<View, Integer> wanted, ViewGroup container, View view, Integer y) {
        if (view == null || y == null) {
            return;
        }
        View child = view;
        while (child.getParent() != container) {
            if (!(child.getParent() instanceof View)) {
                return;
            }
            child = (View) child.getParent();
        }
        wanted.put(child, y);
    }

    private void offsetX(View view, Integer x) {
        if (view != null && x != null) {
            DisplayUtil.setViewOffset(this, view, x, 0);
        }
    }

    private static void styleText(TextView tv, String text, int color, int sizeSp, boolean bold) {
        if (text != null) {
            tv.setText(text);
        }
        if (color != 0) {
            tv.setTextColor(color);
        }
        if (sizeSp > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        tv.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * The device's own number as 138****1234, or null when the SIM does not give it out (the
     * layout's hint then stays).
     */
    private String maskedPhoneNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            if (TextUtils.isEmpty(number)) {
                return null;
            }
            String digits = number.replaceAll("[^0-9]", "");
            if (digits.length() > 11 && digits.startsWith("86")) {
                digits = digits.substring(digits.length() - 11);
            }
            if (digits.length() < 7) {
                return null;
            }
            return digits.substring(0, 3) + "****" + digits.substring(digits.length() - 4);
        } catch (Exception e) {
            return null;
        }
    }
}
