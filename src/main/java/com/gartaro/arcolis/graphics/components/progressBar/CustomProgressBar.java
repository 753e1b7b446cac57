/*
 * Draws a fixed-height rounded progress bar with a secondary fill behind the primary one, both
 * scaled against max. draw paints the dark track first, then the translucent secondary fill, then
 * the primary fill, then a light outline, so the primary covers the secondary wherever they
 * overlap. Both progress setters request a redraw through postInvalidate, which can be called from
 * any thread.
 */
package com.gartaro.arcolis.graphics.components.progressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.gartaro.androidaddons.tools.Device;

public class CustomProgressBar extends View {

	public static int HEIGHT = Device.dpToPx(10);		// in dip
	private static int CORNER_RADIUS = Device.dpToPx(5);	// in dip
	private static int borderColor = Color.argb(255, 211, 211, 211);
	private static int color1	= Color.argb(255, 32, 32, 32),
					   color2	= Color.argb(255, 79, 79, 79),
					   color3	= Color.argb(255, 207, 207, 207),
					   color4	= Color.argb(255, 125, 125, 125),

					   color5	= Color.argb(128, 207, 207, 207),
					   color6	= Color.argb(128, 125, 125, 125);

	/**
	 * These gradients are shared by every instance, and draw resets their bounds and corner radius
	 * before each use.
	 */
	private static GradientDrawable backGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[]{color1, color2});
	private static GradientDrawable progressGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[]{color3, color4});
	private static GradientDrawable progressGradient2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[]{color5, color6});

	private float progress;
	private float progress2;
	private int max = 100;
	private RectF rectBorder;
	private Paint paint = new Paint();

	public CustomProgressBar(Context context) {
		super(context);
		paint.setAntiAlias(true);
		rectBorder = new RectF();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is kept from the parent, but the height is forced to exactly HEIGHT pixels.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(HEIGHT, MeasureSpec.EXACTLY));
	}

	/**
	 * This overrides draw rather than onDraw, so the bar is painted after everything that
	 * super.draw paints.
	 */
	public void draw(Canvas canvas) {
		super.draw(canvas);

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(2);

		backGradient.setBounds(getPaddingLeft(), 0, getWidth()-getPaddingRight(), getHeight());
		backGradient.setCornerRadius(CORNER_RADIUS);
		backGradient.draw(canvas);

		// The fill width is progress2/max of the width inside the horizontal padding; for example,
		// 50 of 100 over 180 px inside 10 px padding gives 90 px, ending at x = 100.
		float x2 = (progress2*(getWidth()-getPaddingLeft()-getPaddingRight())/max);
		progressGradient2.setBounds(getPaddingLeft(), 0, (int)(getPaddingLeft()+x2), getHeight());
		progressGradient2.setCornerRadius(CORNER_RADIUS);
		progressGradient2.draw(canvas);

		float x = (progress*(getWidth()-getPaddingLeft()-getPaddingRight())/max);
		progressGradient.setBounds(getPaddingLeft(), 0, (int)(getPaddingLeft()+x), getHeight());
		progressGradient.setCornerRadius(CORNER_RADIUS);
		progressGradient.draw(canvas);

		paint.setColor(borderColor);
		paint.setStyle(Paint.Style.STROKE);

		// The outline covers the same padded area as the track and is drawn last, so it sits on
		// top of both fills.
		rectBorder.set(getPaddingLeft(), 0, getWidth()-getPaddingRight(), getHeight());

		canvas.drawRoundRect(rectBorder, CORNER_RADIUS, CORNER_RADIUS, paint);
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		postInvalidate();
	}

	public float getSecondProgress() {
		return progress2;
	}

	public void setSecondProgress(float progress) {
		this.progress2 = progress;
		postInvalidate();
	}

	public int getMax() {
		return max;
	}

	/**
	 * A new max only changes the fill widths from the next draw onward.
	 */
	public void setMax(int max) {
		this.max = max;
	}
}
