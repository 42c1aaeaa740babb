/*
 * Builds a fixed-size login dialog in code, wires its buttons, fills in the account from the last
 * stored user and sends the login request. The constructor runs createContentViews first, because
 * initData attaches listeners to the view fields that method assigns; baseFunction is created
 * afterwards and is only read once a click reaches doLogin. A tap on the login button goes through
 * the checks in login() to doLogin. The HTTP callbacks either enable the buttons again and report
 * code 5, or pass the response's data object to onLoginSuccDispose. That method stores the user
 * JSON and token under the keys initData reads, reports code 4 and the token, and closes the
 * dialog.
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

import org.json.JSONObject;

/**
 * Login dialog with account and password fields and a login button. A successful login stores the
 * user JSON and token, then reports the token through ElvoViaVSDK.
 */
public class SCMainView extends SCBaseDialog {
  /**
   * Starts the account login; login() disables it before the request, and only the failure paths
   * in doLogin enable it again.
   */
  private Button but_click_login_accou;
  private UnderLineEditText editAccount;
  private UnderLineEditText editPass;
  /**
   * Hidden when created; a click disables it and runs doLogin in quick mode with no credentials.
   */
  private Button but_tourist;
  /**
   * Hidden when created; a click opens SCRegisterView in place of this dialog.
   */
  private Button but_register;
  private Button but_close;

  /**
   * Shows and hides the progress dialog around the request. It is assigned after initData, which
   * works because it is only read from click handlers that run later.
   */
  private BaseFunction baseFunction;

  public SCMainView(Context context) {
    super(context);
    // Width 300 and height 220 both pass through dip2px. createContentViews must run before
    // initData, which dereferences the buttons and fields it creates.
    ViewGroup.LayoutParams wrapContentView = new ViewGroup.LayoutParams(dip2px(context, 300),
      dip2px(context, 220));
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
    // Copies prams (full width, wrap content) and then overrides only the height, so the top bar
    // spans the whole dialog width.
    LinearLayout.LayoutParams layoutParams_top = new LinearLayout.LayoutParams(prams);
    layoutParams_top.height = dip2px(context, 35);
    frameLayout_top.setLayoutParams(layoutParams_top);
    frameLayout_top.setBackgroundDrawable(getFilletDrawable("#f4f4f4"));

    TextView textView_sdk =new TextView(context);
    FrameLayout.LayoutParams sdkParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
    sdkParams.gravity = Gravity.TOP | Gravity.LEFT;
    textView_sdk.setLayoutParams(sdkParams);
    textView_sdk.setPadding(3, 3, 0, 0);
    textView_sdk.setText("sdk v:4.0");
    textView_sdk.setTextSize(6);

    TextView textView_title=new TextView(context);
    FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT);
    titleParams.gravity = Gravity.CENTER;
    textView_title.setText("示例SDK-模拟登录页面");
    textView_title.setGravity(Gravity.CENTER);
    textView_title.setTextColor(Color.parseColor("#5f5f5f"));
    textView_title.setTextSize(14);
    textView_title.setLayoutParams(titleParams);

    but_close = new Button(context);
    FrameLayout.LayoutParams but_close_params = new FrameLayout.LayoutParams(dip2px(context, 50), FrameLayout.LayoutParams.MATCH_PARENT);
    but_close_params.gravity = Gravity.RIGHT;
    but_close.setLayoutParams(but_close_params);
    but_close.setBackgroundColor(Color.parseColor("#f3f3f3"));
    but_close.setText("关闭");
    but_close.setTextSize(12);
    but_close.setPadding(0, 0, 0, 0);
    but_close.setGravity(Gravity.CENTER);
    but_close.setTextColor(Color.parseColor("#fb1414"));

    // FrameLayout children stack in add order, and each is placed by its own gravity: the version
    // label top-left, the title centred, and the close button on the right at full bar height.
    frameLayout_top.addView(textView_sdk);
    frameLayout_top.addView(textView_title);
    frameLayout_top.addView(but_close);

    linearLayout.addView(frameLayout_top);

