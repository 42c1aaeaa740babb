/*
 * Builds a non-cancelable overlay-permission prompt on demand. initView inflates the layout,
 * creates and shows the Dialog, then wires two controls: close dismisses and calls over(), open
 * dismisses, launches the system overlay-permission settings screen for this package and calls
 * open(). The listener can come from the constructor or the setter and is null-checked before each
 * call.
 */
package com.velvaro.sys.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.sys.sdk.utils.ResourceUtils;

/**
 * Description: 权限弹窗
 */

public class SCCJurisdictionDialog {
    private Activity mContext;
    private Dialog mDialog;
    private ImageView mImageViewDelete;
    private TextView mTextViewOpen;
    /**
     * Request code passed to startActivityForResult, so the host activity can recognise the
     * settings result in onActivityResult by this value (1).
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1;
    private JurisdHintListener mJurisdHintListener;

    public SCCJurisdictionDialog(Activity activity) {
        mContext = activity;
    }

    public SCCJurisdictionDialog(Activity activity, JurisdHintListener jurisdHintListener) {
        mContext = activity;
        mJurisdHintListener = jurisdHintListener;
    }

    /**
     * Requires initView to have run first; otherwise mDialog is null and this throws, and since
     * the field is nulled here a second call throws as well.
     */
    public void dismiss() {
        mDialog.dismiss();
        mDialog = null;
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(ResourceUtils.getLayoutId(mContext, "scc_dialog_jurisdiction_hint"), null);
        mTextViewOpen = (TextView) contentView.findViewById(ResourceUtils.getId(mContext, "tv_open"));
        mImageViewDelete = (ImageView) contentView.findViewById(ResourceUtils.getId(mContext, "iv_delete"));
        mDialog = new Dialog(mContext, ResourceUtils.getStyleId(mContext, "Dialog"));
        // With both flags off, back presses and outside taps are ignored, so only the two controls
        // close the prompt.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setContentView(contentView);
        mDialog.show();

        mImageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This closes the Dialog directly and leaves mDialog set, unlike dismiss() above.
                mDialog.dismiss();
                if (mJurisdHintListener!=null){
                    mJurisdHintListener.over();
                }
            }
        });

        mTextViewOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                // Any exception from building or starting the settings intent is printed and
                // swallowed, and open() is still called afterwards.
                try {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + mContext.getPackageName()));
                    mContext.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mJurisdHintListener!=null){
                    mJurisdHintListener.open();
                }
            }
        });
    }

    /**
     * 接口回调
     */
    public interface JurisdHintListener {
        /**
         * 去开启监听
         *
         */
        void open();
        /**
         * 关闭监听
         *
         */
        void over();
    }
    public void setmJurisdHintListener(JurisdHintListener jurisdHintListener) {
        mJurisdHintListener = jurisdHintListener;
    }
}
