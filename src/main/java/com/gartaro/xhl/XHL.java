package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeXHL;

import java.util.ArrayList;
import java.util.Iterator;

public class XHL {
	public static String ANDROID_DEBUG = "Android-XHL : ";
	
	// Get the CPP object pointer.
	public long getCppPtr()
	{
		// Native handle created in the constructor; it is 0 once destroyInstance has run.
		return this.jlibXHW;
	}
	/**
	 * Enumeration of the softwares available.
	 */
	public static enum XHL_SoftwareCode{
		/**
		 * Each constant carries the int code that setSoftware sends to the native side and that
		 * getSoftware maps back.
		 */
		XHL_SC_All_Das(0),
		XHL_SC_Test(1),
		XHL_SC_Esa2(2),
		XHL_SC_Arcolis(3),
		XHL_SC_MyDmx2(4),
		XHL_SC_EsaPro(5),
		XHL_SC_Remote(6),
		XHL_SC_DVC3(7),
		XHL_SC_Sunlite2(8),
		XHL_SC_LumiDesK(9),
		XHL_SC_PRODUCTION(10),
		XHL_SC_Esa(11),
		XHL_SC_DVC2(12),
		XHL_SC_DVC1(13),
		XHL_SC_Sunlite(14),
		XHL_SC_Sunlite2004(15),
		XHL_SC_DevKit(16),
		XHL_SC_EasyView(17),
		XHL_SC_EasyView2(18),
		XHL_SC_WebProduction(19),
		XHL_SC_DVC4(20),
		/**
		 * Shares code 20 with XHL_SC_DVC4, which comes first in declaration order, so getSoftware
		 * returns XHL_SC_DVC4 when the native code is 20.
		 */
		XHL_SC_DasLight4(20),
		XHL_SC_MyDmx3(21),
		XHL_SC_Sunlite3(22),
		XHL_SC_LightRider(23);
		
		private final int value;
		private XHL_SoftwareCode(int value)
		{
			this.value = value;
		}
		public int getValue() {
			return value;
		}
	}	
	
	/**
	 * Enumeration describing all stand alone types.
	 */
	public static enum XHL_StandAloneType
	{
		XHL_SAT_CSA(0),
		XHL_SAT_SSA(1);
		
		private final int value;
		
		private XHL_StandAloneType(int aValue)
		{
			value = aValue;
		}
		
		public int getValue() {return value;}
	};
	
