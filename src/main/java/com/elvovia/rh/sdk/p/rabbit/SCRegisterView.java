/*
 * Builds a registration dialog in code, checks the entered account and passwords locally, posts
 * them to the registration endpoint and, on success, stores and reports the user the same way
 * SCMainView's login does. The constructor creates the views before initData attaches listeners,
 * and baseFunction is only used once a click reaches onRegister. The return button swaps back to a
 * new SCMainView, and the close button dismisses this dialog. onRegister runs five checks in order
 * and stops at the first failure with a toast. Once all pass, the button is disabled and the HTTP
 * callbacks either enable it again and report code 5, or save the data under the login keys,
 * report code 4 and the token, and dismiss.
 */
package com.elvovia.rh.sdk.p.rabbit;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaSUserBean;
import com.elvovia.rh.sdk.ct.ElvoViaUrlConstants;
import com.elvovia.rh.sdk.f.ElvoViaHttpBackAdapter;
import com.elvovia.rh.sdk.u.FormVerifyUtils;
import com.elvovia.rh.sdk.u.HttpUtils;
import com.elvovia.rh.sdk.u.SCSharedPreferencess;
import com.elvovia.rh.sdk.vw.BaseFunction;
import com.elvovia.rh.sdk.vw.SCBaseDialog;
import com.elvovia.rh.sdk.vw.UnderLineEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Registration dialog. A successful registration is handled like a login: the user JSON and token
 * are stored under the keys SCMainView uses, and the token is reported through ElvoViaVSDK.
 */
public class SCRegisterView extends SCBaseDialog {
    /**
     * Submits the registration form; onRegister disables it, and only the failure paths enable it
     * again.
     */
    private Button but_click_login;
    /**
     * Goes back to the login dialog by showing a new SCMainView and dismissing this one.
     */
    private Button but_return;
    private UnderLineEditText accountEdit;
    private UnderLineEditText passEdit;
    private UnderLineEditText confirmpassEdit;
    private Button but_close;//关闭

    /**
     * Progress dialog helper, assigned after initData; it is only read inside onRegister, which
     * runs from a click.
     */
    private BaseFunction baseFunction;

    public SCRegisterView(Context context) {
        super(context);
        // Same width as the login dialog, but height 260 instead of 220, with one more input row.
        ViewGroup.LayoutParams wrapContentView = new ViewGroup.LayoutParams(dip2px(context, 300),
                dip2px(context, 260));
        setContentView(createContentViews(context), wrapContentView);

        initData();
        baseFunction = new BaseFunction();
    }

    private View createContentViews(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(prams);
        linearLayout.setBackgroundDrawable(getFilletDrawable("#ffffff"));


        FrameLayout frameLayout_top = new FrameLayout(context);
        // Copies the full-width params and sets only the height, so the top bar spans the dialog.
        LinearLayout.LayoutParams layoutParams_top = new LinearLayout.LayoutParams(prams);
        layoutParams_top.height = dip2px(context, 35);
        frameLayout_top.setLayoutParams(layoutParams_top);
        frameLayout_top.setBackgroundDrawable(getFilletDrawable("#ECF5EF"));

        //返回模拟登录按钮
        but_return=new Button(context);
        FrameLayout.LayoutParams but_return_params = new FrameLayout.LayoutParams(dip2px(context, 50), FrameLayout.LayoutParams.MATCH_PARENT);
        but_return_params.gravity=Gravity.LEFT;
        but_return.setLayoutParams(but_return_params);
        but_return.setBackgroundColor(Color.parseColor("#00ffffff"));
        but_return.setText("返回");
        but_return.setTextSize(12);
        but_return.setGravity(Gravity.CENTER);
        but_return.setPadding(0, 0, 0, 0);
        but_return.setTextColor(Color.parseColor("#fb1414"));

        TextView  textView_title=new TextView(context);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity=Gravity.CENTER;
        textView_title.setText("注册页面");
        textView_title.setGravity(Gravity.CENTER);
        textView_title.setTextColor(Color.parseColor("#3c3c3c"));
        textView_title.setTextSize(18);
        textView_title.setLayoutParams(titleParams);

        but_close = new Button(context);
        FrameLayout.LayoutParams but_close_params = new FrameLayout.LayoutParams(dip2px(context, 50), FrameLayout.LayoutParams.MATCH_PARENT);
        but_close_params.gravity = Gravity.RIGHT;
        but_close.setLayoutParams(but_close_params);
        but_close.setBackgroundColor(Color.parseColor("#00ffffff"));
        but_close.setText("关闭");
        but_close.setTextSize(12);
        but_close.setPadding(0, 0, 0, 0);
        but_close.setGravity(Gravity.CENTER);
        but_close.setTextColor(Color.parseColor("#fb1414"));

        // Add order and gravity place the return button on the left, the title in the centre and
        // the close button on the right of the top bar.
        frameLayout_top.addView(but_return);
        frameLayout_top.addView(textView_title);
        frameLayout_top.addView(but_close);

        linearLayout.addView(frameLayout_top);

        //输入账号
        accountEdit = new UnderLineEditText(context, null);
        LinearLayout.LayoutParams edit_account_params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dip2px(context, 35));
        edit_account_params.setMargins(dip2px(context, 30), dip2px(context, 10), dip2px(context, 30), 0);
        accountEdit.setLayoutParams(edit_account_params);
        accountEdit.setHint("请输入您的账号！");
        accountEdit.setTextColor(Color.parseColor("#666666"));
        accountEdit.setTextSize(14);
        accountEdit.setBackgroundColor(Color.parseColor("#00ffffff"));
        accountEdit.setHintTextColor(Color.parseColor("#BBBBBB"));
        accountEdit.setPadding(10, 0, 0, 0);
        // filter is a field initializer, so it is already set when the constructor calls this
        // method.
        accountEdit.setFilters(new InputFilter[]{filter});//过滤空格的方法

