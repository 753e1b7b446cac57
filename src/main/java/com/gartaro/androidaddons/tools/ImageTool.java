package com.gartaro.androidaddons.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ImageTool {
	/**
	 * A 14-byte file header plus a 40-byte info header; ConverterByteShort skips the same 54
	 * bytes.
	 */
	private static int HEADER_SIZE = 54;

	public static android.graphics.Bitmap getBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static android.graphics.Bitmap getBitmap(String path, int width, int height) {
		return getBitmap(path, width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Returns null when width or height is below 1 or the file cannot be decoded.
	 */
	public static android.graphics.Bitmap getBitmap(String path, int width, int height, Bitmap.Config config) {
		return getBitmap(decodeSampledBitmapFromFile(path, width, height), width, height, config);
	}

	public static android.graphics.Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {

		// This guard also keeps reqHeight and reqWidth nonzero for the division in
		// calculateInSampleSize.
		if(reqWidth < 1 || reqHeight < 1){
			return null;
		}

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static android.graphics.Bitmap getBitmap(Resources res, int resId) {
		return BitmapFactory.decodeResource(res, resId);
	}

	public static android.graphics.Bitmap getBitmap(Resources res, int resId, int width, int height) {
		return getBitmap(res, resId, width, height, Bitmap.Config.ARGB_8888);
	}

	public static android.graphics.Bitmap getBitmap(Resources res, int resId, int width, int height, Bitmap.Config config) {
		return getBitmap(decodeSampledBitmapFromRessource(res, resId, width, height), width, height, config);
	}
	
	public static android.graphics.Bitmap decodeSampledBitmapFromRessource(Resources res, int resId, int reqWidth, int reqHeight) {
		if(reqWidth < 1 || reqHeight < 1){
			return null;
		}
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	private static android.graphics.Bitmap getBitmap(Bitmap bitmap, int width, int height, Bitmap.Config config) {
		if (bitmap == null) {
			return null;
		}
		float inverseRatio = (float) width / (float) height;
		Rect srcRect;

		// Crop the source centrally to the target aspect ratio
		if (inverseRatio < (float) bitmap.getWidth() / (float) bitmap.getHeight()) {
			float newWidth = bitmap.getWidth();
			while (inverseRatio < newWidth / bitmap.getHeight()) {
				newWidth -= 1;
			}
			float subWidth = bitmap.getWidth() - newWidth;

			srcRect = new Rect((int) subWidth / 2, 0, (int) (bitmap.getWidth() - subWidth / 2), bitmap.getHeight());
		}
		else {
			int newHeight = bitmap.getHeight();
			while (inverseRatio > (float) bitmap.getWidth() / newHeight) {
				newHeight -= 1;
			}
			int subHeight = bitmap.getHeight() - newHeight;

			srcRect = new Rect(0, subHeight / 2, bitmap.getWidth(), bitmap.getHeight() - subHeight / 2);
		}

		// The cropped region is scaled to exactly width x height.
		Bitmap bitmap_out = Bitmap.createBitmap(width, height, config);
		Canvas canvas = new Canvas(bitmap_out);
		canvas.drawBitmap(bitmap, srcRect, new Rect(0, 0, width, height), null);
		return bitmap_out;
	}

	public static byte[] getByteOfBitmap(Bitmap bitmap) {
		// 16 bits per pixel for ARGB_4444 and RGB_565, 32 for every other config.
		int bitsByPixel = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? 32 : (bitmap.getConfig() == Bitmap.Config.ARGB_4444 || bitmap.getConfig() == Bitmap.Config.RGB_565 ? 16 : 32);

		// BMP rows are padded to a multiple of 4 bytes.
		int rowSize = ((bitmap.getWidth() * bitsByPixel) / 8 + 3) / 4 * 4;

		// Header
		// Bitmap File Header (contains information about the type, size, and layout of a device-independent bitmap file)
		ByteBuffer buffer = ByteBuffer.allocate(HEADER_SIZE + rowSize * bitmap.getHeight());
		// BMP fields are little-endian.
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.position(0);
		buffer.putShort((short) 19778); // 19778 = 0x4D42  specifies the type of the bmp file ("BM")
		buffer.putInt(rowSize * bitmap.getHeight() + HEADER_SIZE); // The size of the file
		buffer.putShort((short) 0); // Reserved
		buffer.putShort((short) 0); // Reserved
		buffer.putInt(HEADER_SIZE); // Specifies the offset of the pixel data

		// Bitmap Info Header (contains information about the dimensions and colour format of a device-independent bitmap)
		buffer.putInt(HEADER_SIZE - 14); // The size of the BITMAPINFOHEADER structure
		buffer.putInt(bitmap.getWidth()); // The bitmap width in pixels
		buffer.putInt(bitmap.getHeight()); // The bitmap height in pixels
		buffer.putShort((short) 1); // The number of color planes being used
		buffer.putShort((short) bitsByPixel); // The number of bits per pixel
		buffer.putInt(0); // the compression method being used
		buffer.putInt(0); // The image size (may be 0)
		buffer.putInt(0); // The horizontal pixels/meter on the designated targer device
		buffer.putInt(0); // The vertical pixels/meter on the designated targer device
		buffer.putInt(0); // The number of colors used in the bitmap
		buffer.putInt(0); // The number of significant colors used in the bitmap

		// Bitmap data
		ByteBuffer src = ByteBuffer.allocate((bitmap.getWidth() * bitmap.getHeight() * bitsByPixel) / 8);
		// Copies pixels top row first, in the bitmap's own memory layout, rows unpadded.
		bitmap.copyPixelsToBuffer(src);

		src.order(ByteOrder.LITTLE_ENDIAN);
		// ARGB_8888 lies as R, G, B, A in memory, and BMP takes B, G, R, A.
		if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
			for (int k = 0; k < src.capacity(); k += 4) {
				byte red = src.get(k);
				src.put(k, src.get(k + 2));
				src.put(k + 2, red);
			}
		}

		src.position(0);
		// Rows are written bottom-up
		for (int i = 0; i < bitmap.getHeight(); i++) {
			// At 16 or 32 bpp the row byte width is always even, so two-byte steps cover each row
			// exactly.
			for (int j = 0; j < (bitmap.getWidth() * bitsByPixel) / 8; j += 2) {
				// Absolute get, so src's position never moves; output row i reads source row
				// height-1-i, e.g. row 0 of a 100-row image reads row 99.
				buffer.putShort(src.getShort(j + ((bitmap.getWidth() * bitsByPixel) / 8) * (bitmap.getHeight() - (i + 1))));
			}
			// The padding bytes stay zero.
			buffer.position(HEADER_SIZE + rowSize * (i + 1));
		}
		return buffer.array();
	}
	
	/**
	 * Scales by the ratio of the image's shorter side to the matching requested side, rounded.
	 * E.g. 4000x3000 with 1000x1000 requested gives 3. A result of 0 is possible, and
	 * BitmapFactory treats values of 1 or less as 1.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
//		 Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		return inSampleSize;
	}
	
	/**
	 * reqWidth and reqHeight must not exceed the decoded size, or the offsets go negative and
	 * createBitmap throws. E.g. 300x200 with 100x100 requested crops from x 100, y 50.
	 */
	public static BitmapDrawable cropBitmapFromRessource(Resources res, int resId, int reqWidth, int reqHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		
		int givenWidth = options.outWidth;
        int givenHeight = options.outHeight;
        options.inJustDecodeBounds = false;
        int givenX = (givenWidth - reqWidth)/2;
        int givenY = (givenHeight - reqHeight)/2;
        Bitmap src = BitmapFactory.decodeResource(res, resId, options);
            
        // crop
        Bitmap newBmp = Bitmap.createBitmap(src, givenX, givenY, reqWidth, reqHeight);
         
        return new BitmapDrawable(res,newBmp);
	}
}
