/*
 * A centred dialog shows a title and description picked by an integer prompt type, and its confirm
 * button sends the user to the matching next step: an authentication dialog, a certification
 * dialog, or a phone-binding web page. The constructor styles the window, inflates the layout,
 * finds the views and wires the close and cancel buttons. The texts and the confirm handler are
 * applied only inside show, so setPromptType must be called before show for them to match.
 * openDialog is separate: it builds a plain AlertDialog for update prompts that opens a download
 * URL.
 */
package com.velvaro.sys.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.bean.SCVersionBeanSC;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.listener.SCCVersionAuthenListener;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.viewlibs.SCCCertificationDialogSCC;

import java.text.MessageFormat;

import org.json.JSONObject;

public class SCCVersionAndAuthenticationDialogSCC extends SCCBaseDialog {
	
	public static String PROMPT_CONTENT = "";
	/**
	 * Codes compared against promptType in getContentAndTitleByType and onClickType; a value
	 * matching none of them gets the default title and description, and confirm then only
	 * dismisses.
	 */
	public static int PROMPT_AUTHEN = 100;
	public static int PROMPT_AUTHEN_URL = 1001;
	public static int PROMPT_VERSION = 101;
	public static int PROMPT_BIND = 102;
	
	private Button btCancel;
	private Button btConfirm;


	ImageButton imgBtnClose;
	TextView tvDesc;
	TextView tvClick;
	LinearLayout layoutCenter;
	ImageView imgShowAD;
	private ImageView ivTitle;

	private TextView tvTitle;

	private Context mContext;
	/**
	 * Starts at 0, which matches no prompt code, so an unset dialog shows the default texts.
	 */
	private int promptType = 0;
	
