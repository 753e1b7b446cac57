/*
 * Shows the XHL library's devices in a list and lets the user open or close one by tapping it. The
 * fragment is an enumerate and hot-plug listener from onCreate until onDestroy, and a refresh
 * button in the title starts enumeration. Each tap runs open or close on a background task. The
 * task's result sets DMXManager's connected device and the row's selection. One non-cancelable
 * progress dialog covers each enumeration and each tap.
 */
package com.gartaro.arcolis.graphics.deviceScreen;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gartaro.androidaddons.dialogs.AlertDialogFragment;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.error.Error;
import com.gartaro.arcolis.core.managers.ShowManager;
import com.gartaro.arcolis.core.managers.dmx.DMXManager;
import com.gartaro.arcolis.graphics.menu.MenuFragment;
import com.gartaro.arcolis.graphics.menu.TitleFragment;
import com.gartaro.xhl.CallBackEnumerate;
import com.gartaro.xhl.CallBackHotPlug;
import com.gartaro.xhl.XHL;
import com.gartaro.xhl.XHL.XHL_ErrorCode;
import com.gartaro.xhl.XHL_Bus.BusType;
import com.gartaro.xhl.XHL_Bus.SupportState;
import com.gartaro.xhl.XHL_Device;
import com.gartaro.xhl.XHL_Device.DeviceState;

public class DeviceScreenFragment extends Fragment implements AdapterView.OnItemClickListener, CallBackEnumerate, CallBackHotPlug{

	public static String TAG = "DEVICE_SCREEN_FRAGMENT";
	
