package com.elvovia.rh.sdk.i;

/**
 * The report requests that ElvoViaVCAsyncHttpPool runs off the main thread.
 */
public interface IElvoViaRequestUpListener {

	boolean request();

	boolean requestLevel();

	boolean requestLog();

	boolean requestTimeLength();
}
