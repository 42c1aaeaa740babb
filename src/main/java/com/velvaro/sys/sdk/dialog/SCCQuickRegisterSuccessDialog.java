/*
 * Shows the new account name and password after a quick registration and offers three exits:
 * close, save a screenshot of the dialog to the photo album, or send the credentials to a typed
 * phone number. Each finished exit calls the registered OnDismissDialog callback instead of
 * dismiss() when one was set. Close and save both store the user name and token through UtilTools
 * first. Saving draws the window's decor view into a bitmap and writes it as a JPEG in the app's
 * external pictures folder. It then copies or registers the image with MediaStore so it appears in
 * the gallery.
 */
package com.velvaro.sys.sdk.dialog;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.FormVerifyUtils;
import com.velvaro.sys.sdk.utils.PermissionsChecker;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import android.support.v4.app.ActivityCompat;

public class SCCQuickRegisterSuccessDialog extends SCCBaseDialog {

    private Button mButtonPrintscreenSave, mSendTv, mClose;
    private EditText mPhoneEt;
    private TextView mUserNameTv, mPasswordTv;
    private String userName, mobile, password;
    private LinearLayout phoneLayout;
    private Context context;
    /**
     * Storage permissions checked before the first screenshot save; if any is missing they are
     * requested with code 100001.
     */
    final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * username and password come from the registration and are only shown and sent, while token is
     * stored on close or save. Views are looked up by resource name through ResourceUtils, so the
     * layout must define these ids; mContext is inherited from SCCBaseDialog.
     */
    public SCCQuickRegisterSuccessDialog(final Context context, final String username, String password, final String token) {
        super(context);
        setContentView(ResourceUtils.getLayoutId(context, "scc_register_win_page"));
        this.context = context;
        getWindow().getDecorView().setDrawingCacheEnabled(true);
        getWindow().getDecorView().buildDrawingCache();
        userName = username;
        this.password = password;
        mUserNameTv = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_ch_win_account"));
        mPasswordTv = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_ch_win_pass"));
        mPhoneEt = (EditText) findViewById(ResourceUtils.getId(mContext, "et_ch_quick_regist_phone"));
        mSendTv = (Button) findViewById(ResourceUtils.getId(mContext, "but_ch_send"));
        mClose = (Button) findViewById(ResourceUtils.getId(mContext, "but_ch_reg_win_get_back"));
        phoneLayout = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "scc_register_win_page_phone_LL"));
        // When the configured login type is "2" the phone row is hidden, leaving only close and
        // save.
        if ("2".equals(SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(mContext))) {
            phoneLayout.setVisibility(View.GONE);
        }
        mButtonPrintscreenSave = (Button) findViewById(ResourceUtils.getId(mContext, "but_ch_printscreen_save"));
        mUserNameTv.setText(username);
        mPasswordTv.setText(password);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilTools.updateUserNameList(username);
                UtilTools.saveUserToken(username, token);
                if (null != onDismissDialog) {
                    onDismissDialog.onClick();
                } else {
                    dismiss();
                }
            }
        });
        mButtonPrintscreenSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilTools.updateUserNameList(username);
                UtilTools.saveUserToken(username, token);
                // The first tap with a missing permission only requests it and leaves the dialog
                // open. Because isClickOne is then false, every later tap takes the else branch
                // and saves without checking permissions again.
                if (isClickOne) {
                    isClickOne = false;
                    PermissionsChecker permissionsChecker = new PermissionsChecker(ElvoViaCenterSDK.getActivity());
                    if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
                        ActivityCompat.requestPermissions(ElvoViaCenterSDK.getActivity(), PERMISSIONS, 100001);
                    } else {
                        saveImageToGallery();
                        if (null != onDismissDialog) {
                            onDismissDialog.onClick();
                        } else {
                            dismiss();
                        }
                    }
                } else {
                    saveImageToGallery();
                    if (null != onDismissDialog) {
                        onDismissDialog.onClick();
                    } else {
                        dismiss();
                    }
                }
            }
        });
        //发送账号信息到填写的手机号
        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed before checkMobile; an invalid number gives a toast and
                // the dialog stays open.
                mobile = mPhoneEt.getText().toString().trim();
                if (FormVerifyUtils.checkMobile(mobile)) {
                    // The request is only started here; the dialog closes at once, and the success
                    // toast comes later from the HTTP callback.
                    sendUserInfo();
                    if (null != onDismissDialog) {
                        onDismissDialog.onClick();
                    } else {
                        dismiss();
                    }
                } else {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 根据文件获取文件ContentType
     *
     * @param file
     */
    public static String getMimeType(File file) {
        // Looks up the type from the file name's extension in the JDK file-name map, so a name
        // ending in ".jpg" gives "image/jpeg"; an unknown extension can give null.
        return URLConnection.getFileNameMap().getContentTypeFor(file.getName());
    }

    public interface OnDismissDialog {
        void onClick();
    }

    /**
     * When set, it replaces dismiss() at every exit, so the listener is responsible for closing
     * the dialog.
     */
    private OnDismissDialog onDismissDialog;

    private void saveImageToGallery() {
        View view = getWindow().getDecorView();
        // The bitmap takes the decor view's current size, so the dialog must already be laid out
        // when this runs.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        String appDir = ElvoViaCenterSDK.getActivity().getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        SCCLogger.d("saveImageToGallery==" + appDir);
        File appDirFile = new File(appDir);
        if (!appDirFile.exists()) {
            SCCLogger.d("appDir=1=");
            appDirFile.mkdirs();
        }
        SCCLogger.d("appDir=2=");
        // Prefixing the current milliseconds gives each save its own name, such as
        // "<millis>view_screen.jpg".
        String fileName = System.currentTimeMillis() + "view_screen.jpg";
        File file = new File(appDirFile, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On a write failure the method returns without touching the album.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Uses the dialog's context for the content resolver and the scan broadcast.
        updatePhotoAlbum(context, file, fileName);
        SCCLogger.d("截屏成功,请在相册目录下查看");
    }

    /**
     * Writes a PNG of the decor view to the fixed path /sdcard/view_screen.png, replacing any
     * earlier file, and toasts that path. The CAMERA_DIR folder is resolved against the process
     * working directory and is not where the file goes. Failures are only logged.
     */
    private void screenShotView() {
        //截取屏幕
        View view = getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        File appDir = new File("CAMERA_DIR");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = "/sdcard" + "/view_screen.png";
        try {
            FileOutputStream fos = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Toast.makeText(context, "截屏成功,请在相册目录下(" + fileName + ")查看", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            SCCLogger.i("Show======" + e.toString());
        }
    }

    /**
     * 发送账户信息
     */
    private void sendUserInfo() {
        // Sends the user name, password and mobile as POST parameters. Only success gives
        // feedback, and exceptions raised while posting are just printed.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("userName", userName);
            params.put("password", password);
            params.put("mobile", mobile);
            SCCHttpUtils.post(SCCApi.SEND_ACCOUNT_INFO, params, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject resp, String msg) {
                    UtilTools.showToast("账号信息已发送您的手机，请注意查收并保管！");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Android Q and later the image becomes a new MediaStore row under DCIM and its bytes are
     * copied in; FileUtils.copy exists from that version, matching the check. A null insert result
     * ends the method. Earlier versions let insertImage copy the file and then broadcast a media
     * scan of the original path.
     */
    public static void updatePhotoAlbum(Context context, File file, String fileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, getMimeType(file));
            values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver resolver = context.getContentResolver();
            Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (insertUri == null) return;
            try (OutputStream os = resolver.openOutputStream(insertUri);
                 FileInputStream inputStream = new FileInputStream(file)) {
                FileUtils.copy(inputStream, os);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
    }

    public void SetOnDismissDialog(OnDismissDialog listener) {
        this.onDismissDialog = listener;
    }

    /**
     * Starts true and is set false on the first save tap, so the permission check runs at most
     * once per dialog.
     */
    private Boolean isClickOne = true;

    @Override
    public void show() {
        super.show();
    }
}
