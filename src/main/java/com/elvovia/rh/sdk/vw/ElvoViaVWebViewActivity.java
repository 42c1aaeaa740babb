package com.elvovia.rh.sdk.vw;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Hosts the web pay page: "urlMSDK" is the order's pay string (type OPEN_TYPE_MSDK) or a whole page
 * url (OPEN_TYPE_OTHERS, e.g. the real-name page). Closing the page ends the activity.
 */
public class ElvoViaVWebViewActivity extends Activity {

	private static final String PAY_PAGE = "https://sdk.paysdk.example/pay/h5.html?";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String data = getIntent().getStringExtra("urlMSDK");
		int type = getIntent().getIntExtra("type", ElvoViaVWebViewDialog.OPEN_TYPE_OTHERS);
		String url = type == ElvoViaVWebViewDialog.OPEN_TYPE_MSDK ? PAY_PAGE + data : data;
		ElvoViaVWebViewDialog dialog = new ElvoViaVWebViewDialog(this, url);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				finish();
			}
		});
		dialog.show();
	}
}
