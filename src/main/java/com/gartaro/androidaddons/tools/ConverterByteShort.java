/*
 * Converts signed bytes to their unsigned values held in shorts and back. It also rewrites the
 * 16-bit pixels of a BMP byte array between RGB565 and RGB555. The pixel methods skip the first 54
 * bytes, the header length also used by ImageTool, and read each pixel as a little-endian short.
 */
package com.gartaro.androidaddons.tools;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ConverterByteShort {

	private static ConverterByteShort instance;

	public static void initInstance(Context ctx) {
		instance = new ConverterByteShort();
	}

	public static void destroyInstance() {
		instance = null;
	}

	public static ConverterByteShort getInstance() {
		return instance;
	}

	public short[] bytesToShorts(byte bts[]) {
        short rst[] = new short[bts.length];
		for (int i = 0; i < bts.length; i++) {
			Byte bByte = bts[i];
			// Adding 128 and wrapping as a byte, then adding 128 again as an int, yields the
			// unsigned value: -1 becomes 127, then 255; 5 becomes -123, then 5.
			bByte = (byte) (bByte - (byte) 128);
			rst[i] = (short) (bByte + 128);
		}
		return rst;
	}

	public short byteToShort(byte bt) {
		Byte bByte = bt;
		bByte = (byte) (bByte - (byte) 128);
		return (short) (bByte + 128);
	}

	public byte[] shortsToBytes(short sts[]) {
		byte rst[] = new byte[sts.length];
		for (int i = 0; i < sts.length; i++) {
			// Keeps only the low 8 bits, so 255 becomes -1 and 256 becomes 0.
			rst[i] = (byte) (sts[i]);
		}
		return rst;
	}

	public byte shortToByte(short st) {
		return (byte) st;
	}

	public static byte[] Rgb565ToRgb555(byte[] array) {
		// wrap shares the array, so the input is changed in place and the same array is returned.
		ByteBuffer bb = ByteBuffer.wrap(array);
		bb.asShortBuffer();
		bb.order(ByteOrder.LITTLE_ENDIAN);

		for(int i = 0; i < array.length; i+= 2) {
			if (i >= 54) {
				bb.position(i);
				short color = bb.getShort();
				bb.position(i);
				// Drops green's lowest bit (bit 5), shifts red and the rest of green down by one
				// and keeps blue's 5 bits, so 0xFFFF becomes 0x7FFF.
				color = (short)((((color & 0xFFC0) >> 1) | (color & 0x001F)));
				bb.putShort(color);
			}
		}

		return bb.array();
	}

	public static byte[] Rgb555ToRgb565(byte[] array) {
		ByteBuffer bb = ByteBuffer.wrap(array);
		bb.asShortBuffer();
		bb.order(ByteOrder.LITTLE_ENDIAN);

		for(int i = 0; i < array.length; i+= 2) {
			if (i >= 54) {
				bb.position(i);
				short color = bb.getShort();
				bb.position(i);
				// Shifts bits 5 to 15 up by one and leaves blue as is, so green's new lowest bit
				// is zero: 0x7FFF becomes 0xFFDF.
				color = (short)(((color & 0xFFE0) << 1) | (color & 0x001F));
				bb.putShort(color);
			}
		}

		return bb.array();
	}
}
