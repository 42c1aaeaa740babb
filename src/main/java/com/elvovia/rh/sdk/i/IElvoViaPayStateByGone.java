package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;

/**
 * Told the state of a pay once the game comes back from the pay page.
 */
public interface IElvoViaPayStateByGone {

	void getPayResultBySuc(ElvoViaPayParamsBean pBody);

	void getPayResultByFailed(Object msg);

	void getPayResultByErrCatch(Exception e);
}
