/*
 * Shows the user-agreement consent dialog in two variants, plus a notice that minors may not play,
 * each built in code as an AlertDialog around an HTML TextView whose links open the service and
 * privacy protocol pages. Stored preference strings decide whether to ask at all: KEY_Preferences
 * equal to SIX_AGREE means consent is already recorded, and the weiduan variant also skips on
 * KEY_SHOWED_DIALOG equal to NO_PROMPTED_AGREE. Nothing here writes those preferences; the
 * listeners and callers decide what a button press records. Both consent variants read and set the
 * static FLAG_DOSHOW_IS.
 */
package com.elvovia.rh.sdk.u;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;

/**
 * Consent dialogs. FLAG_DOSHOW_IS is static, so once a consent dialog has been shown, no further
 * one appears in this process.
 */
public class CZPermissionDialog {
	
	//微端标记
	public static final String RF_OP_WEIDUAN 				= "1212";
	public static final String KEY_Preferences 			= "UN18SHOW"; //标记是否已经提示过隐私协议
	public static final String KEY_SHOWED_DIALOG 			= "xsgdshow";
	/**
	 * Stored values are compared to these markers with String.equals. DEFAULT_IN is passed with
	 * every lookup, and because it matches neither marker, a lookup that yields it leads to the
	 * dialog.
	 */
	public static final String SIX_AGREE 					= "666";
	public static final String NO_PROMPTED_AGREE 			= "520";
	public static final String KEY_RF_WEIDUAN 				= "ZJ_WD";
	public static final String DEFAULT_IN 					= "0";
	
	
	/**
	 * Both URLs are built once, when the class loads, so the channel is read at that moment. This
	 * class must not load before ElvoViaVSDK has its channel.
	 */
	public static final String yinsixieyi 			= "https://sdk.vendor.example//api/protocol_as_yinsi/" 		+ ElvoViaVSDK.getInstance().getCurrChannel() + ".do";
	public static final String fuwuxieyi 			= "https://sdk.vendor.example//api/protocol_as_user/" 		+ ElvoViaVSDK.getInstance().getCurrChannel() + ".do";
	/**
	 * Set to true after a consent dialog is shown and never reset here.
	 */
	public static boolean FLAG_DOSHOW_IS  					= false; 
	
	
	/**
	 * Takes a context but keeps nothing; all behaviour is in the static methods.
	 */
	public CZPermissionDialog(Context context) {

	}
	
	
	
	/**
	 * 
	 * @param act 
	 * @param content 内容
	 * @param positiveClickListener 同意
	 * @param negativeClickListener 不同意
	 */
	public static void doShow(final Activity act,String content,final DialogInterface.OnClickListener positiveClickListener,
			final DialogInterface.OnClickListener negativeClickListener) {
		Log.i("test", "-----------------正常协议----------------------");
		// Once the flag is set, this call does nothing at all, not even a callback, unlike
		// doShowWeiDuan, which then calls promptedListener.
		if(!FLAG_DOSHOW_IS){
			// Consent already recorded: goes straight to l_Agree_INIT without calling either
			// listener and without setting the flag, so a later call repeats this check.
			if(SCSharedPreferencess.getSharedPreferences(act,KEY_Preferences, DEFAULT_IN).equals(SIX_AGREE)){
				Log.i("test", "已经提示过隐私协议了");
				ElvoViaVSDK.getInstance().l_Agree_INIT(act);
			}else{
				Log.i("test", "PARTNER 询问提示隐私权限等");
				AlertDialog.Builder mBuilder = new AlertDialog.Builder(act);
				// Not cancelable, so Back and touches outside do not dismiss it; it closes only
				// through one of its two buttons.
				mBuilder.setCancelable(false);
				// A null or empty content falls back to the built-in notice, whose two anchors
				// point at fuwuxieyi and yinsixieyi. Caller content is also parsed as HTML, so
				// markup in it takes effect.
				String mText = TextUtils.isEmpty(content)?"      为了向你提供即时服务，相关渠道会需要授权相关权限信息，包括但不限于：内容分享等服务，"
						+ "并且需要收集相应设备信息，操作日志等，\n\r" +
						"您可以在“设置”中查看、变更、删除个人信息并管理你的授权。关于 《服务协议》 和 《隐私协议》\n,        请务必审核阅读，充分理解“服务协议”和“隐私政策”各条款，可以阅读 <a href=" + fuwuxieyi + " target=\"_top\">《服务协议》</a>"
						+ "和 <a href=" + yinsixieyi + " target=\"_top\">《隐私协议》</a> 了解详细信息。<p>* </p>" +
						"如你同意，请点击下方的 \"同意\" 开始接受我们的服务。":content;
				
				LinearLayout layout = new LinearLayout(act);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setBackgroundColor(Color.WHITE);
				// One params object, with 20-pixel margins on every side, is shared by the layout
				// and the text view.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				params.setMargins(20, 20, 20, 20);
				layout.setLayoutParams(params);
				
				TextView textView = new TextView(act);
				// A mask of 0 stops plain text from being turned into links, so only the HTML
				// anchors are links; LinkMovementMethod below makes them respond to taps.
				textView.setAutoLinkMask(0);
				textView.setLinksClickable(true);  

				// The text is parsed as HTML, so raw "\n\r" collapses to whitespace and the
				// visible break comes from the <p> tag.
				Spanned spanned = Html.fromHtml(mText);
				textView.setSingleLine(false);
				textView.setText(spanned);
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				textView.setLayoutParams(params);
				textView.setTextColor(Color.BLACK);
				layout.addView(textView);
				mBuilder.setView(layout);
				// The positive slot carries the reject label with negativeClickListener, and the
				// negative slot carries the agree label with positiveClickListener. Keep each
				// label with its listener if these move.
				mBuilder.setPositiveButton("拒  绝",negativeClickListener);
				mBuilder.setTitle("用户协议和隐私政策");
				mBuilder.setNegativeButton("同  意",positiveClickListener);
				mBuilder.create().show();

				// This is set whichever button is pressed later, so a rejection also leaves it
				// true, and neither method asks again while it stays true.
				FLAG_DOSHOW_IS = true;
			}
			
		}
	
	}
	
	
	
