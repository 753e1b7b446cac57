/*
 * Wraps a native scene of a CSA show, either adopting an existing handle or creating a new one for
 * a given show. Steps are added, replaced, removed and read by index; each read returns a fresh
 * XHL_CsaStep around the native step handle. Export and load convert the whole scene to or from an
 * XHL_ByteArray in the chosen endianness.
 */
package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeCsaScene;

public class XHL_CsaScene extends XHL_Scene {

    public XHL_CsaScene(long jscene) {
        super(jscene);
    }

    public XHL_CsaScene(XHL_CsaShow show) {
        super(show);
        // super(show) runs first, and then jscene is overwritten with a scene created natively for
        // this show's handle.
        jscene = NativeCsaScene.jcsaScene(show.getCppPtr());
    }

    /**
     * Package-private, unlike its public getter, so only classes in this package can change the
     * fade flag.
     */
    void setFadeTansition(boolean fade) {
        NativeCsaScene.jsetFadeTansition(jscene, fade);
    }

    public boolean getFadeTransition() {
        return NativeCsaScene.jgetFadeTransition(jscene);
    }

    public void setChannelsCount(int count) {
        NativeCsaScene.jsetChannelsCount(jscene, count);
    }

    public void addStep(XHL_CsaStep step) {
        NativeCsaScene.jaddStep(jscene, step.getCppPtr());
    }

    public void setStep(int index, XHL_CsaStep step) {
        NativeCsaScene.jsetStep(jscene, index, step.getCppPtr());
    }

    public void removeStep(int index) {
        NativeCsaScene.jremoveStep(jscene, index);
    }

    public XHL_CsaStep getStep(int index) {
        // Each call builds a new wrapper, so two reads of the same index give distinct Java
        // objects over one handle.
        return new XHL_CsaStep(NativeCsaScene.jgetStep(jscene, index));
    }

    public int getStepsCount() {
        return (int) NativeCsaScene.jgetStepsCount(jscene);
    }

    public boolean exportToByteArray(XHL_ByteArray array, XHL_Type.Endianness endianness)
    {
        return NativeCsaScene.jexportToByteArray(jscene, array.getCppPtr(), endianness.getValue());
    }

    public boolean loadFromByteArray(XHL_ByteArray array, XHL_Type.Endianness endianness, int v2csOffset)
    {
        return NativeCsaScene.jloadFromByteArray(jscene, array.getCppPtr(), endianness.getValue(), v2csOffset);
    }
}
