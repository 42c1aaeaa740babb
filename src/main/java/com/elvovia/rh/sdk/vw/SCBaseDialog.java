package com.elvovia.rh.sdk.vw;

import android.content.Context;
import android.widget.Toast;

import com.velvaro.sys.sdk.dialog.SCCBaseDialog;

/**
 * The fusion views' dialog base: the center SDK's, plus a toast.
 */
public class SCBaseDialog extends SCCBaseDialog {

	public SCBaseDialog(Context context) {
		super(context);
	}

	public void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
}
