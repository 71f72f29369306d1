/*
 * Lets native code drive an Android MediaDrm through static calls: it builds the instance from a
 * scheme UUID split into two longs, and forwards each DRM event to a native callback. The other
 * methods wrap single MediaDrm calls so that a null instance yields null or no action instead of a
 * NullPointerException, while the framework's checked exceptions still propagate. Optional
 * key-request parameters and key-status results cross the boundary as flat "key;value;" strings,
 * converted by the two private map helpers.
 */
package com.brivolor.drmdlc.api;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.media.UnsupportedSchemeException;
import android.util.Log;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

public final class VoMediaDrm {

	/**
	 * Parses "k1;v1;k2;v2" into a map: "a;1;b;2" gives {a=1, b=2}. Even items are keys and each
	 * following item is its value; a last key without a value is dropped. Null input gives null.
	 */
	private static HashMap<String, String> createHashMapFromString(String optionalParameters)
	{
		if (optionalParameters == null || optionalParameters.split(";") == null)
			return null;
		
		HashMap<String, String> hash_map = new HashMap<String, String>();
		String[] items = optionalParameters.split(";");
		
		for (int i = 0; i + 1 < items.length; i+=2)
		{
			hash_map.put(items[i], items[i+1]);
		}
		
		return hash_map;
	}
	
	/**
	 * Inverse of createHashMapFromString: {a=1} becomes "a;1;", with every pair ending in a
	 * semicolon, and pair order follows HashMap iteration. A null or empty map gives null rather
	 * than an empty string.
	 */
	private static String createStringFromHashMap(HashMap<String, String> map)
	{
		if (map == null || map.size() <= 0)
			return null;
		
		String result = "";
		Set<String> keys = map.keySet();
		
		for (String key : keys)
		{
			result += key + ";" + map.get(key) + ";";
		}

		return result;
	}
	
	static public MediaDrm mediaDrm(long systemIdMSB,long systemIdLSB) throws UnsupportedSchemeException {
		// The scheme UUID arrives as its high and low 64-bit halves, the form new UUID(msb, lsb)
		// takes.
		UUID sysUUID = new UUID(systemIdMSB, systemIdLSB);
		MediaDrm drm = new MediaDrm(sysUUID);
		// Every event on this instance is logged and passed unchanged to the native handler; the
		// listener keeps no state of its own.
		drm.setOnEventListener(new MediaDrm.OnEventListener() {

			@Override
			public void onEvent(MediaDrm drm, byte[] sessionId, int event,
					int extra, byte[] data) {
				Log.v("VoMediaDrm" , "Widevine event :" +event);
				
				VoMediaDrmOnEvent(drm,sessionId,event,extra,data);
			}
			
		});
		
		return drm;
	}
	
	/**
	 * The NullPointerException catches here and below turn a null mediaDRM into a silent no-op or
	 * a null result.
	 */
	static public void release(MediaDrm mediaDRM){
		try{
		
		mediaDRM.release();
		}
		catch(NullPointerException ex)
		{
			
		}
	}
	
	public static  byte[] openSession(MediaDrm mediaDRM) throws NotProvisionedException,ResourceBusyException 
	{
		try
		{
		   return mediaDRM.openSession();
		}
		catch(NullPointerException ex)
		{
			return null;
		}
	} 
	
	public static  void closeSession(MediaDrm mediaDRM, byte[] sessionId){
		try
		{
		 mediaDRM.closeSession(sessionId);
		}
		catch(NullPointerException ex)
		{}
	}
	
	/**
	 * Needs no instance or session; it only asks the platform whether the scheme with this UUID is
	 * supported.
	 */
	public static boolean isCryptoSchemeSupported(long systemIdMSB, long systemIdLSB) {
		UUID systemId = new UUID(systemIdMSB, systemIdLSB);
		return MediaDrm.isCryptoSchemeSupported(systemId);
	}
	
	public static  MediaDrm.ProvisionRequest getProvisionRequest(MediaDrm mediaDRM){
		try
		{
		 return mediaDRM.getProvisionRequest();
		}
		catch(NullPointerException ex)
		{
			return null;
		}
	}
	
