/*
 * Robolectric tests drive the trading-hall screens of the simulated-trading game against the test
 * backend reached through Backend. Each test builds an activity, logs in through logIn when it
 * needs a user, and waits with Backend.waitFor until asynchronous loads fill the lists. It then
 * clicks rows or buttons and takes the activity each click started through next. Assertions cover
 * the visible texts, the list layout, and, through rowOf, the rows the server stored. The user id
 * in UserGlobal is the shared state: it is blanked before every test and again between the two
 * logins of the tips test.
 */
package com.melmelin.gtl.ui.activity;

import static com.melmelin.gtl.ui.activity.AccountTest.logIn;
import static com.melmelin.gtl.ui.activity.AccountTest.toastIs;
import static com.melmelin.gtl.ui.activity.AccountTest.type;
import static com.melmelin.gtl.ui.activity.LiveTest.next;
import static com.melmelin.gtl.ui.activity.SimulatedTradingTest.rowOf;
import static com.melmelin.gtl.ui.activity.SimulatedTradingTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melmelin.gtl.Backend;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.ui.fragment.NbExpertArticleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Simulated trading part 2: the trading hall's tabs, matches, hot comments. */
@RunWith(RobolectricTestRunner.class)
public class TradingHallTest {

    /**
     * Each test starts logged out. port() is called only for its side effect, because its result
     * is dropped; the blank user id then keeps a session from an earlier test out of this one.
     */
    @Before
    public void loggedOut() {
        Backend.server.port();
        UserGlobal.getInstance().setUserid("");
    }

    /** The match list, then its first match (open for sign-up). */
    static BisaiBaomingActivity openFirstMatch() {
        BiSaiActivity list = Robolectric.buildActivity(BiSaiActivity.class).setup().get();
        ListView matches = (ListView) list.findViewById(R.id.lv_fill_overtation);
        // The list fills asynchronously, so the wait polls until both of the server's matches are
        // rows; a fixed pause could race the load.
        Backend.waitFor(() -> rows(matches) == 2);
        // A height above zero shows the list was really laid out, not only filled while hidden.
        assertTrue(matches.getHeight() > 0);
        // Asking at position getHeaderViewsCount() skips any header rows the ListView adds, so
        // this is the first match itself; with no headers it is position 0.
        matches.getAdapter().getView(matches.getHeaderViewsCount(), null, matches).performClick();
        return next(list, BisaiBaomingActivity.class);
    }

