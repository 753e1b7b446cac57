/*
 * Callbacks for when writing or reading a show has finished.
 */
package com.gartaro.arcolis.core.managers.dmx;

public interface OnReadWriteShowListener
{
public void onWriteShowFinish();
public void onReadShowFinish();
}
