/*
 * Exercises both search screens against the server's articles: the fragment screen reached from
 * home and the single screen reached from the menu. The tests cover the history list, the results,
 * opening an article, blank keywords, clearing the history, the order of stored history and a tap
 * on a result that is out of date. History is kept in shared preferences under "histories" as a
 * string set of "index_keyword" entries, and some tests seed that set before launch to control
 * what a screen reads at start. The private search helper fills a screen's input and presses its
 * button, and rows reads a history list's items without its footers.
 */
package com.belmetia.mit.search;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmetia.mit.AppTestBase;
import com.belmetia.mit.MainActivity;
import com.belmetia.mit.R;
import com.belmetia.mit.page.article.ArticleNativeActivity;
import com.belmetia.mit.page.home.HomeActivity;
import com.belmetia.mit.page.search.SearchActivity;
import com.belmetia.mit.page.search.SearchWithFragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {

    @Test
    public void homeSearchShowsHistoryAndResultFragments() {
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class));
        home.findViewById(R.id.search).performClick();
        SearchWithFragmentActivity search = follow(SearchWithFragmentActivity.class);
        // The history fragment is not shown at once, so the test settles before reading the
        // screen's texts.
        settle(100);
        assertTrue(texts(search).contains("暂无搜索历史"));

        // Two searches put two keywords into the history; only the second one, which matches a
        // single article, has its results checked.
        search(search, R.id.keywordInput, R.id.searchBtn, "芯片");
        search(search, R.id.keywordInput, R.id.searchBtn, "量子");
        RecyclerView results = search.findViewById(R.id.searchResultListView);
        // Results arrive asynchronously, so the test waits for exactly one row.
        assertTrue(waitFor(() -> results.getChildCount() == 1));
        assertTrue(texts(search).contains("量子计算走出实验室"));
        results.getChildAt(0).performClick();
        // Tapping a result starts the native article screen with the article's id, "301", as the
        // newsId extra.
        Intent article = nextStarted();
        assertEquals(ArticleNativeActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("301", article.getStringExtra("newsId"));

        // Searching "芯片" again moves it forward rather than adding a second entry: the searches
        // 芯片, 量子, 芯片, 找不到的词 leave the history as 找不到的词, 芯片, 量子.
        search(search, R.id.keywordInput, R.id.searchBtn, "芯片");
        search(search, R.id.keywordInput, R.id.searchBtn, "找不到的词");
        assertTrue(waitFor(() -> texts(search).contains("没有找到相关内容")));

        // Opened again: the history lists the keywords newest first, once each.
        home.findViewById(R.id.search).performClick();
        SearchWithFragmentActivity again = follow(SearchWithFragmentActivity.class);
        settle(100);
        ListView history = again.findViewById(R.id.searchHistoryListView);
        assertEquals(Arrays.asList("找不到的词", "芯片", "量子"), rows(history));
        // Row 2 is "量子"; the tap selects it and the button click then runs that search.
        history.performItemClick(history.getChildAt(2), 2, 2);
        again.findViewById(R.id.searchBtn).performClick();
        assertTrue(waitFor(() -> texts(again).contains("量子计算走出实验室")));
    }

    @Test
    public void menuSearchShowsHistoryAndResultsOnOneScreen() {
        MainActivity menu = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        nextStarted(); // the splash
        menu.findViewById(R.id.search).performClick();
        SearchActivity search = follow(SearchActivity.class);
        assertTrue(texts(search).contains("暂无搜索历史"));

        search(search, R.id.searchWord, R.id.searchButton, "量子");
        assertTrue(waitFor(() -> texts(search).contains("量子计算走出实验室")));
        ((RecyclerView) search.findViewById(R.id.searchDataList)).getChildAt(0).performClick();
        ArticleNativeActivity article = follow(ArticleNativeActivity.class);
        assertTrue(waitFor(() -> texts(article).containsAll(Arrays.asList("量子计算走出实验室", "从实验台到机房"))));
        search(search, R.id.searchWord, R.id.searchButton, "找不到的词");
        assertTrue(waitFor(() -> texts(search).contains("没有找到相关内容")));
        // A new search replaces the earlier results instead of adding to them.
        assertTrue(!texts(search).contains("量子计算走出实验室"));
        search.findViewById(R.id.cancel).performClick();
        assertTrue(search.isFinishing());

        menu.findViewById(R.id.search).performClick();
        SearchActivity again = follow(SearchActivity.class);
        ListView history = again.findViewById(R.id.searchHistoryList);
        // Only the two keywords searched in this test appear, newest first.
        assertEquals(Arrays.asList("找不到的词", "量子"), rows(history));
        history.performItemClick(history.getChildAt(1), 1, 1);
        // Picking a history row copies its keyword into the input field.
        assertEquals("量子", ((TextView) again.findViewById(R.id.searchWord)).getText().toString());
        again.findViewById(R.id.searchButton).performClick();
        assertTrue(waitFor(() -> texts(again).contains("量子计算走出实验室")));
    }

    @Test
    public void blankKeywordsAreRefusedAndClearingEmptiesTheStoredHistory() {
        // The number before the first underscore sets the order and the rest is the keyword, so
        // "0_a_b" is listed first as "a_b" with its own underscore kept.
        app().getSharedPreferences().edit().putStringSet("histories",
                new java.util.TreeSet<>(Arrays.asList("1_量子", "0_a_b"))).commit();
        SearchWithFragmentActivity search = launch(SearchWithFragmentActivity.class, new Intent());
        settle(100);
        ListView history = search.findViewById(R.id.searchHistoryListView);
        assertEquals(Arrays.asList("a_b", "量子"), rows(history));
        assertTrue(!texts(search).contains("暂无搜索历史"));

        // A keyword of only spaces is refused with a toast: the history keeps its two rows and no
        // result list is ever created.
        search(search, R.id.keywordInput, R.id.searchBtn, "   ");
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(history).size());
        assertEquals(null, search.findViewById(R.id.searchResultListView));

        // The clear button is looked up from the list's root view instead of from the activity.
        history.getRootView().findViewById(R.id.clearHistory).performClick();
        settle(100);
        assertEquals(0, rows(history).size());
        assertTrue(texts(search).contains("暂无搜索历史"));
        // Clearing stores an empty set rather than removing the key; with the key removed,
        // getStringSet would return the null default and isEmpty would throw.
        assertTrue(app().getSharedPreferences().getStringSet("histories", null).isEmpty());

        // The menu screen reads the same stored set, so it shows the empty-history text as well.
        SearchActivity menuSearch = launch(SearchActivity.class, new Intent());
        assertTrue(texts(menuSearch).contains("暂无搜索历史"));
    }

    @Test
    public void moreThanTenKeywordsKeepTheirOrder() {
        java.util.List<String> keywords = new java.util.ArrayList<>();
        // A TreeSet sorts the entries as strings, so "10_词10" and "11_词11" come before "1_词1"; the
        // assertions check that both screens order by the number and still list 词0 to 词11.
        java.util.Set<String> stored = new java.util.TreeSet<>();
        for (int i = 0; i < 12; i++) {
            keywords.add("词" + i);
            stored.add(i + "_词" + i);
        }
        app().getSharedPreferences().edit().putStringSet("histories", stored).commit();
        SearchActivity menuSearch = launch(SearchActivity.class, new Intent());
        assertEquals(keywords, rows(menuSearch.findViewById(R.id.searchHistoryList)));
        SearchWithFragmentActivity search = launch(SearchWithFragmentActivity.class, new Intent());
        settle(100);
        assertEquals(keywords, rows(search.findViewById(R.id.searchHistoryListView)));
    }

    @Test
    public void aTapOnAResultJustReplacedByANewSearchIsIgnored() throws Exception {
        SearchActivity search = launch(SearchActivity.class, new Intent());
        search(search, R.id.searchWord, R.id.searchButton, "量子");
        RecyclerView results = search.findViewById(R.id.searchDataList);
        assertTrue(waitFor(() -> results.getChildCount() == 1));
        // Searching the same keyword again replaces the adapter's data while the old row is still
        // on screen.
        search.findViewById(R.id.searchButton).performClick();
        // One task at a time, so the tap comes after the new results and before the next layout.
        long end = System.currentTimeMillis() + 10000;
        // Running one main-looper task at a time stops as soon as the old row's holder loses its
        // adapter position, which comes before the next layout; the loop gives up after ten
        // seconds.
        while (results.getChildViewHolder(results.getChildAt(0)).getAdapterPosition() != RecyclerView.NO_POSITION
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        assertEquals(RecyclerView.NO_POSITION, results.getChildViewHolder(results.getChildAt(0)).getAdapterPosition());
        // A tap on that stale row must start no activity.
        results.getChildAt(0).performClick();
        assertEquals(null, nextStarted());
    }

    /**
     * The two screens use different ids for the input and the button, so callers pass both; the
     * helper settles 200 ms after the click.
     */
    private static void search(android.app.Activity activity, int input, int button, String keyword) {
        ((TextView) activity.findViewById(input)).setText(keyword);
        activity.findViewById(button).performClick();
        settle(200);
    }

    private static java.util.List<String> rows(ListView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // The adapter's count includes footer views, so subtracting them leaves the keyword rows,
        // read by position from 0.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return out;
    }
}
