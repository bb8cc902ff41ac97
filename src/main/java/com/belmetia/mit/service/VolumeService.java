/*
 * Declares asynchronous fetches for volume lists, a volume's detail, its news list and a single
 * news item. Each method returns nothing and reports through the given ServiceCallback. The
 * context is used when that callback has none of its own.
 */
package com.belmetia.mit.service;

import android.content.Context;

import com.belmetia.mit.model.server.response.NewsListResponse;
import com.belmetia.mit.model.server.response.NewsResponse;
import com.belmetia.mit.model.server.response.Volume;
import com.belmetia.mit.model.server.response.VolumeDetailResponse;

import java.util.List;

public interface VolumeService {

    public void getVolumeList(Context context, String minVolumeId, int pageSize, final ServiceCallback<List<Volume>> volumeServiceCallback);

    public void getVolumeNewsList(Context context, String volumeId, int type, String newsId, String columnId, final ServiceCallback<NewsListResponse> volumeServiceCallback);

    public void getVolumeDetailByVolumeId(Context context, String volumeId, int pageSize, String columnId, String newsId, final ServiceCallback<VolumeDetailResponse> volumeServiceCallback);

    public void getNewsByNewsId(Context context, String newsId, final ServiceCallback<NewsResponse> volumeServiceCallback);

}
