/*
 * Fetches ad data by posting cid and gameId to the given url, then reports the outcome to an
 * SCCADShowListener. When the HTTP layer reports an exception, onError is called. A server
 * failure, a missing data object, or any advStatus other than 1 all lead to onFailure. Only
 * advStatus 1 builds an SCAdPopBean and passes it to onSucess. All work happens in start, and end
 * does nothing.
 */
package com.velvaro.sys.sdk.task;

import com.velvaro.sys.sdk.bean.SCAdPopBean;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCADShowListener;
import com.velvaro.sys.sdk.utils.SCCLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SCCADShowTaskSCC implements SCCBaseTask {
    private String url;
    private String cid;
    private String gameId;
    /**
     * Created once in the constructor and filled in start, so calling start again overwrites the
     * same two keys.
     */
    private Map<String, String> mapParams;
    private SCCADShowListener showListener;

    public SCCADShowTaskSCC(String url, String cid, String gameId, SCCADShowListener showListener) {
        this.url = url;
        this.cid = cid;
        this.gameId = gameId;
        mapParams = new HashMap<String, String>();
        this.showListener = showListener;
    }

    @Override
    public void start() {
        mapParams.put("cid", cid);
        mapParams.put("gameId", gameId);

        // All three callbacks forward to showListener without a null check, so a listener must be
        // given.
        SCCHttpUtils.post(url, mapParams, new SCCHttpListener() {


            @Override
            public void onFailure(String errorNo, String errorMsg) {
                super.onFailure(errorNo, errorMsg);
                SCCLogger.d("------ getADV()---onFailure----" + errorNo + "-----errorMsg" + errorMsg);
                showListener.onFailure();
            }

            @Override
            public void onExcetion(String error) {
                super.onExcetion(error);
                SCCLogger.d("------ getADV()---onExcetion----" + error);
                showListener.onError();
            }

            @Override
            public void onSuccess(JSONObject result, String message) throws JSONException {
                super.onSuccess(result, message);
                // Any exception inside this block, including one thrown by the listener callback,
                // is only printed, and the listener then gets no further call.
                try {
                    JSONObject data = result.optJSONObject("data");
                    if (data != null) {
                        // optInt returns 0 when the key is absent, so a reply with no advStatus
                        // takes the failure branch.
                        int advStatus = data.optInt("advStatus");
                        if (advStatus == 1) {
                            // A missing id reads as 0 and becomes the string "0" in the bean.
                            int adId = data.optInt("id");
                            String adLitImage = data.optString("adLitImage");
                            String advImage = data.optString("advImage");
                            String advUrl = data.optString("advUrl");
                            String adTitle = data.optString("adTitle");
                            String adSubTitle = data.optString("adSubTitle");
                            SCCLogger.i("advImage：" + advImage + " advUrl:" + advUrl);
                            SCAdPopBean adBean = new SCAdPopBean();
                            adBean.setId(adId + "");
                            adBean.setTitle(adTitle);//广告标题
                            adBean.setUrl(advUrl);//广告连接
                            adBean.setTitleIcon(adLitImage);//icon连接
                            adBean.setSubTitle(adSubTitle);//广告子标题

                            showListener.onSucess(adBean);
                        } else {
                            SCCLogger.d("------ 不屏示广告-------" + advStatus);
                            showListener.onFailure();
                        }
                    } else {
                        SCCLogger.d("------ 没有广告数据-------");
                        showListener.onFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void end() {


    }
}