        //输入密码
        passEdit = new UnderLineEditText(context, null);
        LinearLayout.LayoutParams edit_pass_params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dip2px(context, 35));
        edit_pass_params.setMargins(dip2px(context, 30), dip2px(context, 10), dip2px(context, 30), 0);
        passEdit.setLayoutParams(edit_pass_params);
        passEdit.setHint("请输入您的密码！");
        passEdit.setTextColor(Color.parseColor("#666666"));
        passEdit.setTextSize(14);
        passEdit.setBackgroundColor(Color.parseColor("#00ffffff"));
        passEdit.setHintTextColor(Color.parseColor("#BBBBBB"));
        passEdit.setPadding(10, 0, 0, 0);
        passEdit.setFilters(new InputFilter[]{filter});//过滤空格的方法
        // A password input type masks the input; the confirm field uses the same type.
        passEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        //再次确认密码
        confirmpassEdit = new UnderLineEditText(context, null);
        LinearLayout.LayoutParams confirm_pass_params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dip2px(context, 35));
        confirm_pass_params.setMargins(dip2px(context, 30), dip2px(context, 10), dip2px(context, 30), 0);
        confirmpassEdit.setLayoutParams(confirm_pass_params);
        confirmpassEdit.setHint("请再次确认您的密码！");
        confirmpassEdit.setTextColor(Color.parseColor("#666666"));
        confirmpassEdit.setTextSize(14);
        confirmpassEdit.setBackgroundColor(Color.parseColor("#00ffffff"));
        confirmpassEdit.setHintTextColor(Color.parseColor("#BBBBBB"));
        confirmpassEdit.setPadding(10, 0, 0, 0);
        confirmpassEdit.setFilters(new InputFilter[]{filter});//过滤空格的方法
        confirmpassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        //注册按钮
        but_click_login = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip2px(context, 100), dip2px(context, 35));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, dip2px(context, 20), 0, 0);
        but_click_login.setLayoutParams(params);
        but_click_login.setText("点击注册");
        but_click_login.setTextSize(12);
        but_click_login.setBackgroundDrawable(getFilletDrawable("#4e658f"));//背景色


        // The views are configured first and added here; this order fixes the vertical order:
        // account, password, confirm, then the button.
        linearLayout.addView(accountEdit);
        linearLayout.addView(passEdit);
        linearLayout.addView(confirmpassEdit);
        linearLayout.addView(but_click_login);

        return linearLayout;
    }

    private void initData() {

        but_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        but_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new login dialog is shown on the SDK's activity before this one is
                // dismissed, and its initData again fills in the account from stored user data.
                new SCMainView(ElvoViaVSDK.getInstance().getActivity()).show();
                dismiss();
            }
        });
        but_click_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//点击注册
                onRegister();
            }
        });
    }


    private void onRegister() {
        // All three values are trimmed, so leading or trailing whitespace from pasted text reaches
        // neither the checks nor the request.
        String strAccount = accountEdit.getText().toString().trim();
        String strPass = passEdit.getText().toString().trim();
        String strConfirmPass = confirmpassEdit.getText().toString().trim();

        // FormVerifyUtils decides the length rules; the toasts only name 6-15 and 6-30 characters.
        if (!FormVerifyUtils.checkUserName(strAccount)) {
            Toast.makeText(mContext, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Pattern.compile("[A-Za-z0-9,_@\\.-]+").matcher(strAccount).matches()) {
            Toast.makeText(mContext, "账号包含不合法字符", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!FormVerifyUtils.checkPassword(strPass)) {
            Toast.makeText(mContext, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only ASCII letters and digits are allowed, so "abc123" passes and "abc123!" is rejected,
        // but only after the length check has passed.
        if (!Pattern.compile("[A-Za-z0-9]+").matcher(strPass).matches()) {
            Toast.makeText(mContext, "密码不能包含特殊字符", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compares the trimmed confirmation with the trimmed password. This check runs last, so a
        // mismatch is reported only once the password itself is valid.
        if (!TextUtils.equals(strConfirmPass, strPass)) {
            Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // Disabled before the request; a failure or an unreadable success re-enables it, while
        // success dismisses the dialog.
        but_click_login.setEnabled(false);
        // Opened here and closed in onHttpFinish.
        baseFunction.showProgressDialog(ElvoViaVSDK.getInstance().getActivity(), "正在注册中，请稍后...");
        // Sends the trimmed account and password under the keys userName and password, the same
        // keys the login request uses.
        Map<String, String> params = new HashMap<>();
        params.put("userName",strAccount);
        params.put("password",strPass);

        // The callbacks mirror SCMainView.doLogin. A failed registration reports the same code 5
        // and message text as a failed login.
        HttpUtils.post(ElvoViaUrlConstants.REG, params, new ElvoViaHttpBackAdapter() {

            @Override
            public void onHttpFailure(int errorCode, String message) {
                SCRegisterView.this.showToast(message);
                but_click_login.setEnabled(true);
                ElvoViaVSDK.getInstance().onResult(5, "Login onFailure...");
            }

            @Override
            public void onHttpFinish() {
                // Closes the progress dialog opened before the request, whichever way the request
                // ended.
                baseFunction.hideProgressDialog();
            }

            @Override
            public void onHttpSuccess(JSONObject response) {
                try {
                    // If "data" is missing, userJson is null and the outer catch takes the
                    // exception. Nothing is stored; the failure is reported and the button is
                    // enabled again, as on onHttpFailure.
                    JSONObject userJson = response.optJSONObject("data");
                    // For missing keys optInt gives 0 and optString an empty string, so a data
                    // object without a token still completes, with an empty token passed to
                    // onLoginResult.
                    int userId = userJson.optInt("userId");
                    String token = userJson.optString("token");
                    ElvoViaSUserBean user = new ElvoViaSUserBean();
                    user.setUserName(userJson.optString("userName"));
                    user.setToken(token);
                    user.setUid(userJson.optString("uid"));
                    user.setUserID(userId);
                    // The nickname is read from the key niceName.
                    user.setNickname(userJson.optString("niceName"));
                    user.setEmail(userJson.optString("email"));
                    user.setActiveTime(userJson.optString("activeTime"));
                    user.setCreatedTime(userJson.optString("createdTime"));
                    user.setMobile(userJson.optString("mobile"));
                    user.setPassword(userJson.optString("password"));

                    try {
                        // 保存本地 ：用户信息
                        JSONObject storedUserJson = new JSONObject(userJson.toString());
                        storedUserJson.remove("password");
                        SCSharedPreferencess.saveSharedPreferences(SCRegisterView.this.getContext(),"elvovia_login_UserJson",storedUserJson.toString());
                        // 保存本地 ：token
                        SCSharedPreferencess.saveSharedPreferences(SCRegisterView.this.getContext(),"elvovia_login_curve",token);
                    }catch (Exception e){
                        // A storage failure is only printed; the success reports and dismiss below
                        // still run.
                        e.printStackTrace();
                    }
                    // 登录成功后把token回调给游戏
                    ElvoViaVSDK.getInstance().onResult(4, "登录成功");
                    // The same code 4 and message as a login are reported, then the token; a new
                    // account ends up logged in without passing through SCMainView.
                    ElvoViaVSDK.getInstance().onLoginResult(token);
                    SCRegisterView.this.dismiss();


                }catch (Exception e){
                    e.printStackTrace();
                    // Only the register button is enabled again; hiding the progress dialog is
                    // left to onHttpFinish.
                    but_click_login.setEnabled(true);
                    ElvoViaVSDK.getInstance().onResult(5, "Login onFailure...");
                }


            }
        });

    }


    /**
     * Returning empty text drops an insertion equal to a single space, and returning null keeps
     * everything else. A pasted "a b" is not equal to " " and keeps its space, which is why
     * onRegister still trims.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 过滤空格
            if (source.equals(" ")) {
                return "";
            }
            return null;
        }
    };

}
