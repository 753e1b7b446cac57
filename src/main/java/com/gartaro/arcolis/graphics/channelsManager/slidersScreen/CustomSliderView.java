/*
 * Draws one channel row: a header with the channel name and its 0–255 value above a horizontal
 * slider, on a rounded dark card painted by hand in onDraw. The slider works in percent (0–100)
 * while the buffer holds 0–255, so values are converted in both directions. update reads the value
 * from ChannelsManager's buffer through the adapter's delegate, and slider moves are forwarded to
 * that delegate, which writes the buffer. The position field tracks which list row the view
 * currently shows, since the adapter reuses views.
 */
package com.gartaro.arcolis.graphics.channelsManager.slidersScreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.graphics.channelsManager.ChannelsManager;
import com.gartaro.arcolis.graphics.components.slider.OnSliderListener;
import com.gartaro.arcolis.graphics.components.slider.SliderView;

public class CustomSliderView extends LinearLayout implements OnSliderListener {
	
	/**
	 * Row index in the adapter; replaced by update when the view is recycled, so callbacks report
	 * the current row.
	 */
	private int position;
	
	public static final int HEIGHT = Device.dpToPx(84);
    private static final int PADDING = Device.dpToPx(15);
			
	private int colorGradientLow;
	private int colorGradientHight;
	private float radius;
	
	private TextView name;
	private TextView value;	
	
	private GradientDrawable gradientBackground;
	private PaintDrawable colorBackground;		
	private Paint paint;
	private RectF border;
	
	private SliderView slider;	
	private CustomSliderAdapter adapter;
	
	private CustomSliderView(Context context)
	{
		super(context);
	}
	
//--------------------------------------------------------------------------------------------------
//---CONSTRUCTOR----------------------------------------------------------------------------------
//--------------------------------------------------------------------------------------------------	
	
	public CustomSliderView(Context context, CustomSliderAdapter adapter, int position)
	{
		super(context);
		
		// Gray levels for the header gradient, top to bottom; the lower fill uses the second one
		// so the two parts join without a seam.
		this.colorGradientLow = 44;
		this.colorGradientHight = 27;
		// Corner radius in pixels, shared by both fills and the border.
		this.radius = 15.0F;
		
		this.position = position;
		this.adapter = adapter;
		
		// Without this the LinearLayout skips onDraw and the hand-drawn card would not appear.
		this.setWillNotDraw(false);
		
		// Layout
		this.setOrientation(VERTICAL);
		
		// Paint
		paint = new Paint();
		paint.setAntiAlias(true);
		
		// Background gradient
		gradientBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.argb(255, colorGradientLow, colorGradientLow, colorGradientLow), Color.argb(255, colorGradientHight, colorGradientHight, colorGradientHight)});
		// Radii come in x/y pairs clockwise from top-left, so only the gradient's top corners are
		// rounded; the flat fill below rounds only its bottom corners.
		gradientBackground.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
		
		// Background 1
		colorBackground = new PaintDrawable(Color.rgb(colorGradientHight, colorGradientHight, colorGradientHight));
		colorBackground.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
		
		// Border
		border = new RectF();
		
		// Textview
		LinearLayout viewLayout = new LinearLayout(context);
		viewLayout.setOrientation(HORIZONTAL);
		viewLayout.setPadding(PADDING, PADDING / 2, PADDING, PADDING / 2);
		this.addView(viewLayout);
		
		name = new TextView(context);
		viewLayout.addView(name);
		name.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		name.setTextSize(TypedValue.COMPLEX_UNIT_PT, 8);
		name.setTextColor(Color.GRAY);
		
		value = new TextView(context);
		viewLayout.addView(value);
		value.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		value.setTextSize(TypedValue.COMPLEX_UNIT_PT, 8);
		value.setTextColor(Color.WHITE);
		value.setGravity(Gravity.RIGHT);
		
		// Slider
		slider = new SliderView(context, SliderView.Type.BIG_SLIDER);
		this.addView(slider);
		slider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		slider.setPadding(PADDING, 0, PADDING, PADDING);
		slider.setOnSliderListener(this);
		slider.setOrientation(SliderView.Orientation.HORIZONTAL);
	}	
	
//--------------------------------------------------------------------------------------------------
//---VIEW-----------------------------------------------------------------------------------------
//--------------------------------------------------------------------------------------------------			
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// The header strip runs from the top padding down to a fixed 30 dp and the flat fill from
		// there to the bottom padding, so the two fills meet at 30 dp whatever the row's height;
		// the border is stroked last so it sits over both.
		super.onDraw(canvas);
        
		//Background gradient
		gradientBackground.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), Device.dpToPx(30));
		gradientBackground.draw(canvas);
		
		//Background 1
		colorBackground.setBounds(getPaddingLeft(), Device.dpToPx(30), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		colorBackground.draw(canvas);
		
		//Border
		paint.setColor(Color.DKGRAY);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		border.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		canvas.drawRoundRect(border, radius, radius, paint);
	}

//--------------------------------------------------------------------------------------------------
//---SLIDER---------------------------------------------------------------------------------------
//--------------------------------------------------------------------------------------------------	
	
	@Override
	public void onSliderSelected(SliderView sliderView, float value)
	{
		adapter.delegate.sliderSelected(sliderView, value);
	}

	@Override
	public void onValueSliderChange(SliderView sliderView, float newValue)
	{	
		// Keeps the enclosing ListView from taking the drag as a scroll while the slider moves.
		getParent().requestDisallowInterceptTouchEvent(true);
		// Percent to 0–255, truncated: 50 gives 127.5, shown as 127.
		value.setText((int)(newValue * 255 / 100) + " / 255");
		
		adapter.delegate.valueSliderChange(position, sliderView, newValue);
	}
	
//--------------------------------------------------------------------------------------------------
//---UPDATE---------------------------------------------------------------------------------------
//--------------------------------------------------------------------------------------------------

	public void update(int position)
	{
		this.position = position;
		// Locations are 1-based DMX addresses and the buffer is 0-based, hence the - 1.
		short value = ChannelsManager.getInstance().getDataBuffer(adapter.delegate.locations.get(position) - 1);
		slider.setValue((float)(value * 100 / 255.0));
		
		// The label shows the value read back from the slider, so it matches what the slider now
		// displays; a buffer value of 128 becomes about 50.2 percent and converts back to roughly
		// 128.
		value = (short) (slider.getValue() * 255 / 100);
		this.value.setText(value + " / 255");
		
		this.name.setText((adapter.getListSSLChannels().get(position)).getSSLChannelName());
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Rebinds when the view is attached again so it shows the buffer's current value.
		update(position);
	}	
}
