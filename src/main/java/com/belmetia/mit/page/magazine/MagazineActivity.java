/*
 * Shows one magazine volume: a banner carousel, category tabs tied to a pager of article lists,
 * and a side drawer showing the user's account state. onCreate needs a "volumeId" extra. It builds
 * the adapters first, then initData fills them from the download cache (when the "offlineMode"
 * extra is set) or from the volume service, keeping category tabs and article pages at matching
 * indices. Tapping a banner opens ArticleNativeActivity, and in offline mode also marks the
 * article read. Local broadcasts for login, payment and user-info updates re-render the drawer,
 * and logout and payment refreshes go through the server before the drawer is redrawn.
 */
package com.belmetia.mit.page.magazine;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belmetia.mit.Activity;
import com.belmetia.mit.LocalUserInfo;
import com.belmetia.mit.R;
import com.belmetia.mit.common.constants.ApiResultConstants;
import com.belmetia.mit.common.utils.DPUtil;
import com.belmetia.mit.common.view.ScaleCircleNavigator;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.Banner;
import com.belmetia.mit.model.server.response.Column;
import com.belmetia.mit.model.server.response.DownloadVolumeResponse;
import com.belmetia.mit.model.server.response.LoginResponse;
import com.belmetia.mit.model.server.response.Response;
import com.belmetia.mit.model.server.response.VolumeDetailResponse;
import com.belmetia.mit.page.article.ArticleNativeActivity;
import com.belmetia.mit.page.contactus.ContactUsActivity;
import com.belmetia.mit.page.download.DownloadManager;
import com.belmetia.mit.page.favorite.FavoriteActivity;
import com.belmetia.mit.page.login.LoginActivity;
import com.belmetia.mit.page.order.OrderActivity;
import com.belmetia.mit.page.pay.PayActivity;
import com.belmetia.mit.page.setting.SettingActivity;
import com.belmetia.mit.page.user.UserActivity;
import com.belmetia.mit.service.ServiceCallback;
import com.belmetia.mit.service.ServiceFactory;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import retrofit2.Call;

public class MagazineActivity extends Activity {