	/**
	 * The error codes returned from the backend.
	 */
	public static enum XHL_ErrorCode
	{
		/**
		 * Each value mirrors a native error number. Codes 67 to 69 have no constant, so withValue
		 * maps them to XHL_Error_UnkownError.
		 */
		XHL_Error_NotSet(-1),
		XHL_Error_NoError(0),
		XHL_Error_UnkownError(1),
		XHL_Error_System_Network_LibraryNotInitilised(2),
		XHL_Error_XHL_InternalNetworkError(3),
		XHL_Error_XHL_InvalidSocket(4),
		XHL_Error_System_Network_ConnexionRefused(5),
		XHL_Error_System_Network_TimeOut(6),
		XHL_Error_System_BrokenPipe(7),
		XHL_Error_System_InvalidSlot(8),
		XHL_Error_System_BadFile(9),
		XHL_Error_System_PermissionDenied(10),
		XHL_Error_System_OutOfMemory(11),
		XHL_Error_XHL_DeviceNotOpen(12),
		XHL_Error_System_Network_ConnectionDisconnectByPeer(13),
		XHL_Error_XHL_DeviceDisconnected(14),
		XHL_Error_XHL_InvalidUsbTransfert(15),
		XHL_Error_XHL_DeviceAlreadyUsed(16),
		XHL_Error_XHL_TimeOut(17),
		XHL_Error_XHL_InternalUsbError(18),
		XHL_Error_XHL_FunctionalityNotSupported(19),
		XHL_Error_XHL_ShowSizeIsTooBig(20),
		XHL_Error_XHL_ShowContainsTooMuchScene(21),
		XHL_Error_XHL_ShowContainsTooMuchTimeTrigger(22),
		XHL_Error_OutOfBounds(23),
		XHL_Error_RTFM(24),
		XHL_Error_XHL_DongleLimitation(25),
		XHL_Error_XHL_BadShowVersion(26),
		XHL_Error_XHL_UnableToLoadShow(27),
		XHL_Error_InvalidArgument(28),
		XHL_Error_TryAgain(29),
		XHL_Error_InterruptedSystemCall(30),
		XHL_Error_OperationNotPermitted(31),
		XHL_Error_System_Network_AddressAlreadyInUse(32),
		XHL_Error_FileNotFound(33),
		XHL_Error_XHL_CommunicationError(34),
		XHL_Error_XHL_DeviceAlreadyOpen(35),
		XHL_Error_XHL_FirmwareTooOld(36),
		XHL_Error_XHL_VersionTooOld(37),
		XHL_Error_System_Network_is_unreachable(38),
		XHL_Error_System_Network_Insufficient_buffer_space(39),
		XHL_Error_System_InvalidHandle(40),
		XHL_Error_System_Network_No_route_to_host(41),
		XHL_Error_System_BadCommand(42),
		XHL_Error_XHL_ShowCannotBeEmpty(43),
		XHL_Error_XHL_InternalUsbErrorPipe(44),
		XHL_Error_System_GenFailure(45),
		XHL_Error_System_IO(46),
		XHL_Error_System_InvalidAccessToMemoryLocation(47),
		XHL_Error_XHL_ShowFrequencyIsNotSupported(48),
		XHL_Error_XHL_ShowContaintsTwoMuchZone(49),
		XHL_Error_XHL_ShowContaintsTwoMuchPages(50),
		XHL_Error_XHL_CsaShowCannoContaintsEmptyScene(51),
		XHL_Error_System_Network_ConnectionAbordedLocaly(52),
		XHL_Error_XHL_NapLimitation(53),
		XHL_Error_XHL_InternalError(54),
		XHL_Error_System_Network_SocketAlreadyClosed(55),
		XHL_Error_XHL_MemoryIsEmpty(56),
		XHL_Error_System_Operation_now_in_progress(57),
		XHL_Error_XHL_ShowTooMuchChannels(58),
		XHL_Error_System_Network_HostIsDown(59),
		XHL_Error_System_Class_Already_Exists(60),
		XHL_Error_XHL_UsbtransfertCanceled(61),
		XHL_Error_AlmostOneBusFailledToEnumerate(62),
		XHL_Error_XHL_OperationCannontBePerformedFromThisThread(63),
		XHL_Error_XHL_TestFailled(64),
		XHL_Error_XHL_WrongSerialNumber(65),
		XHL_Error_XHL_TokenExpired(66),
		XHL_Error_HandleNoMoreValid(70),
		XHL_Error_XHL_MissingFont(71),
		XHL_Error_InvalidLocalPcClock(72),
		XHL_Error_InvalidXhlLic(73),
		XHL_Error_InvalidGFS(74),
		XHL_Error_EmptyTGFS(75),
		XHL_Error_OutOfTimeGfs(76),
		XHL_Error_XHL_RegaladeCommunicationError(77),
		XHL_Error_InterfaceNotRegistered(78),
		XHL_Error_System_CannotResolveHostName(79),
		
