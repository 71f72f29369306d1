package com.brivolor.drmdlc.api;

import com.brivolor.drmdlc.api.exceptions.DrmAndroidPermissionMissingException;

/**
 * Debug interface of the DRM agent, obtained from {@link IDxDrmDlc#getDebugInterface()}.
 */
public interface IDxDrmDlcDebug {

    /**
     * Deletes the personalization of the device.
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    void deletePersonalization() throws DrmAndroidPermissionMissingException;

    /**
     * Deletes the PlayReady secure store.
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    void deletePlayReadyStore() throws DrmAndroidPermissionMissingException;

    /**
     * When enabled, personalization uses the application's asset PlayReady/provisioning.dat
     * instead of a server.
     * @param enable true to personalize locally
     */
    void setClientSideTestPersonalization(boolean enable);

    /**
     * @return the log configuration last given to DxDrmDlc.getDxDrmDlc, or null
     */
    DxLogConfig getLogsConfiguration();
}
