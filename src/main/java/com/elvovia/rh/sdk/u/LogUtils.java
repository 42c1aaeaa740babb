/*
 * Wraps android.util.Log behind a lazily created singleton with two separate switches. d, e, i, v
 * and w print under tag "vendor" only while the static DEBUG_MODES is true. setTestString prints
 * under "vendor_test" only when debugFlag is true and the file banana.ab exists in external
 * storage; for some levels it adds the caller's class, method and line.
 */
package com.elvovia.rh.sdk.u;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 日志
 */
public class LogUtils {

	private static LogUtils instance;
	/**
	 * Prepended with ":" to each generated caller tag unless null or empty.
	 */
	public static String customTagPrefix = "Code";
	/** SD卡目录*/
	private static final String DEBUG_FILE_CONFIG_PATH = getStorageDirectory()+ File.separator + "banana.ab";
	/**
	 * Public and mutable, so any code can switch d/e/i/v/w output on or off at runtime; off by
	 * default.
	 */
	public static boolean DEBUG_MODES = false;
	private final boolean debugFlag = false;
	private final String TAG = "vendor";
	private final String TAGTEST = "vendor_test";
	private final String TAGMSG = " vendor ";
	
	public LogUtils() {
		
	}
	
	/**
	 * 返回一个带格式的String
	 * @param caller 
	 * @return 类名.方法名(Line:行号)
	 */
	private static String generateTag(StackTraceElement caller) {
		String tag = "%s.%s(Line:%d)"; // 占位符
		String callerClazzName = caller.getClassName(); // 获取到类名
		callerClazzName = callerClazzName.substring(callerClazzName
				.lastIndexOf(".") + 1);
		tag = String.format(tag, callerClazzName, caller.getMethodName(),
				caller.getLineNumber()); // 替换
		tag = TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix + ":"
				+ tag;
		return tag;
	}
	
	/**
	 * 获取调用者的堆栈元素（固定取第4层）
	 */
	private static StackTraceElement getCallerStackTraceElement() {
		// On Android, frame 0 is the VM's stack-walk call and 1 is Thread.getStackTrace, so 2 is
		// this method, 3 is setTestString and 4 is its caller. Calling this from any other depth
		// tags the wrong frame.
		return Thread.currentThread().getStackTrace()[4];
	}
	
	public static LogUtils getInstance() {
		if(instance == null) {
			instance = new LogUtils();
		}
		return instance;
	}
	
	/**
	 * 获取存储物理地址的绝对路径，常用为：/mnt/sdcard
	 * @return
	 */
	private static String getStorageDirectory() {
		String dir = "";
		try {
			// Any exception while reading the storage state yields "", the same result as
			// unmounted storage.
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if (sdCardExist) {
				dir = Environment.getExternalStorageDirectory().getAbsolutePath();
			}
		} catch (Exception e) {
			dir = "";
			e.printStackTrace();
		}
		return dir;
	}
	
	private static boolean isFileExist(String path) {
		File debugFile = new File(path);
		
		/** 判断文件是否存在，或者是否为一个标准文件/标准目录 */
		return debugFile.exists() && (debugFile.isFile() || debugFile.isDirectory());
	}
	
	/**
	 * 是否开启内网调试模式
	 * @return
	 */
	private boolean isOpenNBFlag () {
		// With debugFlag on, the file is checked on every call, so creating or deleting it
		// switches test logging without a restart.
		if (debugFlag) {
			/** 检测是否存在文件DEBUG_FILE_CONFIG_PATH，以确定内网日志是否打开 */
			return isFileExist(DEBUG_FILE_CONFIG_PATH);
		} else {
			return false;
		}
	}
	
	public boolean isOpenLog() {
		return DEBUG_MODES; /** 默认不打印 */
	}
	
	public void d(String text) {
        if (isOpenLog()) {
        	Log.d(TAG, TAGMSG + text);
        }
    }
	
	public void e(String text) {
        if (isOpenLog()) {
        	Log.e(TAG, TAGMSG + text);
        }
    }
	
	
	public void i(String text) {
        if (isOpenLog()) {
        	Log.i(TAG, TAGMSG + text);
        }
    }
	
    /**
     * @param v: 日志等级 1:info 2:warn 3:debug 4:error 5:verbose
     * @param text
     */
    public void setTestString(int v, String text) {
        // Levels outside 1 to 5 print nothing. The caller tag is computed for every level but used
        // only by levels 2, 4 and 5.
        if (isOpenNBFlag()) {
        	String tag = generateTag(getCallerStackTraceElement());
            switch (v) {
                case 1:
                	Log.i(TAGTEST, TAGMSG + text);
                    break;
                case 2:
                	Log.w(TAGTEST, tag + TAGMSG + "\n "+ text);
                    break;
                case 3:
                	Log.d(TAGTEST, TAGMSG + text);
                    break;
                case 4:
                	// Level 4 frames the message between separate error lines so it stands out in
                	// logcat.
                	Log.e(TAGTEST, " ");
                	Log.e(TAGTEST, "---------------------------------------");
                	Log.e(TAGTEST, "- ");
                	Log.e(TAGTEST, "- " + tag + TAGMSG + "\n "+ text);
                	Log.e(TAGTEST, "- ");
                	Log.e(TAGTEST, "---------------------------------------");
                    break;
                case 5:
                	Log.v(TAGTEST, tag + TAGMSG + "\n "+ text);
                    break;
                default:
                    break;
            }

        }
    }

	public void v(String text) {
        if (isOpenLog()) {
        	Log.v(TAG, TAGMSG + text);
        }
    }
	
	public void w(String text) {
        if (isOpenLog()) {
        	Log.w(TAG, TAGMSG + text);
        }
    }
}
