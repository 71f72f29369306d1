package com.brivolor.drmdlc.api;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;

/**
 * Singleton that returns localized strings through LibraryResources. All of its state is static.
 */
class JavaI18n
{
   	// Singleton
   	private static JavaI18n g_instance = null;
 	 
   	// The context member which is needed
	private static Context g_context = null;
 
	// Interface for accessing resources
    private static LibraryResources g_resources = null;

	public enum StringId 
	{
	 	IDS_DX_ERROR_GENERAL_FAILURE,
	 	IDS_DX_RIGHTS_RECEIVED_SUCCESSFULLY,
	 	IDS_DX_FILE_DOWNLOADED_GET_USE_CONSENT,
	 	IDS_DX_OPERATION_PROCESSING
	}
 
	// Constants for conversion purposes
    private static final long DX_SECONDS_IN_MINUTE = 60;
    private static final long DX_SECONDS_IN_HOUR   = 60 * DX_SECONDS_IN_MINUTE;
    private static final long DX_SECONDS_IN_DAY    = 24 * DX_SECONDS_IN_HOUR;
    /**
     * A month is taken as 30 days (2,592,000 s) and a year as 365 days (31,536,000 s).
     */
    private static final long DX_SECONDS_IN_MONTH  = 30 * DX_SECONDS_IN_DAY;
    private static final long DX_SECONDS_IN_YEAR   = 365 * DX_SECONDS_IN_DAY;
    
    // private constructor
    private JavaI18n()
    {
       // The constructor runs only once. If the first caller passes a null context, g_resources
       // stays null for the life of the singleton.
       if (g_context == null)
       {
          return;
       }
       g_resources = LibraryResources.Get(g_context);
    }

    // The public static getter which changes context
    static public synchronized JavaI18n getJavaI18n(Context context)
    {
       // Each call replaces the stored context. Resources still come from the context used at
       // first creation.
       g_context = context;
       if (g_instance == null)
       {
          g_instance = new JavaI18n();          
       }
       
       return g_instance; 
    }
    
    // Prevent cloning for singleton
    public Object clone() throws CloneNotSupportedException
    {
       throw new CloneNotSupportedException();
    }
    
    // Get a referenced context string
    public String GetString(int stringID)
    {
       return g_resources.getString(stringID);
    }
    
    // Get string by string ID
    static public String GetString(Context context, StringId stringID)
    {
       // Call the instance getter
       JavaI18n instance = getJavaI18n(context);  
       
       // Every constant has a case, so null is returned only for a constant added without one. A
       // null stringID throws NullPointerException.
       switch(stringID)
       {
       	case IDS_DX_ERROR_GENERAL_FAILURE:
       		return instance.GetString(g_resources.getStringIdentifier("IDS_DX_ERROR_GENERAL_FAILURE"));
       	case IDS_DX_RIGHTS_RECEIVED_SUCCESSFULLY:
       		return instance.GetString(g_resources.getStringIdentifier("IDS_DX_RIGHTS_RECEIVED_SUCCESSFULLY"));
       	case IDS_DX_FILE_DOWNLOADED_GET_USE_CONSENT:
       		return instance.GetString(g_resources.getStringIdentifier("IDS_DX_FILE_DOWNLOADED_GET_USE_CONSENT"));
       	case IDS_DX_OPERATION_PROCESSING:
       		return instance.GetString(g_resources.getStringIdentifier("IDS_DX_OPERATION_PROCESSING"));
       }
       
       return null;
    }
    
    // Serves a generic function which replaces %1, %2 etc with the relevant arguments.
    public String EmbedStringArgs(String stringTemplate, String ... arg)
    {
       // Do nothing for insufficient arguments
       if (arg == null)
       {
          // Only an explicit null array reaches this point. An empty call passes a zero-length
          // array, which leaves the template unchanged.
          return stringTemplate;
       }
       
       String res = stringTemplate;
       
       // Replace each string %i with the corresponding i-th argument
    	for (int i = 0; i < arg.length; ++i)
    	{
    	   // A null argument leaves its "%n" in the text. Replacement runs from %1 upward, so with
    	   // ten or more arguments "%1" also rewrites the start of "%10".
    	   if (arg[i] !=  null)
    	   {
    	      res = res.replace("%" + (i + 1), arg[i]);
    	   }
    	}
       
       return res;
    }
    
