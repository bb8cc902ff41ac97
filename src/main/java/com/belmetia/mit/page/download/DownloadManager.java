/*
 * Downloads one volume for offline reading and reads it back from local storage. startDownload
 * stores the HTTP client, API, user and volume on the instance and runs DownloadRunnable on a new
 * thread. That thread writes the volume json into the user directory, then each news json and each
 * image into a directory named by the volume id, and reports progress, success or error to the
 * callback. Images are stored under the MD5 hex digest of their URL. The static readers find the
 * same paths through StorageUtil, parse the json with Gson and turn remote image URLs into file
 * URIs by hashing them the same way.
 */
package com.belmetia.mit.page.download;

import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.belmetia.mit.model.server.Api;
import com.belmetia.mit.model.server.response.Article;
import com.belmetia.mit.model.server.response.Banner;
import com.belmetia.mit.model.server.response.Content;
import com.belmetia.mit.model.server.response.DownloadVolumeResponse;
import com.belmetia.mit.model.server.response.News;
import com.belmetia.mit.model.server.response.NewsResponse;
import com.belmetia.mit.page.offline.CacheItem;
import com.orhanobut.logger.Logger;
import com.sina.weibo.sdk.utils.MD5;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载模块 DownloadManager
 */
public class DownloadManager {

    /**
     * May be null; every call on it is guarded, so a download can run with no listener.
     */
    private DownloadCallback downloadCallback;

    /**
     * Set by startDownload before the worker thread starts, which makes them visible to that
     * thread; the runnable, downloadImage and getArticleJson all read them.
     */
    private Context context;
    private OkHttpClient httpClient;
    private Api api;
    private String userId;
    private String token;
    private String volumeId;

