/*
 * Builds a bottom bar: a background strip cropped and scaled to the screen's longest side, with a
 * horizontal row on top that holds a centred button container. addButton must run only after
 * onCreateView has built the views, because it uses buttonContainer and getActivity(). Each
 * button's tag must be an Integer drawable id, which is decoded and scaled into the button's icon.
 * The buttons list is created in onCreate and tracks the same buttons the container shows. clear
 * empties both and makes the activity's foot_frame view visible.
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

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.R;

import java.util.ArrayList;

public class MenuFragment extends Fragment {

    public static String TAG = "MENU_FRAGMENT";
    /**
     * Height in pixels that the background bitmap is scaled to.
     */
    public static int TITLE_HEIGHT = Device.dpToPx(43);

    private static int MARGIN = Device.dpToPx(10);
    private static int BUTTON_WIDTH = Device.dpToPx(49);
    private static int BUTTON_HEIGHT = Device.dpToPx(33);

    private ArrayList<ImageButton> buttons;
    private ImageView backGroundImage;
    private LinearLayout buttonContainer;


    // Init
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buttons = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // With no parent container no view is built, so buttonContainer stays null and addButton
        // and clear cannot be used.
        if (container == null) {
            return null;
        }


        // Build the view, sized on the longest screen side
        RelativeLayout v = new RelativeLayout(getActivity());
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The longer screen side becomes the bitmap width, so the strip covers either orientation;
        // a 1080x1920 screen gives 1920.
        double max;
        if(size.x > size.y){
            max = size.x;
        }else{
            max = size.y;
        }

        // Background
        Bitmap base = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_bar_bckg);
        // Drops the top Device.dpToPx(2) rows of the source image; if that is 3, a 60-row image
        // keeps rows 3 to 59.
        base = Bitmap.createBitmap(base, 0, Device.dpToPx(2), base.getWidth(), base.getHeight() - Device.dpToPx(2));
        Bitmap resize = Bitmap.createScaledBitmap(base, (int) max, TITLE_HEIGHT, true);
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

        // Buttons Container
        buttonContainer = new LinearLayout(getActivity());
        // Weight 1 lets the container take the width left in the row, and CENTER gravity groups
        // the buttons in its middle.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,1);
        buttonContainer.setLayoutParams(layoutParams);
        content.addView(buttonContainer);
        buttonContainer.setGravity(Gravity.CENTER);


        // Add Background
        buttonContainer.setBackgroundResource(R.drawable.bottom_bar_bckg);

        return v;
    }


    // Add Buttons
    public void addButton(ImageButton button){

        // The tag must be an Integer resource id; a null tag fails on unboxing, and a tag of
        // another type fails the cast.
        int tag = (Integer)button.getTag();
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), tag);

        double bitmapW = bitmap.getWidth();
        double bitmapH = bitmap.getHeight();

        // Scale the image so it fits the smaller side of the button
        double minAxe = BUTTON_HEIGHT < BUTTON_WIDTH ? BUTTON_HEIGHT : BUTTON_WIDTH;
        // The image keeps its aspect ratio; at 3x density BUTTON_HEIGHT 99 px is smaller than
        // BUTTON_WIDTH 147 px, so a 200x150 bitmap gets coef 99/150 = 0.66 and becomes 132x99.
        double dim = BUTTON_HEIGHT < BUTTON_WIDTH ? bitmapH : bitmapW;
        double coef = minAxe/dim;

        Bitmap resize = Bitmap.createScaledBitmap(bitmap, (int)(bitmapW*coef), (int)(bitmapH*coef) , true);

        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(BUTTON_WIDTH, BUTTON_HEIGHT);
        // Horizontal margins only, so neighbouring buttons are two MARGINs apart.
        l.setMargins(MARGIN, 0, MARGIN, 0);

        button.setImageBitmap(resize);
        button.setLayoutParams(l);

        // View
        button.setBackgroundColor(Color.TRANSPARENT);
        // A view can have only one parent, so adding a button that is already attached throws
        // IllegalStateException.
        buttonContainer.addView(button);
        buttons.add(button);
    }

    /**
     * Returns the live list, so changes made through it affect the fragment's record of its
     * buttons.
     */
    public ArrayList<ImageButton> getButtons(){
        return buttons;
    }


    // Clear
    public void clear(){
        buttonContainer.removeAllViews();
        buttons.clear();
        // Needs the host activity to contain a view with id foot_frame.
        getActivity().findViewById(R.id.foot_frame).setVisibility(View.VISIBLE);
    }
}
