package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeSushiInterface;

import java.util.ArrayList;
import java.util.Date;

/**
 * Wrapper over a native sushi interface. Every method passes the inherited jinterface handle to
 * NativeSushiInterface.
 */
public class XHL_SushiInterface extends XHL_Interface{

	public XHL_SushiInterface(long jinterface)
	{
		super(jinterface);
	}
//--------------------------------------------------------------------------------
//	Tgfs management
//--------------------------------------------------------------------------------
	/** Update tgfs content to match the tgfs of the server */
	public boolean updateSushiTGFS()
	{
		return NativeSushiInterface.jupdateSushiTGFS(jinterface);
	}
	/** ADVANCED USER ONLY FUNCTION 
	 *  Clear current Tgfs and write Gfs list.
	 */
	public boolean writeTGFS(ArrayList<Gfs> tgfs)
	{
		// The array is sized to the list so toArray fills it in place. gfss is reassigned from the
		// return value in either case.
		Gfs[] gfss = new Gfs[tgfs.size()];
		gfss = tgfs.toArray(gfss);
		
		return NativeSushiInterface.jwriteTGFS(jinterface,gfss);
	}
	/** Get the SUSHI hardware unique ID */
	public String getHardwareUID()
	{
		return NativeSushiInterface.jgetHardwareUID(jinterface);
	}
	/** Get the number of Gfs element in the tgfs */
	public long getGfsCount(){
		return NativeSushiInterface.jgetGfsCount(jinterface);
	}
	/** Read a gfs in tgfs at index */
	public Gfs readGfsAt(long index)
	{
		return (Gfs)NativeSushiInterface.jreadGfsAt(jinterface,index);
	}
	/** Get the content of the tgfs as a list of Gfs */
	public ArrayList<Gfs> readAllGfs()
	{
		Object res = NativeSushiInterface.jreadAllGfs(jinterface);
		
		if (res == null) return null;
		
		// Unchecked cast: only the list type is tested, not its elements. Any other native result
		// is returned as null, the same as no result.
		if (res instanceof ArrayList) return (ArrayList<Gfs>)res;
		
		return null;
	}
	/**
	 * The numbers must match the native license codes, because getLicenseType maps by value, not
	 * by ordinal.
	 */
	public static enum LicenseType {
		
		/* Not set license type */
		NotSet(-1),
		/* Empty tgfs */
		EmptyTGfs(0),
		/* Not allowed */
		NotAllowed(1),
		/* Trial license */
		Trial(2),
		/* Time limited license */
		TimeLimited(3),
		/* Perpetual license */
		Perpetual(4);
		
		private final int value;
		
		LicenseType(int value)
		{
			this.value = value;
		}
		public int getValue()
		{
			return this.value;
		}
	}
	/** Read the gfs at index */
	public long readGfs(long index)
	{
		return NativeSushiInterface.jreadGfs(jinterface,index);
	}
	/** Get sushi estimated current date, null if unknown */
	public Date getEstimatedCurrentDate()
	{
		long res = NativeSushiInterface.jgetEstimatedCurrentDate(jinterface);
		// Native code returns seconds since the epoch, or -1 when the date is unknown.
		if (res == -1) 
		{
			return null;
		}
		// Seconds are scaled to the milliseconds Date expects, e.g. 1000 becomes 1000000. The
		// product stays a long.
		return new Date(res * 1000);
	}
	/** Get power up time */
	public long getPowerUpTime()
	{
		return NativeSushiInterface.jgetPowerUpTime(jinterface);
	}
	/** Get power on time */
	public long getPowerOnTime()
	{
		return NativeSushiInterface.jgetPowerOnTime(jinterface);
	}
	/** Returns last date set using the server, null if unknown */
	public Date getLastDasServerDate()
	{
		// Uses the same seconds and -1 convention as getEstimatedCurrentDate.
		long res = NativeSushiInterface.jgetLastDasServerDate(jinterface);
		if (res == -1) 
		{
			return null;			
		}
		return new Date(res * 1000);		
	}
//--------------------------------------------------------------------------------
//	Trial management
//--------------------------------------------------------------------------------
	/** Update sushi clock using the server clock */
	public boolean updateServerDate(){
		return NativeSushiInterface.jupdateServerDate(jinterface);
	}
	/** Update internal date with pc clock */
	public boolean updatePcDate(){
		return NativeSushiInterface.jupdatePcDate(jinterface);
	}
	/** Returns the last das pc date set using updatePcDate(), null if unknown */
	public Date getLastDasPcDate()
	{
		long res = NativeSushiInterface.jgetLastDasPcDate(jinterface);
		if (res == -1) 
		{
			return null;			
		}
		return new Date(res * 1000);
	}
	/** Get the offline authorised time */
	public long getOffLineAuthorisedTime()
	{
	    return NativeSushiInterface.jgetOffLineAuthorisedTime(jinterface);
	}
	/** Get software statistics */
	public SoftwareStatItem getSoftwareStats()
	{
		Object res = NativeSushiInterface.jgetSoftwareStats(jinterface);		
		if (res == null) return null;
		if (res instanceof SoftwareStatItem) 
		{
			return (SoftwareStatItem)res;
		}
		return null;
	}
	/** Returns maximum TGFS size */
	public long getTgfsMemorySizeAvaible()
	{
		return NativeSushiInterface.jgetTgfsMemorySizeAvaible(jinterface);
	}
	/** Returns used TGFS size */
	public long getTgfsMemorySizeUsed()
	{
		return NativeSushiInterface.jgetTgfsMemorySizeUsed(jinterface);
	}
	/*! Get the software licence dates */
	public GfsSoftware getGfsSoftwareDateLicence()
	{
		Object res = NativeSushiInterface.jgetGfsSoftwareDateLicence(jinterface);		
		if (res == null) return null;
		if (res instanceof GfsSoftware) 
		{
			return (GfsSoftware)res;
		}
		return null;
	}
	public LicenseType getLicenseType()
	{
		// The native value is fetched again for each constant. A code that matches no constant
		// returns null, which is distinct from NotSet (-1).
		for(int i = 0; i< LicenseType.values().length;i++)
		{
			if (LicenseType.values()[i].getValue() == NativeSushiInterface.jgetLicenseType(jinterface))
			{
				return LicenseType.values()[i];
			}
		}
		return null;
	}
	/*!  Get trial time */
	public long getTrialTime()
	{
		return NativeSushiInterface.jgetTrialTime(jinterface);
	}
	public Date getPendingDate()
	{
		// Uses the same seconds and -1 convention as getEstimatedCurrentDate.
		long res = NativeSushiInterface.jgetPendingDate(jinterface);
		if (res == -1) 
		{
			return null;			
		}
		return new Date(res * 1000);
	}
	
	/*!  How long is the device opened */
	public long getOpenTime() {return -1;}

	/*!  Set all time to 0*/
	public boolean razAllTimes() {return true;}


}
