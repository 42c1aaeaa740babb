/*
 * Exit confirmation dialog: cancel dismisses it, confirm kills the app's process, and the contact
 * text opens the customer-center dialog on top. Callers may set the title and description after
 * construction. The constructor sets the content, widens the window to the base dialog's first
 * layout value, then binds views and listeners in that order, since onBindOnClick dereferences the
 * fields initID fills.
 */
package com.velvaro.sys.sdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;

public class SCCGameExitDialogSCC extends SCCBaseDialog {


    private TextView mTvDesc;
    private TextView mTvContact;
    private TextView mTvTitles;

    private Button mBtnNo;
    private Button mBtnYes;
    private Context exitContext;

    public static int exitFlag = 0;

    public SCCGameExitDialogSCC(Context context) {
        super(context);
        exitContext = context;
        setContentView(ResourceUtils.getLayoutId(context, "sccc_dialog_cert_toast"));
        // the layout's floating window wraps its content; give it the base dialog's width
        getWindow().setLayout(onLayoutCallBack()[0], WindowManager.LayoutParams.WRAP_CONTENT);
        initID();
        onBindOnClick();
    }

    private void initID() {
        mTvDesc = (TextView) findViewById(ResourceUtils.getId(exitContext,
                "tv_show_desc"));

        mTvContact = (TextView) findViewById(ResourceUtils.getId(exitContext,
                "tv_show_want_contact"));

        mTvTitles = (TextView) findViewById(ResourceUtils.getId(exitContext,
                "tv_show_title"));

        mBtnNo = (Button) findViewById(ResourceUtils.getId(exitContext,
                "but_yh_cancel"));

        mBtnYes = (Button) findViewById(ResourceUtils.getId(exitContext,
                "but_yh_confirm"));
    }

    private void onBindOnClick() {
        mBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ends the current process at once; no dismiss, activity finish or other cleanup
                // runs first.
                android.os.Process.killProcess(android.os.Process.myPid());

            }
        });

        mTvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new customer-center dialog is built on each tap and this exit dialog is not
                // dismissed, so both stay open.
                SCCCustomerCenterDialogSCC sdkCustomerCenterDialog =
                        new SCCCustomerCenterDialogSCC(mContext);
                sdkCustomerCenterDialog.show();

            }
        });


    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        SCCLogger.i("回来");


    }


    public void setTextDesc(String desc) {

        // Appending "" turns a null argument into the text "null" instead of passing null to
        // setText.
        mTvDesc.setText(desc + "");
    }


    public void setTextTitle(String title) {

        // Same null handling as setTextDesc.
        mTvTitles.setText(title + "");
    }

    @Override
    public void show() {
        super.show();

    }


}
