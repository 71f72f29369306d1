package com.brivolor.drmdlc.api;

/**
 * The status of an intent to verify rights for consumption of a protected
 * download.
 *
 */
public enum EDxVerifyStatus {
    /** The rights to use the file are valid. */
    DX_STATUS_VALID_RIGHTS(1),
    /**
     * There are no valid rights to use this file, and there is no way to get
     * such rights
     */
    DX_STATUS_NO_RIGHTS(2),
    /** There are no valid rights, but you can get them in this case */
    DX_STATUS_RIGHTS_PENDING(3),
    /** The time has not been set in the device */
    DX_STATUS_CLOCK_NOT_SET(4),
    /** Domain context is missing on the device */
    DX_STATUS_DOMAIN_CONTEXT_IS_MISSING(5),
    /** Use of the file requires consent from the end-user */
    DX_STATUS_METERING_CONSENT_REQUIRED(6),
    /** Next step is to delete the file */
    DX_STATUS_DELETE_FILE_SELECTED(7),
    /** File has preview rights, you can play it */
    DX_STATUS_INSTANT_PREVIEW(8);

    /** Wrapped enum integer */
    private final int mValue;

    /**
     * Returns the enum integer value
     * 
     * @return enum integer value
     */
    private int getValue() {
        return mValue;
    }

    /**
     * @param value
     *            - enum value as integer
     */
    private EDxVerifyStatus(int value) {
        // This value must match the case that intToEnum uses for the same constant, or a round
        // trip through int changes the status.
        mValue = value;
    }

    /**
     * Converts enum to int
     * 
     * @param enumType
     *            - enum value
     * @return integer value of enum
     */
    public static int getValue(EDxVerifyStatus enumType) {
        // A null enumType throws NullPointerException.
        return enumType.getValue();
    }

    /**
     * Converts int to enum
     * 
     * @param enumInt
     *            - integer value
     * @return - enum type
     */
    public static EDxVerifyStatus intToEnum(int enumInt) {
        // Codes 1 to 8 map one-to-one to the constants. Any other value, including 0 and
        // negatives, decodes as DX_STATUS_NO_RIGHTS instead of throwing. A constant added to the
        // enum needs its own case here, or its code will come back as NO_RIGHTS.
        switch (enumInt) {
        case 1:
            return DX_STATUS_VALID_RIGHTS;
        case 2:
            return DX_STATUS_NO_RIGHTS;
        case 3:
            return DX_STATUS_RIGHTS_PENDING;
        case 4:
            return DX_STATUS_CLOCK_NOT_SET;
        case 5:
            return DX_STATUS_DOMAIN_CONTEXT_IS_MISSING;
        case 6:
            return DX_STATUS_METERING_CONSENT_REQUIRED;
        case 7:
            return DX_STATUS_DELETE_FILE_SELECTED;
        case 8:
            return DX_STATUS_INSTANT_PREVIEW;
            default:
                return EDxVerifyStatus.DX_STATUS_NO_RIGHTS;
        }
    }
}
