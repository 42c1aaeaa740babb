/*
 * Keeps three strings supplied together: first, second and third map to 我, 你 and 阿, and each has
 * its own getter and setter.
 */
package com.elvovia.rh.sdk.b;

public class IMMQYAInfoBean {
	private String 我;
	private String 你;
	private String 阿;
	/**
	 * The only constructor, so all three values must be given when the object is created.
	 */
	public IMMQYAInfoBean(String first, String second, String third) {
		this.我 = first;
		this.你 = second;
		this.阿 = third;
	}
	public String get你() {
		return 你;
	}
	public String get我() {
		return 我;
	}
	public String get阿() {
		return 阿;
	}
	public void set你(String second) {
		this.你 = second;
	}
	public void set我(String first) {
		this.我 = first;
	}
	public void set阿(String third) {
		this.阿 = third;
	}
	
}
