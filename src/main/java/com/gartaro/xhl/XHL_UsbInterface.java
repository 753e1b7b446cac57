/*
 * Wraps the long interface handle in its own XHL_Interface subtype, adding no members.
 */
package com.gartaro.xhl;

public class XHL_UsbInterface extends XHL_Interface {

    public  XHL_UsbInterface(long jInterface) {
        super(jInterface);
    }
}
