/*
 * Shows a value from 0 to 100 as a cursor bitmap cropped along a horizontal or vertical track.
 * Touch events feed a GestureDetector. A press reports the current value. Once onScroll sees a
 * drag running mostly along the axis, each later move and the release set a clamped value from the
 * touch position, notify the listener and redraw. Measuring fixes only the size across the axis,
 * taken from the Type. Any orientation other than VERTICAL, including none set, is treated as
 * horizontal.
 */
package com.gartaro.arcolis.graphics.components.slider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.R;

public class SliderView extends View implements GestureDetector.OnGestureListener {
	public static enum Orientation {
		HORIZONTAL,
		VERTICAL
	}

	public static enum Type {
		/**
		 * Thickness across the track: the Device.dpToPx size plus SPACE_BORDER_BITMAP.
		 */
		SMALL_SLIDER(Device.dpToPx(18)+SPACE_BORDER_BITMAP),
		BIG_SLIDER(Device.dpToPx(34)+SPACE_BORDER_BITMAP),
		;
		private int size = 0;

		private Type(int size) {
			this.size = size;
		}

		public int getValue() {
			return size;
		}
	}
	
	/**
	 * These grey levels feed the red, green and blue channels alike for the track gradient; the
	 * low level is the bottom colour.
	 */
	protected static int colorGradientHight	= 0x1B;
	protected static int colorGradientLow	= 0x2C;
	
	public static int SPACE_BORDER_BITMAP = Device.dpToPx(6);
	
	/**
	 * These bitmaps are static, so all sliders share them, and each new instance decodes them
	 * again.
	 */
	private static Bitmap sliderSH, sliderBH;
	private static Bitmap sliderSV, sliderBV;
	
	protected GradientDrawable gradient;
	
	protected Paint paint;
	protected Rect rectDest, rectSrc;

	private GestureDetector gesture;
	
	protected Bitmap bitmap;

	private Orientation orientation;
	protected Type type;
	protected Context context;

	protected float value;

	protected boolean onSlide;
	private boolean onChangeValue;
	protected OnSliderListener listener;
	
	/**
	 * Instances are built through the constructor that takes a Type, which sets up all drawing and
	 * touch state.
	 */
	private SliderView(Context context) {
		super(context);
	}

