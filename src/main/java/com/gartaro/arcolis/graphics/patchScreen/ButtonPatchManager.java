/*
 * Loads the background gradient, the paint, the solo rectangle and every bitmap the patch buttons
 * draw, and holds them in static fields shared by all buttons. There are five channel-segment
 * frames and seven coloured dot images. initInstance must run once with a Context before anything
 * else, because the constructor is the only place that fills these fields; until then the plain
 * getters return null. Each Resized getter scales one source frame to the view height minus a
 * vertical margin. It caches the result per frame, and only the landscape flag is used as the key.
 * Callers change the shared Paint's alpha, colour and text settings, and those changes carry over
 * to the next draw.
 */
package com.gartaro.arcolis.graphics.patchScreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.R;

public class ButtonPatchManager {

	/**
	 * Segment order codes that ButtonPatchView.drop and displayGroup receive; onDraw switches on
	 * them to choose which half-transparent frame to draw.
	 */
	public static final int START_BUTTON = 0;
	public static final int MIDDLE_BUTTON = 1;
	public static final int END_BUTTON = 2;
	public static final int SOLO_BUTTON = 3;

	/**
	 * Assigned only by initInstance, but it is public and writable, so setting it elsewhere
	 * changes what initInstance and getInstance return.
	 */
	public static ButtonPatchManager instance;
	private static GradientDrawable gradient;
	private static Paint paint;
	/**
	 * Allocated empty here; ButtonPatchView.onDraw sets it from the first view drawn while its
	 * width is 0, and later views leave it unchanged.
	 */
	private static Rect soloRect;
	/**
	 * Grey levels read once by the constructor; changing them afterwards does not alter the
	 * gradient already built.
	 */
	private int colorGradientHight = 44;
	private int colorGradientLow = 27;

	private static Bitmap bitmapStart;
	private static Bitmap bitmapStartResized;
	/**
	 * The landscape flag that bitmapStartResized was built for; a mismatch with the caller's flag
	 * triggers a rebuild. The other IsHorizontal flags follow the same rule.
	 */
	private static boolean bitmapStartIsHorizontal;

	private static Bitmap bitmapMiddle;
	private static Bitmap bitmapMiddleLargeResized;
	/**
	 * Two separate caches scaled from the same middle frame: the Large one keeps the source width,
	 * and the Solo one is stretched between the two caps.
	 */
	private static Bitmap bitmapMiddleSoloResized;
	private static boolean bitmapMiddleLargeIsHorizontal;
	private static boolean bitmapMiddleSoloIsHorizontal;

	private static Bitmap bitmapEnd;
	private static Bitmap bitmapEndResized;
	private static boolean bitmapEndIsHorizontal;

	private static Bitmap bitmapLeft;
	private static Bitmap bitmapLeftResized;
	private static boolean bitmapLeftIsHorizontal;

	private static Bitmap bitmapRight;
	private static Bitmap bitmapRightResized;
	private static boolean bitmapRightIsHorizontal;

	// Puces
	private static Bitmap puceEmpty;
	private static Bitmap puceDimmer;
	private static Bitmap puceWhite;
	private static Bitmap puceAmbre;
	private static Bitmap puceRed;
	private static Bitmap puceGreen;
	private static Bitmap puceBlue;

