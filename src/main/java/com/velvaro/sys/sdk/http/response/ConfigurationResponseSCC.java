/*
 * Binds the generic SCC base response to SCConfigurationBean payloads and adds no members.
 */
package com.velvaro.sys.sdk.http.response;

import com.velvaro.sys.sdk.bean.SCConfigurationBean;

public class ConfigurationResponseSCC extends SCCBaseResponse<SCConfigurationBean> {
}
