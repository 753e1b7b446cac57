/*
 * A grid cell whose own background stays transparent while its drawable is shown on one inner view
 * of 49 by 33 dp. The inner view is re-centred each time layout params are set.
 */
package com.gartaro.arcolis.graphics.sceneScreen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gartaro.androidaddons.tools.Device;

/**
 * Icon for buttons in panels
 *
 */
class ButtonIcon extends RelativeLayout
{
    private View icon;


    public ButtonIcon(Context context)
    {
        super(context);

        icon = new View(getContext());
        addView(icon);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(Device.dpToPx(49), Device.dpToPx(33));
        // Centres by margins: a 126 px cell with an icon 98 px wide gets a left margin of 14;
        // params must hold exact pixel sizes.
        iconParams.setMargins((params.width - iconParams.width) / 2, (params.height - iconParams.height) / 2, 0, 0);
        icon.setLayoutParams(iconParams);
    }

    @Override
    public void setBackgroundResource(int resid)
    {
        // The drawable goes to the inner icon, and the cell itself is left transparent.
        setBackgroundColor(Color.TRANSPARENT);
        icon.setBackgroundResource(resid);
    }
}
