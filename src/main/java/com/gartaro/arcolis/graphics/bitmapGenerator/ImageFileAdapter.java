/*
 * Lists the image files and visible folders of one current folder for a list view, with an extra
 * first row that holds the parent-folder button. Row i from 1 up maps to entry i - 1 of the
 * filtered listing, which is read from disk again on each call, so getCount, getItem and the row
 * views agree only while the folder's contents stay the same. The folder starts at external
 * storage and changes only through contentOfFolder or setRootPath.
 */
package com.gartaro.arcolis.graphics.bitmapGenerator;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gartaro.androidaddons.tools.Device;

import java.io.File;

public class ImageFileAdapter extends BaseAdapter
{
    private FileFilterImage filter;

    private File rootPath;

    private Context context;

    private AbsListView.LayoutParams l_view;


    public ImageFileAdapter(Context c_)
    {
        rootPath = Environment.getExternalStorageDirectory();

        context = c_;

        filter = new FileFilterImage();
    }



    @Override
    public int getCount()
    {
        // Adds one for the button row. The folder is listed again on every call, so the count
        // follows changes on disk; a folder that cannot be read lists nothing.
        String[] files = rootPath.list(filter);
        return (files == null ? 0 : files.length) + 1;
    }



    @Override
    public Object getItem(int position)
    {
        // Position 0 is the button row, not a file, so it yields null, as does any position past
        // the last entry.
        if(position < 1 || position >= this.getCount())
            return null;

        return rootPath.list(filter)[position -  1];
    }



    @Override
    public long getItemId(int position)
    {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageFileAdapterView v = null;

        if(convertView instanceof ImageFileAdapterView)
            v = (ImageFileAdapterView)convertView;

        if(v == null)
        {
            v = new ImageFileAdapterView(context,this);

            // Each row is 55 dp tall and as wide as the parent's layout width, which is applied
            // again on every call.
            l_view = new AbsListView.LayoutParams(parent.getLayoutParams().width, Device.dpToPx(55));
        }

        l_view.width  = parent.getLayoutParams().width;

        v.setLayoutParams(l_view);

        v.setPosition(position);

        return v;
    }




    public void contentOfFolder(File file)
    {
        if(file.isDirectory())
        {
            // File.compareTo compares pathnames as text, so any folder whose path sorts at or
            // after the external storage path is accepted, and others are ignored.
            if(file.compareTo(Environment.getExternalStorageDirectory()) > -1)
                rootPath = file;
        }
    }



    public File getRootPath()
    {
        return rootPath;
    }



    public void setRootPath(String rootPath_)
    {
        File f = new File(rootPath_);

        // Any existing path is accepted here, file or folder, with no comparison against the
        // storage root.
        if(f.exists())
            rootPath = f;
    }



    public FileFilterImage getFileFilter()
    {
        return filter;
    }
}
