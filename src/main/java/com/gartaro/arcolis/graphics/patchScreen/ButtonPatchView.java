/*
 * Draws one cell of the patch grid: a channel number and, when a fixture covers that number, its
 * segment frame, a coloured dot and the channel name. update() asks PatchManager for the fixture
 * at this position and stores location, length, channel and dot. onDraw compares position with
 * that range to pick a solo, left, right or middle frame, and overlays a half-transparent frame
 * while a drop or group preview is active. drop, undrop, displayGroup and undisplayGroup only
 * change flags, and setPosition is the only method here that calls invalidate. Touches go through
 * a GestureDetector, and once a press is shown, moves and the release are reported to the
 * ButtonPatchListener.
 */
package com.gartaro.arcolis.graphics.patchScreen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.objects.Fixture;
import com.gartaro.arcolis.core.objects.SSLChannel;

import java.util.ArrayList;

/**
 * onDraw can allocate: the resized getters create bitmaps whenever a cache is rebuilt, and the
 * channel label is a new String on every draw.
 */
@SuppressLint("DrawAllocation")
public class ButtonPatchView extends View implements View.OnTouchListener, GestureDetector.OnGestureListener {

	/**
	 * Absolute channel number of this cell; the label subtracts PatchScreenFragment.universe * 512
	 * from it.
	 */
	private int position;
	/**
	 * First channel and channel count of the fixture covering position, as set by update(); they
	 * are -1 and 0 when there is none.
	 */
	private int location;
	private int length;
	/**
	 * Segment code for the translucent preview; orderTemp overrides it whenever orderTemp is not
	 * -1.
	 */
	private int order;
	private boolean error = false;
	private boolean isDrop;
	private boolean displayGroup;
	private boolean isPatched;
	private boolean isDisplay = true;
	private Bitmap puce;
	/**
	 * Keeps a drop order that arrives while a group is shown, so the group's own order survives;
	 * -1 means unset, and undrop restores that value.
	 */
	private int orderTemp = -1;

	private SSLChannel ch = null;

	private GestureDetector gestureDetector;
	private ButtonPatchListener listener;
	private boolean showPressIsSet;

