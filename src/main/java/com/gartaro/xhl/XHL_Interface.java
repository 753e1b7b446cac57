/*
 * Base wrapper for a native interface object identified by a long handle. Subclasses add
 * type-specific calls on the same protected field. The interface kind comes from native code as an
 * int and is mapped onto InterfaceType by matching each constant's numeric value.
 */
package com.gartaro.xhl;

public class XHL_Interface {
    protected long jinterface;

    public XHL_Interface(long ptr) {
        jinterface = ptr;
    }

    /**
     * Scans the constants in declaration order and returns the first whose value equals the native
     * code; for example, a native 9 yields XHL_IT_Ilda. A code that matches no constant returns
     * null, not XHL_IT_Unknow. The native type is queried again on every loop pass.
     */
    public InterfaceType getInterfaceType()
    {
        InterfaceType it = null;
        for (int i = 0; i < InterfaceType.values().length; i++ ) {
            if( InterfaceType.values()[i].getValue() == jgetInterfaceType(jinterface)) {
                it = InterfaceType.values()[i];
                break;
            }
        }
        return it;
    }

    public String getInterfaceName()
    {
        return jgetInterfaceName(jinterface);
    }

    public long getCppPtr() {
        return jinterface;
    }

    private static native final String jgetInterfaceName(long ptr);
    private static native final int jgetInterfaceType(long ptr);


    public enum InterfaceType {

        XHL_IT_Unknow(-1),
        XHL_IT_USB(0),
        XHL_IT_Ethernet(1),
        XHL_IT_ArtNet(2),
        XHL_IT_DmxIo(3),
        XHL_IT_IoPort(4),
        XHL_IT_DmxComputedStandAlone(5),
        XHL_IT_DmxSampledStandAlone(6),
        XHL_IT_Infrared(7),
        XHL_IT_RTC(8),
        XHL_IT_Ilda(9),
        XHL_IT_FirmwareManagement(10),
        XHL_IT_Bootloader(11),
        XHL_IT_SelfTest(12),
        XHL_IT_Dongle(13),
        XHL_IT_RemoteControl(14),
        XHL_IT_DasSettings(15),
        XHL_IT_FileManager(16),
        XHL_IT_TimeCode(17),
        XHL_IT_VirtualArtNet(18),
        XHL_IT_Sushi(19),
        XHL_IT_DongleSoftware(20),
        XHL_IT_Bus(21) ;

        private final int value;

        private InterfaceType(int v) {
            value = v;
        }

        public int getValue() {
            return value;
        }

    }
}
