/*
 * Gathers shared settings: the API base address, the default page size, sign-in settings for two
 * social login services, and image sizes in pixels that ImageUtils passes to packageImageUrl.
 */
package com.belmetia.mit.common.constants;

public class Constants {
    public static final String HOST = "https://api.newsapp.example/";

    public static final int DEFAULT_PAGE_SIZE = 20;

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_SCOPE = "snsapi_userinfo";

    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public static final String WEIBO_SCOPE = "email";


    /**
     * The size fields below are not final, so they can be reassigned at run time; ImageUtils reads
     * them anew on each call.
     */
    public static int HOME_COVER_WIDTH = 578;
    public static int HOME_COVER_HEIGHT = 728;

    public static int BANNER_WIDTH = 750;
    public static int BANNER_HEIGHT = 488;

    public static int ARTICLE_CONTENT_IMAGE_WIDTH = 0;
    public static int ARTICLE_CONTENT_IMAGE_HEIGHT = 0;

    /**
     * Both zero; packageNewsPreviewUrl passes this pair to packageImageUrl as it stands.
     */
    public static int NEWS_IMAGE_WIDTH = 0;
    public static int NEWS_IMAGE_HEIGHT = 0;

}
