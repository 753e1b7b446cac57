/*
 * Wraps the long interface handle in its own XHL_Interface subtype, adding no members.
 */
package com.gartaro.xhl;

public class XHL_DmxSampledStandAloneInterface extends XHL_Interface {

    public  XHL_DmxSampledStandAloneInterface(long jInterface) {
        super(jInterface);
    }
}
