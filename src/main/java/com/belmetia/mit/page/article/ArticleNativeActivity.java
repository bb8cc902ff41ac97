/*
 * Shows one article natively and lets the reader change its size and language, like it, save it as
 * a favorite and share it. The article's NewsResponse comes either from DownloadManager on a
 * worker thread (offline mode) or from the volume service; initArticleData stores its three
 * language versions and recommend list, and updateArticleView renders whichever version langType
 * selects. Scrolling either fades the title bar or, for a member article opened by a non-member,
 * brings up the pay dialog. Text size and language survive recreation through the saved-state
 * bundle. A local receiver reports share success and reloads the article after payment.
 */
package com.belmetia.mit.page.article;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.belmetia.mit.Activity;
import com.belmetia.mit.R;
import com.belmetia.mit.common.constants.Constants;
import com.belmetia.mit.common.utils.DPUtil;
import com.belmetia.mit.common.utils.ImageUtils;
import com.belmetia.mit.common.utils.ViewUtils;
import com.belmetia.mit.common.utils.WXUtils;
import com.belmetia.mit.common.view.RecycleViewDivider;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.Article;
import com.belmetia.mit.model.server.response.Content;
import com.belmetia.mit.model.server.response.News;
import com.belmetia.mit.model.server.response.NewsResponse;
import com.belmetia.mit.page.download.DownloadManager;
import com.belmetia.mit.service.ServiceCallback;
import com.belmetia.mit.service.ServiceFactory;
import com.orhanobut.logger.Logger;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.shaohui.bottomdialog.BottomDialog;

import retrofit2.Call;

public class ArticleNativeActivity extends Activity {

    /**
     * Read from the "newsId" extra; used for the favorite calls, the offline lookup and the read
     * broadcast.
     */
    private String newsId;
    /**
     * Only used for the offline lookup in DownloadManager.
     */
    private String volumeId;


    /**
     * Stays null until a load finishes; initData fetches only while it is null, so the pay-success
     * receiver clears it to force a reload.
     */
    private NewsResponse newsResponse;
    /**
     * Kept so listenScrollEvent can reinstall the header fade after a pay-prompt listener has
     * replaced it.
     */
    private NestedScrollView.OnScrollChangeListener headerFade;
    /**
     * Web page URL that the WeChat and Weibo shares link to.
     */
    private String h5;
    private Article chineseArticle;
    private Article englishArticle;
    private Article englishAndChineseArticle;
    /**
     * Taken from the Chinese version whatever langType is.
     */
    private String coverImgUrl;
    /**
     * The version updateArticleView last rendered, picked from the three fields above by langType.
     */
    private Article currentArticle;
    private List<News> recommendListData;
    private boolean offlineMode = false;
    /**
     * Size choice from 1 to 4 made in the text-size dialog; 3 is used on first launch and when the
     * bundle has no value.
     */
    private int currentTextSizeType = 3;
    private int langType = 0;// 0 中文，1 英文，2 中英

