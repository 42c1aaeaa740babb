/*
 * Linear search: true when any element of os equals o, false for a null or empty array.
 */
package com.elvovia.rh.sdk.u;

public class Arrays {
	
	public static boolean contain(Object[] os,Object o){
		if(os == null || os.length == 0){
			return false;
		}
		for (Object object : os) {
			if (object.equals(o)) {
				return true;
			}
		}
		return false;
	}

}