	public static  void provideProvisionResponse(MediaDrm mediaDRM,byte[] response) throws DeniedByServerException {
		
		try
		{
		  mediaDRM.provideProvisionResponse(response);
		}
		catch(NullPointerException ex)
		{
			
		}
	}
	
	/**
	 * The optional parameter string is turned into the map MediaDrm expects; a null string passes
	 * a null map.
	 */
	public static  MediaDrm.KeyRequest getKeyRequest(MediaDrm mediaDRM,byte[] sessionId,byte[] init,String mimeType,int keyType,
			String optionalParameters)
			throws NotProvisionedException  {
		
		try
		{
		   return mediaDRM.getKeyRequest(sessionId, init, mimeType, keyType, createHashMapFromString(optionalParameters));
		}
		catch(NullPointerException ex)
		{
			return null;
		}
	}

	public static byte[]  provideKeyResponse(MediaDrm mediaDRM,byte[] sessionId,byte[] response)
			throws NotProvisionedException, DeniedByServerException  {
		try
		{
		     return mediaDRM.provideKeyResponse(sessionId, response);
		}
		
		catch(NullPointerException ex)
		{
			return null;
		}
	}

	public static  void restoreKeys(MediaDrm mediaDRM,byte[] sessionId,byte[] keySetId){
		
		try
		{
		  mediaDRM.restoreKeys(sessionId, keySetId);
		}
		catch(NullPointerException ex)
		{}
	}
		
	public static void  removeKeys(MediaDrm mediaDRM,byte[] keySetId) {
		try
		{
		   mediaDRM.removeKeys(keySetId);
		}
		catch(NullPointerException ex)
		{
			
		}
	}

	/**
	 * Flattens the key status map into "key;value;" text. A null mediaDRM gives null, and so does
	 * an IllegalStateException from the query, after it is logged.
	 */
	public static String queryKeyStatus(MediaDrm mediaDRM,byte[] sessionId) {

		try
		{
		HashMap<String, String> hash_map = mediaDRM.queryKeyStatus(sessionId);
		return	createStringFromHashMap(hash_map);
		
		}
		
		catch(NullPointerException ex)
		{
			return null;
		}
		
		catch (IllegalStateException ex)
		{
			Log.e("VoMediaDrm", ex.getMessage());
			return null;
		}
	}

	public static byte[] getPropertyByteArray(MediaDrm mediaDRM,String propertyName) {
		try
		{
		   return mediaDRM.getPropertyByteArray(propertyName);
		}
		
		catch(NullPointerException ex)
		{
			return null;
		}
		
	}

	public static String getPropertyString(MediaDrm mediaDRM,String propertyName) {
		try
		{
			return mediaDRM.getPropertyString(propertyName);
		}
		
		catch(NullPointerException ex)
		{
			return null;
		}
		
	}

	public static void setPropertyByteArray(MediaDrm mediaDRM,String propertyName, byte[] value){
		
		try
		{
		   mediaDRM.setPropertyByteArray(propertyName, value);
		}
		catch(NullPointerException ex)
		{}
	}

	public static void setPropertyString(MediaDrm mediaDRM,String propertyName, String value){
		try
		{
		   mediaDRM.setPropertyString(propertyName, value);
		}
		catch(NullPointerException ex)
		{
			
		}
	}

	public static MediaDrm.CryptoSession getCryptoSession(MediaDrm mediaDRM,byte[] sessionId,String algorithm,
			String macAlgorithm){
		try
		{
		   return mediaDRM.getCryptoSession(sessionId, algorithm, macAlgorithm);
		}
		catch(NullPointerException ex)
		{
			return null;
		}
	}
  
	/**
	 * Implemented in a native library, which must be loaded before any event reaches the listener,
	 * or the call fails with UnsatisfiedLinkError.
	 */
	private native static void VoMediaDrmOnEvent(MediaDrm drm, byte[] sessionId, int event,
			int extra, byte[] data);
	
}