	/**
	 * Decodes every bitmap eagerly from raw resources and overwrites the static fields each time
	 * it runs; initInstance limits it to one run.
	 */
	private ButtonPatchManager(Context context) {
		// TOP_BOTTOM puts the first colour at the top, so the darker grey (27) is at the top and
		// the lighter grey (44) at the bottom.
		gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				Color.rgb(colorGradientLow, colorGradientLow, colorGradientLow), Color.rgb(colorGradientHight, colorGradientHight, colorGradientHight) });

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(20);

		soloRect = new Rect();

		bitmapStart = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.patch_start_channel));
		bitmapEnd = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.patch_end_channel));
		bitmapLeft = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.patch_left_channel));
		bitmapMiddle = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.patch_center_channel));
		bitmapRight = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.patch_right_channel));

		// Puces
		puceRed = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.puce_red));
		puceGreen = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.puce_green));
		puceBlue = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.puce_blue));

		puceWhite = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.puce_white));
		puceAmbre = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.puce_amber));
		puceDimmer = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.puce_dimmer));
		puceEmpty = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.puce_empty));
	}

	/**
	 * Builds the singleton on the first call only; later calls ignore their Context and return the
	 * existing instance.
	 */
	public static ButtonPatchManager initInstance(Context context) {
		if (instance == null) {
			instance = new ButtonPatchManager(context);
		}
		return instance;
	}

	public static ButtonPatchManager getInstance() {
		return instance;
	}

	/**
	 * Returns the single shared GradientDrawable object, which every ButtonPatchView sets as its
	 * background.
	 */
	public static Drawable getBackground() {
		getInstance();
		return gradient;
	}

	/**
	 * Callers set alpha, colour, text size and alignment before each use, because whatever the
	 * previous draw left stays set.
	 */
	public static Paint getPaint() {
		getInstance();
		return paint;
	}

	public static Rect getSoloRect() {
		return soloRect;
	}

	public static Bitmap getBitmapStart() {
		return bitmapStart;
	}

	/**
	 * The cache is rebuilt only when it is empty or when the orientation flag changes. A new size
	 * in the same orientation reuses the old bitmap. Height loses Device.dpToPx(3) at top and
	 * bottom to match the y offset used when drawing: if that is 6, a height of 80 gives 68. Width
	 * stays the source width.
	 */
	public static Bitmap getBitmapStartResized(int width, int height, boolean landscape) {
		if (bitmapStartResized == null || bitmapStartIsHorizontal != landscape) {
			bitmapStartResized = Bitmap.createScaledBitmap(getBitmapStart(), getBitmapStart().getWidth(), height - Device.dpToPx(3) * 2, true);
			bitmapStartIsHorizontal = landscape;
		}
		return bitmapStartResized;
	}

	public static Bitmap getBitmapMiddle() {
		return bitmapMiddle;
	}

	/**
	 * Keeps the source width and loses Device.dpToPx(3) at top and bottom, like the start frame;
	 * only a change of the landscape flag rebuilds it.
	 */
	public static Bitmap getBitmapMiddleLargeResized(int width, int height, boolean landscape) {
		if (bitmapMiddleLargeResized == null || bitmapMiddleLargeIsHorizontal != landscape) {
			bitmapMiddleLargeResized = Bitmap.createScaledBitmap(getBitmapMiddle(), getBitmapMiddle().getWidth(), height - Device.dpToPx(3) * 2, true);
			bitmapMiddleLargeIsHorizontal = landscape;
		}
		return bitmapMiddleLargeResized;
	}

	/**
	 * Width leaves room for the start and end caps and the Device.dpToPx(4) of side gaps. For
	 * example, a view width of 100, an end width of 10 and a gap total of 4 give 76. A result of
	 * zero or less makes createScaledBitmap throw IllegalArgumentException.
	 */
	public static Bitmap getBitmapMiddleSoloResized(int width, int height, boolean landscape) {
		if (bitmapMiddleSoloResized == null || bitmapMiddleSoloIsHorizontal != landscape) {
			bitmapMiddleSoloResized = Bitmap.createScaledBitmap(getBitmapMiddle(),
					width - (getBitmapEnd().getWidth() + getBitmapEnd().getWidth() + Device.dpToPx(4)), height - Device.dpToPx(3) * 2, true);
			bitmapMiddleSoloIsHorizontal = landscape;
		}
		return bitmapMiddleSoloResized;
	}

	public static Bitmap getBitmapEnd() {
		return bitmapEnd;
	}

	/**
	 * Scales the end frame to the width of the start frame rather than its own width; the height
	 * rule and the landscape-only cache key match the start getter.
	 */
	public static Bitmap getBitmapEndResized(int width, int height, boolean landscape) {
		if (bitmapEndResized == null || bitmapEndIsHorizontal != landscape) {
			bitmapEndResized = Bitmap.createScaledBitmap(getBitmapEnd(), getBitmapStart().getWidth(), height - Device.dpToPx(3) * 2, true);
			bitmapEndIsHorizontal = landscape;
		}
		return bitmapEndResized;
	}

	public static Bitmap getBitmapLeft() {
		return bitmapLeft;
	}

	/**
	 * Same rule as the start frame: source width kept, height reduced by twice Device.dpToPx(3),
	 * rebuilt only when the landscape flag changes.
	 */
	public static Bitmap getBitmapLeftResized(int width, int height, boolean landscape) {
		if (bitmapLeftResized == null || bitmapLeftIsHorizontal != landscape) {
			bitmapLeftResized = Bitmap.createScaledBitmap(getBitmapLeft(), getBitmapLeft().getWidth(), height - Device.dpToPx(3) * 2, true);
			bitmapLeftIsHorizontal = landscape;
		}
		return bitmapLeftResized;
	}

	public static Bitmap getBitmapRight() {
		return bitmapRight;
	}

	/**
	 * Same caching and scaling rule as the left frame, applied to the right frame.
	 */
	public static Bitmap getBitmapRightResized(int width, int height, boolean landscape) {
		if (bitmapRightResized == null || bitmapRightIsHorizontal != landscape) {
			bitmapRightResized = Bitmap.createScaledBitmap(getBitmapRight(), getBitmapRight().getWidth(), height - Device.dpToPx(3) * 2, true);
			bitmapRightIsHorizontal = landscape;
		}
		return bitmapRightResized;
	}

	/**
	 * The dot bitmaps are returned exactly as decoded, unscaled; ButtonPatchView.update picks one
	 * according to the channel type.
	 */
	public static Bitmap getPuceRed() {
		return puceRed;
	}

	public static Bitmap getPuceGreen() {
		return puceGreen;
	}

	public static Bitmap getPuceBlue() {
		return puceBlue;
	}

	public static Bitmap getPuceWhite() {
		return puceWhite;
	}

	public static Bitmap getPuceAmbre() {
		return puceAmbre;
	}

	public static Bitmap getPuceDimmer() {
		return puceDimmer;
	}

	public static Bitmap getPuceEmpty() {
		return puceEmpty;
	}
}
