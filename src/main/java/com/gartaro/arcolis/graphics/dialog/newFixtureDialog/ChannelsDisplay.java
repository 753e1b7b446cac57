package com.gartaro.arcolis.graphics.dialog.newFixtureDialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.core.objects.SSLChannel;

import java.util.ArrayList;

/**
 * Classe contenant les channels qui seront assigné au nouveau fixture
 *
 */
public class ChannelsDisplay extends LinearLayout {

	private static int BORDER = Device.dpToPx(2);
	private Paint paint;
	private HorizontalScrollView scrollView;
	private ArrayList<ChannelView> channelView;
	
	/**
	 * Constructeur par défaut
	 * 
	 * @param context {@link Context}
	 */
	@SuppressWarnings("unused")
	private ChannelsDisplay(Context context) {
		// Private, so a display is always built with a channel count.
		super(context);
	}
	
	/**
	 * Constructeur prenent le contexte et le nombre de channels
	 * 
	 * @param context {@link Context}
	 * @param nbChannels {@link Integer} Nombre de channels
	 */
	public ChannelsDisplay(Context context, int nbChannels) {
		super(context);
		// A LinearLayout skips onDraw by default; without this the grey border is never drawn.
		setWillNotDraw(false);
		paint = new Paint();

		scrollView = new HorizontalScrollView(context);
		// The height equals one channel cell, so the strip only scrolls horizontally.
		scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ChannelView.HEIGHT));
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setBackgroundColor(Color.BLACK);
		addView(scrollView);

		LinearLayout layout = new LinearLayout(context);
		scrollView.addView(layout);
		
		channelView = new ArrayList<ChannelView>();
		for(int j = 0; j < nbChannels; j++) {
			// Labels start at "0", so n channels are numbered 0 to n-1.
			ChannelView view = new ChannelView(context, String.valueOf(j));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ChannelView.WIDTH, ChannelView.HEIGHT);
			// A 1 px gap lets the black scroll background show between cells.
			params.rightMargin = 1;
			view.setLayoutParams(params);
			channelView.add(view);
			layout.addView(view);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		//Desine le contour
		paint.setColor(Color.GRAY);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(BORDER);
        // The border follows the padding, so it frames the strip rather than the view edges.
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), paint);
	}
	
	/**
	 * Retourne les channels
	 * 
	 * @return {@link ArrayList}
	 */
	public ArrayList<SSLChannel> getChannels() {
		// Builds a new list on each call, in display order; the entries are the shared static
		// channel objects.
		ArrayList<SSLChannel> channels = new ArrayList<SSLChannel>();
		for (ChannelView cv : channelView) {
			channels.add(cv.getChannel());
		}
		return channels;
	}
	
}
