package com.elvovia.rh.sdk.vw;

import android.app.Activity;

import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.velvaro.sys.sdk.viewlibs.SCCCertificationDialogSCC;

/**
 * The real-name dialog after a fusion login: the center SDK's, for the verified account.
 */
public class CertificationDialogSC extends SCCCertificationDialogSCC {

	private ElvoViaLoginBean loginBean;

	public CertificationDialogSC(Activity context) {
		super(context);
	}

	public void setLoginBean(ElvoViaLoginBean loginBean) {
		this.loginBean = loginBean;
	}

	/**
	 * Lets the player close the dialog without certifying (status 2: certification not forced).
	 */
	public void disview() {
		setCancelable(true);
	}
}
