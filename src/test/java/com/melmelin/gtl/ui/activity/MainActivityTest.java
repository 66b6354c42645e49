/*
 * Drives the main screen through Robolectric against Backend.server's tables. Each test builds an
 * activity, clicks views by id and waits with Backend.waitFor for loads that finish
 * asynchronously. It then compares what the screen shows, or the next started intent, with rows
 * read through Backend.server.table. Tests that need a user log in first with AccountTest.logIn
 * and check the login toast with toastIs. A click that opens another screen only records an
 * intent, so tests read it with getNextStartedActivity and build the target activity from it when
 * they need to look inside.
 */
package com.melmelin.gtl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melmelin.gtl.Backend;
import com.melmelin.gtl.R;
import com.daimajia.slider.library.SliderLayout;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.models.AnswerMustActRecentlyModel;
import com.melmelin.gtl.models.HomeFragmentModel;
import com.melmelin.gtl.ui.adapter.MyConcernedAdapter;
import com.melmelin.gtl.ui.wjview.ActionSheet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before every test: calls Backend.server.port() and then resets the user id in the
     * UserGlobal singleton, so a login made by one test does not carry into another that expects
     * no user.
     */
    @Before
    public void loggedOut() {
        Backend.server.port();
        UserGlobal.getInstance().setUserid("");
    }

    @Test
    public void launcherOpensTheHomeTabWithTheServersNews() {
        // The launcher intent is limited to the app's package, and the manifest must resolve it to
        // MainActivity before the activity is started with that same intent.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ListView news = (ListView) main.findViewById(R.id.listview_scroll);
        // The news list fills from the server asynchronously; without this wait the adapter can
        // still be null or empty when the first row is read.
        Backend.waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() > 0);
        // Finds the newest row by comparing xwfbtime values as strings, not as dates, so the
        // expected first row is the one with the greatest value in text order.
        String newest = Backend.server.table("news").stream().map(row -> String.valueOf(row.get("xwfbtime")))
                .max(String::compareTo).get();
        // With several rows sharing that newest time, the first one in table order is taken as the
        // expected top row.
        Map<String, Object> first = Backend.server.table("news").stream()
                .filter(row -> newest.equals(row.get("xwfbtime"))).findFirst().get();
        // A manual measure and a layout into a fixed 480 by 2000 box make the ListView create its
        // row views; without a layout, getChildAt(0) returns null.
        news.measure(0, 0);
        news.layout(0, 0, 480, 2000);
        assertEquals(first.get("xwtitel"), ((TextView) news.getChildAt(0).findViewById(R.id.tv_study_title)).getText().toString());

        ListView answered = (ListView) main.findViewById(R.id.lv_interactive_answering_system);
        Backend.waitFor(() -> answered.getAdapter() != null);
        // Asks the adapter for the row view at position 0 and clicks it, so the row's own click
        // handler must start the answer screen with an id extra equal to that item's questionId.
        answered.getAdapter().getView(0, null, answered).performClick();
        assertEquals(((AnswerMustActRecentlyModel.AnswerMustActRecently) answered.getAdapter().getItem(0)).questionId,
                shadowOf(main).getNextStartedActivity().getStringExtra("id"));

        // the other shortcut page reloads the experts (twice: the tap and the page change)
        main.findViewById(R.id.img_right).performClick();
        // A fixed 1.5 second wait instead of a condition: a check on the adapter could pass after
        // the first of the two reloads, before the second one lands.
        long settled = System.currentTimeMillis() + 1500;
        Backend.waitFor(() -> System.currentTimeMillis() > settled);
        // After both reloads the experts list must hold exactly three rows.
        assertEquals(3, ((ListView) main.findViewById(R.id.lv_global_index)).getAdapter().getCount());
        // the banner shows the ads' images
        SliderLayout banner = (SliderLayout) main.findViewById(R.id.ad_slider);
        // getCurrentSlider stays null until the slider has been filled from the ads.
        Backend.waitFor(() -> banner.getCurrentSlider() != null);
        assertTrue(banner.getCurrentSlider().getUrl().endsWith(".png"));
    }

    @Test
    public void theFollowedAdvisersStayListedWhenTheShortcutPageChanges() {
        AccountTest.logIn("13800000001", "123456");   // follows 李老师 and 张老师
        AccountTest.toastIs("登录成功");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.listview_scroll);
        ListView experts = (ListView) main.findViewById(R.id.lv_global_index);
        Backend.waitFor(() -> list.getAdapter() != null && experts.getAdapter() != null);
        // Switches the shared list to the followed-advisers tab; the wait ends once its adapter is
        // a MyConcernedAdapter.
        main.findViewById(R.id.tv_my_concerned_btn).performClick();
        Backend.waitFor(() -> list.getAdapter() instanceof MyConcernedAdapter);

        // the other shortcut page reloads the experts; the followed advisers stay under their tab
        ListAdapter before = experts.getAdapter();
        main.findViewById(R.id.img_right).performClick();
        Backend.waitFor(() -> experts.getAdapter() != before);
        // A further fixed 1.5 seconds lets the second reload settle, so the check below would
        // catch a late reload that switched the list back.
        long settled = System.currentTimeMillis() + 1500;
        Backend.waitFor(() -> System.currentTimeMillis() > settled);
        assertTrue(list.getAdapter() instanceof MyConcernedAdapter);
        // Items 0 and 1 are compared by tgname in that order, so the adapter must keep the order
        // in which the followed advisers arrive.
        assertEquals("李老师", ((HomeFragmentModel) list.getAdapter().getItem(0)).tgname);
        assertEquals("张老师", ((HomeFragmentModel) list.getAdapter().getItem(1)).tgname);
        // tv_more, with the followed tab shown, must lead to PubCircleMyConcernActivity.
        main.findViewById(R.id.tv_more).performClick();
        assertEquals(PubCircleMyConcernActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMatchShortcutListsTheMatchNews() {
        // There is no login in this test, so the match shortcut must work for a user who is not
        // logged in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_match).performClick();
        // AMatchActivity is built from the intent MainActivity started, carrying whatever extras
        // the shortcut put on it.
        AMatchActivity match = Robolectric.buildActivity(AMatchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) match.findViewById(R.id.listview);
        // The list's count includes its header and footer views, so these are subtracted before
        // comparing it with the number of news rows whose fl is "9".
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount()
                == Backend.server.table("news").stream().filter(r -> "9".equals(r.get("fl"))).count());
    }

    @Test
    public void userTabAsksForLoginThenShowsTheUser() {
        // While no user is set, the user tab starts LoginActivity instead of showing a profile.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AccountTest.logIn("13800000001", "123456");
        AccountTest.toastIs("登录成功");
        // A new MainActivity is built after the login so that it starts with the user already set.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        // Runs the pending main-looper tasks so the user tab's fragment is attached and filled
        // before its views are looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView name = (TextView) main.findViewById(R.id.tv_thorwname_name);
        assertEquals("股友小王", name.getText().toString());
        main.findViewById(R.id.sticky_header2).performClick();
        assertEquals(ApplyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.expandablelist);
        // The group must be expanded first, because getFlatListPosition maps child 4 of group 0 to
        // a list position only while that group is open.
        menu.expandGroup(0);
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 4)), 0);
        YaoQingZhuCeActivity invite = Robolectric.buildActivity(YaoQingZhuCeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        invite.findViewById(R.id.tv_lian_jie_copy).performClick();
        // Reads the primary clip through the invite screen's ClipboardManager to check the link
        // that the copy button placed there.
        assertEquals("http://www.app.example/free.jsp", ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void logOutClearsTheUserAndReturnsToTheHomeTab() {
        AccountTest.logIn("13800000001", "123456");
        AccountTest.toastIs("登录成功");
        // SettingActivity is built on its own here, not reached from MainActivity.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_logout).performClick();
        // Logging out must clear both the user id held in memory and the username stored in the
        // sp_user_info preferences.
        assertEquals("", UserGlobal.getInstance().getUserid());
        assertEquals("", setting.sp_user_info.getString("username", null));
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The index extra picks the tab MainActivity opens on; the default of -1 makes a missing
        // extra fail the check instead of passing as 0.
        assertEquals(0, next.getIntExtra("index", -1));
    }

    @Test
    public void tabsKeepTheirViewsAcrossSwitches() {
        AccountTest.logIn("13800000001", "123456");
        AccountTest.toastIs("登录成功");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager shortcuts = (ViewPager) main.findViewById(R.id.include_fragment_home_include_layout);
        // Waits until the home shortcut pager has created pages, so the later check compares
        // against a pager that was really filled.
        Backend.waitFor(() -> shortcuts.getChildCount() > 0);
        main.findViewById(R.id.tab_message).performClick();
        // Each tab click posts fragment work; idling the main looper applies it before any view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView follows = (ListView) main.findViewById(R.id.meassage_tougu);
        Backend.waitFor(() -> follows.getAdapter() != null && follows.getAdapter().getCount() > 2);
        // Goes home, to the user tab and home again, so the message tab's fragment is hidden and
        // shown more than once before it is opened again.
        for (int tab : new int[]{R.id.tab_home, R.id.tab_user, R.id.tab_home}) {
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(((ViewPager) main.findViewById(R.id.include_fragment_home_include_layout)).getChildCount() > 0);
        main.findViewById(R.id.tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is looked up again instead of reusing follows, so the check is on the view
        // actually shown after the switches.
        ListView shown = (ListView) main.findViewById(R.id.meassage_tougu);
        assertTrue(shown.getAdapter() != null && shown.getAdapter().getCount() > 2);
        // A height above zero shows the list was laid out and is visible, not only kept with its
        // adapter.
        assertTrue(shown.getHeight() > 0);
    }

    @Test
    public void aRotationKeepsOneShownTabAndTheUsersPictureSheet() {
        AccountTest.logIn("13800000001", "123456");
        AccountTest.toastIs("登录成功");
        // The controller is kept so that recreate() can destroy and rebuild the activity as a
        // rotation does; get() then returns the new instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the head picture opens the ActionSheet, tagged actionSheet, so the sheet is open
        // when the rotation happens.
        controller.get().findViewById(R.id.iv_throwname_headpicture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        // the restored tabs come back without copies, and only one of them shows
        ViewGroup content = (ViewGroup) main.findViewById(R.id.main_content);
        // Exactly two children under main_content means the tab fragments were restored and not
        // added a second time on top of the restored ones.
        assertEquals(2, content.getChildCount());
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
        // the picture sheet, open at the rotation, still offers its buttons and still answers them
        ActionSheet sheet = (ActionSheet) main.getSupportFragmentManager().findFragmentByTag("actionSheet");
        // LiveTest.find walks the dialog's view tree and returns the first Button whose label
        // matches.
        LiveTest.find(sheet.getDialog().getWindow().getDecorView(),
                v -> v instanceof Button && "拍一张".equals(((Button) v).getText().toString())).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app gets a content address it may write to, not a file in the private cache
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }
}
