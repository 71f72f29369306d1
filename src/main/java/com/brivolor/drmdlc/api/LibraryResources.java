/*
 * Resolves UI string names to integer ids, and ids back to text. It prefers the host application's
 * own string resources and falls back to a built-in English table. A name lookup first asks the
 * app's Resources, and only on a miss fills the internal maps once and reads from them. A text
 * lookup tries Context.getString and, when the id is not a real resource, reads the internal
 * table. One shared instance is created on the first Get call and reused afterwards.
 */
package com.brivolor.drmdlc.api;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

class LibraryResources {
    /**
     * The single shared instance; once set, later Get calls return it unchanged and ignore the
     * Context they pass.
     */
    private static LibraryResources mInstance = null;
    private Context mContext;

    public static LibraryResources Get(Context context)
    {
        if(mInstance != null)
            return mInstance;

        mInstance = new LibraryResources(context);
        return mInstance;
    }

    private LibraryResources(Context context){
        mContext = context;
    }

    public int getStringIdentifier(String stringId)
    {
        // getIdentifier returns 0 when the app defines no string with this name, which is the
        // signal to use the built-in table.
        int id = mContext.getResources().getIdentifier(stringId, "string", mContext.getPackageName());

        // Not found in the strings resource - check internally
        if (id == 0)
        {
            // The internal table is filled lazily, at most once per instance, on the first name
            // that the app's resources lack.
            if (!internalResourcesWereRead)
            {
                readResources();
                internalResourcesWereRead = true;
            }

            id = mIntIdsPerStringIds.get(stringId);
        }

        return id;
    }

    /**
     * Takes either a real resource id from getStringIdentifier or an internal index, and returns
     * its text.
     */
    public String getString(int intId){
        String value;
        try {
            // Internal indexes are small numbers that are not valid resource ids here, so this
            // throws NotFoundException and the table below is consulted.
            value = mContext.getString(intId);
        } catch (Resources.NotFoundException e) {
            // Internal ids are not real resources
            value = null;
        }

        if (value == null){
            value = mValuesPerIntIds.get(intId);
        }

        return value;
    }

    /**
     * Built-in name-to-index map and index-to-text map, both filled only by readResources.
     */
    private Map<String, Integer> mIntIdsPerStringIds = new HashMap<String, Integer>();
    private Map<Integer, String> mValuesPerIntIds = new HashMap<Integer, String>();
    private boolean internalResourcesWereRead = false;

    /**
     * A name added twice keeps its later index in the first map, while both indexes stay readable
     * in the second.
     */
    private void addResource(int index, String strId, String value)
    {
        mIntIdsPerStringIds.put(strId, index);
        mValuesPerIntIds.put(index, value);
    }

    private void readResources()
    {
        // Indexes start at 1 so none equals 0, the not-found value of getIdentifier; the 38
        // entries take 1 through 38, and the repeated unlimited-permission name resolves to 9.
        int index = 1;

        addResource(index++, "IDS_DX_SHOW_LICENSE_USE", "Use");
        addResource(index++, "IDS_DX_SHOW_LICENSE_PLAY", "Play");
        addResource(index++, "IDS_DX_SHOW_LICENSE_DISPLAY", "Display");
        addResource(index++, "IDS_DX_SHOW_LICENSE_PRINT", "Print");
        addResource(index++, "IDS_DX_SHOW_LICENSE_EXECUTE", "Execute");
        addResource(index++, "IDS_DX_SHOW_LICENSE_UNLIMITED_PERMISSION", "Unlimited %1");
        addResource(index++, "IDS_DX_SHOW_LICENSE_FROM_TIME", "from %1");
        addResource(index++, "IDS_DX_SHOW_LICENSE_UNTIL_TIME", "until %1");
        addResource(index++, "IDS_DX_SHOW_LICENSE_UNLIMITED_PERMISSION", "Unlimited %1");
        addResource(index++, "IDS_DX_SHOW_LICENSE_FROM_FIRST_USE", "for %1 from first use");
        addResource(index++, "IDS_DX_SHOW_LICENSE_FOR_TOTAL_OF", "for a total of %1");
        addResource(index++, "IDS_DX_SHOW_LICENSE_CANNOT_RINGTONE", "Cannot be used as ringtone");
        addResource(index++, "IDS_DX_SHOW_LICENSE_CANNOT_WALLPAPER", "Cannot be used as wallpaper");
        addResource(index++, "IDS_DX_SHOW_LICENSE_CAN_ONLY_RINGTONE", "Can be used only as ringtone");
        addResource(index++, "IDS_DX_SHOW_LICENSE_CAN_ONLY_WALLPAPER", "Can be used only as wallpaper");
        addResource(index++, "IDS_DX_SHOW_LICENSE_STATE_NOT_VALID", "Not Valid");
        addResource(index++, "IDS_DX_SHOW_LICENSE_STATE_SIM_MISMATCH", "SIM Mismatch");
        addResource(index++, "IDS_DX_SHOW_LICENSE_STATE_NOT_IN_DOMAIN", "Disabled");
        addResource(index++, "IDS_DX_SHOW_LICENSE_STATE_FUTURE", "Future");
        addResource(index++, "IDS_DX_ERROR_GENERAL_FAILURE", "Operation Failed");
        addResource(index++, "IDS_DX_RIGHTS_RECEIVED_SUCCESSFULLY", "License installed successfully");
        addResource(index++, "IDS_DX_FILE_DOWNLOADED_GET_USE_CONSENT", "Download complete.");
        addResource(index++, "IDS_DX_OPERATION_PROCESSING", "Processing...");
        addResource(index++, "IDS_DX_TIME", "%1 time");
        addResource(index++, "IDS_DX_TIMES", "%1 times");
        addResource(index++, "IDS_DX_SECOND", "%1 second");
        addResource(index++, "IDS_DX_SECONDS", "%1 seconds");
        addResource(index++, "IDS_DX_MINUTE", "%1 minute");
        addResource(index++, "IDS_DX_MINUTES", "%1 minutes");
        addResource(index++, "IDS_DX_HOUR", "%1 hour");
        addResource(index++, "IDS_DX_HOURS", "%1 hours");
        addResource(index++, "IDS_DX_DAY", "%1 day");
        addResource(index++, "IDS_DX_DAYS", "%1 days");
        addResource(index++, "IDS_DX_MONTH", "%1 month");
        addResource(index++, "IDS_DX_MONTHS", "%1 months");
        addResource(index++, "IDS_DX_YEAR", "%1 year");
        addResource(index++, "IDS_DX_YEARS", "%1 years");
        addResource(index++, "IDS_DX_TITLE_RIGHTS_ARRIVED", "License Arrived");
    }
}
