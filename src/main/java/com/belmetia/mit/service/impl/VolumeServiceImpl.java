/*
 * Fetches volume and news data through the Retrofit Api and caches each stored response as JSON in
 * CacheManager, under a key built from the request arguments. Every method follows the same path:
 * give the callback the context if it has none, build the key, then either enqueue the network
 * call when the network is available or read the cache at once. A socket timeout falls back to the
 * cached copy, while other failures go to onException. The methods differ in whether they check
 * ResponseUtil.isSuccess and in which callback they use when the cache is empty.
 */
package com.belmetia.mit.service.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.belmetia.mit.Application;
import com.belmetia.mit.LocalUserInfo;
import com.belmetia.mit.common.utils.NetWorkUtil;
import com.belmetia.mit.common.utils.TextUtil;
import com.belmetia.mit.model.cache.CacheManager;
import com.belmetia.mit.model.server.Api;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.NewsListResponse;
import com.belmetia.mit.model.server.response.NewsResponse;
import com.belmetia.mit.model.server.response.Volume;
import com.belmetia.mit.model.server.response.VolumeDetailResponse;
import com.belmetia.mit.model.server.response.VolumesListResponse;
import com.belmetia.mit.service.ServiceCallback;
import com.belmetia.mit.service.VolumeService;
import com.orhanobut.logger.Logger;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VolumeServiceImpl implements VolumeService {
    /**
     * Must be set before any method runs online, since every network request is made through it.
     * ServiceFactory sets it when it creates the shared instance.
     */
    private Api api;

    public Api getApi() {
        return api;
    }

    public void setApi(Api api) {
        this.api = api;
    }

    @Override
    public void getVolumeList(Context context, String minVolumeId, int pageSize, final ServiceCallback<List<Volume>> callback) {
        // Only a missing context is filled in, so a callback built with its own context keeps it.
        // The default failure handlers need one for their toasts.
        if (callback.getContext() == null) {
            callback.setContext(context);
        }

        // Example: minVolumeId "12" and pageSize 10 give "volumeList1210". A null minVolumeId
        // becomes the text "null" in the key.
        final String key = "volumeList" + minVolumeId + pageSize;
        // The network check alone picks the path. When online, the cache is not read unless the
        // call times out.
        boolean networkAvailable = NetWorkUtil.isNetworkAvailable(context);
        if (networkAvailable) {
            Logger.e("请求在线数据");
            // enqueue is asynchronous, so this method returns before either Retrofit callback
            // runs.
            api.volumesList(minVolumeId, pageSize).enqueue(new Callback<VolumesListResponse>() {
                @Override
                public void onResponse(Call<VolumesListResponse> call, Response<VolumesListResponse> response) {
                    // Retrofit gives a null body for non-2xx HTTP responses as well as for a
                    // missing body, so both end in onNoData.
                    VolumesListResponse body = response.body();
                    if (body == null) {
                        callback.onNoData(); // 无数据
                        return;
                    }

                    // Unlike the other methods, no success check is made here, so any non-null
                    // body is cached and passed on. The whole response is stored so the fallback
                    // can parse it back as a VolumesListResponse.
                    Gson gson = new Gson();
                    String cacheJson = gson.toJson(body);

                    // A failed cache write is only printed, and the data still reaches the
                    // callback.
                    try {
                        CacheManager.getInstance().setCache(key, cacheJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    List<Volume> data = body.getVolumeList();

                    callback.onServiceBack(data);

                }

                @Override
                public void onFailure(Call<VolumesListResponse> call, Throwable t) {
                    // Only timeouts fall back to the cache; every other failure goes to
                    // onException.
                    if (t instanceof SocketTimeoutException) {
                        String cache = CacheManager.getInstance().getCache(key);
                        Logger.d("key: %s", key);
                        Logger.d("value: %s", cache);
                        Gson gson = new Gson();
                        // Gson returns null for a null input string, which is how a missing cache
                        // entry reaches onNoData.
                        VolumesListResponse response = gson.fromJson(cache, VolumesListResponse.class);
                        if (response == null) {
                            callback.onNoData();
                        } else {
                            callback.onServiceBack(response.getVolumeList());
                        }
                    } else {
                        callback.onException(t);
                    }
                }
            });
        } else {
            // This offline path does the same cache read as the timeout branch but runs
            // synchronously, so the callback fires before this method returns.
            String cache = CacheManager.getInstance().getCache(key);
            Logger.d("key: %s", key);
            Logger.d("value: %s", cache);
            Gson gson = new Gson();
            VolumesListResponse response = gson.fromJson(cache, VolumesListResponse.class);
            if (response == null) {
                callback.onNoData();
            } else {
                callback.onServiceBack(response.getVolumeList());
            }
        }
    }


    @Override
    public void getVolumeDetailByVolumeId(Context context, String volumeId, int pageSize, final String columnId, final String newsId,
                                          final ServiceCallback<VolumeDetailResponse> callback) {
        if (callback.getContext() == null) {
            callback.setContext(context);
        }
        // Example: volumeId "7", pageSize 20 and columnId "3" give the key "volumeDetail7_20_3".
        final String key = "volumeDetail" + volumeId + "_" + pageSize + "_" + columnId;
        boolean networkAvailable = NetWorkUtil.isNetworkAvailable(context);
        if (networkAvailable) {
            getApi().volume(volumeId, pageSize, columnId, newsId).enqueue(new Callback<VolumeDetailResponse>() {
                @Override
                public void onResponse(Call<VolumeDetailResponse> call, Response<VolumeDetailResponse> response) {
                    VolumeDetailResponse body = response.body();
                    // Here a non-null body must also pass ResponseUtil.isSuccess, and only a
                    // successful response is cached.
                    if (body == null) {
                        callback.onNoData(); // 无数据

                    } else if (!ResponseUtil.isSuccess(body)) {
                        callback.onResponseIncorrectly(body); // 接口返回数据异常
                    } else {
                        Gson gson = new Gson();
                        String cacheJson = gson.toJson(body);

                        try {
                            CacheManager.getInstance().setCache(key, cacheJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        callback.onServiceBack(body);
                    }

                }

                @Override
                public void onFailure(Call<VolumeDetailResponse> call, Throwable t) {
                    if (t instanceof SocketTimeoutException) {
                        String cache = CacheManager.getInstance().getCache(key);
                        Logger.d("key: %s", key);
                        Logger.d("value: %s", cache);
                        Gson gson = new Gson();
                        VolumeDetailResponse response = gson.fromJson(cache, VolumeDetailResponse.class);
                        // An empty cache does not lead to onNoData here. Instead a blank response
                        // with code 10000 is built and passed to onServiceBack.
                        if (response == null) {
                            response = new VolumeDetailResponse();
                            response.setCode(10000);
                        }

                        // Lists left null, whether by the cached JSON or by the newly built
                        // response, are replaced with empty ones. Callers can then iterate
                        // columns, news and banners without null checks.
                        if (response.getColumnList() == null) {
                            response.setColumnList(new ArrayList<>());
                        }
                        if (response.getNewsList() == null) {
                            response.setNewsList(new ArrayList<>());
                        }
                        if (response.getBannerList() == null) {
                            response.setBannerList(new ArrayList<>());
                        }
                        callback.onServiceBack(response);

                    } else {
                        callback.onException(t);
                    }
                }
            });
        } else {
            // The offline branch repeats the timeout fallback, so both paths hand onServiceBack a
            // response with non-null lists.
            String cache = CacheManager.getInstance().getCache(key);
            Logger.d("key: %s", key);
            Logger.d("value: %s", cache);
            Gson gson = new Gson();
            VolumeDetailResponse response = gson.fromJson(cache, VolumeDetailResponse.class);
            if (response == null) {
                response = new VolumeDetailResponse();
                response.setCode(10000);
            }

            if (response.getColumnList() == null) {
                response.setColumnList(new ArrayList<>());
            }
            if (response.getNewsList() == null) {
                response.setNewsList(new ArrayList<>());
            }
            if (response.getBannerList() == null) {
                response.setBannerList(new ArrayList<>());
            }
            callback.onServiceBack(response);

        }
    }

    @Override
    public void getVolumeNewsList(Context context, String volumeId, int type, String newsId, String columnId, final ServiceCallback<NewsListResponse> callback) {
        if (callback.getContext() == null) {
            callback.setContext(context);
        }

        // userId and token go to the server but not into the cache key, so a cached list is shared
        // across users.
        String userId = getLocalUserInfo(context).getUserId();
        String token = getLocalUserInfo(context).getToken();


        // Example: volumeId "5", columnId "2", newsId "9" and type 1 give the key
        // "volumeNews5_2_9_1".
        final String key = "volumeNews" + volumeId + "_" + columnId + "_" + newsId + "_" + type;

        boolean networkAvailable = NetWorkUtil.isNetworkAvailable(context);
        if (networkAvailable) {
            getApi().newsList(volumeId, type, columnId, newsId, userId, token).enqueue(new Callback<NewsListResponse>() {
                @Override
                public void onResponse(Call<NewsListResponse> call, Response<NewsListResponse> response) {
                    NewsListResponse body = response.body();
                    if (body == null) {
                        callback.onNoData(); // 无数据

                    } else if (!ResponseUtil.isSuccess(body)) {
                        callback.onResponseIncorrectly(body); // 接口返回数据异常

                    } else {

                        String cacheJson = new Gson().toJson(body);
                        try {
                            CacheManager.getInstance().setCache(key, cacheJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onServiceBack(body);
                    }

                }

                @Override
                public void onFailure(Call<NewsListResponse> call, Throwable t) {
                    // A timeout with no cached entry ends in onNoData here, unlike in
                    // getVolumeDetailByVolumeId.
                    if (t instanceof SocketTimeoutException) {
                        String cache = CacheManager.getInstance().getCache(key);
                        NewsListResponse newsListResponse = new Gson().fromJson(cache, NewsListResponse.class);
                        if (newsListResponse == null) {
                            callback.onNoData();
                        } else {
                            callback.onServiceBack(newsListResponse);
                        }
                    } else {
                        callback.onException(t);
                    }
                }
            });

        } else {
            // The offline path mirrors the timeout branch and finishes before this method returns.
            String cache = CacheManager.getInstance().getCache(key);
            NewsListResponse newsListResponse = new Gson().fromJson(cache, NewsListResponse.class);
            if (newsListResponse == null) {
                callback.onNoData();
            } else {
                callback.onServiceBack(newsListResponse);
            }
        }
    }

    @Override
    public void getNewsByNewsId(Context context, String newsId, final ServiceCallback<NewsResponse> callback) {
        if (callback.getContext() == null) {
            callback.setContext(context);
        }
        // Read once. Its userId and token are sent with the request, and userId also becomes part
        // of the cache key.
        LocalUserInfo localUserInfo = getLocalUserInfo(context);
        String userId = localUserInfo.getUserId();
        String token = localUserInfo.getToken();

        // If either value is missing or blank, both are cleared so the request goes out with no
        // login at all. For example, userId "42" with an empty token becomes "" and "".
        if (TextUtil.isNullOrTrimEmpty(userId) || TextUtil.isNullOrTrimEmpty(token)) {
            userId = "";
            token = "";
        }

        // Including userId keeps a separate cached copy per user. Example: newsId "100" with
        // userId "42" gives "news100_42". Anonymous calls give "news100_".
        String key = "news" + newsId + "_" + userId;

        boolean networkAvailable = NetWorkUtil.isNetworkAvailable(context);
        if (networkAvailable) {
            getApi().news(newsId, userId, token, "1").enqueue(new Callback<NewsResponse>() {
                @Override
                public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                    NewsResponse body = response.body();
                    if (body == null) {
                        callback.onNoData(); // 无数据

                    } else if (!ResponseUtil.isSuccess(body)) {
                        callback.onResponseIncorrectly(body); // 接口返回数据异常

                    } else {
                        Gson gson = new Gson();
                        String cacheJson = gson.toJson(body);

                        // Unlike in the other methods, this write is not wrapped in try/catch, so
                        // if setCache throws, the exception propagates and onServiceBack is not
                        // reached.
                        CacheManager.getInstance().setCache(key, cacheJson);

                        callback.onServiceBack(body);
                    }

                }

                @Override
                public void onFailure(Call<NewsResponse> call, Throwable t) {
                    if (t instanceof SocketTimeoutException) {
                        String cache = CacheManager.getInstance().getCache(key);
                        // Here the raw cache string is checked rather than the parsed result, and
                        // a timeout with nothing cached calls onNetworkSlow.
                        if (cache == null) {
                            callback.onNetworkSlow();
                        } else {
                            Gson gson = new Gson();
                            NewsResponse response = gson.fromJson(cache, NewsResponse.class);
                            callback.onServiceBack(response);
                        }
                    } else {
                        callback.onException(t);
                    }
                }
            });
        } else {
            String cache = CacheManager.getInstance().getCache(key);
            if (cache == null) {
                // Offline with nothing cached calls onNoCache, kept separate from the timeout case
                // so a callback can tell them apart. Both hooks are empty in ServiceCallback, so
                // nothing is shown unless a subclass overrides them.
                callback.onNoCache();
            } else {
                Gson gson = new Gson();
                NewsResponse response = gson.fromJson(cache, NewsResponse.class);
                callback.onServiceBack(response);
            }
        }
    }

    /**
     * Reads the user info held on the Application object. The application context must be this
     * app's Application class, otherwise the cast throws ClassCastException.
     */
    private LocalUserInfo getLocalUserInfo(Context context) {
        return ((Application) context.getApplicationContext()).localUserInfo;
    }
}
