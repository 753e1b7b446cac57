package com.gartaro.xhl;

/**
 * Types shared by the export and load calls of shows, scenes and steps.
 */
public class XHL_Type {

    /**
     * Byte order of exported or loaded data; the value is the code the native side takes.
     */
    public enum Endianness {
        XHL_LittleEndian(0),
        XHL_BigEndian(1);

        private final int value;

        Endianness(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
