package com.brivolor.drmdlc.api;

/**
 * This class provides callbacks that are invoked on the calling application's
 * main thread. Once bound, the calling application should implement and create
 * an instance of this interface.
 */
interface IDxDrmDlcListener {

    /**
     * A callback that indicates that the DRM ready event has been received.
     * 
     * @param drmStatus
     *            Drm status.
     */
    void onRegistrationCompleted(EDxDrmStatus drmStatus);

    /**
     * A callback that indicates that provisioning has finished. drmStatus carries the outcome, and
     * it arrives on the main thread like the other callbacks.
     */
    void onProvisioningCompleted(EDxDrmStatus drmStatus);

    /**
     * A callback that indicates that the DRM agent is ready to accept and
     * import a new DRM object into the device.
     * 
     * @param drmStatus
     *            Drm status.
     */
    void onImportDrmObject(EDxDrmStatus drmStatus);

}
