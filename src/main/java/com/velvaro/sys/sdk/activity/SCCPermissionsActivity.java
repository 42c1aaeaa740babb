/*
 * Shows a centered dialog explaining why storage and phone permissions are requested, then hands
 * off to the SDK's login. The button passes the VSDK host activity to
 * ElvoViaCenterSDK.verifyStoragePermissions, and when that returns true the login starts and the
 * dialog closes at once. Otherwise the dialog stays open until onRequestPermissionsResult arrives
 * with request code 69008. That callback starts the login and closes the dialog whatever the grant
 * results are.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;

public class SCCPermissionsActivity extends Activity {
    private Activity mContext;
    private TextView scc_permissions_tv;
    private TextView scc_permissions_bt;

    /**
     * The empty override makes the back key do nothing, so the dialog can be left only through the
     * login paths.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(ResourceUtils.getLayoutId(this,"scc_activity_permissions"));
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        if (this.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Integer division runs first, so in landscape a 1920x1080 screen gives 320*2.5=800
            // wide by 360*2.6=936 high. Portrait uses 2.23/3 of the width and 1.48/3 of the
            // height.
            wl.width = (int) (this.mContext.getResources().getDisplayMetrics().widthPixels / 6 * 2.5);
            wl.height = (int) (this.mContext.getResources().getDisplayMetrics().heightPixels / 3 * 2.6);
        } else {
            wl.width = (int) (this.mContext.getResources().getDisplayMetrics().widthPixels / 3 * 2.23);
            wl.height = (int) (this.mContext.getResources().getDisplayMetrics().heightPixels / 3 * 1.48);
        }
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        scc_permissions_tv = findViewById(ResourceUtils.getId(this,"scc_permissions_tv"));
        // The explanatory text is set in code rather than taken from the layout; it names the two
        // permissions and what each is used for.
        scc_permissions_tv.setText("进入游戏时，以下两个权限有助于方便您的游戏体验：\n\t1、存储权限：获取后可自动保存您注册的账号密码，以及账号密码截图信息，以避免日后您账号密码的丢失。\n\t2、电话权限：获取后可自动识别您的手机号码，使用您的手机号码一键注册，方便快捷。\n除以上用处外，不用其他用途，请放心游戏。");
        scc_permissions_bt = findViewById(ResourceUtils.getId(this,"scc_permissions_bt"));
        scc_permissions_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ElvoViaCenterSDK.verifyStoragePermissions(ElvoViaVSDK.getInstance().getActivity())){
                    com.elvovia.fuses.sdk.ElvoViaCenterSDK.getInstance().channelLToLogin();
                    finish();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code is ignored and leaves the dialog open.
        switch(requestCode) {
            case 69008:
                Log.d("ssc","login onRequestPermissionsResult");
                com.elvovia.fuses.sdk.ElvoViaCenterSDK.getInstance().channelLToLogin();
                finish();
                break;
        }
    }

}
