/*
 * Single callback that receives the pay parameters of one pay.
 */
package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;

public interface IElvoViaOnPay {

	void onPay(ElvoViaPayParamsBean payParams);
}
