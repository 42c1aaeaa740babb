/*
 * Holds one load method whose body is empty, so calling it does nothing.
 */
package com.mr.util;

public class LoadZipTest {

	public static void load() {
	}

}