	    XHL_Error_IAP_INVALID_COMMAND(80),
	    XHL_Error_IAP_SRC_ADDR_ERROR(81),
	    XHL_Error_IAP_DST_ADDR_ERROR(82),
	    XHL_Error_IAP_SRC_ADDR_NOT_MAPPED(83),
	    XHL_Error_IAP_DST_ADDR_NOT_MAPPED(84),
	    XHL_Error_IAP_COUNT_ERROR(85),
	    XHL_Error_IAP_INVALID_SECTOR(86),
	    XHL_Error_IAP_SECTOR_NOT_BLANK(87),
	    XHL_Error_IAP_SECTOR_NOT_PREPARED_FOR_WRITE_OPERATION(88),
	    XHL_Error_IAP_COMPARE_ERROR(89),
	    XHL_Error_IAP_BUSY(90),
	    XHL_Error_IAP_PARAM_ERROR(91),
	    XHL_Error_IAP_ADDR_ERROR(92),
	    XHL_Error_IAP_ADDR_NOT_MAPPED(93),
	    XHL_Error_IAP_CMD_LOCKED(94),
	    XHL_Error_IAP_INVALID_CODE(95),
	    XHL_Error_IAP_INVALID_BAUD_RATE(96),
	    XHL_Error_IAP_INVALID_STOP_BIT(97),
	    XHL_Error_IAP_CODE_READ_PROTECTION_ENABLED(98),
	    XHL_Error_Regalade_UnregisteredCard(99),
	    XHL_Error_InvalidLoginPasword(100),
	    XHL_Error_Regalade_InterfaceAlreadyregistered(101),
	    XHL_Error_Regalade_InvalidSnKey(102),
	    XHL_Error_Regalade_SnKeyAlreadyRegistered(103),
	    XHL_Error_Regalade_PermissionDenied(104),
	    
	    XHL_Error_DeviceInternalError(105),
	    
	    XHL_Error_ISSP_Xres_Init_failed(106),
	    XHL_Error_ISSP_Verify_SID_failed(107),
	    XHL_Error_ISSP_Erase_Target_failed(108),
	    XHL_Error_ISSP_Prog_Target_failed(109),
	    XHL_Error_ISSP_Read_Status_failed(110),
	    XHL_Error_ISSP_Verif_Setup_failed(111),
	    XHL_Error_ISSP_Read_ByteLoop_failed(112),
	    XHL_Error_ISSP_Secure_Target_failed(113),
	    XHL_Error_ISSP_Read_Security_failed(114),
	    XHL_Error_ISSP_Target_Checksum_failed(115),
	    XHL_Error_ISSP_Compare_Checksum_failed(116),
	    XHL_Error_ISSP_Incomplete_Transfer_Data(117),
	    XHL_Error_ISSP_Capsens_Restart_failed(118),
	    XHL_Error_ISSP_Index_Not_Recognize(119),
	    XHL_Error_ISSP_Request_Not_Recognize(120),
		
		/**
		 * One past the highest real code, 120.
		 */
		XHL_Error_Count(121);
		
		private final int value;
		private XHL_ErrorCode(int value)
		{
			this.value = value;
		}
		public int getValue() {
			return value;
		}
		/**
		 * The constant with the backend's code, or XHL_Error_UnkownError for a code with none.
		 */
		static XHL_ErrorCode withValue(int value) {
			// Linear scan in declaration order. For example, withValue(-1) returns
			// XHL_Error_NotSet and withValue(68) falls through to XHL_Error_UnkownError.
			for (XHL_ErrorCode code : values())
				if (code.value == value)
					return code;
			return XHL_Error_UnkownError;
		}
	};
	
	/**
	 * Searched by getBusConfiguration to reuse a wrapper whose native pointer matches the one
	 * requested.
	 */
	private  ArrayList<XHL_BusConfiguration> busConfigurationList = new ArrayList<XHL_BusConfiguration>();
	/**
	 * Java wrappers for the native devices, matched by native pointer. New wrappers are appended,
	 * so index i here need not equal native index i.
	 */
	private ArrayList<XHL_Device> devices;
	private Object enumerateLock = new Object();
	/**
	 * Guarded by synchronizing on the list itself, both while adding or removing listeners and
	 * while notifying them.
	 */
	private ArrayList<CallBackEnumerate> listeners;
	private ArrayList<CallBackHotPlug> listenersHotPlug;
	private long jlibXHW;
	private static XHL libXHW;
	/**
	 * Tokens returned when registering the callbacks; destroyInstance needs them to unregister.
	 */
	private long jlistener;
	private long jlistenerHotPlug;
	
