package com.belmetia.mit.page.article;

/**
 * The article page in a WebView, as opened from the menu. ArticleActivity already is that page
 * (the bundled article in a WebView, with favourite, like, share and back), so this is it under
 * the name the menu starts.
 */
public class ArticleWebViewActivity extends ArticleActivity {
}
