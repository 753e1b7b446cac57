package com.gartaro.arcolis.graphics.bitmapGenerator;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a dark grey border and sizes itself to a 5:4 frame that follows the screen orientation.
 */
public class BitmapView extends View
{
    private static final float RATIO_HEIGHT_WIDTH = 0.8f;

    private static final float RATIO_WIDTH_HEIGHT = 1.25f;

    private Paint paint;

    public BitmapView(Context context)
    {
        super(context);

        paint = new Paint();

        paint.setAntiAlias(true);
    }



    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(Color.DKGRAY);

        paint.setStrokeWidth(5);

        // The stroke is centred on the view's edges, so part of the 5 px line falls outside the
        // bounds.
        canvas.drawRect(0,0,this.getWidth(),this.getHeight(), paint);
    }



    /**
     * Redefine the dimensions of the view (image).
     * The view always respects the ratio 1.25 (width/height) if we are in landscape
     * and 0.8 (height/width) if we are in portrait.
     *
     * @param widthMeasureSpec measureSpec (pixels) for width of the view
     * @param heightMeasureSpec measureSpec (pixels) for height of the view
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width  = MeasureSpec.getSize(widthMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);

        int orientation = this.getResources().getConfiguration().orientation;

        // In landscape the height is kept and the width derived: 400 high gives 500 wide. In
        // portrait the width is kept: 500 wide gives 400 high.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            width  = (int)(RATIO_WIDTH_HEIGHT * height);

        }
        else
        {
            height = (int)(RATIO_HEIGHT_WIDTH * width);
        }

        // Both sizes are forced to EXACTLY, so super.onMeasure keeps the derived pair as it is.
        width  = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(width,height);
    }
}
