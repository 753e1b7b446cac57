/*
 * A RelativeLayout used as a button: the constructor sets a drawable background and fixed width
 * and height, kept in l_view, and it carries a public delegate object and index.
 */
package com.gartaro.arcolis.graphics.menu;

import android.content.Context;
import android.widget.RelativeLayout;

public class ButtonMenu extends RelativeLayout{

    public Object delegate;
    public int index;
    public RelativeLayout.LayoutParams l_view;

    public ButtonMenu(Context context, int buttonDrawable, int width, int height) {
        super(context);

        this.setBackgroundResource(buttonDrawable);
        l_view = new RelativeLayout.LayoutParams(width,height);
        this.setLayoutParams(l_view);
    }
}
