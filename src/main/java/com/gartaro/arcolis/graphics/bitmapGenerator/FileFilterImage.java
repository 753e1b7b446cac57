package com.gartaro.arcolis.graphics.bitmapGenerator;

import java.io.File;
import java.io.FilenameFilter;

/**
 * This is a file list filter that only displays visible folders or files that can be used as images (jpg, jpeg and bmp extensions)
 */
public class FileFilterImage implements FilenameFilter
{

    @Override
    public boolean accept(File dir, String filename)
    {
        File f=new File(dir+"/"+filename);

        // The extension checks are case-sensitive, so a name ending in ".JPG" is not accepted by
        // them.
        if(filename.endsWith(".jpg"))
        {
            return true;
        }

        if(filename.endsWith(".jpeg"))
        {
            return true;
        }

        if(filename.endsWith(".bmp"))
        {
            return true;
        }

        // Image names return before this check, so a hidden image still passes. Only directories
        // are checked for being hidden.
        if(f.isDirectory() && !f.isHidden())
        {
            return true;
        }

        return false;
    }
}