	@SuppressWarnings("unused")
	private ButtonPatchView(Context context) {
		super(context);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public ButtonPatchView(Context context, int position) {
		super(context);
		this.position = position;
		gestureDetector = new GestureDetector(context, this);
		this.setOnTouchListener(this);
		// setBackground exists from API 16 on; older versions fall back to setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			this.setBackground(ButtonPatchManager.getBackground());
		} else {
			this.setBackgroundDrawable(ButtonPatchManager.getBackground());
		}
		update();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		boolean isLandscape = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		// Whichever view draws first sets the shared rectangle from its own size. If dpToPx(n)
		// were 2n, a 100×80 view would give (20, 6, 76, 74).
		if (ButtonPatchManager.getSoloRect().width() == 0) {
			ButtonPatchManager.getSoloRect().set(Device.dpToPx(10), Device.dpToPx(3), getWidth() - Device.dpToPx(12), getHeight() - Device.dpToPx(3));
		}

		// The preview layer goes under the normal content at alpha 127, and alpha is reset to 255
		// afterwards because the Paint is shared.
		if (isDrop || displayGroup) {
			ButtonPatchManager.getPaint().setAlpha(127);

			// A drop order held during a group preview takes precedence over the group's order.
			int order = this.order;
			if (orderTemp != -1) {
				order = orderTemp;
			}

			switch (order) {
			case ButtonPatchManager.START_BUTTON:
				canvas
						.drawBitmap(ButtonPatchManager.getBitmapLeftResized(getWidth(), getHeight(), isLandscape), 0,
								Device.dpToPx(3), ButtonPatchManager.getPaint());
				break;

			case ButtonPatchManager.MIDDLE_BUTTON:
				canvas.drawBitmap(ButtonPatchManager.getBitmapMiddleLargeResized(getWidth(), getHeight(), isLandscape), 0,
						Device.dpToPx(3), ButtonPatchManager.getPaint());
				break;

			case ButtonPatchManager.END_BUTTON:
				// Right-aligned: x = view width − frame width − dpToPx(2).
				canvas.drawBitmap(ButtonPatchManager.getBitmapRightResized(getWidth(), getHeight(), isLandscape),
						getWidth()
						- ButtonPatchManager.getBitmapRight().getWidth() - Device.dpToPx(2), Device.dpToPx(3), ButtonPatchManager.getPaint());
				break;

			// A solo preview is built from three pieces: the start cap, the stretched middle and
			// the right-aligned end cap.
			case ButtonPatchManager.SOLO_BUTTON:
				canvas.drawBitmap(ButtonPatchManager.getBitmapStartResized(getWidth(), getHeight(), isLandscape),
						Device.dpToPx(2), Device.dpToPx(3), ButtonPatchManager.getPaint());
				canvas.drawBitmap(
						ButtonPatchManager.getBitmapMiddleSoloResized(getWidth(), getHeight(), isLandscape),
						ButtonPatchManager.getBitmapStart().getWidth() + Device.dpToPx(2), Device.dpToPx(3), ButtonPatchManager.getPaint());
				canvas.drawBitmap(ButtonPatchManager.getBitmapEndResized(getWidth(), getHeight(), isLandscape),
						getWidth()
						- ButtonPatchManager.getBitmapEnd().getWidth() - Device.dpToPx(2), Device.dpToPx(3), ButtonPatchManager.getPaint());
				break;

			default:
				break;
			}
			ButtonPatchManager.getPaint().setAlpha(255);
		}

		if (isDisplay) {
			// A one-channel fixture is tested first and fills the whole cell with start cap,
			// stretched middle and end cap, even though position also equals location.
			if (length == 1) {
				canvas.drawBitmap(ButtonPatchManager.getBitmapStartResized(getWidth(), getHeight(), isLandscape),
						Device.dpToPx(2), Device.dpToPx(3), null);
				canvas
						.drawBitmap(ButtonPatchManager.getBitmapMiddleSoloResized(getWidth(), getHeight(), isLandscape),
								ButtonPatchManager.getBitmapStart().getWidth() + Device.dpToPx(2), Device.dpToPx(3), null);
				canvas.drawBitmap(ButtonPatchManager.getBitmapEndResized(getWidth(), getHeight(), isLandscape),
						getWidth()
						- ButtonPatchManager.getBitmapEnd().getWidth() - Device.dpToPx(2), Device.dpToPx(3), null);
			} else if (location == position) {
				// The first channel of a longer fixture gets the left frame.
				canvas.drawBitmap(ButtonPatchManager.getBitmapLeftResized(getWidth(), getHeight(), isLandscape),
						Device.dpToPx(2), Device.dpToPx(3), null);
			} else if (location + length - 1 == position) {
				// Last channel: location 10 with length 4 gives 10 + 4 − 1 = 13.
				canvas.drawBitmap(
						ButtonPatchManager.getBitmapRightResized(getWidth(), getHeight(), isLandscape), getWidth()
								- ButtonPatchManager.getBitmapRight().getWidth() - Device.dpToPx(2), Device.dpToPx(3), null);
			} else {
				// Reached by inner channels and also by empty cells; an empty cell has length 0
				// (location −1), so no frame is drawn for it.
				if (length != 0) {
					canvas.drawBitmap(ButtonPatchManager.getBitmapMiddleLargeResized(getWidth(), getHeight(), isLandscape), 0,
							Device.dpToPx(3), null);
				}
			}
			canvas.drawBitmap(puce, getWidth() - Device.dpToPx(20), Device.dpToPx(13), null);

			// Couleur du nom du channel
			if (!isDrop && !displayGroup) {
				// During a preview the name is painted transparent, which hides it while the
				// drawing steps stay the same.
				ButtonPatchManager.getPaint().setColor(Color.WHITE);
			} else {
				ButtonPatchManager.getPaint().setColor(Color.TRANSPARENT);
			}

			// update() sets ch to null when there is no fixture or a drop is active, and then no
			// name is drawn.
			if (ch != null) {
				ButtonPatchManager.getPaint().setTextSize(Device.dpToPx(12));
				ButtonPatchManager.getPaint().setTextAlign(Paint.Align.LEFT);
				canvas.drawText(ch.getSSLChannelName(), Device.dpToPx(5), Device.dpToPx(15), ButtonPatchManager.getPaint());
			}
		}

		// On centre le numéro du canal
		if (isPatched && isDisplay && !displayGroup) {
			// The number is white only for a patched, displayed cell outside a group preview;
			// otherwise it is red when the drop was flagged as an error and grey in every other
			// case.
			ButtonPatchManager.getPaint().setColor(Color.WHITE);
		} else {
			if (error) {
				ButtonPatchManager.getPaint().setColor(Color.RED);
			} else {
				ButtonPatchManager.getPaint().setColor(Color.GRAY);
			}
		}

		ButtonPatchManager.getPaint().setTextSize(Device.dpToPx(15));
		ButtonPatchManager.getPaint().setTextAlign(Paint.Align.CENTER);
		// Each universe holds 512 channels: position 520 in universe 1 shows 8, centred at x =
		// width / 2.
		canvas.drawText("" + (position - PatchScreenFragment.universe * 512), getWidth() / 2, Device.dpToPx(38), ButtonPatchManager
				.getPaint());

		super.onDraw(canvas);
	}

