/*
 * A tile for choosing a fixture library, with a grey label and a highlight image that starts
 * hidden. The constructor option picks the background and library: -2 and -1 give remove and add
 * tiles with no library, 0 to 4 look up fixed names through PatchManager, and any other value
 * indexes PatchManager's library list. Touch events go to a GestureDetector. Once it reports a
 * shown press, the listener hears of the selection, then each move, then the release.
 * groupIsSelected dims and disables the tile, groupIsUnselected restores it, and setHightLigth
 * shows the highlight for about a second.
 */
package com.gartaro.arcolis.graphics.patchScreen;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.objects.SSLLibrary;

import java.util.Timer;
import java.util.TimerTask;

public class ButtonFixtureView extends RelativeLayout implements GestureDetector.OnGestureListener  {

    /**
     * Holds the raw option, including -1 and -2.
     */
    private int index;
    private SSLLibrary sslLibrary;

    /**
     * True from onShowPress until release or the next onDown; move and release callbacks are only
     * sent while it is set.
     */
    private boolean showPressIsSet;

    private GestureDetector gestureDetector;
    private ButtonFixtureListener listener;

    private ImageView bckg;


    // init
    private ButtonFixtureView(Context context){
        super(context);
    }

    public ButtonFixtureView(Context context, int option) {
        super(context);
        index = option;

        // Gesture Detector
        gestureDetector = new GestureDetector(context, this);
        // ViewGroups skip their own drawing by default; this turns onDraw back on for this view.
        setWillNotDraw(false);

        // Background
        bckg = new ImageView(context);
        bckg.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bckg.setImageResource(R.drawable.highlight);
        // The highlight stays fully transparent until setHightLigth fades it in.
        bckg.setAlpha(0.0f);
        addView(bckg);

        // Label
        TextView text = new TextView(context);
        text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The 40 dp top padding pushes the label below the icon drawn by the background.
        text.setPadding(Device.dpToPx(2), Device.dpToPx(40), Device.dpToPx(2), Device.dpToPx(2));
        // Size 6 in points.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6);
        text.setTextColor(Color.GRAY);
        text.setGravity(Gravity.CENTER);
        addView(text);

        // Background
        switch (option) {
            case -2:    /* REMOVE LIBRARY */
                setBackgroundResource(R.drawable.ssl_del);
                sslLibrary = null;
                text.setText("");
                break;

            case -1:    /* ADD LIBRARY */
                setBackgroundResource(R.drawable.ssl_add);
                sslLibrary = null;
                text.setText("");
                break;

            case 0:
                setBackgroundResource(R.drawable.ssl_dimmer);
                sslLibrary = PatchManager.getInstance().getLibraryWithName("_Generic/PAR 36.ssl2");
                text.setText("Dimmer");
                break;

            case 1:
                setBackgroundResource(R.drawable.ssl_rgb);
                sslLibrary = PatchManager.getInstance().getLibraryWithName("_Generic/RGB.ssl2");
                text.setText("RGB");
                break;

            case 2:
                setBackgroundResource(R.drawable.rgb_white);
                sslLibrary = PatchManager.getInstance().getLibraryWithName("_Generic/RGBW.ssl2");
                text.setText("RGB White");
                break;

            case 3:
                setBackgroundResource(R.drawable.rgb_amber);
                sslLibrary = PatchManager.getInstance().getLibraryWithName("_Generic/RGBA.ssl2");
                text.setText("RGB Amber");
                break;

            case 4:
                setBackgroundResource(R.drawable.rgb_dimmer);
                sslLibrary = PatchManager.getInstance().getLibraryWithName("_Generic/RGBDIMMER.ssl2");
                text.setText("RGB Dimmer");
                break;
            default:
                setBackgroundResource(R.drawable.ssl_undif);
                // The option is used directly as the index into the library list, and the label is
                // set only when that entry is non-null.
                sslLibrary = PatchManager.getInstance().getLibraries().get(option);
                if(sslLibrary != null) text.setText(sslLibrary.getSSLName());
                break;
        }
    }


    // Touch
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The default View handling runs first, then the detector sees the same event.
        super.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        // Moves before a shown press are not reported, so a quick tap that never triggers
        // onShowPress sends no callbacks at all.
        if(event.getAction() == MotionEvent.ACTION_MOVE && showPressIsSet && listener != null){
            listener.onButtonFixtureSelectedMove(this, event);
        }

        // Release is reported once, on the first UP or CANCEL after a reported selection.
        if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && showPressIsSet && listener != null){
            showPressIsSet = false;
            listener.onButtonFixtureIsReleased(this);
        }

        // Returning true claims the gesture, so the later MOVE and UP events reach this view.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each new gesture starts unselected.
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

    @Override
    public void onShowPress(MotionEvent e) {
        // The detector calls this when the finger has been down briefly without moving or lifting,
        // which marks the tile as selected.
        showPressIsSet = true;
        if(listener != null) listener.onButtonFixtureIsSelected(this);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }


    // Get / Set
    public void setOnButtonFixtureListener(ButtonFixtureListener listener){
        this.listener = listener;
    }

    public SSLLibrary getSslLibrary() { return sslLibrary; }

    public void groupIsSelected(){
        this.setEnabled(false);
        // Fades to 30% opacity over 50 ms while the tile is disabled.
        animate().setDuration(50).alpha(0.3f);
    }

    public void groupIsUnselected(){
        this.setEnabled(true);
        animate().setDuration(50).alpha(1f);
    }

    public int getIndex(){
        return index;
    }

    public void setHightLigth(){
        bckg.animate().setDuration(50).alpha(1f);
        // The task runs on the timer's thread, so the alpha reset is posted to the view's UI
        // thread; this.cancel() cancels the TimerTask itself.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                bckg.post(new Runnable() {
                    @Override
                    public void run() {
                        bckg.setAlpha(0.0f);
                    }
                });
                this.cancel();
            }
        }, 1000);
    }
}
