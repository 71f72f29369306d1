package com.brivolor.drmdlc.api;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * Singleton receiver that passes cable, output and power intents to the native layer as OPL event
 * keys. It also owns the Bluetooth adapter and A2DP proxy, and the static table of players that
 * receive OPL decisions.
 */
public class DxBroadcastReceiver extends BroadcastReceiver {
	
	public static final int DX_OPL_ALLOWED = 0;
    public static final int DX_OPL_STOP_PLAY = 1;
    public static final int DX_OPL_SCALE_DOWN = 2;
    public static final int DX_OPL_SCALE_UP = 3;
    public static final int DX_OPL_UNKNOWN = 4;
    
    public static final int DX_OPL_HDMI = 0;
    public static final int DX_OPL_TV_OUT = 1;
    public static final int DX_OPL_USB_CABLE = 2;
    public static final int DX_OPL_UMS_CABLE = 3;
    public static final int DX_OPL_MOTOROLA_HDMI = 4;
    public static final int DX_OPL_USB_SYS = 5;
    public static final int DX_OPL_NA = 6;
    public static final int DX_OPL_HDMI_AUDIO = 7;
        
	
	private static final String DX_ACTION_POWER_CHANGE = "dx.action.POWER_CHANGE";
	private static final String TAG = "BroadcastReceiver";
	/**
	 * Static and shared by all instances. setContext on any instance changes the context used by
	 * every static helper here.
	 */
	private static Context m_Context = null;
	/**
	 * Holds the context the receiver was last registered with, so shutDownReceiver unregisters
	 * from that one even if m_Context changes later.
	 */
	private static Context m_Registered_Context = null;
	private Hashtable<Integer, IntentFilter> m_FilterHash;
	private int m_NumberOfFilters = 0;
	private DxBluetoothListener m_BTListener = null;
    private BluetoothAdapter m_BTAdapter = null;
    
    //
    // OPL events handling
    //
    private static Hashtable<String, IDxOplEventListener> sPlayerHash = null;
    
    private static DxBroadcastReceiver s_DxBroadcastReceiver = null;
    
    private boolean m_isBTRegistered = false;
    
    /**
     * The A2DP profile proxy needs API 11. Below that, Bluetooth state is judged by whether the
     * adapter is enabled.
     */
    private static final boolean SUPPORT_BT_A2DP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    /**
     * Get the only one instance of DxBroadcastReceiver.
     * 
     * @return The DxBroadcastReceiver
     */
	public static DxBroadcastReceiver getDxBroadcastReceiver() {
		if (s_DxBroadcastReceiver == null) {
			s_DxBroadcastReceiver = new DxBroadcastReceiver();
		}
		return s_DxBroadcastReceiver;
	}
	
	
    static {
        // The field is always null during class initialisation, so this always runs. sPlayerHash
        // is created only here, so reset() keeps every registered player.
        if (s_DxBroadcastReceiver == null) {

            s_DxBroadcastReceiver = new DxBroadcastReceiver();

            sPlayerHash = new Hashtable<String, IDxOplEventListener>(20);
        }
    }

    /**
     * Private singleton c'tor. Builds a single filter holding all the
     * cable, output and power actions the receiver listens to.
     */
    private DxBroadcastReceiver() {
        m_FilterHash = new Hashtable<Integer, IntentFilter>();
        // All actions share one filter. An action this device never sends simply never arrives.
        IntentFilter filter = new IntentFilter();
        
        // Action for the UMS state. The UMS will notify on UMS_CONNECTED or UMS_DISCONNECTED.
        filter.addAction("android.intent.action.UMS_CONNECTED");
        filter.addAction("android.intent.action.UMS_DISCONNECTED");
        
        // Action for headset plug
        filter.addAction("android.intent.action.HEADSET_PLUG");
        
        // Action for HDMI AUDIO PLUG
        filter.addAction("android.intent.action.HDMI_AUDIO_PLUG");
        
        
        // Action for HDMI plug
        filter.addAction("android.intent.action.HDMI_PLUGGED");
        
        // Action for UMS connection
        filter.addAction("android.intent.action.ACTION_UMS_CONNECTED");
        
        // Action for headset plug
        filter.addAction("android.intent.action.ACTION_HEADSET_PLUG");
        
        // low battery level
        filter.addAction("andorid.intent.action.BATTERY_LOW");
        
        // Action for TV-OUT plug
        filter.addAction("android.intent.action.TVOUT_PLUG");
        
        // Action for USB device detach
        filter.addAction("android.intent.action.ACTION_USB_DEVICE_DETACHED");
        
       // Action for USB accessory attach
       filter.addAction("android.intent.action.ACTION_USB_ACCESSORY_ATTACHED");
        
       // Action for a Motorola external display state
       filter.addAction("com.motorola.intent.action.externaldisplaystate");
        
       // Action for POWER ON
       filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");

       // Action for POWER OFF
       filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
       
       // Pre-increment from 0 stores the filter under key 1. reRegister registers every filter in
       // this table.
       m_FilterHash.put(++m_NumberOfFilters, filter);
    }