	/**
	 * 
	 * @param act
	 * @param content 内容
	 * @param positiveClickListener 同意
	 * @param negativeClickListener 不同意
	 * @param promptedListener 不展示时回调
	 */
	public static void doShowWeiDuan(final Activity act,String content,final DialogInterface.OnClickListener positiveClickListener,
			final DialogInterface.OnClickListener negativeClickListener,final PromptedOnClickListener promptedListener) {
		Log.i("test", "=============微端doShow============");
		
		// Unlike doShow, both skip paths (flag already set, or a marker found) call
		// promptedListener; only a failure inside the try below ends with no callback.
		if(!FLAG_DOSHOW_IS){
			AlertDialog.Builder mBuilder = new AlertDialog.Builder(act);
			/**
			 * 是否提示过了
			 */
			if(SCSharedPreferencess.getSharedPreferences(act, KEY_Preferences, DEFAULT_IN).equals(SIX_AGREE) ||
					SCSharedPreferencess.getSharedPreferences(act, KEY_SHOWED_DIALOG, DEFAULT_IN).equals(NO_PROMPTED_AGREE)){
				Log.i("test", "微端...展示隐私协议，不显示了");
				promptedListener.onClick();
			}else{
				Log.i("test", "微端：提示权限，不同意再询问");
				try {
					mBuilder.setCancelable(false);
					
					String mText = TextUtils.isEmpty(content)?"      为了向你提供即时服务，相关渠道会需要授权相关权限信息，包括但不限于：内容分享等服务，"
							+ "并且需要收集相应设备信息，操作日志等，\n\r" +
							"您可以在“设置”中查看、变更、删除个人信息并管理你的授权。关于 《服务协议》 和 《隐私协议》\n,        请务必审核阅读，充分理解“服务协议”和“隐私政策”各条款，可以阅读 <a href=" + fuwuxieyi + " target=\"_top\">《服务协议》</a>"
							+ "和 <a href=" + yinsixieyi + " target=\"_top\">《隐私协议》</a> 了解详细信息。<p>* </p>" +
							"如你同意，请点击下方的 \"同意\" 开始接受我们的服务。":content;
					
					LinearLayout layout = new LinearLayout(act);
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setBackgroundColor(Color.WHITE);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					params.setMargins(20, 20, 20, 20);
					layout.setLayoutParams(params);
					
					TextView textView = new TextView(act);
					textView.setAutoLinkMask(0);
					textView.setLinksClickable(true);  

					Spanned spanned = Html.fromHtml(mText);
					textView.setSingleLine(false);
					textView.setText(spanned);
					textView.setMovementMethod(LinkMovementMethod.getInstance());
					textView.setLayoutParams(params);
					textView.setTextColor(Color.BLACK);
					layout.addView(textView);
					mBuilder.setView(layout);
					mBuilder.setPositiveButton("拒  绝",negativeClickListener);
					mBuilder.setTitle("用户协议和隐私政策");
					mBuilder.setNegativeButton("同  意",positiveClickListener);
					// The if covers only create().show(); the flag assignment after it is not part
					// of the if and runs either way.
					if(act != null)
					mBuilder.create().show();
					// Set only once the dialog shows. When building or showing throws, no listener
					// runs and a later call asks again.
					FLAG_DOSHOW_IS = true;
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("test", "Partner yinsi err:"+e.getMessage());
				}
			}
		}else{
			Log.i("test", "微端...不展示，已经显示过了:"+FLAG_DOSHOW_IS);

			promptedListener.onClick();
		}
	}
	
	
	
	/**
	 * 未成年人禁止游戏的提示弹窗
	 * @param c
	 * @param positiveClickListener 我了解了
	 */
	public static void prohibitShowA(final Context c,final DialogInterface.OnClickListener positiveClickListener){
		// A null context only logs. Otherwise a non-cancelable notice with one button is built the
		// same way as the consent dialogs, but with fixed text and no FLAG_DOSHOW_IS gate, so
		// every call shows a new dialog.
		if(c != null){
			AlertDialog.Builder mBuilder = new AlertDialog.Builder(c);
			mBuilder.setCancelable(false);
			LinearLayout layout = new LinearLayout(c);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.WHITE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.setMargins(20, 20, 20, 20);
			layout.setLayoutParams(params);

			TextView textView = new TextView(c);
			textView.setAutoLinkMask(0);
			textView.setLinksClickable(true);

			Spanned spanned = Html.fromHtml("根据《国家新闻出版署》规定，此游戏仅可在周五、周六、周日和法定节假日每日20时至21时向未成年人提供1小时服务，其他时间均不得以任何形式向 未成年人 提供网络游戏服务，请退出游戏重新登录");
			textView.setSingleLine(false);
			textView.setText(spanned);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setLayoutParams(params);
			textView.setTextColor(Color.BLACK);
			layout.addView(textView);
			mBuilder.setView(layout);
			mBuilder.setPositiveButton("我了解了", positiveClickListener);
			mBuilder.setTitle("用户协议和隐私政策");
			mBuilder.show();
		}else{
			Log.e("test", "未成年不允许玩游戏，actvity为空，禁止进入");
		}
	}
	
	/**
	 * 微端不展示隐私协议时的回调
	 */
	public interface PromptedOnClickListener{
		public void onClick();
	}

}
