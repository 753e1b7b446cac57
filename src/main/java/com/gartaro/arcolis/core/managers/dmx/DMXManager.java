/*
 * Plays the current scene as DMX output. A SendThread calls calculateDataForCurrentStep over and
 * over, and each call either sends one frame of a fade from previousBuffer towards currentBuffer,
 * sends one frame holding currentBuffer, or moves to the next step, the next pass or an all-zero
 * output. Frames pass through sendDMX, which paces them to FREQUENCY per second, and then
 * sendDMXData, which splits the flat buffer into 512-channel universes for the connected device.
 * initInstance must run before getInstance is used. start sets up the scene counters and then
 * starts the thread, and a registered listener is told of elapsed time, step changes and scene
 * ends.
 */
package com.gartaro.arcolis.core.managers.dmx;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.gartaro.androidaddons.tools.ConverterByteShort;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.objects.Step;
import com.gartaro.xhl.XHL_Device;
import com.gartaro.xhl.XHL_DmxSecurisedBuffer;
import com.gartaro.xhl.XHL_DmxUniverse;

public class DMXManager
{
	private static DMXManager instance;
	private boolean isStarted;
	private static Context context;
	/**
	 * Flat channel array laid out universe after universe: channel j of universe i is at i*512+j,
	 * which is how sendDMXData reads it. The size comes from the patch's universe count when the
	 * singleton is built.
	 */
	private byte currentBuffer[] = new byte[(PatchManager.getInstance().universeCount() * 512)];
	/**
	 * Levels the fade starts from; an all-zero buffer means the step fades in from dark.
	 */
	private byte previousBuffer[] = new byte[(PatchManager.getInstance().universeCount() * 512)];
	
	private static DMXManagerInterface listner;
	
	private static XHL_Device currentDevice;
	
	private int indexCurrentStep;
	private Step currentStep;
	private Step previousStep;
	private int nbSteps;
	
	/**
	 * fadeInterval and waitInterval count the frames already sent in the current step's fade and
	 * hold; the nb fields are their targets, set in initDataForCurrentStep.
	 */
	private int fadeInterval;
	private int nbFadeTimeIntervals;
	private int waitInterval;
	private int nbWaitTimeIntervals;

	private SendThread thread;
	
	// == Play the scene on loop x time == //
    public static final int PLAY_MODE_ALL = 1; 
	// == Play the scene in infinite loop == //
	public static final int PLAY_MODE_ALL_REPEAT = 2; 
	
	private int mode;
	/**
	 * In PLAY_MODE_ALL, currentLoop counts finished passes; with loops 3 the scene restarts while
	 * currentLoop is 0 or 1, so it plays three times.
	 */
	private int currentLoop;
	private int loops;
	/**
	 * Set by SendThread.stopThread; on the next calculateDataForCurrentStep the step is rebuilt
	 * and fades in from zero.
	 */
	public boolean stopStep;
	/**
	 * Also sets the time per frame, 100/FREQUENCY in integer division, which is 4 at 25.
	 */
	public static int FREQUENCY = 25;
	/**
	 * Sum of the fade and wait times of the steps before the current one, passed to the listener.
	 */
	private int timeScene;


		
	/**
	 * PatchManager must already exist, because the buffer field initialisers ask it for the
	 * universe count; the context is kept for getNetworkName.
	 */
	public static void initInstance(Context _context)
	{
		context = _context;
		instance = new DMXManager();
	}
	
	public static void destroyInstance()
	{
		instance = null;
	}

	public static DMXManager getInstance()
	{
		return instance;
	}
	