	/**
	 * Get the XHL instance.
	 */
	public static XHL libXHW()
	{
		
		// The first call loads the native library before any NativeXHL method runs. Later calls
		// return the same instance until destroyInstance clears it.
		if(libXHW == null)
		{
			System.loadLibrary("XHardwareLibrary");
			
			libXHW = new XHL();
			// Registration follows construction because it needs both the native handle and the
			// Java object.
			libXHW.jlistener = NativeXHL.jaddCallBackEnumerate(libXHW.jlibXHW,libXHW);
			libXHW.jlistenerHotPlug = NativeXHL.jaddCallBackHotPlug(libXHW.jlibXHW,libXHW);
		}
		return libXHW;
	}
	
	
	/**
	 * Destroy the XHL instance.
	 */
	public static void destroyInstance()
	{
		// Calling this with no instance does nothing.
		if(libXHW == null)
			return;
		// Unregisters both callbacks with their saved tokens before the native instance is
		// destroyed. Clearing libXHW afterwards makes the next libXHW() build a fresh instance.
		XHL_AndroidUsbBus.destroyInstance();
		NativeXHL.jremoveCallBackEnumerate(libXHW.jlibXHW, libXHW.jlistener);
		libXHW.jlistener = 0;
		NativeXHL.jremoveCallBackHotPlug(libXHW.jlibXHW, libXHW.jlistenerHotPlug);
		libXHW.jlistenerHotPlug = 0;
		NativeXHL.jdestroyInstance();
		libXHW.jlibXHW = 0;
		libXHW = null;
		
	}
	
	/**
	 * Private constructor.
	 */
	private XHL()
	{
		// Every later native call passes this handle.
		jlibXHW = NativeXHL.jXHL();
		devices = new ArrayList<XHL_Device>();
		listeners = new ArrayList<CallBackEnumerate>();
		listenersHotPlug = new ArrayList<CallBackHotPlug>();
	}
	
	public void setSoftware(XHL_SoftwareCode aSoftwareCode,String aSoftwareName,XHL_SoftwareProfile aSoftwareProfile)
	{
		NativeXHL.jsetSoftware(jlibXHW, aSoftwareCode.value, aSoftwareName, aSoftwareProfile);
	}
	
	public XHL_SoftwareCode getSoftware()
	{
		// Get the software.
		for(int i = 0;i < XHL_SoftwareCode.values().length;i++)
		{
			// Reads the native code again on every pass and returns the first constant whose value
			// matches. A code with no constant, such as 30, gives null.
			if(XHL_SoftwareCode.values()[i].getValue() == NativeXHL.jgetSoftware(jlibXHW))
				return XHL_SoftwareCode.values()[i];
		}
		// Not found.
		return null;
	}
	
	/**
	 * Enable a bus.
	 * @param aBusType
	 */
	public boolean enableBus(XHL_Bus.BusType aBusType)
	{
		return NativeXHL.jenableBus(jlibXHW, aBusType.getValue());
	}
	
	/**
	 * Disable a bus.
	 * @param aBusType
	 */
	public void disableBus(XHL_Bus.BusType aBusType)
	{
		NativeXHL.jdisableBus(jlibXHW, aBusType.getValue());
	}

	/**
	 * Refresh the networks list.
	 */
	public void refreshNetworksList()
	{
		NativeXHL.jrefreshNetworksList();
	}

	/**
	 * Enumerate the devices in a separate thread.
	 */
	public void enumerate()
	{
		(new Thread(new Runnable(){
			@Override
			public void run() {
				NativeXHL.jenumerate(jlibXHW);
			}})).start();;
	}
	
	public void enumerateAsync()
	{
		NativeXHL.jenumerateAsync(jlibXHW);
	}
	
	public boolean enumerateAsyncIsRunning()
	{
		return NativeXHL.jenumerateAsyncIsRunning(jlibXHW);
	}
	
	public boolean enumerateAsyncWaitFor()
	{
		return NativeXHL.jenumerateAsyncWaitFor(jlibXHW);
	}
	
	/**
	 * Get the devices count.
	 */
	public int getDeviceCount()
	{
		// The native count is a long and is narrowed to int here.
		return (int) NativeXHL.jgetDeviceCount(jlibXHW);
	}
	