	private ListView listView;
	private DeviceAdapter adapter;
	/**
	 * Created in onCreateView. enumerate and onItemClick show it, and OnEndEnumerate or
	 * onDeviceStateChange dismiss it.
	 */
	private ProgressDialog progress;
	private final Object openIsBusy = false;  
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		
		// The listeners stay registered for the whole fragment life, not just while the view
		// exists, so a callback can come before onCreateView or after the view is gone.
		XHL.libXHW().addCallBackEnumerate(this);
		XHL.libXHW().addCallBackHotPlug(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// With no parent container no view is built, and listView, adapter and progress stay null.
		if(container==null)
			return null;
		
		LinearLayout liContainer = new LinearLayout(getActivity());
		liContainer.setOrientation(LinearLayout.HORIZONTAL);
		
		listView = new ListView(getActivity());
		listView.setBackgroundColor(Color.TRANSPARENT);
		listView.setVerticalScrollBarEnabled(false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
		listView.setLayoutParams(params);
		
		
		listView.setOnItemClickListener(this);
		
		listView.setDividerHeight(0);
		listView.setCacheColorHint(Color.TRANSPARENT);
		// The transparent selector and cache hint keep the list from painting its own highlight.
		// The row view shows selection through isSelected in onDeviceStateChange.
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new DeviceAdapter(getActivity());
		listView.setAdapter(adapter);
		liContainer.addView(listView);
		
        progress = new ProgressDialog(getActivity());
        progress.setCancelable(false);
        
        
        
		return liContainer;
	}
	
	@Override
	public void onDestroy(){
		
		XHL.libXHW().removeCallBackEnumerate(this);
		XHL.libXHW().removeCallBackHotPlug(this);
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// The shared title bar is cleared and set up again on every start, and its right button
		// runs enumerate.
		TitleFragment title = (TitleFragment)getFragmentManager().findFragmentByTag(TitleFragment.TAG);
		if(title!=null){
			title.clear();
			title.setTitle(R.string.DEVICE_MANAGER);
			title.getRightButton().setImageResource(R.drawable.button_refresh);
			title.getRightButton().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					enumerate();
					
				}
			});
		}
		
		// The footer frame is hidden only when a menu fragment is present.
		MenuFragment menu = (MenuFragment)getFragmentManager().findFragmentByTag(MenuFragment.TAG);
		if(menu!=null){
			View footFrame = getActivity().findViewById(R.id.foot_frame);
			footFrame.setVisibility(View.GONE);
		}
		
		ShowManager.getInstance().refreshListFile();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The header row (position 0) holds no device.
		if(parent.getItemAtPosition(position) == null)
			return;
		
		// The dialog is shown before the task starts and is dismissed in onDeviceStateChange,
		// which the task's onPostExecute calls.
		progress.setMessage("Please wait ...");
		progress.show();
		
    	XHL_Device deviceSelect = (XHL_Device)parent.getItemAtPosition(position);
    	
    	
        // The requested state is the opposite of the current one: an open device is closed, and
        // any other device is opened.
        if(deviceSelect.isOpen()){
        	new DeviceCommunication().execute(deviceSelect,XHL_Device.DeviceState.DSClosed,view,position);
        }else{
        	new DeviceCommunication().execute(deviceSelect,XHL_Device.DeviceState.DSOpen,view,position);
        }
        
        
	}
	
    /**
     * Runs open or close off the UI thread. The params are, in order, the device, the wanted
     * DeviceState and the row view. Fields written in doInBackground are read back in
     * onPostExecute on the UI thread.
     */
    public class DeviceCommunication extends AsyncTask<Object, Integer, DeviceState> 
	{
    	XHL_Device device;
    	DeviceState oldState;
    	View view;
    	/**
    	 * Stays empty unless open fails. A non-empty value makes onDeviceStateChange show an
    	 * alert.
    	 */
    	String errorDescription = "";
        /**
          * doInBackground(Params... params)
          *      Override this method to perform a computation on a background thread. 
          **/
         protected DeviceState doInBackground(Object... params)
         {

    		Log.e("background","background");
    		device = (XHL_Device)params[0];
    		DeviceState deviceRequire = (XHL_Device.DeviceState)params[1];
    		view = (View)params[2];
    		
    		
    		// store the old states
	    	oldState = device.getDeviceState();
	    	
			Log.e("background","state");
			Log.e("background",String.valueOf(device.getDeviceState()));
			// change the state of the device
	    	if(deviceRequire == DeviceState.DSOpen){
	    		// Only a failed open records the library's last error description, and close
	    		// reports nothing here.
	    		if(!device.open()){
	    			errorDescription = XHL.libXHW().getLastErrorDescription();
	    			Log.e("background","error");
	    		}
	    	}else if(deviceRequire == DeviceState.DSClosed){
	    		device.close();
	    	}
	    	    	
        	// Returns the state read after the call, not the requested one, so a partial or failed
        	// open is passed on as it is.
        	return device.getDeviceState();
    	}
         
         @Override
         protected void onProgressUpdate(Integer... progress) 
         {

         }

         @Override
         protected void onPostExecute(DeviceState result) 
         {
        	// call the envent
        	onDeviceStateChange(device, oldState, result, view,errorDescription);
        	
         }

    }
    
	/**
	 * Runs on the UI thread through onPostExecute. An open or partly open device becomes
	 * DMXManager's connected device and its row is marked selected. Any other state clears the
	 * connected device and unmarks the row. v must be a DeviceAdapterView because it is cast.
	 */
	public void onDeviceStateChange(XHL_Device device,DeviceState oldState,DeviceState newState,View v,String errorDescription){
		
		// The alert does not stop the handling below. A failed open that leaves the device closed
		// still clears the connection.
		if(errorDescription!=null && !errorDescription.equalsIgnoreCase("")){
			new AlertDialogFragment().show(this.getActivity(), errorDescription);
			Log.v("***********",""+newState);
		}
		
		// check the state of the device
    	if(newState == DeviceState.DSOpen || newState == DeviceState.DSOpenPartial){
    		Log.e("start", "start");
    		DMXManager.getInstance().setDeviceConnected(device);
			((DeviceAdapterView)v).isSelected(true);
    	}else{
    		DMXManager.getInstance().setDeviceConnected(null);
    		((DeviceAdapterView)v).isSelected(false);
    	}
    	Log.e("start", "end");
    
    	adapter.notifyDataSetChanged();
		progress.dismiss();
	}
	
	
	/**
	 * Shows the searching message and then asks the library to enumerate. OnEndEnumerate dismisses
	 * the dialog.
	 */
	public void enumerate(){
		
        progress.setMessage(getResources().getString(R.string.SEARCHING_DEVICES));
        progress.show();
		XHL.libXHW().enumerate();
	}
	
	@Override
	public void OnBusError(BusType Bus, XHL_ErrorCode Code) {
		
	}

	@Override
	public void OnDeviceFound(SupportState Support, String URL,
			String AdditionalDescription) {
		
	}

	@Override
	public void OnEndEnumerate(XHL_ErrorCode Code) {
		Log.v("debug","End enumerate");
		
		// On failure an alert shows the description taken from Error, and the stored error is then
		// reset to 0.
		if(Code!=XHL_ErrorCode.XHL_Error_NoError){
			new AlertDialogFragment().show(getActivity(), Error.getDescriptionError(Error.getXHLError()));
			Error.setError(0);
		}
		
		// This callback may run off the UI thread, so the adapter refresh and the dismissal are
		// posted to it. The fragment must still be attached for getActivity to be usable.
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
		        progress.dismiss();
				
			}
		});
	}
	
	@Override
	public void onDeviceListChanged() {
		
	}

	@Override
	public void onDeviceArrival(XHL_Device device, SupportState Support, BusType Bus, String URL,
			String AdditionalDescription) {
		// Arrivals and departures only redraw the list from the adapter's data.
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onDeviceLeft(XHL_Device device, BusType Bus) {
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
		
	}
}
