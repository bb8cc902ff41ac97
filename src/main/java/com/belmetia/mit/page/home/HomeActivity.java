/*
 * Home screen that pages through magazine volumes and shows one action button for the current
 * volume (cache, downloading, start reading or unread count), a side drawer with account and menu
 * entries, and the user header. Volumes arrive in batches of 50 from the volume service, keyed by
 * the last volume id seen; landing on the last page asks for the next batch until a short batch
 * marks the end. The adapter's onPrimaryItemChanged callback sets volumeId, which setButtonStatus,
 * onCacheBtn and onStartRead all read, so it stays null until a page becomes primary. Read dates
 * are kept per user and volume in CacheManager to decide when the new-article badge shows, and
 * local broadcasts refresh the header or the list after login, payment, profile or cache changes.
 */
package com.belmetia.mit.page.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.belmetia.mit.Activity;
import com.belmetia.mit.LocalUserInfo;
import com.belmetia.mit.R;
import com.belmetia.mit.common.constants.ApiResultConstants;
import com.belmetia.mit.common.utils.DPUtil;
import com.belmetia.mit.common.view.DownloadProgressButton;
import com.belmetia.mit.common.view.ZoomOutPageTransformer;
import com.belmetia.mit.model.cache.CacheManager;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.Response;
import com.belmetia.mit.model.server.response.Volume;
import com.belmetia.mit.page.contactus.ContactUsActivity;
import com.belmetia.mit.page.download.DownloadManager;
import com.belmetia.mit.page.favorite.FavoriteActivity;
import com.belmetia.mit.page.login.LoginActivity;
import com.belmetia.mit.page.magazine.MagazineActivity;
import com.belmetia.mit.page.order.OrderActivity;
import com.belmetia.mit.page.pay.PayActivity;
import com.belmetia.mit.page.search.SearchWithFragmentActivity;
import com.belmetia.mit.page.setting.SettingActivity;
import com.belmetia.mit.page.user.UserActivity;
import com.belmetia.mit.service.ServiceCallback;
import com.belmetia.mit.service.ServiceFactory;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;

