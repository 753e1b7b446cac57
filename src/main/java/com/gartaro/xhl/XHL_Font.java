package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeFont;

public class XHL_Font {

	/**
	* Defines the default font to be used by interfaces to load a default font.
	* @param font Name of the default font to use.
	* @note Call this function before using getImplementation.
	**/
	public static void setDefaultFont(String font){
		// A null or empty name is ignored and the previously set default font stays in effect.
		if(font == null || font.length() <= 0)
			return;
		
		NativeFont.jsetDefaultFont(font);
	}
}