	/**
	 * Get the device with the given index.
	 * @param aIndex
	 */
	public XHL_Device getDevice(int aIndex)
	{
		// The index must be below both the native count and the Java list size. With a native
		// count of 3 and two wrappers, getDevice(2) returns null. A negative index passes both
		// tests and makes devices.get throw IndexOutOfBoundsException.
		if(aIndex < NativeXHL.jgetDeviceCount(jlibXHW) && aIndex < devices.size())
			return devices.get(aIndex);
		else
			return null;
	}
		
	/**
	 * Get the device with the given UID.
	 * @param aUID
	 */
	public XHL_Device getDevice(String aUID)
	{
		Iterator<XHL_Device> i = devices.iterator();
		while(i.hasNext())
		{
			XHL_Device device = i.next();
			// Case-insensitive match that returns the first hit. A null aUID makes
			// compareToIgnoreCase throw NullPointerException.
			if(device.getUID().compareToIgnoreCase(aUID) == 0)
				return device;
		}
		return null;
	}
	
	/**
	 * Add a call back.
	 * @param aCallBackEnumerate
	 */
	public void addCallBackEnumerate(final CallBackEnumerate aCallBackEnumerate)
	{
		// Added before this method returns, so an enumerate() started next reports to it. It
		// waits while an enumeration end is being reported.
		synchronized(listeners)
		{
			listeners.add(aCallBackEnumerate);
		}
	}
	
	/**
	 * Remove a call back.
	 * @param aCallBackEnumerate
	 */
	public void removeCallBackEnumerate(final CallBackEnumerate aCallBackEnumerate)
	{
		(new Thread(new Runnable(){
			@Override
			public void run() {
				synchronized(listeners)
				{
					listeners.remove(aCallBackEnumerate);
				}
			}})).start();
	}

	/**
	 * Add a call back.
	 * @param aCallBackHotPlug
	 */
	public void addCallBackHotPlug(final CallBackHotPlug aCallBackHotPlug)
	{
		(new Thread(new Runnable(){
			@Override
			public void run() {
				synchronized(listenersHotPlug)
				{
					listenersHotPlug.add(aCallBackHotPlug);
				}
			}})).start();
	}
	
	/**
	 * Remove a call back.
	 * @param aCallBackHotPlug
	 */
	public void removeCallBackHotPlug(final CallBackHotPlug aCallBackHotPlug)
	{
		(new Thread(new Runnable(){
			@Override
			public void run() {
				synchronized(listenersHotPlug)
				{
					listenersHotPlug.remove(aCallBackHotPlug);
				}
			}})).start();
	}
	
	
	public XHL_Device waitForDeviceWithUID(String aUID,int aAcquireMode,boolean aInfoOnlyMode)
	{
		// Each call wraps the returned native pointer in a new XHL_Device. That wrapper is not
		// added to the devices list.
		return new XHL_Device(NativeXHL.jwaitForDeviceWithUID(jlibXHW, aUID, aAcquireMode, aInfoOnlyMode));
	}


	public String getVersionName()
	{
		return NativeXHL.jgetVersionName();
	}
	
	public int getVersionNumber()
	{
		// Forwards to the native back-end version number.
		return NativeXHL.jgetBackEndVersionNumber();
	}
	
	public long getCompilationDate()
	{
		return NativeXHL.jgetCompilationDate();
	}
	
	public boolean initializeSushi()
	{
		return NativeXHL.jinitializeSushi(jlibXHW);
	}
	
	public XHL_BusConfiguration getBusConfiguration(XHL_Bus.BusType aType)
	{
		// Reuses a wrapper from busConfigurationList whose pointer equals addr. Otherwise aType
		// builds a new one, which this method does not store.
		long addr = NativeXHL.jgetBusConfiguration(jlibXHW,aType.getValue());
		
		Iterator<XHL_BusConfiguration> iterator = busConfigurationList.iterator(); 
		while(iterator.hasNext())
		{
			XHL_BusConfiguration busConfiguration = iterator.next();
			if(busConfiguration.getCppPtr() == addr)
				return busConfiguration;
		}
		
		return aType.createInstance(addr);
	}
	
