/*
 * Holds logging settings given at construction: a level, a bitmask of disabled modules, an
 * optional HTTP log directory and a video-statistics flag. The getters return these values and
 * derive the PlayReady log directory from the HTTP one.
 */
package com.brivolor.drmdlc.api;

public class DxLogConfig {
	

    public enum LogLevel {
		
	    Error(10),         // DXEL_ERROR 
	    Warning(30),// DXEL_WARNING
	    Info(40),      // DXEL_INFO or DXEL_EVENT
	    Debug(50),
	    Verbose(60);      // DXEL_VERBOSE
   
    
        private  int mVal = 0;
    	private LogLevel(int val) {
		mVal=val;
	    }	

	    public int getIntLogLevel() {
		return mVal;
	    }

 	    /**
 	     * Only the exact codes 10, 30, 40, 50 and 60 map back to a level; any other value, such as
 	     * 20, returns null, so callers must check for null.
 	     */
 	    public static LogLevel fromInt(int level) {
		switch (level) {	
		case 10: 
		    return Error;
		case 30: 
		    return Warning;
		case 40: 
		    return Info;
		case 50: 
		    return Debug;
		case 60: 
		    return Verbose;
		}
		return null;
	    }
       
    }


	private  LogLevel mLogLevel ;
	private  int mDisableModules;
	private  String mHttpLogPath;
	private  String mPlayReadyLogPath;
    private boolean mEnableVideoStatistics;

    // http log path and enable video statistics
    public DxLogConfig(LogLevel level,int disableModulesBitMask,
    		String httpLogPath,boolean enableVideoStatistics) {
		
		mLogLevel = level;
		mDisableModules = disableModulesBitMask;
		mHttpLogPath = httpLogPath;
		mEnableVideoStatistics = enableVideoStatistics;
		
	    }
	
	    public boolean isVideoStatisticsEnabled() {
            return mEnableVideoStatistics;
        }
	    
	/**
	 * With this constructor the HTTP log path is null, so getPlayReadyLogPath returns null, and
	 * video statistics stay off.
	 */
	public DxLogConfig(LogLevel level,int disableModulesBitMask) {

	    mLogLevel = level;
	    mDisableModules = disableModulesBitMask;
	    mHttpLogPath = null;
	    mEnableVideoStatistics = false;
	}

	public LogLevel getLogLevel() {
	    return mLogLevel;
	}

	public int getDisableModules() {
	    return mDisableModules;
	}
	public String getHttpLogPath() {
	    return mHttpLogPath;
	}  	
    public String getPlayReadyLogPath() {
	    // A path of "/logs" yields "/logs/PlayReady"; with no HTTP path there is no PlayReady path
	    // either.
	    if (mHttpLogPath != null) {
	    	return mHttpLogPath+"/PlayReady";
	    } else {
	    	return null;
	    }
	}  	

}
