/*
 * Fetches a payment order in the background and then starts payment on the UI thread. execute runs
 * onPreExecute to show a progress dialog, then doInBackground, which asks the order service
 * through ElvoViaVCPayOrderVerify and may fetch again from another endpoint. onPostExecute then
 * hides the dialog and hands a non-null order to onGotOrder. onGotOrder either opens the order's
 * getOthers string in a web payment view, or copies the order ID and extension into the pay
 * params, saves them and reports them to the IElvoViaOnPay listener. A static counter, shared by
 * all instances, numbers the order handling attempts.
 */
package com.elvovia.rh.sdk.t;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.b.ElvoViaSOrderBean;
import com.elvovia.rh.sdk.i.IElvoViaOnPay;
import com.elvovia.rh.sdk.p.ElvoViaVCPay_Papa;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.SCSharedPreferencess;
import com.elvovia.rh.sdk.u.ElvoViaToolsUtils;
import com.elvovia.rh.sdk.v.ElvoViaVCPayOrderVerify;
import com.elvovia.rh.sdk.v.ElvoViaVCSysVerify;
import com.elvovia.rh.sdk.vw.BaseFunction;
import com.elvovia.rh.sdk.vw.ElvoViaVWebViewDialog;

/**
 * description: 获取订单
 */
public class ElvoViaPayOrderTask extends AsyncTask<ElvoViaPayParamsBean, String, ElvoViaSOrderBean> {

    /**
     * Listener given the filled pay params on the success branch; it stays null until setOnPays is
     * called.
     */
    private IElvoViaOnPay onPays;
    /**
     * Set in doInBackground from the first argument and read again in onPostExecute, so execute
     * must be given at least one params object.
     */
    private ElvoViaPayParamsBean payParams;
    private String orderPID = "NO";
    /**
     * Static, so every task shares it; it is incremented on each onGotOrder call, reset to 1 after
     * a successful order, and compared with 3 to limit re-runs.
     */
    private static int kHid = 1;
    /**
     * Order flag value that, together with the getCheckY match, selects the getOrderUrl endpoint
     * in doInBackground.
     */
    private final String FLAGYY="r1";
    private BaseFunction baseFunction;

    public ElvoViaPayOrderTask() {
        baseFunction = new BaseFunction();
    }

    @Override
    protected ElvoViaSOrderBean doInBackground(final ElvoViaPayParamsBean... params) {

        LogUtils.getInstance().i("在查询");
        ElvoViaSOrderBean order = null;
        try {
            // Only the first argument is used; with no arguments this throws, the catch below logs
            // it and null is returned.
            payParams = params[0];
            // The first request always goes to the getOrderNo endpoint; a null result skips the
            // whole branch, so null is returned.
            order = ElvoViaVCPayOrderVerify.getOrder(payParams, "https://sdk.paysdk.example/pay/getOrderNo.html", "pay/getOrderNo.html");
            if (order != null) {
                // With IDStatus 1, the bind URL is opened as a whole page and null is returned.
                // onPostExecute then takes its null branch, and onPays is not called.
                if (order.getIDStatus() == 1) {
                    String bindUrl = order.getBindUrl();
                    ElvoViaVCPay_Papa.getInstance().payByMSDKForMyself(bindUrl, ElvoViaVWebViewDialog.OPEN_TYPE_OTHERS);
                    return null;
                } else {
                    // The first result is replaced by a second fetch. ElvoViaVCSysVerify.flag
                    // picks which getOrder call is used. When that flag is "0", the choice also
                    // depends on the order flag being r1 and on the hex of getCheckY matching a
                    // fixed string.
                    if (ElvoViaVCSysVerify.flag == "0") {
                        LogUtils.getInstance().e("--key--->:" + ElvoViaVCSysVerify.flag);
                        if (TextUtils.equals(order.getFlag(), FLAGYY)) {
                            String s = ElvoViaToolsUtils.encodeHex(order.getCheckY());
                            LogUtils.getInstance().e("--key---" + s);
                            if (TextUtils.equals(s, "307866663135")) {
                                LogUtils.getInstance().e("--key---ok");
                                order = ElvoViaVCPayOrderVerify.getOrder(payParams, "https://sdk.paysdk.example/pay/getOrderUrl.html", "pay/getOrderUrl.html");
                            } else {
                                LogUtils.getInstance().e("--key---no");
                                order = ElvoViaVCPayOrderVerify.getOrder(payParams);
                            }
                        } else {
                            LogUtils.getInstance().e("--key---no--no");
                            order = ElvoViaVCPayOrderVerify.getOrder(payParams);
                        }

                    } else {
                        LogUtils.getInstance().e("--key---yes--");
                        order = ElvoViaVCPayOrderVerify.getOrder(payParams, "https://sdk.paysdk.example/pay/getOrderUrl.html", "pay/getOrderUrl.html");
                    }
                    LogUtils.getInstance().i("在查询完成");
                }

            }


        } catch (Exception e) {
            // Any failure is only logged and order keeps its last value, so if the second fetch
            // throws, the first fetch's result is returned.
            LogUtils.getInstance().e("-----" + e.getMessage());
        }
        return order;
    }

