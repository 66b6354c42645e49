/*
 * Drives the live-room screens under Robolectric against the Backend test server, and checks both
 * what the screens show and what lands in the server's tables. Each test logs in through
 * AccountTest helpers when it needs a user, builds activities directly, and follows started
 * intents with next(). Lists fill asynchronously, so tests wait on Backend.waitFor before reading
 * rows, and most list screens put one header row ahead of the data. The user id is cleared before
 * each test. Server tables carry changes from earlier steps, so counts are read from them rather
 * than fixed.
 */
package com.melmelin.gtl.ui.activity;

import static com.melmelin.gtl.ui.activity.AccountTest.logIn;
import static com.melmelin.gtl.ui.activity.AccountTest.toastIs;
import static com.melmelin.gtl.ui.activity.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melmelin.gtl.Backend;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.hyphenate.chat.EMClient;

/** Live rooms: anchors, gallery, gifts, today's view, questions and appointments, from their screens. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Before
    public void loggedOut() {
        Backend.server.port();
        // With an empty user id every test begins logged out; tests that need an account call
        // logIn themselves.
        UserGlobal.getInstance().setUserid("");
    }

    /** Opens the screen that `from` just started, with the intent it started it with. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each start can be
        // followed once. Tests that only wait for a start use peekNextStartedActivity, which
        // leaves the intent in place.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing class names makes a wrong screen fail here, before anything is built from the
        // intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume with the very intent it was
        // started with, so its extras reach it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static ListAdapter loaded(Activity activity, int listId, int rows) {
        ListView list = (ListView) activity.findViewById(listId);
        // Only data rows are counted. For example, a list with one header, no footer and rows = 1
        // is ready when the adapter count is 2, which is why callers then read getView(1, ...).
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount() == rows);
        return list.getAdapter();
    }

    /** Row i of a loaded list (after its header rows). */
    static View row(ListView list, int i) {
        // A negative i reaches back into the headers: with one header, row(list, -1) is the header
        // view itself.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs what the click posted, so toasts, dialogs and started
        // intents exist before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the newest alert dialog, then idles so the dialog's action
     * has run.
     */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anchorPageShowsTheServersAnchorAndFans() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        LivePopularActivity popular = Robolectric.buildActivity(LivePopularActivity.class).setup().get();
        ListView hosts = (ListView) popular.findViewById(R.id.lv_live_popular_host);
        // One data row is expected, so index 1 in the adapter is the first anchor, just after the
        // header.
        ListAdapter rows = loaded(popular, R.id.lv_live_popular_host, 1);
        assertTrue(hosts.getHeight() > 0);
        View row = rows.getView(1, null, hosts);
        assertEquals("加关注", text(row, R.id.tv_live_item_attention));
        row.performClick();
        LiveAnchorDetailActivity anchor = next(popular, LiveAnchorDetailActivity.class);
        assertEquals("李老师直播间的直播间", anchor.mTitleView.getText().toString());
        // reduce((a, b) -> b) keeps the last matching row, so the expected today view comes from
        // the newest stored chat room of host "1".
        Object point = Backend.server.table("chatRooms").stream().filter(r -> "1".equals(r.get("hostId")))
                .reduce((a, b) -> b).get().get("todayPoint");
        // getRootView searches the whole window, because the today-view label is not a row of the
        // fans list.
        assertEquals(point, text(anchor.findViewById(R.id.lv_live_anchor).getRootView(), R.id.tv_anchor_today_view));
        ListView fans = (ListView) anchor.findViewById(R.id.lv_live_anchor);
        loaded(anchor, R.id.lv_live_anchor, 2);
        assertTrue(fans.getHeight() > 0);
        assertEquals("演示用户", text(row(fans, 0), R.id.tv_anchor_fans_name));
        // row(fans, -1) is the list's header, where the gift count appears.
        assertEquals("2份礼物", text(row(fans, -1), R.id.tv_anchor_gift_num));
    }

    @Test
    public void followingAnAnchorIsShownAndUndone() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        LivePopularActivity popular = Robolectric.buildActivity(LivePopularActivity.class).setup().get();
        ListView hosts = (ListView) popular.findViewById(R.id.lv_live_popular_host);
        // The follower count is read before following, so the check below works whatever the table
        // held.
        String before = text(loaded(popular, R.id.lv_live_popular_host, 1).getView(1, null, hosts), R.id.tv_live_item_attention_num);
        loaded(popular, R.id.lv_live_popular_host, 1).getView(1, null, hosts).findViewById(R.id.tv_live_item_attention).performClick();
        toastIs("关注成功");
        // A fresh screen reloads the host list from the server, so the label below reflects stored
        // state rather than the tapped row's local change.
        popular = Robolectric.buildActivity(LivePopularActivity.class).setup().get();
        View row = loaded(popular, R.id.lv_live_popular_host, 1).getView(1, null, hosts);
        assertEquals("已关注", text(row, R.id.tv_live_item_attention));
        // Example: "12人关注" before gives 12 + 1 and the expected label "13人关注".
        assertEquals((Integer.parseInt(before.replace("人关注", "")) + 1) + "人关注", text(row, R.id.tv_live_item_attention_num));
        row.findViewById(R.id.tv_live_item_attention).performClick();
        toastIs("取消关注成功");
        // After undoing, no follow row may remain for user "1".
        assertTrue(Backend.server.table("hostCares").stream().noneMatch(c -> "1".equals(c.get("userId"))));
    }

    @Test
    public void aHostTappedWhileTheListRefreshesOpensTheirQuestions() {
        LiveAskTalentActivity talents = Robolectric.buildActivity(LiveAskTalentActivity.class).setup().get();
        ListView hosts = (ListView) talents.findViewById(R.id.lv_ask_talent);
        loaded(talents, R.id.lv_ask_talent, 1);
        // onRefresh starts a new request for the list. The tap below comes while the adapter still
        // holds the earlier rows.
        talents.onRefresh();
        hosts.performItemClick(null, 1, 1);   // the row still shown, before the reply
        // The question screen must receive the host id of the row that was tapped, so the refresh
        // in flight must not have emptied the rows it reads.
        assertEquals("1", next(talents, LiveLikeAskActivity.class).getIntent().getStringExtra("hostId"));
    }

    @Test
    public void publishedGalleryPostAppearsAfterTheRefreshEvent() {
        logIn("13800000002", "123456");
        toastIs("登录成功");
        LiveAnchorGalleryActivity gallery = Robolectric.buildActivity(LiveAnchorGalleryActivity.class, new Intent()
                .putExtra("hostId", "1").putExtra("userType", "host").putExtra("isHost", true)).setup().get();
        // The gallery is expected to list every stored chest box, so its row count is taken from
        // the table.
        int before = Backend.server.table("chestBoxes").size();
        loaded(gallery, R.id.lv_anchor_gallery, before);
        assertTrue(gallery.findViewById(R.id.lv_anchor_gallery).getHeight() > 0);
        // The action bar's next button opens the publish screen.
        click(gallery, R.id.base_action_bar_next);
        LivePublishGalleryActivity publish = next(gallery, LivePublishGalleryActivity.class);
        View chooser = publish.findViewById(R.id.tv_buy_money);
        // The type chooser gets its listener asynchronously; tapping before that would open no
        // popup.
        Backend.waitFor(() -> chooser.hasOnClickListeners());
        chooser.performClick();
        // The spinner list inside the newest popup window is the type picker. Position 1 is the
        // type that the last assertion expects as "中线布局".
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_spiner);
        types.performItemClick(null, 1, 1);
        click(publish, R.id.edt_start_time);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the first confirm's posted work run, so getLatestDialog then returns the
        // dialog that follows.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(publish, R.id.et_livename, "七月布局");
        type(publish, R.id.edt_end_time, "2099-07-31");
        type(publish, R.id.edt_origin_price, "80");
        type(publish, R.id.edt_max_num, "20");
        // The first publish has no content and must be refused with a toast before anything is
        // sent.
        click(publish, R.id.bt_publish);
        toastIs("请添加百宝箱内容");
        type(publish, R.id.edt_content, "三只中线标的");
        click(publish, R.id.bt_publish);
        toastIs("发布成功");
        ListView list = (ListView) gallery.findViewById(R.id.lv_anchor_gallery);
        // The gallery screen built before publishing is reused; its list must grow by one without
        // being rebuilt. The new post is the first data row, at index 1.
        View first = loaded(gallery, R.id.lv_anchor_gallery, before + 1).getView(1, null, list);
        assertEquals("七月布局", text(first, R.id.tv_gallery_name));
        assertEquals("中线布局", text(first, R.id.tv_gallery_type));
    }

    @Test
    public void buyingAPaidBoxEndsUnpaidAndKeepsItsContentCut() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        LiveNewGalleryActivity boxes = Robolectric.buildActivity(LiveNewGalleryActivity.class,
                new Intent().putExtra("hostId", "")).setup().get();
        ListView list = (ListView) boxes.findViewById(R.id.lv_new_gallery);
        int count = Backend.server.table("chestBoxes").size();
        // The box list shows every stored box.
        loaded(boxes, R.id.lv_new_gallery, count);
        assertTrue(list.getHeight() > 0);
        // With one header, position count is the last data row. For example, with 3 boxes,
        // positions 1 to 3 are data and 3 is the last.
        list.performItemClick(null, count, count);
        LiveGalleryDetailActivity detail = next(boxes, LiveGalleryDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_live_gallery_detail_order).getVisibility());
        // A box not yet bought shows an order button and an intro cut off with "...".
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_live_gallery_detail_intro).endsWith("..."));
        int orders = Backend.server.table("orders").size();
        click(detail, R.id.tv_live_gallery_detail_order);
        toastIs("订单未支付，订阅未生效");
        List<Map<String, Object>> after = Backend.server.table("orders");
        // Ordering adds exactly one order row, at the end of the table, and it stays UNPAID, so
        // the order button remains visible.
        assertEquals(orders + 1, after.size());
        assertEquals("UNPAID", after.get(orders).get("payStatus"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_live_gallery_detail_order).getVisibility());
    }

    @Test
    public void galleryCommentIsStoredAndListed() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        LiveGalleryCommentActivity comments = Robolectric.buildActivity(LiveGalleryCommentActivity.class,
                new Intent().putExtra("boxId", "1")).setup().get();
        // Only comments on box "1" count toward the expected row count.
        int before = (int) Backend.server.table("boxComments").stream().filter(c -> "1".equals(c.get("chestBoxId"))).count();
        loaded(comments, R.id.lv_gallery_comment, before);
        // Text of only spaces must be refused like empty text.
        type(comments, R.id.et_send, "  ");
        click(comments, R.id.tv_send);
        toastIs("评论内容为空");
        type(comments, R.id.et_send, "学到了");
        click(comments, R.id.tv_send);
        // Sending is asynchronous, so the wait is on the server's table, and only then is the list
        // refreshed.
        Backend.waitFor(() -> Backend.server.table("boxComments").size() > before);
        comments.onRefresh();
        ListView list = (ListView) comments.findViewById(R.id.lv_gallery_comment);
        ListAdapter rows = loaded(comments, R.id.lv_gallery_comment, before + 1);
        assertTrue(list.getHeight() > 0);
        // The new comment is the first data row, so the list shows the newest comment first.
        View newest = rows.getView(1, null, list);
        assertEquals("学到了", text(newest, R.id.tv_gallery_comment_content));
        assertEquals("股友小王", text(newest, R.id.tv_gallery_comment_name));
    }

    @Test
    public void giftNeedsEnoughPointsAndTakesThem() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        LiveGiftStoreActivity store = Robolectric.buildActivity(LiveGiftStoreActivity.class,
                new Intent().putExtra("hostId", "1").putExtra("userType", "host")).setup().get();
        RecyclerView gifts = (RecyclerView) store.findViewById(R.id.rv_gift_store);
        Backend.waitFor(() -> gifts.getAdapter() != null);
        // Measuring and laying out the RecyclerView creates its child views; without a layout
        // getChildAt returns null.
        gifts.measure(0, 0);
        gifts.layout(0, 0, 480, 800);
        // Points are read from the server before any gift is sent, so both outcomes can be
        // compared with this value.
        double points = jifen("1");
        gifts.getChildAt(1).performClick();
        confirm();
        toastIs("积分不足，无法赠送");
        // A gift the user can't afford must leave the points unchanged.
        assertEquals(points, jifen("1"), 0);
        gifts.getChildAt(0).performClick();
        confirm();
        toastIs("赠送成功");
        // The first gift costs 10 points; a delta of 0 demands an exact match.
        assertEquals(points - 10, jifen("1"), 0);
    }

    static double jifen(String userId) {
        // String.valueOf lets the field be stored either as a number or as text. getAsDouble
        // throws if no user has that id.
        return Backend.server.table("users").stream().filter(u -> userId.equals(u.get("id")))
                .mapToDouble(u -> Double.parseDouble(String.valueOf(u.get("jifen")))).findFirst().getAsDouble();
    }

    @Test
    public void questionToAnAnchorIsStoredAndListed() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        LiveLikeAskActivity asks = Robolectric.buildActivity(LiveLikeAskActivity.class, new Intent()
                .putExtra("hostId", "1").putExtra("userType", "host").putExtra("isHost", false)).setup().get();
        int before = (int) Backend.server.table("askShares").stream().filter(q -> "1".equals(q.get("hostId"))).count();
        loaded(asks, R.id.lv_live_like_ask, before);
        assertTrue(asks.findViewById(R.id.lv_live_like_ask).getHeight() > 0);
        click(asks, R.id.tv_live_want_ask);
        LiveAskQuestionActivity ask = next(asks, LiveAskQuestionActivity.class);
        click(ask, R.id.tv_live_question_search_stock);
        // receiveResult answers the stock-search start with result code 101 and the chosen stock,
        // as a picker returning would.
        shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivity(), 101,
                new Intent().putExtra("stockCode", "600036").putExtra("stockName", "招商银行"));
        type(ask, R.id.et_live_question_ask, "银行股还能拿吗？");
        click(ask, R.id.btn_live_question_send);
        toastIs("发送问题成功!");
        Map<String, Object> stored = Backend.server.table("askShares").stream()
                .filter(q -> "银行股还能拿吗？".equals(q.get("askDescription"))).findFirst().get();
        // The stored title is the stock code and name joined by one space.
        assertEquals("600036 招商银行", stored.get("askTitle"));
        assertEquals("股友小王", stored.get("userNickname"));
        // The question list built before asking must grow by one row on its own.
        loaded(asks, R.id.lv_live_like_ask, before + 1);
    }

    @Test
    public void appointmentIsStoredUnderTheRulesSet() {
        logIn("13800000002", "123456");
        toastIs("登录成功");
        AppointmentListActivity host = Robolectric.buildActivity(AppointmentListActivity.class,
                new Intent().putExtra("hostId", "1").putExtra("userType", "host")).setup().get();
        click(host, R.id.base_action_bar_next);
        // The next button starts the rule screen only after an asynchronous step, so the test
        // waits before following it.
        Backend.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        SetAppointmentRuleActivity rule = next(host, SetAppointmentRuleActivity.class);
        type(rule, R.id.edit_place, "上海");
        type(rule, R.id.edit_time, "周末下午");
        type(rule, R.id.edit_talk_range, "价值投资");
        click(rule, R.id.btn_confirm);
        // Every field except the price is filled, so the refusal shows that the price is required.
        toastIs("请输入预约价格");
        type(rule, R.id.edit_price, "300");
        click(rule, R.id.btn_confirm);
        toastIs("设置成功");

        // Clearing the host's session lets the following logIn switch to the viewer account.
        UserGlobal.getInstance().setUserid("");
        logIn("13800000001", "123456");
        toastIs("登录成功");
        RequestAppointmentActivity request = Robolectric.buildActivity(RequestAppointmentActivity.class,
                new Intent().putExtra("hostId", "1").putExtra("userType", "host")).setup().get();
        type(request, R.id.edit_name, "王小明");
        type(request, R.id.edit_phone, "13800000001");
        type(request, R.id.edit_time, "周六下午");
        type(request, R.id.edit_place, "上海");
        type(request, R.id.edit_content, "聊聊消费股");
        click(request, R.id.btn_confirm);
        toastIs("预约成功");

        AppointmentListActivity mine = Robolectric.buildActivity(AppointmentListActivity.class,
                new Intent().putExtra("userType", "user").putExtra("isHost", false)).setup().get();
        // The pull-to-refresh widget wraps the real ListView, and getRefreshableView returns that
        // inner list.
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) mine.findViewById(R.id.listview)).getRefreshableView();
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertTrue(list.getHeight() > 0);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("我预约了主播李老师", text(row, R.id.tv_title));
        row.performClick();
        AppointmentContentActivity content = next(mine, AppointmentContentActivity.class);
        // The price the host set must reach the viewer's appointment detail, so the test waits for
        // it to load.
        Backend.waitFor(() -> "300￥".equals(text(content.getWindow().getDecorView(), R.id.tv_price_content)));
        assertEquals("聊聊消费股", text(content.getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void aRuleJustSetIsEditedInPlace() {
        AppointmentListActivity host = Robolectric.buildActivity(AppointmentListActivity.class,
                new Intent().putExtra("hostId", "3").putExtra("userType", "host")).setup().get();
        click(host, R.id.base_action_bar_next);
        Backend.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        SetAppointmentRuleActivity rule = next(host, SetAppointmentRuleActivity.class);
        type(rule, R.id.edit_place, "北京");
        type(rule, R.id.edit_time, "周五晚上");
        type(rule, R.id.edit_talk_range, "趋势交易");
        type(rule, R.id.edit_price, "150");
        click(rule, R.id.btn_confirm);
        toastIs("设置成功");
        // After a successful save, pressing the same button again turns the fields back to
        // editable, as the next line checks.
        click(rule, R.id.btn_confirm);   // 编辑
        assertTrue(rule.findViewById(R.id.edit_price).isEnabled());
        type(rule, R.id.edit_price, "180");
        click(rule, R.id.btn_confirm);
        toastIs("更改成功");
        List<Map<String, Object>> rules = Backend.server.table("bookingRules");
        // Only the rules of host "3" are kept for the check.
        rules.removeIf(r -> !"3".equals(r.get("hostId")));
        // Exactly one rule for the host shows that the edit updated the stored rule rather than
        // adding a second one.
        assertEquals(1, rules.size());
        assertEquals("180", rules.get(0).get("bookPrice"));
    }

    @Test
    public void todaysViewIsAddedListedAndEdited() {
        logIn("13800000002", "123456");
        toastIs("登录成功");
        CreateChatRoomActivity create = Robolectric.buildActivity(CreateChatRoomActivity.class, new Intent()
                .putExtra("hostId", "1").putExtra("hostHomeName", "李老师直播间")).setup().get();
        click(create, R.id.base_action_bar_next);
        // An empty today view must be refused before any room is made.
        toastIs("请输入今日观点");
        type(create, R.id.edit_today_point, "今天关注券商");
        click(create, R.id.base_action_bar_next);
        Backend.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent anchor = shadowOf(create).getNextStartedActivity();
        assertEquals("今天关注券商", anchor.getStringExtra("todayPoint"));
        // The anchor screen is started with the new today view and with the ids of the rooms just
        // made.
        assertTrue(anchor.hasExtra("writingRoomId") && anchor.hasExtra("voiceRoomId") && anchor.hasExtra("groupId"));

        LiveTodayPointActivity today = Robolectric.buildActivity(LiveTodayPointActivity.class).setup().get();
        ListView list = (ListView) today.findViewById(R.id.lv_today_point);
        // A count above 1 means at least one row beyond the header.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertTrue(list.getHeight() > 0);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("今天关注券商", text(first, R.id.tv_today_point_content));
        first.performClick();
        HostLivePointContentActivity point = next(today, HostLivePointContentActivity.class);
        // The action bar's next button makes the view's content editable.
        click(point, R.id.base_action_bar_next);
        type(point, R.id.edit_content, "今天关注券商和保险");
        click(point, R.id.btn_confirm);
        toastIs("更改成功");
        // The edited text must be stored in a chat room row.
        assertTrue(Backend.server.table("chatRooms").stream().anyMatch(r -> "今天关注券商和保险".equals(r.get("todayPoint"))));
    }

    @Test
    public void confirmingAnEarlierDaysViewSendsNothing() {
        logIn("13800000002", "123456");
        toastIs("登录成功");
        HistoryLivePointActivity history = Robolectric.buildActivity(HistoryLivePointActivity.class,
                new Intent().putExtra("hostId", "1")).setup().get();
        ListView points = ((com.handmark.pulltorefresh.library.PullToRefreshListView) history.findViewById(R.id.listview)).getRefreshableView();
        Backend.waitFor(() -> points.getAdapter() != null && points.getAdapter().getCount() > points.getHeaderViewsCount() + points.getFooterViewsCount());
        int i = 0;
        while (!"2016-06-03".equals(text(row(points, i), R.id.tv_today_point_time))) i++;
        row(points, i).performClick();
        HostLivePointContentActivity point = next(history, HostLivePointContentActivity.class);
        // The table is read before the confirm so that any change the confirm causes would show in
        // the comparison below.
        List<Map<String, Object>> rooms = Backend.server.table("chatRooms");
        click(point, R.id.btn_confirm);
        long quiet = System.currentTimeMillis() + 1000;   // time for a request to land, were one sent
        Backend.waitFor(() -> System.currentTimeMillis() > quiet);
        // Equal tables mean confirming the earlier day's view stored nothing.
        assertEquals(rooms, Backend.server.table("chatRooms"));
    }

    /** The first view under root that p accepts (depth first), or null. */
    static View find(View root, Predicate<View> p) {
        // The root is tested before its children, so the search is depth first and in layout
        // order.
        if (p.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = find(((ViewGroup) root).getChildAt(i), p);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Types into the chat input under root and presses its send button. */
    static void send(View root, String text) {
        ((EditText) find(root, v -> v instanceof EditText && "输入消息".equals(String.valueOf(((EditText) v).getHint())))).setText(text);
        // The send button is found by its text, so a relabelled button would make find return null
        // and this call throw.
        find(root, v -> v instanceof Button && "发送".equals(((Button) v).getText().toString())).performClick();
        // idleFor(300 ms) also runs tasks delayed up to that time, so the message list has updated
        // before the caller reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void enteringTheRoomJoinsItAndASentTextShowsAsARow() {
        logIn("13800000002", "123456");
        toastIs("登录成功");
        // today's rooms, made here so that the host's button opens them
        CreateChatRoomActivity create = Robolectric.buildActivity(CreateChatRoomActivity.class, new Intent()
                .putExtra("hostId", "1").putExtra("hostHomeName", "李老师直播间")).setup().get();
        type(create, R.id.edit_today_point, "开盘看量能");
        click(create, R.id.base_action_bar_next);
        // Waiting on the started intent makes sure the rooms exist before the host's button is
        // used.
        Backend.waitFor(() -> shadowOf(create).getNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_right).performClick();   // the home's second shortcut page
        // The live label runs the host lookup of the home page's second shortcut page, and the
        // live-room home opens only when its answer arrives.
        main.findViewById(R.id.tv_live).performClick();
        Backend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        LiveRoomHomeActivity home = next(main, LiveRoomHomeActivity.class);
        // As host, the action bar's next button leads to the anchor detail screen of today's
        // rooms.
        click(home, R.id.base_action_bar_next);
        Backend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        LiveAnchorDetailActivity anchor = next(home, LiveAnchorDetailActivity.class);
        String writingRoom = anchor.getIntent().getStringExtra("writingRoomId");
        // The writing room named in the intent must be among the chat rooms the client has joined.
        assertTrue(EMClient.getInstance().chatroomManager().getAllChatRooms().stream().anyMatch(r -> r.getId().equals(writingRoom)));
        click(anchor, R.id.layout_anchor_live_room);
        UserLiveRoomActivity room = next(anchor, UserLiveRoomActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        send(room.getWindow().getDecorView(), "开盘先看量能");
        // The message list is found by its adapter type, since the chat view builds its own list.
        ListView rows = (ListView) find(room.getWindow().getDecorView(),
                v -> v instanceof ListView && ((ListView) v).getAdapter() instanceof com.melmelin.gtl.ui.widget.ease.CustomEaseMessageAdapter);
        assertTrue(rows.getHeight() > 0);
        // The newest message is the adapter's last row.
        View last = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        assertEquals("开盘先看量能", text(last, R.id.tv_chatcontent));
    }

    @Test
    public void aViewerOpensTheHostsWritingRoom() {
        logIn("demo", "demo123");
        toastIs("登录成功");
        // a page left before the host lookup answers opens nothing and doesn't crash
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        left.get().findViewById(R.id.img_right).performClick();
        // Requests are counted before the tap, so the wait below sees this tap's lookup rather
        // than an earlier one.
        int asked = Backend.server.requests("/gtl/hostMain/getOneHost").size();
        left.get().findViewById(R.id.tv_live).performClick();
        // Destroying the page before the reply arrives exercises the detached-fragment guard in
        // the host lookup.
        left.pause().stop().destroy();
        // This waits until the server has received the lookup; the page is already gone by then.
        Backend.waitFor(() -> Backend.server.requests("/gtl/hostMain/getOneHost").size() > asked);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_right).performClick();   // the home's second shortcut page
        main.findViewById(R.id.tv_live).performClick();
        Backend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        LiveRoomHomeActivity home = next(main, LiveRoomHomeActivity.class);
        ListView hosts = (ListView) home.findViewById(R.id.lv_live_home);
        loaded(home, R.id.lv_live_home, 1);
        assertTrue(hosts.getHeight() > 0);
        row(hosts, 0).performClick();
        LiveAnchorDetailActivity anchor = next(home, LiveAnchorDetailActivity.class);
        click(anchor, R.id.layout_anchor_live_room);
        // The expected writing room is the last stored room of host "1" with houseType "0".
        Object newest = Backend.server.table("chatRooms").stream().filter(r -> "1".equals(r.get("hostId")) && "0".equals(r.get("houseType")))
                .reduce((a, b) -> b).get().get("id");
        assertEquals(newest, shadowOf(anchor).getNextStartedActivity().getStringExtra("writingRoomId"));
    }

    @Test
    public void pastLiveListsItsStoredMessages() {
        LiveLastLivedActivity past = Robolectric.buildActivity(LiveLastLivedActivity.class,
                new Intent().putExtra("hostId", "1").putExtra("userType", "host")).setup().get();
        ListView lives = (ListView) past.findViewById(R.id.lv_last_live);
        // A count above 2 means at least two past lives, beyond any header.
        Backend.waitFor(() -> lives.getAdapter() != null && lives.getAdapter().getCount() > 2);
        assertTrue(lives.getHeight() > 0);
        // The summary label starts from the earliest live date.
        assertTrue(text(past.getWindow().getDecorView(), R.id.tv_last_live_num).startsWith("自2016-06-03起"));
        int i = 0;
        while (!"2016-06-03".equals(text(row(lives, i), R.id.tv_last_live_date))) i++;
        row(lives, i).performClick();
        LiveLastLivedContentActivity content = next(past, LiveLastLivedContentActivity.class);
        ListView messages = ((com.handmark.pulltorefresh.library.PullToRefreshListView) content.findViewById(R.id.listview)).getRefreshableView();
        Backend.waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() > 2);
        assertTrue(messages.getHeight() > 0);
        // The first stored message of that day must be the first message row.
        assertEquals("早盘消费板块领涨，关注白酒龙头。", text(row(messages, 0), R.id.tv_chatcontent));
    }

    @Test
    public void chatListShowsAConversationAfterAOneToOneMessage() {
        logIn("demo", "demo123");
        toastIs("登录成功");
        LivePopularActivity popular = Robolectric.buildActivity(LivePopularActivity.class).setup().get();
        ListView hosts = (ListView) popular.findViewById(R.id.lv_live_popular_host);
        loaded(popular, R.id.lv_live_popular_host, 1);
        row(hosts, 0).performClick();
        LiveAnchorDetailActivity anchor = next(popular, LiveAnchorDetailActivity.class);
        // The mail button opens a one-to-one chat with the anchor.
        click(anchor, R.id.tv_anchor_mail);
        SingleChatActivity chat = next(anchor, SingleChatActivity.class);
        send(chat.getWindow().getDecorView(), "李老师好，想约个时间请教");

        // The chat list is built with an empty intent, so it lists all of the user's
        // conversations.
        ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class, new Intent()).setup().get();
        ListView conversations = (ListView) find(list.getWindow().getDecorView(), v -> v instanceof ListView);
        Backend.waitFor(() -> conversations.getAdapter().getCount() > 0);
        assertTrue(conversations.getHeight() > 0);
        // This list has no header, so position 0 is the first conversation.
        conversations.performItemClick(null, 0, 0);
        // Opening the conversation must start the chat with the user the message was sent to.
        assertEquals("13800000002", next(list, SingleChatActivity.class).getIntent().getStringExtra("userId"));
    }
}