	/**
	 * Get the last error.
	 */
	public XHL_ErrorCode getLastError()
	{
		
		// A native code with no matching constant, such as 68, is reported as
		// XHL_Error_UnkownError.
		return XHL_ErrorCode.withValue(NativeXHL.jgetLastError(jlibXHW));
	}
	
	/**
	 * Get the description of the last error.
	 */
	public String getLastErrorDescription()
	{
		return NativeXHL.jgetLastErrorDescription(jlibXHW);
	}
	
	/*
	 * Private, internal.
	 */
	
	/**
	 * Refresh the devices list.
	 */
	private void refreshDevicesList()
	{
		// Runs two passes. The first appends a wrapper for each native pointer not yet wrapped.
		// The second walks backwards and drops wrappers whose pointer the native list no longer
		// has; going backwards keeps remove(i) from shifting entries still to be visited. For
		// example, wrappers A,B with native list B,C become A,B,C and then B,C.
		int i,j;
		boolean tmpDoDelete;
		
		// Add the new devices.
		for(i = 0;i < NativeXHL.jgetDeviceCount(jlibXHW) ;i++)
		{
			// Check whether this device already exists.
			tmpDoDelete = false;
			// In this pass tmpDoDelete means a match was found. The loop keeps scanning after a
			// match, and each comparison is a native call.
			for(j = 0;j < devices.size();j++)
			{
				if(devices.get(j).getCppPtr() == NativeXHL.jgetDevice(jlibXHW, i))
				{
					// We have a match.
					tmpDoDelete = true;
				}
			}
			
			// If not found, create it.
			if(!tmpDoDelete)
			{
				devices.add(new XHL_Device(NativeXHL.jgetDevice(jlibXHW, i)));
			}
			
		}
		
		// Clean
		for(i = devices.size() - 1 ; i >= 0;i--)
		{
			// Assume the wrapper is stale until some native entry matches its pointer.
			tmpDoDelete = true;
			for(j = 0; j < NativeXHL.jgetDeviceCount(jlibXHW);j++)
			{
				if(devices.get(i).getCppPtr() == NativeXHL.jgetDevice(jlibXHW, j))
					tmpDoDelete = false;
			}
			
			if(tmpDoDelete)
				devices.remove(i);
		}
	}
	
	/**
	 * Private call back used to call the call back method in a thread.
	 * @param aBusType
	 * @param aErrorCode
	 */
	@SuppressWarnings("unused")
	private void OnBusError(final int aBusType,final int aErrorCode)
	{
		(new Thread(new Runnable(){
			// Each bus error gets its own thread, so notifications from separate events may reach
			// listeners in any order.
			@Override
			public void run() {
				synchronized(listeners)
				{
					Iterator<CallBackEnumerate> iterator = listeners.iterator(); 
					
					while(iterator.hasNext())
					{
						CallBackEnumerate currentListener = iterator.next();
						// The native bus type is shifted by one, so native 0 selects
						// BusType.values()[1]. A value outside the array throws
						// ArrayIndexOutOfBoundsException on this thread.
						currentListener.OnBusError(XHL_Bus.BusType.values()[aBusType + 1],XHL_ErrorCode.withValue(aErrorCode));
					}
				}
			}})).start();
		
	}

	/**
	 * Private call back used to call the call back method in a thread.
	 * @param aSuportState
	 * @param aDisplayName
	 * @param aUid
	 */
	@SuppressWarnings("unused")
	private void OnDeviceFound(final int aSuportState,final String aDisplayName,final String aUid)
	{
		(new Thread(new Runnable(){
			@Override
			public void run() {
				synchronized(listeners)
				{
					Iterator<CallBackEnumerate> iterator = listeners.iterator(); 
					
					while(iterator.hasNext())
					{
						CallBackEnumerate currentListener = iterator.next();
						// The support state is used directly as an ordinal, without the bus-type
						// shift.
						currentListener.OnDeviceFound(XHL_Bus.SupportState.values()[aSuportState],aDisplayName,aUid);
					}
				}
			}})).start();
		
	}
	
