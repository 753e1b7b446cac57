/*
 * Owns a native CSA show created in one of three constructors, chosen by whether channel and node
 * counts are given, and deletes it in finalize. Once jshow is 0, every method returns early: void
 * calls do nothing, getScene yields null, and export and load yield false. Scenes are accessed by
 * index, and the whole show converts to and from an XHL_ByteArray.
 */
package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeCsaShow;

public class XHL_CsaShow extends XHL_Show {

    /**
     * The superclass no-argument constructor runs implicitly before jshow is assigned here.
     */
    public XHL_CsaShow() {
        jshow = NativeCsaShow.jCsaShow3();
    }

    public XHL_CsaShow(int channelCount) {
        super(channelCount);
        jshow = NativeCsaShow.jCsaShow2(channelCount);
    }

    public XHL_CsaShow(int channelCount, int nodeCount) {
        super(channelCount, nodeCount);
        jshow = NativeCsaShow.jCsaShow1(channelCount, nodeCount);
    }

    /**
     * Deletes the native show and sets the handle to 0, which makes the zero checks in the other
     * methods take effect.
     */
    @Override
    public void finalize() {
        NativeCsaShow.jdeleteCsaShow(jshow);
        jshow = 0;
    }

    public void removeScene(int index) {
        if (jshow == 0)
            return;

        NativeCsaShow.jremoveScene(jshow, index);
    }

    public XHL_CsaScene getScene(int index) {
        if (jshow == 0)
            return null;
        return new XHL_CsaScene(NativeCsaShow.jgetScene(jshow, index));
    }

    public void setScene(int index, XHL_CsaScene scene) {
        if (jshow == 0)
            return;

        NativeCsaShow.jsetScene(jshow, index, scene.getCppPtr());
    }

    public boolean exportToByteArray(XHL_ByteArray array, XHL_Type.Endianness endianness) {
        if (jshow == 0)
            return false;

        return NativeCsaShow.jexportToByteArray(jshow, array.getCppPtr(), endianness.getValue());
    }

    /**
     * The two load overloads differ only by the offset argument, and they call jloadFromByteArray2
     * and jloadFromByteArray1 respectively.
     */
    public boolean loadFromByteArray(XHL_ByteArray array, XHL_Type.Endianness endianness)
    {
        if (jshow == 0)
            return false;
        return NativeCsaShow.jloadFromByteArray2(jshow, array.getCppPtr(), endianness.getValue());
    }

    public boolean loadFromByteArray(XHL_ByteArray array, XHL_Type.Endianness endianness, int v3csOffset)
    {
        if (jshow == 0)
            return false;
        return NativeCsaShow.jloadFromByteArray1(jshow, array.getCppPtr(), endianness.getValue(), v3csOffset);
    }
}
