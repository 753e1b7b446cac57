/*
 * Sets up the app's main window and its hardware connection. onCreate draws a scaled background,
 * places the title, menu and scene fragments in their three frames, and registers a software
 * profile with the XHL library. It then starts device enumeration. When the ARCOLIS_PREFS flag
 * AUTO_CONNECT is set, a one-shot enumerate callback looks for the device whose UID an earlier
 * onDestroy stored under DEVICE_UID, gives it to DMXManager and opens it, with a progress dialog
 * shown in the meantime. onDestroy writes the loaded show name and the device UID back to those
 * preferences, may save the show, stops DMX, closes the device and destroys the XHL instance.
 */
package com.gartaro.arcolis.graphics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Display;
import android.view.KeyEvent;

import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.ShowManager;
import com.gartaro.arcolis.core.managers.dmx.DMXManager;
import com.gartaro.arcolis.graphics.channelsManager.colorWheelScreen.ColorWheelScreen;
import com.gartaro.arcolis.graphics.menu.MenuFragment;
import com.gartaro.arcolis.graphics.menu.TitleFragment;
import com.gartaro.arcolis.graphics.sceneScreen.SceneScreenFragment;
import com.gartaro.arcolis.permissions.PermissionsManager;
import com.gartaro.arcolis.voiceRecognition.VoiceRecognition;
import com.gartaro.xhl.CallBackEnumerate;
import com.gartaro.xhl.DeviceStateChangeListener;
import com.gartaro.xhl.XHL;
import com.gartaro.xhl.XHL_Bus;
import com.gartaro.xhl.XHL_Device;
import com.gartaro.xhl.XHL_SoftwareProfile;
import com.gartaro.xhl.XHL_System;

import java.util.ArrayList;

public class ActivityFragment extends Activity
{
    /**
     * Tag of the fragment held in main_frame; onCreate adds the scene screen only when no fragment
     * carries this tag yet.
     */
    public static String TAG_MAIN_CONTAINER = "MAIN_CONTAINER";
    private PermissionsManager permissionsManager;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setBackground();

        setContentView(R.layout.activity_fragment);

        // Add the title, menu and content fragments if they are not already there
        TitleFragment title = (TitleFragment) getFragmentManager().findFragmentByTag(TitleFragment.TAG);
        // After the activity is recreated, findFragmentByTag returns the fragments restored from
        // savedInstanceState, so each check adds its fragment only when it is missing; adding it
        // unconditionally would stack duplicates in the same frame.
        if (title == null)
        {
            title = new TitleFragment();
            getFragmentManager().beginTransaction().add(R.id.title_frame, title, TitleFragment.TAG).commit();
        }

        MenuFragment menu = (MenuFragment) getFragmentManager().findFragmentByTag(MenuFragment.TAG);
        if (menu == null)
        {
            menu = new MenuFragment();
            getFragmentManager().beginTransaction().add(R.id.foot_frame, menu, MenuFragment.TAG).commit();
        }

        if ((getFragmentManager().findFragmentByTag(TAG_MAIN_CONTAINER)==null))
        {
            SceneScreenFragment screen = new SceneScreenFragment();
            getFragmentManager().beginTransaction().add(R.id.main_frame, screen, TAG_MAIN_CONTAINER).commit();
        }

        // Set software profile
        final Context context = this;
        // The profile is registered before enumerate is called further down, so the enumeration
        // runs with these answers; only the DasNet and DasUsb bus types report support.
        XHL.libXHW().setSoftware(XHL.XHL_SoftwareCode.XHL_SC_Arcolis,"Arcolis", new XHL_SoftwareProfile()
        {
            @Override
            protected Context getContext()
            {
                return context;
            }

            @Override
            protected UsbManager getUsbManager()
            {
                // Looked up from the activity on each call rather than kept in a field.
                return (UsbManager) getSystemService(Context.USB_SERVICE);
            }

            @Override
            protected boolean enumerateUsedDevice()
            {
                return true;
            }

            @Override
            protected boolean shouldBeDeletedByXHL()
            {
                return false;
            }

            @Override
            protected boolean updateDeviceListOnManualChange(XHL_Bus.BusType _BusType)
            {
                return true;
            }

            @Override
            protected boolean getBusSupport(XHL_Bus.BusType _BusType)
            {
                if (XHL_Bus.BusType.BT_DasNet == _BusType) return true;
                if (XHL_Bus.BusType.BT_DasUsb == _BusType) return true;

                return false;
            }

            @Override
            protected boolean shouldPerformLocaldatabaseNapTest()
            {
                return true;
            }

            @Override
            protected boolean shouldPerformServerDataBaseNapTest()
            {
                return true;
            }

            @Override
            protected boolean canPartialOpenWrongDongleDevice()
            {
                return false;
            }

            @Override
            protected boolean enumerateCloseAllDevices()
            {
                return false;
            }

            @Override
            protected boolean enumerateWrongNapDevice()
            {
                return false;
            }

        });


