/*
 * A horizontal layout that holds a single text view filling it, with the text right-aligned,
 * vertically centred and given 5dp of right padding. setTextSize and setText pass their arguments
 * straight to that inner text view, so callers set this view's text as they would on a TextView.
 */
package com.gartaro.arcolis.graphics.editScreen;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartaro.androidaddons.tools.Device;

/**
 * Vue pour l'affiche du temps d'une etape
 */
public class TimeView extends LinearLayout
{
    private TextView text;

    /**
     * Constructeur 
     */
    public TimeView(Context context)
    {
        super(context);
        
        this.setOrientation(LinearLayout.HORIZONTAL);
        
        //cree la vue affiche le texte
        text = new TextView(context);
        text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        text.setPadding(0, 0, Device.dpToPx(5), 0);
        this.addView(text);
    }
    
    public void setTextSize(int unit, int size)
    {
        text.setTextSize(unit, size);
    }
    
    public void setText(CharSequence s)
    {
        text.setText(s);
    }
}
