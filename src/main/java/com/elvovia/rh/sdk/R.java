package com.elvovia.rh.sdk;

/**
 * sdk的R类
 * 
 */
public final class R {

	private R() {

	}

	public static final class id {

		private id() {

		}
		public static final int elvovia_splash_img = 2131230942;
		public static final int elvovia_splash_layout = 2131230943;
	}

	public static final class drawable {

		private drawable() {

		}

		public static final int elvovia_png_splash = 2131165291;
	}

	public static final class layout {
		public static final int elvovia_layout_splash = 2131427376;
		public static final int elvovia_layout_splasha = 2131427377;
	}
}
