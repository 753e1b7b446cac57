/*
 * Builds a title bar: a background strip cropped and scaled to the screen's longest side, with a
 * horizontal row of left image button, centred white title and right image button. Callers use the
 * getters to give the buttons icons and click listeners, and setTitle to change the text. clear
 * removes the icons and listeners. Every field is assigned only in onCreateView, so the getters
 * return null, and setTitle and clear cannot work, before it has built the view or when it
 * returned null for a missing container.
 */
package com.gartaro.arcolis.graphics.menu;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.R;

public class TitleFragment extends Fragment {


    public static String TAG = "TITLE_FRAGMENT";
    public static int TITLE_HEIGHT = Device.dpToPx(43);

    private static int BUTTON_WIDTH = Device.dpToPx(49);
    private static int BUTTON_HEIGHT = Device.dpToPx(33);
    /**
     * Centres a button-height box inside the title height; at 3x density (129 - 99) / 2 = 15 px.
     */
    private static int MARGIN = (TITLE_HEIGHT -BUTTON_HEIGHT)/2;

    private ImageButton leftButton;
    private ImageButton rightButton;
    private TextView title;
    private ImageView backGroundImage;

    // Init
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        if (container == null) {
            return null;
        }


        // Build the view, sized on the longest screen side
        RelativeLayout v = new RelativeLayout(getActivity());
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        double max;
        if(size.x > size.y){
            max = size.x;
        }else{
            max = size.y;
        }

        // Background
        Bitmap base = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_bar_bckg);
        // Drops the top Device.dpToPx(2) rows of the source image before scaling.
        base = Bitmap.createBitmap(base, 0, Device.dpToPx(2), base.getWidth(), base.getHeight() - Device.dpToPx(2));
        // The background is one dp taller than TITLE_HEIGHT.
        Bitmap resize = Bitmap.createScaledBitmap(base, (int) max, TITLE_HEIGHT+ Device.dpToPx(1), true);
        backGroundImage = new ImageView(getActivity());
        RelativeLayout.LayoutParams l_backGroundImage = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backGroundImage.setLayoutParams(l_backGroundImage);
        backGroundImage.setImageBitmap(resize);
        backGroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        v.addView(backGroundImage);

        // Content
        LinearLayout content = new LinearLayout(getActivity());
        content.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.setOrientation(LinearLayout.HORIZONTAL);
        v.addView(content);

        // Left Button
        leftButton = new ImageButton(getActivity());
        // With MARGIN padding on every side the icon area shrinks; at 3x density 147 - 30 = 117 px
        // wide and 129 - 30 = 99 px tall, which is BUTTON_HEIGHT.
        LinearLayout.LayoutParams l_leftButton = new LinearLayout.LayoutParams(BUTTON_WIDTH  , TITLE_HEIGHT);
        l_leftButton.leftMargin = MARGIN;
        l_leftButton.gravity = Gravity.CENTER;
        leftButton.setLayoutParams(l_leftButton);
        leftButton.setPadding(MARGIN,MARGIN,MARGIN,MARGIN);

        leftButton.setBackgroundColor(Color.TRANSPARENT);
        content.addView(leftButton);

        // Mid Text
        title = new TextView(getActivity());
        // Width 0 with weight 1 gives the title all the width left between the two buttons.
        LinearLayout.LayoutParams l_title = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1);
        title.setLayoutParams(l_title);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        // The float overload reads the size in sp.
        title.setTextSize(17f);
        content.addView(title);


        // Right Button
        rightButton = new ImageButton(getActivity());
        LinearLayout.LayoutParams l_rightButton = new LinearLayout.LayoutParams(BUTTON_WIDTH  , TITLE_HEIGHT);
        // Mirrors the left button's outer margin on the right edge.
        l_rightButton.rightMargin = MARGIN;
        l_rightButton.gravity = Gravity.CENTER;
        rightButton.setLayoutParams(l_rightButton);
        rightButton.setPadding(MARGIN,MARGIN,MARGIN,MARGIN);

        rightButton.setBackgroundColor(Color.TRANSPARENT);
        content.addView(rightButton);

        return v;
    }



    // Get / Set
    public ImageButton getLeftButton(){
        return leftButton;
    }

    public ImageButton getRightButton(){
        return rightButton;
    }

    public void setTitle(String t){
        title.setText(t);
    }

    /**
     * The int overload takes a string resource id, not a number to display.
     */
    public void setTitle(int t){
        title.setText(t);
    }

    // Clear
    public void clear(){
        // Only the buttons are reset; the title text is kept.
        leftButton.setImageDrawable(null);
        leftButton.setOnClickListener(null);
        rightButton.setImageDrawable(null);
        rightButton.setOnClickListener(null);
    }
}
