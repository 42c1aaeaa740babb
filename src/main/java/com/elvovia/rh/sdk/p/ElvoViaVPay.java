/*
 * Sends a payment either to a test dialog or, when the SDK reports real pay support, to an order
 * task whose result goes to the loaded pay plugin. init must run first so that payPlugin is filled
 * from ElvoViaPluginFactory; pay and onCallback both stop early while it is null. Orders pass from
 * getOrderID to executePayTast, which registers this object as the task's IElvoViaOnPay listener,
 * and onPay then forwards the parameters to payPlugin.pay. The singleton, the plugin and the
 * current order task are kept as static or instance state.
 */
package com.elvovia.rh.sdk.p;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.ct.ElvoViaConstants;
import com.elvovia.rh.sdk.i.IElvoViaOnPay;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHPay;
import com.elvovia.rh.sdk.t.ElvoViaPayOrderTask;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.WriterLogUp;
import com.elvovia.rh.sdk.v.ElvoViaPluginFactory;

import java.util.concurrent.Executors;

public class ElvoViaVPay implements IElvoViaOnPay {
	public static ElvoViaVPay instance;
	private IElvoViaElvoViaCHPay payPlugin;
	/**
	 * Replaced by a fresh task on each order in executePayTast, so the task made in getInstance is
	 * not the one orders run on.
	 */
	private static ElvoViaPayOrderTask orderTasks;

	public static ElvoViaVPay getInstance(){
		if (instance == null){
			instance = new ElvoViaVPay();


			orderTasks = new ElvoViaPayOrderTask();
		}
		return instance;
	}

	private void getOrderID(ElvoViaPayParamsBean payParams){
        executePayTast(payParams);
	}

	public void executePayTast(ElvoViaPayParamsBean payParams) {
        // Each order gets a new task object and a newly created cached thread pool; an exception
        // thrown while starting it is only logged at level 4, so the caller sees no error.
        orderTasks = new ElvoViaPayOrderTask();
	    try {
            LogUtils.getInstance().setTestString(3, "-----------CHSYSPay pay()获取订单-----------");
            orderTasks.setOnPays(this);
            orderTasks.executeOnExecutor(Executors.newCachedThreadPool(), payParams);
        } catch (Exception e) {
            LogUtils.getInstance().setTestString(4, "# " + e.getMessage());
        }
    }

	public void init() {
		payPlugin = (IElvoViaElvoViaCHPay)ElvoViaPluginFactory.getInstance().initPlugin(ElvoViaConstants.PLUGIN_TYPE_PAY);
		LogUtils.getInstance().d("----------payPlugin---------"+payPlugin);
	}
	
	/**
	 * Returns false until init has loaded a plugin; after that the plugin decides.
	 */
	public boolean isSupport(String methodName) {
		if(payPlugin == null){
			return false;
		}
		LogUtils.getInstance().d("CHSYSPay method %s:" + methodName);
		return payPlugin.isSupportMethod(methodName);
	}
	
	/**
	 * Another way into the order flow: records an event, shows message as a long toast only when
	 * no plugin is loaded, and otherwise starts the order task with payParams.
	 */
	public void onCallback(final String message,final ElvoViaPayParamsBean payParams) {
		WriterLogUp.getInstall().recordData(52470);
		LogUtils.getInstance().d("Pay is :"+ ElvoViaVSDK.getInstance().isPaySupport("pay"));
		if(payPlugin == null){
			LogUtils.getInstance().d("-----------this.payPlugin == null -----------");
			Toast.makeText(ElvoViaVSDK.getInstance().getActivity(), ""+message, Toast.LENGTH_LONG).show();
			return;
		}
		LogUtils.getInstance().d("-----------user pay()-----------");
		LogUtils.getInstance().setTestString(3, "-----------CHSYSPay pay()-----------");
		try {
		    getOrderID(payParams);
        }  catch (Exception e) {
            WriterLogUp.getInstall().recordData(52470,"error-"+e.getMessage());
            LogUtils.getInstance().e("error: " + e.getMessage());
        }
	}

	/**
	 * Listener method handed to the order task; pay and onCallback start that task only after
	 * checking that payPlugin is non-null.
	 */
	@Override
	public void onPay(ElvoViaPayParamsBean payParams) {
		payPlugin.pay(payParams);
	}


	public void pay(final ElvoViaPayParamsBean data) {
		if (data == null){
			Log.d("test", "PayParamsBean 为空，无法支付");
			return;
		}
		
		LogUtils.getInstance().d("Pay is %s:"+ ElvoViaVSDK.getInstance().isPaySupport("pay"));
		// Without real pay support, a test dialog lets the user pick the result
		if(!ElvoViaVSDK.getInstance().isPaySupport("pay")){
            LogUtils.getInstance().d("-----------user pay()-----------");
            LogUtils.getInstance().setTestString(3, "-----------CHSYSPay pay()-----------");
			AlertDialog.Builder builder = new AlertDialog.Builder(ElvoViaVSDK.getInstance().getActivity());
			builder.setTitle("测试支付");
			builder.setMessage("支付测试：请直接选择支付结果。");
			// The dialog is cancelable and has no cancel listener, so closing it with back reports
			// no result at all.
			builder.setCancelable(true);
			builder.setPositiveButton("确定支付", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirm reports code 10 with a message listing buy count, coin count, price,
					// product description, id and name, role id and name, and server name and id,
					// then repeats that text as a short toast.
					ElvoViaVSDK.getInstance().onResult(10, "支付成功，具体支付信息如下：购买数量：" + data.getBuyNum()
							+ "；购买元宝数量：" + data.getCoinNum()
							+ "；支付金额：" + data.getPrice()
							+ "；产品描述：" + data.getProductDesc()
							+ "；产品id：" + data.getProductId()
							+ "；产品名称：" + data.getProductName()
							+ "；角色id：" + data.getRoleId()
							+ "；角色名称：" + data.getRoleName()
							+ "；区服名称：" + data.getServerName()
							+ "；区服id：" + data.getServerId());
					Toast.makeText(ElvoViaVSDK.getInstance().getActivity(), "支付成功，具体支付信息如下：购买数量：" + data.getBuyNum()
							+ "；购买元宝数量：" + data.getCoinNum()
							+ "；支付金额：" + data.getPrice()
							+ "；产品描述：" + data.getProductDesc()
							+ "；产品id：" + data.getProductId()
							+ "；产品名称：" + data.getProductName()
							+ "；角色id：" + data.getRoleId()
							+ "；角色名称：" + data.getRoleName()
							+ "；区服名称：" + data.getServerName()
							+ "；区服id：" + data.getServerId(), Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				}
			});
			builder.setNeutralButton("取消支付", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancel reports code 11 with a failure message and the same text as a toast.
					ElvoViaVSDK.getInstance().onResult(11, "支付失败");
					Toast.makeText(ElvoViaVSDK.getInstance().getActivity(),"支付失败", Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				}
			});
			builder.show();
			return;
		}
	   	// With real pay support but no loaded plugin, the call returns quietly, with no result
	   	// callback and no toast.
	   	if(payPlugin == null){
			LogUtils.getInstance().d("-----------this.payPlugin == null -----------");
			return;
		}
		LogUtils.getInstance().d("-----------user pay()-----------");
		LogUtils.getInstance().setTestString(3, "-----------CHSYSPay pay()-----------");
        try {
            LogUtils.getInstance().e(" pay============3========");
            Log.e("scc", data.toString());
            getOrderID(data);
        }  catch (Exception e) {
            LogUtils.getInstance().e("error: " + e.getMessage());
        }
	}
}
