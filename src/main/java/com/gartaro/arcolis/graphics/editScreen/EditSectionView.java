/*
 * Draws one row of the scene editor's list for the step chosen by the adapter's step view, fetched
 * from the current scene in ScenesManager. Row 0 is a header for a FixtureGroup: a
 * grouped/ungrouped arrow, the group name, up to six channel-type markers and a swatch summarising
 * the first fixture's values. Every other row draws one Fixture with its row number, DMX address
 * and a swatch of its own values. The marker and arrow bitmaps and the two fade animations are
 * static, so they are shared by all rows and replaced each time a row is constructed.
 */
package com.gartaro.arcolis.graphics.editScreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.objects.Fixture;
import com.gartaro.arcolis.core.objects.FixtureGroup;
import com.gartaro.arcolis.core.objects.RGBLocation;
import com.gartaro.arcolis.core.objects.SSLChannel;
import com.gartaro.arcolis.core.objects.Step;
import com.gartaro.arcolis.graphics.components.list.ArcolisAdapterView;
import com.gartaro.arcolis.graphics.editScreen.adapter.EditSectionAdapter;

import java.util.ArrayList;

public class EditSectionView extends ArcolisAdapterView
{
	/**
	 * Supplies the row items, the grouped and homogenic flags, and the step view whose index
	 * selects the step to draw.
	 */
	public EditSectionAdapter		adapter;
	/**
	 * Row index within the adapter, set from outside before drawing; 0 selects the group-header
	 * layout.
	 */
	public int						position;
	private Step					step;
	private static Animation		animationShow;
	private static Animation		animationHide;
	/**
	 * Decoded from raw resources in the constructor, so no row can draw before one has been
	 * constructed.
	 */
	private static Bitmap			arrowUp, arrowDown, puceRed, puceBlue, puceGreen, puceWhite, puceDimmer, puceAmbre;
	/**
	 * Left offset of the group name in the header row, published statically and rewritten on every
	 * header draw.
	 */
	public static int				arrowWidth;
	private int						padding	= Device.dpToPx(15);

	private EditSectionView(Context context)
	{
		super(context);
	}