	/**
	 * Private call back called at the end of an enumeration.
	 * @param aErrorCode
	 */
	@SuppressWarnings("unused")
	private void OnEndEnumerate(final int aErrorCode)
	{
		// Refresh the list.
		refreshDevicesList();
		// Update the lsteners.
		synchronized (listeners) {
			// Runs on the calling thread after devices has been refreshed, so listeners reading
			// getDevice see the new list. OnDeviceFound notifications run on their own threads and
			// can still arrive after this end notice.
			Iterator<CallBackEnumerate> iterator = listeners.iterator(); 
			
			while(iterator.hasNext())
			{
				CallBackEnumerate currentListener = iterator.next();
				currentListener.OnEndEnumerate(XHL_ErrorCode.withValue(aErrorCode));
			}
		}
	}

	/**
	 * The device list grows synchronously before this returns, while listeners are told on a new
	 * thread. It returns true in every case.
	 */
	@SuppressWarnings("unused")
	private boolean onDeviceArrival(long aJdeviceCpp, final int aSuportState, final int aBusType,final String aDisplayName,final String aUid)
	{
		// Create the device.
		final XHL_Device mDevice = new XHL_Device(aJdeviceCpp);
		
		// Add it to the list.
		devices.add(mDevice);
		
		// Call callbacks.
		(new Thread(new Runnable(){
			@Override
			public void run() {
				synchronized(listenersHotPlug)
				{
					Iterator<CallBackHotPlug> iterator = listenersHotPlug.iterator(); 
					
					while(iterator.hasNext())
					{
						CallBackHotPlug currentListener = iterator.next();
						// Listeners receive the same wrapper stored in devices, and the bus type
						// uses the same plus-one shift as OnBusError.
						currentListener.onDeviceArrival(mDevice, XHL_Bus.SupportState.values()[aSuportState],XHL_Bus.BusType.values()[aBusType + 1],aDisplayName,aUid);
					}
				}
			}})).start();
		
		
		return true;
	}

	/**
	 * Called when a device is disconnected.
	 * @param aJdeviceCpp
	 * @param aBusType
	 */
	@SuppressWarnings("unused")
	private boolean onDeviceLeft(long aJdeviceCpp,int aBusType)
	{
		
		XHL_Device lTargetDevice = null;
		
		// Look for the device in the list.
		for(int i = 0;i < libXHW().getDeviceCount();i++)
		{
			// getDevice(int) limits i by both the native count and the Java list size, and this
			// loop goes through the singleton rather than this object.
			lTargetDevice = libXHW().getDevice(i);
			if(lTargetDevice != null && lTargetDevice.getCppPtr() == aJdeviceCpp)
			{
				break;
			}
			lTargetDevice = null;
		}
		
		// If no wrapper holds that pointer, no listener is told and the method still returns true.
		if(lTargetDevice == null)
			return true;
		
		// Create a temporary device.
		XHL_Device mDevice = new XHL_Device(aJdeviceCpp);
		
		// Call callbacks.
		Iterator<CallBackHotPlug> iterator = listenersHotPlug.iterator(); 
		
		// Listeners run on the calling thread, unlike the other notifications. They get a fresh
		// wrapper around the same pointer rather than the stored one, so compare devices with
		// getCppPtr, not by identity. The stored wrapper stays in devices until the next refresh.
		while(iterator.hasNext())
		{
			CallBackHotPlug currentListener = iterator.next();
			currentListener.onDeviceLeft(mDevice,XHL_Bus.BusType.values()[aBusType + 1]);
		}
		
		return true;
	}

	/**
	 * The list is refreshed synchronously before listeners are notified on a new thread, so they
	 * see the updated devices.
	 */
	@SuppressWarnings("unused")
	private void onDeviceListChanged()
	{
		// Refresh the list.
		refreshDevicesList();
		
		(new Thread(new Runnable(){
			@Override
			public void run() {
				
				synchronized(listenersHotPlug)
				{
					Iterator<CallBackHotPlug> iterator = listenersHotPlug.iterator(); 
					while(iterator.hasNext())
					{
						CallBackHotPlug currentListener = iterator.next();
						currentListener.onDeviceListChanged();
					}
				}
				
			}})).start();
	}
}
