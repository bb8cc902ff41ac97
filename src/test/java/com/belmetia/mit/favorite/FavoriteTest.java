/*
 * Checks the favourites screen end to end. A new reader saves two favourites through the API and
 * one through the article page, and the list opened from HomeActivity shows all three, newest
 * first. Tapping a row opens its article, and deleting one and then all favourites is checked both
 * on screen and on the server. The onServer helper reads the server list directly so screen and
 * server state can be compared.
 */
package com.belmetia.mit.favorite;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belmetia.mit.AppTestBase;
import com.belmetia.mit.LocalUserInfo;
import com.belmetia.mit.R;
import com.belmetia.mit.model.server.response.Collection;
import com.belmetia.mit.model.server.response.LoginResponse;
import com.belmetia.mit.page.article.ArticleNativeActivity;
import com.belmetia.mit.page.favorite.FavoriteActivity;
import com.belmetia.mit.page.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FavoriteTest extends AppTestBase {

    private LoginResponse login() throws IOException {
        // nanoTime makes every run's login code differ, so the account and its favourites are new
        // each time.
        LoginResponse login = app().api.wxLogin("favorite-" + System.nanoTime()).execute().body();
        LocalUserInfo.saveLocalUserInfo(app(), app().localUserInfo, login);
        return login;
    }

    /** The news ids of the user's favourites on the server, newest first. */
    private static List<String> onServer(LoginResponse login) {
        List<String> ids = new ArrayList<>();
        try {
            // IOException is rethrown as an AssertionError, so the helper can be called inside
            // waitFor conditions without a throws clause.
            for (Collection c : app().api.collectsList(login.getUserId(), login.getToken(), 0, "0").execute().body().getCollectList()) {
                ids.add(c.getNewsId());
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return ids;
    }

    @Test
    public void homeFavoritesListsOpensAndDeletesCollections() throws IOException {
        LoginResponse login = login();
        // Saved in order 201 then 102; article 301, favourited next through the page, becomes the
        // newest.
        app().api.collectionsSave(login.getUserId(), login.getToken(), "201").execute();
        app().api.collectionsSave(login.getUserId(), login.getToken(), "102").execute();
        ArticleNativeActivity article = launch(ArticleNativeActivity.class,
                new Intent(app(), ArticleNativeActivity.class).putExtra("newsId", "301"));
        assertTrue(waitFor(() -> texts(article).contains("量子计算走出实验室")));
        article.findViewById(R.id.favoriteBlock).performClick();
        assertTrue(waitFor(() -> "文章收藏成功".equals(ShadowToast.getTextOfLatestToast())));

        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class));
        home.findViewById(R.id.favorite).performClick();
        FavoriteActivity favorites = follow(FavoriteActivity.class);
        RecyclerView list = favorites.findViewById(R.id.favoriteList);
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        // Newest first gives 301, 102 and 201; the second title belongs to 102.
        assertEquals(Arrays.asList("量子计算走出实验室", "基因编辑作物", "开源芯片设计"), titles(list));
        list.getChildAt(0).performClick();
        Intent opened = nextStarted();
        assertEquals(ArticleNativeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("301", opened.getStringExtra("newsId"));

        // Enters delete mode, and the settle lets the rows' checkboxes appear before the second
        // row is ticked.
        favorites.findViewById(R.id.delete).performClick();
        settle(100);
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();
        // The button counts the ticked rows, one here.
        assertEquals("取消收藏（1）", ((TextView) favorites.findViewById(R.id.deleteFavoriteBtn)).getText().toString());
        favorites.findViewById(R.id.deleteFavoriteBtn).performClick();
        settle(100);
        // News 102 is gone from the list, and the server keeps 301 and 201, still newest first.
        assertEquals(Arrays.asList("量子计算走出实验室", "开源芯片设计"), titles(list));
        assertTrue(waitFor(() -> Arrays.asList("301", "201").equals(onServer(login))));

        // Selecting all and deleting empties the server list, and the screen then shows its
        // empty-state text.
        favorites.findViewById(R.id.checkAll).performClick();
        favorites.findViewById(R.id.deleteFavoriteBtn).performClick();
        assertTrue(waitFor(() -> onServer(login).isEmpty()));
        assertTrue(texts(favorites).contains("暂无收藏"));
    }

    /**
     * Settles first so the list has laid out. Only attached children are read, so rows not
     * currently laid out are missed.
     */
    private static List<String> titles(RecyclerView list) {
        settle(100);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }
}
