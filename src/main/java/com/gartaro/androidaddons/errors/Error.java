/*
 * Turns numeric error codes into localized messages read from Android string resources. A Context
 * must first be stored by initInstance or the public constructor, because the static lookup reads
 * it. destroyInstance drops only the instance, so the stored Context stays in use afterwards.
 * Codes 0 and up pick from one table and negative codes from another. The text is built as the
 * ERROR resource, the code, a colon and the table entry.
 */
package com.gartaro.androidaddons.errors;

import android.content.Context;
import android.util.Log;

import com.gartaro.arcolis.R;

public class Error {

	private static Error instance;

	/**
	 * Static and shared by all callers. Each constructor call replaces it, while initInstance
	 * keeps the first one because it builds an instance only when none exists.
	 */
	private static Context context;

	/**
	 * Indexed directly by code, so codes 0 to 57 each pick the entry at their own position.
	 */
	private static int[] XHLErrors = new int[]{
            R.string.XHL_ERROR_0,
            R.string.XHL_ERROR_1,
            R.string.XHL_ERROR_2,
            R.string.XHL_ERROR_3,
            R.string.XHL_ERROR_4,
            R.string.XHL_ERROR_5,
            R.string.XHL_ERROR_6,
            R.string.XHL_ERROR_7,
            R.string.XHL_ERROR_8,
            R.string.XHL_ERROR_9,
            R.string.XHL_ERROR_10,
            R.string.XHL_ERROR_11,
            R.string.XHL_ERROR_12,
            R.string.XHL_ERROR_13,
            R.string.XHL_ERROR_14,
            R.string.XHL_ERROR_15,
            R.string.XHL_ERROR_16,
            R.string.XHL_ERROR_17,
            R.string.XHL_ERROR_18,
            R.string.XHL_ERROR_19,
            R.string.XHL_ERROR_20,
            R.string.XHL_ERROR_21,
            R.string.XHL_ERROR_22,
            R.string.XHL_ERROR_23,
            R.string.XHL_ERROR_24,
            R.string.XHL_ERROR_25,
            R.string.XHL_ERROR_26,
            R.string.XHL_ERROR_27,
            R.string.XHL_ERROR_28,
            R.string.XHL_ERROR_29,
            R.string.XHL_ERROR_30,
            R.string.XHL_ERROR_31,
            R.string.XHL_ERROR_32,
            R.string.XHL_ERROR_33,
            R.string.XHL_ERROR_34,
            R.string.XHL_ERROR_35,
            R.string.XHL_ERROR_36,
            R.string.XHL_ERROR_37,
            R.string.XHL_ERROR_38,
            R.string.XHL_ERROR_39,
            R.string.XHL_ERROR_40,
            R.string.XHL_ERROR_41,
            R.string.XHL_ERROR_42,
            R.string.XHL_ERROR_43,
            R.string.XHL_ERROR_44,
            R.string.XHL_ERROR_45,
            R.string.XHL_ERROR_46,
            R.string.XHL_ERROR_47,
            R.string.XHL_ERROR_48,
            R.string.XHL_ERROR_49,
            R.string.XHL_ERROR_50,
            R.string.XHL_ERROR_51,
            R.string.XHL_ERROR_52,
            R.string.XHL_ERROR_53,
            R.string.XHL_ERROR_54,
            R.string.XHL_ERROR_55,
            R.string.XHL_ERROR_56,
            R.string.XHL_ERROR_57
	};

	/**
	 * Indexed by the absolute value of a negative code, so -1 to -20 pick entries 1 to 20, and
	 * entry 0 is never reached.
	 */
	private static int[] errors = new int[]{
            R.string.ERROR_0,
            R.string.ERROR_1,
            R.string.ERROR_2,
            R.string.ERROR_3,
            R.string.ERROR_4,
            R.string.ERROR_5,
            R.string.ERROR_6,
            R.string.ERROR_7,
            R.string.ERROR_8,
            R.string.ERROR_9,
            R.string.ERROR_10,
            R.string.ERROR_11,
            R.string.ERROR_12,
            R.string.ERROR_13,
            R.string.ERROR_14,
            R.string.ERROR_15,
            R.string.ERROR_16,
            R.string.ERROR_17,
            R.string.ERROR_18,
            R.string.ERROR_19,
            R.string.ERROR_20
    };

	public Error(Context ctx) {
		context = ctx;
	}

	public static void initInstance(Context ctx) {
		if (instance == null) {
			instance = new Error(ctx);
		}
	}

	public static void destroyInstance() {
		instance = null;
	}

	public static Error getInstance() {
		return instance;
	}

	/**
	 * Logs and returns null when no Context is stored, and returns an empty string for codes
	 * outside both tables, such as 58 or -21. For -3 the result is the ERROR text, then " -3 : ",
	 * then the text of ERROR_3.
	 */
	public static String getDescriptionError(int _error) {
		if (context == null) {
			Log.e("console","Init the Singleton before call methods!");
			return null;
		}

		String _description = "";

		if(_error > -1 && _error < XHLErrors.length){
			_description = context.getResources().getString(R.string.ERROR) + " " + _error + " : " + context.getResources().getString(XHLErrors[_error]);
		}
		else if(_error < 0 && Math.abs(_error) < errors.length){
			_description = context.getResources().getString(R.string.ERROR) + " " + _error + " : " + context.getResources().getString(errors[Math.abs(_error)]);
		}

		return _description;
	}
}
