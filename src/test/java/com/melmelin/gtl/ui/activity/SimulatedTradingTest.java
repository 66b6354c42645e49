/*
 * Exercises the simulated trading screens against Backend.server: stock search and watch list, the
 * stock page, buying, selling, cancelling, order history and positions. Tests type and click on
 * the screens, then poll either a screen's text or Backend.server's tables (entrusts, holdings,
 * zxg, accounts) with Backend.waitFor rather than assert at once. The package-visible helpers
 * text, waitForText, rowOf, rows and clickOk are shared by these tests. rowOf compares stored
 * values as strings, and rows counts only data rows. Every test starts logged out, and the tests
 * that build the hall through an ActivityController destroy it at their end.
 */
package com.melmelin.gtl.ui.activity;

import static com.melmelin.gtl.ui.activity.AccountTest.logIn;
import static com.melmelin.gtl.ui.activity.AccountTest.toastIs;
import static com.melmelin.gtl.ui.activity.AccountTest.type;
import static com.melmelin.gtl.ui.activity.LiveTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melmelin.gtl.Backend;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.models.UserSelectModel;
import com.melmelin.gtl.ui.fragment.ActualWarNewFragment;
import com.melmelin.gtl.ui.fragment.ActualWarTrendFragment;
import com.melmelin.gtl.unti.SqlUtils.StockDBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Simulated trading from its screens to the stand-in: search, stock page, buy, sell, cancel, positions. */
@RunWith(RobolectricTestRunner.class)
public class SimulatedTradingTest {

    @Before
    public void loggedOut() {
        // Before each test, Backend.server.port() is called and the user id is emptied, so every
        // test starts logged out and logs in itself.
        Backend.server.port();
        UserGlobal.getInstance().setUserid("");
        // the phone's app data directory, where the stock dictionary is copied
        new File(new StockDBManager(RuntimeEnvironment.getApplication()).DB_PATH).mkdirs();
    }

    /**
     * Casts the view, so the id must belong to a TextView; getText is turned into a plain String
     * for equals.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The text must match exactly, so "1650.00" does not match a screen that shows "1650.0".
     */
    static void waitForText(Activity activity, int id, String expected) {
        Backend.waitFor(() -> expected.equals(text(activity, id)));
    }

    /**
     * pairs alternate column and value, as in ("userid", "1", "zqdm", "sh600519"), and a row
     * matches only when every pair matches. Stored values pass through String.valueOf, so a number
     * 200 matches "200" and a missing column reads as "null". An odd count throws on its last key.
     */
    static boolean rowOf(String table, String... pairs) {
        return Backend.server.table(table).stream().anyMatch(r -> {
            for (int i = 0; i < pairs.length; i += 2) if (!pairs[i + 1].equals(String.valueOf(r.get(pairs[i])))) return false;
            return true;
        });
    }