        // Set assetManager
        XHL_System.setAssetManager(this.getAssets());

        // Check for an auto-connect/apply previous state
        SharedPreferences s = getSharedPreferences("ARCOLIS_PREFS", Context.MODE_PRIVATE);
        // AUTO_CONNECT defaults to false, so with no stored preference no dialog appears and no
        // reconnection is tried, though enumeration below still runs.
        if(s.getBoolean("AUTO_CONNECT", false))
        {
            // Display progress dialog during last device connection
            final ProgressDialog dialog = new ProgressDialog(this);
            // Not cancelable, so it closes only through the dismiss calls in the callbacks below.
            dialog.setCancelable(false);
            dialog.setMessage("Try to connect last device.");
            dialog.show();

            // Listen to enumerate end
            XHL.libXHW().addCallBackEnumerate(new CallBackEnumerate()
            {
                // The callback removes itself first, so a later enumeration does not try to
                // reconnect again; it then walks the whole device list and acts on every device
                // whose UID matches DEVICE_UID, ignoring case.
                @Override
                public void OnEndEnumerate(XHL.XHL_ErrorCode errorCode)
                {
                    // Stop listening to enumerate changes
                    XHL.libXHW().removeCallBackEnumerate(this);

                    // Retrieve device
                    for (int i = 0; i < XHL.libXHW().getDeviceCount(); i++)
                    {
                        final XHL_Device curentDevice = XHL.libXHW().getDevice(i);
                        if (curentDevice.getUID().equalsIgnoreCase(getSharedPreferences("ARCOLIS_PREFS", Context.MODE_PRIVATE).getString("DEVICE_UID", "")))
                        {

                            // Set before open is called, so DMXManager already holds the device;
                            // the state listener and a failed open then replace or clear this
                            // value.
                            DMXManager.getInstance().setDeviceConnected(curentDevice);

                            // Set device ReadyChange
                            curentDevice.addDeviceStateChangeListener(new DeviceStateChangeListener()
                            {
                                // DSOpen and DSCommunicationOpen_NotInitialised both count as
                                // connected, while DSClosed and any other state clear the
                                // connection; every state change also dismisses the dialog.
                                @Override
                                public synchronized void onDeviceStateChange(
                                    XHL_Device _Device,
                                    XHL_Device.DeviceState _OldState,
                                    XHL_Device.DeviceState _NewState)
                                {

                                    // Check here the new state
                                    if (_NewState == XHL_Device.DeviceState.DSOpen || _NewState == XHL_Device.DeviceState.DSCommunicationOpen_NotInitialised)
                                    {
                                        DMXManager.getInstance().setDeviceConnected(_Device);
                                    }
                                    else if (_NewState == XHL_Device.DeviceState.DSClosed)
                                    {
                                        DMXManager.getInstance().setDeviceConnected(null);
                                    }
                                    else
                                    {
                                        // Unmanaged device state
                                        DMXManager.getInstance().setDeviceConnected(null);
                                    }

                                    dialog.dismiss();
                                }
                            });

                            // Open the device
                            if (!curentDevice.open())
                            {
                                // Unknown error: the unopened device is not kept as connected.
                                DMXManager.getInstance().setDeviceConnected(null);
                                dialog.dismiss();
                            }
                        }
                    }

                    // Reached once the device list has been walked, whether or not a device
                    // matched.
                    dialog.dismiss();
                }

                @Override
                public void OnDeviceFound(XHL_Bus.SupportState _Support, String _Name, String _UID){}

                @Override
                public void OnBusError(XHL_Bus.BusType _Type, XHL.XHL_ErrorCode _Error){}
            });
        }


        // Enumerate
        XHL.libXHW().enumerate();