public class HomeActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.avatar)
    CircleImageView avatar;
    /**
     * Package-visible so ProgressRunnable can set its progress directly.
     */
    @BindView(R.id.download)
    DownloadProgressButton downloadProgressBtn;
    /**
     * 头像的宽度
     */
    private int avatarWidth;
    /**
     * 头像的高度
     */
    private int avatarHeight;
    /**
     * 会员标识
     */
    @BindView(R.id.vipFlag)
    ImageView vipFlag;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.nickname)
    TextView nickname;
    private TextView magazineTitle;
    private TextView magazineSubtitle;
    /**
     * Viewpager滚动控件
     */
    private ViewPager magazineViewPager;
    /**
     * 当前已选择的期刊
     */
    private String volumeId;
    /**
     * 当前已选择的期刊在页面中的索引
     */
    private TextView currentIndex;
    /**
     * 当前主题期刊的总数量
     */
    private TextView totalCount;
    /**
     * 判断是不是刚刚进入界面的期刊加载，（刚进入时会有一次onPageSelected）
     */
    private boolean firstEnter = true;
    /**
     * 期刊列表的Adapter
     */
    private MagazineListAdapter magazineListAdapter;
    @BindView(R.id.logout)
    TextView logout;
    private DrawerLayout drawer;
    /**
     * 上一次期刊列表的结束期刊ID
     */
    private String lastVolumeId = "0";
    /**
     * 是否是最后一条数据
     */
    private boolean isLast;
    /**
     * Set by CacheDialogClickListener when the user confirms the 4G prompt, which is why it is
     * package-visible; nothing in this class resets it, so later cache taps in this activity skip
     * the prompt.
     */
    boolean tempEnableDownload = false;
    /**
     * Kept as a field so the instance registered in onCreate is the same one unregistered in
     * onDestroy.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Intent extra key under which MagazineActivity receives the chosen volume id.
     */
    private static final String STR_VOLUME_ID = "volumeId";

    /**
     * 日期操作的格式字符串
     */
    private static final String STR_DATE_FORMAT = "yyyy-MM-dd";
    /**
     * 日期操作
     */
    private SimpleDateFormat sdf = new SimpleDateFormat(STR_DATE_FORMAT, Locale.CHINA);

    private static final String STR_ISLAST = "isLast";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding has to come before any use of the @BindView fields, such as vipFlag on the next
        // lines, or they are still null.
        ButterKnife.bind(this);
        avatarWidth = DPUtil.dip2px(this, 70.0F);
        avatarHeight = avatarWidth;
        vipFlag.setVisibility(View.GONE);
        // 注册广播接口的监听
        broadcastReceiver = new BroadcastReceiver();
        // These action strings must match the case labels in BroadcastReceiver.onReceive;
        // LocalBroadcastManager only delivers broadcasts sent within this process.
        IntentFilter intentFilter = new IntentFilter("ACTION_LOGIN_SUCCESS");
        intentFilter.addAction("ACTION_PAY_SUCCESS");
        intentFilter.addAction("ACTION_USER_INFO_UPDATED");
        intentFilter.addAction("ACTION_CACHE_CLEARED");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);

        // initView must run before initData because the list reply writes into the adapter and
        // pager created there.
        initView();
        initDrawer();
        initData();
        initShowVipFlag();

        // isLast is restored only after initData has already sent its first request, so that
        // request goes out with isLast still false.
        if (savedInstanceState != null) {
            isLast = savedInstanceState.getBoolean(STR_ISLAST, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STR_ISLAST, isLast);
    }

    @OnClick(R.id.closeSide)
    void onCloseSide() {
        drawer.closeDrawer(Gravity.END);
    }

    @OnClick(R.id.theme)
    void onTheme() {
        this.toggleTheme();
    }

    @Override
    protected boolean disableLocalTheme() {
        return true;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Each of these views reports to onClick below, which tells them apart by id.
        findViewById(R.id.favorite).setOnClickListener(this);
        findViewById(R.id.pay).setOnClickListener(this);
        findViewById(R.id.order).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.contactUs).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.menu).setOnClickListener(this);
        this.magazineTitle = this.findTextView(R.id.magazineTitle);
        this.magazineSubtitle = this.findTextView(R.id.magazineSubtitle);

        this.magazineViewPager = this.findViewPager(R.id.magazineList);
        this.currentIndex = findTextView(R.id.currentIndex);
        this.totalCount = findTextView(R.id.totalCount);

        this.magazineListAdapter = new MagazineListAdapter(this);
        magazineListAdapter.setAdapterListener(new MagazineListAdapter.AdapterListener() {
            @Override
            public void onItemClick(MagazineItem item, int position) {
                // A tap opens the volume in online mode, which also marks it read through
                // gotoMagazine.
                gotoMagazine(item.getVolumeId(), false);
            }

            @Override
            public void onPrimaryItemChanged(MagazineItem item, int position) {
                // The field is set first because setButtonStatus checks the new-article badge
                // against this field, not against an argument.
                volumeId = item.getVolumeId();
                // This local shadows the field and is read from the adapter list at position; the
                // cache check uses that id.
                String volumeId = magazineListAdapter.getData().get(position).getVolumeId();
                // The user id is read here, so a login or logout after home opened is seen.
                boolean isExist = DownloadManager.isVolumeCached(getLocalUserInfo().getUserId(), volumeId);
                // A negative unread count chooses between the cached and uncached states; any
                // other value shows the unread button with that count.
                if (item.getUnread() < 0) {
                    // For example, unread -1 with the volume on disk gives status 2 (start
                    // reading), unread -1 without it gives 0 (cache), and unread 4 gives 3 with
                    // the label "4篇未读".
                    if (isExist) { // 认为已缓存
                        setButtonStatus(2, item.isHasUpdate(), 0);
                    } else {
                        setButtonStatus(0, item.isHasUpdate(), 0);
                    }
                } else {
                    setButtonStatus(3, item.isHasUpdate(), item.getUnread());
                }
                // Shown 1-based, so position 0 displays 1, next to the total set in
                // updateMagazineList.
                currentIndex.setText(String.valueOf((position + 1)));
                magazineTitle.setText(item.getTitleZh());
                magazineSubtitle.setText(item.getSubtitleZh());
            }
        });
        // Three pages are kept alive on each side, and the negative 15dp margin makes neighbouring
        // pages overlap the current one so their edges show beside it; the transformer is applied
        // with reverse drawing order.
        this.magazineViewPager.setOffscreenPageLimit(3);
        int pageMargin = DPUtil.dip2px(this, 15.0F);
        this.magazineViewPager.setPageMargin(-pageMargin);
        this.magazineViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        this.magazineViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Landing on the final page loads the next batch from the saved cursor, e.g. index
                // 49 of 50 items; the first selection after entry is skipped by firstEnter.
                if ((!firstEnter) && (position == magazineListAdapter.getData().size() - 1)) {
                    requestMagazineList(lastVolumeId);
                }
                // Cleared after every call, so only the very first selection is skipped.
                firstEnter = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 初始化按钮状态，根据本地缓存的东西来初始化
     */
    private void initButtonStatus() {
        String userId = getLocalUserInfo().getUserId();
        // 判断已缓存
        boolean isExist = DownloadManager.isVolumeCached(userId, volumeId);
        if (!isExist) {
            setButtonStatus(0, true, 0);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens MagazineActivity for volumeId. In local mode with the volume on disk it only adds
     * offlineMode; otherwise every list item with that id loses its update flag, the badge is
     * hidden and today is saved as the read date, so isShowNewArticle returns false for that
     * volume until the next day.
     */
    private void gotoMagazine(String volumeId, boolean localMode) {
        String userId = this.getLocalUserInfo().getUserId();
        if (localMode && DownloadManager.isVolumeCached(userId, volumeId)) {
            startActivity(new Intent(this, MagazineActivity.class).putExtra(STR_VOLUME_ID, volumeId).putExtra("offlineMode", true));
        } else {
            for (MagazineItem item : magazineListAdapter.getData()) {
                if (item.getVolumeId().equals(volumeId)) {
                    item.setHasUpdate(false);
                    findViewById(R.id.newArticle).setVisibility(View.INVISIBLE);
                    saveVolumeReadStatus(volumeId);
                }
            }
            startActivity(new Intent(this, MagazineActivity.class).putExtra(STR_VOLUME_ID, volumeId));
        }
    }

    private void initDrawer() {
        final View mainContent = findViewById(R.id.mainContent);
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        // A transparent scrim, so opening the drawer does not dim the content.
        drawer.setScrimColor(Color.TRANSPARENT);
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Shrinks the main content by up to k (about 0.2) and slides it left as the drawer
                // opens. Scaling about the centre pulls the right edge in by mw/2·k, which the
                // translation subtracts, so for screen-wide content the right edge ends at mw - w,
                // the drawer's left edge. Example: w 600, mw 1080, offset 1 gives moveX -(600 -
                // 108) = -492 and scale 0.8; offset 0 restores 0 and 1.
                int w = drawerView.getWidth();
                Point screen = screenSize();
                int mw = screen.x;
                float offset = slideOffset;
                float k = 0.19999999F;
                float moveX = -((w - mw / 2F * k) * offset);
                mainContent.setTranslationX(moveX);
                mainContent.setScaleX(1 - offset * k);
                mainContent.setScaleY(1 - offset * k);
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

        // Only the initial state; initShowVipFlag and onLogout set it again later.
        logout.setVisibility(
                (getLocalUserInfo().getToken() == null) ? View.GONE : View.VISIBLE
        );
    }

    /**
     * 请求期刊列表
     */
    private void initData() {
        // Starts from the current cursor, "0" on a fresh screen, and sends nothing once isLast is
        // set.
        requestMagazineList(lastVolumeId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }


    /**
     * Appends each batch to the adapter's list rather than replacing it, so the pager grows as
     * batches arrive.
     */
    private void updateMagazineList(List<Volume> volumes) {
        for (Volume v : volumes) {
            MagazineItem mi = new MagazineItem();
            mi.setVolumeId(v.getVolumeId());
            mi.setImgUrl(v.getImageUrl());
            mi.setTitleZh(v.getNameZh());
            mi.setTitleEn(v.getNameEn());
            mi.setSubtitleZh(v.getDescriptionZh());
            mi.setSubtitleEn(v.getDescriptionEn());
            mi.setUnread(v.getUnread());
            // True only for the string "1"; null or any other value counts as no update.
            mi.setHasUpdate("1".equals(v.getIsUpdate()));
            magazineListAdapter.getData().add(mi);
        }
        totalCount.setText(String.valueOf(magazineListAdapter.getData().size()));
        // The adapter is attached with the first batch; later batches only notify it of the
        // change.
        if (magazineViewPager.getAdapter() == null) {
            magazineViewPager.setAdapter(magazineListAdapter);
        } else {
            magazineListAdapter.notifyDataSetChanged();
        }

        // An empty batch leaves the cursor unchanged, so a later request asks for the same batch
        // again.
        if (volumes.size() != 0) {
            lastVolumeId = volumes.get(volumes.size() - 1).getVolumeId();
        }
    }

    /**
     * The parameter shadows the field and records the cursor this request was sent with, which the
     * reply compares against the field.
     */
    private void requestMagazineList(String lastVolumeId) {
        if (!isLast) {
            // 50 is the batch size; the end test in the reply uses the same number, so both must
            // change together.
            ServiceFactory.getVolumeService().getVolumeList(this, lastVolumeId, 50,
                    new ServiceCallback<List<Volume>>(this) {
                        @Override
                        public void onServiceBack(@NonNull List<Volume> result) {
                            // A reply for a cursor that an earlier reply already moved past is the
                            // same batch again, e.g. when the last page was re-entered meanwhile.
                            if (!lastVolumeId.equals(HomeActivity.this.lastVolumeId)) {
                                return;
                            }
                            updateMagazineList(result);
                            // A batch shorter than 50 marks the end: 50 results leave isLast false
                            // and the next last-page landing asks again, while 37 set it and later
                            // requests do nothing. A final batch of exactly 50 costs one more
                            // request, whose empty reply then sets it.
                            isLast = result.size() < 50;
                        }
                    });
        }
    }

    @OnClick(R.id.avatar)
    void onAvatar() {
        // A non-null token decides between the user page and the login page.
        if (getLocalUserInfo().getToken() != null) {
            startActivity(new Intent(this, UserActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @OnClick(R.id.cacheBtn)
    void onCacheBtn() {
        // Without 4G download in the settings, the prompt comes first; its button sets
        // tempEnableDownload and calls this again.
        if (!getSettings().isEnable4GDownload() && !tempEnableDownload) {
            new android.support.v7.app.AlertDialog.Builder(this).setMessage("当前设置不允许使用4G下载，是否继续下载？")
                    .setPositiveButton("继续下载", new CacheDialogClickListener(this)).show();
            return;
        }
        // Status 1 shows the progress button before the download starts; DownloadProgressCallback
        // later moves it to 2 on success or back to 0 on error.
        setButtonStatus(1, false, -1);
        // Downloads the volume of the page currently primary in the pager; each tap builds a new
        // DownloadManager and callback.
        new DownloadManager(new DownloadProgressCallback(this)).startDownload(this, getMyApplication().getHttpClient(),
                getApi(), getLocalUserInfo().getUserId(), getLocalUserInfo().getToken(), volumeId);
    }

    @OnClick(R.id.startReadBtn)
    void onStartRead() {
        Logger.i("开始阅读文章");
        // Always opens online mode, which marks the volume read.
        gotoMagazine(volumeId, false);
    }

    /**
     * Shows exactly one of the four action buttons for status 0 to 3 and hides the rest with GONE;
     * any other status hides all four. The badge follows isShowNewArticle for the current
     * volumeId, so the callers that pass hasNew false always hide it. Package-visible so the
     * runnables in this package can call it.
     */
    final void setButtonStatus(int status, boolean hasNew, int unreadCount) {
        // 0:缓存
        // 1:下载中
        // 2:开始阅读
        // 3:未读篇数
        findViewById(R.id.newArticle).setVisibility(
                isShowNewArticle(volumeId, hasNew) ? View.VISIBLE : View.INVISIBLE
        );

        findViewById(R.id.cacheBtn).setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.download).setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.startReadBtn).setVisibility(status == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.alreadyReadBtn).setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        // Entering status 1 resets the bar and starts it at 1.0; ProgressRunnable then writes 100
        // times each reported value, e.g. 0.42 becomes 42.
        if (status == 1) {
            DownloadProgressButton download = (DownloadProgressButton) findViewById(R.id.download);
            download.reset();
            download.setProgress(1.0F);
        }
        // unreadCount is used only here; callers pass 0 or -1 for the other statuses.
        if (status == 3) {
            this.findButton(R.id.alreadyReadBtn).setText(unreadCount + "篇未读");
        }
    }

    @Override
    public void onClick(View v) {
        // Favorite and order need a token that is not blank (null or whitespace counts as none);
        // the other entries open without a login check.
        String token = getLocalUserInfo().getToken();
        switch (v.getId()) {
            case R.id.menu:
                // Opens at END, the same side onCloseSide closes.
                drawer.openDrawer(Gravity.END);
                break;
            case R.id.favorite:
                if (StringUtils.isTrimEmpty(token)) {
                    this.toast("您需要先登录");
                } else {
                    startActivity(new Intent(this, FavoriteActivity.class));
                }
                break;
            case R.id.contactUs:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.search:
                startActivity(new Intent(this, SearchWithFragmentActivity.class));
                break;
            case R.id.pay:
                startActivity(new Intent(this, PayActivity.class));
                break;
            case R.id.order:
                if (StringUtils.isTrimEmpty(token)) {
                    this.toast("您需要先登录");
                } else {
                    startActivity(new Intent(this, OrderActivity.class));
                }
                break;
            case R.id.setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销广播
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Rebuilds the header from LocalUserInfo, treating a non-null token as logged in; called at
     * start, after login or profile broadcasts, and after logout.
     */
    private void initShowVipFlag() {
        LocalUserInfo lui = getLocalUserInfo();
        if (lui.getToken() != null) {
            Logger.i("用户已登录");
            Logger.i("用户头像地址：" + lui.getAvatarPath());
            Glide.with(this)
                    .load(lui.getAvatarPath())
                    .placeholder(R.drawable.avatar_default)
                    .dontAnimate()
                    .into(avatar);

            // VIP means user type "2"; Objects.equals lets a null type count as non-VIP without
            // throwing. VIP users get a 1dp avatar border and their end date followed by 到期.
            boolean isVIP = Objects.equals(getLocalUserInfo().getUserType(), "2");
            vipFlag.setVisibility(isVIP ? View.VISIBLE : View.INVISIBLE);
            avatar.setBorderWidth(isVIP ? DPUtil.dip2px(this, 1F) : 0);
            nickname.setText(lui.getNickname());
            if (isVIP) {
                endTime.setText(getLocalUserInfo().getEndTime() + "到期");
            } else {
                endTime.setText("");
            }
            logout.setVisibility(View.VISIBLE);
        } else {
            Logger.i("用户未登录");
            avatar.setBorderWidth(0);
            avatar.setImageDrawable(getResources().getDrawable(R.drawable.avatar_default));
            vipFlag.setVisibility(View.INVISIBLE);
            nickname.setText("未登录");
            endTime.setText("");
            logout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.logout)
    void onLogout() {
        getApi().logout(getLocalUserInfo().getUserId(), getLocalUserInfo().getToken()).enqueue(new retrofit2.Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                Response result = response.body();
                if (result == null) {
                    Logger.i("无法从服务器获取返回值");
                    toast(ApiResultConstants.SERVER_NO_RESPONSE);
                } else {
                    if (ResponseUtil.isSuccess(result)) {
                        toast("已经退出登录");
                        getLocalUserInfo().clear();
                        findTextView(R.id.nickname).setText("未登录");
                        findTextView(R.id.endTime).setText("");
                    } else {
                        toast(result.getMessage());
                    }
                }
                // These run after any server reply, success or not and including an empty body, so
                // the local account is cleared and the header reset whenever the server answers;
                // only onFailure, with no reply at all, leaves the login in place.
                logout.setVisibility(View.GONE);
                getLocalUserInfo().clear();
                initShowVipFlag();
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                Logger.e(t, "调用logout接口出错");
                toast(ApiResultConstants.REMOTE_CONNECT_ERR);
            }
        });
    }

    /**
     * Shows the badge only when the volume has an update, the user has a token, and the volume was
     * not read today. The read date is the yyyy-MM-dd string saveVolumeReadStatus stores under
     * userId_volumeId; a missing or unparsable value counts as not read.
     */
    private boolean isShowNewArticle(String volumeId, boolean hasNew) {
        if (!hasNew) {
            return false;
        }

        String userId = getLocalUserInfo().getUserId();
        String token = getLocalUserInfo().getToken();
        if (token == null) {
            return false;
        }

        // 只有当天已阅读过该期刊时才隐藏新文章标识
        String time = CacheManager.getInstance().getCache(userId + "_" + volumeId);
        if (!StringUtils.isTrimEmpty(time)) {
            try {
                Date storeDate = this.sdf.parse(time);
                Calendar saved = Calendar.getInstance();
                saved.setTime(storeDate);
                Calendar now = Calendar.getInstance();
                // Across a year boundary any later current year counts as a new day, while a saved
                // year ahead of the clock hides the badge.
                if (now.get(Calendar.YEAR) != saved.get(Calendar.YEAR)) {
                    return now.get(Calendar.YEAR) > saved.get(Calendar.YEAR);
                }
                // Example: saved day-of-year 120 and today 120 gives 0 and hides it; today 121
                // gives 1 and shows it; today 119 gives -1 and hides it.
                int days = now.get(Calendar.DAY_OF_YEAR) - saved.get(Calendar.DAY_OF_YEAR);
                return days > 0;
            } catch (ParseException e) {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * 保存当前账号对该期刊的阅读日期
     *
     * @param volumeId 期刊ID
     */
    private void saveVolumeReadStatus(String volumeId) {
        // Writes the key isShowNewArticle reads, so both must build userId_volumeId the same way
        // and use the same date format.
        String userId = getLocalUserInfo().getUserId();
        Date d = new Date();
        CacheManager.getInstance().putCache(userId + "_" + volumeId, sdf.format(d));
    }

    /**
     * 本地广播的接收器
     */
    private class BroadcastReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The case strings must match the actions added to the filter in onCreate.
            switch (intent.getAction()) {
                case "ACTION_PAY_SUCCESS":
                    // 接受到了支付成功的信息
                    Logger.i("收到支付成功的信息");
                    requestUserInfo();
                    break;
                case "ACTION_LOGIN_SUCCESS":
                case "ACTION_USER_INFO_UPDATED":
                    initShowVipFlag();
                    break;
                case "ACTION_CACHE_CLEARED":
                    // Requests from the current lastVolumeId cursor and, like any request, only
                    // while isLast is false.
                    initData();
                    break;
                default:
                    break;
            }
        }
    }
}
