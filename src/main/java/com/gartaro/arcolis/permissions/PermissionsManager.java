package com.gartaro.arcolis.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

/**
 * Asks at run time for the dangerous permissions that the manifest declares: reading and writing
 * the external storage, where the shows are kept.
 */
public class PermissionsManager
{
    private static final int REQUEST_CODE = 1;

    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private Activity activity;

    public PermissionsManager(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * Requests the permissions that are not granted yet. Before Android 6 they are granted at
     * install, so nothing is asked.
     */
    public void checkPermission()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;

        ArrayList<String> missing = new ArrayList<String>();

        for (String permission : PERMISSIONS)
        {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }

        if (!missing.isEmpty())
            activity.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }
}
