/*
 * A LinearLayout that paints its own background, a gradient fill with a one-pixel white outline
 * inside its padding, under its children. It also holds the padding, text-size and button-size
 * constants the dialog fragments use to build their layouts.
 */
package com.gartaro.androidaddons.dialogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.LinearLayout;

import com.gartaro.androidaddons.tools.Device;

public class DialogContainer extends LinearLayout {
	
	private static int colorGradientHight = Color
			.rgb(0x1b, 0x1b, 0x1b);
	private static int colorGradientLow = Color
			.rgb(0x2c, 0x2c, 0x2c);

	/**
	 * Created once at class load and shared by every instance. It runs vertically from y=0 to
	 * Device.dpToPx(30), from colorGradientLow to colorGradientHight; CLAMP keeps the last colour
	 * below that.
	 */
	public static LinearGradient gradient = new LinearGradient(0, 0, 0, Device.dpToPx(30), colorGradientLow, colorGradientHight,
			Shader.TileMode.CLAMP);

	/**
	 * Raw pixels, not dp, because it is passed straight to setPadding.
	 */
	public static int PADDING = 20;
	/**
	 * In points, because the dialogs apply it with COMPLEX_UNIT_PT.
	 */
	public static int TEXT_SIZE = 8;

	/**
	 * Converted from dp to pixels once, at class load.
	 */
	public static int BUTTON_HEIGHT = Device.dpToPx(33);
	public static int BUTTON_WIDTH = Device.dpToPx(49);

	private Paint paint;
	public DialogContainer(Context context) {
		super(context);
		paint = new Paint();
		paint.setAntiAlias(true);
		// LinearLayout skips onDraw by default, so this turns drawing on; without it the gradient
		// and outline would not appear.
		this.setWillNotDraw(false);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.FILL);
		paint.setShader(gradient);
		canvas.drawRect(getPaddingLeft(), getPaddingTop(),
				getWidth() - getPaddingRight(), getHeight()
						- getPaddingBottom(), paint);
		// The shared Paint still carries the shader, and clearing it lets the outline draw in
		// plain white.
		paint.setShader(null);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		canvas.drawRect(getPaddingLeft(), getPaddingTop(),
				getWidth() - getPaddingRight(), getHeight()
						- getPaddingBottom(), paint);
	}
}
