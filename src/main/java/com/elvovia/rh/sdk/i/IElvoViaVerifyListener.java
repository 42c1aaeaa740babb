/*
 * Receives the ElvoViaLoginBean that a login verification produces.
 */
package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.b.ElvoViaLoginBean;

public interface IElvoViaVerifyListener {

	void onVerifyAthResult(ElvoViaLoginBean bean);
}
