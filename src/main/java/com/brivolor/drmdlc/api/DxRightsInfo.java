/*
 * Takes a snapshot of a license's rights by querying the native wrapper once per property in the
 * constructor. The getters then return these stored values without further native calls. Status
 * codes are mapped to RightsStatus, and the start and end time strings are parsed into Dates.
 */
package com.brivolor.drmdlc.api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DxRightsInfo implements IDxRightsInfo {

	private RightsStatus mStatus;
	private Date mStartTime;
	private Date mEndTime;
	private long mIntervalPeriodInSeconds;
	private long mInitialCount;
	private long mCountLeft;
	private boolean mHasTimeConstraint;
	private boolean mHasIntervalConstraint;
	private boolean mHasCountConstraint;


	/**
	 * The same handle is passed to every native query, so the object reflects the rights only as
	 * they stood at construction.
	 */
	public DxRightsInfo(int licHandle) {

		
		int status = DxDrmDlcJniWrapper.RiGetStatus(licHandle); 

		switch (status) {
			case DxJniResultCodes.DX_JNI_CODE_RI_VALID: 
				
				mStatus = RightsStatus.VALID;
				break;
				
			case  DxJniResultCodes.DX_JNI_CODE_RI_FUTURE:
				mStatus = RightsStatus.FUTURE;
				break;
				
			case DxJniResultCodes.DX_JNI_CODE_RI_SECURE_CLOCK_NOT_SET:
				mStatus = RightsStatus.SECURE_CLOCK_NOT_SET;
				break;
				
			case DxJniResultCodes.DX_JNI_CODE_RI_INVALID:
				mStatus = RightsStatus.INVALID;
				break;
				
			// Any code other than the four RI codes is treated as INVALID instead of raising an
			// error.
			default:
				mStatus = RightsStatus.INVALID;
				break;
		}

		String startTimeStr = DxDrmDlcJniWrapper.RiGetStartTime(licHandle);
		mIntervalPeriodInSeconds = DxDrmDlcJniWrapper.RiGetIntervalPeriodInSeconds(licHandle);

		String endTimeStr = DxDrmDlcJniWrapper.RiGetEndTime(licHandle);
		mInitialCount = DxDrmDlcJniWrapper.RiGetInitialCount(licHandle);

		mCountLeft = DxDrmDlcJniWrapper.RiGetCountLeft(licHandle);

		// A string that does not parse gives null, so callers of getStartTime and getEndTime must
		// allow for a null Date.
		mStartTime = getTimeFromString(startTimeStr); 
		mEndTime = getTimeFromString(endTimeStr);    
		
		mHasTimeConstraint = DxDrmDlcJniWrapper.RiHasTimeConstraint(licHandle);
		mHasIntervalConstraint = DxDrmDlcJniWrapper.RiHasIntervalConstraint(licHandle);
		mHasCountConstraint = DxDrmDlcJniWrapper.RiHasCountConstraint(licHandle);
	}

	private Date getTimeFromString(String timeStr) {    


		Date time = null;
		// The pattern expects dot-separated year, month and day, then 24-hour time. Locale.US
		// keeps parsing independent of the device locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss",Locale.US);
		try {
			time = sdf.parse(timeStr);   	
		} catch (ParseException ex){
			time = null;
		}

		return time;
	}

	@Override
	public RightsStatus getStatus() {
		return mStatus;
	}

	@Override
	public Date getStartTime() {
		return mStartTime;
	}

	@Override
	public Date getEndTime() {
		return mEndTime;
	}

	@Override
	public long getIntervalPeriodInSeconds() {
		return mIntervalPeriodInSeconds;
	}

	@Override
	public long getInitialCount() {
		return mInitialCount;
	}

	@Override
	public long getCountLeft() {
		return mCountLeft;
	}


	@Override
	public boolean hasTimeConstraint() {
		return mHasTimeConstraint;
	}

	@Override
	public boolean hasIntervalConstraint() {
		return mHasIntervalConstraint;
	}

	@Override
	public boolean hasCountConstraint() {
		return mHasCountConstraint;
	}
}
