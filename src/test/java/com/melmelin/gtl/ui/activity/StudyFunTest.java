package com.melmelin.gtl.ui.activity;

import static com.melmelin.gtl.ui.activity.AccountTest.logIn;
import static com.melmelin.gtl.ui.activity.AccountTest.toastIs;
import static com.melmelin.gtl.ui.activity.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melmelin.gtl.Backend;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.models.FunListModel;
import com.melmelin.gtl.models.StudyMdel;
import com.melmelin.gtl.ui.entity.HistoryInfo;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** Study and fun sections: lesson lists, guessing games, comments, blog posts, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StudyFunTest {

    @Before
    public void loggedOut() {
        // Same setup as in AccountTest: the backend is started and the user is logged out, because
        // the guess and comment tests depend on who is logged in.
        Backend.server.port();
        UserGlobal.getInstance().setUserid("");
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a row of the SpinerPopWindow that a tap on the view opened. */
    private static void pick(View chooser, int row) {
        click(chooser);
        // The chooser is the most recent popup window Robolectric recorded; its list has the id
        // lv_spiner, and the row's position is also passed as its id.
        ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_spiner);
        rows.performItemClick(null, row, row);
    }

    /** The rows behind an XListView (without its header and footer). */
    private static List<?> rows(ListView list) {
        // The cast fails until XListView has wrapped its adapter, which is why callers first wait
        // for an instanceof check. The wrapped adapter counts only data rows: 10 rows plus a
        // header and a footer give the list an adapter count of 12, but rows returns 10.
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        java.util.ArrayList<Object> out = new java.util.ArrayList<>();
        for (int i = 0; i < a.getWrappedAdapter().getCount(); i++) out.add(a.getWrappedAdapter().getItem(i));
        return out;
    }

    private static ListView pageList(Activity activity, int page) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // getPage gives the fragment at that index, and its view exists only once the pager has
        // created that page; setup creates page 0.
        return (ListView) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(page).getView()
                .findViewById(R.id.lv_fill_overtation);
    }

    @Test
    public void studyCategoryListsTheServersRowsAndPagesOn() throws Exception {
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class).setup().get();
        ListView list = pageList(study, 0);
        // The first page holds 10 rows, and the wait also requires the adapter to be wrapped
        // before rows is called.
        Backend.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter && rows(list).size() == 10);
        assertTrue(list.getHeight() > 0);
        assertEquals("K线入门", ((StudyMdel.Row) rows(list).get(0)).gxttitel);
        // The last adapter position is the footer, so this click asks for the next page; the list
        // then grows from 10 rows to 11.
        click(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
        Backend.waitFor(() -> rows(list).size() == 11);
        assertEquals("龙虎榜怎么看", ((StudyMdel.Row) rows(list).get(10)).gxttitel);
        // Position 1 is the first data row, because position 0 is the header, so the lesson opened
        // is K线入门, the one whose text is checked below.
        click(list.getAdapter().getView(1, null, list));   // the lesson's page (column 6) holds its own text
        // The started intent is the one the study screen sent, so the lesson screen receives the
        // same extras it would on a device.
        StudyNewActivity lesson = Robolectric.buildActivity(StudyNewActivity.class, shadowOf(study).getNextStartedActivity()).setup().get();
        try (java.io.InputStream in = new java.net.URL(shadowOf(lesson.webView).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("K线入门的讲解。"));
        }
    }

    /**
     * Fills the index guess on fragment 0: it picks chooser row 0, sets 3 as the point and the
     * given points, then places the bet. It does not log in; callers that expect success log in
     * first.
     */
    private static StudyGuessUpsAndDownsActivity guessScreen(String points) {
        StudyGuessUpsAndDownsActivity guess = Robolectric.buildActivity(StudyGuessUpsAndDownsActivity.class).setup().get();
        View grail = guess.fragmentList.get(0).getView();
        pick(grail.findViewById(R.id.tv_buy_money), 0);
        type(guess, R.id.edit_trade_point, "3");
        type(guess, R.id.edit_trade_integral, points);
        click(grail.findViewById(R.id.btn_immediately_bottom_pour));
        return guess;
    }

    @Test
    public void guessIsStoredAndCountedInTheTotals() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        StudyGuessUpsAndDownsActivity guess = guessScreen("200");
        toastIs("\u4e0b\u6ce8\u6210\u529f");
        // All table values are compared as strings. Userid "1" belongs to 13800000001 (see
        // AccountTest), sh000001 comes from chooser row 0, and ccd holds the 3 typed above.
        assertTrue(Backend.server.table("guesses").stream().anyMatch(g -> "1".equals(g.get("userid"))
                && "sh000001".equals(g.get("czdxzdm")) && "200".equals(g.get("xzjf")) && "3".equals(g.get("ccd"))));

        click(guess.findViewById(R.id.tv_total_btn));
        ListView total = (ListView) guess.fragmentList.get(3).getView().findViewById(R.id.lv_fill_overtation_no_refresh);
        // The total list must show one row per stored guess, so it lists every user's guesses, not
        // only the current user's.
        Backend.waitFor(() -> total.getAdapter() != null && rows(total).size() == Backend.server.table("guesses").size());
        assertTrue(total.getHeight() > 0);
        assertEquals("1", ((HistoryInfo.History) rows(total).get(0)).userid);
        // measure and layout make the ListView create its child views. Child 1 is then the first
        // data row, because child 0 is the header.
        total.measure(0, 0);
        total.layout(0, 0, 480, 2000);
        assertEquals("您猜的大盘是：sh000001", ((TextView) total.getChildAt(1).findViewById(R.id.tv_caigu)).getText().toString());

        click(guess.findViewById(R.id.tv_history_btn));
        ListView mine = (ListView) guess.fragmentList.get(2).getView().findViewById(R.id.lv_fill_overtation_no_refresh);
        Backend.waitFor(() -> mine.getAdapter() != null && rows(mine).size() > 0);
        // The history tab (fragment 2) must show only the logged-in user's guesses, unlike the
        // total tab (fragment 3).
        assertTrue(rows(mine).stream().allMatch(r -> "1".equals(((HistoryInfo.History) r).userid)));
    }

    @Test
    public void guessWithTooFewPointsIsRefusedBeforeAnyRequest() {
        int before = Backend.server.table("guesses").size();
        StudyGuessUpsAndDownsActivity guess = guessScreen("50");
        // 50 points are refused on the client, while 200 were accepted in the test above. The
        // unchanged table size confirms that no request reached the backend.
        assertEquals("\u8bf7\u4e0b\u6ce8\u66f4\u591a\u7684\u79ef\u5206!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Backend.server.table("guesses").size());
        click(guess.findViewById(R.id.tv_history_btn));   // logged out, the history holds no one's guesses
        ListView mine = (ListView) guess.fragmentList.get(2).getView().findViewById(R.id.lv_fill_overtation_no_refresh);
        // Waiting only for the adapter, and not for a row count, lets the test assert that the
        // list is empty.
        Backend.waitFor(() -> mine.getAdapter() != null);
        assertEquals(0, rows(mine).size());
    }

    @Test
    public void pastedOutOfRangePointsAreClearedAndALonePointIsKept() {
        StudyGuessUpsAndDownsActivity guess = Robolectric.buildActivity(StudyGuessUpsAndDownsActivity.class).setup().get();
        // Typing "12" in one setText, as a paste would, clears the field and shows a toast. The
        // expected toast text ends with a space, which the comparison needs.
        type(guess, R.id.edit_trade_point, "12");
        assertEquals("", ((TextView) guess.findViewById(R.id.edit_trade_point)).getText().toString());
        assertEquals("输入超出范围! ", ShadowToast.getTextOfLatestToast());
        click(guess.findViewById(R.id.tv_guess_individual_share_btn));
        TextView spread = (TextView) guess.fragmentList.get(1).getView().findViewById(R.id.edit_rate_of_price_spread);
        spread.setText("-.");
        // Unlike "12" above, "-." on its own is kept, and the field appends "%", giving "-.%".
        assertEquals("-.%", spread.getText().toString());
    }

    @Test
    public void stockGuessIsStoredWithTheQuotesMarket() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        StudyGuessUpsAndDownsActivity guess = Robolectric.buildActivity(StudyGuessUpsAndDownsActivity.class).setup().get();
        click(guess.findViewById(R.id.tv_guess_individual_share_btn));
        View stock = guess.fragmentList.get(1).getView();
        // The popup is captured before the tap and the wait lasts until a different one appears,
        // because the code chooser opens only after the backend has replied.
        Object before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(stock.findViewById(R.id.tv_individual_share_code_choose));
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        ListView offered = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_spiner);
        assertEquals(3, offered.getAdapter().getCount());
        offered.performItemClick(null, 0, 0);
        ((TextView) stock.findViewById(R.id.edit_rate_of_price_spread)).setText("2");
        ((TextView) stock.findViewById(R.id.edit_trade_integral)).setText("200");
        click(stock.findViewById(R.id.btn_immediately_bottom_pour));
        toastIs("\u4e0b\u6ce8\u6210\u529f");
        // Row 0 of the three offered codes is stored as type "02" with code sz000001, together
        // with the spread of 2 typed above.
        assertTrue(Backend.server.table("guesses").stream().anyMatch(g -> "1".equals(g.get("userid"))
                && "02".equals(g.get("czdxzlx")) && "sz000001".equals(g.get("czdxzdm")) && "2".equals(g.get("ccd"))));
    }

    @Test
    public void commentIsStoredAndListedFirst() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        StudyHotCommentActivity comments = Robolectric.buildActivity(StudyHotCommentActivity.class,
                new Intent().putExtra("studycommentid", "1")).setup().get();
        // The article's stored comments are counted first, so the test knows how long the first
        // list must be before and after the new comment.
        long stored = Backend.server.table("comments").stream().filter(c -> "1".equals(c.get("wzid"))).count();
        Backend.waitFor(() -> comments.mDataLv.getAdapter() != null && rows(comments.mDataLv).size() == stored);
        type(comments, R.id.et_send, "学到了");
        click(comments.findViewById(R.id.tv_send));
        toastIs("评论成功");
        Backend.waitFor(() -> rows(comments.mDataLv).size() == stored + 1);
        assertEquals("股友小王", ((com.melmelin.gtl.models.StudyHotCommentModel.Row) rows(comments.mDataLv).get(0)).nickname);
        assertEquals("学到了", ((com.melmelin.gtl.models.StudyHotCommentModel.Row) rows(comments.mDataLv).get(0)).content);
    }

    @Test
    public void commentAfterLoadingMoreReloadsTheListFromTheFirstPage() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        StudyHotCommentActivity comments = Robolectric.buildActivity(StudyHotCommentActivity.class,
                new Intent().putExtra("studycommentid", "1")).setup().get();
        long stored = Backend.server.table("comments").stream().filter(c -> "1".equals(c.get("wzid"))).count();
        Backend.waitFor(() -> comments.mDataLv.getAdapter() != null && rows(comments.mDataLv).size() == stored);
        // The last adapter position is the load-more footer; its text becomes 加载完成 once the second
        // request has returned.
        TextView more = (TextView) comments.mDataLv.getAdapter().getView(comments.mDataLv.getAdapter().getCount() - 1, null, comments.mDataLv);
        click(more);
        Backend.waitFor(() -> "加载完成".equals(more.getText().toString()));
        type(comments, R.id.et_send, "再看一遍");
        click(comments.findViewById(R.id.tv_send));
        toastIs("评论成功");
        // Exactly stored + 1 rows means the list was reloaded from page one after the comment,
        // rather than adding the new row to the pages already loaded.
        Backend.waitFor(() -> rows(comments.mDataLv).size() == stored + 1);
        assertEquals("再看一遍", ((com.melmelin.gtl.models.StudyHotCommentModel.Row) rows(comments.mDataLv).get(0)).content);
    }

    @Test
    public void commentWhenLoggedOutSendsToLogin() {
        StudyHotCommentActivity comments = Robolectric.buildActivity(StudyHotCommentActivity.class,
                new Intent().putExtra("studycommentid", "1")).setup().get();
        type(comments, R.id.et_send, "路过");
        click(comments.findViewById(R.id.tv_send));
        toastIs("请登录");
        // Besides the toast, the screen must start LoginActivity; the comment is not sent.
        assertEquals(LoginActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blogPostWithAPictureIsStoredAndListedInTheFunSection() throws Exception {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        FunActivity fun = Robolectric.buildActivity(FunActivity.class).setup().get();
        // Tapping lv_fun_say starts the post screen, which is then built from the intent the fun
        // screen sent.
        click(fun.findViewById(R.id.lv_fun_say));
        Intent open = shadowOf(fun).getNextStartedActivity();
        FunArticleActivity post = Robolectric.buildActivity(FunArticleActivity.class, open).setup().get();
        pick(post.findViewById(R.id.tv_buy_money), 0);
        type(post, R.id.et_fun_article_title, "追涨杀跌记");
        type(post, R.id.et_fun_article_content, "一买就跌。");

        // A small file is written into the app's external pictures folder before the picker is
        // opened.
        File photo = new File(post.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "k.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        click(post.findViewById(R.id.chosse_pic_button));
        Intent pickerIntent = shadowOf(post).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(me.iwf.photopicker.PhotoPickerActivity.class, pickerIntent).setup().get();
        // The picker's layout is reached by child index: a checkbox in the first cell of child 1
        // is checked, and then child 0 is clicked. Its result intent is handed back through
        // receiveResult, as the system would do when the picker returns.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((CheckBox) ((ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).getChildAt(0)).setChecked(true);
        root.getChildAt(0).performClick();
        shadowOf(post).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        click(post.findViewById(R.id.tv_fun_article_send));
        toastIs("发布股趣吧文章成功");
        Map<String, Object> row = Backend.server.table("articles").stream()
                .filter(a -> "追涨杀跌记".equals(a.get("dztitel"))).findFirst().get();
        assertEquals("1", row.get("fl"));
        // The stored image must be an upload URL ending in digits and .png, so the picture was
        // sent along with the post.
        assertTrue(String.valueOf(row.get("images")).matches("http://.*/upload/\\d+\\.png"));

        FunActivity again = Robolectric.buildActivity(FunActivity.class).setup().get();
        ListView list = pageList(again, 0);
        Backend.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter && rows(list).stream()
                .anyMatch(r -> "追涨杀跌记".equals(((FunListModel.Row) r).dztitel)));
        int last = rows(list).size() - 1;   // behind the list's own header and the ad header
        // The position is last + 2 because of the two headers: with 5 rows, last is 4 and the
        // click goes to position 6.
        list.performItemClick(null, last + 2, 0);
        Intent opened = shadowOf(again).getNextStartedActivity();
        String id = ((FunListModel.Row) rows(list).get(last)).id;
        // The opened intent must carry the clicked row's id as wzid, which the page check below
        // looks up in the articles table.
        assertEquals(id, opened.getStringExtra("wzid"));
        StudyNewActivity page = Robolectric.buildActivity(StudyNewActivity.class, opened).setup().get();   // the post's page (column 7) holds its own text
        try (java.io.InputStream in = new java.net.URL(shadowOf(page.webView).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains(String.valueOf(Backend.server
                    .table("articles").stream().filter(a -> id.equals(a.get("id"))).findFirst().get().get("dznr"))));
        }
    }

    @Test
    public void postIsRefusedBeforeAnyRequestUntilTypeTitleAndContentAreGiven() {
        int before = Backend.server.table("articles").size();
        FunArticleActivity post = Robolectric.buildActivity(FunArticleActivity.class,
                new Intent().putExtra("GuQuBa", true)).setup().get();
        // The checks run in order: type first, then title, then content. Each click is refused
        // with its own toast, and the table size stays the same throughout.
        click(post.findViewById(R.id.tv_fun_article_send));
        assertEquals("文章类型不能为空", ShadowToast.getTextOfLatestToast());
        pick(post.findViewById(R.id.tv_buy_money), 1);
        type(post, R.id.et_fun_article_content, "正文");
        click(post.findViewById(R.id.tv_fun_article_send));
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(post, R.id.et_fun_article_title, "标题");
        type(post, R.id.et_fun_article_content, "");
        click(post.findViewById(R.id.tv_fun_article_send));
        assertEquals("发布内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Backend.server.table("articles").size());
    }

    @Test
    public void analysisWithoutPointsCanBeSentAgain() {
        FunArticleActivity post = Robolectric.buildActivity(FunArticleActivity.class,
                new Intent().putExtra("TouGu", true)).setup().get();
        pick(post.findViewById(R.id.tv_buy_money), 1);
        type(post, R.id.et_fun_article_title, "今日分析");
        type(post, R.id.et_fun_article_content, "缩量整理。");
        click(post.findViewById(R.id.tv_fun_article_send));
        assertEquals("请输入积分", ShadowToast.getTextOfLatestToast());
        // After the reset the latest toast is null until a new one appears, so the second
        // assertion proves that the second send showed the refusal again.
        ShadowToast.reset();
        click(post.findViewById(R.id.tv_fun_article_send));
        assertEquals("请输入积分", ShadowToast.getTextOfLatestToast());
    }
}
