/*
 * Draws a two-part toggle: a triangular ramp on the left for Fade and a flat-topped block on the
 * right for Wait, with the selected half filled in the darker grey. The mode is static, so every
 * instance shows the same choice and the choice outlives the view. Lifting a finger on the left or
 * right half sets the mode, passes it to the DialogTime listener and redraws the view. The static
 * setter changes the mode without redrawing any view.
 */
package com.gartaro.arcolis.graphics.editScreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.gartaro.arcolis.graphics.editScreen.DialogTime.Mode;

class FadeWaitView extends View
{
	private Paint				paint;
	private RectF				border;
	private Path				fade;
	private Path				wait;
	private RectF				oval;
	private DialogTime			listener;
	/**
	 * Shared by all instances; Fade until a touch or setMode changes it.
	 */
	private static Mode			mode			= Mode.Fade;
	private static int			selectColor		= Color.GRAY;
	private static int			unSelectColor	= Color.argb(100, 100, 100, 100);

	public FadeWaitView(Context context, DialogTime listener)
	{
		super(context);
		this.listener = listener;
		paint = new Paint();
		paint.setAntiAlias(true);
		border = new RectF();
		fade = new Path();
		wait = new Path();
		oval = new RectF();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The ramp peak and the top of the Wait block sit 20% down the padded height, for example
		// 20 px for an inner height of 100 px.
		int smallOvalTop = (int) ((getHeight() - getPaddingTop() - getPaddingBottom()) * 0.2f);

		paint.setColor(Color.DKGRAY);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2);
		border.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		canvas.drawRoundRect(border, 5, 5, paint);
		// Vertical divider at the centre, matching the left/right split used by onTouchEvent.
		canvas.drawLine((getWidth() - paint.getStrokeWidth()) / 2, getPaddingTop(), (getWidth() - paint.getStrokeWidth()) / 2, getHeight() - getPaddingBottom(), paint);
		fade.reset();
		// Triangle from the bottom-left corner (inset 5 px) up to the centre at the peak height
		// and back down to the bottom.
		fade.moveTo(getPaddingLeft() + 5, getHeight() - getPaddingBottom());
		fade.lineTo(getWidth() / 2 - paint.getStrokeWidth(), getPaddingTop() + smallOvalTop);
		fade.lineTo(getWidth() / 2 - paint.getStrokeWidth(), getHeight() - getPaddingBottom());
		fade.close();
		paint.setStyle(Style.FILL);
		paint.setColor(unSelectColor);

		if (mode == Mode.Fade)
			paint.setColor(selectColor);

		canvas.drawPath(fade, paint);
		wait.reset();
		// Right-half block from the centre to the right edge, its bottom-right corner rounded by a
		// 5 px quarter arc.
		wait.moveTo(getWidth() / 2, getPaddingTop() + smallOvalTop);
		wait.lineTo(getWidth() - getPaddingRight(), getPaddingTop() + smallOvalTop);
		wait.lineTo(getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - 5);
		oval.set(getWidth() - getPaddingRight() - 5, getHeight() - getPaddingBottom() - 5, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		wait.arcTo(oval, 0, 90);
		wait.lineTo(getWidth() / 2, getHeight() - getPaddingBottom());
		wait.close();
		paint.setColor(unSelectColor);

		if (mode == Mode.Wait)
			paint.setColor(selectColor);

		canvas.drawPath(wait, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);

		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// A release left of the midpoint picks Fade; the midpoint itself and anything to its
			// right picks Wait.
			if (event.getX() < getWidth() / 2)
				mode = Mode.Fade;
			else
				mode = Mode.Wait;

			if (listener != null)
			{
				listener.setMode(mode);
			}

			invalidate();
		}

		// Returning true for every event, including ACTION_DOWN, keeps the gesture coming to this
		// view until ACTION_UP arrives.
		return true;
	}

	public static Mode getMode()
	{
		return mode;
	}

	public static void setMode(DialogTime.Mode mode)
	{
		FadeWaitView.mode = mode;
	}
}
