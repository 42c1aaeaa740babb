package com.elvovia.rh.sdk.vw;

import com.velvaro.sys.sdk.widget.SCCBaseFunction;

/**
 * The fusion views' progress dialog helpers: the center SDK's.
 */
public class BaseFunction extends SCCBaseFunction {
}
