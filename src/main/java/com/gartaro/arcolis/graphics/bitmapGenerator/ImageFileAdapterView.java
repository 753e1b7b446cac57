/*
 * Draws one row of the image-file list. setPosition must run before drawing: for rows from 1 it
 * resolves the File for that entry in the adapter's current folder, and onDraw uses it to choose
 * between the folder and file icons. Row 0 draws the parent-folder button and the current path.
 * Other rows draw a tree connector, the icon and the entry name. The icon bitmaps and rectangles
 * are static, so every row shares them.
 */
package com.gartaro.arcolis.graphics.bitmapGenerator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.graphics.components.list.ArcolisAdapterView;

import java.io.File;

public class ImageFileAdapterView extends ArcolisAdapterView
{
    /**
     * The three static rectangles are built the first time a non-button row is drawn, from that
     * row's height, and reused by every later row, so they assume all rows are equally tall.
     */
    private static Rect folderRect;

    private static Rect fileRect;

    private static Rect treeRect;

    private static Bitmap folderBitmap;

    private static Bitmap fileBitmap;

    private static Bitmap treeBitmap;

    private File file;

    private ImageFileAdapter adpater;

    private Rect rectButton;

    private Bitmap button;


    @SuppressWarnings("unused")
    private ImageFileAdapterView(Context context)
    {
        super(context);
    }



    public ImageFileAdapterView(Context context, ImageFileAdapter adapter)
    {
        super(context);

        adpater = adapter;

        // Each constructor decodes the three icons again into the static fields that all rows
        // share, while the parent button bitmap belongs to each instance.
        treeBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.project_tree);

        folderBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.project_folder);

        fileBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.project_icon);

        rectButton = new Rect();

        button = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_parent_folder);
    }



    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if(position == 0) // Special treatment of the first element that is the button that permit to get the parent directory
        {
            // A 49 by 33 button sits 20 from the left edge, centred vertically. All sizes go
            // through Device.dpToPx.
            rectButton.set(Device.dpToPx(20),
                    (this.getHeight() - Device.dpToPx(33)) / 2,
                    Device.dpToPx(20) + Device.dpToPx(49),
                    this.getHeight() / 2 + Device.dpToPx(33) / 2);

            canvas.drawBitmap(button, null, rectButton, null);

            paint.setColor(Color.WHITE);

            paint.setTextSize(Device.dpToPx(18));

            // Display the current path next to the parent button
            canvas.drawText(BitmapGeneratorFragment.getPath(), rectButton.right + Device.dpToPx(10), (this.getHeight() + (int) paint.getTextSize()) / 2, paint);
        }
        else //  the other children
        {
            // The connector is 11 by 26, 35 from the left and centred vertically. For example, if
            // dpToPx returned its argument unchanged and the row were 55 tall, the rectangle would
            // be left 35, top (55 - 26) / 2 = 14, right 46, bottom 40.
            if (treeRect == null)
                treeRect = new Rect(Device.dpToPx(35),
                        (this.getHeight() - Device.dpToPx(26)) / 2,
                        Device.dpToPx(11) + Device.dpToPx(35),
                        Device.dpToPx(26) + (this.getHeight() - Device.dpToPx(26)) / 2);

            canvas.drawBitmap(treeBitmap, null, treeRect, paint);

            if (fileRect == null)
                fileRect = new Rect(Device.dpToPx(55),
                        (this.getHeight() - Device.dpToPx(19)) / 2,
                        Device.dpToPx(15) + Device.dpToPx(55),
                        Device.dpToPx(19) + (this.getHeight() - Device.dpToPx(19)) / 2);

            if (folderRect == null)
                folderRect = new Rect(Device.dpToPx(55),
                        (this.getHeight() - Device.dpToPx(15)) / 2,
                        Device.dpToPx(19) + Device.dpToPx(55),
                        Device.dpToPx(15) + (this.getHeight() - Device.dpToPx(15)) / 2);

            // file is set by setPosition and is non-null for rows from 1, the only rows that reach
            // this branch.
            if(file.isDirectory())
            {
                canvas.drawBitmap(folderBitmap, null, folderRect, paint);
            }
            else
            {
                canvas.drawBitmap(fileBitmap, null, fileRect, paint);
            }

            paint.setTextSize(Device.dpToPx(18));

            paint.setColor(Color.WHITE);

            // The name is read from a new listing at index position - 1, the same mapping as the
            // adapter's getItem, and drawn at 90 dp so it starts past the icons, which end at 74
            // dp.
            canvas.drawText("" + adpater.getRootPath().list(adpater.getFileFilter())[position - 1],
                    Device.dpToPx(90),
                    Device.dpToPx(35),
                    paint);
        }
    }



    @Override
    public void setPosition(int position_)
    {
        // Row 0 gets no File. A reused view keeps the File from its previous row, which the button
        // branch of onDraw never reads.
        if(position_ >= 1)
            file = new File(adpater.getRootPath() + "/" + adpater.getRootPath().list(adpater.getFileFilter())[position_ - 1]);

        super.setPosition(position_);
    }

}
