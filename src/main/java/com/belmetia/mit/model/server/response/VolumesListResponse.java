/*
 * Adds only the volume list to the fields Response already has, and getVolumeList returns null
 * until setVolumeList is called.
 */
package com.belmetia.mit.model.server.response;

import java.util.List;

/**
 * One page of the volume list.
 */
public class VolumesListResponse extends Response {

    private List<Volume> volumeList;

    public List<Volume> getVolumeList() {
        return volumeList;
    }

    public void setVolumeList(List<Volume> volumeList) {
        this.volumeList = volumeList;
    }
}
