package com.elvovia.rh.sdk.b;

import com.velvaro.sys.sdk.bean.SCUserBean;

/**
 * An account of the fallback login views, as the center server returns it: the center SDK's user.
 */
public class ElvoViaSUserBean extends SCUserBean {
}
