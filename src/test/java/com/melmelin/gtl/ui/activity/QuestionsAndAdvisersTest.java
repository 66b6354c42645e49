/*
 * Drives the question-and-answer, adviser-following, circle-ranking and application screens
 * through Robolectric activities, then checks what the screens show and which rows
 * Backend.server's tables hold. Each test logs in with the shared logIn helper and waits for the
 * login toast before it builds activities. Tests that switch user clear UserGlobal's user id
 * before the next logIn. listOf and rowOf turn a fragment's list into an adapter position only
 * after Backend.waitFor sees the fragment's view and a matching item. question reads back the
 * stored row for a given text, and ask is the shared path that posts a question through the home,
 * type and counsel screens.
 */
package com.melmelin.gtl.ui.activity;

import static com.melmelin.gtl.ui.activity.AccountTest.logIn;
import static com.melmelin.gtl.ui.activity.AccountTest.toastIs;
import static com.melmelin.gtl.ui.activity.AccountTest.type;
import static com.melmelin.gtl.ui.activity.LiveTest.click;
import static com.melmelin.gtl.ui.activity.LiveTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.melmelin.gtl.Backend;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.models.AnswerMustActRecentlyModel;
import com.melmelin.gtl.models.ArticleModel;
import com.melmelin.gtl.models.AnswerQuestionsListModel;
import com.melmelin.gtl.models.CxAnswerMustActNotModel;
import com.melmelin.gtl.models.CxMyQuestRecentModel;
import com.melmelin.gtl.models.PubCircleModel;
import com.melmelin.gtl.models.UserReplyListModel;
import com.melmelin.gtl.ui.fragment.ArticleFragment;
import com.melmelin.gtl.ui.fragment.CxAnswerMustActNearFragment;
import com.melmelin.gtl.ui.fragment.CxAnswerMustActNotFragment;
import com.melmelin.gtl.ui.fragment.CxAnswerMustActRecentlyFragment;
import com.melmelin.gtl.ui.fragment.CxMyQuestNearFragment;
import com.melmelin.gtl.ui.fragment.CxMyQuestRecentFragment;
import com.melmelin.gtl.ui.fragment.CxPubCircleHighestActivityFragment;
import com.melmelin.gtl.ui.fragment.CxPubCircleHighestAttentionFragment;
import com.melmelin.gtl.ui.fragment.CxPubCircleHighestIncomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** Questions and answers, rating, following advisers and the adviser/VIP applications, from their screens. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsAndAdvisersTest {

    @Before
    public void loggedOut() {
        // Before each test, Backend.server.port() is called and the user id is emptied, which is
        // the logged-out state that follows() relies on; each test logs in on its own.
        Backend.server.port();
        UserGlobal.getInstance().setUserid("");
    }

    /** The list of the activity's fragment of that class. */
    private static ListView listOf(FragmentActivity a, Class<? extends Fragment> cls) {
        // A fragment of the class may not be attached, or may have no view yet, right after setup,
        // so this waits first; the loop below calls getView() on the match and would fail on a
        // null view without this wait.
        Backend.waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> cls.isInstance(f) && f.getView() != null));
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The first fragment of the requested class wins, and every class passed here is
            // searched for the same list id.
            if (cls.isInstance(f)) return (ListView) f.getView().findViewById(R.id.lv_fill_overtation);
        }
        // Reached only when no attached fragment is of the class, for example if it left between
        // the wait and the loop; the message names the class.
        throw new AssertionError(cls.getName());
    }

    /** Waits for a row the predicate accepts and returns its list position. */
    @SuppressWarnings("unchecked")
    private static <M> int rowOf(ListView list, Class<M> cls, Predicate<M> p) {
        // A one-element array lets the lambda hand the matching position back out of waitFor.
        int[] at = {-1};
        Backend.waitFor(() -> {
            // The adapter may still be null until data lands, so it is checked on every pass.
            // Positions are adapter positions, so they include header rows and can go straight to
            // performItemClick.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object o = list.getAdapter().getItem(i);
                // Items of other types, such as header rows, fail the isInstance check and are
                // skipped; the first matching item wins.
                if (cls.isInstance(o) && p.test((M) o)) { at[0] = i; return true; }
            }
            return false;
        });
        // The list must also be laid out with a nonzero height, so the matched row is on screen
        // and not only in the adapter.
        assertTrue(list.getHeight() > 0);
        return at[0];
    }

    private static Map<String, Object> question(String content) {
        // Returns the first stored question whose releaseContent equals the text exactly, or null
        // when none does; tests use that null to show that nothing was stored.
        return Backend.server.table("questions").stream().filter(q -> content.equals(q.get("releaseContent"))).findFirst().orElse(null);
    }

    private static void ask(String content) {
        // Follows the same path as a user would: the investor home, then the question-type list,
        // then the counsel screen, each reached through next from the screen before.
        CxAnswerMustInvestorActivity home = Robolectric.buildActivity(CxAnswerMustInvestorActivity.class).setup().get();
        click(home, R.id.tv_investor_quest);
        QuestTypeActivity types = next(home, QuestTypeActivity.class);
        ListView list = (ListView) types.findViewById(R.id.lv_quest_type);
        // The type list must be laid out before a row is clicked, as rowOf checks for its lists.
        assertTrue(list.getHeight() > 0);
        list.performItemClick(null, 2, 2);   // 期货
        // The row at position 2 is stored as fenLei "3", as the first test asserts.
        CounselActivity counsel = next(types, CounselActivity.class);
        type(counsel, R.id.et_ask_content, content);
        click(counsel, R.id.bt_ensure);
        // The success toast shows that the server accepted the question; callers then read the
        // stored row with question().
        toastIs("提问成功");
    }

    @Test
    public void askedQuestionIsStoredWithItsTypeAndListedUnderMyQuestions() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        ask("白酒板块还能追吗？");
        // The type row picked in ask is stored as fenLei "3", and the asker who logged in as
        // 13800000001 is stored as userId "1".
        assertEquals("3", question("白酒板块还能追吗？").get("fenLei"));
        assertEquals("1", question("白酒板块还能追吗？").get("userId"));

        // A fresh home screen: the new question must appear on the Near tab of My Questions,
        // reached from this home screen.
        CxAnswerMustInvestorActivity home = Robolectric.buildActivity(CxAnswerMustInvestorActivity.class).setup().get();
        click(home, R.id.tv_investor_my_quest);
        CxMyQuestActivity mine = next(home, CxMyQuestActivity.class);
        rowOf(listOf(mine, CxMyQuestNearFragment.class), AnswerQuestionsListModel.Questions.class,
                q -> "白酒板块还能追吗？".equals(q.releaseContent));
    }

    @Test
    public void questionsAreRefusedWithoutContentOrAgreement() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        // The counsel screen is built directly with a typeid extra, which skips the type list, to
        // reach the empty-content check.
        CounselActivity counsel = Robolectric.buildActivity(CounselActivity.class, new Intent().putExtra("typeid", "2")).setup().get();
        click(counsel, R.id.bt_ensure);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((ImageButton) counsel.findViewById(R.id.bt_agreem)).getDrawable());   // no picture covers the tick it sets as background

        Intent toAdviser = new Intent().putExtra("tgid", "2");   // as ThrowNameActivity opens it
        StockAskActivity ask = Robolectric.buildActivity(StockAskActivity.class, toAdviser).setup().get();
        type(ask, R.id.et_ask_content, "该不该割肉？");
        type(ask, R.id.et_give, "5");
        click(ask, R.id.bt_ensure);
        // With content and points filled in but the agreement unticked, the request is refused and
        // no question row is stored.
        assertEquals("需同意协议", ShadowToast.getTextOfLatestToast());
        assertEquals(null, question("该不该割肉？"));

        ask = Robolectric.buildActivity(StockAskActivity.class, toAdviser).setup().get();   // a tap within 2 s is refused
        // The adviser's profile opens from the ask screen; the wait for the name 李老师 shows that
        // the tgid extra reaches that page.
        click(ask, R.id.bt_stock_ask_pic);
        StockInfoActivity adviser = next(ask, StockInfoActivity.class);
        Backend.waitFor(() -> "李老师".equals(adviser.tvName.getText().toString()));
        type(ask, R.id.et_ask_content, "该不该割肉？");
        type(ask, R.id.et_give, "5");
        // The agreement must be ticked before ensure is pressed; reversing the two clicks would
        // repeat the refusal above.
        click(ask, R.id.bt_agreem);
        click(ask, R.id.bt_ensure);
        toastIs("成功提问");
        // The adviser id from the intent is stored as tzgwId and the typed points as releaseJf.
        assertEquals("2", question("该不该割肉？").get("tzgwId"));
        assertEquals("5", question("该不该割肉？").get("releaseJf"));
    }

    @Test
    public void advisersAnswerShowsOnTheQuestion() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        ask("明天会反弹吗？");

        // Emptying the user id before the second logIn returns the app to the logged-out state, so
        // the adviser account can log in.
        UserGlobal.getInstance().setUserid("");
        // 13800000002 answers as 李老师, the name the asker sees below, and owns adviser page 2 in a
        // later test.
        logIn("13800000002", "123456");
        toastIs("登录成功");
        CxAnswerMustActivity answers = Robolectric.buildActivity(CxAnswerMustActivity.class).setup().get();
        // Switch to the unanswered tab before its fragment's list is looked up.
        click(answers, R.id.tb_answer_not);
        ListView open = listOf(answers, CxAnswerMustActNotFragment.class);
        int asked = rowOf(open, CxAnswerMustActNotModel.CxAnswerMustActNot.class, q -> "明天会反弹吗？".equals(q.releaseContent));
        for (int i = 0; i < open.getAdapter().getCount(); i++) {   // none asked of another adviser
            Object o = open.getAdapter().getItem(i);
            assertTrue(!(o instanceof CxAnswerMustActNotModel.CxAnswerMustActNot) || !"5".equals(((CxAnswerMustActNotModel.CxAnswerMustActNot) o).tzgwId));
        }
        // asked is an adapter position from rowOf, so it already counts any header row.
        open.performItemClick(null, asked, 0);
        CxAnswerMustActNotFragSolveActivity solve = next(answers, CxAnswerMustActNotFragSolveActivity.class);
        type(solve, R.id.et_answer_content, "看量能，缩量反弹难持续。");
        click(solve, R.id.bt_ensure);
        // Like questions, a reply is refused until its agreement is ticked.
        assertEquals("需同意协议", ShadowToast.getTextOfLatestToast());
        click(solve, R.id.bt_agreem);
        click(solve, R.id.bt_ensure);
        toastIs("回复成功");

        UserGlobal.getInstance().setUserid("");
        logIn("13800000001", "123456");
        toastIs("登录成功");
        // Back as the asker: the Near row of the question now carries the reply text hfnr and the
        // replier's name hfrXm.
        CxMyQuestActivity mine = Robolectric.buildActivity(CxMyQuestActivity.class).setup().get();
        ListView list = listOf(mine, CxMyQuestNearFragment.class);
        int at = rowOf(list, AnswerQuestionsListModel.Questions.class, q -> "明天会反弹吗？".equals(q.releaseContent));
        assertEquals("看量能，缩量反弹难持续。", ((AnswerQuestionsListModel.Questions) list.getAdapter().getItem(at)).hfnr);
        assertEquals("李老师", ((AnswerQuestionsListModel.Questions) list.getAdapter().getItem(at)).hfrXm);
        list.performItemClick(null, at, 0);
        // The question's detail screen names the same answerer.
        UserQuestionLookActivity look = next(mine, UserQuestionLookActivity.class);
        assertEquals("李老师", ((TextView) look.findViewById(R.id.tv_answer_name)).getText().toString());
    }

    @Test
    public void ratingOfAnAnswerIsStored() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        CxMyQuestActivity mine = Robolectric.buildActivity(CxMyQuestActivity.class).setup().get();
        click(mine, R.id.tb_my_answer_recently);
        // The Recent tab of My Questions lists answered questions; 103 is one already held in the
        // server's data.
        ListView list = listOf(mine, CxMyQuestRecentFragment.class);
        list.performItemClick(null, rowOf(list, CxMyQuestRecentModel.CxMyQuestRecent.class,
                q -> "103".equals(q.id)), 0);
        QuestionManYiRateActivity rate = next(mine, QuestionManYiRateActivity.class);
        // The rating screen shows the answer of question 103 before a level is picked.
        assertEquals("高股息有防御价值，弹性一般。", ((TextView) rate.findViewById(R.id.tv_man_yi_rate_answer)).getText().toString());
        // One satisfaction level is picked before publishing, and it is stored as ywbdJfMyd "3".
        click(rate, R.id.tv_man_yi_rate_muach_manyi);
        click(rate, R.id.tv_man_yi_rate_publish);
        toastIs("评价成功");
        // The question is marked rated with isPj "yes", and the same score is also stored on a
        // reply row of question 103.
        Map<String, Object> q = Backend.server.table("questions").stream().filter(r -> "103".equals(r.get("id"))).findFirst().get();
        assertEquals("3", q.get("ywbdJfMyd"));
        assertEquals("yes", q.get("isPj"));
        assertTrue(Backend.server.table("replies").stream().anyMatch(r -> "103".equals(r.get("questionId")) && "3".equals(r.get("ywbdJfMyd"))));
    }

    @Test
    public void aLatestQuestionOpensItselfWhileNoAdIsShown() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        CxAnswerMustInvestorActivity home = Robolectric.buildActivity(CxAnswerMustInvestorActivity.class).setup().get();
        // No tab is clicked, since the latest-questions fragment is already attached on the home
        // screen.
        ListView latest = listOf(home, CxAnswerMustActNearFragment.class);
        int at = rowOf(latest, AnswerQuestionsListModel.Questions.class, q -> "短线止损一般设多少？".equals(q.releaseContent));
        // no ad of column 30: its header row stays in the list with the picture hidden
        Backend.waitFor(() -> latest.findViewById(R.id.iv_sjspm_pic).getVisibility() == View.GONE);
        // at comes from rowOf, so it already counts the header row that stays in the list.
        latest.performItemClick(null, at, 0);
        UserQuestionLookActivity look = next(home, UserQuestionLookActivity.class);
        assertEquals("短线止损一般设多少？", ((TextView) look.findViewById(R.id.tv_qusetion)).getText().toString());
    }

    @Test
    public void aRecentAnswerOpensWithItsOwnRepliesAndAReplyIsStoredUnderIt() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        CxAnswerMustActivity answers = Robolectric.buildActivity(CxAnswerMustActivity.class).setup().get();
        click(answers, R.id.tb_answer_recently);
        ListView recent = listOf(answers, CxAnswerMustActRecentlyFragment.class);
        // Rows of this tab are answers, matched by the id of the question they belong to.
        recent.performItemClick(null, rowOf(recent, AnswerMustActRecentlyModel.AnswerMustActRecently.class,
                r -> "102".equals(r.questionId)), 0);
        UserQuestionLookActivity look = next(answers, UserQuestionLookActivity.class);
        assertEquals("短线止损一般设多少？", ((TextView) look.findViewById(R.id.tv_qusetion)).getText().toString());
        ListView replies = (ListView) look.findViewById(R.id.xlistview);
        // Waits for more than three adapter items, then checks that every reply row carries
        // question id 102, so replies of other questions are not mixed in.
        Backend.waitFor(() -> replies.getAdapter().getCount() > 3);
        assertTrue(replies.getHeight() > 0);
        for (int i = 0; i < replies.getAdapter().getCount(); i++) {
            Object reply = replies.getAdapter().getItem(i);
            if (reply instanceof UserReplyListModel.RowsEntity) assertEquals("102", ((UserReplyListModel.RowsEntity) reply).questionId);
        }
        // The sent reply is checked by polling the replies table until a row with this text and
        // question 102 appears.
        type(look, R.id.et_send, "同问，止损后还能买回吗？");
        click(look, R.id.tv_send);
        Backend.waitFor(() -> Backend.server.table("replies").stream().anyMatch(r -> "同问，止损后还能买回吗？".equals(r.get("releaseContent"))
                && "102".equals(r.get("questionId"))));
    }

    private static boolean follows(String tgid) {
        // A fresh follow-list screen is built on each call, so it reflects the server's follows
        // for whoever is logged in at that moment.
        PubCircleMyConcernActivity concern = Robolectric.buildActivity(PubCircleMyConcernActivity.class).setup().get();
        ListView list = (ListView) concern.findViewById(R.id.lv_fill_overtation_no_refresh);
        // Only the adapter is awaited, not rows, so an empty follow list returns false instead of
        // waiting.
        Backend.waitFor(() -> list.getAdapter() != null);
        assertTrue(list.getHeight() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // Only PubCircleModel.Rows items are compared, so header or other rows never count as
            // a follow.
            if (o instanceof PubCircleModel.Rows && tgid.equals(((PubCircleModel.Rows) o).tgid)) return true;
        }
        return false;
    }

    @Test
    public void followingAnAdviserAddsItToTheFollowListAndUnfollowingRemovesIt() {
        assertTrue(!follows("2"));   // logged out: nobody's follows
        // The demo account does the following here, on adviser 5.
        logIn("demo", "demo123");
        toastIs("登录成功");
        ThrowNameActivity adviser = Robolectric.buildActivity(ThrowNameActivity.class, new Intent().putExtra("tgid", "5")).setup().get();
        ListView articles = listOf(adviser, ArticleFragment.class);   // an article's rating reads as a percentage once
        int at = rowOf(articles, ArticleModel.Article.class, a -> "止损的纪律".equals(a.title));
        // getView renders a fresh view of the row at that position, and the percentage is read
        // from it.
        View article = articles.getAdapter().getView(at, null, articles);
        assertEquals("85%", ((TextView) article.findViewById(R.id.tv_read_nummber)).getText().toString());
        // The action bar's right text is the follow toggle, and its label shows the current state,
        // so each click first waits for the expected label.
        TextView right = (TextView) adviser.findViewById(R.id.base_action_bar_next);
        Backend.waitFor(() -> "关注".contentEquals(right.getText()));
        right.performClick();
        toastIs("关注成功");
        // follows() opens a new follow-list screen, so the check goes to the server's stored
        // follows.
        assertTrue(follows("5"));

        // After following, the same button reads 取消关注 and unfollows on the next click.
        Backend.waitFor(() -> "取消关注".contentEquals(right.getText()));
        right.performClick();
        toastIs("取消关注成功");
        assertTrue(!follows("5"));
    }

    @Test
    public void anAdvisersFollowersShowWithTheirNamesAndTypes() {
        logIn("13800000002", "123456");
        toastIs("登录成功");
        // The adviser logged in as 13800000002 opens their own page, tgid 2.
        ThrowNameActivity own = Robolectric.buildActivity(ThrowNameActivity.class, new Intent().putExtra("tgid", "2")).setup().get();
        click(own, R.id.layout_focus);
        ThrowNameFocusActivity fans = next(own, ThrowNameFocusActivity.class);
        ListView list = (ListView) fans.findViewById(R.id.lv_fill_overtation);
        // Waits for at least one real row beyond the header and footer views; the first such row
        // sits at position getHeaderViewsCount().
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertTrue(list.getHeight() > 0);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("股友小王", ((TextView) row.findViewById(R.id.tv_focus_name)).getText().toString());
        assertEquals("普通用户", ((TextView) row.findViewById(R.id.tv_focus_type)).getText().toString());
    }

    @Test
    public void applicationsWithAnEmptyRequiredFieldAreRefusedBeforeAnyRequest() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        // Table sizes are taken before either form is used; equal sizes at the end show that
        // neither form stored an application.
        int adviserApplications = Backend.server.table("tgApplications").size();
        PostGuActivity postGu = Robolectric.buildActivity(PostGuActivity.class).setup().get();
        type(postGu, R.id.et_real_username, "王小明");
        postGu.findViewById(R.id.boy).performClick();
        type(postGu, R.id.et_qianming, "稳健");
        type(postGu, R.id.et_aeg, "30");
        // The phone field is left empty, so the apply button only toasts.
        postGu.findViewById(R.id.shengqing).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        int vipApplications = Backend.server.table("vipApplications").size();
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class).setup().get();
        type(vip, R.id.vip_username, "13800000001");
        type(vip, R.id.vip_realname, "王小明");
        type(vip, R.id.vip_phone, "13800000001");
        click(vip, R.id.vip_yzm);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // the code's request ends its wait
        // The phone number typed before the code request is still in the field afterwards.
        assertEquals("13800000001", ((TextView) vip.findViewById(R.id.vip_phone)).getText().toString());
        // Commit checks the fields in turn: with the ID card empty it asks for that first; once
        // the card and the investment field are filled, it asks for the verification code.
        click(vip, R.id.vip_commit);
        assertEquals("身份证号码为空", ShadowToast.getTextOfLatestToast());
        type(vip, R.id.vip_cardid, "110101199001011234");
        type(vip, R.id.vip_cytzsd, "股票");
        click(vip, R.id.vip_commit);
        assertEquals("验证码为空", ShadowToast.getTextOfLatestToast());
        // Idling one second lets any posted work run before the table sizes are compared.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(adviserApplications, Backend.server.table("tgApplications").size());
        assertEquals(vipApplications, Backend.server.table("vipApplications").size());
    }

    @Test
    public void circlesRealTimeAnswersOpenThePaperIntroduction() {
        logIn("13800000001", "123456");
        toastIs("登录成功");
        CxPubCircleActivity circle = Robolectric.buildActivity(CxPubCircleActivity.class).setup().get();
        // 关注度最高的 puts adviser 5 (52 followers) first, 活跃度最高的 adviser 2 (activity 88)
        ListView attention = listOf(circle, CxPubCircleHighestAttentionFragment.class);
        // Each ranking is checked by comparing the row positions of advisers 5 and 2 in that tab's
        // list.
        assertTrue(rowOf(attention, PubCircleModel.Rows.class, r -> "5".equals(r.tgid)) < rowOf(attention, PubCircleModel.Rows.class, r -> "2".equals(r.tgid)));
        ((ViewPager) circle.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Pager page 1 holds the income ranking, where adviser 2 comes before adviser 5.
        ListView income = listOf(circle, CxPubCircleHighestIncomeFragment.class);
        assertTrue(rowOf(income, PubCircleModel.Rows.class, r -> "2".equals(r.tgid)) < rowOf(income, PubCircleModel.Rows.class, r -> "5".equals(r.tgid)));
        ((ViewPager) circle.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Pager page 2 holds the activity ranking, where adviser 2 again comes first.
        ListView active = listOf(circle, CxPubCircleHighestActivityFragment.class);
        assertTrue(rowOf(active, PubCircleModel.Rows.class, r -> "2".equals(r.tgid)) < rowOf(active, PubCircleModel.Rows.class, r -> "5".equals(r.tgid)));
        // The real-time answer tab starts its own activity; its paper button must start
        // PaperIntroduceActivity, which next only has to find.
        click(circle, R.id.tab_ontime_answer);
        CxPubCircleActOnTimeActivity onTime = next(circle, CxPubCircleActOnTimeActivity.class);
        click(onTime, R.id.btn_paper_name);
        next(onTime, PaperIntroduceActivity.class);
    }
}
