package com.gartaro.arcolis.graphics.fileScreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.ShowManager;
import com.gartaro.arcolis.graphics.components.list.ArcolisAdapterView;

/**
 * Represents a row of the file list.
 */
public class FileAdapterView extends ArcolisAdapterView {

	/**
     * Icon.
     */
    static private Bitmap projectFolder;

    /**
     * Icon for tree project.
     */
    static private Bitmap projectTree;

    /**
     * Project's icon.
     */
    static private Bitmap projectIcon;

    /**
     * Bounds of the folder icon.
     */
    private Rect rectFolder;

    /**
     * Bounds of the tree icon.
     */
    private Rect rectTree;

    /**
     * Bounds of the project icon.
     */
    private Rect rectProject;

    /**
     * Creates the view and loads its icons.
     *
     * @param context Enclosing context.
     */
    public FileAdapterView(Context context){
        super(context);

        // The icons are kept in static fields shared by all rows.
        projectFolder = BitmapFactory.decodeResource(getResources(), R.drawable.project_folder);
        projectTree = BitmapFactory.decodeResource(getResources(), R.drawable.project_tree);
        projectIcon = BitmapFactory.decodeResource(getResources(), R.drawable.project_icon);

        this.rectFolder = new Rect();
        this.rectTree = new Rect();
        this.rectProject = new Rect();
    }

    /**
     * Draws the header row or a file row depending on the position.
     *
     * @param canvas The canvas on which the background will be drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Position 0 is the header row showing the file count. Any other position draws file
        // position-1.
        if(position == 0){

            paint.setColor(Color.WHITE);
            paint.setTextSize(Device.dpToPx(18));

            // The folder icon is 38 wide and 29 high, 15 from the left and vertically centred.
            // Example: with a height of 55 and dpToPx returning its input, top is (55-29)/2 = 13
            // and bottom is 42.
            rectFolder.set(Device.dpToPx(15),
                    (getHeight()-Device.dpToPx(29))/2,
                    Device.dpToPx(15) + Device.dpToPx(38),
                    (getHeight()-Device.dpToPx(29))/2 + Device.dpToPx(29));
            canvas.drawBitmap(projectFolder, null, rectFolder, paint);
            // The first branch takes 0, so the second handles exactly one file. Larger counts are
            // prefixed with the number.
            int fileNumber = ShowManager.getInstance().getFiles().size();
            if(fileNumber == 0)      canvas.drawText(getResources().getString(R.string.NO_FILE_AVAILABLE), Device.dpToPx(65), Device.dpToPx(35), paint);
            else if(fileNumber <= 1) canvas.drawText(getResources().getString(R.string.ONE_FILE_AVAILABLE), Device.dpToPx(65), Device.dpToPx(35), paint);
            else                     canvas.drawText((ShowManager.getInstance().getFiles().size()) + " " + getResources().getString(R.string.FILES_AVAILABLE), Device.dpToPx(65), Device.dpToPx(35), paint);
        }

        else{

            // Tree and project icons sit side by side at x 35 and 55. Each is vertically centred
            // the same way as the header icon.
            rectTree.set(Device.dpToPx(35),
                    (getHeight()-Device.dpToPx(26))/2,
                    Device.dpToPx(35) + Device.dpToPx(11),
                    (getHeight()-Device.dpToPx(26))/2 + Device.dpToPx(26));
            canvas.drawBitmap(projectTree, null, rectTree, paint);

            rectProject.set(Device.dpToPx(55),
                    (getHeight()-Device.dpToPx(19))/2,
                    Device.dpToPx(55) + Device.dpToPx(15),
                    (getHeight()-Device.dpToPx(19))/2 + Device.dpToPx(19));
            canvas.drawBitmap(projectIcon, null, rectProject, paint);

            paint.setTextSize(Device.dpToPx(18));
            paint.setColor(Color.WHITE);

            // position-1 skips the header row.
            canvas.drawText(ShowManager.getInstance().getFiles().get(position-1).getName(),
                    Device.dpToPx(80), Device.dpToPx(35), paint);
            paint.setColor(Color.GRAY);
            paint.setTextSize(Device.dpToPx(16));

            // The size is drawn 80 from the right edge in smaller gray text, converted from the
            // byte length through bytes2kb.
            canvas.drawText(ShowManager.getInstance().bytes2kb(ShowManager.getInstance().getFiles().get(position-1).length()),
                    getWidth()-Device.dpToPx(80), Device.dpToPx(35), paint);
        }
    }
}
