package com.brivolor.drmdlc.api;

import java.util.Date;

/**
 * IDxRightsInfo interface represents constraints associated with the rights of a protected file and 
 * deduces the current status of the rights regarding these constraints. The following
 * constraint types are supported:<br/>
 * Metering - how many time a file may be used.
 * Time - what time range is the file permitted to be used in.
 * Interval - the time span left from the moment the first usage was performed till rights are
 * expired.
 */
public interface IDxRightsInfo {
    
    /**
     * Returns the rights status according to the constraints associated
     * with the file rights.
     * @return The rights status.
     */
     public RightsStatus getStatus();

     /**
      * Whether rights object has time constraints.
      * @return True if rights have time constraints.
      */
     public boolean hasTimeConstraint();
     
     /**
      * Whether rights object has interval constraints. This type of constraints does depend on the
      * actual time of the interval and not only the rights dates.
      * @return True if rights have interval constraints.
      */
     public boolean hasIntervalConstraint();
     
     /**
      * Whether rights object has count constraints. 
      * @return True if rights have count constraints.
      */
     public boolean hasCountConstraint();
     
     
     /**
      * Return the start time associated with the file rights. Note that the start time
      * must be valid only if there are time constraints related to the file.
      * The date stamp is in GMT.
      * @return The start time in GMT.
      */
     public Date getStartTime();
     
     /**
      * Return the end time associated with the file rights. Note that the end time
      * must be valid only if there are time constraints related to the file.
      * The date stamp is in GMT.
      * @return The end time in GMT.
      */
     public Date getEndTime();
     
     /**
      * Return the interval period which is the time span left from the moment the 
      * first usage was performed till rights are expired. The end time of rights
      * will be start time of the first usage plus the value return from this API
      * @return interval period in seconds.
      */
     public long getIntervalPeriodInSeconds();
     
     
     /**
      * Return the initial count associated with the file rights. Note that this
      * method must be valid only if the file rights have count constraints.
      * @return Initial count.
      */
     public long getInitialCount();
     
     /**
      * Return the count remaining with the file rights. 
      * 
      * <dl>
      * <dt>Note: </dt>
      * <dd>This method must be valid only if the file rights have
      * count constraints. The count left is the number of times this file
      * may still be used according to characteristics chosen during 
      * encryption of content. </dd>
      * </dl>
      * 
      * @return The count left.
      */
     public long getCountLeft();
     
     /**
      * Possible values for rights status which defines the current status for
      * the file rights. 
      */
     public enum RightsStatus{
         /** Rights can be used in future time. Can be
          * clockwise to start time or interval count to first usage. */
         FUTURE,
         /** Rights can be used now - they follow the current time 
          * limits - already started time, not expired etc. */
         VALID,
         /** Rights cannot be used anymore - probably expired */
         INVALID,
         /** Secure time is not set. */
         SECURE_CLOCK_NOT_SET
     }
}
