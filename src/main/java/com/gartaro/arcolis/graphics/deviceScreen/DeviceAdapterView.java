/*
 * Draws one row of the device list and handles its touches. Row 0 draws a header with the device
 * count. Other rows draw a check box, a device-type icon, a name and a UID, and, when selected,
 * write and read buttons. Tapping write starts a worker thread that builds an XHL_CsaShow from the
 * scenes, steps and fixture patch, attaches the loaded show file, and sends it to the device,
 * while library progress callbacks update the shared ProgressDialog on the UI thread. Tapping read
 * fetches the stored show file from the device and hands it to ShowManager.
 */
package com.gartaro.arcolis.graphics.deviceScreen;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.Toast;

import com.gartaro.androidaddons.dialogs.AlertDialogFragment;
import com.gartaro.androidaddons.tools.Device;
import com.gartaro.androidaddons.tools.ImageTool;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.error.Error;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.managers.ShowManager;
import com.gartaro.arcolis.core.managers.dmx.DMXManager;
import com.gartaro.arcolis.core.objects.Fixture;
import com.gartaro.arcolis.core.objects.SSLChannel;
import com.gartaro.arcolis.core.objects.Scene;
import com.gartaro.arcolis.core.objects.Step;
import com.gartaro.arcolis.graphics.components.list.ArcolisAdapterView;
import com.gartaro.xhl.CallBackOnProgressCsa;
import com.gartaro.xhl.XHL;
import com.gartaro.xhl.XHL_ByteArray;
import com.gartaro.xhl.XHL_CsaScene;
import com.gartaro.xhl.XHL_CsaShow;
import com.gartaro.xhl.XHL_CsaStep;
import com.gartaro.xhl.XHL_Device;
import com.gartaro.xhl.XHL_FirmwareChannel;
import com.gartaro.xhl.XHL_FirmwareManagementInterface;
import com.gartaro.xhl.XHL_IStream;
import com.gartaro.xhl.XHL_SceneIndex;
import com.gartaro.xhl.XHL_StreamBuffer;
import com.gartaro.xhl.XHL_TimeTrigger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class DeviceAdapterView extends ArcolisAdapterView  implements CallBackOnProgressCsa{

	private DeviceAdapter 		adapter;
	/**
	 * These rectangles are set in onDraw and hit-tested in onTouchEvent, so touch areas follow the
	 * last drawn layout.
	 */
	private Rect 				rectWrite, rectRead, rectCheck, rectHeaderIcon;
	private Bitmap 				sa_check, sa_uncheck, boutonbar_standalone, button_sa_save,
								sa_stick_device, sa_stick3_device, sa_box_device;
	/**
	 * This icon is shared by every row, and each constructor decodes it again.
	 */
	private static Bitmap 		saIconDevice;
	private Context 			context;
	/**
	 * Each row has one dialog, which it reuses for both write and read and updates from progress
	 * callbacks.
	 */
	private ProgressDialog 		progressDialog;
	/**
	 * This rectangle is created once, on the first draw of a device row, and keeps that row height
	 * afterwards.
	 */
	private Rect 				rectIcon;
	/**
	 * This holds the last DAS-settings name drawn, so the row keeps showing it when DAS settings
	 * are later absent.
	 */
	private String 				deviceName = null;

	private DeviceAdapterView(Context context) {
		super(context);
	}

	/**
	 * Each row decodes its own copies of the bitmaps.
	 */
	public DeviceAdapterView(Context context, DeviceAdapter adapter) {
		super(context);

		saIconDevice = BitmapFactory.decodeResource(getResources(), R.drawable.sa_icon_devices);
		this.context = context;
		this.adapter = adapter;
		rectWrite = new Rect();
		rectRead = new Rect();
		rectCheck = new Rect();
		rectHeaderIcon = new Rect();
		sa_check = BitmapFactory.decodeResource(getResources(), R.drawable.sa_checked);
		sa_uncheck = BitmapFactory.decodeResource(getResources(), R.drawable.sa_uncheck);
		boutonbar_standalone = BitmapFactory.decodeResource(getResources(), R.drawable.boutonbar_standalone);
		button_sa_save = BitmapFactory.decodeResource(getResources(), R.drawable.button_sa_save);
		sa_stick_device = BitmapFactory.decodeResource(getResources(), R.drawable.sa_stick_device);
		sa_stick3_device = BitmapFactory.decodeResource(getResources(), R.drawable.sa_stick3_device);
		sa_box_device = BitmapFactory.decodeResource(getResources(), R.drawable.sa_box_device);
		progressDialog = new ProgressDialog(context);
	}

	public void onDraw(Canvas c) {
		super.onDraw(c);
		
		// The adapter sets position through setPosition; row 0 is the header.
		if(position == 0){
			
			// The header icon is 29 x 32 dp, sits 10 dp from the left, and is centred vertically.
			rectHeaderIcon.set(Device.dpToPx(10), (getHeight() - Device.dpToPx(32)) / 2, Device.dpToPx(10) + Device.dpToPx(29), (getHeight() - Device.dpToPx(32)) / 2 + Device.dpToPx(32));
			c.drawBitmap(saIconDevice, null, rectHeaderIcon, paint);
			
			paint.setTextSize(Device.dpToPx(18));
			paint.setColor(Color.WHITE);
			
			DMXManager.getInstance().getNetworkName();
						
			// The header picks its text by count: 0 shows NO_DEVICES, 1 shows ONE_DEVICE, and 3
			// shows "3 " plus MORE_DEVICES.
			if(XHL.libXHW().getDeviceCount() == 0)
				c.drawText(getResources().getString(R.string.NO_DEVICES), Device.dpToPx(65), Device.dpToPx(35), paint);
			else if (XHL.libXHW().getDeviceCount() == 1)
				c.drawText(getResources().getString(R.string.ONE_DEVICE), Device.dpToPx(65), Device.dpToPx(35), paint);
			else
				c.drawText(XHL.libXHW().getDeviceCount()+" "+getResources().getString(R.string.MORE_DEVICES), Device.dpToPx(65), Device.dpToPx(35), paint);
			
			
		}else{
			
			if(XHL.libXHW().getDeviceCount() > 0){
			
				XHL_Device device = (XHL_Device) adapter.getItem(position);
				
				// The adapter sets the selected state when the device state is DSOpen or
				// DSOpenPartial.
				if(isSelected()){
							
					// Two 49-wide slots sit at the right edge. With width w, write spans w - 118
					// to w - 69 and read spans w - 59 to w - 10. Both stay empty, and catch no
					// touch, until a selected row has been drawn.
					rectWrite.set(getWidth() - Device.dpToPx(49) * 2 - Device.dpToPx(20),
							(getHeight() - Device.dpToPx(33)) / 2, getWidth() - Device.dpToPx(49) * 2 - Device.dpToPx(20) 
							 + Device.dpToPx(49), (getHeight() - Device.dpToPx(33)) / 2 + Device.dpToPx(33));
					
					rectRead.set(getWidth() - Device.dpToPx(49) - Device.dpToPx(10), 
							(getHeight() - Device.dpToPx(33)) / 2, getWidth() - Device.dpToPx(49)
							- Device.dpToPx(10) + Device.dpToPx(49), (getHeight() - Device.dpToPx(33)) / 2 + Device.dpToPx(33));
					
					// The check box is 26 x 20 dp, 10 dp from the left, and centred vertically.
					rectCheck.set(Device.dpToPx(10), (getHeight() - Device.dpToPx(20)) / 2,
							Device.dpToPx(10) + Device.dpToPx(26), (getHeight() - Device.dpToPx(20)) / 2 + Device.dpToPx(20));
					
					c.drawBitmap(sa_check, null, rectCheck, paint);
					c.drawBitmap(boutonbar_standalone, null, rectWrite, paint);
					c.drawBitmap(button_sa_save, null, rectRead, paint);
				}else{
					rectCheck.set(Device.dpToPx(10), (getHeight() - Device.dpToPx(20)) / 2,
							Device.dpToPx(10) + Device.dpToPx(26), (getHeight() - Device.dpToPx(20)) / 2 + Device.dpToPx(20));	
	
					c.drawBitmap(sa_uncheck, null, rectCheck, paint);
				}
				
				// The device icon is 20 x 25 dp and starts 45 dp from the left.
				if(rectIcon == null)
				rectIcon = new Rect(Device.dpToPx(45), (getHeight() - Device.dpToPx(25)) / 2, Device.dpToPx(45) + Device.dpToPx(20), (getHeight() - Device.dpToPx(25)) / 2 + Device.dpToPx(25));
				
				if (device != null){
					
					// XHL_STICK3A gets the stick3 image, XHL_STICK1A and XHL_STICK1B get the stick
					// image, and any other type gets the box image.
					if(device.getDeviceTypeId() == XHL_Device.XHL_DeviceTypeId.XHL_STICK3A)
						c.drawBitmap(sa_stick3_device, null, rectIcon, paint);
					else if(device.getDeviceTypeId() == XHL_Device.XHL_DeviceTypeId.XHL_STICK1A || device.getDeviceTypeId() == XHL_Device.XHL_DeviceTypeId.XHL_STICK1B)
						c.drawBitmap(sa_stick_device, null, rectIcon, paint);
					else
						c.drawBitmap(sa_box_device, null, rectIcon, paint);
					
					paint.setTextSize(Device.dpToPx(18));
					paint.setColor(Color.WHITE);
					
					// Ethernet takes precedence over USB, and a device with neither gets no
					// prefix.
					String prefix = "";
					
					if(device.getInterface_Ethernet() != null)
						prefix = "WIFI:";
					else if(device.getInterface_Usb() != null)
						prefix = "USB:";
															
					// Without DAS settings, the row shows the cached name if one exists, otherwise
					// the device type name.
					if(device.getInterface_DasSettings() == null){
						
						if(deviceName != null)
						c.drawText(deviceName, Device.dpToPx(80), Device.dpToPx(25), paint);
						else
						c.drawText(""+device.getDeviceTypeName(), Device.dpToPx(80), Device.dpToPx(25), paint);
						
							
					}else{
						c.drawText(""+device.getInterface_DasSettings().getName(), Device.dpToPx(80), Device.dpToPx(25), paint);
						deviceName = device.getInterface_DasSettings().getName();
					}
					
					// The second line, in smaller text at 45 dp, shows the interface prefix
					// followed by the UID.
					paint.setTextSize(Device.dpToPx(13));
					c.drawText(prefix + device.getUID() ,Device.dpToPx(80), Device.dpToPx(45), paint);
					
				}
			}
		}
		
	}
	
	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
	 * has one, such as the UI thread.
	 */
	public void timerDelayRemoveView(long time, final DialogFragment dialog)
	  {
	      new Handler().postDelayed(new Runnable()
	      {
	          public void run()
	          {
	        	  dialog.dismiss();
	          }
	      }, time);
	  }
	

	public boolean onTouchEvent(MotionEvent event) {
			
		// The header row has no device, so it returns false and consumes no touch.
		final XHL_Device device = (XHL_Device) adapter.getItem(position);

		if(device == null)
		return false;
		
		// Every action inside the write rectangle is consumed, but only ACTION_UP starts the
		// write, and only while the device is open.
		if(device.isOpen() && rectWrite.contains((int)event.getX(), (int)event.getY())){
			
			if (event.getAction() == MotionEvent.ACTION_UP){

				progressDialog.setMessage(getResources().getString(R.string.STANDALONE_WRITE));
				progressDialog.show();
				// This view registers as the progress listener before the thread starts, so
				// writing progress shows in the dialog, and it is removed once the write ends.
				device.getInterface_DmxComputedStandAlone().addCallBackOnProgress(this);

				// Inside the Runnable, this refers to the Runnable, so the outer view is captured
				// here to remove the same listener it added.
				final DeviceAdapterView call = this;
				
				Thread thread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						// On failure, the alert shows the description of the Error code that
						// standAloneWriteFile set.
						if(!standAloneWriteFile(device))
						new AlertDialogFragment().show((Activity)getContext(), Error.getDescriptionError(Error.getError()));
						
						progressDialog.dismiss();
						device.getInterface_DmxComputedStandAlone().removeCallBackOnProgress(call);
					}
				});
				
				thread.start();
			}
			
			return true;
		}
		
		// The read button beside it reads the show back from the device the same way.
		if(device.isOpen() && rectRead.contains((int)event.getX(), (int)event.getY())){
			
			if (event.getAction() == MotionEvent.ACTION_UP){

				progressDialog.setMessage(getResources().getString(R.string.READ_FILE));
				progressDialog.show();
				
				Thread thread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						// The dialog is dismissed once the read returns, whatever its result.
						standAloneReadFile(device);
						progressDialog.dismiss();
					}
				});
				
				thread.start();
			}
			
			return true;
		}
		
		// An ACTION_DOWN counts as a tap when its x lies within 15 dp of either side of the icon;
		// y is not checked.
		if(event.getAction() == MotionEvent.ACTION_DOWN 
				&& event.getX() > rectIcon.left 
										- Device.dpToPx(15) 
				&& event.getX() < rectIcon.right 
										+ Device.dpToPx(15)){
			
			// Devices without firmware management return false, so the touch is not consumed.
			if(device.getInterface_FirmwareManagement() != null){
				
				// Assumes a device with firmware management also has DAS settings. The network
				// address is shown only for a device with an Ethernet interface (not a USB one).
				String name = "Name : " + device.getInterface_DasSettings().getName()
							  + (device.getInterface_Ethernet() != null ? "\n Adresse IP : " + device.getInterface_Ethernet().getLocalNetworkAddress().toString() : "")
							  + "\n Firmware ver. : " + XHL_FirmwareManagementInterface.BCDVersionToString(device.getInterface_FirmwareManagement().getDeviceFirmwareVersion())
							  + "\n Library ver : " + XHL_FirmwareManagementInterface.BCDVersionToString(device.getInterface_FirmwareManagement().getLibraryFirmareVersion(XHL_FirmwareChannel.XHL_FC_Stable));
				
				// The dialog lists the name, the network address for Ethernet devices, and the
				// device and stable library firmware versions decoded from BCD.
				new AlertDialogFragment().show((Activity)context, name);
			}else
				return false;
			
			return true;
			
		}
		
		
		// Touches outside every area fall back to the parent handling.
		return super.onTouchEvent(event);
	}
	
	
	
	/**
	 * Returns false with an Error code: -1 when no show file is loaded, -2 when reading that file
	 * fails, or the library's last error when writeShow fails.
	 */
	private boolean standAloneWriteFile(XHL_Device device){

		File loadedFile = ShowManager.getInstance().loadedFile;
		
		if(loadedFile == null){
			Error.setError(-1);
			return false;
		}
		
		// maxChannel is the highest 1-based channel used by any fixture. A fixture at 10 with 6
		// channels gives 15, and an empty patch gives 0.
		int maxChannel = 0;
		ArrayList<Fixture> fixtures = PatchManager.getInstance().getAllFixtures();
		for(int i = 0; i < fixtures.size(); i ++){
			Fixture f = fixtures.get(i);
			maxChannel = Math.max(maxChannel, f.getChannelsLocation()+f.getChannelsLenght()-1);
		}
	    
		XHL_CsaShow  CsaShow = new XHL_CsaShow(maxChannel);
		CsaShow.deleteAndCleanContents();

		// getIndexAndNext hands out successive scene slots from this index.
		XHL_SceneIndex indexScene = device.getInterface_DmxComputedStandAlone().createSceneIndex();

        // The counters run across the whole show, so device limits apply to totals, not to each
        // scene.
        int countPortTrigger = 0, countTimeTrigger = 0, countScene = 0;
        
        for (final Scene currentScene: ScenesManager.getInstance().getAllScenes() ) {
        	
            XHL_CsaScene CSAScene = new XHL_CsaScene(CsaShow);
            CSAScene.setName(currentScene.getName());
            // The loop value is narrowed to a short.
            short s = Integer.valueOf(currentScene.getLoop().intValue()).shortValue();
            CSAScene.setLoopCount(s);

            // The count rises before the check, so a scene gets its port while the count stays
            // within the device maximum.
            if((short) currentScene.getPort().getValue() != 0 )
            countPortTrigger ++;
            
            if(countPortTrigger <= device.getInterface_DmxComputedStandAlone().getMaxPortTriggerCount())
            CSAScene.setPortTriger((short) currentScene.getPort().getValue());

            for (XHL_TimeTrigger currentTimeTrigger: currentScene.getTimeTriggers()) {
            	
            	// Time triggers beyond the device maximum are dropped. With a maximum of 4, scenes
            	// holding 3 and 2 triggers keep 3 and 1.
            	countTimeTrigger ++;
            	if(countTimeTrigger <= device.getInterface_DmxComputedStandAlone().getMaxTimeTriggerCount())
                CSAScene.addTimeTriger(currentTimeTrigger);

            }

            for (Step currentStep: currentScene.getSteps()) {
            	
                XHL_CsaStep CSAStep = new XHL_CsaStep(CsaShow);
                // Fade and wait times are multiplied by 10, so a 2 becomes 20.
                CSAStep.setFadeTime(currentStep.getFadeTime() * 10);
                CSAStep.setWaitTime(currentStep.getWaitTime() * 10);

                // The patch is read again for each step.
                ArrayList<Fixture> fix = PatchManager.getInstance().getAllFixtures();

                for (Fixture currentFixture : fix ) {
                	ArrayList<Object> channelData = currentFixture.getDMXDataForStep(currentStep);

                    for ( int j = 0 ; j < channelData.size() -1 ; j ++ ) {
                    
                    	// Values go to zero-based addresses, so a fixture at channel 1 writes its
                    	// first value to address 0. Each entry must be a Short for the cast to
                    	// succeed.
                    	CSAStep.setValue(currentFixture.getChannelsLocation()-1+j, (Short)channelData.get(j));


                    }
                }
                
                CSAScene.addStep(CSAStep);


            }
            

            // A scene picture is optional and is requested as a 160 x 128 RGB_565 bitmap.
            File f = currentScene.getBitmapFile();
            Bitmap BMP = null;
            
            if(f != null)
            BMP = ImageTool.getBitmap(f.getPath(), 160, 128, Bitmap.Config.RGB_565);

            if(BMP != null){
            	
                byte[] imageBitmap = ImageTool.getByteOfBitmap(BMP);
            	XHL_ByteArray byteArray = new XHL_ByteArray();

                // The bitmap bytes are copied one by one into the library's byte array.
                for(int i = 0; i < imageBitmap.length; i++)	
                	byteArray.add(imageBitmap[i]);

                ((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                        // The runOnUiThread call is needed because this runs on the worker thread.
                        // The shown scene number is its 1-based place in the scene list.
                        progressDialog.setMessage("Convert image Scene_"+(ScenesManager.getInstance().getAllScenes().indexOf(currentScene)+1));
                    }
                });

                // The picture bytes reach the scene wrapped as a stream buffer inside an input
                // stream.
                XHL_StreamBuffer sBuffer = new XHL_StreamBuffer(byteArray);
                XHL_IStream iStream = new XHL_IStream(sBuffer);
                CSAScene.setPicture(iStream);
            }

            countScene ++;
            
            // Every scene is still built. Only scenes counted within the device maximum are
            // stored, and only those advance the index.
            if(countScene <= device.getInterface_DmxComputedStandAlone().getMaxSceneCount())
            CsaShow.setScene(indexScene.getIndexAndNext(), CSAScene);

        }

        // A second pass over the patch configures each fixture channel. A fixture at 10 with i = 2
        // reads the type at channel 12 and sets address 11.
        ArrayList<Fixture> fixtureList = PatchManager.getInstance().getAllFixtures();

        for(int j = 0; j < fixtureList.size();j++) {

            Fixture fix = fixtureList.get(j);

            for(int i = 0; i < fix.getChannelsLenght() ;i++){
            	
            	int type = fix.getTypeAtLocation(fix.getChannelsLocation()+i);
                int addr = fix.getChannelsLocation()+i-1;

                // only these channel types fade and act as dimmers on the device
                switch (type) {
                    case SSLChannel.RED:
                    case SSLChannel.GREEN:
                    case SSLChannel.BLUE:{
                    	CsaShow.channelSetting(addr).setFade(true);
                    	CsaShow.channelSetting(addr).setDimmer(true);
                    	CsaShow.channelSetting(addr).setChannelType(type);
                        break;
                    }
                    // Same settings as RED to BLUE. Type is DIMMER here, so the constant matches it.
                    case SSLChannel.DIMMER: {
                    	CsaShow.channelSetting(addr).setFade(true);
                    	CsaShow.channelSetting(addr).setDimmer(true);
                    	CsaShow.channelSetting(addr).setChannelType(SSLChannel.DIMMER);
                        break;
                    }
                    // All other channel types keep the show's default channel settings.
                    default:
                        break;

                }
            }
        }
		
		byte[] bytesBuffer;
		
		try {
			
			// The whole loaded show file is read into a buffer sized by the file length.
			FileInputStream file = new FileInputStream(loadedFile);
			bytesBuffer = new byte[(int)loadedFile.length()];
			file.read(bytesBuffer);
			file.close();
			
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
			Error.setError(-2);
			return false;
			
		} catch (IOException e) {
			
			e.printStackTrace();
			Error.setError(-2);
			return false;
		}
		
		XHL_ByteArray byteArray = new XHL_ByteArray();

		for(int i = 0; i < bytesBuffer.length; i++){
			byteArray.add(bytesBuffer[i]);
		}
		
		// The file is stored under the same name that standAloneReadFile later requests, where it
		// is read from under a Show1 folder.
		CsaShow.addCustomFile("ArcolisShow.dlm", byteArray);
		
		// A failed write copies the library's last error code into Error.
		if(device.getInterface_DmxComputedStandAlone().writeShow(CsaShow) == false){
			Error.setError(XHL.libXHW().getLastError().getValue());
			return false;
			
		}else
			return true;
			
	}
	
	
	/**
	 * This runs on a worker thread, so each toast is posted to the UI thread. It returns false for
	 * a missing device or file manager; otherwise it returns the readFile result.
	 */
	public boolean standAloneReadFile(final XHL_Device device){
		
		if(device == null){
			((Activity)context).runOnUiThread(new Runnable() {
	            public void run() {
	            	Toast.makeText(context, "Error to read file", Toast.LENGTH_SHORT).show();     		
	            }
	        });
			return false;
		}
		
		if(device.getInterface_FileManager() == null){
			((Activity)context).runOnUiThread(new Runnable() {
	            public void run() {
	            	Toast.makeText(context, "Error to read file", Toast.LENGTH_SHORT).show();     		
	            }
	        });
			return false;
		}
		
		XHL_ByteArray byteArray = new XHL_ByteArray();
		
		// Any bytes received are saved even if fileRead is false.
		boolean fileRead = device.getInterface_FileManager().readFile("Show1\\ArcolisShow.dlm", byteArray);
		
		if(byteArray.size() > 0){
			
			byte[] bytesBuffer = new byte[byteArray.size()];
			// Each element is narrowed back to a byte.
			for(int i = 0; i < bytesBuffer.length; i++)
				bytesBuffer[i] = (byte) byteArray.get(i);
			
			try {
				
				// ISO-8859-1 maps each byte to exactly one character, so every byte value carries
				// into the string unchanged.
				String fileContent = new String(bytesBuffer,"iso-8859-1");
				// When ShowManager fails to create the file, this returns false without a toast.
				if(ShowManager.getInstance().createFile("ArcolisShow.dlm", fileContent) == false)
					return false;
				
			} catch (UnsupportedEncodingException e) {
				// Here the method toasts but still returns the readFile result.
				e.printStackTrace();
				
				((Activity)context).runOnUiThread(new Runnable() {
		            public void run() {
		            	Toast.makeText(context, "Error to read file", Toast.LENGTH_SHORT).show();     		
		            }
		        });
			}
			
		}else{
			((Activity)context).runOnUiThread(new Runnable() {
	            public void run() {
	            	// An empty read shows the toast but still returns the readFile result.
	            	Toast.makeText(context, "Error to read file", Toast.LENGTH_SHORT).show();     		
	            }
	        });
		}
		
		
		return fileRead;
		
		
	}

	/**
	 * The library calls these callbacks off the UI thread, so each message is posted to the UI
	 * thread before it updates the dialog.
	 */
	@Override
	public void onStandAloneReadingProgress(XHL_Device device, final int stepIndex, int stepsCount, final String message) {
		((Activity)context).runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.setMessage(message);
            }
        });
	}

	/**
	 * Only the write path registers this view, so during a write these messages replace the dialog
	 * text.
	 */
	@Override
	public void onStandAloneWritingProgress(XHL_Device device, final int stepIndex, int stepsCount, final String message) {
		((Activity)context).runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.setMessage(message);
            }
        });
		
	}



}