	/**
	 * Update les informations liées à ce boutton
	 */
	public void update() {
		// location, length and dot are reset first, so a cell whose fixture was removed goes back
		// to empty.
		Fixture currentFixture = PatchManager.getInstance().getFixtureAtLocation(position);

		location = -1;
		length = 0;
		puce = ButtonPatchManager.getPuceEmpty();

		// During a drop the cell reads as unpatched and keeps only the preview.
		if (currentFixture == null || isDrop) {
			ch = null;
			isPatched = false;
		} else {
			isPatched = true;
			ArrayList<SSLChannel> listSSL = currentFixture.getLibrary().getSSLChannels();
			location = currentFixture.getChannelsLocation();
			length = currentFixture.getChannelsLenght();

			// position − location indexes the fixture's channel list: location 10 and position 12
			// give index 2. The size check skips cells past the end of the list.
			if (location > 0) {
				if (!displayGroup && (position - location) < listSSL.size()) {
					ch = listSSL.get((position - location));
					// Puce selon le type du channel
					switch (ch.getSSLChannelType()) {

					case SSLChannel.DIMMER:
						puce = ButtonPatchManager.getPuceDimmer();
						break;

					case SSLChannel.AMBER:
						// The AMBER type covers two dots: a channel named exactly "Amber" gets the
						// amber dot, and any other name gets the white dot.
						if (ch.getSSLChannelName().equals("Amber")) {
							puce = ButtonPatchManager.getPuceAmbre();
						} else {
							puce = ButtonPatchManager.getPuceWhite();
						}
						break;

					case SSLChannel.RED:
						puce = ButtonPatchManager.getPuceRed();
						break;

					case SSLChannel.GREEN:
						puce = ButtonPatchManager.getPuceGreen();
						break;

					case SSLChannel.BLUE:
						puce = ButtonPatchManager.getPuceBlue();
						break;

					default:
						puce = ButtonPatchManager.getPuceEmpty();
						break;
					}
				}
			}
		}
	}

	public boolean isPatched() {
		return isPatched;
	}

	public boolean isDisplayed() {
		return isDisplay;
	}

	/**
	 * Outside a group, the drop order replaces order; inside a group it goes to orderTemp, so the
	 * group's order comes back after undrop. Neither update() nor invalidate() is called here.
	 */
	public void drop(int orderDrop, boolean err) {
		isDrop = true;
		error = err;

		if (!displayGroup) {
			order = orderDrop;
		} else {
			orderTemp = orderDrop;
		}
	}

	/**
	 * Clears the drop and error state; order keeps the last value that drop or displayGroup gave
	 * it.
	 */
	public void undrop() {
		isDrop = false;
		error = false;
		orderTemp = -1;
	}

	public void displayGroup(int orderGroup) {
		displayGroup = true;
		order = orderGroup;
	}

	public void undisplayGroup() {
		displayGroup = false;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Redraws the cell without calling update(), so the fixture data still belongs to the old
	 * position until update() runs.
	 */
	public void setPosition(int position) {
		this.position = position;
		invalidate();
	}

	/**
	 * Passing true hides the frame, the dot and the name; the channel number is still drawn, in
	 * grey or red.
	 */
	public void undisplay(boolean undisplay) {
		isDisplay = !undisplay;
	}

	// LISTENER

	// Set le listener de la classe
	public void setOnButtonPatchListener(ButtonPatchListener l) {
		listener = l;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true keeps this view receiving the whole gesture. Moves, and the first up or
		// cancel, are forwarded only after onShowPress, once the press has been held.
		gestureDetector.onTouchEvent(event);

		if (event.getAction() == MotionEvent.ACTION_MOVE && showPressIsSet) {
			if (listener != null) {
				listener.onButtonPatchSelectedMove(this, event);
			}
		}

		if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && showPressIsSet) {
			showPressIsSet = false;
			if (listener != null) {
				listener.onButtonPatchIsReleased(this);
			}
		}
		return true;
	}

	/**
	 * Clears the flag at the start of every gesture, so a quick tap with no shown press reports
	 * neither moves nor a release.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		showPressIsSet = false;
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
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	/**
	 * Called by the GestureDetector when the finger stays down briefly without moving; from here
	 * onTouch forwards moves and the release.
	 */
	@Override
	public void onShowPress(MotionEvent e) {
		showPressIsSet = true;
		if (listener != null) {
			listener.onButtonPatchSelected(this);
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