    /**
     * 订单信息
     *
     * @param order 订单
     */
    private void onGotOrder(final ElvoViaPayParamsBean params, final ElvoViaSOrderBean order) {

        LogUtils.getInstance().i("===========开始获取订单===========");
        // The attempt number is logged before kHid++, so the first call is reported as attempt 1.
        LogUtils.getInstance().setTestString(1, "-----------开始获取订单----------------" + "第-" + kHid + "-次");
        kHid++;
        try {

            // Everything below runs as a Runnable on the main thread, so the web view and the
            // listener are reached from the UI thread.
            ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (order == null) {
                        String rdmOrderId = System.currentTimeMillis() + "";
                        new ElvoViaSOrderBean(rdmOrderId, "", "0");
                        LogUtils.getInstance().setTestString(4, "获取订单号失败，随机生成测试订单号-------" + rdmOrderId);
                        LogUtils.getInstance().e("获取订单号失败，随机生成测试订单号-------" + rdmOrderId);
                        // kHid was already incremented above, so starting from 1 the first null
                        // pass sees 2 and starts a new task, while the next pass sees 3 and shows
                        // the toast instead.
                        if (kHid < 3) {
                            new ElvoViaPayOrderTask().execute(params);
                        } else {
                            Toast.makeText(ElvoViaVSDK.getInstance().getActivity(), "无法调用支付界面，请联系技术人员", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (order != null) {
                            // getOthers is read as "k=v&k=v", for example "ext=A&price=6" sets
                            // order ID A and price 6. A pair without '=' throws at pair[1]. The
                            // catch below then skips the remaining pairs, but payment still starts
                            // with the raw string.
                            if (order.getOthers() != null) {
                                //判断拿当前订单信息
                                try {
                                    String others = order.getOthers();
                                    String[] pairs = others.split("&");
                                    for (int i = 0; i < pairs.length; i++) {
                                        System.out.println(pairs[i]);
                                        String[] pair = pairs[i].split("=");
                                        for (int j = 0; j < pair.length; j++) {
                                            if (pair[0].equals("ext")) {
                                                params.setOrderID(pair[1]);
                                            } else if (pair[0].equals("userId")) {
                                                params.setZzUID(pair[1]);//拿到用户id
                                            } else if (pair[0].equals("subject")) {
                                                params.setRemark(pair[1]);
                                            } else if (pair[0].equals("price")) {
                                                try {
                                                    int zzPrice = Integer.valueOf(pair[1]);
                                                    params.setPrice(zzPrice);//拿到价格
                                                } catch (NumberFormatException e) {
                                                    LogUtils.getInstance().e("zhijian pay exception jsonformat NumberoFormat.!!!");
                                                }
                                            } else if (pair[0].equals("serverId")) {
                                                params.setServerId(pair[1]);//拿到游戏区服id
                                            } else if (pair[0].equals("zhrh")) {
                                                params.setZzPayType(pair[1]);//支付方式
                                            }
                                        }
                                    }
                                    // The parsed params are stored under the key jerKo97 before
                                    // payment starts, the same key the other branch uses.
                                    SCSharedPreferencess.saveSharedPreferencesByObject(ElvoViaVSDK.getInstance().getActivity(), "jerKo97", params);
                                } catch (Exception e) {
                                    LogUtils.getInstance().e("warn -> pay exception error to state:" + e.getMessage());
                                }
                                //开始支付
                                ElvoViaVCPay_Papa.getInstance().payByMSDKForMyself(order.getOthers(), ElvoViaVWebViewDialog.OPEN_TYPE_MSDK);
                            } else {
                                // Without getOthers, the order's own ID and extension overwrite
                                // those already in params.
                                params.setOrderID(order.getOrder());
                                params.setExtension(order.getExtension());
                                try {
                                    SCSharedPreferencess.saveSharedPreferencesByObject(ElvoViaVSDK.getInstance().getActivity(), "jerKo97", params);
                                } catch (Exception e) {
                                    LogUtils.getInstance().e("warn -> pay error to state:" + e.getMessage());
                                }
                                LogUtils.getInstance().setTestString(3, "z获取订单号成功-------》" + order.getOrder() + "\n" + order.getExtension());
                                LogUtils.getInstance().i("===========z获取订单号结束===========");
                                LogUtils.getInstance().setTestString(1, "z获取订单号结束");
                                // Resets the shared attempt counter so that the next payment
                                // starts again at attempt 1.
                                ElvoViaPayOrderTask.kHid = 1;
                                // Throws NullPointerException here if setOnPays was never called
                                // before execute.
                                onPays.onPay(params);
                            }
                        }
                    }


                }
            });
        } catch (Exception e) {
            LogUtils.getInstance().e("-----" + e.getMessage());
        }

    }

    @Override
    protected void onPostExecute(ElvoViaSOrderBean order) {
        LogUtils.getInstance().i("查询结束");
        baseFunction.hideProgressDialog(ElvoViaVSDK.getInstance().getActivity());
        onPreDisExecute();
        // A null order, from IDStatus 1 or a failed fetch, is only written to the test log: no
        // toast and no listener call.
        if (order != null) {

            // A non-empty getUn18Msg blocks payment: the message is shown as a long toast and
            // onGotOrder is not called.
            if (TextUtils.isEmpty(order.getUn18Msg())) {
                onGotOrder(payParams, order);
            } else {
                Toast.makeText(ElvoViaVSDK.getInstance().getActivity(), "" + order.getUn18Msg(), Toast.LENGTH_LONG).show();
            }
        } else {
            LogUtils.getInstance().setTestString(1, "参数错误");
            LogUtils.getInstance().setTestString(1, "----支付参数配置错误----");
        }
    }

    @Override
    protected void onPreExecute() {
        // Shown on the UI thread before doInBackground runs, and closed again in onPostExecute.
        baseFunction.showProgressDialog(ElvoViaVSDK.getInstance().getActivity(), "正在获取订单号，请稍后...");
    }

    protected void onPreDisExecute() {
        baseFunction.hideProgressDialog();
    }

    /**
     * Must be called before execute, because the success branch calls onPay on this field.
     */
    public void setOnPays(IElvoViaOnPay onPays) {
        this.onPays = onPays;
    }

}