    /**
     * Title bar color at scroll 0; the header fade blends from this toward titleBgColor.
     */
    @BindColor(R.color.black_50)
    int defaultTitleBgColor;
    @BindColor(R.color.windowBackground)
    int titleBgColor;
    /**
     * Icon tint once the title bar is fully opaque; icons start white at scroll 0.
     */
    @BindColor(R.color.black_90)
    int icColor;
    @BindView(R.id.scrollContent)
    NestedScrollView scrollContent;
    @BindView(R.id.titleBlock)
    View titleBlock;
    @BindView(R.id.articleTitle)
    TextView articleTitle;
    @BindView(R.id.articleTime)
    TextView articleTime;
    @BindView(R.id.articleSummary)
    TextView articleSummary;
    @BindView(R.id.articleAuthor)
    TextView articleAuthor;
    @BindView(R.id.articleCover)
    ImageView articleCover;
    @BindView(R.id.articleTag)
    TextView articleTag;
    @BindView(R.id.articleContent)
    RecyclerView articleContent;
    @BindView(R.id.recommendList)
    RecyclerView recommendList;
    @BindView(R.id.theme)
    ImageView theme;
    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.textSize)
    ImageView textSize;
    @BindView(R.id.lang)
    ImageView lang;
    private ArticleNativeAdapter articleContentAdapter;
    /**
     * The list returned by the adapter's getData; updateArticleView clears and refills it and then
     * notifies the adapter.
     */
    private List<Content> articleContentData;

    private RecommendListAdapter recommendListAdapter;
    /**
     * Created anew on each Weibo share; onNewIntent hands the share result to it.
     */
    private WbShareHandler wbShareHandler;


    /**
     * Order matters: restoreData runs before initData so changeArticleTextSize applies the
     * restored size, ButterKnife.bind runs before initView because initView uses the bound views,
     * and newsId is read before anything that uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_native);
        // The waiting dialog closes 500 ms after updateArticleView, or when an online load fails
        // and shows its error dialog.
        showWaitingDialog("加载中...",true);


        // Only sets int fields, so it is safe to run before the views are bound.
        restoreData(savedInstanceState);
        ButterKnife.bind(this);
        newsId = getIntent().getStringExtra("newsId");
        saveReadRecord();
        volumeId = getIntent().getStringExtra("volumeId");
        offlineMode = getIntent().getBooleanExtra("offlineMode", false);

        initView();
        initData();

        // Listens for share success and pay success; onDestroy unregisters it.
        broadcastReceiver = new BroadcastReceiver();
        IntentFilter filter = new IntentFilter("ACTION_SHARE_ARTICLE_SUCCESS");
        filter.addAction("ACTION_PAY_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);

        // 微博分享回调
        wbShareCallback = new WbShareCallback();

        // 通知刷新文章浏览记录
        sendLocalBroadcast(new Intent("ACTION_ARTICLE_READED").putExtra("newsId", newsId));
    }

    /**
     * With a null bundle (first launch) the fields keep their initial values; the defaults here (3
     * and 0) match those values.
     */
    private void restoreData(Bundle savedInstanceState) {
        Logger.e("回复数据");
        if (savedInstanceState != null) {
            currentTextSizeType = savedInstanceState.getInt("textSize", 3);
            langType = savedInstanceState.getInt("langType", 0);
        }
    }

    private void saveReadRecord() {
    }

    /**
     * Undoes the local receiver registration from onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Each time the screen starts, 100 ms after it is posted, the content scrolls back to the top
     * and any open pay dialog is dismissed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        scrollContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollContent.scrollTo(0,0);
                if (gotoPayDialog != null && gotoPayDialog.isShowing()) {
                    gotoPayDialog.dismiss();
                }
            }
        }, 100);
    }

    /**
     * Installs the header fade, sets up the content list and recommend list, and sends a tapped
     * recommendation to a new article screen.
     */
    private void initView() {
        scrollContent.setOnScrollChangeListener(headerFade = new NestedScrollView.OnScrollChangeListener() {
            // Last icon tint set during the fade; the branch past the threshold compares it to
            // icColor before retinting.
            private int icMiddleColor = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int defaultIcColor = getResources().getColor(R.color.white);
                // 100 dp in pixels, the scroll distance over which the fade runs; at 3x density
                // this is 300 px.
                int maxHeight = DPUtil.dip2px(v.getContext(), 100);
                // Past the threshold the title bar and icons take their final colors.
                if (scrollY > maxHeight) {
                    // Sets the solid background only when the block's drawing-cache background
                    // color differs from titleBgColor.
                    if (titleBlock.getDrawingCacheBackgroundColor() != titleBgColor) {
                        titleBlock.setBackgroundColor(titleBgColor);
                    }
                    if (icMiddleColor != icColor) {
                        theme.setColorFilter(icColor);
                        goBack.setColorFilter(icColor);
                        textSize.setColorFilter(icColor);
                        lang.setColorFilter(icColor);
                    }
                } else {
                    // Fraction of the fade done: scrollY 150 with maxHeight 300 gives 0.5, which
                    // ViewUtils.calMiddleColor uses to blend between the start and end colors for
                    // both the background and the icons.
                    float rate = scrollY / (float) maxHeight;
                    titleBlock.setBackgroundColor(ViewUtils.calMiddleColor(rate, defaultTitleBgColor, titleBgColor));
                    icMiddleColor = ViewUtils.calMiddleColor(rate, defaultIcColor, icColor);
                    theme.setColorFilter(icMiddleColor);
                    goBack.setColorFilter(icMiddleColor);
                    textSize.setColorFilter(icMiddleColor);
                    lang.setColorFilter(icMiddleColor);
                }
            }
        });

        articleContentAdapter = new ArticleNativeAdapter(this);
        articleContentData = articleContentAdapter.getData();
        articleContent.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off on both lists so the enclosing NestedScrollView does the
        // scrolling and its listener sees every move.
        articleContent.setNestedScrollingEnabled(false);
        articleContent.setAdapter(articleContentAdapter);

        recommendList.setLayoutManager(new LinearLayoutManager(this));
        // Divider one dp thick between recommendations.
        recommendList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DPUtil.dip2px(this, 1), getResources().getColor(R.color.color_divider_content_contact_us)));
        recommendListAdapter = new RecommendListAdapter(this);
        // Login is judged only by whether a token is stored.
        recommendListAdapter.setLogin(getLocalUserInfo().getToken() != null);
        recommendList.setAdapter(recommendListAdapter);
        recommendList.setNestedScrollingEnabled(false);

        recommendListAdapter.setOnItemClickListener(new RecommendListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the news id is passed, with no volumeId or offlineMode extra, so the new
                // screen always loads online.
                String newsId = recommendListAdapter.getData().get(position).getNewId();
                startActivity(new Intent(ArticleNativeActivity.this, ArticleNativeActivity.class).putExtra("newsId", newsId));
                // Finishing here replaces the current article screen rather than stacking a new
                // one on top.
                finish();
            }
        });
    }

    /**
     * Keeps the dialog in gotoPayDialog so the scroll listener and onStart can check isShowing;
     * cancelling the dialog shows a short toast.
     */
    private void showGotoPayDialog() {

        gotoPayDialog = CustomDialog.show(this, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Toast.makeText(ArticleNativeActivity.this, "你好", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Chooses the scroll listener once newsResponse is set: header fade when no payment is needed,
     * otherwise a listener that opens the pay dialog.
     */
    private void listenScrollEvent() {
        String userId = getLocalUserInfo().getUserId();
        String userType = getLocalUserInfo().getUserType();


        // isMember "0" means a non-member article; "1" with a stored user id and userType "2"
        // means a member reading a member article. Any other combination, including an isMember
        // that is null or some other value, falls through to the pay prompt.
        boolean notListenCondition1 = "0".equals(newsResponse.getIsMember());// 非会员文章
        boolean notListenCondition2 = "1".equals(newsResponse.getIsMember()) && userId != null && "2".equals(userType);// 会员文章 - 会员用户不弹窗
        if (notListenCondition1 || notListenCondition2) {
            // A reload after payment puts back the header fade that a pay prompt replaced.
            scrollContent.setOnScrollChangeListener(headerFade);
            return;
        }

        // This replaces headerFade, so the title bar stops fading while the pay prompt is active.
        scrollContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Opens the prompt only when none is showing, so repeated scroll events do not
                // stack dialogs.
                if (gotoPayDialog == null || !gotoPayDialog.isShowing()) {
                    showGotoPayDialog();
                }

            }
        });
    }

    /**
     * Does nothing when newsResponse is already loaded. Either path ends in initArticleData on the
     * UI thread.
     */
    private void initData() {
        Logger.i("请求文章内容");
        if (newsResponse == null) {
            if (offlineMode) {
                // Read on the UI thread before the worker starts; it has to be final so the
                // Runnable can capture it.
                final String userId = getLocalUserInfo().getUserId();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Assigned on the worker thread and read only inside the runOnUiThread
                        // block that follows.
                        newsResponse = DownloadManager.getNewsResponseByNewsId(userId, volumeId, newsId);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initArticleData(newsResponse);

                            }
                        });
                    }
                }).start();

            } else {
                ServiceFactory.getVolumeService().getNewsByNewsId(this, newsId, new ServiceCallback<NewsResponse>(this) {
                    @Override
                    public void onServiceBack(@NonNull NewsResponse body) {
                        newsResponse = body;
                        initArticleData(body);
                    }

                    @Override
                    public void onNetworkSlow() {
                        new MaterialDialog.Builder(ArticleNativeActivity.this)
                                .content("当前网络阻塞，请稍后重试")
                                .dismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        ArticleNativeActivity.this.finish();
                                    }
                                })
                                .cancelable(false)
                                .positiveText("确定")
                                .show();
                        ArticleNativeActivity.this.hideWaitingDialog();
                    }

                    @Override
                    public void onNoCache() {
                        new MaterialDialog.Builder(ArticleNativeActivity.this)
                                .content("网络已经断开，无法加载数据")
                                .dismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        ArticleNativeActivity.this.finish();
                                    }
                                })
                                .cancelable(false)
                                .positiveText("确定")
                                .show();
                        ArticleNativeActivity.this.hideWaitingDialog();
                    }
                });
            }
        }


        // Runs at once, before the content arrives, so the adapter already has the restored size
        // when rows are added.
        changeArticleTextSize();
    }

    /**
     * listenScrollEvent goes first because it reads newsResponse, which both callers set before
     * calling this.
     */
    private void initArticleData(NewsResponse body) {

        listenScrollEvent();

        Logger.i("更新数据显示");
        // This text is later parsed with Integer.parseInt by the like handlers, so it has to hold
        // a plain integer.
        findTextView(R.id.zan).setText(body.getThumbUpNum());
        findTextView(R.id.zan).setSelected("1".equals(body.getIsThumbUp()));
        findTextView(R.id.favorite).setSelected("1".equals(body.getIsCollect()));
        h5 = body.getH5();
        chineseArticle = body.getChinese();
        englishArticle = body.getEnglish();
        englishAndChineseArticle = body.getEnglishAndChinese();
        recommendListData = body.getRecommendList();
        coverImgUrl = chineseArticle.getImage();

        updateArticleView();


    }

    /**
     * Bound to the back icon, so tapping it closes the screen; the override only calls super.
     */
    @OnClick(R.id.goBack)
    @Override
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.theme)
    void onTheme() {
        Logger.i("切换主题");
        toggleTheme();
    }

    /**
     * Keys and values must match what restoreData reads.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("textSize", currentTextSizeType);
        outState.putInt("langType", langType);
    }

    /**
     * The dialog is shown with the layout as its custom title. Any dismissal, by a choice or by
     * backing out, runs changeArticleTextSize, which does nothing if the size has not changed.
     */
    @OnClick(R.id.textSize)
    void onTextSize() {
        Logger.i("切换字体显示");
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_text_size, null);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setCustomTitle(view)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        changeArticleTextSize();
                    }
                })
                .show();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id not in the cases leaves the size unchanged.
                switch (v.getId()) {
                    case R.id.textSize_1:
                        currentTextSizeType = 1;
                        break;
                    case R.id.textSize_2:
                        currentTextSizeType = 2;
                        break;
                    case R.id.textSize_3:
                        currentTextSizeType = 3;
                        break;
                    case R.id.textSize_4:
                        currentTextSizeType = 4;
                        break;
                }
                updateTextSizeDialog(view);

                // Dismissing fires the listener above, which applies the new size.
                dialog.dismiss();

            }
        };
        view.findViewById(R.id.textSize_1).setOnClickListener(listener);
        view.findViewById(R.id.textSize_2).setOnClickListener(listener);
        view.findViewById(R.id.textSize_3).setOnClickListener(listener);
        view.findViewById(R.id.textSize_4).setOnClickListener(listener);
        // Marks the current choice when the dialog first appears.
        updateTextSizeDialog(view);

    }

    /**
     * Exactly one option is selected and flagged; INVISIBLE keeps the space the other flags take
     * up.
     */
    private void updateTextSizeDialog(View view) {
        view.findViewById(R.id.textSize_1).setSelected(currentTextSizeType == 1);
        view.findViewById(R.id.textSize_2).setSelected(currentTextSizeType == 2);
        view.findViewById(R.id.textSize_3).setSelected(currentTextSizeType == 3);
        view.findViewById(R.id.textSize_4).setSelected(currentTextSizeType == 4);

        view.findViewById(R.id.textSize_1_flag).setVisibility(currentTextSizeType == 1 ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.textSize_2_flag).setVisibility(currentTextSizeType == 2 ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.textSize_3_flag).setVisibility(currentTextSizeType == 3 ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.textSize_4_flag).setVisibility(currentTextSizeType == 4 ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * Calls the setter only when the value differs, so reopening the dialog without a change
     * leaves the adapter alone.
     */
    private void changeArticleTextSize() {
        if (articleContentAdapter.getTextSizeType() != currentTextSizeType) {
            articleContentAdapter.setTextSizeType(currentTextSizeType);
        }
    }

    /**
     * Like the text-size dialog, but any dismissal runs updateArticleView, so even backing out
     * re-renders with the unchanged langType.
     */
    @OnClick(R.id.lang)
    void onLang() {
        Logger.i("切换语言");
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_lang, null);
        updateLangDialog(view);

        final AlertDialog langDialog = new AlertDialog.Builder(this)
                .setCustomTitle(view)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        updateArticleView();
                    }
                })
                .show();
        view.findViewById(R.id.chineseBlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                langType = 0;
                updateLangDialog(view);
                langDialog.dismiss();
            }
        });
        view.findViewById(R.id.englishBlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                langType = 1;
                updateLangDialog(view);
                langDialog.dismiss();
            }
        });
        view.findViewById(R.id.englishChineseBlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                langType = 2;
                updateLangDialog(view);
                langDialog.dismiss();
            }
        });


    }

    /**
     * Marks the block for the current langType and hides the other flags while keeping their
     * space.
     */
    private void updateLangDialog(View view) {
        view.findViewById(R.id.chineseBlock).setSelected(langType == 0);
        view.findViewById(R.id.englishBlock).setSelected(langType == 1);
        view.findViewById(R.id.englishChineseBlock).setSelected(langType == 2);

        view.findViewById(R.id.chineseFlag).setVisibility(langType == 0 ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.englishFlag).setVisibility(langType == 1 ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.englishChineseFlag).setVisibility(langType == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Reads the versions stored by initArticleData. A langType outside 0–2 leaves currentArticle
     * as it was.
     */
    private void updateArticleView() {
        if (langType == 0) {
            currentArticle = chineseArticle;
        } else if (langType == 1) {
            currentArticle = englishArticle;
        } else if (langType == 2) {
            currentArticle = englishAndChineseArticle;
        }

        articleTitle.setText(currentArticle.getTitle());
        articleTime.setText(currentArticle.getPublishTime());
        articleSummary.setText(currentArticle.getSummary());
        articleAuthor.setText(currentArticle.getAuthor());
        Glide.with(this)
                .load(ImageUtils.packageBannerUrl(currentArticle.getImage()))
                .placeholder(R.drawable.bg_img_placeholder)
                .override(Constants.BANNER_WIDTH, Constants.BANNER_HEIGHT)
                .centerCrop()
                .into(articleCover);
        articleTag.setText(currentArticle.getTag());

        // The whole content list is replaced and then announced with one notifyDataSetChanged.
        articleContentData.clear();
        for (Content content : currentArticle.getContentList()) {
            articleContentData.add(content);
        }
        articleContent.getAdapter().notifyDataSetChanged();

        recommendListAdapter.getData().clear();
        // Recommendations use the English fields only when langType is 1; Chinese (0) and
        // bilingual (2) both show the Chinese fields.
        for (News recommend : recommendListData) {
            RecommendItem item = new RecommendItem();
            item.setImgUrl(recommend.getImage());
            String tag;
            String title;
            String summary;
            if (langType == 1) {
                tag = recommend.getTagEn();
                title = recommend.getTitleEn();
                summary = recommend.getSummaryEn();
            } else {
                tag = recommend.getTagZh();
                title = recommend.getTitleZh();
                summary = recommend.getSummaryZh();
            }
            item.setTag(tag);
            item.setTitle(title);
            item.setIntro(summary);
            item.setNewId(recommend.getNewsId());
            item.setTagId(recommend.getTagId());
            // Boolean.parseBoolean is true only for "true" in any case: "true" gives notReadF
            // false, while "1", "0" or null give true. The same rule applies to isMember on the
            // next line.
            item.setNotReadF(!Boolean.parseBoolean(recommend.getIsRead()));
            item.setTempRead(!Boolean.parseBoolean(recommend.getIsMember()));
            recommendListAdapter.getData().add(item);
        }
        recommendListAdapter.notifyDataSetChanged();

        // A new Timer is made on every call; its task runs on the Timer's own thread, not the UI
        // thread, and closes the waiting dialog half a second after rendering.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                hideWaitingDialog();
            }
        }, 500);

    }

    /**
     * The favorite state is read from the icon's selected flag, which only the success handlers
     * below change.
     */
    @OnClick(R.id.favoriteBlock)
    void onFavoriteBlock() {
        Logger.i("收藏文章");
        if (!findTextView(R.id.favorite).isSelected()) {
            saveToFavorite();
        } else {
            removeFromFavorite();
        }
    }


    /**
     * With no stored token, a toast is shown and no request is made.
     */
    private void saveToFavorite() {
        final String userId = getLocalUserInfo().getUserId();
        String token = getLocalUserInfo().getToken();

        if (token == null) {
            toast("登录后才能收藏");
            return;
        }

        getApi().collectionsSave(userId, token, newsId)
                .enqueue(new retrofit2.Callback<com.belmetia.mit.model.server.response.Response>() {
                    @Override
                    public void onResponse(Call<com.belmetia.mit.model.server.response.Response> call, retrofit2.Response<com.belmetia.mit.model.server.response.Response> response) {
                        // A null body means there was no usable reply; a reply that is not a
                        // success shows the server's message. In either case the icon stays
                        // unchanged.
                        com.belmetia.mit.model.server.response.Response body = response.body();
                        if (body == null) {
                            Logger.e("无法获取数据");
                            toast("连接服务器出错");
                            return;
                        } else if (!ResponseUtil.isSuccess(body)) {
                            ArticleNativeActivity.this.toast(body.getMessage());
                            return;
                        }
                        toast("文章收藏成功");
                        findTextView(R.id.favorite).setSelected(true);
                    }

                    @Override
                    public void onFailure(Call<com.belmetia.mit.model.server.response.Response> call, Throwable t) {
                        Logger.e(t, "调用添加收藏接口失败");
                        ArticleNativeActivity.this.toast("连接服务器出错");
                    }
                });
    }

    /**
     * Mirrors saveToFavorite, with the same login check and messages, and clears the icon on
     * success.
     */
    private void removeFromFavorite() {
        final String userId = getLocalUserInfo().getUserId();
        String token = getLocalUserInfo().getToken();

        if (token == null) {
            toast("登录后才能收藏");
            return;
        }

        getApi().collectionsRemove(userId, token, newsId)
                .enqueue(new retrofit2.Callback<com.belmetia.mit.model.server.response.Response>() {
                    @Override
                    public void onResponse(Call<com.belmetia.mit.model.server.response.Response> call, retrofit2.Response<com.belmetia.mit.model.server.response.Response> response) {
                        com.belmetia.mit.model.server.response.Response body = response.body();
                        if (body == null) {
                            Logger.e("无法获取数据");
                            toast("连接服务器出错");
                            return;
                        } else if (!ResponseUtil.isSuccess(body)) {
                            ArticleNativeActivity.this.toast(body.getMessage());
                            return;
                        }
                        toast("文章已取消收藏");
                        findTextView(R.id.favorite).setSelected(false);
                    }

                    @Override
                    public void onFailure(Call<com.belmetia.mit.model.server.response.Response> call, Throwable t) {
                        Logger.e(t, "调用取消收藏接口失败");
                        ArticleNativeActivity.this.toast("连接服务器出错");
                    }
                });
    }

    @OnClick(R.id.zanBlock)
    void onZanBlock() {
        Logger.i("点赞");
        // Like state comes from newsResponse, not from the icon. Each success handler updates
        // both, so the two stay in step. Before the article has loaded there is nothing to like.
        if (newsResponse == null) {
            return;
        }
        if ("1".equals(newsResponse.getIsThumbUp())) {//已点赞，则取消
            thumbDownArticle();

        } else {
            thumbUpArticle();
        }
    }

    /**
     * Uses the news id from newsResponse rather than the newsId extra.
     */
    private void thumbUpArticle() {
        final String userId = getLocalUserInfo().getUserId();
        String token = getLocalUserInfo().getToken();
        getApi().thumbUp(userId, token, newsResponse.getNewsId())
                .enqueue(new retrofit2.Callback<com.belmetia.mit.model.server.response.Response>() {
                    @Override
                    public void onResponse(Call<com.belmetia.mit.model.server.response.Response> call, retrofit2.Response<com.belmetia.mit.model.server.response.Response> response) {
                        com.belmetia.mit.model.server.response.Response body = response.body();
                        if (body == null) {
                            Logger.e("无法获取数据");
                            toast("连接服务器出错");
                            return;
                        } else if (!ResponseUtil.isSuccess(body)) {
                            ArticleNativeActivity.this.toast(body.getMessage());
                            return;
                        }
                        TextView thumbText = findTextView(R.id.zan);
                        thumbText.setSelected(true);
                        // Raises the shown count by one, from "12" to "13", and sets isThumbUp to
                        // "1" so the next tap unlikes.
                        int num = Integer.parseInt(thumbText.getText().toString());
                        thumbText.setText("" + (num + 1));
                        newsResponse.setIsThumbUp("1");
                    }

                    @Override
                    public void onFailure(Call<com.belmetia.mit.model.server.response.Response> call, Throwable t) {
                        Logger.e(t, "调用点赞接口失败");
                        ArticleNativeActivity.this.toast("连接服务器出错");
                    }
                });
    }

    /**
     * Mirrors thumbUpArticle with the unlike endpoint.
     */
    private void thumbDownArticle() {
        final String userId = getLocalUserInfo().getUserId();
        String token = getLocalUserInfo().getToken();

        getApi().thumbDown(userId, token, newsResponse.getNewsId())
                .enqueue(new retrofit2.Callback<com.belmetia.mit.model.server.response.Response>() {
                    @Override
                    public void onResponse(Call<com.belmetia.mit.model.server.response.Response> call, retrofit2.Response<com.belmetia.mit.model.server.response.Response> response) {
                        com.belmetia.mit.model.server.response.Response body = response.body();
                        if (body == null) {
                            Logger.e("无法获取数据");
                            toast("连接服务器出错");
                            return;
                        } else if (!ResponseUtil.isSuccess(body)) {
                            ArticleNativeActivity.this.toast(body.getMessage());
                            return;
                        }
                        TextView thumbText = findTextView(R.id.zan);
                        thumbText.setSelected(false);
                        // Lowers the shown count by one, from "13" to "12", and sets isThumbUp to
                        // "0" so the next tap likes again.
                        int num = Integer.parseInt(thumbText.getText().toString());
                        thumbText.setText("" + (num - 1));
                        newsResponse.setIsThumbUp("0");
                    }

                    @Override
                    public void onFailure(Call<com.belmetia.mit.model.server.response.Response> call, Throwable t) {
                        Logger.e(t, "调用取消点赞接口失败");
                        ArticleNativeActivity.this.toast("连接服务器出错");
                    }
                });
    }

    /**
     * Opens a bottom sheet whose three targets share one listener. WeChat shares send h5 with the
     * title and summary text now on screen, so they follow the chosen language; the last argument
     * selects the WeChat scene.
     */
    @OnClick(R.id.shareBlock)
    void onShareBlock() {
        Logger.i("分享文章");
        BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.popup_article_share)
                .setViewListener(new BottomDialog.ViewListener() {
                    private View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.wechat:
                                    // 分享给微信好友
                                    WXUtils.shareWebPage(ArticleNativeActivity.this,
                                            getMyApplication().getWxapi(),
                                            h5,
                                            articleTitle.getText().toString(),
                                            articleSummary.getText().toString(),
                                            0);
                                    break;
                                case R.id.weichatFriend:
                                    // 分享到微信朋友圈
                                    WXUtils.shareWebPage(ArticleNativeActivity.this,
                                            getMyApplication().getWxapi(),
                                            h5,
                                            articleTitle.getText().toString(),
                                            articleSummary.getText().toString(),
                                            1);
                                    break;
                                case R.id.weibo:
                                    shareToWeibo();
                                    break;
                                default:
                                    break;

                            }
                        }
                    };

                    // Attaches the shared listener to the three share targets in the inflated
                    // sheet.
                    @Override
                    public void bindView(View v) {
                        v.findViewById(R.id.wechat).setOnClickListener(onClickListener);
                        v.findViewById(R.id.weichatFriend).setOnClickListener(onClickListener);
                        v.findViewById(R.id.weibo).setOnClickListener(onClickListener);
                    }
                }).show();

    }

    /**
     * Installs the SDK and registers a new handler on every share, then sends a message with text
     * and a web page. The result comes back through onNewIntent.
     */
    private void shareToWeibo() {
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email"));
        wbShareHandler = new WbShareHandler(this);
        wbShareHandler.registerApp();
        WeiboMultiMessage wbMessage = new WeiboMultiMessage();
        wbMessage.textObject = getTextObj();
        wbMessage.mediaObject = getWebpageObj();
        wbShareHandler.shareMessage(wbMessage, false);
    }

    /**
     * Hands the Weibo result intent to the handler made in shareToWeibo, which reports to
     * wbShareCallback.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wbShareHandler.doResultIntent(intent, wbShareCallback);
    }

    /**
     * Text part of the Weibo message: the summary on screen, the title, the h5 link and the
     * launcher icon as thumbnail.
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = articleSummary.getText().toString();
        textObject.title = articleTitle.getText().toString();
        textObject.actionUrl = h5;
        textObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        return textObject;
    }

    /**
     * Decodes the launcher icon and logs whether decoding gave null before wrapping it.
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Logger.d("bitmap is NUll? " + (bitmap == null));
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * Web page part of the Weibo message. It gets a new GUID as identify on each call, the
     * on-screen title and summary, the launcher icon as thumbnail, and the h5 link.
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = articleTitle.getText().toString();
        mediaObject.description = articleSummary.getText().toString();

        // 设置 Bitmap 类型的缩略图
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = h5;
        mediaObject.defaultText = articleTitle.getText().toString();
        mediaObject.schema = "schema";
        return mediaObject;
    }

    // 微信分享成功及支付成功回调广播
    private class BroadcastReceiver extends android.content.BroadcastReceiver {
        /**
         * On pay success, clearing newsResponse lets initData fetch again. The reload's
         * initArticleData then runs listenScrollEvent, which can restore the header fade once the
         * pay prompt is no longer needed.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_SHARE_ARTICLE_SUCCESS".equals(intent.getAction())) {
                toast("分享成功");
            } else if ("ACTION_PAY_SUCCESS".equals(intent.getAction())) {
                newsResponse = null;
                initData();
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Null until the first pay prompt; read by the scroll listener and onStart.
     */
    private CustomDialog gotoPayDialog;
    /**
     * Receives the Weibo share results forwarded by onNewIntent.
     */
    private WbShareCallback wbShareCallback;

    // 微博分享回调
    private class WbShareCallback implements com.sina.weibo.sdk.share.WbShareCallback {
        /**
         * Only success is shown to the user; cancel and failure are just logged.
         */
        @Override
        public void onWbShareSuccess() {
            toast("分享成功");
        }

        @Override
        public void onWbShareCancel() {
            Logger.i("分享已取消");
        }

        @Override
        public void onWbShareFail() {
            Logger.e("分享失败");
        }
    }

}