    public void setContext(Context context) {
        m_Context = context;
    }
    
    public void reRegister() {
    	if (m_Context != null) {
          try {
        	// Unregistering first keeps a repeated call from registering the receiver twice.
        	// IllegalArgumentException only means it was not registered yet.
        	m_Context.unregisterReceiver(this);
          }
          catch (IllegalArgumentException e) {
          	Log.w(TAG, "unregisterReceiver was not needed");
          }
          
          Enumeration<Integer> iter = m_FilterHash.keys();
          while (iter.hasMoreElements()) {
        	Integer i = iter.nextElement();
        	m_Context.registerReceiver(this, m_FilterHash.get(i));
        	m_Registered_Context = m_Context;
          }
    	}
    	// Runs after registration so bluetoothRegister passes the context just stored in
    	// m_Registered_Context to getProfileProxy. It is retried on each call until it succeeds.
    	if (!m_isBTRegistered) {
    		m_isBTRegistered = bluetoothRegister();
    	}
      }
    
    // *****************************************************************************
    // Function:      OnReceive
    // Description:   Function is called when received a registered intent
    // Parameters:    context - unused
    //                intent - gives use the intent action. 
    // Returns        None
    // *****************************************************************************
    @Override
    public void onReceive(Context context, Intent intent) {
    	// A null intent is ignored.
    	if (intent == null) {
    		return;
    	}
    	String action = intent.getAction();
    	String extraStr = "";
    	Bundle b = intent.getExtras();
        // Collect the extras as ";key=value" pairs
        if (b != null) {
            Set<String> extras = b.keySet();
            Iterator<String> iter = extras.iterator();
            String key = (iter.hasNext() ? iter.next() : null);
            while (key != null) {
                extraStr += (";" + key + "=" + b.get(key));
                key = (iter.hasNext() ? iter.next() : null);
            }
        }
        
		
    	// Handle events
    	// 	Power changes are reported after a short delay as a single power change event
    	if (action.equals("android.intent.action.ACTION_POWER_CONNECTED") || action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
    		// Connect and disconnect are both reported as DX_ACTION_POWER_CHANGE, with no extras,
    		// about one second later on a new thread. Each intent starts its own thread, so two
    		// quick toggles give two reports. An interrupted sleep still reports.
    		new Thread(new Runnable() {
				
				@Override
				public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    // ignore
                    }
                    DxDrmDlcJniWrapper.OplSetEventKey(DX_ACTION_POWER_CHANGE, "");					
				}
			}).start();
    	}
    	else {
	    	// Every other action goes through unchanged, with its extras.
	    	DxDrmDlcJniWrapper.OplSetEventKey(action, extraStr);
        }

    }
    
    public void shutDownReceiver() {
		
        // The A2DP proxy is closed only if bluetoothRegister obtained an adapter; the receiver is
        // unregistered either way.
        if (m_Registered_Context != null) {
        	if (SUPPORT_BT_A2DP && m_BTAdapter != null) {
	            // m_BTListener is set whenever m_BTAdapter is set and SUPPORT_BT_A2DP holds, since
	            // bluetoothRegister creates both together.
	            BluetoothA2dp a2dp = m_BTListener.getBluetoothA2dp();
	            if (a2dp != null)
	            	m_BTAdapter.closeProfileProxy(BluetoothProfile.A2DP, a2dp);
        	}
                        
            try {
            	m_Registered_Context.unregisterReceiver(this);
        	}
        	catch (IllegalArgumentException e)  {
        		Log.w(TAG, "unregisterReceiver was not needed 2");
        	}
        	
        	// Cleared so a second call skips unregistering.
        	m_Registered_Context = null;
        }
        
    }

    /**
     * Retrieve a global setting as String according to key.
     * 
     * @param key
     *            - The settings key.
     * @return The settings value as string
     */
    public static String getSettingString(String key) {
        String val = null;

        try {
            // Any exception, including m_Context not yet set, yields null.
            val = Settings.System.getString(m_Context.getContentResolver(), key);
        } catch (Exception e) {

            val = null;
        }

        return val;
    }

    public static String setSettingString(String key, String val) {

        String res;

        // A failed write, such as a SecurityException without settings permission, becomes the
        // string "fail".
        try {
            Settings.System.putString(m_Context.getContentResolver(), key, val);
            res = "success";
        } catch (Exception e) {
            res = "fail";
        }

        return res;
    }

    public static boolean isBluetoothStreaming() {
        
        // Registers lazily. Returns false when the thread has no Looper or there is no adapter.
        if (!s_DxBroadcastReceiver.m_isBTRegistered) {
            s_DxBroadcastReceiver.m_isBTRegistered = s_DxBroadcastReceiver.bluetoothRegister();
            if (!s_DxBroadcastReceiver.m_isBTRegistered)
                return false;
        }
            
            
        try {
        	if (SUPPORT_BT_A2DP) {
	            if (s_DxBroadcastReceiver.m_BTListener != null)
	                return s_DxBroadcastReceiver.m_BTListener.isBluetoothStreaming();
	            else
	                return false;
        	} else {
        		if (s_DxBroadcastReceiver.m_BTAdapter == null)
        			return false;
        		// Before API 11, an enabled adapter counts as streaming.
        		return s_DxBroadcastReceiver.m_BTAdapter.isEnabled();
        	}
        }
        catch (SecurityException e) {
        	// Without Bluetooth permission, assume streaming
        }
        
        // Reached only after a SecurityException.
        return true;
    }

    public static boolean stopBluetooth() {
        
        if (!s_DxBroadcastReceiver.m_isBTRegistered)
        {
            s_DxBroadcastReceiver.m_isBTRegistered = s_DxBroadcastReceiver.bluetoothRegister();
            if (!s_DxBroadcastReceiver.m_isBTRegistered)
                return false;
        }
            
            
        // Returns the adapter's disable() result. Returns false if not registered, with no
        // adapter, or on SecurityException.
        if (s_DxBroadcastReceiver.m_BTAdapter != null)
            try {
            	return s_DxBroadcastReceiver.m_BTAdapter.disable();            	
            }
            catch (SecurityException e) {
            	// Not supported without Bluetooth admin permission
            }
        
        return false;
    }

    public static boolean startBluetooth() {
        
        if (!s_DxBroadcastReceiver.m_isBTRegistered)
        {
            s_DxBroadcastReceiver.m_isBTRegistered = s_DxBroadcastReceiver.bluetoothRegister();
            if (!s_DxBroadcastReceiver.m_isBTRegistered)
                return false;
        }
        // Returns the adapter's enable() result. Returns false if not registered, with no adapter,
        // or on SecurityException.
        if (s_DxBroadcastReceiver.m_BTAdapter != null)
        try {
            return s_DxBroadcastReceiver.m_BTAdapter.enable();
        }
        catch (SecurityException e) {
        	// Not supported without Bluetooth admin permission
        }
        
        return false;
    }
    
    private boolean bluetoothRegister() {
    	// Threads without a Looper get false, leaving m_isBTRegistered false so the next caller
    	// retries.
    	if (Looper.myLooper() == null)
    		return false;
    
        m_BTAdapter = BluetoothAdapter.getDefaultAdapter();
        if (m_BTAdapter == null) {
        	return false;
        }
        if (SUPPORT_BT_A2DP) {
        	m_BTListener = new DxBluetoothListener();
	        // A failed proxy request is only logged. The method still returns true, so it is not
	        // retried.
	        if (!m_BTAdapter.getProfileProxy(m_Registered_Context, m_BTListener, BluetoothProfile.A2DP)) {
	            Log.e(TAG, "can't get Bluetooth profile");
	        }
        }
        return true;
    }
    
    ////////////////////////////////////////////////////////////
    // OPL related functions
    public void RegisterPlayer(IDxOplEventListener player) {
        // Players are keyed by toString(), so two listeners with equal strings count as one.
        if (!sPlayerHash.containsKey(player.toString())) {
            sPlayerHash.put(player.toString(), player);

            // The native layer is told only when the table goes from 0 to 1 player, using that
            // player's id.
            if (sPlayerHash.size() == 1) {
                DxDrmDlcJniWrapper.OplRegisterPlayer(player.toString());
            }
        }            
    }

    public void UnRegisterPlayer(IDxOplEventListener player) {
    	
    	sPlayerHash.remove(player.toString());
        
        // The native unregister runs once the table is empty. It passes the id of the player just
        // removed, and also runs when removing a player that was never in an already empty table.
        if (sPlayerHash.isEmpty()) {
            DxDrmDlcJniWrapper.OplUnregisterPlayer(player.toString());
        }
    }
    
    static void OPLEventReceived(int oplPolicy, int oplAction, int eventId) {

        if (!sPlayerHash.isEmpty()) {

            Enumeration<String> enumKey = sPlayerHash.keys();

            // Every registered player receives the same policy and action values.
            while (enumKey.hasMoreElements()) {

                String tempKey = enumKey.nextElement();

                if (sPlayerHash.get(tempKey) != null) {
                    sPlayerHash.get(tempKey).OPLEevntReceived(oplPolicy, oplAction);
                }
            }
        }

    }
    
    /**
     * Internal use only in order to issue broadcast event
     * with Integer 
     * @param value
     */
    static void SendTestEvent(int value) {
        if (m_Context != null) {
                // Uses the same action string the filter lists. Once registered, it returns
                // through onReceive with extras such as ";DxNum=5" for value 5.
                Intent i = new Intent("andorid.intent.action.BATTERY_LOW");
                i.putExtra("DxNum", value);
                m_Context.sendBroadcast(i);
        }
    }

/**
 * Resets the s_DxBroadcastReceiver singleton and registers a new instance.
 */
	public static void reset() {

		// m_Context and sPlayerHash are static and carry over to the new instance, which registers
		// with m_Context once the old one is shut down.
		s_DxBroadcastReceiver.shutDownReceiver();
		s_DxBroadcastReceiver = null;
    	getDxBroadcastReceiver().reRegister();
	}    
}
