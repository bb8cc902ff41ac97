/*
 * Hands out one shared VolumeService, created lazily with double-checked locking on the volatile
 * field.
 */
package com.belmetia.mit.service;

import android.content.Context;

import com.belmetia.mit.model.server.Api;
import com.belmetia.mit.service.impl.VolumeServiceImpl;

public class ServiceFactory {
    private Context context;


    /**
     * Must be assigned before the first getVolumeService call, because the instance takes the
     * value once at creation and later assignments don't reach it.
     */
    public static Api api;
    private static volatile VolumeService volumeService;

    public static VolumeService getVolumeService() {
        if (volumeService == null) {
            synchronized (VolumeService.class) {
                if (volumeService == null) {
                    VolumeServiceImpl volumeServiceImpl = new VolumeServiceImpl();
                    volumeServiceImpl.setApi(api);
                    volumeService = volumeServiceImpl;
                }
            }
        }
        return volumeService;
    }
}