	public void setDeviceConnected(XHL_Device _device)
	{
		// Every universe of the device's DMX interface is set to output so sendDMXData can write
		// to it; a null device only clears the field.
		currentDevice = _device;
		if(currentDevice!=null)
		{
			if (getDeviceConnected().getInterface_DmxIo() != null) 
			{			
				for (int i = 0; i < getDeviceConnected().getInterface_DmxIo().getUniversesCount(); i++) {
					getDeviceConnected().getInterface_DmxIo().getDmxUniverse(i).setIoMode(XHL_DmxUniverse.XHL_IoMode.XHL_Output);
				}
			}
		}
		
	}
	
	public XHL_Device getDeviceConnected()
	{
		return currentDevice;
	}
	
	public void setDMXListener(DMXManagerInterface _interface)
	{
		listner = _interface;
	}
	
	/**
	 * _data must hold at least universeCount*512 entries; one 512-slot buffer is refilled and sent
	 * for each universe in turn.
	 */
	public void sendDMXData(byte[] _data) 
	{
        if ( currentDevice != null) 
        {
			XHL_DmxSecurisedBuffer buffer = new XHL_DmxSecurisedBuffer(512);						
			
			for (int i = 0; i < PatchManager.getInstance().universeCount(); i++)
			{
				for (int j = 0; j < 512; j++)
				{
					// Buffer addresses are 1-512 and values unsigned (0-255).
					buffer.setValue(j + 1, _data[i*512+j] & 0xFF);
				}
				try 
				{
					getDeviceConnected().getInterface_DmxIo().getDmxUniverse(i).sendDmx(buffer);
				}
				catch (Exception e)
				{
					// A failed send drops the device and stops playback; sendDMX then skips
					// sending and sleeping, because currentDevice is null.
					setDeviceConnected(null);
					thread.stopThread();
				}
			}
        }
	}

	
	/**
	 * timestart is set when a scene starts and after each frame, so the measured time covers both
	 * computing and sending one frame.
	 */
	private static long timestart,timestop;
	// Sends the data, then sleeps so that frames go out at FREQUENCY per second
	private void sendDMX(byte[] _data) 
    {
		if ( currentDevice != null)
		{
			sendDMXData(_data);
	
			timestop = SystemClock.elapsedRealtime();
			// Example at FREQUENCY 25: the period is 40 ms; if 15 ms have passed since timestart,
			// it sleeps 25 ms; past 40 ms the delay is negative and there is no sleep.
			long delai = (1000/FREQUENCY) - (timestop-timestart);
			if(delai>-1)
			{
				try {
					// An interrupt from stopThread ends this sleep early through the
					// InterruptedException.
					Thread.sleep(delai);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			timestart = SystemClock.elapsedRealtime();
			
		}

	}
	
	/**
	 * Returns the Wi-Fi SSID, or "Not connected" when Wi-Fi is down or there is no WifiManager; it
	 * uses the context given to initInstance.
	 */
	public String getNetworkName()
	{
	    ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    if (!netInfo.isConnected())
	        return "Not connected";
	    else 
	    {
	        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	        if (wifiMan == null)
	            return "Not connected";
	        else 
	        {
	            WifiInfo wifiInf = wifiMan.getConnectionInfo();
	            return wifiInf.getSSID();
	        }
	    }
	}
	
	/**
	 * Whatever mode is passed, a scene whose loop count is 0 is switched to PLAY_MODE_ALL_REPEAT.
	 */
	public void start(int _mode)
	{
		mode = _mode;
		
		initDataForCurrentScene();
		isStarted = true;
	}
	
	public void stop()
	{
		if(thread!=null)
		{
			thread.stopThread();
		}
		isStarted = false;
	}
	
	public boolean isStarted()
	{
		return isStarted;
	}

	
/********************************** specific methods *************************************/
	public void initDataForCurrentScene()
	{
		timestart = SystemClock.elapsedRealtime();
		nbSteps = ScenesManager.getInstance().getCurrentScene().getSteps().size();
		loops = ScenesManager.getInstance().getCurrentScene().getLoop();
		currentLoop = 0;
		if(loops == 0)
		{
			mode = PLAY_MODE_ALL_REPEAT;
		}
		indexCurrentStep = 0;

		// The SendThread object is created once and reused; startThread starts a new runner only
		// when none is running.
		if(thread==null)
		{
			thread = new SendThread();
		}
		initDataForCurrentStep();
		
		thread.startThread();
	}
		
	
	public void initDataForCurrentStep()
	{
		// This is skipped while a stop is pending. After stopThread, willTerminate stays true
		// until the restarted loop clears it, so after a restart the stopStep branch of the first
		// calculateDataForCurrentStep call does this setup.
		if(!thread.willTerminate() && ScenesManager.getInstance().getCurrentScene()!=null)
		{
			stopStep = false;
			fadeInterval = 0;
			waitInterval = 0;

			currentStep = ScenesManager.getInstance().getCurrentScene().getSteps().get(indexCurrentStep);
			previousStep = null;
			// Example: for the second step, after a first step with fade 40 and wait 80, timeScene
			// becomes 120.
			if(indexCurrentStep-1 >-1)
			{
				previousStep = ScenesManager.getInstance().getCurrentScene().getSteps().get(indexCurrentStep-1);
				timeScene = timeScene + previousStep.getFadeTime() + previousStep.getWaitTime();
			}
			else
			{
				timeScene = 0;
			}
			
			int totalFadeTime = currentStep.getFadeTime();
			int totalWaitTime = currentStep.getWaitTime();
			
			// Example at FREQUENCY 25: a fade time of 40 gives 40/4 = 10 fade frames; times below
			// 4 give 0 frames and skip that phase.
			nbFadeTimeIntervals = totalFadeTime / (100/FREQUENCY);
			nbWaitTimeIntervals = totalWaitTime / (100/FREQUENCY);
			
			short values[] = new short[PatchManager.getInstance().universeCount() * 512];
			PatchManager.getInstance().getDMXdataForStep(currentStep,0,values);
			currentBuffer = ConverterByteShort.getInstance().shortsToBytes(values);
		}

	}

	// Called repeatedly by the send thread: fades in the step, holds it, then moves on
	public void calculateDataForCurrentStep()
	{
		int index;
		if(stopStep)
		{
			initDataForCurrentStep();
			previousStep = null;
			previousBuffer = new byte[(PatchManager.getInstance().universeCount() * 512)];

		}
		// Fade frame: level = previous + (target - previous) * fadeInterval / nbFadeTimeIntervals.
		// Going from 0 to 200 over 10 intervals gives 0 + 200*5/10 = 100 at interval 5. The last
		// fade frame uses interval 9, so the exact target is first sent during the hold.
		if((mode == PLAY_MODE_ALL || mode == PLAY_MODE_ALL_REPEAT) && fadeInterval < nbFadeTimeIntervals)
		{
			byte newBuffer[] = new byte[(PatchManager.getInstance().universeCount() * 512)];
			for(index=0;index<PatchManager.getInstance().universeCount() * 512;index++)
			{
				if((nbFadeTimeIntervals+ConverterByteShort.getInstance().byteToShort(previousBuffer[index]))!=0)
				{
					newBuffer[index] = ConverterByteShort.getInstance().shortToByte
							((short) (((ConverterByteShort.getInstance().byteToShort(currentBuffer[index])
									- ConverterByteShort.getInstance().byteToShort(previousBuffer[index]))*fadeInterval)
									/nbFadeTimeIntervals + ConverterByteShort.getInstance().byteToShort(previousBuffer[index])));
				}
			}
			if(listner!=null)
			{
				listner.onTimeChange(timeScene, fadeInterval*(100/FREQUENCY));
			}
			sendDMX(newBuffer);
			fadeInterval++;
		}
		else if((mode == PLAY_MODE_ALL || mode == PLAY_MODE_ALL_REPEAT) && waitInterval < nbWaitTimeIntervals)
		{
			if(listner!=null)
			{
				listner.onTimeChange(timeScene, waitInterval*((100/FREQUENCY)) + currentStep.getFadeTime());
			}
			sendDMX(currentBuffer);
			waitInterval++;
			// The step advances on the call that sends its last hold frame, so the next call
			// begins the new step's fade.
			if(waitInterval==nbWaitTimeIntervals)
			{
				// On the last step nothing changes here; the next call falls through to the
				// repeat, loop or blackout branches.
				if(indexCurrentStep < nbSteps-1)
				{
					indexCurrentStep++;
					initDataForCurrentStep();
					// After the increment, initDataForCurrentStep normally sets previousStep to
					// the step just played, so the fade starts from that step's levels.
					if(previousStep!=null)
					{
						short values[] = new short[PatchManager.getInstance().universeCount() * 512];
						PatchManager.getInstance().getDMXdataForStep(previousStep,0,values);
						previousBuffer = ConverterByteShort.getInstance().shortsToBytes(values);						
					}
					else
					{
						previousBuffer = new byte[(PatchManager.getInstance().universeCount() * 512)];
					}
					short values[] = new short[PatchManager.getInstance().universeCount() * 512];
					PatchManager.getInstance().getDMXdataForStep(currentStep,0,values);
					currentBuffer = ConverterByteShort.getInstance().shortsToBytes(values);
					if(listner!=null)
					{
						listner.onStepChange(currentStep, indexCurrentStep);
					}
				}
			}
		} 
		else if ((mode == PLAY_MODE_ALL || mode == PLAY_MODE_ALL_REPEAT) && indexCurrentStep < nbSteps-1) 
		{
			// Reached when the step has no hold frames, for example a wait under 4 at FREQUENCY
			// 25; it moves on without sending a frame.
			indexCurrentStep++;
			initDataForCurrentStep();
			if(previousStep!=null)
			{
				short values[] = new short[PatchManager.getInstance().universeCount() * 512];
				PatchManager.getInstance().getDMXdataForStep(previousStep,0,values);
				previousBuffer = ConverterByteShort.getInstance().shortsToBytes(values);						
				
			}
			else
			{
				previousBuffer = new byte[(PatchManager.getInstance().universeCount() * 512)];
			}
			short values[] = new short[PatchManager.getInstance().universeCount() * 512];
			PatchManager.getInstance().getDMXdataForStep(currentStep,0,values);
			currentBuffer = ConverterByteShort.getInstance().shortsToBytes(values);
			if(listner!=null)
			{
				listner.onStepChange(currentStep, indexCurrentStep);
			}
		} 
		else if (mode == PLAY_MODE_ALL_REPEAT && indexCurrentStep >= nbSteps-1) 
		{
			// Repeat: the first step fades in from the last step's levels, because
			// initDataForCurrentStep does not touch previousBuffer.
			short values[] = new short[PatchManager.getInstance().universeCount() * 512];
			PatchManager.getInstance().getDMXdataForStep(currentStep,0,values);
			previousBuffer = ConverterByteShort.getInstance().shortsToBytes(values);
			indexCurrentStep = 0;
			initDataForCurrentStep();
			if(listner!=null)
			{
				listner.endOfScene();
			}
		} 
		else if (mode == PLAY_MODE_ALL && indexCurrentStep >= nbSteps-1 && currentLoop<loops-1) 
		{
			// Starts another pass in PLAY_MODE_ALL; previousBuffer is left as it is.
			currentLoop++;
			indexCurrentStep=0;
			initDataForCurrentStep();
			if(listner!=null)
			{
				listner.endOfScene();
			}
		} 
		else 
		{
			// Reached when playback has ended or the mode is neither constant; all-zero frames
			// keep going out at the normal pace until the thread stops.
			byte newBuffer[] = new byte[(PatchManager.getInstance().universeCount() * 512)];
			sendDMX(newBuffer);
		}
	}

}
