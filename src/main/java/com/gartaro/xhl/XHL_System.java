package com.gartaro.xhl;

import android.content.res.AssetManager;

import com.gartaro.xhl.declaration.NativeSystem;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * Common tools for Lighting Soft Softwares
 */
public class XHL_System {
	
	/**
	 * Get Hashed clean machine uid
	 */
	public static String getHachedMachineUID()
	{
		return NativeSystem.jgetHachedMachineUID();
	}
	/**
	 * Get machine uid 
	 */
	public static String getMachineUID()
	{
		return NativeSystem.jgetMachineUID();
	}
	/**
	 * Get brief information about used machine
	 */
	public static String getMachineInfo()
	{
		return NativeSystem.jgetMachineInfo();
	}
	/**
	 * Get string ISO country code.
	 */
	public static String getCountry()
	{
		return NativeSystem.jgetCountry();
	}
	/**
	 * Get computer owner name.
	 */
	public static String getOwnerName()
	{
		return NativeSystem.jgetOwnerName();
	}
	/**
	 * Get the SHA-256 (or else SHA1) digest of a manifest entry, empty if not found.
	 */
	public static String getShaFromManifest(String alias)
	{
		
		try {
			// Scans every MANIFEST.MF visible to this class loader, so a matching entry in any jar
			// on the path can answer.
			Enumeration<URL> resources = XHL_System.class.getClassLoader()
		              .getResources("META-INF/MANIFEST.MF");
		    while (resources.hasMoreElements()) 
		    {
		    	   // A manifest that cannot be read is skipped, so the remaining ones are still
		    	   // searched.
		    	   try {
					Manifest manifest = new Manifest(resources.nextElement().openStream());
					for (Map.Entry<String, Attributes> entry : manifest.getEntries().entrySet()) 
				    {
						 // The alias must equal the entry name exactly. The first manifest that
						 // has a digest for it wins.
						 if(entry.getKey().equals(alias))
						 {
						     // SHA-256 is preferred. SHA1 is used only when SHA-256 is absent. An
						     // entry with neither keeps the scan going.
						     if(entry.getValue().getValue("SHA-256-Digest")!=null)
						     	return entry.getValue().getValue("SHA-256-Digest");
						     else if(entry.getValue().getValue("SHA1-Digest")!=null)
						     {
						        return entry.getValue().getValue("SHA1-Digest");
						     }
						 }
		    	    } 
				} catch (IOException e) {
					// skip unreadable manifest
				}
		    }
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns an empty string, never null, when nothing matches or the manifests cannot be
		// listed.
		return "";
	}
	
	public static double getDasClock()
	{
		return NativeSystem.jgetDasClock();
	}
	
	
	public static void setAssetManager(AssetManager mgr)
	{
		NativeSystem.jsetAssetManager(mgr);
	}
}
