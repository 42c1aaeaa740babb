package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;

/**
 * The pay plugin (plugin type 2).
 */
public interface IElvoViaElvoViaCHPay {

	boolean isSupportMethod(String method);

	void pay(ElvoViaPayParamsBean p);
}
