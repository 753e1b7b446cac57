/*
 * Draws a list row as a vertical two-colour gradient, switching to a lighter pair while the row is
 * marked selected. The gradients are static and each constructor rebuilds them, so every row draws
 * with the pair built most recently.
 */
package com.gartaro.arcolis.graphics.components.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ArcolisAdapterView extends View {
	protected int position;

	protected static int borderWidth;

	protected static int colorBorder = Color.DKGRAY;

	protected static int color0	= Color.argb(200, 31, 31, 31);
	protected static int color1	= Color.argb(200, 56, 56, 56);

	protected static int color2	= Color.argb(200, 87, 87, 87);
	protected static int color3	= Color.argb(200, 120, 120, 120);

	/**
	 * Colour pairs run from bottom to top: darker greys for normal rows and lighter greys for the
	 * selected state.
	 */
	private static int colors[]	= {color0, color1};
	private static int colors2[] = {color2, color3};

	private static GradientDrawable gradientView, gradientViewSelected;
	private boolean isSelected;

	protected Paint paint = new Paint();

	public ArcolisAdapterView(Context context) {
		super(context);
		paint.setAntiAlias(true);
		gradientView = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
		gradientViewSelected = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors2);
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		GradientDrawable grad = gradientView;

		if (isSelected())
			grad = gradientViewSelected;

		// The gradient is inset by borderWidth on the left, right and bottom, so those strips of
		// the view are left undrawn.
		grad.setBounds(borderWidth, 0, getWidth()-borderWidth, getHeight()-borderWidth);
		grad.draw(canvas);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * This only stores the flag, which onDraw reads on the next redraw; it does not request one
	 * itself.
	 */
	public void isSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isSelected() {
		return isSelected;
	}

}