	public EditSectionView(Context context, EditSectionAdapter adapter)
	{
		super(context);
		this.adapter = adapter;
		arrowUp = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.arrow_up_editor));
		arrowDown = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.arrow_down_editor));
		puceRed = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.puce_red));
		puceGreen = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.puce_green));
		puceBlue = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.puce_blue));
		puceWhite = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.puce_white));
		puceAmbre = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.puce_amber));
		puceDimmer = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.puce_dimmer));
		animationHide = new AlphaAnimation(1.0f, 0.0f);
		animationHide.setFillAfter(true);
		animationHide.setDuration(300);
		animationShow = new AlphaAnimation(0.0f, 1.0f);
		animationShow.setFillAfter(true);
		animationShow.setDuration(300);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// Draws nothing more when the step index no longer points into the current scene's steps,
		// for example index 3 in a scene with 3 steps.
		if (adapter.getStepView().getIndex() >= ScenesManager.getInstance().getCurrentScene().getSteps().size())
			return;

		// Kept in a field because each swatch below reads the fixture's DMX values for this step.
		step = ScenesManager.getInstance().getCurrentScene().getSteps().get(adapter.getStepView().getIndex());

		if (position == 0)
		{
			FixtureGroup data = (FixtureGroup) adapter.getItem(position);

			paint.setColor(Color.WHITE);
			paint.setStyle(Style.FILL);
			paint.setTextSize(Device.dpToPx(16));

			// The arrow sits at x = padding and is centred vertically: for a row 80 px high and a
			// 40 px arrow it is drawn at y = 20.
			if (adapter.isGrouped())
				canvas.drawBitmap(arrowUp, padding, (getHeight() - arrowUp.getHeight()) / 2, null);
			else
				canvas.drawBitmap(arrowDown, padding, (getHeight() - arrowDown.getHeight()) / 2, null);

			paint.setTextAlign(Align.LEFT);

			// The name starts one padding past the arrow's right edge, so there is a padding gap
			// on each side of the arrow.
			canvas.drawText(data.getName(), arrowDown.getWidth() + (padding * 2), Device.dpToPx(27), paint);

			arrowWidth = arrowDown.getWidth() + (padding * 2);

			int x = arrowDown.getWidth() + (padding * 2);

			// Draws one marker per channel of the group's library, left to right, moving x by the
			// marker width plus half the padding (a 15 px gap when padding is 30 px).
			for (int i = 0; i < ((FixtureGroup) adapter.getItem(position)).getLibrary().getSSLChannels().size(); i++)
			{
				switch (((FixtureGroup) adapter.getItem(position)).getLibrary().getSSLChannels().get(i).getSSLChannelType())
				{
				case SSLChannel.DIMMER:
					canvas.drawBitmap(puceDimmer, x, Device.dpToPx(35), null);
					x += puceDimmer.getWidth() + padding / 2;
					break;
				case SSLChannel.RED:
					canvas.drawBitmap(puceRed, x, Device.dpToPx(35), null);
					x += puceRed.getWidth() + padding / 2;
					break;
				case SSLChannel.GREEN:
					canvas.drawBitmap(puceGreen, x, Device.dpToPx(35), null);
					x += puceGreen.getWidth() + padding / 2;
					break;
				case SSLChannel.BLUE:
					canvas.drawBitmap(puceBlue, x, Device.dpToPx(35), null);
					x += puceBlue.getWidth() + padding / 2;
					break;
				case SSLChannel.WHITE:
					// White-type channels are split by name: a channel named exactly "Amber" gets
					// the amber marker and all others get the white one.
					if (((FixtureGroup) adapter.getItem(position)).getLibrary().getSSLChannels().get(i).getSSLChannelName().equals("Amber"))
					{
						canvas.drawBitmap(puceAmbre, x, Device.dpToPx(35), null);
						x += puceAmbre.getWidth() + padding / 2;
					}
					else
					{
						canvas.drawBitmap(puceWhite, x, Device.dpToPx(35), null);
						x += puceWhite.getWidth() + padding / 2;
					}
					break;
				// Any other channel type falls back to the dimmer marker, so every channel still
				// takes one slot.
				default:
					canvas.drawBitmap(puceDimmer, x, Device.dpToPx(35), null);
					x += puceDimmer.getWidth() + padding / 2;
					break;
				}

				// Show at most six channel markers, then an ellipsis
				if (i == 5 && ((FixtureGroup) adapter.getItem(position)).getLibrary().getSSLChannels().size() > 6)
				{
					// Setting i to the list size ends the loop after the sixth marker (i == 5) and
					// the ellipsis drawn just after it.
					i = ((FixtureGroup) adapter.getItem(position)).getLibrary().getSSLChannels().size();
					canvas.drawText("...", x, Device.dpToPx(45), paint);
				}
			}

			// The group's first fixture stands for the whole group, so the group must hold at
			// least one fixture.
			Fixture fixture = data.getFixtures().get(0);

			ArrayList<RGBLocation> loc = fixture.getLibrary().getRGBArray();

			// For a homogenic group one fixture's values describe every member, so the swatch
			// shows real values; otherwise only placeholders are drawn.
			if (adapter.isHomogenic())
			{
				ArrayList<Object> currentDMX = fixture.getDMXDataForStep(step);

				if (loc.size() > 0)
				{
					// Only the first RGB location is used; each location is an index into the
					// step's DMX values, which are parsed from their string form into 0–255
					// components.
					int r = Integer.valueOf(currentDMX.get(loc.get(0).getRedLocation()).toString());
					int g = Integer.valueOf(currentDMX.get(loc.get(0).getGreenLocation()).toString());
					int b = Integer.valueOf(currentDMX.get(loc.get(0).getBlueLocation()).toString());
					paint.setColor(Color.rgb(r, g, b));
					canvas.drawCircle(getWidth() - Device.dpToPx(35), getHeight() / 2, Device.dpToPx(20), paint);
				}
				else
				{
				    // A fixture with a single dimmer channel shows its level as a grey disc with a
				    // percentage.
				    if (fixture.getChannelsLenght() == 1 && fixture.getLibrary().getSSLChannels().get(0).getSSLChannelType().intValue() == SSLChannel.DIMMER)
				    {
	                    int gray = Integer.valueOf(currentDMX.get(0).toString());
	                    paint.setColor(Color.rgb(gray, gray, gray));
	                    canvas.drawCircle(getWidth() - Device.dpToPx(35), getHeight() / 2, Device.dpToPx(20), paint);
	                    // Switches the text colour for contrast: on discs darker than 85 the label
	                    // is white, otherwise black.
	                    if (gray < 85)
	                        paint.setColor(Color.WHITE);
	                    else
	                        paint.setColor(Color.BLACK);
	                    paint.setTextAlign(Align.CENTER);
	                    // Integer percentage of the 0–255 level: 128 gives 12800 / 255 = 50%, and
	                    // 255 gives 100%.
	                    canvas.drawText((gray * 100) / 255 + "%", getWidth() - Device.dpToPx(34), getHeight() / 2 + Device.dpToPx(4), paint);
				    }
				    else
				    {
				        // Any other fixture without RGB shows the raw value of its first channel
				        // on a black disc.
				        int s = Integer.valueOf(currentDMX.get(0).toString());
				        paint.setColor(Color.BLACK);
				        canvas.drawCircle(getWidth() - Device.dpToPx(35), getHeight() / 2, Device.dpToPx(20), paint);
	                    paint.setColor(Color.WHITE);
	                    paint.setTextAlign(Align.CENTER);
	                    canvas.drawText("" + s, getWidth() - Device.dpToPx(36), getHeight() / 2 + Device.dpToPx(4), paint);
				    }
				}
			}
			else
			{
				// Mixed groups get a black disc with a placeholder: "..." for RGB fixtures, "...%"
				// for a single dimmer, "?" for anything else.
				paint.setColor(Color.BLACK);
				canvas.drawCircle(getWidth() - Device.dpToPx(35), getHeight() / 2, Device.dpToPx(20), paint);
				if (loc.size() > 0)
				{
					paint.setColor(Color.WHITE);
					paint.setTextAlign(Align.CENTER);
					canvas.drawText("...", getWidth() - Device.dpToPx(34), getHeight() / 2 + Device.dpToPx(4), paint);
				}
				else
				{
	                if (fixture.getChannelsLenght() == 1 && fixture.getLibrary().getSSLChannels().get(0).getSSLChannelType().intValue() == SSLChannel.DIMMER)
	                {
	                    paint.setColor(Color.WHITE);
	                    paint.setTextAlign(Align.CENTER);
	                    canvas.drawText("...%", getWidth() - Device.dpToPx(34), getHeight() / 2 + Device.dpToPx(4), paint);
	                }
	                else
	                {
	                    paint.setColor(Color.WHITE);
	                    paint.setTextAlign(Align.CENTER);
	                    canvas.drawText("?", getWidth() - Device.dpToPx(36), getHeight() / 2 + Device.dpToPx(4), paint);
	                }
				}
			}
		}
		else
		{
			paint.setTextAlign(Align.LEFT);
			paint.setColor(Color.WHITE);
			paint.setStyle(Style.FILL);
			paint.setTextSize(Device.dpToPx(17));
			// The row number is printed as is, so the first fixture row (position 1) reads "1".
			canvas.drawText("" + position, padding * 2, Device.dpToPx(33), paint);
			paint.setTextSize(Device.dpToPx(13));
			Fixture fixture = (Fixture) adapter.getItem(position);
			// Shows where the fixture's channels start in the DMX address space.
			canvas.drawText("DMX #" + fixture.getChannelsLocation(), Device.dpToPx(70), Device.dpToPx(32), paint);
			ArrayList<RGBLocation> loc = fixture.getLibrary().getRGBArray();
			ArrayList<Object> currentDMX = fixture.getDMXDataForStep(step);

			if (loc.size() > 0)
			{
				int r = Integer.valueOf(currentDMX.get(loc.get(0).getRedLocation()).toString());
				int g = Integer.valueOf(currentDMX.get(loc.get(0).getGreenLocation()).toString());
				int b = Integer.valueOf(currentDMX.get(loc.get(0).getBlueLocation()).toString());
				paint.setColor(Color.rgb(r, g, b));
				// Same colour rules as the header swatch, but with a smaller 18 dp radius.
				canvas.drawCircle(getWidth() - Device.dpToPx(35), getHeight() / 2, Device.dpToPx(18), paint);
			}
			else
			{
			    if (fixture.getChannelsLenght() == 1 && fixture.getLibrary().getSSLChannels().get(0).getSSLChannelType().intValue() == SSLChannel.DIMMER)
			    {
                    int gray = Integer.valueOf(currentDMX.get(0).toString());
                    paint.setColor(Color.rgb(gray, gray, gray));
                    canvas.drawCircle(getWidth() - Device.dpToPx(35), getHeight() / 2, Device.dpToPx(18), paint);
                    if (gray < 85)
                        paint.setColor(Color.WHITE);
                    else
                        paint.setColor(Color.BLACK);
                    paint.setTextAlign(Align.CENTER);
                    canvas.drawText((gray * 100) / 255 + "%", getWidth() - Device.dpToPx(34), getHeight() / 2 + Device.dpToPx(4), paint);
			    }
			    else
			    {
			        // Non-RGB, non-dimmer fixtures show the raw value of their first channel in
			        // white on a black disc.
			        int s = Integer.valueOf(currentDMX.get(0).toString());
			        paint.setColor(Color.BLACK);
			        canvas.drawCircle(getWidth() - Device.dpToPx(35), getHeight() / 2, Device.dpToPx(18), paint);
			        paint.setColor(Color.WHITE);
			        paint.setTextAlign(Align.CENTER);
			        canvas.drawText("" + s, getWidth() - Device.dpToPx(35), getHeight() / 2 + Device.dpToPx(4), paint);
			    }
			}
		}
	}
}