        //Permission check
        permissionsManager = new PermissionsManager(this);
        // Runs after enumeration has been started, not before it.
        permissionsManager.checkPermission();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // The screen width and height swap with orientation, so the background is scaled and
        // cropped again for the new size.
        setBackground();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The colour wheel shown started the recognition: it takes the first colour named
        if (requestCode == VoiceRecognition.VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK)
        {
            // VoiceRecognition turns the recognizer's match list into RGB shorts; only a result
            // with exactly three values is passed to the colour wheel found by its tag inside
            // main_frame.
            ArrayList<Short> rgb = new VoiceRecognition(this).getShortOfMatches(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS));
            ColorWheelScreen wheel = (ColorWheelScreen) findViewById(R.id.main_frame).findViewWithTag(ColorWheelScreen.TAG);
            if (rgb != null && rgb.size() == 3)
                wheel.setColorFromRGB(rgb);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // With an empty fragment back stack, Back moves the task to the background instead of
        // finishing the activity, so onDestroy and its saving are not run by this key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (getFragmentManager().getBackStackEntryCount() == 0))
        {
            moveTaskToBack(true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        //Store current load file
        SharedPreferences.Editor prefsEditor = getSharedPreferences("ARCOLIS_PREFS", Context.MODE_PRIVATE).edit();
        // Only the file name is stored, not its path, and each put is committed on its own.
        if(ShowManager.getInstance().loadedFile != null)
            prefsEditor.putString("LAST_FILE_LOADED", ShowManager.getInstance().loadedFile.getName()).commit();

        // Save the loaded show when AUTO_SAVE is on
        if(ShowManager.getInstance().loadedFile != null && getSharedPreferences("ARCOLIS_PREFS", Context.MODE_PRIVATE).getBoolean("AUTO_SAVE", false))
            ShowManager.getInstance().saveFile();


        // With no connected device nothing is written, so the UID stored earlier stays for the
        // next auto-connect.
        if (DMXManager.getInstance().getDeviceConnected() != null)
        {
            //Register the device's UID to allow auto-reconnect
            prefsEditor.putString("DEVICE_UID", DMXManager.getInstance().getDeviceConnected().getUID()).commit();

            // Stop Arcolis
            DMXManager.getInstance().stop();

            // Close device
            if (DMXManager.getInstance().getDeviceConnected().isOpen())
            {
                // close is called only on a device that is still open.
                DMXManager.getInstance().getDeviceConnected().close();
            }
        }

        // Free memory
        XHL.destroyInstance();
    }

    /**
     * Fills the window background with the bck drawable, scaled and centre-cropped to the screen.
     * The scale brings the bitmap's side along the screen's longer axis to that axis's length. If
     * the scaled bitmap ends up narrower or shorter than the screen on the other axis, the window
     * background is left as it was.
     */
    private void setBackground()
    {
        // Keep the screen dimensions
        Display display = getWindowManager().getDefaultDisplay();
        Point screenDimension = new Point();
        display.getSize(screenDimension);
        // Kept as doubles so the scale division below is not integer division.
        double screenWidth = screenDimension.x, screenHeight = screenDimension.y;


        // Open a bitmap
        Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bck);

        // Keep the bitmap dimensions
        double bitmapWidth = sourceBitmap.getWidth(), bitmapHeight = sourceBitmap.getHeight();


        // Compute the scale factor to apply on the bitmap according the screen
        double scale = ((screenHeight > screenWidth) ? screenHeight : screenWidth) / ((screenHeight > screenWidth) ? bitmapHeight : bitmapWidth);


        // Apply scale factor on the bitmap
        bitmapWidth = bitmapWidth * scale;
        // For example, a 1080x1920 screen and a 1000x1000 bitmap: height is the longer axis, so
        // scale = 1920/1000 = 1.92 and the bitmap becomes 1920x1920.
        bitmapHeight = bitmapHeight * scale;


        // Create a scaled bitmap compatible with the screen dimensions
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) bitmapWidth, (int) bitmapHeight, true);


        // Crop the result bitmap
        int x = (int) ((bitmapWidth / 2) - (screenWidth / 2));
        // Offsets centre the crop; in the 1080x1920 example x = 960 - 540 = 420 and y = 960 - 960
        // = 0.
        int y = (int) ((bitmapHeight / 2) - (screenHeight / 2));


        //Check dimensions
        if (x + screenWidth <= scaledBitmap.getWidth() && y + screenHeight <= scaledBitmap.getHeight())
        {
            // Reached only when the crop fits inside the scaled bitmap on both axes; a bitmap
            // narrower than the screen gives a negative x and fails the check above.
            Bitmap finalBitmap = Bitmap.createBitmap(scaledBitmap, x, y, (int) screenWidth, (int) screenHeight);

            getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), finalBitmap));
        }
    }
}
