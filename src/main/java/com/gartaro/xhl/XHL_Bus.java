/*
 * Groups two enums that mirror native integer codes: the kind of bus a device sits on, and whether
 * a detected device can be used. Only BusType carries behaviour, a factory for the bus-specific
 * configuration object.
 */
package com.gartaro.xhl;

public class XHL_Bus {


    public enum BusType {
        BT_Unkown(-1),
        BT_DasUsb(0),
        BT_DasUsbSecondary(1),
        BT_DasNet(2),
        BT_Artnet(3);

        private final int value;

        BusType(int val) {
            this.value = val;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Only BT_Artnet has a configuration class here; every other type, BT_Unkown included,
         * returns null.
         */
        public XHL_BusConfiguration createInstance(long cppPtr) {
            if (this.equals(BT_Artnet))
                return new XHL_ArtNetBusConfiguration(cppPtr);
            else
                return null;
        }

    }


    /**
     * Values run 0 to 10 without gaps, so each value equals its ordinal.
     */
    public enum SupportState {
        SS_Supported(0),
        SS_SupportedButWrongDongle(1),
        SS_SupportedButWrongNap(2),
        SS_SupportedButTooOldFirmware(3),
        SS_SupportedButTooRecentFirmware(4),
        SS_FilteredDevice(5),
        SS_NotSupported(6),
        SS_AlreadyUsed(7),
        SS_Unknow(8),
        SS_PermisionDenied(9),
        SS_TotalyUnkown(10);

        private final int value;

        SupportState(int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }

    }
}
