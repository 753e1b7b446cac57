package com.gartaro.androidaddons.tools;

import android.content.Context;

public class Device {

	private static Device instance;

	private static float density;

	public static void initInstance(Context ctx) {
		instance = new Device();
		density = ctx.getResources().getDisplayMetrics().density;
	}

	public static void destroyInstance() {
		instance = null;
	}

	public static Device getInstance() {
		return instance;
	}

	/**
	 * Returns dp times the screen density, truncated, e.g. 10 at density 1.5 gives 15; before
	 * initInstance it returns 0.
	 */
	static public int dpToPx(int dp) {
		return (int) (dp * density);
	}
}
