/*
 * Collects app and device details for the SDK: the app label and version, IMEI, a persisted UDID,
 * MAC address, phone model, and local or public IP. It also reads key=value settings from asset
 * files. Several device-identifier getters first read the UN18SHOW preference through
 * SCSharedPreferencess, and they query the device only when it equals "666"; otherwise they return
 * an empty or fixed value. Many helpers reach the current activity through
 * ElvoViaVSDK.getInstance(), so that activity must be set before they run. MAC lookup falls back
 * from the Wi-Fi manager to the wlan0 interface and then to the interface holding the first
 * non-loopback IPv4 address. Public IP lookup falls back from DuPhoneGIPUtils to an HTTP JSON
 * endpoint and then to getIPAddress.
 */
package com.elvovia.rh.sdk.u;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.h.SCTrustHttp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneInfoUtil {

	/**
	 * Returns the package's label string resource. A null context gives an empty string, and the
	 * result stays "X" when labelRes is 0 or the lookup throws.
	 */
	public static String getAppName(Context context) {
		String pName = "X";

		if (context == null) {
			return "";
		}
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			int labelRes = pi.applicationInfo.labelRes;

			if (labelRes != 0) {
				pName = context.getResources().getString(labelRes);
			}
		} catch (Exception e) {
			LogUtils.getInstance().e("NameNotFoundException error：" + e.getMessage());
		}

		return pName;
	}

	/**
	 * Unlike getAppName, this uses PackageManager.getApplicationLabel instead of reading labelRes.
	 * Any exception from the label lookup keeps the default "ElvoViaGame".
	 */
	public static String getApplicationName(Activity context) {
		String applicationName = "ElvoViaGame";
		try {
			PackageManager packageManager = null;
			ApplicationInfo applicationInfo = null;
			try {
				packageManager = context.getApplicationContext().getPackageManager();
				applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);

			} catch (PackageManager.NameNotFoundException e) {
			}
			applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return applicationName;
	}

	public void PhoneInfoUtil() {
	}

	/**
	 * Preferences file and key under which getUDID stores the id it generates, so the same value
	 * is read back on later calls.
	 */
	protected static final String PREFS_FILE = "gank_device_id.xml";
	protected static final String PREFS_DEVICE_ID = "gank_device_id";
	/**
	 * Process-wide cache of the UDID. getUDID fills it once and every caller then shares it.
	 */
	protected static String uuid;

	/**
	 * 从assets文件读取以Y开头的键值对
	 *
	 * @param assetName
	 */
	public Map<String, String> getFromAsset(Context context, String assetName) {
		Map<String, String> hashMap = new HashMap<String, String>();
		try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open(assetName)))) {
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				LogUtils.getInstance().setTestString(2, "==>:" + line);

				// Lines starting with # are skipped and only lines starting with Y are kept, split
				// at the first '='. For example, "Yabc=1=2" gives key "Yabc" and value "1=2". A Y
				// line with no '=' makes the key substring throw, which ends the read.
				if (!line.startsWith("#") && line.startsWith("Y")) {
					LogUtils.getInstance().setTestString(2, "==>:" + line);

					String value = getSubStrByIndex(line, 0);

					// A repeated key overwrites the value from an earlier line.
					hashMap.put(getSubStrByStart(line, 0), value);
				}
			}

		} catch (Exception e) {
			// A missing asset or any read or parse failure is only logged. The caller gets the
			// entries read before the failure, which may be an empty map.
			LogUtils.getInstance()
					.setTestString(4, "ERROR:" + e.getMessage());
		}
		return hashMap;
	}

	/**
	 * Delegates to the static overload, which opens the asset through the SDK's current activity
	 * instead of a passed context.
	 */
	public Map<String, String> onloadByFile(final String assetName) {
		return getFromAsset(assetName);
	}

	/**
	 * Same parsing as the Context overload, but the asset is opened through ElvoViaVSDK's
	 * activity.
	 */
	public static Map<String, String> getFromAsset(String assetName) {
		Map<String, String> hashMap = new HashMap<String, String>();
		try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(
				ElvoViaVSDK.getInstance().getActivity().getResources().getAssets().open(assetName)))) {
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				LogUtils.getInstance().setTestString(2, "==>:" + line);

				if (!line.startsWith("#") && line.startsWith("Y")) {
					LogUtils.getInstance().setTestString(2, "==>:" + line);
					String value = getSubStrByIndex(line, 0);
					hashMap.put(getSubStrByStart(line, 0), value);
				}
			}

		} catch (Exception e) {
			LogUtils.getInstance()
					.setTestString(4, "ERROR:" + e.getMessage());
		}
		return hashMap;
	}

	/**
	 * Returns the text before the first '=', shortened by precut more characters; a negative
	 * precut counts as 0. When there is no '=', the end index goes negative and substring throws.
	 */
	private static String getSubStrByStart(String str, int precut) {
		String standard = "=";

		int index = str.indexOf(standard); // 截取数据
		if (precut < 0) {
			precut = 0;
		}

		return str.substring(0, index - precut);
	}

	/**
	 * Returns the text after the first '=', dropping tailCut trailing characters. With no '=', the
	 * index is -1, so the whole string is returned.
	 */
	private static String getSubStrByIndex(String str, int tailCut) {
		String standard = "=";
		int index = str.indexOf(standard); // 截取数据
		if (tailCut < 0) {
			tailCut = 0;
		}
		return str.substring(index + 1, str.length() - tailCut);
	}

	/**
	 * Returns the text after the first '=' of the last line that doesn't start with ';' and
	 * contains ElvoViaYS_SID_YCHANNELB. It returns an empty string when no line matches or the
	 * asset can't be read.
	 */
	public static String getFromAssets(final String assetName) {

		String name = "";
		try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(
				ElvoViaVSDK.getInstance().getActivity().getResources().getAssets().open(assetName)))) {
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				LogUtils.getInstance().setTestString(1, "==>:" + line);

				if (!line.startsWith(";") && line.contains("ElvoViaYS_SID_YCHANNELB")) {
					LogUtils.getInstance().setTestString(1, "==>:" + line);
					name = getSubStrByIndex(line, 0);
				}
			}

		} catch (Exception e) {
			LogUtils.getInstance().e("盗版信息：" + e.getMessage());
		}
		return name;
	}

	private static final String NULL = "";
	private static final String ANDROID_ID = "9774d56d682e549c";

	public static String getIMEI(Context context) {
		String imei = "";
		try {
			// The device is queried only when the UN18SHOW preference equals "666" and
			// READ_PHONE_STATE is granted; otherwise the result stays empty.
			if (SCSharedPreferencess.getSharedPreferences(context, "UN18SHOW", "0").equals("666")) {
				LogUtils.getInstance().i("同意获取IMEI");
				TelephonyManager telephonyManager = null;
				if (UtilTools.checkPermission(context, "android.permission.READ_PHONE_STATE")) {
					telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					imei = telephonyManager.getDeviceId();
				} else {
					UtilTools.checkPermission(context, "android.permission.READ_PHONE_STATE");
				}
				if (TextUtils.isEmpty(imei)) {
					imei = telephonyManager.getDeviceId();
				}
			} else {
				Log.i("test", " IMEI 没有权限");
			}
		} catch (SecurityException e) {
			Log.e("test", "--imei SecurityException:" + e.getMessage());
		} catch (Exception e) {
			Log.e("test", "--imei Exception:" + e.getMessage());
		}
		return imei;
	}

	public static String getUDID(Context context) {
		try {
			// The flag is read through ElvoViaVSDK's activity, while the id itself is stored
			// through the passed context.
			if (SCSharedPreferencess.getSharedPreferences(ElvoViaVSDK.getInstance().getActivity(), "UN18SHOW", "0")
					.equals("666")) {
				// Double-checked lock on the passed context: the inner null check keeps two
				// threads from both generating and storing an id. Calls made with different
				// context objects don't share this lock.
				if (uuid == null) {
					synchronized (context) {
						if (uuid == null) {
							final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);

							final String id = prefs.getString(PREFS_DEVICE_ID, null);

							// A stored id takes precedence, so once written the UDID doesn't
							// change even if ANDROID_ID does.
							if (id != null) {
								uuid = id;
							} else {
								final String androidId =
										Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

								try {
									// A name-based UUID from the UTF-8 bytes of ANDROID_ID, so a
									// given ANDROID_ID always maps to the same UUID. When it
									// equals the ANDROID_ID constant, a random UUID is used
									// instead.
									if (!ANDROID_ID.equals(androidId)) {
										uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf-8")).toString();
									} else {
										uuid = UUID.randomUUID().toString();
									}
								} catch (UnsupportedEncodingException e) {
									// UTF-8 support is required of every Java platform, so this
									// branch isn't reached in practice.
									throw new RuntimeException(e);
								}

								// commit writes synchronously, so the id is stored before the lock
								// is released.
								prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
							}
						}
					}
				}

				LogUtils.getInstance().setTestString(1, "==UDID:" + uuid);

			} else {
				Log.i("test", "elvovia  UDID 没有权限");
				return NULL;
			}

		} catch (Exception e) {
			LogUtils.getInstance().e("==getUDID " + e.getMessage());
			// Without the flag, or on any exception, the result is the empty NULL constant rather
			// than null.
			return NULL;
		}
		return uuid;
	}

	/**
	 * 得到设备的MAC地址
	 **/
	public static String getMAC(Context context) {

		String macAddress = "";
		try {
			// Without the UN18SHOW flag the result is the fixed 00:00:00:00:00:00. With the flag,
			// the Wi-Fi manager's MAC is used unless it equals 02:00:00:00:00:00, in which case
			// the interface lookup runs instead.
			if (SCSharedPreferencess.getSharedPreferences(context, "UN18SHOW", "0")
					.equals("666")) {

				if (context != null) {
					WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
					LogUtils.getInstance().i("==getMAC" + wifiInfo.getMacAddress());
					if ("02:00:00:00:00:00".equals(wifiInfo.getMacAddress().toString())) {
						return getLocalMacAddressFromIp();
					} else {
						return wifiInfo.getMacAddress().toString();
					}
				} else {
					// A null context skips the Wi-Fi manager and goes straight to the
					// interface-based lookup.
					return getLocalMacAddressFromIp();
				}
			} else {
				macAddress = "00:00:00:00:00:00";
			}
		} catch (Exception e) {
			// Any failure is logged, and the empty string is returned.
			LogUtils.getInstance().e("==getMAC " + e.getMessage());
		}

		return macAddress;
	}

	/**
	 * 根据IP地址获取MAC地址
	 *
	 * @return
	 */
	public static String getLocalMacAddressFromIp() {
		String macAddress = "";
		try {
			// The wlan0 interface is tried first. A null result is turned into an exception, so a
			// missing wlan0 MAC and a thrown error both reach the same fallback below.
			macAddress = getNewMac();
			if (macAddress == null) {
				throw new SocketException("no wlan0 address");
			}
		} catch (Exception e) {
			StringBuilder buf = null;
			try {
				byte[] mac;
				// The fallback uses the interface that owns the first non-loopback IPv4 address
				// from getLocalInetAddress.
				NetworkInterface ne = NetworkInterface.getByInetAddress(getLocalInetAddress());
				mac = ne.getHardwareAddress();
				buf = new StringBuilder();
				for (int i = 0; i < mac.length; i++) {
					if (i != 0) {
						buf.append(':');
					}
					String str = Integer.toHexString(mac[i] & 0xFF);
					// Single hex digits get a leading 0. For example, byte 0x0A gives "a", padded
					// to "0a", then "0A" after upper-casing.
					buf.append(str.length() == 1 ? 0 + str : str);
				}

				macAddress = buf.toString().toUpperCase();
			} catch (SocketException socketException) {
				// If the fallback throws SocketException, the result is 02:00:00:00:00:00.
				macAddress = "02:00:00:00:00:00";
				LogUtils.getInstance().e("getLocalMacAddressFromIp==e:" + e.getMessage());
			}
		}
		return macAddress;
	}

	/**
	 * 获取设备HardwareAddress地址
	 *
	 * @return
	 */

	private static String getNewMac() {
		try {
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			if (all != null) {
				// Only the interface named wlan0 (case-insensitive) is read. Its MAC is returned
				// at once, and no other interface is tried.
				for (NetworkInterface nif : all) {
					if (!nif.getName().equalsIgnoreCase("wlan0"))
						continue;

					byte[] macBytes = nif.getHardwareAddress();
					if (macBytes == null) {
						return null;
					}

					StringBuilder macText = new StringBuilder();
					for (byte b : macBytes) {
						// Each byte becomes two upper-case hex digits plus ':'. For example,
						// {0x1A, 0x2B} gives "1A:2B:", and the trailing colon is then removed.
						macText.append(String.format("%02X:", b));
					}

					if (macText.length() > 0) {
						macText.deleteCharAt(macText.length() - 1);
					}
					return macText.toString();
				}
			}

		} catch (Exception ex) {
			LogUtils.getInstance().e("==getNewMac:" + ex.getMessage());
		}
		// Returns null when there is no wlan0, it has no hardware address, or enumeration fails.
		return null;
	}

	// ==================================================================================
	// 获取手机型号
	// ==================================================================================
	public static String getPhoneModel() {
		String name = "";
		try {
			// Returns Build.MODEL only when the UN18SHOW flag, read through the SDK activity,
			// equals "666"; otherwise the result is empty.
			if (SCSharedPreferencess.getSharedPreferences(ElvoViaVSDK.getInstance().getActivity(), "UN18SHOW", "0")
					.equals("666")) {
				name = Build.MODEL;
				LogUtils.getInstance().i("==getPhoneModel:" + name);
			} else {
				Log.i("test", "elvovia  phonemodel 没有权限");
			}

		} catch (Exception e) {
			LogUtils.getInstance().e("==getPhoneModel " + e.getMessage());
		}

		return name;
	}

	// ==================================================================================
	// 获取手机对应游戏（app）的版本号
	// ==================================================================================
	public static String getPhoneGameVersion(Context context) {
		String version = "";

		try {
			// Needs both the flag and a non-null context. Otherwise, or when the lookup throws,
			// the result is empty.
			if (SCSharedPreferencess.getSharedPreferences(ElvoViaVSDK.getInstance().getActivity(), "UN18SHOW", "0")
					.equals("666") && context != null) {
				version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
				LogUtils.getInstance().i("==getPhoneGameVersion:" + version);
			} else {
				Log.i("test", "elvovia  getPhoneGameVersion 没有权限");
			}

		} catch (Exception e) {
			LogUtils.getInstance().e("==getPhoneGameVersion " + e.getMessage());
		}

		return version;
	}

	/**
	 * Same versionName lookup as getPhoneGameVersion but with no flag check. A null context or a
	 * failed package lookup gives an empty string.
	 */
	public static String getVersionName(Context context) {
		if (context != null) {
			try {
				return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (Exception e) {
				LogUtils.getInstance().e("==getVersionName " + e.getMessage());
				return "";
			}
		}
		return "";
	}

	// 返回第一个非回环的IPv4地址
	public static String getKSIpAddressString() {
		try {
			final Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				final NetworkInterface nif = en.nextElement();
				final Enumeration<InetAddress> enumIpAddr = nif.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					final InetAddress mInetAddress = enumIpAddr.nextElement();
					// Returns the first match in the order NetworkInterface enumerates interfaces
					// and addresses.
					if (mInetAddress instanceof Inet4Address && !mInetAddress.isLoopbackAddress()) {
						// NONE-LOCAL
						Log.i("test", "ks:IP " + mInetAddress.getHostAddress());
						return mInetAddress.getHostAddress();
					}
				}
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		// Returned when no non-loopback IPv4 address is found or enumeration throws.
		return "0.0.0.0";
	}

	public static String getNetIp() {

		// Only an empty result from DuPhoneGIPUtils triggers the HTTP lookup below.
		String ip = DuPhoneGIPUtils.getNetWIP(ElvoViaVSDK.getInstance().getActivity());
		if (TextUtils.isEmpty(ip)) {
			LogUtils.getInstance().d("elvovia  getNetWIP is null.so post sohu");
			// The response is expected to hold a JSON object inside other text. That object is cut
			// out and its cip field is taken as the IP.
			String ipresult = SCTrustHttp.httpGet("https://pv.sohu.com/cityjson?ie=utf-8", null);

			String jsonObjectString = "";
			if (!TextUtils.isEmpty(ipresult)) {
				// A body without a brace pair, e.g. an error page, gives null and the fallback below.
				int open = ipresult.indexOf("{"), close = ipresult.indexOf("}");
				jsonObjectString = open < 0 || close < open ? null : ipresult.substring(open, close + 1);

				//转json
				if (jsonObjectString != null) {
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(jsonObjectString);
						// optString gives an empty string when cip is absent, and that empty value
						// is returned.
						ip = jsonObject.optString("cip");

					} catch (JSONException e) {
						LogUtils.getInstance()
								.e("elvovia  JSONException getIP error：" + e.getMessage());
						LogUtils.getInstance().d("elvovia  getNetIP2");
						ip = getIPAddress(ElvoViaVSDK.getInstance().getActivity());
					}

				} else {
					LogUtils.getInstance().d("elvovia  getNetIP2");
					ip = getIPAddress(ElvoViaVSDK.getInstance().getActivity());
				}

			} else {
				// An empty HTTP response gives the fixed 1.1.1.1.
				ip = "1.1.1.1";
			}

		} else {
			return ip;
		}
		return ip;
	}

	// ======================================================
	// 获取ip地址IPv4
	// ======================================================
	public static String getIPAddress(Context context) {
		LogUtils.getInstance().i("---------The message getIPAddress------- ");
		LogUtils.getInstance().setTestString(3, "-----------getIPAddress-----------");
		try {
			NetworkInfo info = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// A mobile connection returns the first non-loopback IPv4 interface address, and Wi-Fi
			// scrapes a web page. No connection returns "111.111.111", while other network types
			// and caught failures reach the null at the end.
			if (info != null && info.isConnected()) {
				if (info.getType() == ConnectivityManager.TYPE_MOBILE) {//当前使用2G/3G/4G网络
					try {
						for (Enumeration<NetworkInterface> en = NetworkInterface
								.getNetworkInterfaces(); en.hasMoreElements(); ) {
							NetworkInterface intf = en.nextElement();
							for (Enumeration<InetAddress> enumIpAddr = intf
									.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
								InetAddress inetAddress = enumIpAddr.nextElement();
								if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
									LogUtils
											.getInstance()
											.setTestString(3, "-----------当前使用2G/3G/4G网络，ip为：" + inetAddress.getHostAddress());
									return inetAddress.getHostAddress();
								}
							}
						}
					} catch (SocketException e) {
						e.printStackTrace();
					}

				} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					//当前使用无线网络，从网页中解析外网IP
					String urlpath = "https://ip38.com";

					String result = SCTrustHttp.httpGet(urlpath, null);

					String ipAddress = "";

					int headerstr = result.lastIndexOf("您的本机IP地址");
					int footerstr = result.lastIndexOf("来自");

					if (headerstr > 0) {
						ipAddress = result.substring(headerstr, footerstr);

						int headerIpstr = ipAddress.lastIndexOf("<a");
						int footerIpstr = ipAddress.lastIndexOf("a>");

						if (headerIpstr > 0) {
							ipAddress = ipAddress.substring(headerIpstr, footerIpstr - 1);

							int iheaderstr = ipAddress.lastIndexOf(">");
							int ifooterstr = ipAddress.lastIndexOf("<");
							if (iheaderstr > 0) {
								ipAddress = ipAddress.substring(iheaderstr + 1, ifooterstr);
							} else {
								ipAddress = "0.0.0.0";
							}

						} else {
							ipAddress = "0.0.0.0";
						}

					} else {
						ipAddress = "0.0.0.0";
					}

					return ipAddress;
				}
			} else {
				//当前无网络连接
				return "111.111.111";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static InetAddress getLocalInetAddress() {
		InetAddress ip = null;
		try {
			//列举
			Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
			while (en_netInterface.hasMoreElements()) {//是否还有元素
				NetworkInterface ni = en_netInterface.nextElement();//得到下一个元素
				Enumeration<InetAddress> en_ip = ni.getInetAddresses();//得到一个ip地址的列举
				while (en_ip.hasMoreElements()) {
					ip = en_ip.nextElement();
					// Keeps the first non-loopback address whose text has no ':' (IPv4). ip is
					// reset to null for rejected addresses, so a skipped last address isn't
					// returned; the result is null when none qualifies.
					if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
						break;
					else
						ip = null;
				}

				if (ip != null) {
					break;
				}
			}
		} catch (SocketException e) {
			LogUtils.getInstance().e("==getLocalInetAddress:" + e.getMessage());
		}
		return ip;
	}
}
