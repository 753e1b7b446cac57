/*
 * Callback that receives a status text as file loading or saving moves to another stage.
 */
package com.gartaro.arcolis.core.managers.xml;

public interface XMLManagerInterface {
	/**
	 * The text is a localized stage message, sometimes followed by a fixture or scene name; it is
	 * only sent while a listener is set.
	 */
	public void onWorkChange(String work);
}
