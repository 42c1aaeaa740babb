/*
 * Checks a saved login token with the server and completes login from the response. onStart posts
 * the token, and a progress dialog is shown from the start of the request to its end. On success,
 * the fields under "data" are copied into a user bean, the user JSON without its password is
 * stored along with the new token, and the SDK's login result callback receives the token. On
 * failure, the stored token is cleared and the main login view is shown instead, so the user must
 * sign in again.
 */
package com.elvovia.rh.sdk.v;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaSUserBean;
import com.elvovia.rh.sdk.ct.ElvoViaUrlConstants;
import com.elvovia.rh.sdk.f.ElvoViaHttpBackAdapter;
import com.elvovia.rh.sdk.p.rabbit.SCMainView;
import com.elvovia.rh.sdk.u.HttpUtils;
import com.elvovia.rh.sdk.u.SCSharedPreferencess;
import com.elvovia.rh.sdk.vw.BaseFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TokenVerify {
    private BaseFunction baseFunction;

    public void onStart(String token) {
        // onHttpStart and onHttpFinish share this instance, so the dialog shown at start is the
        // same one hidden at finish.
        baseFunction = new BaseFunction();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        HttpUtils.post(ElvoViaUrlConstants.TOKEN_VERIFY, params, new ElvoViaHttpBackAdapter() {

            @Override
            public void onHttpFailure(int code, String message) {
                // This clears the same preference key that onHttpSuccess writes the token to, and
                // any exception here is swallowed without a log.
                try {
                    SCSharedPreferencess.saveSharedPreferences(ElvoViaVSDK.getInstance().getActivity(),
                            "elvovia_login_curve", "");
                    SCMainView mainView = new SCMainView(ElvoViaVSDK.getInstance().getActivity());
                    mainView.show();
                } catch (Exception ex) {

                }
            }

            @Override
            public void onHttpFinish() {
                baseFunction.hideProgressDialog();
            }

            @Override
            public void onHttpStart() {
                baseFunction.showProgressDialog(ElvoViaVSDK.getInstance().getActivity(), "正在登录中，请稍后...");
            }

            @Override
            public void onHttpSuccess(JSONObject result) {
                try {
                    // If "data" is absent, optJSONObject returns null and the next line throws.
                    // The catch below handles it, so nothing is saved and no login result is sent.
                    JSONObject data = result.optJSONObject("data");
                    int userId = data.optInt("userId");
                    String token = data.optString("token");

                    ElvoViaSUserBean elvoViaSUserBean = new ElvoViaSUserBean();
                    elvoViaSUserBean.setUserName(data.optString("userName"));
                    elvoViaSUserBean.setToken(token);
                    elvoViaSUserBean.setUid(data.optString("uid"));
                    elvoViaSUserBean.setUserID(userId);
                    elvoViaSUserBean.setNickname(data.optString("niceName"));
                    elvoViaSUserBean.setEmail(data.optString("email"));
                    elvoViaSUserBean.setActiveTime(data.optString("activeTime"));
                    elvoViaSUserBean.setCreatedTime(data.optString("createdTime"));
                    elvoViaSUserBean.setMobile(data.optString("mobile"));
                    elvoViaSUserBean.setPassword(data.optString("password"));

                    // Re-parsing the text gives an independent copy, so removing "password" here
                    // leaves data unchanged.
                    JSONObject storedUserJson = new JSONObject(data.toString());
                    storedUserJson.remove("password");
                    SCSharedPreferencess.saveSharedPreferences(ElvoViaVSDK.getInstance().getActivity(),
                            "elvovia_login_UserJson", storedUserJson.toString());
                    SCSharedPreferencess.saveSharedPreferences(ElvoViaVSDK.getInstance().getActivity(),
                            "elvovia_login_curve", token);


                    // This runs last, after both preferences are saved, so the token it receives
                    // is already stored.
                    ElvoViaVSDK.getInstance().onLoginResult(token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
