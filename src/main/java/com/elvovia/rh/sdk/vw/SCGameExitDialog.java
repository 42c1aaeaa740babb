package com.elvovia.rh.sdk.vw;

import android.app.Activity;
import android.view.View;

import com.velvaro.sys.sdk.dialog.SCCGameExitDialogSCC;
import com.velvaro.sys.sdk.utils.ResourceUtils;

/**
 * The exit confirmation of the fusion SDK: the center SDK's exit dialog, with the game's own
 * handlers on its two buttons.
 */
public class SCGameExitDialog extends SCCGameExitDialogSCC {

	public SCGameExitDialog(Activity context) {
		super(context);
		setTextDesc("确定要退出游戏吗？");
	}

	public void setPositiveOnClickListener(View.OnClickListener listener) {
		findViewById(ResourceUtils.getId(getContext(), "but_yh_confirm")).setOnClickListener(listener);
	}

	public void setNegativeOnClickListener(View.OnClickListener listener) {
		findViewById(ResourceUtils.getId(getContext(), "but_yh_cancel")).setOnClickListener(listener);
	}
}
