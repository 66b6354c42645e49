/*
 * Exercises the points store, financial plans, recharge, points history, micro trading and plan
 * publishing against Backend.server's tables. Tests compare what each screen lists with table rows
 * and check that actions change the users, exchanges, orders and plans tables as expected. Helpers
 * chain the screens: next builds whatever activity the last one started, store opens the store and
 * waits for every good, and exchange walks a good through its page and a filled-in exchange form.
 * points and orders read a balance and an order count straight from the tables, so a test can
 * compare them before and after an action.
 */
package com.melmelin.gtl.ui.activity;

import static com.melmelin.gtl.ui.activity.AccountTest.logIn;
import static com.melmelin.gtl.ui.activity.AccountTest.toastIs;
import static com.melmelin.gtl.ui.activity.AccountTest.type;
import static com.melmelin.gtl.ui.activity.LiveTest.click;
import static com.melmelin.gtl.ui.activity.SimulatedTradingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.melmelin.gtl.Backend;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.models.InjifenModel;
import com.melmelin.gtl.ui.fragment.PlanShippingSpaceConditionFragment;
import com.melmelin.gtl.ui.fragment.PlanTradeDynamicFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.stream.IntStream;

/** Points store, financial plans, micro trading, points and recharge, publishing a plan. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /**
     * Runs before every test: calls Backend.server.port() and resets the global user id, so each
     * test logs in itself or runs with no user set.
     */
    @Before
    public void loggedOut() {
        Backend.server.port();
        UserGlobal.getInstance().setUserid("");
    }

    /**
     * Follows the last started intent: loads the class named by its component, builds that
     * activity with the same intent and runs it through setup, so any extras reach the new screen.
     */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A ClassNotFoundException is rethrown as AssertionError so that the test fails,
            // without every caller needing a throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Counts data rows only: a HeaderViewListAdapter is unwrapped so header and footer views are
     * not counted. It returns -1 while there is no adapter, which no expected count matches, so
     * waits keep waiting through loading.
     */
    private static int rows(AbsListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return adapter == null ? -1 : adapter.getCount();
    }

    /**
     * Reads the jifen balance of the user whose id matches, comparing both as strings; getAsLong
     * throws if no user has that id.
     */
    private static long points(String userid) {
        return Backend.server.table("users").stream().filter(u -> userid.equals(String.valueOf(u.get("id"))))
                .mapToLong(u -> Long.parseLong(String.valueOf(u.get("jifen")))).findFirst().getAsLong();
    }

    /**
     * Counts the rows of the named order table whose userid matches, comparing both as strings, so
     * it works for exchanges, orders and wcpOrders alike.
     */
    private static long orders(String table, String userid) {
        return Backend.server.table(table).stream().filter(o -> userid.equals(String.valueOf(o.get("userid")))).count();
    }

    /** The store's points page, as the home screen opens it, once the goods are listed. */
    private static MarketActivity store() {
        // Waits until the grid holds as many goods as the goods table, so store() returns only
        // once every good is listed.
        MarketActivity store = Robolectric.buildActivity(MarketActivity.class).setup().get();
        AbsListView grid = ((PullToRefreshGridView) store.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        Backend.waitFor(() -> rows(grid) == Backend.server.table("goods").size());
        return store;
    }

    /** Goods item -> its page -> exchange form, filled in and sent. */
    private static MarketGoodsChangeActivity exchange(int position) {
        MarketActivity store = store();
        AbsListView grid = ((PullToRefreshGridView) store.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        // The position is passed as both position and id; the click starts the goods page, which
        // next() then builds.
        grid.performItemClick(null, position, position);
        Activity goods = next(store);
        click(goods, R.id.tv_good_change);
        MarketGoodsChangeActivity change = (MarketGoodsChangeActivity) next(goods);
        // Every address field of the form is filled before posting, so the post is judged on the
        // points alone.
        type(change, R.id.tv_change_adress_name, "王小明");
        type(change, R.id.tv_change_adress_phone, "13800000001");
        type(change, R.id.tv_change_adress_mail, "100000");
        type(change, R.id.tv_change_adress_detail, "示例路2号");
        // Returns right after the post click, while the reply may still be pending, so callers
        // check the toast or the tables afterwards.
        click(change, R.id.tv_change_post);
        return change;
    }

    @Test
    public void storeListsTheServersGoods() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        AbsListView grid = ((PullToRefreshGridView) store().findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        // A height above zero shows the grid was laid out inside the activity, before the manual
        // measure and layout below.
        assertTrue(grid.getHeight() > 0);
        // The manual measure and layout make the grid create its first cell, which must show the
        // goodsName of the first goods row.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
        assertEquals(Backend.server.table("goods").get(0).get("goodsName"),
                ((TextView) grid.getChildAt(0).findViewById(R.id.tv_market_title)).getText().toString());
    }

    @Test
    public void exchangeTakesThePointsAndShowsTheOrderInTheHistory() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        // The test reads user 1's balance as the account that was just logged in.
        long before = points("1");
        MarketGoodsChangeActivity change = exchange(0);
        toastIs("兑换成功");
        // The expected balance is the old one minus the first good's goodsPrice, parsed from the
        // table's value as text.
        long price = Long.parseLong(String.valueOf(Backend.server.table("goods").get(0).get("goodsPrice")));
        assertEquals(before - price, points("1"));

        // After a successful exchange the form starts the order history, which must show one row
        // for each of user 1's exchanges.
        MarketHistoryOrderActivity history = (MarketHistoryOrderActivity) next(change);
        Backend.waitFor(() -> rows(history.listView) == orders("exchanges", "1"));
        // the points history lists the exchange
        UserIntegralActivity log = Robolectric.buildActivity(UserIntegralActivity.class).setup().get();
        // Looks through every item of the points log for a row whose sl is the price with a minus
        // sign in front; a price of 50, for example, must appear as "-50".
        Backend.waitFor(() -> log.listView.getAdapter() != null && IntStream.range(0, log.listView.getAdapter().getCount()).mapToObj(log.listView.getAdapter()::getItem)
                .anyMatch(o -> o instanceof InjifenModel.Rows && ("-" + price).equals(((InjifenModel.Rows) o).sl)));
    }

    @Test
    public void aSecondTapBeforeTheReplyExchangesOnce() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        long before = points("1");
        long exchanges = orders("exchanges", "1");
        MarketGoodsChangeActivity change = exchange(0);
        // A second tap on post right after the first, before the reply comes back; the tables must
        // still show only one exchange and one deduction.
        click(change, R.id.tv_change_post);
        toastIs("兑换成功");
        long settled = System.currentTimeMillis() + 1000;   // room for a second exchange to land, were one sent
        Backend.waitFor(() -> System.currentTimeMillis() > settled);
        long price = Long.parseLong(String.valueOf(Backend.server.table("goods").get(0).get("goodsPrice")));
        assertEquals(before - price, points("1"));
        // Exactly one new exchange row, not two.
        assertEquals(exchanges + 1, orders("exchanges", "1"));
    }

    @Test
    public void aGoodsPageOpensWhenItsDescriptionLinksNoPicture() {
        // The goods are handed in as a string array; its description holds a link but no image
        // tag, and the page must still open with the title taken from the first element.
        String[] goods = {"GTL笔记本", "50", "30", "<p>详情见 http://127.0.0.1/goods/1</p>", "", "", "1"};
        MarketGoodsTitleActivity page = Robolectric.buildActivity(MarketGoodsTitleActivity.class,
                new Intent().putExtra("maketInfo", goods)).setup().get();
        assertEquals("GTL笔记本", text(page, R.id.tv_good_title));
    }

    @Test
    public void tooFewPointsAreRefusedAndKept() {
        // This account is taken as user 3, and its balance must be too low for the third good, at
        // grid position 2.
        logIn("demo", "demo123");
        toastIs("登录成功");
        long before = points("3");
        long exchanges = orders("exchanges", "3");
        exchange(2);
        toastIs("积分不够");
        // A refused exchange leaves both the balance and the number of exchange rows unchanged.
        assertEquals(before, points("3"));
        assertEquals(exchanges, orders("exchanges", "3"));
    }

    @Test
    public void supermarketTabsAreTheServersTypesAndAnItemOpensItsDetail() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        Market1Activity market = Robolectric.buildActivity(Market1Activity.class).setup().get();
        // The pager's adapter is set once the goods types have loaded; the title of page 1 is then
        // checked against a fixed type.
        Backend.waitFor(() -> market.viewPager.getAdapter() != null);
        assertEquals("生活", market.viewPager.getAdapter().getPageTitle(1));
        // Page 0 is reached through FragmentPagerItemAdapter.getPage, and its grid must hold
        // exactly the goods whose goodType matches that tab.
        AbsListView first = ((PullToRefreshGridView) ((FragmentPagerItemAdapter) market.viewPager.getAdapter()).getPage(0).getView()
                .findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        Backend.waitFor(() -> rows(first) == Backend.server.table("goods").stream().filter(g -> "文具".equals(g.get("goodType"))).count());
        // Switching to page 1 before reading it, so that its fragment has a view and loads its own
        // goods.
        market.viewPager.setCurrentItem(1);
        View page = ((FragmentPagerItemAdapter) market.viewPager.getAdapter()).getPage(1).getView();
        AbsListView grid = ((PullToRefreshGridView) page.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        Backend.waitFor(() -> rows(grid) == Backend.server.table("goods").stream().filter(g -> "生活".equals(g.get("goodType"))).count());
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
        // The first cell opens a detail screen, which then starts the goods page by itself.
        // peekNextStartedActivity leaves that intent in place for next(detail) to take.
        grid.getChildAt(0).performClick();
        Activity detail = next(market);
        Backend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity goods = next(detail);
        assertEquals("保温杯", text(goods, R.id.tv_good_title));
        click(goods, R.id.tv_good_change);
        assertEquals(MarketGoodsChangeActivity.class, next(goods).getClass());
    }

    @Test
    public void planShowsItsThreeTabsFromTheServer() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        PlanFinancialActivity plans = Robolectric.buildActivity(PlanFinancialActivity.class).setup().get();
        // an ordinary user may not publish
        assertEquals(View.GONE, plans.findViewById(R.id.tv_publish_product_btn).getVisibility());
        // The plans list must hold one row for each row of the plans table.
        Backend.waitFor(() -> rows(plans.listView) == Backend.server.table("plans").size());
        assertTrue(plans.listView.getHeight() > 0);
        plans.listView.performItemClick(null, 1, 0);
        PlanGrowthJinGuActivity plan = (PlanGrowthJinGuActivity) next(plans);
        Backend.waitFor(() -> "稳健成长计划".equals(text(plan, R.id.tv_introduce_title)));
        assertEquals("李老师", text(plan, R.id.tv_plan_introduce_name));

        // Each tab click must leave that tab marked as selected.
        click(plan, R.id.tab_trade_dynamic);
        assertTrue(plan.findViewById(R.id.tab_trade_dynamic).isSelected());
        click(plan, R.id.tab_shipping_space_condition);
        assertTrue(plan.findViewById(R.id.tab_shipping_space_condition).isSelected());
        // Checks every fragment the plan screen added: the trade dynamic page must show its empty
        // view, and the shipping space page must list 15 rows.
        for (Fragment f : plan.getSupportFragmentManager().getFragments()) {
            AbsListView list = (AbsListView) f.getView().findViewById(R.id.lv_plan_trade_dynamic);
            if (f instanceof PlanTradeDynamicFragment) {
                assertEquals(View.VISIBLE, f.getView().findViewById(R.id.tv_plan_trade_dynamic_empty).getVisibility());
            }
            if (f instanceof PlanShippingSpaceConditionFragment) assertEquals(15, rows(list));
        }
    }

    @Test
    public void rechargeEndsUnpaidAndThePointsStay() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        long before = points("1");
        long count = orders("orders", "1");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        type(pay, R.id.recharge_money, "50");
        // The pay button must create one new order for the user before any payment happens.
        pay.findViewById(R.id.tv_buy_next_yinlian).performClick();
        Backend.waitFor(() -> orders("orders", "1") == count + 1);
        // reduce((a, b) -> b) keeps the last of user 1's orders, which is taken as the one just
        // created.
        String orderId = String.valueOf(Backend.server.table("orders").stream()
                .filter(o -> "1".equals(String.valueOf(o.get("userid")))).reduce((a, b) -> b).get().get("orderId"));

        // IntegraMakeSure is built directly, with the order id as both orderNo and chId; it must
        // report UNPAID and leave the points as they were.
        IntegraMakeSure sure = Robolectric.buildActivity(IntegraMakeSure.class,
                new Intent().putExtra("orderNo", orderId).putExtra("chId", orderId)).setup().get();
        Backend.waitFor(() -> text(sure, R.id.info).contains("errorCode:UNPAID"));
        // Nothing may be started from the pay screen while the order stays unpaid.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(before, points("1"));
    }

    @Test
    public void pointsHistoryShowsTheBalanceAndLeavesOutZeroRows() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        UserIntegralActivity history = Robolectric.buildActivity(UserIntegralActivity.class).setup().get();
        // rows >= 0 only means an adapter is set, even an empty one, since rows returns -1 while
        // there is none.
        Backend.waitFor(() -> rows(history.listView) >= 0);
        assertEquals(String.valueOf(points("1")), text(history, R.id.tv_jifen));
        // The list must leave out the log rows whose sl is the string "0".
        assertEquals(Backend.server.table("jifenLog").stream()
                .filter(r -> "1".equals(r.get("userid")) && !"0".equals(r.get("sl"))).count(), rows(history.listView));
        // a balance the server refuses still lets the list load and the wait end
        UserGlobal.getInstance().setUserid("99");
        // Only the dismissal of the latest dialog is checked here, not the list's contents.
        Robolectric.buildActivity(UserIntegralActivity.class).setup();
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void microTradingPackageOpensItsBuyScreenAndMyTradesAreTheUsers() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        ChooseMoneyActivity packages = Robolectric.buildActivity(ChooseMoneyActivity.class).setup().get();
        // Waits until there is one row for each wcpPackages row.
        Backend.waitFor(() -> rows(packages.listView) == Backend.server.table("wcpPackages").size());
        assertTrue(packages.listView.getHeight() > 0);
        // The second package opens the buy screen, whose title and fee text are checked against
        // fixed strings.
        packages.listView.performItemClick(null, 1, 0);
        ChooseMoneyBuyActivity buy = (ChooseMoneyBuyActivity) next(packages);
        assertEquals("沪深A股", buy.tvBuyTitle.getText().toString());
        assertEquals("账户管理费1元/每天按天收取", buy.tvSQFY.getText().toString());
        click(buy, R.id.ib_buy_agreem);
        assertTrue(((CheckBox) buy.findViewById(R.id.ib_buy_agreem)).isChecked());   // the tick shows what the code holds
        // Pressing next with no margin chosen shows the empty-margin toast and starts nothing.
        click(buy, R.id.bt_buy_next);
        toastIs("风险保证金不能为空");
        assertNull(shadowOf(buy).getNextStartedActivity());
        // Each chooser opens a popup list; picking item 0 in it fills the money field or the start
        // time field, both of which next needs.
        for (int chooser : new int[]{R.id.tv_buy_money, R.id.tv_spiner_buy_start_time}) {
            click(buy, chooser);
            ((AbsListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.lv_spiner)).performItemClick(null, 0, 0);
        }
        click(buy, R.id.bt_buy_next);
        ChooseMoneyJieSuanActivity settlement = (ChooseMoneyJieSuanActivity) next(buy);
        // The two values that JingJie and PingCang must show for the first money choice.
        assertEquals("1800", settlement.JingJie.getText().toString());
        assertEquals("1600", settlement.PingCang.getText().toString());

        // The packages screen is still alive, so its help and my-trades links can be clicked after
        // the buy flow.
        click(packages, R.id.tv_my_help);
        assertTrue(next(packages) instanceof ChooseMoneyHelpActivity);
        click(packages, R.id.tv_my_shipan);
        ChooseMoneyMyShipanActivity mine = (ChooseMoneyMyShipanActivity) next(packages);
        AbsListView list = (AbsListView) mine.findViewById(R.id.lv_shipan_log);
        // My trades must list one row for each of user 1's wcpOrders rows.
        Backend.waitFor(() -> rows(list) == orders("wcpOrders", "1"));
        assertTrue(list.getHeight() > 0);
    }

    @Test
    public void productWithAnEmptyNameIsRefusedBeforeAnyRequestThenPublished() throws Exception {
        // This account, unlike the one in the plan test, is expected to see the publish button and
        // may tap it.
        logIn("13800000002", "123456");
        toastIs("登录成功");
        PlanFinancialActivity plans = Robolectric.buildActivity(PlanFinancialActivity.class).setup().get();
        click(plans, R.id.tv_publish_product_btn);
        Activity publish = next(plans);
        // The plan count is taken before the first tap, to show that the tap with an empty name
        // sent nothing.
        int count = Backend.server.table("plans").size();
        type(publish, R.id.edit_publish_content, "稳健操作");
        click(publish, R.id.btn_pulish);
        toastIs("理财计划名称为空");
        assertEquals(count, Backend.server.table("plans").size());

        type(publish, R.id.edit_publish_title, "价值投资计划");
        // The three money fields get 10 each, and the two dates are set straight on their text
        // views instead of through a picker.
        for (int id : new int[]{R.id.tv_pay_money, R.id.tv_yield, R.id.tv_loss_limit}) type(publish, id, "10");
        ((TextView) publish.findViewById(R.id.tv_first_date)).setText("2016-7-1");
        ((TextView) publish.findViewById(R.id.tv_last_date)).setText("2016-9-1");
        // two photos from the picker: both are uploaded and named in the plan
        click(publish, R.id.chosse_pic_button);
        // Two one-byte files written to the cache are returned as the picked photos, by path,
        // under SELECTED_PHOTOS.
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File photo = new File(publish.getCacheDir(), name);
            Files.write(photo.toPath(), new byte[]{1});
            photos.add(photo.getPath());
        }
        // receiveResult delivers the result to the request that the photo button started, as if
        // the picker had returned it.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        click(publish, R.id.btn_pulish);
        toastIs("发布跟投任务成功");
        // The stored plan must carry the title, userId 2 and an images value with two
        // comma-separated entries.
        assertTrue(Backend.server.table("plans").stream()
                .anyMatch(p -> "价值投资计划".equals(p.get("jhbt")) && "2".equals(p.get("userId"))
                        && String.valueOf(p.get("images")).split(",").length == 2));
        // the new plan opens with its adviser's name
        PlanFinancialActivity again = Robolectric.buildActivity(PlanFinancialActivity.class).setup().get();
        Backend.waitFor(() -> rows(again.listView) == Backend.server.table("plans").size());
        // Clicks at the position equal to the table size, which the test uses to reach the newly
        // added plan.
        again.listView.performItemClick(null, Backend.server.table("plans").size(), 0);
        PlanGrowthJinGuActivity plan = (PlanGrowthJinGuActivity) next(again);
        Backend.waitFor(() -> "价值投资计划".equals(text(plan, R.id.tv_introduce_title)));
        assertEquals("李老师", text(plan, R.id.tv_plan_introduce_name));
    }
}