    /** Rows of a list, its header and footer views left out. */
    static int rows(ListView list) {
        // Example: an adapter with one header, one footer and two items has a count of 4, which
        // gives 2; with no adapter yet the result is 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * The latest dialog must be an AlertDialog with a positive button; the looper is idled
     * afterwards, so work the click posts runs before the test goes on.
     */
    static void clickOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchByCodeFindsTheStockAndAddsItToTheWatchList() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        StudyOptionalStockActivity search = Robolectric.buildActivity(StudyOptionalStockActivity.class).setup().get();
        // The match count is read right after typing, without waiting, and must be exactly one
        // stock.
        type(search, R.id.clearedit_stock_code, "600519");
        ListView found = (ListView) search.findViewById(R.id.lv_search_stock_code);
        assertEquals(1, found.getAdapter().getCount());
        // Only after idling is the results list laid out, which gives it its height.
        shadowOf(Looper.getMainLooper()).idle();   // the typed code shows the results list
        assertTrue(found.getHeight() > 0);
        found.performItemClick(null, 0, 0);

        ActualWarShenMaActivity page = next(search, ActualWarShenMaActivity.class);
        // The stock page's quote has loaded once the price shows; the join button is pressed only
        // after that.
        waitForText(page, R.id.tv_shen_ma_now_price, "1650.00");
        // the trades tab toasts when its list lands: let that toast come before the join's
        Backend.waitFor(() -> page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ActualWarTrendFragment
                && f.getView() != null && ((ListView) f.getView().findViewById(R.id.lv_fill_overtation)).getAdapter() != null));
        page.findViewById(R.id.tv_shen_ma_join).performClick();
        toastIs("添加成功");
        // The watch-list row stores the code with its market prefix, sh600519, though 600519 was
        // typed, along with the stock's name.
        assertTrue(rowOf("zxg", "userid", "1", "zqdm", "sh600519", "zqname", "贵州茅台"));
        // opened again, the page finds the stock in the watch list (its own first look may land after the add)
        waitForText(Robolectric.buildActivity(ActualWarShenMaActivity.class, page.getIntent()).setup().get(), R.id.tv_shen_ma_join, "删除自选");
    }

    @Test
    public void stockPageShowsTheQuoteAndTheStocksNews() {
        // No login here: the quote, chart and news are shown while logged out.
        ActualWarShenMaActivity page = Robolectric.buildActivity(ActualWarShenMaActivity.class,
                new Intent().putExtra("code", "000001")).setup().get();
        waitForText(page, R.id.tv_shen_ma_now_price, "9.80");
        // The change text is the difference and the percentage, joined by two spaces.
        assertEquals("0.10  1.03%", text(page, R.id.tv_shen_ma_diff));
        page.findViewById(R.id.iv_day_pic).performClick();   // the chart opens as a picture
        // Only the started intent is checked; the picture activity itself is not built.
        assertEquals(NewsListPicutureActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("平安银行(000001)", text(page, R.id.tv_stock_name));
        // The news tab is opened, then the wait needs exactly one news row in a laid-out list.
        page.findViewById(R.id.tab_shen_ma_new).performClick();
        Backend.waitFor(() -> page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ActualWarNewFragment && f.getView() != null)
                .map(f -> (ListView) f.getView().findViewById(R.id.lv_fill_overtation))
                .anyMatch(list -> rows(list) == 1 && list.getHeight() > 0));   // laid out in the tabs' pager below the chart
    }

    @Test
    public void aBuyShowsTheStockUnderPositionsWithTheCashReduced() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        ChaXunActivity query = Robolectric.buildActivity(ChaXunActivity.class, new Intent().putExtra("model", "0")).setup().get();
        query.findViewById(R.id.tv_lishi_weituo).performClick();
        ActualWarHistoryRecoredActivity history = next(query, ActualWarHistoryRecoredActivity.class);
        ListView orders = (ListView) history.findViewById(R.id.lv_history_recored);
        // before counts this user's stored orders, so the history list must first show all of
        // them.
        long before = Backend.server.table("entrusts").stream().filter(r -> "1".equals(r.get("userid"))).count();
        Backend.waitFor(() -> rows(orders) == before);
        assertTrue(orders.getHeight() > 0);
        // Tapping the start-date row shows a DatePickerDialog, which is kept in date and answered
        // only after the buy.
        history.findViewById(R.id.rl_start_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();

        ActualWarBuyInActivity buy = Robolectric.buildActivity(ActualWarBuyInActivity.class,
                new Intent().putExtra("code", "601318").putExtra("model", "0")).setup().get();
        waitForText(buy, R.id.tv_shen_ma_buy_in_name, "中国平安(601318)");
        waitForText(buy, R.id.tv_user_money, "200000.0");
        // Two lots are stored below as wtsl 200, that is 100 shares a lot, with cz "0", while the
        // sell tests look for cz "1".
        type(buy, R.id.edit_trade_num, "2");
        buy.findViewById(R.id.tv_shen_ma_buy_in_buy).performClick();
        Backend.waitFor(() -> rowOf("entrusts", "userid", "1", "zqdm", "sh601318", "wtsl", "200", "cz", "0", "bz", "0"));
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "委托成功".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));   // the buy's answer

        // the history screen, opened before the buy, asks again for the start date picked there
        date.updateDate(2016, 5, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the date opens a TimePickerDialog, the latest dialog at that point.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("2016-06-01 09:30", text(history, R.id.tv_history_recored_start_time));
        // With the new start time the list reloads and shows one more order than before, the buy;
        // the request log shows gpwtlb was sent with the picked time.
        Backend.waitFor(() -> rows(orders) == before + 1);
        assertTrue(Backend.server.requests("gpwtlb").stream().anyMatch(r -> "2016-06-01 09:30".equals(r.get("startTime"))));

        ChiCangActivity positions = Robolectric.buildActivity(ChiCangActivity.class,
                new Intent().putExtra("model", "0")).setup().get();
        // Available cash drops from the 200000.0 shown on the buy screen to 192700.00.
        waitForText(positions, R.id.tv_chicang_keyong, "192700.00");
        ListView rows = (ListView) positions.findViewById(R.id.chicang_listview);
        Backend.waitFor(() -> rows(rows) == 2);
        assertTrue(rows.getHeight() > 0);
        assertEquals(View.GONE, positions.findViewById(R.id.emptyImageView).getVisibility());
        // The new holding has 200 shares held (ccsl) and 0 sellable (kysl).
        assertTrue(rowOf("holdings", "userid", "1", "zqdm", "sh601318", "ccsl", "200", "kysl", "0"));

        ChaXunActivity todayQuery = Robolectric.buildActivity(ChaXunActivity.class, new Intent().putExtra("model", "0")).setup().get();
        todayQuery.findViewById(R.id.tv_dangricheng_weituo).performClick();   // today's orders: this buy, not the older one
        ActualWarHistoryRecoredActivity today = next(todayQuery, ActualWarHistoryRecoredActivity.class);
        ListView todayOrders = (ListView) today.findViewById(R.id.lv_history_recored);
        // Waits for at least one row, then asserts exactly one, so an extra order that arrives
        // with the first still fails the test.
        Backend.waitFor(() -> rows(todayOrders) >= 1);
        assertEquals(1, rows(todayOrders));
    }

    @Test
    public void buyingMoreThanTheCashAllowsOrNoLotsIsRefusedBeforeAnyRequest() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        ActualWarBuyInActivity buy = Robolectric.buildActivity(ActualWarBuyInActivity.class,
                new Intent().putExtra("code", "600519").putExtra("model", "0")).setup().get();
        // The screen shows how many lots the cash can buy, one here, and the cap below applies to
        // it.
        waitForText(buy, R.id.tv_trade_num, "剩余金币可购买1手");
        // Typing more lots than allowed toasts and clears the field before any order is sent.
        type(buy, R.id.edit_trade_num, "2");
        assertEquals("超出了最大限制!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(buy, R.id.edit_trade_num));
        // Zero passes the typing check, but the buy button refuses it with an alert.
        type(buy, R.id.edit_trade_num, "0");
        buy.findViewById(R.id.tv_shen_ma_buy_in_buy).performClick();
        assertEquals("购买数量不能为0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Neither refusal stored an order of this stock for this user.
        assertFalse(rowOf("entrusts", "userid", "1", "zqdm", "sh600519"));
    }

    @Test
    public void aBuyWithNoLotsTypedIsRefusedAndLeavesTheScreenFree() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        ActualWarBuyInActivity buy = Robolectric.buildActivity(ActualWarBuyInActivity.class,
                new Intent().putExtra("code", "601318").putExtra("model", "0")).setup().get();
        // The latest dialog right after setup is the screen's loading dialog; it is kept so its
        // closing can be awaited.
        Dialog loading = ShadowDialog.getLatestDialog();
        Backend.waitFor(() -> !loading.isShowing());   // closed once the holdings are in
        buy.findViewById(R.id.tv_shen_ma_buy_in_buy).performClick();
        toastIs("请输入委托数量");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // the order's progress dialog goes with the refusal
    }

    @Test
    public void sellingMoreThanTheSellableLotsIsRefused() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        ActualWarSellOutActivity sell = Robolectric.buildActivity(ActualWarSellOutActivity.class,
                new Intent().putExtra("code", "000001").putExtra("model", "0")).setup().get();
        // 5 sellable lots of 000001 are shown, so 6 goes over the cap.
        waitForText(sell, R.id.tv_trade_num, "剩余股票数量5手");
        type(sell, R.id.edit_trade_num, "6");
        assertEquals("超出了最大限制!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(sell, R.id.edit_trade_num));
        assertFalse(rowOf("entrusts", "userid", "1", "cz", "1"));
    }

    @Test
    public void aFractionOfALotIsNotTakenAsTheNumberToSell() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        ActualWarSellOutActivity sell = Robolectric.buildActivity(ActualWarSellOutActivity.class,
                new Intent().putExtra("code", "000001").putExtra("model", "0")).setup().get();
        waitForText(sell, R.id.tv_trade_num, "剩余股票数量5手");
        // A fractional value is not kept in the field, so the sell button finds no number and asks
        // for one.
        type(sell, R.id.edit_trade_num, "1.5");
        assertEquals("", text(sell, R.id.edit_trade_num));
        sell.findViewById(R.id.tv_shen_ma_buy_in_buy).performClick();
        toastIs("请选择卖出数量");
        assertFalse(rowOf("entrusts", "userid", "1", "cz", "1"));
    }

    @Test
    public void aCancelledOrderLeavesTheListAndGivesTheCashBack() {
        logIn("demo", "demo123");
        toastIs("登录成功");
        // The demo account stores as userid 3 and has one pending order in this list.
        MoNiChaoGuActivity orders = Robolectric.buildActivity(MoNiChaoGuActivity.class,
                new Intent().putExtra("model", "0")).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.monichaogu_listview);
        Backend.waitFor(() -> rows(list) == 1);
        assertTrue(list.getHeight() > 0);
        // a long press on the first row, which follows the pull-to-refresh header
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
        // Confirms the cancel in the dialog that the long press opens.
        clickOk();
        toastIs("撤销成功");
        // Cancelling removes the order row from the list, the stored order, and the holding of the
        // stock.
        assertEquals(0, rows(list));
        assertFalse(rowOf("entrusts", "userid", "3", "zqdm", "sh600519"));
        assertFalse(rowOf("holdings", "userid", "3", "zqdm", "sh600519"));
        Map<String, Object> account = Backend.server.table("accounts").stream()
                .filter(r -> "3".equals(r.get("userid"))).findFirst().get();
        // The account's cash ptsjb is back to 200000, stored as a string.
        assertEquals("200000", account.get("ptsjb"));
    }

    @Test
    public void theHallsWatchListShowsAStockAddedElsewhereAndDropsOneRemovedThere() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        // Index 2 opens the hall on its watch-list tab; the controller is kept so the hall can be
        // destroyed at the end.
        ActivityController<ActualWarActivity> hall = Robolectric.buildActivity(ActualWarActivity.class, new Intent().putExtra("index", 2)).setup();
        ListView watched = (ListView) hall.get().findViewById(R.id.lv_user_stocks);
        long before = Backend.server.table("zxg").stream().filter(r -> "1".equals(r.get("userid"))).count();
        // The list must first show every zxg row of this user.
        Backend.waitFor(() -> rows(watched) == before);
        ActualWarShenMaActivity page = Robolectric.buildActivity(ActualWarShenMaActivity.class,
                new Intent().putExtra("code", "600000")).setup().get();
        Backend.waitFor(() -> text(page, R.id.tv_stock_name).endsWith("(600000)"));   // the quote names its market
        page.findViewById(R.id.tv_shen_ma_join).performClick();
        // The add is confirmed in the server's table before the hall is revisited.
        Backend.waitFor(() -> rowOf("zxg", "userid", "1", "zqdm", "sh600000"));
        // back to the watch tab from its neighbour: the page's view stays, its lists load again
        hall.get().findViewById(R.id.tv_pack_tab).performClick();
        hall.get().findViewById(R.id.tv_userselect_tab).performClick();
        Backend.waitFor(() -> rows(watched) == before + 1);
        int at = 0;
        while (!"600000".equals(((UserSelectModel) watched.getAdapter().getItem(at)).stockCode)) at++;
        // A long click on a freshly rendered row view opens the delete confirmation, which clickOk
        // answers.
        watched.getAdapter().getView(at, null, watched).performLongClick();
        clickOk();
        Backend.waitFor(() -> !rowOf("zxg", "userid", "1", "zqdm", "sh600000"));
        Backend.waitFor(() -> rows(watched) == before);
        // Destroying the hall ends its screens within this test.
        hall.destroy();
    }

    @Test
    public void theHallsShareAndWatchListTabsListTheServersRows() throws Exception {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        // Index 4 opens the hall on its share tab, whose list must hold two posts from the server.
        ActivityController<ActualWarActivity> share = Robolectric.buildActivity(ActualWarActivity.class, new Intent().putExtra("index", 4)).setup();
        ListView posts = (ListView) share.get().findViewById(R.id.lv_actual_war_show_stock);
        Backend.waitFor(() -> rows(posts) == 2);
        assertTrue(posts.getHeight() > 0);
        posts.performItemClick(null, posts.getHeaderViewsCount(), 0);   // the newest post's page
        StudyNewActivity post = next(share.get(), StudyNewActivity.class);
        // The WebView's last URL is fetched with URL.openStream, and the body must contain the
        // post's text.
        try (InputStream in = new URL(shadowOf(post.webView).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("逢低分批买入，耐心持有。"));
        }
        // A second hall, opened on the watch tab, waits until its list has at least one row.
        ActivityController<ActualWarActivity> watch = Robolectric.buildActivity(ActualWarActivity.class, new Intent().putExtra("index", 2)).setup();
        Backend.waitFor(() -> rows((ListView) watch.get().findViewById(R.id.lv_user_stocks)) >= 1);
        assertTrue(watch.get().findViewById(R.id.lv_user_stocks).getHeight() > 0);
        ViewPager pages = (ViewPager) watch.get().findViewById(R.id.viewpager_actual_war);
        watch.get().findViewById(R.id.tv_share_tab).performClick();   // the pager drops the watch page once it has scrolled, then makes it anew
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        pages.computeScroll();   // as the frames a phone draws
        pages.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        // After the scroll settles, the watch page's views are gone, so findViewById returns null.
        assertEquals(null, watch.get().findViewById(R.id.lv_user_stocks));
        watch.get().findViewById(R.id.tv_userselect_tab).performClick();
        // Tapping the watch tab makes the page anew, and its list must fill again.
        Backend.waitFor(() -> rows((ListView) watch.get().findViewById(R.id.lv_user_stocks)) >= 1);
        // the hall's trade tab reloads on every later login (EventBus) and its toasts would race other tests' toasts
        share.destroy();
        watch.destroy();
    }
}
