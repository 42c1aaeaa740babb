/*
 * Finds the device's IPv4 address for the active connection. On mobile data it scans network
 * interfaces; on Wi-Fi it asks WifiManager and formats the packed integer. getNetWIP picks the
 * path from ConnectivityManager state and returns "" on errors or when neither network is
 * connected.
 */
package com.elvovia.rh.sdk.u;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class DuPhoneGIPUtils {
	
	/**
	 * 获取本机非回环的IPv4地址
	 */
	public static String getLocalIpAddress() {  
	    try {  
	        // Returns the first non-loopback IPv4 address in enumeration order, from any interface
	        // and not only the mobile one; null when none is found or a SocketException occurs.
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {  
	            NetworkInterface intf = en.nextElement();  
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {  
	                InetAddress inetAddress = enumIpAddr.nextElement();  
	                if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {  
	                    return inetAddress.getHostAddress();  
	                }  
	            }  
	        }  
	    }  
	    catch (SocketException ex) {  
	        Log.e("vendor", ex.toString());  
	    }  
	    return null;  
	}
	
	/**
	 * 网络IP
	 * @param context
	 * @return
	 */
	public static String getNetWIP(Context context) { 
		try {
			String ip = "";  
			
			ConnectivityManager connectivityManager = (ConnectivityManager) context  
					.getSystemService(Context.CONNECTIVITY_SERVICE);  
			// This is the mobile network specifically, and it is checked before Wi-Fi. A device
			// without a mobile radio has no info for it and goes on to Wi-Fi. Any exception here
			// ends in the "" return.
			NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
			NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
			if (mobileNetInfo != null && mobileNetInfo.isConnected()) {  
				ip = getLocalIpAddress();
				Log.i("vendor", "localip");
			} else if (wifiNetInfo.isConnected()) {  
				WifiManager wifiManager = (WifiManager) context  
						.getSystemService(Context.WIFI_SERVICE);  
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();  
				// The packed integer holds the first octet in its lowest byte, so intIP2StringIP
				// reads it low byte first.
				int ipAddress = wifiInfo.getIpAddress();  
				ip = intIP2StringIP(ipAddress);
				Log.i("vendor", "wifi");
			}  

			// ip stays "" when neither network is connected, while the mobile branch can set it to
			// null, which is logged as "null" and returned as null.
			Log.i("vendor", ip+"");
			return ip;
		} catch (Exception e) {
			Log.e("vendor", "error:"+e.getMessage());
		}
		return "";

	}  

	/**
	 * 将用int类型的IP转换为String类型
	 */  
	private static String intIP2StringIP(int ip) {  
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF)+ "." + (ip >> 24 & 0xFF);  
	} 
}