	public SliderView(Context context, SliderView.Type type) {
		super(context);
		this.context = context;
		this.type = type;
		
		gesture = new GestureDetector(context, this);

		sliderBH = BitmapFactory.decodeStream(this.context.getResources().openRawResource(R.drawable.cursor_big));
		sliderBV = BitmapFactory.decodeStream(this.context.getResources().openRawResource(R.drawable.cursor_big_v));
		sliderSH =  BitmapFactory.decodeStream(this.context.getResources().openRawResource(R.drawable.cursor_small));
		sliderSV = BitmapFactory.decodeStream(this.context.getResources().openRawResource(R.drawable.cursor_small_v));
		rectSrc = new Rect();
		rectDest = new Rect();
		gradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.argb(255, colorGradientLow, colorGradientLow, colorGradientLow),
																						   Color.argb(255, colorGradientHight, colorGradientHight, colorGradientHight)});
		paint = new Paint();
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (orientation == Orientation.VERTICAL) {
			// For example, a vertical slider with 4 px padding on each side gets exactly its Type
			// size plus 8 px in width, while its height stays as offered.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(type.getValue()+getPaddingLeft()+getPaddingRight(), MeasureSpec.EXACTLY);
		} else {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(type.getValue()+getPaddingTop()+getPaddingBottom(), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		gradient.setBounds(getPaddingLeft(), getPaddingTop(), getWidth()-getPaddingRight(), getHeight()-getPaddingBottom());
		gradient.draw(canvas);
		
		paint.setColor(Color.DKGRAY);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth()-getPaddingRight(), getHeight()-getPaddingBottom(), paint);

		int pos;
		
		if (orientation == Orientation.VERTICAL) {
			if (type == Type.BIG_SLIDER) {
				bitmap = sliderBV;
			} else {
				bitmap = sliderSV;
			}

			// The cursor length scales value over the height minus SPACE_BORDER_BITMAP; for
			// example, height 212 with a 12 px border gives 200, so value 50 draws 100 px.
			float size = getHeight()-SPACE_BORDER_BITMAP;

			pos = (int)(value*size/100.0);

			// The bottom part of the vertical bitmap is taken, so the cursor grows upward from the
			// bottom edge of the track.
			rectSrc.set(0, bitmap.getHeight()-pos+getPaddingTop()+getPaddingBottom(),
						   type.getValue()-SPACE_BORDER_BITMAP,
						   bitmap.getHeight());

			rectDest.set(SPACE_BORDER_BITMAP/2+getPaddingLeft(),
						 getHeight()-SPACE_BORDER_BITMAP/2-pos+getPaddingTop(),
						 getWidth()-SPACE_BORDER_BITMAP/2-getPaddingRight(),
						 getHeight()-SPACE_BORDER_BITMAP/2-getPaddingBottom());


			canvas.drawBitmap(bitmap, rectSrc, rectDest, null);

		} else {
			if (type == Type.BIG_SLIDER) {
				bitmap = sliderBH;
			} else {
				bitmap = sliderSH;
			}

			float size = getWidth()-SPACE_BORDER_BITMAP;

			pos = (int)(value*size/100.0);

			// pos pixels, less the horizontal padding, are cropped from the bitmap's left edge and
			// drawn starting half a border inside the left padding.
			rectSrc.set(0, 0, pos-getPaddingLeft()-getPaddingRight(), type.getValue()-SPACE_BORDER_BITMAP);

			rectDest.set(SPACE_BORDER_BITMAP/2+getPaddingLeft(), SPACE_BORDER_BITMAP/2+getPaddingTop(),
						 pos+SPACE_BORDER_BITMAP/2-getPaddingRight(),
						 getHeight()-SPACE_BORDER_BITMAP/2-getPaddingBottom());

			canvas.drawBitmap(bitmap, rectSrc, rectDest, null);
		}

	}
	
	public boolean onTouchEvent(MotionEvent event) {

		super.onTouchEvent(event);
		
		// The detector is fed before the action checks, so a move that first triggers onScroll
		// also updates the value.
		gesture.onTouchEvent(event);
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Each touch starts without changing the value, until its drag runs along the axis.
			onChangeValue = false;
			
			// The value reported here is the one held before this touch changes it.
			if (listener != null) {
				listener.onSliderSelected(this, value);
			}

		} else if	((event.getAction() == MotionEvent.ACTION_MOVE) || (event.getAction() == MotionEvent.ACTION_UP)) {
			// The flag stays false for taps and for drags across the axis, so neither of those
			// changes the value.
			if (onChangeValue) {

				float val;

				if (orientation == Orientation.VERTICAL) {
					// Measured up from the bottom edge. The horizontal branch instead subtracts a
					// fixed Device.dpToPx(20) offset rather than the left padding.
					val = (getHeight()-event.getY())*100.0f/(getHeight()-getPaddingTop()-getPaddingBottom());
				} else {
					// For example, width 220 with 10 px padding on each side gives a 200 px span,
					// so a touch 100 px past the dp offset gives 50.
					val = (event.getX()-Device.dpToPx(20))*100.0f/(getWidth()-getPaddingLeft()-getPaddingRight());
				}

				// The value is clamped to 0..100: 120 becomes 100, and -5 becomes 0.
				if ((val >= 0) && (val <= 100)) {
					value = val;
				} else if (val < 0) {
					value = 0;
				} else if (val > 100) {
					value = 100;
				}

				if (listener != null) {
					listener.onValueSliderChange(this, value);
				}
				postInvalidate();
			}
		}
    
		return true;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
		postInvalidate();
	}

	public Orientation getOrientation() {
		return this.orientation;
	}
  
	public Type getTypeSlider() {
		return type;
	}
  
	public void setTypeSlider(Type type) {
		this.type = type;
		postInvalidate();
	}
  
	public void setValue(float value)
	{
		// The value is stored as given; only touch input is clamped to 0..100, and onDraw scales
		// whatever is stored here.
		this.value = value;
		postInvalidate();
	}

	public float getValue() {
		return value;
	}
  
	public void setOnSliderListener(OnSliderListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Value changes start only once a drag runs mostly along the slider's axis. As in
		// measuring and drawing, anything but VERTICAL is horizontal.
		if (orientation != Orientation.VERTICAL) {
			if (Math.abs(distanceY) < Math.abs(distanceX)) {
				onChangeValue = true;
			}
		} else {
			if (Math.abs(distanceX) < Math.abs(distanceY)) {
				onChangeValue = true;
			}
		}
		// onTouchEvent ignores what the detector returns, so this return value has no effect
		// there.
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
