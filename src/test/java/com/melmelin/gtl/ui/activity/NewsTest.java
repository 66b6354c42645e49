/*
 * Follows news from the home screen's list and shortcuts, an adviser's article list, a stock's
 * tabs and an article page, checking what each shows against Backend.server's news, tgdj,
 * stockNews, comments and rewards tables. rows strips the header and footer views from a list's
 * adapter so that only data items are compared. serverTitles gives a category's titles newest
 * first for those comparisons. Web pages are checked by fetching the URL a WebView was asked to
 * load, and bridge calls go through the handler the page itself would call. The comment and tip
 * tests check both the toast and whether a row was stored.
 */
package com.melmelin.gtl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.melmelin.gtl.Backend;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.models.ArticleModel;
import com.melmelin.gtl.models.NewsListModel;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import url.WPConfig;

/** News line, article page and comments, from the home page's shortcuts to the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Runs before every test: calls Backend.server.port() and resets the global user id, so tests
     * start with no user set unless they log in.
     */
    @Before
    public void loggedOut() {
        Backend.server.port();
        UserGlobal.getInstance().setUserid("");
    }

    /** The rows a list shows (its adapter without the XListView's header and footer). */
    private static List<Object> rows(ListView list) {
        // Returns an empty list while no adapter is set. Otherwise the adapter is cast to
        // HeaderViewListAdapter, so a plain adapter would throw.
        List<Object> out = new ArrayList<>();
        if (list.getAdapter() == null) return out;
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        // Takes indexes from the first one after the headers up to but not including the footers;
        // with 1 header, 10 rows and 1 footer that is indexes 1 to 10.
        for (int i = a.getHeadersCount(); i < a.getCount() - a.getFootersCount(); i++) out.add(a.getItem(i));
        return out;
    }

    private static List<String> titles(List<Object> rows) {
        // Casts every row to NewsListModel.Rows, so only rows from news lists may be passed in.
        return rows.stream().map(r -> ((NewsListModel.Rows) r).xwtitel).collect(Collectors.toList());
    }

    private static List<String> serverTitles(String fl) {
        // Sorts descending by xwfbtime compared as text, the order in which the screens are
        // expected to list the news.
        return Backend.server.table("news").stream().filter(r -> fl.equals(r.get("fl")))
                .sorted((a, b) -> String.valueOf(b.get("xwfbtime")).compareTo(String.valueOf(a.get("xwfbtime"))))
                .map(r -> String.valueOf(r.get("xwtitel"))).collect(Collectors.toList());
    }

    private static StudyNewActivity openArticle(String wzid) {
        // Opens an article page directly, with fixed lanmu and title extras; only wzid changes
        // between calls.
        return Robolectric.buildActivity(StudyNewActivity.class, new Intent().putExtra("wzid", wzid)
                .putExtra("lanmu", "8").putExtra("wztitle", "t").putExtra("title", "t")).setup().get();
    }

    @Test
    public void aCategoryListsItsRowsAndLoadsPageTwo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tv_more on the home screen opens the news line screen.
        main.findViewById(R.id.tv_more).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        NewLineActivity line = Robolectric.buildActivity(NewLineActivity.class, opened).setup().get();
        ViewPager pager = (ViewPager) line.findViewById(R.id.viewpager);
        // The pager's first fragment and its view are created asynchronously, and both must exist
        // before the list can be found in it.
        Backend.waitFor(() -> ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0) != null
                && ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView() != null);
        ListView list = (ListView) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView()
                .findViewById(R.id.lv_fill_overtation);
        Backend.waitFor(() -> !rows(list).isEmpty());
        assertTrue(list.getHeight() > 0);
        List<String> all = serverTitles("1");
        // More than ten rows means one page cannot hold them all, and the first page must show
        // exactly the ten newest.
        assertTrue(all.size() > 10);
        assertEquals(all.subList(0, 10), titles(rows(list)));

        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        // The last adapter position is the footer; clicking it loads the next page, after which
        // every row of the category must be listed in order.
        a.getView(a.getCount() - 1, null, list).performClick();
        Backend.waitFor(() -> rows(list).size() > 10);
        assertEquals(all, titles(rows(list)));
    }

    @Test
    public void anArticleOpensWithItsTextAndComments() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView news = (ListView) main.findViewById(R.id.listview_scroll);
        Backend.waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() > 0);
        assertTrue(news.getHeight() > 0);
        NewsListModel.Rows first = (NewsListModel.Rows) news.getAdapter().getItem(0);
        news.performItemClick(null, 0, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(first.id, opened.getStringExtra("wzid"));
        StudyNewActivity article = Robolectric.buildActivity(StudyNewActivity.class, opened).setup().get();

        // The fetched page must contain the article body xwnr, every comment stored for that
        // article and at least one list item tag.
        String page = fetch(shadowOf(article.webView).getLastLoadedUrl());
        Map<String, Object> row = Backend.server.table("news").stream().filter(r -> first.id.equals(r.get("id"))).findFirst().get();
        assertTrue(page, page.contains(String.valueOf(row.get("xwnr"))));
        Backend.server.table("comments").stream().filter(c -> first.id.equals(c.get("wzid")))
                .forEach(c -> assertTrue(page, page.contains(String.valueOf(c.get("content")))));
        assertTrue(page.contains("<li>"));
    }

    @Test
    public void anAdvisersArticleOpensItsPage() {
        ThrowNameActivity adviser = Robolectric.buildActivity(ThrowNameActivity.class, new Intent().putExtra("tgid", "2")).setup().get();
        ViewPager pager = (ViewPager) adviser.findViewById(R.id.throwname_game_content);
        // The first page's fragment is reached through the pager adapter, and its list must show
        // the adviser's tgdj ids newest first by add_time.
        ListView list = (ListView) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0)
                .getView().findViewById(R.id.lv_fill_overtation);
        Backend.waitFor(() -> list.getAdapter() != null && !rows(list).isEmpty());
        List<String> ids = Backend.server.table("tgdj").stream().filter(r -> "2".equals(r.get("tgid")))
                .sorted((x, y) -> String.valueOf(y.get("add_time")).compareTo(String.valueOf(x.get("add_time"))))
                .map(r -> String.valueOf(r.get("tgdjid"))).collect(Collectors.toList());
        assertEquals(ids, rows(list).stream().map(r -> ((ArticleModel.Article) r).tgdjid).collect(Collectors.toList()));
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        // Position getHeadersCount is the first data row, so this opens the newest article.
        a.getView(a.getHeadersCount(), null, list).performClick();
        CommentPaperActivity paper = Robolectric.buildActivity(CommentPaperActivity.class,
                shadowOf(adviser).getNextStartedActivity()).setup().get();
        assertEquals("2", paper.getIntent().getStringExtra("tgid"));   // a reward given there goes to this adviser
        // The comment page must load the phoneDJ page for that article id, with u left empty.
        assertEquals(WPConfig.kWEBBASEURL + "/html/phoneDJ.jsp?id=" + ids.get(0) + "&u=&v=n", shadowOf(paper.webView).getLastLoadedUrl());
    }

    @Test
    public void aTipOnAnAdvisersArticleAsksForLoginOnceThenIsStored() {
        // The controller is kept so that the same page can be paused and resumed around the login.
        ActivityController<CommentPaperActivity> opened = Robolectric.buildActivity(CommentPaperActivity.class,
                new Intent().putExtra("waid", "1").putExtra("tgid", "2")).setup();
        CommentPaperActivity paper = opened.get();
        // the page's tip button calls the bridge
        BridgeWebView.PageEntry page = (BridgeWebView.PageEntry) shadowOf(paper.webView).getJavascriptInterface("WebViewJavascriptBridge");
        page.callHandler("submitFromWeb", "", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(paper).getNextStartedActivity().getComponent().getClassName());

        // Pausing before the login and resuming after it lets the page see the new user, as when
        // coming back from the login screen.
        opened.pause();
        AccountTest.logIn("13800000001", "123456");
        AccountTest.toastIs("登录成功");
        opened.resume();
        page.callHandler("submitFromWeb", "", null);
        shadowOf(Looper.getMainLooper()).idle();
        // Once logged in, the same call starts nothing and shows the tip dialog instead.
        assertEquals(null, shadowOf(paper).getNextStartedActivity());
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        ((EditText) tip.findViewById(R.id.et_dashang)).setText("5");
        tip.findViewById(R.id.dasahng_ensure).performClick();
        AccountTest.toastIs("打赏成功");
        assertTrue(Backend.server.table("rewards").stream()
                .anyMatch(r -> "1".equals(r.get("userid")) && "2".equals(r.get("bdsuserid")) && "5".equals(r.get("jfsl"))));
    }

    /** Robolectric's WebView loads nothing: the test fetches the page a screen asked for. */
    private static String fetch(String url) throws Exception {
        // Reads the whole response as UTF-8 text; any IO failure is passed on to the test.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aStocksNewsItemOpensInTheNewsDetail() {
        ActualWarShenMaActivity stock = Robolectric.buildActivity(ActualWarShenMaActivity.class,
                new Intent().putExtra("code", "600000")).setup().get();
        // the quote first: the app's one async HTTP client shares its context between concurrent calls
        Backend.waitFor(() -> "16.10".equals(((TextView) stock.findViewById(R.id.tv_shen_ma_now_price)).getText().toString()));
        // The news tab is pager item 1; its first stockNews row of type news for this code must
        // open with that row's title and url.
        stock.findViewById(R.id.tab_shen_ma_new).performClick();
        ViewPager pager = (ViewPager) stock.findViewById(R.id.viewpager_shen_ma);
        ListView list = (ListView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1)
                .getView().findViewById(R.id.lv_fill_overtation);
        Backend.waitFor(() -> list.getAdapter() != null && !rows(list).isEmpty());
        Map<String, Object> first = Backend.server.table("stockNews").stream()
                .filter(r -> "news".equals(r.get("t")) && "600000".equals(r.get("c"))).findFirst().get();
        list.performItemClick(null, ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount(), 0);
        NewContentActivity detail = Robolectric.buildActivity(NewContentActivity.class,
                shadowOf(stock).getNextStartedActivity()).setup().get();
        assertEquals(first.get("title"), ((TextView) detail.findViewById(R.id.tv_new_content_title)).getText().toString());
        assertEquals(first.get("url"), ((TextView) detail.findViewById(R.id.tv_new_content_text)).getText().toString());
    }

    @Test
    public void aStocksNoteAndF10ItemsOpenTheirDetail() {
        ActualWarShenMaActivity stock = Robolectric.buildActivity(ActualWarShenMaActivity.class,
                new Intent().putExtra("code", "600000")).setup().get();
        Backend.waitFor(() -> "16.10".equals(((TextView) stock.findViewById(R.id.tv_shen_ma_now_price)).getText().toString()));
        ViewPager pager = (ViewPager) stock.findViewById(R.id.viewpager_shen_ma);
        // Tabs and types are paired by index; the note and f10 pages are pager items 2 and 3,
        // hence k + 2.
        int[] tabs = {R.id.tab_shen_ma_tell, R.id.tab_shen_ma_f};
        String[] types = {"note", "f10"};
        for (int k = 0; k < tabs.length; k++) {
            stock.findViewById(tabs[k]).performClick();
            android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(k + 2);
            // The page's view is waited for before its list is looked up in it.
            Backend.waitFor(() -> page.getView() != null);
            ListView list = (ListView) page.getView().findViewById(R.id.lv_fill_overtation);
            Backend.waitFor(() -> list.getAdapter() != null && !rows(list).isEmpty());
            // Copied into a local variable because the lambda below needs one that is effectively
            // final.
            String t = types[k];
            Map<String, Object> first = Backend.server.table("stockNews").stream()
                    .filter(r -> t.equals(r.get("t")) && "600000".equals(r.get("c"))).findFirst().get();
            list.performItemClick(null, ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount(), 0);
            NewContentActivity detail = Robolectric.buildActivity(NewContentActivity.class,
                    shadowOf(stock).getNextStartedActivity()).setup().get();
            assertEquals(first.get("title"), ((TextView) detail.findViewById(R.id.tv_new_content_title)).getText().toString());
            assertEquals(first.get("url"), ((TextView) detail.findViewById(R.id.tv_new_content_text)).getText().toString());
        }
    }

    @Test
    public void aNewCommentIsStoredThenListed() {
        AccountTest.logIn("13800000001", "123456");
        AccountTest.toastIs("登录成功");
        StudyNewActivity article = openArticle("2");
        // The comment must be stored under article 2 with userid 1 and the same text.
        AccountTest.type(article, R.id.et_send, "逆回购利好");
        article.findViewById(R.id.tv_send).performClick();
        AccountTest.toastIs("评论成功");
        assertTrue(Backend.server.table("comments").stream()
                .anyMatch(c -> "2".equals(c.get("wzid")) && "1".equals(c.get("userid")) && "逆回购利好".equals(c.get("content"))));
    }

    @Test
    public void anEmptyCommentIsRefusedAndALoggedOutOneAsksForLogin() {
        int before = Backend.server.table("comments").size();
        StudyNewActivity article = openArticle("3");
        // With no text the send button shows a toast and sends nothing; idling the main looper
        // first lets any posted work run before the count is compared.
        article.findViewById(R.id.tv_send).performClick();
        assertEquals("评论内容为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, Backend.server.table("comments").size());

        // With text but no user, the send button shows the login toast and starts LoginActivity,
        // still storing nothing.
        AccountTest.type(article, R.id.et_send, "没登录");
        article.findViewById(R.id.tv_send).performClick();
        AccountTest.toastIs("请登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before, Backend.server.table("comments").size());
    }
}
