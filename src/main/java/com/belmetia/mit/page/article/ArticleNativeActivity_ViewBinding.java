/*
 * Binds an ArticleNativeActivity's fields to views in its layout, attaches click handlers, and
 * later removes both. The constructor looks up each required view and fails if one is missing or
 * has the wrong type. It stores each view in the target and sets a debouncing click listener that
 * calls the target's handler. It also resolves three colors from resources. unbind reverses all of
 * this: it nulls the target fields and removes the listeners, and it may run only once.
 */
package com.belmetia.mit.page.article;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmetia.mit.R;

public class ArticleNativeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ArticleNativeActivity target;

  /**
   * Kept only so that unbind can detach each listener; the three block views have no field in the
   * target.
   */
  private View goBackView;
  private View themeView;
  private View textSizeView;
  private View langView;
  private View zanBlockView;
  private View shareBlockView;
  private View favoriteBlockView;

  @UiThread
  public ArticleNativeActivity_ViewBinding(ArticleNativeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleNativeActivity_ViewBinding(final ArticleNativeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and names the field in its message, so a
    // layout that drops one of these ids fails at bind time instead of later.
    target.titleBlock = Utils.findRequiredView(source, R.id.titleBlock, "field 'titleBlock'");
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scrollContent, "field 'scrollContent'", NestedScrollView.class);
    target.articleContent = Utils.findRequiredViewAsType(source, R.id.articleContent, "field 'articleContent'", RecyclerView.class);
    target.recommendList = Utils.findRequiredViewAsType(source, R.id.recommendList, "field 'recommendList'", RecyclerView.class);
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.articleTitle, "field 'articleTitle'", TextView.class);
    target.articleTime = Utils.findRequiredViewAsType(source, R.id.articleTime, "field 'articleTime'", TextView.class);
    target.articleAuthor = Utils.findRequiredViewAsType(source, R.id.articleAuthor, "field 'articleAuthor'", TextView.class);
    target.articleTag = Utils.findRequiredViewAsType(source, R.id.articleTag, "field 'articleTag'", TextView.class);
    target.articleSummary = Utils.findRequiredViewAsType(source, R.id.articleSummary, "field 'articleSummary'", TextView.class);
    target.articleCover = Utils.findRequiredViewAsType(source, R.id.articleCover, "field 'articleCover'", ImageView.class);
    // Looked up once as a plain View, then cast for the field and also kept uncast for the
    // listener; the description string names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'finish'");
    target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
    goBackView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.theme, "field 'theme' and method 'onTheme'");
    target.theme = Utils.castView(view, R.id.theme, "field 'theme'", ImageView.class);
    themeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTheme();
      }
    });
    view = Utils.findRequiredView(source, R.id.textSize, "field 'textSize' and method 'onTextSize'");
    target.textSize = Utils.castView(view, R.id.textSize, "field 'textSize'", ImageView.class);
    textSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.lang, "field 'lang' and method 'onLang'");
    target.lang = Utils.castView(view, R.id.lang, "field 'lang'", ImageView.class);
    langView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLang();
      }
    });
    // These three blocks bind only a click method, so the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.favoriteBlock, "method 'onFavoriteBlock'");
    favoriteBlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteBlock();
      }
    });
    view = Utils.findRequiredView(source, R.id.zanBlock, "method 'onZanBlock'");
    zanBlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZanBlock();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareBlock, "method 'onShareBlock'");
    shareBlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareBlock();
      }
    });

    // Colors are resolved through the source view's context, so that context's resources and theme
    // decide their values.
    Context context = source.getContext();
    target.titleBgColor = ContextCompat.getColor(context, R.color.windowBackground);
    target.icColor = ContextCompat.getColor(context, R.color.black_90);
    target.defaultTitleBgColor = ContextCompat.getColor(context, R.color.black_50);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleNativeActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above trips on any later call.
    this.target = null;

    target.titleBlock = null;
    target.scrollContent = null;
    target.articleContent = null;
    target.recommendList = null;
    target.articleTitle = null;
    target.articleTime = null;
    target.articleAuthor = null;
    target.articleTag = null;
    target.articleSummary = null;
    target.articleCover = null;
    target.goBack = null;
    target.theme = null;
    target.textSize = null;
    target.lang = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    goBackView.setOnClickListener(null);
    goBackView = null;
    themeView.setOnClickListener(null);
    themeView = null;
    textSizeView.setOnClickListener(null);
    textSizeView = null;
    langView.setOnClickListener(null);
    langView = null;
    favoriteBlockView.setOnClickListener(null);
    favoriteBlockView = null;
    zanBlockView.setOnClickListener(null);
    zanBlockView = null;
    shareBlockView.setOnClickListener(null);
    shareBlockView = null;
  }
}