	/**
	 * superContext must run before setContentView, because Android rejects requestWindowFeature
	 * once content has been added.
	 */
	public SCCVersionAndAuthenticationDialogSCC(Context context) {
		super(context);
		superContext();
		this.mContext = context;
		setContentView(ResourceUtils.getLayoutId(context, "scc_dialog_center_authentication"));
		initViews();
		eventView();
	}
	/**
	 * Runs on every show and reads the current promptType, so changing the type between shows
	 * refreshes the texts; each call replaces the earlier confirm listener.
	 */
	private void createView() {
		Object[] tempContentTitle = getContentAndTitleByType();
		tvTitle.setText(""+tempContentTitle[0]);
		tvDesc.setText(""+tempContentTitle[1]);
		btConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onClickType();
			}
		});
	}

	/**
	 * The close button cancels this dialog, but the cancel button opens an exit confirmation on
	 * top and leaves this dialog open underneath.
	 */
	private void eventView(){
		imgBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cancel();
			}
		});

		btCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SCCGameExitDialogSCC exitDialog = new SCCGameExitDialogSCC(mContext);
				exitDialog.setTextDesc("真的确定需要退出游戏吗？\n\n如果实名遇到问题 可以联系我们VIP客服哦!");
				exitDialog.setTextTitle("实  名  认  证");
				exitDialog.show();
			}
		});
	}
	/**
	 * Returns a two-element array, index 0 the title and index 1 the description, and never null;
	 * for example promptType 101 yields the update title and text, while 0 keeps both defaults.
	 */
	private Object[] getContentAndTitleByType(){
		Object[] result = new Object[2];
		String contentDesc = "温馨提示：请不要沉迷网络游戏";
		String contentTitle = "不知道呢";
		if(this.getPromptType() == PROMPT_AUTHEN){
			contentTitle = " 查看详情 ";
			contentDesc = "6月22日，文化部出台了《网络游戏管理暂行办法》，首次系统地对网络游戏的娱乐内容、市场主体、经营活动、运营行为、管理监督和法律责任作出了明确的规定。这也是中国网络游戏行业十年以来，第一份专项的系统管理法规。8月1日起办法实施，中国网游“无法可依”的状况宣告结束。\n网游实名制这也是自去年明确新闻出版总署和文化部对网络游戏的监管权责之后，文化部交出的首份答卷。在暂行办法中，亦明确提出“经有关部门前置审批的网络游戏出版物，国务院文化行政部门不再进行重复审查”。\n请进入 实名认证";
		}else if(this.getPromptType() == PROMPT_AUTHEN_URL){
			contentTitle = " 实 名 认 证 ";
			contentDesc = "防沉迷更新调整介绍：\n\n根据国家新闻出版署发布的《关于防止未成年人沉迷网络游戏的通知》《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》相关法规规定，防沉迷系统在1月1号进行升级调整，升级后未实名的玩家将不能登录游戏，未成年玩家登录游戏将会受到以下限制："
					+"\n\n"
					+"如果您的账号未填写实名信息或未通过实名验证，根据国家相关法规规定，您将无法继续登录游戏。"
					+"\n\n"
					+"请您尽快填写实名信息，登录时会自动弹出实名认证的提示"
					+"\n\n"
					+"一、时间限制:"
					+"\n\n"
					+"未成年玩家可在周五、周六、周日和法定节假日每日晚20时至21时登录游戏，其它时间无法登录游戏。"
					+"\n二、消费限制:"
					+"\n\n"
					+"1、如果是8周岁以下(不含)的玩家将无法进行充值"
					+"\n\n"
					+"2、8周岁至16周岁(含8周岁，不含16周岁)游戏内消费单次不能超过50元，每月累计不能超过200元，超过200元后本月内将无法再继续登录游戏"
					+"\n\n"
					+"3、16周岁至18周岁(含16周岁，不含18周岁)游戏内消费单次不超过100元，每月累计不超过400元，超过400元后本月内将无法再继续登录游戏"
					+"\n\n"
					+ "\n请进行实名状态 ";

		}else if(this.getPromptType() == PROMPT_VERSION){
			contentTitle = " 查看更新 ";
			contentDesc = "版本需要更新，请进入 版本更新";
		}else if(this.getPromptType() == PROMPT_BIND){
			contentTitle = " 绑定手机 ";
			contentDesc = "用户的安全首选,异常通知及时接收、快速找回帐号密码。 绑定密保手机后,一旦忘记密码可以通过短信快速找回。还可实时接收帐号风险提醒、开通更多安全保护。";
		}
		result[0] = contentTitle;
		result[1] = contentDesc;
		return result;
	}
	/**
	 * View ids are resolved by name through ResourceUtils; the scrolling movement method lets the
	 * long PROMPT_AUTHEN_URL text scroll inside tvDesc.
	 */
	private void initViews(){
		imgBtnClose = findViewById(ResourceUtils.getId(mContext, "imgbtn_authentication_close"));
		tvClick = findViewById(ResourceUtils.getId(mContext, "tv_authentication_click"));
		tvDesc = findViewById(ResourceUtils.getId(mContext, "tv_authentication_desc"));
		layoutCenter = findViewById(ResourceUtils.getId(mContext, "layout_authen_center"));
		imgShowAD = findViewById(ResourceUtils.getId(mContext, "img_authen_showad"));
		btCancel = findViewById(ResourceUtils.getId(mContext,"but_yh_cancel")  );
		btConfirm = findViewById(ResourceUtils.getId(mContext,"but_yh_confirm"));
		tvTitle = findViewById(ResourceUtils.getId(mContext,"tv_authentication_title"));
		ivTitle =  findViewById(ResourceUtils.getId(mContext,"iv_title_authentication"));
		tvDesc.setTextColor( Color.parseColor("#666666"));
		tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
	}
	/**
	 * Dispatches on promptType; for PROMPT_VERSION nothing is opened, only the dismiss runs.
	 * Because the dismiss sits inside the try, an exception in any branch is logged and the dialog
	 * stays open.
	 */
	private void onClickType(){
		  try{
			  SCCLogger.i("加载主题");
			  if (this.getPromptType() == PROMPT_AUTHEN){
				 // No callback does anything, so this dialog takes no result back from
				 // SCCVAuthenDialogSCC; it only opens it.
				 SCCVersionAuthenListener listener = new SCCVersionAuthenListener(){

					@Override
					public void onSuccess(JSONObject obj, String tag,
							SCVersionBeanSC versionBean) {
						
					}

					@Override
					public void onFailure(String message) {
						
					}

					@Override
					public void onExcetion(Object obj) {
						
					}
					 
				 };
				 SCCVAuthenDialogSCC authenDialog = new SCCVAuthenDialogSCC(getContext(), listener);
				 authenDialog.show();
			  }else if (this.getPromptType() == PROMPT_AUTHEN_URL){
				  // Built on the SDK's activity rather than mContext.
				  SCCCertificationDialogSCC certificationDialog = new SCCCertificationDialogSCC(ElvoViaCenterSDK.getActivity());
				  certificationDialog.show();
			  }else if(this.getPromptType() == PROMPT_VERSION){
			  }else if(this.getPromptType() == PROMPT_BIND){
					// The channel id is turned into a string first, so MessageFormat inserts it
					// as-is without number grouping, giving "?flag=dobind&cid=" plus the id plus
					// "&".
					String params = MessageFormat.format("?flag={0}&cid={1}&", "dobind", "" + ElvoViaCenterSDK.getChannelId());
					ElvoViaCenterSDK.startHWebViewActivity(SCCApi.BIND_MOBILE, params, 0, "绑定手机号");
			  }
			SCCVersionAndAuthenticationDialogSCC.this.dismiss();
		  }catch(Exception e){
			  SCCLogger.e("Exception Error ："+e.getMessage());
		  }
	}
	/**
	 * Fills the same texts as createView, and also labels the confirm button with the title, so
	 * PROMPT_BIND gives a button reading the bind-phone title.
	 */
	private void showDesc(){
		ClickableSpan clickSpan = new ClickableSpan(){
			@Override
			public void onClick(View widget) {
				try{
					SCCVersionAndAuthenticationDialogSCC.this.dismiss();
				}catch(Exception e){
				  SCCLogger.e("Exception "+e.getMessage());
				}
			} 
		};
		try{
			try{
				Object[] tempContentTitle = getContentAndTitleByType();
				if (tempContentTitle != null) {
					tvDesc.setText(""+tempContentTitle[1]);
					tvTitle.setText(""+tempContentTitle[0]);
					btConfirm.setText(""+tempContentTitle[0]);
					btConfirm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							onClickType();
						}
					});
					SCCLogger.i("-ok");
				}else{
					tvDesc.setText("");
					SCCLogger.i("-no");
				}
				SCCLogger.i("-over");
			}catch(Exception e){
				SCCLogger.e("Exception->XML "+e.getStackTrace());}
		}catch(Throwable e){
			throw e;
		}
	}
	/**
	 * Removes the title bar and makes the window background transparent so only the layout's own
	 * drawing shows; outside touches no longer close the dialog, but the back key still can.
	 */
	private void superContext(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setCanceledOnTouchOutside(false);
	}
	/**
	 * Builds the dialog exactly as the one-argument constructor does, passing only the context to
	 * the superclass.
	 */
	public SCCVersionAndAuthenticationDialogSCC(Context context, int theme){
		super(context);
		superContext();
		this.mContext = context;
		setContentView(ResourceUtils.getLayoutId(context, "scc_dialog_center_authentication"));
		initViews();
		eventView();
	}
	public int getPromptType() {
		return promptType;
	}
	/**
	 * With updateFlag 1 the only choices are update or exit, and exiting casts mContext to
	 * Activity, so that case needs an Activity context. Any other value offers a plain cancel.
	 */
	public void openDialog(String reason,final String downloadUrl,final int updateFlag){
		//強制更新
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);	
		builder.setMessage(reason);
		// updateFlag 1 means a forced update: the only way out besides updating is finishing the
		// host activity.
		if( updateFlag==1 ){
			builder.setTitle("强制更新");
			builder.setNegativeButton("退出", new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					dialog.dismiss();
					((Activity)mContext).finish();
				}

			});
		}else{
			builder.setTitle("升级提示");
			builder.setNegativeButton("取消", new AlertDialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which)
					{
						dialog.dismiss();
					}

			});
		}
		
		// Both modes share this button, which hands downloadUrl to whatever app handles
		// ACTION_VIEW for it.
		builder.setPositiveButton("更新",new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which)
			{
				dialog.dismiss();
				Uri contentUrl = Uri.parse(downloadUrl);
				Intent intent =new Intent(Intent.ACTION_VIEW,contentUrl); 
				mContext.startActivity(intent);   
			}
		});		
			
		builder.create();
		// Set before show so the dialog built by show ignores the back key and the user has to
		// pick a button.
		builder.setCancelable(false);
		builder.show();
	}
	/**
	 * Takes effect on the next show, since createView reads it only there.
	 */
	public void setPromptType(int promptType) {
		this.promptType = promptType;
	}

	@Override
	public void show() {
		// The views are filled after super.show, so each showing uses the prompt type current at
		// that moment.
		super.show();
		createView();
	}
}