    public DownloadManager(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * Returns at once; the result arrives only through the callback, called on the worker thread
     * rather than the caller's thread.
     */
    public void startDownload(Context context, OkHttpClient httpClient, Api api, String userId, String token, String volumeId) {
        this.context = context;
        this.httpClient = httpClient;
        this.api = api;
        this.userId = userId;
        this.token = token;
        this.volumeId = volumeId;

        // A separate thread is needed because every Retrofit and OkHttp call below uses the
        // blocking execute().
        new Thread(new DownloadRunnable()).start();
    }

    private class DownloadRunnable implements Runnable {
        @Override
        public void run() {
            // createUserDir makes the user directory when it is missing, so the first download of
            // a user works.
            File cacheDir = StorageUtil.createUserDir(userId); // 当前期cache根目录
            // Despite its name, this directory holds the news json files as well as the images.
            File cacheImgDir = new File(cacheDir, volumeId); // 当前期图片缓存目录
            // Declared outside the try so the error log can name the news item being written; it
            // stays null when the failure comes before the news json stage.
            String newsId = null;
            try {
                // When the response has no body, dv is null; the dereference a few lines on then
                // throws, and the catch removes what was written.
                retrofit2.Response<DownloadVolumeResponse> downloadVolumeResponse = api.download(volumeId, userId, token).execute();
                DownloadVolumeResponse dv = downloadVolumeResponse.body();
                Gson gson = new Gson();
                String json = gson.toJson(dv);
                // The volume json is written before any news. If a later step fails, the catch
                // deletes it again, so a volume counts as cached only with both this file and its
                // directory.
                StorageUtil.saveToFile(cacheDir, volumeId + ".json", json); // 期刊存储

                final List<String> newsIdList = dv.getNewsList();
                // The "json" list comes back in the same order as newsIdList, which is what lets
                // index i pair a news id with its json below.
                Map<String, List<String>> articleJsonInfos = getArticleJson(newsIdList);
                List<String> newsJsonList = articleJsonInfos.get("json");
                List<String> imgUrlList = articleJsonInfos.get("img");

                // Added even when the volume image is null, so the list is never empty and size
                // below is at least 1.
                imgUrlList.add(dv.getImage()); // volume图
                for (Banner b : dv.getBannerList()) { // banner图
                    imgUrlList.add(b.getImage());
                }

                // 生成进度条参数
                float size = newsJsonList.size() + imgUrlList.size();
                // Each saved file adds one share of the bar. For example, 3 news json and 7 images
                // give size 10 and rate 0.1, so progress rises by 0.1 per file to about 1.0; float
                // rounding may leave it slightly off.
                float rate = 1 / size;
                float progress = 0;

                // 批量存储json
                final File jsonDir = cacheImgDir;
                if (jsonDir.exists()) {
                    jsonDir.delete();
                }
                // saveToFile needs the directory to exist; mkdirs also makes any missing parent.
                jsonDir.mkdirs();
                for (int i = 0; i < newsJsonList.size(); i++) {
                    // Set before the write, so the error log names the item that was being saved.
                    newsId = newsIdList.get(i);
                    StorageUtil.saveToFile(jsonDir, newsId + ".json", newsJsonList.get(i));
                    progress += rate;
                    if (downloadCallback != null) {
                        downloadCallback.onProgress(progress);
                    }
                }

                // 下载图片到文件
                downloadImage(jsonDir, imgUrlList, progress, rate);

                if (downloadCallback != null) {
                    // Reached only after every news json and every image has been saved.
                    downloadCallback.onSuccess("下载成功");
                }
            } catch (Exception e) {
                // Any exception, whether network, I/O or a missing body, ends the whole download
                // here and no later file is fetched.
                if (downloadCallback != null) {
                    downloadCallback.onError("下载出错");
                }
                Logger.e("下载出错：userId:%s, volumeId:%s, newsId:%s", userId, volumeId, newsId);
                e.printStackTrace();
                // 下载出错时，删除已下载的文件
                // 删除期文件夹
                if (cacheImgDir.exists()) {
                    // Removes the volume directory with every json and image already saved, so a
                    // half-finished volume never looks cached.
                    FileUtils.deleteDir(cacheImgDir);
                }
                // 删除期json
                File file = new File(cacheDir, volumeId + ".json");
                if (file.exists()) {
                    // The volume json is removed too, so isVolumeCached and getCachedVolumeList no
                    // longer see this volume.
                    file.delete();
                }
            }
        }
    }

    /**
     * progress is passed by value and goes on from where the json stage ended. The first request
     * that throws stops the remaining images and sends the error to the runnable's catch.
     */
    private void downloadImage(File imgDir, List<String> imgUrls, float progress, float rate) throws IOException {
        Logger.d("图片数量：" + imgUrls.size());
        for (String imgUrl : imgUrls) {
            Logger.d("图片URL：" + imgUrl);
            Request imgRequest = new Request.Builder()
                    .url(imgUrl)
                    .build();

            // Blocking request, fine here because this runs only on the download thread.
            Response imgResponse = httpClient.newCall(imgRequest).execute();

            // The same digest that getImageUriFromCache computes, so the reader can find this file
            // from the remote URL alone.
            String imgFileName = MD5.hexdigest(imgUrl);
            // saveToFile closes the response body stream when it finishes.
            StorageUtil.saveToFile(imgDir, imgFileName, imgResponse.body().byteStream());
            progress += rate;
            if (downloadCallback != null) {
                downloadCallback.onProgress(progress);
            }
        }
    }

    /**
     * Makes one blocking request per news id, in order. It returns a map whose "json" list lines
     * up index by index with newsIds and whose "img" list holds the image URLs to fetch.
     */
    private Map<String, List<String>> getArticleJson(List<String> newsIds) throws IOException {
        List<String> articleJsonList = new ArrayList<>();
        List<String> imgUrlList = new ArrayList<>();

        for (String newsId : newsIds) {
            retrofit2.Response<NewsResponse> response = api.news(newsId, userId, token, "0").execute();

            NewsResponse newsResponse = response.body();
            // Stored in the same Gson form that the static readers parse back into NewsResponse.
            String newsJson = new Gson().toJson(newsResponse);

            articleJsonList.add(newsJson);

            // Collects the images of all three language versions, each URL once, because the
            // reader may show any of them.
            List<String> imgList = getImageUrl(newsResponse.getChinese());
            imgList.addAll(getImageUrl(newsResponse.getEnglish()));
            imgList.addAll(getImageUrl(newsResponse.getEnglishAndChinese()));
            for (String imgUrl : imgList) {
                if (!imgUrlList.contains(imgUrl)) {
                    imgUrlList.add(imgUrl);
                }
            }
            // The recommend list may be absent; these URLs are added without the duplicate check
            // used for article images.
            if (newsResponse.getRecommendList() != null) {
                for (News news : newsResponse.getRecommendList()) {
                    // A news without a main image has nothing to download.
                    if (news.getImage() != null) {
                        imgUrlList.add(news.getImage());
                    }
                }
            }
        }
        Map<String, List<String>> result = new HashMap<>();
        result.put("json", articleJsonList);
        result.put("img", imgUrlList);
        return result;
    }

    /**
     * A null article gives an empty list. Otherwise the list holds the main image, when there is
     * one, followed by every content item of type "image", in content order.
     */
    private List<String> getImageUrl(Article article) {
        if (article == null) {
            return new ArrayList<>();
        }
        List<String> imgUrlList = new ArrayList<>();
        if (article.getImage() != null) {
            imgUrlList.add(article.getImage());
        }
        for (Content content : article.getContentList()) {
            if ("image".equals(content.getType())) {
                imgUrlList.add(content.getUrl());
            }
        }
        return imgUrlList;
    }

    /**
     * 从离线缓存期刊信息，含期刊本地存储图片
     * 不要在主线程调用
     *
     * @param userId
     * @param volumeId
     * @return
     */
    public static DownloadVolumeResponse getDownloadVolumeResponseFromCache(String userId, String volumeId) {
        try {
            // Null when the volume json is missing, for example when it was never downloaded or
            // was removed after a failed download.
            File volumeJsonFile = getVolumeJsonFile(userId, volumeId);
            if (volumeJsonFile == null) {
                return null;
            }
            String jsonStr = StorageUtil.getStringFromFile(volumeJsonFile);
            Gson gson = new Gson();
            DownloadVolumeResponse response = gson.fromJson(jsonStr, DownloadVolumeResponse.class);
            // Only the banner images are turned into local URIs; the volume image keeps its remote
            // URL.
            for (Banner banner : response.getBannerList()) {
                banner.setImage(getImageUriFromCache(userId, volumeId, banner.getImage()).toString());
            }
            return response;
        } catch (Exception e) {
            Logger.e("获取新闻列表出错：userId:%s, volumeId:%s", userId, volumeId);
            e.printStackTrace();
            // Any failure, including malformed json or a banner with a null image, returns null
            // instead of throwing.
            return null;
        }
    }

    /**
     * 从离线缓存获取对应栏目新闻列表
     * 不要在主线程调用
     *
     * @param userId
     * @param volumeId
     * @param columnId
     * @return
     */
    public static List<News> getNewsListByVolumeIdAndColumnId(String userId, String volumeId, String columnId) {
        // The caller gets an empty list rather than null when the volume directory is missing.
        List<News> newsList = new ArrayList<>();
        String fileName = null;

        try {
            File volumeDirFile = getVolumeDirFile(userId, volumeId);
            if (volumeDirFile == null) {
                return newsList;
            }
            // Images are named by bare hex digests with no extension, so this filter leaves only
            // the news json files.
            File[] files = volumeDirFile.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.contains(".json");
                }
            });
            // fileName is kept for the error log so it names the file that failed to parse.
            for (File file : files) {
                fileName = file.getName();
                String jsonStr = StorageUtil.getStringFromFile(file);
                NewsResponse response = new Gson().fromJson(jsonStr, NewsResponse.class);
                // A missing language version reads as one with no fields.
                Article chinese = response.getChinese() == null ? new Article() : response.getChinese();
                Article english = response.getEnglish() == null ? new Article() : response.getEnglish();
                // Column id "0" selects every news item. A null columnId throws here, and the
                // catch then returns the list built so far.
                if ("0".equals(columnId) || columnId.equals(response.getColumnId())) {
                    News news = new News();
                    news.setTitleEn(english.getTitle());
                    news.setTitleZh(chinese.getTitle());
                    news.setSummaryEn(english.getSummary());
                    news.setSummaryZh(chinese.getSummary());
                    news.setTagEn(english.getTag());
                    news.setTagZh(chinese.getTag());
                    // This remote URL is set only to be replaced by its local file URI below, when
                    // there is one.
                    news.setImage(chinese.getImage());
                    // The tag id is filled from the Chinese tag text; no separate id is stored.
                    news.setTagId(chinese.getTag());
                    news.setNewsId(response.getNewsId());
                    if (news.getImage() != null) {
                        news.setImage(getImageUriFromCache(userId, volumeId, news.getImage()).toString());
                    }
                    news.setIsRead(response.getIsRead());
                    news.setIsMember(response.getIsMember());
                    // Inserting at index 0 reverses the order in which listFiles returned the
                    // files.
                    newsList.add(0, news);
                }
            }
        } catch (Exception e) {
            // Returns whatever was collected before the failing file rather than discarding it.
            Logger.e("获取新闻列表出错：userId:%s, volumeId:%s, columnId:%s, fileName:%s", userId, volumeId, columnId, fileName);
            e.printStackTrace();
        }
        return newsList;
    }

    /**
     * 从离线缓存获取新闻内容
     * 不要在主线程调用
     *
     * @param userId
     * @param volumeId
     * @param newsId
     * @return
     */
    public static NewsResponse getNewsResponseByNewsId(String userId, String volumeId, String newsId) {
        try {
            File volumeDirFile = getVolumeDirFile(userId, volumeId);
            // When the volume directory is missing, the parent is null and the name stands alone.
            // getStringFromFile then gives null, Gson gives null for null input, and the next
            // dereference lands in the catch, which returns null.
            File newsJsonFile = new File(volumeDirFile, newsId + ".json");
            String jsonStr = StorageUtil.getStringFromFile(newsJsonFile);
            NewsResponse response = new Gson().fromJson(jsonStr, NewsResponse.class);
            // All three language versions are rewritten, because the reader may show any of them.
            // A missing version is skipped.
            convertImageUrlToLocalInArticle(response.getChinese(), userId, volumeId);
            convertImageUrlToLocalInArticle(response.getEnglish(), userId, volumeId);
            convertImageUrlToLocalInArticle(response.getEnglishAndChinese(), userId, volumeId);
            return response;
        } catch (Exception e) {
            Logger.e("获取新闻列表出错：userId:%s, volumeId:%s, newsId:%s", userId, volumeId, newsId);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据期ID从离线存储中获取未读的新闻数量
     * 不要在主线程调用
     *
     * @param volumeId
     * @return
     */
    public static int getNotReadCountByVolumeId(String userId, String volumeId) throws IOException {
        // A null volume id counts as having no unread news.
        if (null == volumeId) {
            return 0;
        }

        File volumeDirFile = getVolumeDirFile(userId, volumeId);
        // A volume json without its directory, e.g. from an interrupted download, has no news.
        if (volumeDirFile == null) {
            return 0;
        }
        int cnt = 0;
        // Only the news json files; the image files have no extension.
        File[] files = volumeDirFile.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(".json");
            }
        });

        for (File file : files) {
            String jsonStr = StorageUtil.getStringFromFile(file);
            NewsResponse response = new Gson().fromJson(jsonStr, NewsResponse.class);
            // Only the exact string "0" counts as unread. A null or any other value counts as
            // read, and setReadForNews writes "1".
            if ("0".equals(response.getIsRead())) {
                cnt++;
            }
        }
        return cnt;
    }

    /**
     * 替换文章中图片为本地路径
     * 不要在主线程调用
     *
     * @param article
     * @param userId
     * @param volumeId
     */
    public static void convertImageUrlToLocalInArticle(Article article, String userId, String volumeId) {
        // Changes the article in place; a missing language version is skipped.
        if (article == null) {
            return;
        }
        if (article.getImage() != null) {
            // getImageUriFromCache does not check that the image file exists, so the URI may point
            // to a file that was never saved.
            article.setImage(getImageUriFromCache(userId, volumeId, article.getImage()).toString());
        }
        for (Content c : article.getContentList()) {
            if ("image".equals(c.getType())) {
                c.setUrl(getImageUriFromCache(userId, volumeId, c.getUrl()).toString());
            }
        }
    }

    /**
     * 从缓存中拿图片文件
     * 不要在主线程调用
     *
     * @param userId
     * @param volumeId
     * @param imageUrl
     * @return
     */
    public static Uri getImageUriFromCache(String userId, String volumeId, String imageUrl) {
        // Null input gives null, and callers that call toString() on the result then throw.
        if (userId == null || volumeId == null || imageUrl == null) {
            return null;
        }
        File volumeDirFile = getVolumeDirFile(userId, volumeId);
        // When the volume directory is missing, volumeDirFile is null and the digest name is used
        // on its own, giving a relative path.
        File imgFile = new File(volumeDirFile, MD5.hexdigest(imageUrl));
        return Uri.fromFile(imgFile);
    }

    /**
     * 判断该期是否存在
     * 不要在主线程调用
     *
     * @param userId
     * @param volumeId
     * @return
     */
    public static boolean isVolumeCached(String userId, String volumeId) {
        File userDir = StorageUtil.getUserDir(userId);
        if (userDir != null) {
            // Both the volume directory and its json must exist; a failed download deletes both,
            // so neither alone makes a volume cached.
            List<String> list = Arrays.asList(userDir.list());
            if (list.contains(volumeId) && list.contains(volumeId + ".json")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 拿到已缓存期刊列表
     *
     * @param userId
     * @return
     */
    public static List<CacheItem> getCachedVolumeList(String userId) {
        // Null here means there is no user directory, unlike an empty list, which means the
        // directory exists but holds no volumes.
        File userDir = StorageUtil.getUserDir(userId);
        if (userDir == null) {
            return null;
        }
        // Only top-level json files match, which are the volume files; news json files sit inside
        // the volume directories.
        File[] files = userDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(".json");
            }
        });
        List<CacheItem> cachedVolumeList = new ArrayList<>();

        for (File file : files) {
            String volumeJsonName = file.getName();
            try {
                DownloadVolumeResponse response = new Gson().fromJson(StorageUtil.getStringFromFile(file), DownloadVolumeResponse.class);
                String volumeId = response.getVolumeId();
                if (StringUtils.isTrimEmpty(volumeId)) {
                    // Falls back to the file name, so "42.json" gives volume id "42".
                    volumeId = file.getName().replace(".json", "");
                }
                CacheItem item = new CacheItem();
                Uri imageUri = getImageUriFromCache(userId, volumeId, response.getImage());
                // getImageUriFromCache returns null when the stored image is null.
                if (imageUri == null) {
                    item.setImgUrl(null);
                } else {
                    item.setImgUrl(imageUri.toString());
                }
                item.setName(response.getNameZh());
                item.setVolumeId(volumeId);
                // Reads every news json of the volume; an IOException skips only this volume.
                item.setNotReadCount(getNotReadCountByVolumeId(userId, volumeId));
                cachedVolumeList.add(item);
            } catch (IOException e) {
                Logger.e("获取新闻列表出错：userId:%s, volumeId:%s", userId, volumeJsonName);
                e.printStackTrace();
            }
        }
        return cachedVolumeList;
    }

    /**
     * 删除缓存
     *
     * @param userId
     */
    public static void deleteVolumeFromCache(String userId, final List<String> volumeIds) {
        File userDir = StorageUtil.getUserDir(userId);
        if (userDir != null) {
            File[] files = userDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if (pathname == null) {
                        return false;
                    }
                    // Stripping ".json" maps both "v1.json" and the directory "v1" to "v1", so one
                    // id removes the volume json and the volume directory together.
                    String name = pathname.getName().replace(".json", "");
                    return volumeIds.contains(name);
                }
            });
            for (File file : files) {
                if (file.isDirectory()) {
                    FileUtils.deleteDir(file);
                } else {
                    FileUtils.deleteFile(file);
                }
            }
        }
    }

    /**
     * 为新闻标记已读
     *
     * @param userId
     * @param volumeId
     * @param newsId
     */
    public static void setReadForNews(String userId, String volumeId, String newsId) {
        // Rewrites the whole news json with isRead "1", after which getNotReadCountByVolumeId no
        // longer counts it.
        File volumeDirFile = getVolumeDirFile(userId, volumeId);
        File newsFile = new File(volumeDirFile, newsId + ".json");
        try {
            String jsonStr = StorageUtil.getStringFromFile(newsFile);
            NewsResponse newsResponse = new Gson().fromJson(jsonStr, NewsResponse.class);
            newsResponse.setIsRead("1");
            String newsJson = new Gson().toJson(newsResponse);
            StorageUtil.saveToFile(volumeDirFile, newsId + ".json", newsJson);
        } catch (IOException e) {
            Logger.e("setReadForNews：userId:%s, volumeId:%s, newsId:%s", userId, volumeId, newsId);
            e.printStackTrace();
        }
    }

    /**
     * 获取期文件夹
     * 不要在主线程调用
     *
     * @param userId
     * @param volumeId
     * @return
     */
    public static File getVolumeDirFile(String userId, String volumeId) {
        if (volumeId == null) {
            return null;
        }
        File userDir = StorageUtil.getUserDir(userId);
        if (userDir == null) {
            return null;
        }
        File volumeDirFile = new File(userDir, volumeId);
        // A volume json without its directory still gives null here.
        if (!volumeDirFile.exists()) {
            return null;
        }
        return volumeDirFile;
    }

    /**
     * 获取期json文件
     * 不要在主线程调用
     *
     * @param userId
     * @param volumeId
     * @return
     */
    public static File getVolumeJsonFile(String userId, String volumeId) {
        File userDir = StorageUtil.getUserDir(userId);
        if (userDir == null) {
            return null;
        }
        // volumeId is not checked for null here, so a null id looks for a file named "null.json".
        File volumeFile = new File(userDir, volumeId + ".json");
        if (!volumeFile.exists()) {
            return null;
        }
        return volumeFile;
    }
}