    //输入账号
    editAccount = new UnderLineEditText(context, null);
    LinearLayout.LayoutParams edit_account_params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dip2px(context, 40));
    edit_account_params.setMargins(dip2px(context, 30), 0, dip2px(context, 30), 0);
    editAccount.setHint("请输入您的账号！");
    editAccount.setTextColor(Color.parseColor("#666666"));
    editAccount.setTextSize(14);
    editAccount.setBackgroundColor(Color.parseColor("#00ffffff"));
    editAccount.setHintTextColor(Color.parseColor("#BBBBBB"));
    editAccount.setPadding(10, 0, 0, 0);
    // filter is a field initializer, so it is already set when the constructor calls this method
    // after super(context) returns.
    editAccount.setFilters(new InputFilter[]{filter});//过滤空格的方法
    editAccount.setLayoutParams(edit_account_params);
    linearLayout.addView(editAccount);

    //输入密码
    editPass = new UnderLineEditText(context, null);
    LinearLayout.LayoutParams edit_pass_params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dip2px(context, 40));
    edit_pass_params.setMargins(dip2px(context, 30), dip2px(context, 15), dip2px(context, 30), 0);
    editPass.setHint("请输入您的密码！");
    editPass.setTextColor(Color.parseColor("#666666"));
    editPass.setTextSize(14);
    editPass.setBackgroundColor(Color.parseColor("#00ffffff"));
    editPass.setHintTextColor(Color.parseColor("#BBBBBB"));
    editPass.setPadding(10, 0, 0, 0);
    editPass.setFilters(new InputFilter[]{filter});//过滤空格的方法
    editPass.setLayoutParams(edit_pass_params);
    // A password input type, so the typed characters are masked.
    editPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    linearLayout.addView(editPass);

    //登录按钮
    but_click_login_accou = new Button(context);
    LinearLayout.LayoutParams but_click_login_params = new LinearLayout.LayoutParams(dip2px(context, 100), dip2px(context, 35));
    but_click_login_params.gravity = Gravity.CENTER_HORIZONTAL;
    but_click_login_params.setMargins(0, dip2px(context, 20), 0, dip2px(context, 10));
    but_click_login_accou.setLayoutParams(but_click_login_params);
    but_click_login_accou.setText("模拟登录");
    but_click_login_accou.setTextSize(12);
    but_click_login_accou.setTextColor(Color.parseColor("#000000"));
    but_click_login_accou.setBackgroundDrawable(getFilletDrawable("#F5F5DC"));
    linearLayout.addView(but_click_login_accou);

    // Bottom row with a 70 inset on each side; the register button sits at its left edge and the
    // tourist button at its right.
    FrameLayout lastframeLayout = new FrameLayout(context);
    LinearLayout.LayoutParams last_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    last_layout_params.setMargins(dip2px(context,70),dip2px(context,7),dip2px(context,70),0);
    lastframeLayout.setLayoutParams(last_layout_params);
    
    but_register = new Button(context);
    FrameLayout.LayoutParams register_params = new  FrameLayout.LayoutParams(dip2px(context, 50), dip2px(context, 50));
    register_params.gravity = Gravity.LEFT;
    but_register.setLayoutParams(register_params);
    but_register.setText("注册");
    but_register.setTextSize(12);
    but_register.setBackgroundDrawable(circular(true, "#664e658f"));
    // GONE takes the button out of the layout as well as out of view; no code in this class makes
    // it visible again.
    but_register.setVisibility(View.GONE);

    but_tourist = new Button(context);
    FrameLayout.LayoutParams tourist_params = new FrameLayout.LayoutParams(dip2px(context, 50), dip2px(context, 50));
    tourist_params.gravity = Gravity.RIGHT;
    but_tourist.setLayoutParams(tourist_params);
    but_tourist.setText("游客");
    but_tourist.setTextSize(12);
    but_tourist.setBackgroundDrawable(circular(true, "#664e658f"));
    but_tourist.setVisibility(View.GONE);

    lastframeLayout.addView(but_register);
    lastframeLayout.addView(but_tourist);
    linearLayout.addView(lastframeLayout);
    return linearLayout;
  }


  /**
   *
   *
   * @param isQuickLogin 是否是游客登录
   * @param userName  用户名
   * @param password  密码
   */
  private void doLogin(boolean isQuickLogin, String userName, String password) {
    // 显示加载框
    baseFunction.showProgressDialog(ElvoViaVSDK.getInstance().getActivity(), "正在登录中，请稍后...");
    // Quick login leaves this map empty and only switches the endpoint; account login sends
    // userName and password. The progress dialog opened above is hidden in onHttpFinish.
    Map<String, String> params = new HashMap<>();
    String url = ElvoViaUrlConstants.LOGIN;

    if (isQuickLogin) {
      url = ElvoViaUrlConstants.QUICK_LOGIN;
    } else {
      params.put("userName",userName);
      params.put("password",password);
    }

    // The callbacks work on the views directly. Both failure paths undo the disabling done by the
    // click handlers and report code 5 with the same text, whether the request failed or its body
    // could not be processed.
    HttpUtils.post(url, params, new ElvoViaHttpBackAdapter() {

      @Override
      public void onHttpFailure(int errorCode, String message) {
        // Failure (or an unreadable success) re-enables the buttons; success dismisses the dialog.
        SCMainView.this.showToast(message);
        // Enables both buttons, whichever one started the request.
        but_click_login_accou.setEnabled(true);
        but_tourist.setEnabled(true);
        ElvoViaVSDK.getInstance().onResult(5, "Login onFailure...");
      }

      @Override
      public void onHttpFinish() {
        // Hides the progress dialog opened at the start of doLogin; without this call it would
        // stay on screen after the result.
        baseFunction.hideProgressDialog();
      }

      @Override
      public void onHttpSuccess(JSONObject response) {
        try {
          // optJSONObject gives null when "data" is absent or not an object. The exception that
          // follows is caught here: nothing is stored, the failure is reported and the buttons
          // are enabled again, as on onHttpFailure.
          onLoginSuccDispose(response.optJSONObject("data"));
        } catch (Exception e) {
          e.printStackTrace();
          but_click_login_accou.setEnabled(true);
          but_tourist.setEnabled(true);
          ElvoViaVSDK.getInstance().onResult(5, "Login onFailure...");
        }
      }
    });
  }



  private void initData() {
    but_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
    //点击游客
    but_tourist.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Disabled before the request, so further taps do nothing until a failure callback enables
        // it again.
        but_tourist.setEnabled(false);//把游客按钮设置为不可点击
        doLogin(true, null, null);
      }
    });
    //点击登录
    but_click_login_accou.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {//点击登录
        login();
      }
    });

    //点击注册
    but_register.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {//点击注册
        // Opened on the SDK's activity rather than on this dialog's context, and this dialog is
        // then dismissed. SCRegisterView's return button creates a new SCMainView the same way.
        SCRegisterView registerView = new SCRegisterView(ElvoViaVSDK.getInstance().getActivity());
        registerView.show();
        dismiss();
      }
    });

    // Fills in the account from the user JSON that onLoginSuccDispose stored. An empty stored
    // value skips this step. A malformed value throws into the empty catch and leaves the field
    // blank, and a missing userName gives an empty string.
    try {
      String loginUser = SCSharedPreferencess.getSharedPreferences(getContext(),"elvovia_login_UserJson","");
      if (!TextUtils.isEmpty(loginUser)){
        JSONObject userLoginJson = new JSONObject(loginUser);
        String user = userLoginJson.optString("userName");
        editAccount.setText(user);
      }
    }catch (Exception e){
    }
  }


  //登录方法
  private void login(){
    // trim removes leading and trailing whitespace. Pasted text can still bring such whitespace
    // past the filter, and spaces inside the text remain.
    String strAccount = editAccount.getText().toString().trim();
     String strPass = editPass.getText().toString().trim();
    // The toasts name 6-15 and 6-30 characters, but FormVerifyUtils holds the actual rules. Either
    // failed check returns before any button is disabled.
    if (!FormVerifyUtils.checkUserName(strAccount)) {
      Toast.makeText(mContext, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
      return;
    }
    if (!FormVerifyUtils.checkPassword(strPass)) {
      Toast.makeText(mContext, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
      return;
    }
    // Only this button is disabled here; the failure callbacks enable it again.
    but_click_login_accou.setEnabled(false);
    doLogin(false, strAccount, strPass);
  }


  /**
   *
   * 登录成功后相应操作
   * @param userJson
   */
  private void onLoginSuccDispose(JSONObject userJson){
    // For missing keys optInt gives 0 and optString an empty string, so a response without a token
    // still completes with an empty token. A null userJson throws here, and the catch in doLogin
    // handles it.
    int userId = userJson.optInt("userId");
    String token = userJson.optString("token");
    // Copies each response field into the bean by key; the nickname is read from the key niceName.
    ElvoViaSUserBean user = new ElvoViaSUserBean();
    user.setUserName(userJson.optString("userName"));
    user.setToken(token);
    user.setUid(userJson.optString("uid"));
    user.setUserID(userId);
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
      SCSharedPreferencess.saveSharedPreferences(getContext(),"elvovia_login_UserJson",storedUserJson.toString());
      // 保存本地 ：token
      SCSharedPreferencess.saveSharedPreferences(getContext(),"elvovia_login_curve",token);
    }catch (Exception e){
      // A storage failure is only printed; the success reports and dismiss below still run.
      e.printStackTrace();
    }
    // 登录成功后把token回调给游戏
    ElvoViaVSDK.getInstance().onResult(4, "登录成功");
    // The token callback follows the code 4 report, and the dialog closes after both.
    ElvoViaVSDK.getInstance().onLoginResult(token);
    dismiss();
  }


  /**
   * An inserted source equal to a single space is replaced by empty text, and null keeps any other
   * insertion as it is. Pasting "a b" in one go does not equal " ", so its space is kept.
   */
  private InputFilter filter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      // 过滤空格
      if (source.equals(" ")) {
        return "";
      } else {
        return null;
      }
    }
  };

}
