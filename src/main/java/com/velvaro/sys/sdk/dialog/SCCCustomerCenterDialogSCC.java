/*
 * Shows a customer-service dialog whose QQ and phone text views are filled from a server response,
 * with a return button that only dismisses it. The constructor sets the layout and binds the
 * views, so by the time show() triggers postCenter the HTTP callback can write into them.
 */
package com.velvaro.sys.sdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:客服中心
 */

public class SCCCustomerCenterDialogSCC extends SCCBaseDialog {

    private Button btnReturn;
    private TextView mTvQQ;
    private TextView mTvPhone;


    public SCCCustomerCenterDialogSCC(Context context) {
        super(context);
        // setContentView has to run before initID, because findViewById searches the content view;
        // without it the lookups return null and btnReturn.setVisibility throws.
        setContentView(ResourceUtils.getLayoutId(mContext, "scc_customer_service_page"));
        initID();
    }

    private void initID() {

        mTvQQ = (TextView) findViewById(ResourceUtils.getId(mContext,
                "tv_ch_customer_qq"));

        mTvPhone = (TextView) findViewById(ResourceUtils.getId(mContext,
                "tv_ch_customer_phone"));

        btnReturn = (Button) findViewById(ResourceUtils.getId(mContext,
                "but_ch_cust_ser_get_back"));
        btnReturn.setVisibility(View.VISIBLE);
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Posts one fixed parameter to the customer-center endpoint and reads data.qq and data.tel;
     * getJSONObject and getString throw JSONException when a key is missing, which onSuccess
     * declares rather than handles.
     */
    private void postCenter() {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("MD5", "6666");
        SCCHttpUtils.post(SCCApi.CUSTOMER_CENTER, requestParams,
                new SCCHttpListener() {
                    @Override
                    public void onSuccess(JSONObject response, String msg) throws JSONException {

                        SCCLogger.i("----客服中心---JSONObject--------->" + response.toString());
                        JSONObject data = response.getJSONObject("data");
                        String qq = data.getString("qq");
                        String phone = data.getString("tel");


                        // QQ is written only when non-empty, so the layout's own text survives an
                        // empty value, while the phone view is always overwritten, even with an
                        // empty string.
                        if (!qq.isEmpty()) {
                            mTvQQ.setText(qq + "");
                        }
                        mTvPhone.setText(phone + "");

                    }
                });

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        SCCLogger.i("回来");


    }

    @Override
    public void show() {
        super.show();
        // The request runs after super.show() on every show, so each reopening fetches the contact
        // details again.
        postCenter();
    }
}
