/*
 * Demo screen that drives the SDK through its whole session: it initializes the SDK in onCreate,
 * wires five buttons to login, payment, role-info upload, user center and logout, and shows the
 * login token in a label. Login success writes the token to the label, and the logout listener
 * resets it. Lifecycle hooks forward resume, stop and destroy to the SDK. The back key is
 * intercepted to confirm exit, and confirming tears the SDK down before killing the process.
 */
package com.elvovia.center.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.aps.SCCAPS;
import com.velvaro.sys.sdk.bean.SCPayFKBean;
import com.velvaro.sys.sdk.bean.SCPayInfoBean;
import com.velvaro.sys.sdk.bean.SCRoleInfo;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.listener.SCCInitializeListener;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.listener.SCCLogoutListener;
import com.velvaro.sys.sdk.listener.SCCPayListener;
import com.velvaro.sys.sdk.listener.SCCUploadPlayInfoListener;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;

public class MainActivity extends Activity {

    /**
     * Passed with APP_ID to ElvoViaCenterSDK.initialize to identify the app.
     */
    public final static String APP_KEY = "a1b2c3d4e5f6";
    public final static int APP_ID = 1001;

    /**
     * Written by the login and logout callbacks, so it must be set before either runs; it is
     * assigned at the end of onCreate.
     */
    TextView tvLogin;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1 reach the SDK; any other code goes only to the
        // superclass.
        if (requestCode == 1) {
            ElvoViaCenterSDK.onInitalize(false);
        }
    }

    /**
     * Keeps default behaviour; the back key itself is consumed in onKeyDown.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs with the Application object before the SDK's initialize call.
        SCCAPS.initAutomatically(getApplication());
        // 初始化
        ElvoViaCenterSDK.initialize(this, APP_ID, APP_KEY, false, new SCCInitializeListener() {
            @Override
            public void initback(int result) {
                // A result of 0 is logged as success; any other value is logged as failure.
                if(result==0){
                    SCCLogger.e("======初始化成功======");
                }
                else {
                	SCCLogger.e("======初始化失败======");
                }
            }
        });
        ElvoViaCenterSDK.setLogoutListener(new SCCLogoutListener() {
            @Override
            public void onLogout() {
                // Resets the label to the bare prefix, so a stale token is not shown after logout.
                tvLogin.setText("TOKEN: ");
            }
        });
        // Buttons are found by resource name through ResourceUtils, while the token label below
        // uses R.id directly.
        findViewById(ResourceUtils.getId(this,"but_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ElvoViaCenterSDK.doLogin(new SCCLoginListener() {

                    @Override
                    public void onSuccess(SCUserBean userBean) {
                        super.onSuccess(userBean);
                        // For example, a token "abc" shows as "TOKEN: abc".
                        tvLogin.setText("TOKEN: " + userBean.getToken());
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                    }
                }, true);

            }
        });
        
        findViewById(ResourceUtils.getId(this,"but_pay")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final SCPayInfoBean payParams = new SCPayInfoBean();
                // 以下参数全为测试数据
                payParams.setCpOrderID("110100101");// 游戏商订单号
                payParams.setMoney("6"); // 金额(元)
                payParams.setProductName("宝刀");// 道具名称
                payParams.setProductDesc("屠龙宝刀");// 道具描述
                payParams.setServerID("16");// 区服id
                payParams.setServerName("区服名称");// 区服名称
                payParams.setRoleID("1");// 角色id
                payParams.setRoleName("射手");// 角色名称
                payParams.setExtension("透传过去了");
                // Each of the three outcomes only shows a toast; nothing is retried or recorded.
                ElvoViaCenterSDK.doPay(payParams, new SCCPayListener() {
                    @Override
                    public void onPaysSuccess(SCPayFKBean payBean) {
                        Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPaysCancelOrError() {
                        Toast.makeText(MainActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPaysFailure() {
                        Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        findViewById(ResourceUtils.getId(this,"but_upload_info")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            		SCRoleInfo roleInfo = new SCRoleInfo("胡哥哥", 12, "才高八斗",55);
                // The listener echoes the SDK's message in a toast and a debug log, on success and
                // on failure alike.
                ElvoViaCenterSDK.uploadPlayInfo(roleInfo,new SCCUploadPlayInfoListener() {
                   
					@Override
					public void onSuccess(String msg) {
						super.onSuccess(msg);
						Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
						SCCLogger.d("用户信息上报成功=="+msg);
					}
					
					@Override
					public void onFailure(String msg) {
						super.onFailure(msg);
						Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
						SCCLogger.d("用户信息上报失败=="+msg);
					}
				});
            }
        });

        findViewById(ResourceUtils.getId(this,"but_open_ucenter")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElvoViaCenterSDK.doUCenter();
            }
        });

        findViewById(ResourceUtils.getId(this, "but_loginout")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElvoViaCenterSDK.doLogout();
            }
        });

        // Done last; the click handlers above only read it when a button is pressed.
        tvLogin = (TextView) findViewById(R.id.tv_logintoken);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK when the activity is destroyed by the system, not only on the exit
        // dialog path.
        ElvoViaCenterSDK.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the activity stays open until the user
        // confirms in the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("亲爱的主人，您确定要退出嘛~");
            builder.setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Teardown runs in this order: hide the floating view, log out, destroy the
                    // SDK, finish the activity, then end the process.
                    ElvoViaCenterSDK.hideFloatingView();
                    ElvoViaCenterSDK.doLogout();
                    ElvoViaCenterSDK.destroy();
                    ElvoViaCenterSDK.destroy();
                    finish();
                    System.exit(0);
                }
            });
            // A null listener means "取消" only dismisses the dialog.
            builder.setPositiveButton("取消",null);
            // Not cancelable, so the user must choose one of the two buttons.
            builder.setCancelable(false);
            builder.show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        // The SDK is notified before the superclass resume.
        ElvoViaCenterSDK.onResume();
        super.onResume();
    }
    @Override
    public void onStop() {
        // Hides the SDK's floating view whenever the activity leaves the screen.
        ElvoViaCenterSDK.hideFloatingView();
        super.onStop();
    }

}
