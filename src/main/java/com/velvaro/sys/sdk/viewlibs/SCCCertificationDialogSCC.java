/*
 * Real-name verification dialog. The user types a name and an ID number, and onBindname checks
 * them locally. It then posts them with the current uid, token and app id, and shows a progress
 * dialog while the request runs. On success the dialog closes through dissSuperView. On failure
 * the server message appears as a toast and the dialog stays open. Its base class is
 * com.velvaro.sys.sdk.dialog.SCCBaseDialog, which is a different class from the SCCBaseDialog in
 * this package.
 */
package com.velvaro.sys.sdk.viewlibs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.dialog.SCCCustomerCenterDialogSCC;
import com.velvaro.sys.sdk.dialog.SCCVersionAndAuthenticationDialogSCC;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.widget.SCCBaseFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SCCCertificationDialogSCC extends com.velvaro.sys.sdk.dialog.SCCBaseDialog {
    /**
     * Held as an Activity so the constructor can call getWindowManager on it.
     */
    public Activity mContext;
    private EditText mEditName;
    private EditText mEditIdnumber;
    private Button mBtnOK;
    private TextView tvWhyCert;
    private TextView tvService;
    private SCCBaseFunction baseFunction;

    /**
     * Blocks an insertion only when the inserted text is exactly one space. Pasted text that
     * merely contains spaces passes. Returning null keeps the source as typed, per the InputFilter
     * contract.
     */
    private InputFilter filter = new InputFilter() { // 不允许输入空格
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ")) return "";
            return null;
        }
    };

    public SCCCertificationDialogSCC(Activity context) {
        super(context);
        mContext = context;
        // Window features are requested here, before the setContentView call below, as Android
        // requires.
        superContext();
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            new ViewGroup.LayoutParams(dip2px(mContext, width) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            new ViewGroup.LayoutParams(dip2px(mContext, 500), dip2px(mContext, 300));
        }
        setContentView(ResourceUtils.getLayoutId(mContext, "sccc_dialog_cert1"));
        baseFunction = new SCCBaseFunction();
        initView();
    }

    /**
     * Closes through the base dismiss, also closes the base's progress dialog, and then runs this
     * class's dismiss.
     */
    private void dissSuperView() {
        Log.i("test", "关闭");
        super.dismiss();
        super.dismissProgressDialog();
        this.dismiss();

    }

    private void findViewByIdOnLayout() {
        // Ids are resolved by name at runtime. An id missing from the layout gives null here, and
        // the setOnClickListener calls in initView then throw NullPointerException.
        mEditName = (EditText) findViewById(ResourceUtils.getId(mContext, "et_account_name"));
        mEditIdnumber = (EditText) findViewById(ResourceUtils.getId(mContext, "et_account_identitycard"));
        mBtnOK = (Button) findViewById(ResourceUtils.getId(mContext, "but_yh_confirm"));
        tvWhyCert = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_cert_why"));
        tvService = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_cert_want_contact"));
    }

    private void initView() {
        // The lookups only work after setContentView, which the constructor runs before initView.
        findViewByIdOnLayout();
        mBtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBindname();
            }
        });

        tvWhyCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog closes first. The explanation dialog is built on the SDK's global
                // context, not on mContext.
                SCCCertificationDialogSCC.this.dismiss();
                SCCVersionAndAuthenticationDialogSCC authenDialog = new SCCVersionAndAuthenticationDialogSCC(ElvoViaCenterSDK.getContext());
                authenDialog.setPromptType(SCCVersionAndAuthenticationDialogSCC.PROMPT_AUTHEN_URL);
                authenDialog.show();
            }
        });

        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer-service dialog opens on top, and this dialog stays open underneath
                // it.
                SCCCustomerCenterDialogSCC customerCenterDialog = new SCCCustomerCenterDialogSCC(mContext);
                customerCenterDialog.show();
            }
        });
    }


    /**
     * The range is 0x4E00 to 0x9FA5, both inclusive. An empty string returns true.
     */
    public static boolean isChinese(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ((c < 0x4e00) || (c > 0x9fa5)) {
                return false;
            }
        }
        return true;
    }

    private void onBindname() {
        String name = mEditName.getText().toString().trim();
        String idnumber = mEditIdnumber.getText().toString().trim();

        // Both fields are trimmed, so input made only of whitespace counts as empty.
        if (TextUtils.isEmpty(name)) {
            // 错误信息
            Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the length is checked. "123456789" (9 chars) is rejected, while any 10-character
        // value passes to the server.
        if (TextUtils.isEmpty(idnumber) || idnumber.trim().length() <= 9) {
            Toast.makeText(mContext, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> p = new HashMap<>();
        p.put("cardNo", idnumber);
        p.put("name", name);
        p.put("uid", SConsts.CUR_UID);
        p.put("appid", ElvoViaCenterSDK.getmAppId() + "");
        p.put("token", SConsts.CUR_TOKEN);

        // The post is asynchronous. The progress dialog below is shown after the request starts,
        // and each callback hides it again.
        SCCHttpUtils.post(SCCApi.BIND_NAMEIDCARD, p, new SCCHttpListener() {
            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
                Log.i("test", "--" + message);
                Toast.makeText(getContext(), message + "", Toast.LENGTH_LONG).show();
                // The progress dialog is hidden in every callback path, so it goes away whichever
                // of them the listener base ends up firing.
                if (baseFunction != null) {
                    baseFunction.hideProgressDialog();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            if (baseFunction != null) {
                baseFunction.hideProgressDialog();
            }
            }

            @Override
            public void onSuccess(JSONObject response, String message) throws JSONException {
                super.onSuccess(response, message);
                Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
                // Errors while closing are logged rather than thrown out of the HTTP callback.
                try {
                    if (baseFunction != null) {
                        baseFunction.hideProgressDialog();
                    }
                    dissSuperView();
                } catch (Exception e) {
                    Log.e("test", " exception certdialog is :" + e.getMessage());
                }
            }
        });
        baseFunction.showProgressDialog(ElvoViaCenterSDK.getActivity(), "正在实名认证中，请稍后...");

    }

    private void resolvable(String number){

    }
    private void superContext() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int dip2px(Context c, float size) {
        float scale = c.getResources().getDisplayMetrics().density;
        return (int) (scale * size + 0.5f);
    }

    /**
     * This is the inverse of dip2px: 44 px at density 2.75 gives 16.5, which truncates to 16.
     */
    public int px2dip(Context c, float size) {
        float scale = c.getResources().getDisplayMetrics().density;
        return (int) (size / scale + 0.5f);
    }
}