    @Test
    public void theHallsRankingRedPacketAndTradeTabsListTheServersRows() {
        logIn("demo", "demo123");
        toastIs("登录成功");
        // The "index" extra picks the hall's tab: 0 ranking here, 1 red packet and 3 trade further
        // down.
        ActivityController<ActualWarActivity> ranking = Robolectric.buildActivity(ActualWarActivity.class, new Intent().putExtra("index", 0)).setup();
        ExpandableListView matches = (ExpandableListView) ranking.get().findViewById(R.id.expandablelist);
        // The adapter is null until the data arrives, so the null check must come before counting
        // the two match groups.
        Backend.waitFor(() -> matches.getExpandableListAdapter() != null && matches.getExpandableListAdapter().getGroupCount() == 2);
        assertTrue(matches.getHeight() > 0);
        // the first match's players, in the server's order
        View players = matches.getExpandableListAdapter().getChildView(0, 0, true, null, matches);
        ListView first = (ListView) players.findViewById(R.id.listview_scroll);
        assertEquals(2, first.getAdapter().getCount());
        // Player rows are read at 0 with no header offset; the nested list's adapter is used as it
        // stands.
        assertEquals("李老师", ((TextView) first.getAdapter().getView(0, null, first).findViewById(R.id.ranking_item_tv_thorwname_name)).getText().toString());
        assertEquals("1.25%", ((TextView) first.getAdapter().getView(0, null, first).findViewById(R.id.ranking_item_earnings)).getText().toString());
        players.findViewById(R.id.one_match_ranking4).performClick();   // the total returns
        // The earnings text changes from 1.25% to 12.8% only after a new load, so a fresh row view
        // is built and polled each time rather than read once.
        Backend.waitFor(() -> "12.8%".equals(((TextView) first.getAdapter().getView(0, null, first).findViewById(R.id.ranking_item_earnings)).getText().toString()));
        // a player's page: his show-off posts under 文章
        first.getAdapter().getView(0, null, first).performClick();
        // Clicking the player's row opens his expert page, whose article tab holds his posts.
        NbExpertContentActivity expert = next(ranking.get(), NbExpertContentActivity.class);
        expert.findViewById(R.id.throwname_game_article).performClick();
        // The article fragment and its view appear only after the tab click takes effect. The
        // stream therefore checks the type, then a non-null view, then one row, in that order, so
        // nothing is dereferenced early.
        Backend.waitFor(() -> expert.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NbExpertArticleFragment && f.getView() != null
                && rows((ListView) f.getView().findViewById(R.id.xlistview)) == 1));
        ActivityController<ActualWarActivity> pack = Robolectric.buildActivity(ActualWarActivity.class, new Intent().putExtra("index", 1)).setup();
        // the Asia-Pacific indexes
        Backend.waitFor(() -> rows((ListView) pack.get().findViewById(R.id.hangqing_lv)) == 2);
        assertTrue(pack.get().findViewById(R.id.hangqing_lv).getHeight() > 0);
        // the trade tab shows the account of the match demo signed up for
        ActivityController<ActualWarActivity> trade = Robolectric.buildActivity(ActualWarActivity.class, new Intent().putExtra("index", 3)).setup();
        // The trade tab loads demo's match account; "30" is the rank the server returns for it.
        Backend.waitFor(() -> "30".equals(((TextView) trade.get().findViewById(R.id.tv_rank)).getText().toString()));
        // Destroying all three controllers ends the activities this test built.
        ranking.destroy();
        pack.destroy();
        trade.destroy();
    }

    @Test
    public void theTradeTabsAccountPanelOpensTheUsersSeasonReturns() {
        // A second seeded user, whose account panel leads to one season of returns.
        logIn("13800000001", "123456");
        toastIs("登录成功");
        ActivityController<ActualWarActivity> trade = Robolectric.buildActivity(ActualWarActivity.class, new Intent().putExtra("index", 3)).setup();
        trade.get().findViewById(R.id.rl_trade_content).performClick();
        ActualWarRankContentActivity returns = next(trade.get(), ActualWarRankContentActivity.class);
        ListView seasons = (ListView) returns.findViewById(R.id.xlist_view_game_content);
        Backend.waitFor(() -> rows(seasons) == 1);
        // The money line's bottom must sit at or above the list's top, so the account panel shows
        // above the season rows.
        assertTrue(seasons.getHeight() > 0 && returns.findViewById(R.id.tv_game_money).getBottom() <= seasons.getTop());   // the account above its seasons
        // The header offset is needed here because the season list's first data row follows its
        // headers.
        assertEquals("2016春季赛", ((TextView) seasons.getAdapter().getView(seasons.getHeaderViewsCount(), null, seasons).findViewById(R.id.tv_bisai)).getText().toString());
        trade.destroy();
    }

    @Test
    public void signingUpForAMatchNeedsAContactIsStoredAndShown() {
        // User 13800000006 is stored with id 6, the id the rowOf checks below look for.
        logIn("13800000006", "123456");
        toastIs("登录成功");
        BisaiBaomingActivity signUp = openFirstMatch();
        signUp.findViewById(R.id.bisaibaoming_to_join).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        // Confirming with an empty contact must be refused, and the next check proves no sign-up
        // row was written.
        contact.findViewById(R.id.tv_ensure).performClick();
        toastIs("请输入您的联系方式");
        // rowOf takes a table name and then column/value pairs, and reports whether such a row
        // exists.
        assertFalse(rowOf("signups", "userid", "6"));
        ((EditText) contact.findViewById(R.id.edit_mail)).setText("zhao@example.com");
        contact.findViewById(R.id.tv_ensure).performClick();
        toastIs("提交成功");
        // The submit answers asynchronously; peek leaves the started intent in place, so next can
        // still take it.
        Backend.waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        next(signUp, ActualWarGoldPaySucceseActivity.class);
        toastIs("报名成功");
        // The sign-up ties user 6 to match 1, and the contact given is saved as the user's mail.
        assertTrue(rowOf("signups", "userid", "6", "mnSjZdId", "1"));
        assertTrue(rowOf("users", "id", "6", "yhyx", "zhao@example.com"));
        // Rebuilding the page with the same intent proves the signed-up state comes from the
        // server: join is hidden and exit is shown.
        BisaiBaomingActivity again = Robolectric.buildActivity(BisaiBaomingActivity.class, signUp.getIntent()).setup().get();
        Backend.waitFor(() -> again.findViewById(R.id.bisaibaoming_to_join).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.bisaibaoming_to_exit).getVisibility());
    }

    @Test
    public void aMatchsSeasonRankingListsItsPlayersInTheServersOrder() {
        // No login here, so the season ranking must also load for a logged-out visitor.
        BisaiBaomingActivity match = openFirstMatch();
        match.findViewById(R.id.bisaibaoming_to_look_ranking).performClick();
        ActualWarRateActivity rate = next(match, ActualWarRateActivity.class);
        ListView players = (ListView) rate.findViewById(R.id.lv_listview_data);
        Backend.waitFor(() -> rows(players) == 2);
        assertTrue(players.getHeight() > 0);
        // With rows present, the empty-state image stays hidden.
        assertEquals(View.GONE, rate.findViewById(R.id.img_emptyview).getVisibility());
        assertEquals("李老师", ((TextView) players.getAdapter().getView(0, null, players).findViewById(R.id.ranking_item_tv_thorwname_name)).getText().toString());
        assertEquals("样例投资", ((TextView) players.getAdapter().getView(1, null, players).findViewById(R.id.ranking_item_tv_thorwname_name)).getText().toString());
    }

    /** Opens the adviser's 锦囊 tab and waits for its two tips. */
    private static ListView tipsOf(ThrowNameActivity adviser) {
        adviser.findViewById(R.id.throwname_game_jiangu).performClick();
        // Idling the main looper lets the tab click switch the pager and create the page's view
        // before getItem(1).getView() is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) adviser.findViewById(R.id.throwname_game_content);
        // Page 1 of the pager is the tips list.
        ListView tips = (ListView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.lv_fill_overtation);
        Backend.waitFor(() -> rows(tips) == 2);
        return tips;
    }

    @Test
    public void aPaidTipStaysBehindItsPointsCheckAFreeOneOpens() {
        logIn("13800000001", "123456");   // 200 points
        toastIs("登录成功");
        ThrowNameActivity adviser = Robolectric.buildActivity(ThrowNameActivity.class, new Intent().putExtra("tgid", "2")).setup().get();
        ListView tips = tipsOf(adviser);
        assertTrue(tips.getHeight() > 0);
        // the newest, priced 500 points
        tips.getAdapter().getView(tips.getHeaderViewsCount(), null, tips).performClick();
        toastIs("积分不足，请充值");
        // A refused tip opens no screen at all.
        assertEquals(null, shadowOf(adviser).getNextStartedActivity());
        // The second tip is free, so it opens with no points check.
        tips.getAdapter().getView(tips.getHeaderViewsCount() + 1, null, tips).performClick();
        Intent free = next(adviser, CommentPaperActivity.class).getIntent();
        assertEquals("新手锦囊", free.getStringExtra("title"));
        assertEquals("2", free.getStringExtra("tgid"));   // a reward given there goes to this adviser

        // Blanking the id first makes the second login start from a logged-out state.
        UserGlobal.getInstance().setUserid("");
        logIn("13800000005", "123456");   // 900 points: the paid tip, once confirmed, costs 500 and opens
        toastIs("登录成功");
        // a screen left before the points check answers asks nothing and doesn't crash
        ActivityController<ThrowNameActivity> left = Robolectric.buildActivity(ThrowNameActivity.class, new Intent().putExtra("tgid", "2")).setup();
        ListView leftTips = tipsOf(left.get());
        // The count of jfcx requests is taken before the click, so the wait below can see the new
        // points request arrive.
        int asked = Backend.server.requests("jfcx").size();
        leftTips.getAdapter().getView(leftTips.getHeaderViewsCount(), null, leftTips).performClick();
        // The screen is torn down while the request is still pending; the test passes only if the
        // late answer raises nothing.
        left.pause().stop().destroy();
        // This waits until the server has seen the request, so the reply has a chance to land on
        // the destroyed screen before the test moves on.
        Backend.waitFor(() -> Backend.server.requests("jfcx").size() > asked);
        ThrowNameActivity again = Robolectric.buildActivity(ThrowNameActivity.class, new Intent().putExtra("tgid", "2")).setup().get();
        ListView paid = tipsOf(again);
        paid.getAdapter().getView(paid.getHeaderViewsCount(), null, paid).performClick();
        // With enough points, a confirm dialog asks before spending, and the wait holds until it
        // is showing.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("下周仓位锦囊", next(again, CommentPaperActivity.class).getIntent().getStringExtra("title"));
        // 900 points minus the 500 price leaves 400 stored for user 5.
        assertTrue(rowOf("users", "id", "5", "jifen", "400"));
    }

    @Test
    public void anIndexOfTheRedPacketTabOpensItsQuote() {
        ActivityController<ActualWarActivity> pack = Robolectric.buildActivity(ActualWarActivity.class, new Intent().putExtra("index", 1)).setup();
        ListView indexes = (ListView) pack.get().findViewById(R.id.hangqing_lv);
        Backend.waitFor(() -> rows(indexes) == 2);
        // The header offset picks the first index row, which opens its quote page.
        indexes.getAdapter().getView(indexes.getHeaderViewsCount(), null, indexes).performClick();
        ActualWarIndexActivity index = next(pack.get(), ActualWarIndexActivity.class);
        // The quote loads asynchronously; the previous close can be checked only after the current
        // value is shown.
        Backend.waitFor(() -> "2938.68".equals(((TextView) index.findViewById(R.id.tv_actual_war_index_now_money)).getText().toString()));
        assertEquals("2925.48", ((TextView) index.findViewById(R.id.tv_actual_war_index_yesterday_nummber)).getText().toString());
        index.findViewById(R.id.iv_day_pic).performClick();   // its chart opens as a picture
        // The picture viewer receives the chart's address in a "urls" array, and its first entry
        // must end with the minute-chart path for the index.
        assertTrue(shadowOf(index).getNextStartedActivity().getStringArrayExtra("urls")[0].endsWith("/img/k/min/sh000001.png"));
        pack.destroy();
    }

    @Test
    public void aPostedHotCommentIsListed() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        ActualWarHotCommentActivity hot = Robolectric.buildActivity(ActualWarHotCommentActivity.class,
                new Intent().putExtra("code", "sh600519")).setup().get();
        type(hot, R.id.gppl_content, "茅台还能涨");
        hot.findViewById(R.id.gppl_ok).performClick();
        // Idling runs the work the click posted, so the success toast exists before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        toastIs("发布成功");
        ListView comments = (ListView) hot.findViewById(R.id.gppl_lv);
        // At least one row is accepted because other comments may exist; the new one must be
        // listed first.
        Backend.waitFor(() -> rows(comments) >= 1
                && "茅台还能涨".equals(((TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.gppl_content)).getText().toString()));
        assertTrue(comments.getHeight() > 0);
        // The comment is stored under the stock code as wzid, with the poster's user id.
        assertTrue(rowOf("comments", "wzid", "sh600519", "userid", "1", "content", "茅台还能涨"));
    }
}
