/*
 * Shows a real-name form with a name field, an ID number field, a submit button and a close
 * button. initView binds the views, hides the disabled type field, wires the two click listeners
 * and sets the button text through initData. Submitting only validates the two inputs and reports
 * the outcome in a toast; close dismisses the dialog.
 */
package com.velvaro.sys.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.listener.SCCVersionAuthenListener;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.StringUtils;

import java.io.Serializable;

public class SCCVAuthenDialogSCC extends SCCBaseDialog implements Serializable {

    private EditText mUserName, mUserNums, mUserType;
    private TextView tvRequest;
    private ImageButton imgBtnClose;

    public SCCVAuthenDialogSCC(Context context, SCCVersionAuthenListener listener) {
        super(context);
        // The layout must be set before initView so that findViewById can find the views.
        setContentView(ResourceUtils.getLayoutId(mContext,"yh_dialog_authen"));

        initView();
    }

    private View.OnClickListener requestListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isName = StringUtils.isChina(mUserName.getText().toString().trim());
            boolean isNums = StringUtils.isIdentityCard(mUserNums.getText().toString().trim());
            // The name is checked before the ID number, so when both are wrong only the name
            // message appears. The last branch is always the one taken when it is reached.
            if (isName && isNums){
                Toast.makeText(getContext(),"正常", Toast.LENGTH_SHORT).show();
            }else if (!isName){
                Toast.makeText(getContext(),"请输入正确姓名", Toast.LENGTH_SHORT).show();
            }else if (!isNums){
                Toast.makeText(getContext(),"身份证号错误，请重新输入", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private void initData() {
        tvRequest.setText("提交注册");
    }

    private void initView() {
        mUserName = (EditText) findViewById(ResourceUtils.getId(mContext,"yh_main_use_name"));
        mUserNums = (EditText) findViewById(ResourceUtils.getId(mContext,"yh_main_use_nums"));
        mUserType = (EditText) findViewById(ResourceUtils.getId(mContext,"yh_main_type"));
        tvRequest = (TextView) findViewById(ResourceUtils.getId(mContext,"yh_main_req_entry"));
        imgBtnClose = (ImageButton) findViewById(ResourceUtils.getId(mContext, "pj_main_title_close"));
        // The type field is kept out of the form: it can't be edited and isn't shown.
        mUserType.setEnabled(false);
        mUserType.setVisibility(View.GONE);
        tvRequest.setOnClickListener(requestListener);
        imgBtnClose.setOnClickListener(closeListener);

        initData();
    }

    public void show(boolean succ) {
        super.show();
    }
}
