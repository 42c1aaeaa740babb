/*
 * Shows an account-picker list dialog as soon as it is constructed, and separately can post
 * account credentials to the server so they are sent to the user's phone.
 */
package com.velvaro.sys.sdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 显示账号信息
 */

public class SCCMoreUserLoginDialog {
    private Context context;
    private TextView mUserNameTv;
    private TextView mPasswordTv;
    private EditText mPhoneEt;
    private Button mSendTv;
    private Button mButtonPrintscreenSave;
    private Button mClose;
    private String userName;
    private String password;
    private String mobile;

    public SCCMoreUserLoginDialog(Context context, List<SCUserBean> mobileList) {

        // 定义下拉列表数据源
        final String[] name = {"广州", "上海", "北京", "香港", "澳门"};
        // 创建一个AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        // 设置对话框标题
        builder.setTitle("请选择小号登录");
        // 为对话框设置列表内容
        builder.setItems(name, new DialogInterface.OnClickListener() {
            // AlertDialog closes the list by default when a row is picked; which holds the row
            // index.
            public void onClick(DialogInterface dialog, int which) {

                // 在对话框的列表中选择了某一项上

            }
        });
        // builder.show() creates and displays the dialog inside the constructor, and the returned
        // dialog is not stored, so nothing in this class can dismiss it later.
        builder.show();

    }

    /**
     * Sends the userName, password and mobile fields as request parameters and shows a toast on
     * success; the catch covers only exceptions thrown while building or starting the request, not
     * later callback failures.
     */
    private void sendUserInfo() {
        try {
            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("userName", userName);
            requestParams.put("password", password);
            requestParams.put("mobile", mobile);
            SCCHttpUtils.post(SCCApi.SEND_ACCOUNT_INFO, requestParams,
                    new SCCHttpListener() {
                        @Override
                        public void onSuccess(JSONObject jsonObject, String msg) {
                            UtilTools.showToast("账号信息已发送您的手机，请注意查收并保管！");

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
