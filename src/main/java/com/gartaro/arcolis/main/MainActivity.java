/*
 * Splash activity that rebuilds the app's shared managers, shows a loading message, then prepares
 * and loads a show file on a worker thread before handing over to ActivityFragment. Progress text
 * from XMLManager arrives through onWorkChange and is posted to the UI thread. The show comes
 * either from an incoming content URI, copied into a new file, or, on a plain launch, from the
 * bundled demo or the last loaded file. The splash stays up for at least one second.
 */
package com.gartaro.arcolis.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Display;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartaro.androidaddons.tools.ConverterByteShort;
import com.gartaro.androidaddons.tools.Device;
import com.gartaro.androidaddons.tools.ImageTool;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.error.Error;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.managers.ShowManager;
import com.gartaro.arcolis.core.managers.StepsManager;
import com.gartaro.arcolis.core.managers.dmx.DMXManager;
import com.gartaro.arcolis.core.managers.xml.XMLManager;
import com.gartaro.arcolis.core.managers.xml.XMLManagerInterface;
import com.gartaro.arcolis.core.objects.ConnectivityChangeReceiver;
import com.gartaro.arcolis.graphics.ActivityFragment;
import com.gartaro.arcolis.graphics.patchScreen.ButtonPatchManager;
import com.gartaro.arcolis.graphics.sceneScreen.ButtonSceneBitmap;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class MainActivity extends Activity implements XMLManagerInterface
{
	private IntentFilter filter;
	private ConnectivityChangeReceiver receiver;
	
	private TextView loadTxt;

	private Runnable refresh;
	private String statusText;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		
		// Clean the managers instances
		XMLManager.destroyInstance();
		ShowManager.destroyInstance();
		PatchManager.destroyInstance();
		ScenesManager.destroyInstance();
		StepsManager.destroyInstance();
		ConverterByteShort.destroyInstance();
		Device.destroyInstance();
		DMXManager.destroyInstance();
		ButtonSceneBitmap.destroyInstance();
		Error.destroyInstance();
		
		// All instances are destroyed before any is initialized, so each manager starts from fresh
		// state on every launch of this activity.
		XMLManager.initInstance(this);
		ShowManager.initInstance(this);
		PatchManager.initInstance();
		ScenesManager.initInstance();
		StepsManager.initInstance();
		ConverterByteShort.initInstance(this);
		Device.initInstance(this);
		DMXManager.initInstance(this);
		ButtonSceneBitmap.initInstance(this);
		Error.initInstance(this);
		
		ButtonPatchManager.initInstance(this);
		
		// Check when connectivity network changes
		this.receiver = new ConnectivityChangeReceiver();
		this.filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is registered here and unregistered in onDestroy, so it lives as long as
		// this activity.
		this.registerReceiver(receiver, filter);

		setBackground();
		
		RelativeLayout mainContainer = new RelativeLayout(this);
		setContentView(mainContainer);
		
		RelativeLayout loadingContainer = new RelativeLayout(this);
		loadingContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		((RelativeLayout.LayoutParams) loadingContainer.getLayoutParams()).setMargins(0, Device.dpToPx(100), 0, 0);
		mainContainer.addView(loadingContainer);

		// Loading text
		this.loadTxt = new TextView(this);
		RelativeLayout.LayoutParams loadTxtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		loadTxtParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadTxt.setLayoutParams(loadTxtParams);
		loadTxt.setText("Starting application...");
		loadTxt.setTextColor(Color.WHITE);
		loadTxt.setTextSize(18f);
		loadingContainer.addView(loadTxt);
		
		// This call must follow XMLManager.initInstance above, since it uses the fresh instance;
		// status messages then go to onWorkChange.
		XMLManager.getInstance().setOnWorkListner(this);
		
		// Runs on the UI thread and shows whatever statusText holds at that moment, so rapid
		// updates may show only the latest one.
		this.refresh = new Runnable()	{
			@Override
			public void run() {
				loadTxt.setText(statusText);
			}
		};
		
		Thread t = new Thread() {
			@Override
			public void run() {
				// Start time of the load, used below to hold the splash for at least one second.
				long startLoadTime = SystemClock.elapsedRealtime();
				
				checkFontTTC();

				// The launching intent has no URI scheme, so the show is loaded from the show
				// folder instead of from incoming data.
				if (getIntent().getScheme() == null) {
					// With no show files yet, the bundled demo is copied into the show folder and
					// loaded. Otherwise the last loaded file is reopened unless AUTO_LOAD is
					// false, with both settings defaulting as read below.
					if(ShowManager.getInstance().getFiles().size() < 1) {
						File f = new File(ShowManager.path, "Demo.dlm");
						try {
							InputStream is = getAssets().open("Demo.dlm");
							// available() is taken as the full asset size, read to its end.
							byte[] buffer = new byte[is.available()];
							new DataInputStream(is).readFully(buffer);
							FileOutputStream os = new FileOutputStream(f);
							os.write(buffer);
							os.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						// fileSelector is set before loadFile is called, and it names the demo
						// path even if the copy above failed.
						ShowManager.getInstance().fileSelector = f;

						ShowManager.getInstance().loadFile();
					} else {
						boolean load = getSharedPreferences("ARCOLIS_PREFS", Context.MODE_PRIVATE).getBoolean("AUTO_LOAD", true);
						if(load) {
							String name = getSharedPreferences("ARCOLIS_PREFS", Context.MODE_PRIVATE).getString("LAST_FILE_LOADED", "Demo.dlm");
							ShowManager.getInstance().fileSelector = ShowManager.getInstance().getFileWithName(name);
							ShowManager.getInstance().loadFile();
						}
					}
				} else {
					if (getIntent().getScheme().equals("content")) {
						String filename = null;
						String fileContent = null;

						Intent intent = getIntent();
						if (intent != null) {
							Uri uri = intent.getData();
							if (uri != null) {
								Cursor cursor = getContentResolver().query(uri, null, null, null, null);
								cursor.moveToFirst();

								// (Cursor.getColumnIndex() can return -1 too)
								int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
								if (nameIndex >= 0) {
									String displayName = cursor.getString(nameIndex);
									if (displayName != null) {
										// Only the last path segment of the provider's name is
										// kept, so a/b.dlm becomes b.dlm, and "." or ".." is
										// refused. With no usable name, filename stays null.
										displayName = new File(displayName).getName();
										if (!displayName.equals(".") && !displayName.equals("..")) {
											filename = displayName;
										}
									}
								}
							}
						}

						try {
							InputStream is = getContentResolver().openInputStream(getIntent().getData());

							// "\A" matches only at the start of input, so next() returns the whole
							// stream, and an empty stream gives empty text. ISO-8859-1 maps each byte to one char.
							Scanner scanner = new Scanner(is, "iso-8859-1").useDelimiter("\\A");
							fileContent = scanner.hasNext() ? scanner.next() : "";

							// The current show is unloaded and the new one loaded only when
							// createFile reports success.
							if(ShowManager.getInstance().createFile(filename, fileContent)) {
								ShowManager.getInstance().unloadFile();
								ShowManager.getInstance().loadFile();
							}
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
				}

				final Intent i = new Intent(getApplicationContext(), ActivityFragment.class);

				long stopLoadTime = SystemClock.elapsedRealtime();

				// Pads the splash to one second: a 300 ms load sleeps 700 ms, while a 1200 ms load
				// gives -200 and no sleep.
				long sleepTime = 1000 - (stopLoadTime - startLoadTime);

				try {
					if (sleepTime > 0)
						Thread.sleep(sleepTime);
				} catch (InterruptedException e) {}

				// Finishing after starting ActivityFragment removes this splash from the task, so
				// going back from the next screen does not return here.
				startActivity(i);
				finish();
			}
		};
		t.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(receiver);
	}

	/**
	 * Copies font.ttc from the app assets into the show folder unless a file of that name is
	 * already listed there. A null listing, for a missing or unreadable folder, counts as absent.
	 * The copy is written only when a single read fills the whole buffer; otherwise nothing is
	 * written.
	 */
	public void checkFontTTC() {
		boolean isFontTTC = false;
		File dir = ShowManager.path;
		File[] fileDirectories = dir.listFiles();
		if (fileDirectories != null) {
			for (int i = 0; i < fileDirectories.length; i++) {

				if (fileDirectories[i].getName().equals("font.ttc")) {
					isFontTTC = true;
				}
			}
		}
		File f = new File(ShowManager.path, "font.ttc");
		if (!isFontTTC) {
			try {
				InputStream is = getAssets().open("font.ttc");
				byte[] buffer = new byte[is.available()];
				if (is.read(buffer) != buffer.length)
					return;
				FileOutputStream os = new FileOutputStream(f);
				os.write(buffer);
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Rebuilds the window background from the splash resource for the new screen size in dp.
		getWindow().setBackgroundDrawable(
				ImageTool.cropBitmapFromRessource(getResources(), R.drawable.splash, getResources().getConfiguration().screenWidthDp, getResources().getConfiguration().screenHeightDp));
	}
	
	@Override
	public void onWorkChange(String statusText) {
		// The text is stored in a field and the view update is posted to the UI thread, so this
		// can be called from the loading thread.
		this.statusText = statusText;
		this.runOnUiThread(this.refresh);
	}
	
	/**
	 * Scales the splash so its side along the screen's longer axis equals that axis, then crops a
	 * screen-sized window from its centre. For a portrait 1080x1920 screen and a 2000x1000 splash:
	 * the ratio is 1920/1000 = 1.92, the scaled image is 3840x1920, and the crop starts at x 1380,
	 * y 0. The crop fits only when the scaled image's other side is at least the screen's.
	 */
	private void setBackground() {
		Display d = getWindowManager().getDefaultDisplay();

		Point size = new Point();
		d.getSize(size);

		double width = size.x;
		double height = size.y;

		Bitmap splash = BitmapFactory.decodeResource(getResources(), R.drawable.splash);

		double splashWidth = splash.getWidth();
		double splashHeight = splash.getHeight();

		double screenSide;

		float splashSide;

		if (height > width) {
			screenSide = height;
			splashSide = splash.getHeight();
		} else {
			screenSide = width;
			splashSide = splash.getWidth();
		}

		double imageRatio = screenSide / splashSide;

		splashWidth = splashWidth * imageRatio;
		splashHeight = splashHeight * imageRatio;

		Bitmap bitmap = Bitmap.createScaledBitmap(splash, (int) splashWidth, (int) splashHeight, true);

		Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, (int) ((splashWidth/2) - width/2), (int) ((splashHeight/2) - height/2), (int) width, (int) height);

		getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), croppedBitmap));
	}
}