    /**
     * Width-to-height ratio of the banner. initBannerView divides the screen width by it, so a
     * 1080 px wide screen gives 1080 / (1125 / 732) ≈ 702.72, which the int cast cuts to 702 px of
     * height.
     */
    private static final float bannerSizeRate = 1125.0F / 732F; // 广告组件的宽度和高度的比例
    /**
     * 广告页图片管理
     */
    private MagazineBannerAdapter bannerAdapter;
    /**
     * 分类列表管理
     */
    private MagazineCategoryAdapter categoryAdapter;
    /**
     * 文章列表管理
     */
    private ArticleListPagerAdapter articleListPagerAdapter;
    /**
     * Created and registered in onCreate only when a volumeId was passed, and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver broadcastReceiver;
    private String lastNewsId = "0";
    /**
     * 要显示的杂志的id
     */
    private String volumeId;
    /**
     * 标识当前界面是否是离线模式
     */
    private boolean offlineMode;
    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.appbarLayout)
    AppBarLayout appBarLayout;
    /**
     * 分类指示器
     */
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * 文章列表的ViewPager
     */
    @BindView(R.id.articleListViewPager)
    ViewPager articleListViewPager;

    @BindView(R.id.bannerViewPager)
    ViewPager bannerViewPager;

    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.vipFlag)
    ImageView vipFlag;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.mainContent)
    View mainContent;

    /**
     * Both are set in onCreate to 70 dp converted to pixels for the current screen density.
     */
    private int avatarWidth;
    private int avatarHeight;

    @BindView(R.id.avatar)
    CircleImageView avatar;

    @BindView(R.id.drawer)
    DrawerLayout drawer;

    @BindView(R.id.endTime)
    TextView endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine);
        ButterKnife.bind(this);
        // ButterKnife.bind must run before any init method below, because they all touch injected
        // views.
        avatarWidth = avatarHeight = DPUtil.dip2px(this, 70f);
        volumeId = getIntent().getStringExtra("volumeId");
        // Without the extra, the page defaults to online mode and loads from the server.
        offlineMode = getIntent().getBooleanExtra("offlineMode", false);
        // 没有传入volumeId，不能正确初始化当前页面
        if (volumeId == null) {
            // finish() only schedules the close and does not return from onCreate; the else branch
            // is what stops the setup from running for this instance.
            finish();
            Logger.w("没有传入volumeId");
        } else {
            // initBannerView and initCategoryViewAndArticleListViewPager create bannerAdapter,
            // categoryAdapter and articleListPagerAdapter. They must run before initData and
            // autoDisplayBanner, which both read those adapters.
            initDrawer();
            initBannerView();
            initCategoryViewAndArticleListViewPager();
            // Binds the tab indicator to the article pager, so swiping pages moves the selected
            // tab.
            ViewPagerHelper.bind(magicIndicator, articleListViewPager);
            initData();
            broadcastReceiver = new BroadcastReceiver();
            // One receiver handles all three actions; onReceive switches on the action string.
            IntentFilter intentFilter = new IntentFilter("ACTION_LOGIN_SUCCESS");
            intentFilter.addAction("ACTION_PAY_SUCCESS");
            intentFilter.addAction("ACTION_USER_INFO_UPDATED");
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(broadcastReceiver, intentFilter);
            // First render of the drawer header from the stored user info, before any server
            // refresh.
            initShowVipFlag();
            autoDisplayBanner();
        }
    }

    private void autoDisplayBanner() {
        // Schedules the first automatic page advance 5 seconds after setup, on the pager's own
        // message queue.
        bannerViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                int i = bannerViewPager.getCurrentItem();
                i++;
                // Wraps to the first page. With 3 banners, item 2 becomes 3, which is >= 3, so it
                // returns to 0. With no banners the count is 0, so any index resets to 0.
                if (i >= bannerAdapter.getCount()) {
                    i = 0;
                }
                bannerViewPager.setCurrentItem(i);
                // The runnable reposts itself, so the carousel keeps advancing every 5 seconds as
                // long as it stays posted.
                bannerViewPager.postDelayed(this, 5000);
            }
        }, 5000);
        // The listener is set after initData has run, so in offline mode the cached banners are
        // already in the adapter when it is attached.
        bannerAdapter.setAdapterListener(new MagazineBannerAdapter.AdapterListener() {
            @Override
            public void onItemClick(BannerItem data, int index) {
                Logger.i("点击了banner， index: " + index);
                String newsId = data.getNewsId();
                // 离线模式下标记为已读，并以离线方式打开文章
                if (offlineMode) {
                    // Records the read state in the download records for the current user and
                    // volume. It passes volumeId and offlineMode so the article screen can load
                    // from the same cache.
                    String userId = getLocalUserInfo().getUserId();
                    DownloadManager.setReadForNews(userId, volumeId, newsId);
                    startActivity(new Intent(MagazineActivity.this, ArticleNativeActivity.class)
                            .putExtra("newsId", newsId)
                            .putExtra("volumeId", volumeId)
                            .putExtra("offlineMode", true));
                } else {
                    // Online mode passes only the news id.
                    startActivity(new Intent(MagazineActivity.this, ArticleNativeActivity.class)
                            .putExtra("newsId", newsId));
                }
            }

            @Override
            public void onPrimaryItemChanged(BannerItem data, int index) {
                // The captions follow whichever page is current, using only the Chinese title and
                // subtitle fields.
                findTextView(R.id.bannerTitleView).setText(data.getTitleZh());
                findTextView(R.id.bannerSubtitleView).setText(data.getSubtitleZh());
            }
        });
    }

    private void initData() {
        // 如果offlineMode为true，则使用本地数据，否则从服务器获取
        if (offlineMode) {
            Logger.i("加载离线数据。volumeId: [%s]", volumeId);
            String userId = getLocalUserInfo().getUserId();
            // The cache is keyed by user id and volume id, so the offline copy read here belongs
            // to the user who is signed in now.
            DownloadVolumeResponse response =
                    DownloadManager.getDownloadVolumeResponseFromCache(userId, volumeId);
            Logger.i(new Gson().toJson(response));
            List<Banner> bannerList = response.getBannerList();
            // A cached volume without a banner list still shows its categories and article pages.
            if (bannerList != null) {
                for (Banner b : bannerList) {
                    BannerItem item = new BannerItem();
                    item.setImgUrl(b.getImage());
                    item.setTitleZh(b.getTitleZh());
                    item.setTitleEn(b.getTitleEn());
                    // A banner's summary fields become the item's subtitle, which
                    // onPrimaryItemChanged later shows under the title.
                    item.setSubtitleZh(b.getSummaryZh());
                    item.setSubtitleEn(b.getSummaryEn());
                    item.setNewsId(b.getNewsId());
                    bannerAdapter.getData()
                            .add(item);
                }
                bannerAdapter.notifyDataSetChanged();
                // The indicator is rebuilt rather than updated, because updateBannerIndicator
                // fixes the circle count when it builds a new navigator.
                updateBannerIndicator();
            }

            // The category list is cleared and notified before refilling. The article page list is
            // only appended to.
            categoryAdapter.getData()
                    .clear();
            categoryAdapter.notifyDataSetChanged();
            // 填充数据
            for (Column c : response.getColumnList()) {
                // Each column goes into both lists at the same index, so tab n and article page n
                // show the same column. The category click handler relies on this to pass a tab
                // position straight to the pager.
                categoryAdapter.getData()
                        .add(c);
                articleListPagerAdapter.getData()
                        .add(c.getColumnId());
            }

            categoryAdapter.notifyDataSetChanged();
            articleListPagerAdapter.notifyDataSetChanged();
        } else {
            Logger.i("从网络获取数据。volumeId: [%s]", volumeId);
            // Fetches the volume detail asynchronously; the adapters stay empty until
            // onServiceBack runs on success.
            ServiceFactory.getVolumeService()
                    .getVolumeDetailByVolumeId(this, volumeId, 0, "0", "0",
                            new ServiceCallback<VolumeDetailResponse>(this) {
                                @Override
                                public void onServiceBack(@NonNull VolumeDetailResponse body) {
                                    //添加banner 数据
                                    for (Banner b : body.getBannerList()) {
                                        BannerItem item = new BannerItem();
                                        item.setNewsId(b.getNewsId());
                                        item.setImgUrl(b.getImage());
                                        item.setTitleZh(b.getTitleZh());
                                        item.setTitleEn(b.getTitleEn());
                                        item.setSubtitleZh(b.getSummaryZh());
                                        item.setSubtitleEn(b.getSummaryEn());
                                        bannerAdapter.getData()
                                                .add(item);
                                    }
                                    bannerAdapter.notifyDataSetChanged();
                                    // Same rebuild as the offline path, so the dot count matches
                                    // the number of loaded banners.
                                    updateBannerIndicator();
                                    //更新ui
                                    categoryAdapter.getData()
                                            .clear();
                                    categoryAdapter.notifyDataSetChanged();
                                    for (Column c : body.getColumnList()) {
                                        categoryAdapter.getData()
                                                .add(c);
                                        articleListPagerAdapter.getData()
                                                .add(c.getColumnId());
                                    }
                                    categoryAdapter.notifyDataSetChanged();
                                    articleListPagerAdapter.notifyDataSetChanged();
                                    // An offscreen limit equal to the page count keeps every
                                    // article page alive once created, so switching tabs does not
                                    // rebuild them.
                                    articleListViewPager.setOffscreenPageLimit(
                                            articleListPagerAdapter.getCount());
                                }
                            });
        }
    }

    @Override
    @OnClick(R.id.goBack)
    public void finish() {
        super.finish();
    }

    /**
     * 本页面不使用本地主题
     *
     * @return true
     */
    @Override
    protected boolean disableLocalTheme() {
        return true;
    }

    /*
     * 设置banner的高宽比，刷新banner的pageIndicator
     */
    private void initBannerView() {

        // Only the height is changed; the width stays as the layout defines it, and the height
        // follows bannerSizeRate.
        ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
        layoutParams.height = (int) (screenSize().x / bannerSizeRate);
        Logger.d(layoutParams.width + "  :  " + layoutParams.height);
        // The adapter must exist before updateBannerIndicator, which reads its count.
        bannerAdapter = new MagazineBannerAdapter(this);
        // Called here while the adapter is still empty, so the indicator starts with zero dots.
        // initData calls it again once banners are loaded.
        updateBannerIndicator();
        bannerViewPager.setAdapter(bannerAdapter);
    }

    private void updateBannerIndicator() {
        MagicIndicator bannerIndicator = (MagicIndicator) findViewById(R.id.bannerIndicator);
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(this);
        scaleCircleNavigator.setCircleSpacing(UIUtil.dip2px(this, 3));
        // The dot count is taken once from the adapter, so later data changes need a new
        // navigator.
        scaleCircleNavigator.setCircleCount(bannerAdapter.getCount());
        scaleCircleNavigator.setNormalCircleColor(Color.WHITE);
        scaleCircleNavigator.setSelectedCircleColor(getResources().getColor(R.color.red));

        bannerIndicator.setNavigator(scaleCircleNavigator);
        // Binding makes the selected dot follow banner swipes, including the automatic advances.
        ViewPagerHelper.bind(bannerIndicator, bannerViewPager);
    }

    private void initCategoryViewAndArticleListViewPager() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        categoryAdapter = new MagazineCategoryAdapter(this);
        commonNavigator.setAdapter(categoryAdapter);
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        articleListPagerAdapter =
                new ArticleListPagerAdapter(getSupportFragmentManager(), volumeId, offlineMode);
        articleListViewPager.setAdapter(articleListPagerAdapter);
        categoryAdapter.setOnCategoryItemClickListener(new MagazineCategoryAdapter.OnCategoryItemClickListener() {
            @Override
            public void onCategoryItemClick(int position) {
                // 将文章列表滚动到指定的位置
                articleListViewPager.setCurrentItem(position);
            }
        });
    }

    @OnClick(R.id.menu)
    void onMenuIcon() {
        Logger.i("显示菜单，From MagazineActivity");
        // The drawer slides in from the end edge. The listener in initDrawer shrinks and shifts
        // the main content as it does.
        drawer.openDrawer(Gravity.END);
    }

    @OnClick(R.id.closeSide)
    void onCloseSide() {
        Logger.i("关闭菜单，From MagazineActivity");
        drawer.closeDrawer(Gravity.END);
    }

    @OnClick(R.id.avatar)
    void onAvatar() {
        // Here any non-null token counts as signed in. The favorite and order entries in onMenu
        // also reject blank tokens.
        if (getLocalUserInfo().getToken() != null) {
            startActivity(new Intent(this, UserActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @OnClick({R.id.favorite, R.id.pay, R.id.order, R.id.setting, R.id.contactUs})
    void onMenu(View view) {
        // The token is read once per click. Favorite and order need a non-blank token and show a
        // toast otherwise, while contact, pay and setting open in every case.
        String token = getLocalUserInfo().getToken();
        switch (view.getId()) {
            case R.id.menu:
                drawer.openDrawer(Gravity.END);
                break;
            case R.id.favorite:

                if (StringUtils.isTrimEmpty(token)) {
                    toast("您需要先登录");
                } else {
                    startActivity(new Intent(this, FavoriteActivity.class));
                }
                break;
            case R.id.contactUs:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.pay:
                startActivity(new Intent(this, PayActivity.class));
                break;
            case R.id.order:
                if (StringUtils.isTrimEmpty(token)) {
                    toast("您需要先登录");
                } else {
                    startActivity(new Intent(this, OrderActivity.class));
                }
                break;
            case R.id.setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    @OnClick(R.id.logout)
    void onLogout() {
        // Asks the server to end the session for the stored user id and token. The result arrives
        // on the Retrofit callback below.
        getApi().logout(getLocalUserInfo().getUserId(), getLocalUserInfo().getToken())
                .enqueue(new retrofit2.Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        Response body = response.body();
                        // A response without a parsable body, such as an HTTP error with no
                        // content, is reported as no server response.
                        if (body == null) {
                            Logger.i("无法从服务器获取返回值");
                            toast(ApiResultConstants.SERVER_NO_RESPONSE);
                        } else if (ResponseUtil.isSuccess(body)) {
                            toast("已经退出登录");
                            getLocalUserInfo().clear();
                            nickname.setText("未登录");
                            endTime.setText("");
                        } else {
                            toast(body.getMessage());
                        }
                        // These steps run whatever the body holds. After any server response the
                        // local session is cleared and the drawer reset. Only onFailure leaves the
                        // local login in place.
                        logout.setVisibility(View.GONE);
                        getLocalUserInfo().clear();
                        initShowVipFlag();
                        // The broadcast also reaches this activity's own receiver, which calls
                        // initShowVipFlag again.
                        sendLocalBroadcast(new Intent("ACTION_USER_INFO_UPDATED"));
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        Logger.e(t, "调用logout接口出错");
                        toast(ApiResultConstants.REMOTE_CONNECT_ERR);
                    }
                });
    }

    /**
     * 初始化DrawerLayout
     */
    private void initDrawer() {
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        // A transparent scrim means the main content is not dimmed. Instead the slide listener
        // shrinks and shifts it.
        drawer.setScrimColor(Color.TRANSPARENT);
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                int width = drawerView.getWidth();
                Point size = screenSize();
                // 将drawer展示出来后，主页中应平移这么多
                float translationX = -(width - 0.5f * size.x * 0.2f) * slideOffset;
                mainContent.setTranslationX(translationX);

                // 将主页缩小
                mainContent.setScaleX(1 - slideOffset * 0.2f);
                mainContent.setScaleY(1 - slideOffset * 0.2f);
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Redraws the drawer header from LocalUserInfo alone. onCreate, the receiver, logout and
     * requestUserInfo call it after the stored info may have changed.
     */
    private void initShowVipFlag() {
        LocalUserInfo uinfo = getLocalUserInfo();
        if (uinfo.getToken() != null) {
            Logger.i("用户已登录");
            Glide.with(this)
                    .load(uinfo.getAvatarPath())
                    .placeholder(R.drawable.avatar_default)
                    .dontAnimate()
                    .into(avatar);
            // A user type of "2" counts as a member. Any other value, including null, shows no
            // badge, no border and no end time.
            boolean isMember = Objects.equals(getLocalUserInfo().getUserType(), "2");
            vipFlag.setVisibility(isMember ? View.VISIBLE : View.INVISIBLE);
            avatar.setBorderWidth(isMember ? DPUtil.dip2px(this, 1) : 0);
            nickname.setText(uinfo.getNickname());
            if (isMember) {
                // Members see their stored end time with the "到期" suffix appended.
                endTime.setText(getLocalUserInfo().getEndTime() + "到期");
            } else {
                endTime.setText("");
            }
            logout.setVisibility(View.VISIBLE);
        } else {
            Logger.i("用户未登录");
            avatar.setBorderWidth(0);
            // Resets the avatar directly, because no Glide load runs in the signed-out branch.
            avatar.setImageDrawable(getResources().getDrawable(R.drawable.avatar_default));
            vipFlag.setVisibility(View.INVISIBLE);
            nickname.setText("未登录");
            endTime.setText("");
            logout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void requestUserInfo() {
        Logger.i("获取用户信息");
        getApi().userInfo(getLocalUserInfo().getUserId(), getLocalUserInfo().getToken())
                .enqueue(new retrofit2.Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call,
                                           retrofit2.Response<LoginResponse> response) {
                        LoginResponse loginResponse = response.body();
                        if (loginResponse == null) {
                            Logger.e("获取用户信息失败");
                        } else {
                            if (ResponseUtil.isSuccess(loginResponse)) {
                                // The response is saved into the local store before redrawing,
                                // because initShowVipFlag reads only from getLocalUserInfo.
                                LocalUserInfo.saveLocalUserInfo(getApplicationContext(),
                                        getLocalUserInfo(),
                                        loginResponse);
                                nickname.setText(getLocalUserInfo().getNickname());
                                initShowVipFlag();
                            } else {
                                toast(loginResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        // On a network failure the stored user info stays unchanged, so the drawer
                        // keeps its previous state.
                        Logger.e(t, "调用api/v1/wxLogin接口出错");
                        toast(ApiResultConstants.REMOTE_CONNECT_ERR);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so broadcasts stop reaching this instance once
        // it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * The private class reuses the platform's class name, so the superclass has to be written
     * fully qualified.
     */
    private class BroadcastReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions arrive only through the filter registered in onCreate, so getAction() is
            // non-null. A login refreshes the drawer as a user-info update does.
            switch (intent.getAction()) {
                case "ACTION_PAY_SUCCESS":
                    Logger.i("收到支付成功的信息");
                    // A payment broadcast carries no user data, so the user info is fetched again
                    // from the server. requestUserInfo then saves it and redraws the drawer.
                    requestUserInfo();
                    break;
                case "ACTION_LOGIN_SUCCESS":
                case "ACTION_USER_INFO_UPDATED":
                    initShowVipFlag();
                    break;
            }
        }
    }
}
