/*
 * Singleton entry point for carrier authentication. fetchAuth answers from a cached token when
 * reqVer is 1, and otherwise sends an AuthRequest and forwards its JSON reply, first reporting
 * codes 10000 to 10099 to ErrorReporter. login checks and rewrites a stored SDK package through
 * SdkFileManager, loads it, then reflectively calls getInstance and init on a class from the
 * resulting class loader, resetting the package on failure. cleanup and finishSession act on the
 * session held by AuthManager.
 */
package com.unicom.xiaowo.account.shield.c;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.f.AuthManager;
import com.unicom.xiaowo.account.shield.f.ErrorReporter;
import com.unicom.xiaowo.account.shield.f.Log2;
import com.unicom.xiaowo.account.shield.f.MsgIdGenerator;
import com.unicom.xiaowo.account.shield.f.ClockUtil;
import com.unicom.xiaowo.account.shield.f.KeyProvider;
import com.unicom.xiaowo.account.shield.f.SdkFileManager;
import com.unicom.xiaowo.account.shield.f.StringCodec;
import com.unicom.xiaowo.account.shield.f.TokenStore;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class SdkClient {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed object.
     */
    private static volatile SdkClient instance = null;

    private SdkClient() {

    }

    public static SdkClient getInstance() {
        if (instance == null) {
            synchronized (SdkClient.class) {
                if (instance == null) {
                    instance = new SdkClient();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so the listener is shared through the class rather than tied to the singleton
     * object; cleanup sets it back to null.
     */
    private static ResultListener listener = null;

    //清除监听并释放当前会话
    public void cleanup(Context context) {
        try{
            SdkClient.getInstance().setListener(null);
            if(AuthManager.getInstance().getSession() != null){
                // The session is released and then cleared from AuthManager, so a later getSession
                // returns null; the context argument is not used.
                AuthManager.getInstance().getSession().release();
                AuthManager.getInstance().clearSession();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getAuthToken(Context context, int timeOut, int reqVer, final ResultListener resultListener) {
        // Passes an empty ext, so a cached reply omits accessCode.
        fetchAuth(context,timeOut,reqVer,"",resultListener);
    }

    public void fetchAuth(final Context context, int timeOut, int reqVer, String ext, final ResultListener resultListener){
        // The cached token and local time are read before TokenStore.refresh runs, so the cached
        // branch works with the values from before the refresh.
        JSONObject cachedToken = TokenStore.getCachedToken(context);
        long localTime = ClockUtil.getLocalTime(context);
        TokenStore.refresh(context);
        // Only reqVer 1 with a cached token takes this path; the listener is called synchronously
        // on the caller's thread and no request is sent.
        if(reqVer == 1 && cachedToken != null){
            try {
                JSONObject reply = new JSONObject();
                reply.put("resultCode", 0);
                reply.put("resultMsg", "调用成功");
                String token = cachedToken.optString("accessCode");
                String mobile = cachedToken.optString("mobile");
                long expires = cachedToken.optLong("expires");
                String operator = cachedToken.optString("operatorType");
                // Copies the cached fields into TokenStore's current values along with the local
                // time read above.
                TokenStore.setAccessCode(token);
                TokenStore.setMobile(mobile);
                TokenStore.setExpires(expires);
                TokenStore.setLocalTime(localTime);
                JSONObject data = new JSONObject();
                // accessCode is added only when ext is non-empty; with ext empty the data holds
                // mobile, expires and msgId.
                if(TextUtils.isEmpty(ext)) {
                    data.put("mobile", mobile);
                    data.put("expires", expires);
                }else{
                    data.put("mobile", mobile);
                    data.put("expires", expires);
                    data.put("accessCode", token);
                }
                data.put("msgId",MsgIdGenerator.generate(""+System.currentTimeMillis()));
                reply.put("resultData", data);
                reply.put("operatorType", operator);
                resultListener.onResult(reply.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
            return;
        }
        // Any other case goes through an asynchronous AuthRequest whose callback wraps the
        // caller's listener.
        AuthRequest request = new AuthRequest();
        request.send(context,timeOut,reqVer,ext,new AuthRequest.ResultCallback() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int errorCode = json.optInt("resultCode");
                    String errorMsg = json.optString("resultMsg");
                    // Codes 10000 to 10099 are reported; for example 10003 is reported with its
                    // own message and 20001 is not reported. Code 10000 takes TokenStore's stored
                    // error message, or the timeout text when none is stored.
                    if(errorCode >= 10000 && errorCode <= 10099){
                        if(errorCode == 10000){
                            String msg = TokenStore.getErrorMessage();
                            if(msg == null){
                                msg = "请求超时";
                            }
                            errorMsg = msg;
                        }
                        ErrorReporter.report(""+errorCode,errorMsg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The raw result string is forwarded unchanged, even when it failed to parse or
                // when errorMsg was replaced, since the replacement only goes to ErrorReporter.
                resultListener.onResult(result);
            }
        });
    }

    /**
     * Compares the bytes at indices 5 to 9 of both strings and returns 1 when all five match, e.g.
     * "abcde12345" against "xyzwv12345" gives 1. A mismatch gives 0, and so does a string shorter
     * than 10 bytes, through the caught index exception.
     */
    private int compareSignature(String sig1,String sig2) {
        try {
            byte[] d1 = sig1.getBytes();
            byte[] d2 = sig2.getBytes();
            for (int i = 0;i < 5;i++){
                if(d1[5 + i] != d2[5 + i]){
                    return 0;
                }
            }
            return 1;
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Builds the same envelope as ResultSender.reportResult with an empty traceId, but without a
     * one-shot guard.
     */
    private void notifyResult(ResultListener listener,int resultCode,String resultMsg){
        try {
            JSONObject result = new JSONObject();
            result.put("resultCode",resultCode);
            result.put("resultMsg",resultMsg);
            result.put("resultData","");
            result.put("traceId","");
            result.put("operatorType","CU");
            listener.onResult(result.toString());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initSdk(Context context,String appId,String appKey){
        try {
            ClassLoader loader = SdkFileManager.getClassLoader();
            String className = new String(StringCodec.decode(""));
            // The class is loaded from SdkFileManager's class loader, so the SDK must already have
            // been loaded by checkLocalSdk.
            Class sdkClass = loader.loadClass(className);
            Method getInstanceMethod = sdkClass.getMethod("getInstance");
            // getInstance is static, so the receiver passed to invoke is ignored.
            Object sdk = getInstanceMethod.invoke(sdkClass);
            Method initMethod = sdkClass.getMethod("init", Context.class,String.class,String.class);
            initMethod.invoke(sdk,context,appId,appKey);
        }catch (Exception e){
            e.printStackTrace();
            // Any reflective failure resets the stored SDK.
            SdkFileManager.resetSdk(context);
        }
    }

    /**
     * The flag same stays 1 only when the read version is non-empty, compareSignature returns 1
     * and the compareTo check is not positive; otherwise the bundled SDK is written with the key
     * from KeyProvider instead of the bytes just read.
     */
    private boolean checkLocalSdk(Context context){
        InputStream in = null;
        try {
            in = SdkFileManager.openSdkStream(context);
            byte[] sdkData = SdkFileManager.readBytes(in);
            String version = SdkFileManager.readVersion(sdkData);
            byte[] key = KeyProvider.getKey();
            int same = 1;
            if(TextUtils.isEmpty(version)){
                same = 0;
            }else{
                int signatureSame = compareSignature("",version);
                if(signatureSame != 1){
                    same = 0;
                    Log2.log("Different SDK");
                }else{
                    int versionOrder = "".compareTo(version);
                    if(versionOrder > 0){
                        same = 0;
                    }
                }
            }
            Log2.log("read "+same);
            if(same == 0){
                SdkFileManager.writeBundledSdk(context,key);
            }else{
                SdkFileManager.writeSdk(context,sdkData);
            }
            // Whichever package was written is read back and written again before being loaded.
            SdkFileManager.writeSdk(context,SdkFileManager.readSdk(context));
            SdkFileManager.loadSdk(context);
            if(same == 0){
                // When the bundled SDK was used, the stored package is reset after loading.
                SdkFileManager.resetSdk(context);
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any exception yields false, and login then resets the stored SDK instead of calling
            // initSdk.
            return false;
        } finally {
            if(in != null) {
                // The stream is closed on both the success and failure paths; a failure while
                // closing is only printed.
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    public void login(Context context,String appId,String appKey){
        try{
            if(checkLocalSdk(context)){
                // initSdk runs only after checkLocalSdk has written and loaded the package.
                initSdk(context,appId,appKey);
            }else{
                SdkFileManager.resetSdk(context);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setListener(ResultListener l) {
        listener = l;
    }

    public ResultListener getListener() {
        return listener;
    }

    //结束当前会话
    public void finishSession() {
        try {
            if(AuthManager.getInstance().getSession() != null){
                // Cancels the session but keeps it in AuthManager, unlike cleanup, which releases
                // and clears it.
                AuthManager.getInstance().getSession().cancel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getSdkVersion(){
        return "";
    }
}
