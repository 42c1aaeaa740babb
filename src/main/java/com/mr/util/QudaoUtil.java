/*
 * Holds two public, mutable static fields: a display-name string and an integer code.
 */
package com.mr.util;

public class QudaoUtil {
	 public static String QU_DAO_NAME="安卓-Idle Chaos";
	 public static int qudao=5503;
}