    // Serves a generic function taking referenced strings which replaces %1, %2 etc 
    //    with the relevant arguments.
    public String EmbedStringArgs(int stringID, String ... arg)
    {
       String res = g_resources.getString(stringID);
       
       if (res == null)
       {
          // An identifier with no resource string is reported as IllegalStateException.
          throw new IllegalStateException();
       }
       
       // Do nothing for insufficient arguments
       if (arg == null)
       {
          return res;
       }
       
       // Replace each string %i with the corresponding i-th argument
       for (int i = 0; i < arg.length; ++i)
       {
          if (arg[i] !=  null)
          {
             res = res.replace("%" + (i + 1), arg[i]);
          }
       }
       
       return res;
    }
    
    // Convert integer count to string
    public String CountToString(long count)
    {
    	String stringTime = null;
    	
    	// Only exactly 1 takes the singular form. 0 and negative counts use the plural. For
    	// example, 3 fills the plural template with "3".
    	if (count == 1)
    		stringTime = GetString(g_resources.getStringIdentifier("IDS_DX_TIME"));
    	else
    		stringTime = GetString(g_resources.getStringIdentifier("IDS_DX_TIMES"));
    	
        if (stringTime == null) throw new IllegalStateException();
 
        String time = Long.toString(count);
    	return EmbedStringArgs(stringTime, time);
    }
    
    // Convert time to string    
    public String DateTimeToString(Date date)
    {
		// Uses the short date and time style of the default locale.
		DateFormat df = DateFormat.getDateTimeInstance (DateFormat.SHORT, DateFormat.SHORT);
		return df.format(date);
    }
    
    // Convert seconds to string
    public String DurationToString(long seconds)
    {	
       int stringID = 0;
       long time = 0;
    
       // Determine the time string
       if (seconds < 2 * DX_SECONDS_IN_MINUTE) 
       {
          time     = seconds;
          stringID = (time == 1? g_resources.getStringIdentifier("IDS_DX_SECOND") : g_resources.getStringIdentifier("IDS_DX_SECONDS"));
       } 
       else if (seconds < 2 * DX_SECONDS_IN_HOUR) 
       {
          // Here time is at least 2, so the singular resource is never picked.
          time = (seconds / DX_SECONDS_IN_MINUTE);
          stringID = (time == 1? g_resources.getStringIdentifier("IDS_DX_MINUTE") : g_resources.getStringIdentifier("IDS_DX_MINUTES"));
       }
       else if (seconds < 2 * DX_SECONDS_IN_DAY) 
       {
          time = (seconds / DX_SECONDS_IN_HOUR);
          stringID = (time == 1? g_resources.getStringIdentifier("IDS_DX_HOUR") : g_resources.getStringIdentifier("IDS_DX_HOURS"));
       }
       else if (seconds < 2 * DX_SECONDS_IN_MONTH) 
       {
          time = (seconds / DX_SECONDS_IN_DAY);
          stringID = (time == 1? g_resources.getStringIdentifier("IDS_DX_DAY") : g_resources.getStringIdentifier("IDS_DX_DAYS"));
       }
       else if (seconds < 2 * DX_SECONDS_IN_YEAR) 
       {
          time = (seconds / DX_SECONDS_IN_MONTH);
          stringID = (time == 1? g_resources.getStringIdentifier("IDS_DX_MONTH") : g_resources.getStringIdentifier("IDS_DX_MONTHS"));
       }
       else
       {
          time = (seconds / DX_SECONDS_IN_YEAR);
          stringID = (time == 1? g_resources.getStringIdentifier("IDS_DX_YEAR") : g_resources.getStringIdentifier("IDS_DX_YEARS"));
       }
          
       // Handle the time string
       String timeString = Long.toString(time);
               
       // Use ID to get embed string
       return EmbedStringArgs(stringID, timeString);
    }
    
    public String GetRightsArrivedString()
    {
       // The app's own string wins; the built-in table is the fallback.
       return GetString(g_resources.getStringIdentifier("IDS_DX_TITLE_RIGHTS_ARRIVED"));
    }
}
