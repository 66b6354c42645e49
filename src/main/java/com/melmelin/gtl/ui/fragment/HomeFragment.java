/*
 * Builds the home screen: a two-page pager of child fragments with two indicator dots, an ad
 * slider, an expert list, a list of recently answered questions, and one shared list that shows
 * either news or the followed advisers, depending on the selected tab. onCreateView inflates the
 * layout into the view field. Then initUI finds the views and sets this fragment as their click
 * listener, unitPager installs the pager, and setSelector(0) calls resetState, which starts the
 * Retrofit requests; initUI and unitPager must come first because resetState and setSelector use
 * the dots and the pager. Each network callback builds a fresh adapter for its list and looks
 * views up through the view field, so replies land in the most recent layout. The isNewsData flag,
 * shared by the tab clicks, resetState and the "more" link, decides what resetState reloads into
 * the shared list and which screen "more" opens.
 */
package com.melmelin.gtl.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.AdModel;
import com.melmelin.gtl.models.AnswerMustActRecentlyModel;
import com.melmelin.gtl.models.HomeFragmentModel;
import com.melmelin.gtl.models.NbExpertModel;
import com.melmelin.gtl.models.NewsListModel;
import com.melmelin.gtl.models.PubCircleModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.AboutActivity;
import com.melmelin.gtl.ui.activity.ActualWarActivity;
import com.melmelin.gtl.ui.activity.BiSaiActivity;
import com.melmelin.gtl.ui.activity.CxAnswerMustInvestorActivity;
import com.melmelin.gtl.ui.activity.NewLineActivity;
import com.melmelin.gtl.ui.activity.PubCircleMyConcernActivity;
import com.melmelin.gtl.ui.activity.StudyNewActivity;
import com.melmelin.gtl.ui.activity.UserQuestionLookActivity;
import com.melmelin.gtl.ui.adapter.GlobalIndexAdapter;
import com.melmelin.gtl.ui.adapter.MyConcernedAdapter;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.ScrollListView;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

/**
 * The fragment is the click listener for every view wired in initUI and the page listener for the
 * ad slider; its slider-click and slider page methods have empty bodies, so taps on slides are
 * handled by the per-slide listener set in getAd.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * Root of the inflated layout. It outlives each onCreateView call and is read by the network
     * callbacks, which run after onCreateView has returned, to find the empty view and the slider.
     */
    private View view;
    private ImageView imgLeft, imgRight;
    private ViewPager viewPager;
    /**
     * Pages of the ViewPager in order; the adapter's getCount is its size, and the indicator
     * switch in the page listener has cases only for positions 0 and 1.
     */
    private List<Fragment> fragmentList;
    private TextView tvMyConcernedBtn, tvSpotNewsBtn, tvMore, tvMoreGlobalIndex, tvInteractiveAnsweringSystem, tvTelephone, tvAboutUs, tvFeedback;
    private ListView listview;
    private ScrollListView lvGlobalIndex, lvInteractiveAnsweringSystem;
    /**
     * Rows of the last followed-advisers reply with error code 0. Each reply replaces the list
     * rather than appending to it, and only its first three rows become list items.
     */
    public List<PubCircleModel.Rows> TGList;
    /**
     * Shared list handed to the expert adapter; getNbExpert clears it and refills it in place with
     * at most three rows on each successful reply.
     */
    private List<NbExpertModel.RowsEntity> nbExpertList = new ArrayList<>();
    private MyConcernedAdapter userListAdapter;
    private SpotNewsAdapter adapter;
    /**
     * True while the news tab is chosen: resetState reloads the news list only then, and tv_more
     * picks the news page or the followed page by it. It starts true, matching onResume, which
     * highlights the news tab.
     */
    private boolean isNewsData = true;
    /**
     * Page number passed to myCareList together with a page size of 10. It is private and nothing
     * in this class changes it, so the followed list always asks for page 1.
     */
    private int page = 1;
    private ScrollView scrollView;

    /**
     * The BaseFragment hooks are left empty here; this fragment builds its view and loads its data
     * in onCreateView instead.
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The View is kept in a field and may still be attached to the parent from an
        // earlier onCreateView. A View can have only one parent, so it is detached here before
        // anything could add it again.
        if (null != view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                parent.removeView(view);
            }
        }

        try {
            // The result is stored in the field, so every later callback (getAd, initUI,
            // the network callbacks) reads this newest inflation, not the one it was started from.
            view = inflater.inflate(R.layout.home_fragment, container, false);
        } catch (InflateException e) {

        }
        // The order matters. initUI must find imgLeft, imgRight and the list views first, and
        // unitPager must set the pager adapter, before setSelector(0) runs; setSelector calls
        // resetState, which starts the news, expert and answered-question requests, and then calls
        // setCurrentItem on the pager.
        initUI();
        unitPager(view);
        eventsListner();
        setSelector(0);
        //children layout:ad
        getAd();
        // Registers this fragment so EventBus delivers posted events to onEventMainThread. The
        // matching unregister is in onDestroyView, and EventBus refuses a second registration of
        // the same object, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        return view;
    }

    // fragmemnt 显示时刷新数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the ad slider each time the fragment becomes visible to the user, for example
        // when a pager hosting it swipes to it. getAd finds the slider through the view field.
        if (getUserVisibleHint()) {
            getAd();
        }
    }


    private void eventsListner() {
        // This listener keeps the indicator dots in step when the user swipes the pager, not only
        // when a dot is tapped; setSelector changes the selection state but not the dot
        // backgrounds, which are set only here.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // resetState also starts the network requests, so every page change reloads the
                // expert list, the reply questions and, while the news tab shows, the news list.
                resetState();
                // Only pages 0 and 1 have a case. The chosen dot is marked selected and gets the
                // circle drawable, while the other gets the grey drawable; resetState has already
                // cleared both selections.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        imgLeft.setSelected(true);
                        imgLeft.setBackgroundResource(R.drawable.circle);
                        imgRight.setBackgroundResource(R.drawable.circle_grey);
                        break;
                    case 1:
                        imgRight.setSelected(true);
                        imgRight.setBackgroundResource(R.drawable.circle);
                        imgLeft.setBackgroundResource(R.drawable.circle_grey);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Clears both indicator selections and refreshes the expert list, the reply questions and,
     * while the news tab is showing, the news list. Both the page listener and setSelector call it
     * before marking the new selection.
     */
    private void resetState() {
        imgLeft.setSelected(false);
        imgRight.setSelected(false);
        if (isNewsData) {
            getNewsData();
        }
        getNbExpert();
        replyQuestions();
    }


    /**
     * Builds the pager from the view passed in, which onCreateView gives as the freshly inflated
     * root. New FiveTopFragment and FiveBottomFragment instances are created on each call and
     * hosted through the child fragment manager, so the pages belong to this fragment, not to the
     * activity.
     */
    private void unitPager(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.include_fragment_home_include_layout);
        fragmentList = new ArrayList<>();
        Fragment fiveTopFragment = new FiveTopFragment();
        Fragment fiveBottomFragment = new FiveBottomFragment();
        fragmentList.add(fiveTopFragment);
        fragmentList.add(fiveBottomFragment);
        // getItem returns the stored instances by index rather than creating them, so position 0
        // is always the FiveTopFragment made above and position 1 the FiveBottomFragment.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

    }

    /**
     * Finds the slider in the current view, starts the ad request, and right away sets the
     * transition, the bottom-centre indicator and a 5000 ms cycle, before any reply arrives; the
     * slides themselves are added later in the callback. The page listener is removed before it is
     * added again, so repeated calls, one per visibility change, leave a single registration.
     */
    private void getAd() {
        final SliderLayout mDemoSlider = (SliderLayout) view.findViewById(R.id.ad_slider);
        WPRetrofitManager.builder().getHomeModel().getad("1", new MyCallBack<AdModel>() {
            @Override
            public void success(AdModel adModel, Response response) {
                // Each returned row becomes one slide. The slides the slider already holds are
                // removed first.
                if (adModel.isSuccess()) {
                    // Without this clear, each visibility change would append another copy of
                    // every ad to the slider.
                    mDemoSlider.removeAllSliders();
                    for (int i = 0; i < adModel.rows.size(); i++) {
                        AdModel.Rows rows = adModel.rows.get(i);
                        //banner of photo
                        final DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
                        // initialize a slider view
                        textSliderView
                                .description(null)
                                .image(ImageUrlHelper.formatUrl(rows.image))
                                .setOnSliderClickListener(HomeFragment.this)
                                .setScaleType(BaseSliderView.ScaleType.CenterCrop);
                        // initialize add slider
                        mDemoSlider.addSlider(textSliderView);
                        // Set after the fragment listener in the builder chain above; tapping a
                        // slide opens BiSaiActivity, the same screen for every ad, and no data
                        // from the row is passed along.
                        textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                                startActivity(new Intent(getActivity(), BiSaiActivity.class));
                            }
                        });
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setDuration(5000);
        mDemoSlider.removeOnPageChangeListener(this);
        mDemoSlider.addOnPageChangeListener(this);
    }

    /**
     * Page-change callbacks from the ad slider, registered in getAd; they take no action.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //Click picture
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /**
     * EventBus calls this on the main thread for each posted Test event while the fragment is
     * registered, from onCreateView to onDestroyView; it only logs the event's name.
     */
    public void onEventMainThread(com.melmelin.gtl.busmodel.EventBus.Test test) {
        PLOG.jLog().e("-----》" + test.name);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the EventBus subscription taken in onCreateView so the next onCreateView can
        // register again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Read once per click; only the my-concerned tab uses it, treating a null or empty id as
        // not logged in.
        final String userId = UserGlobal.getInstance().getUserid();
        switch (v.getId()) {
            case R.id.img_left:
                setSelector(0);
                break;
            case R.id.img_right:
                setSelector(1);
                break;

            case R.id.tv_spot_news_btn:
                // isNewsData is set to a fixed value on this tab click.
                // tv_more reads it to choose between the news list page and the my-concerned page.
                isNewsData = true;
                // The progress dialog shown here is dismissed by getNewsData in both its success
                // and its failure callback.
                WPProgressHUD.showDialog(getActivity(), "获取中", true).show();
                tvMyConcernedBtn.setSelected(false);
                tvSpotNewsBtn.setSelected(true);
                getNewsData();
                break;

            case R.id.tv_my_concerned_btn:
                // The flag is set after the login check, so it stays as it was when the click only
                // opens the login screen.
                if (userId == null || userId.equals("")) {
                    startActivity(new LoginIntent(getActivity()));
                    return;
                }
                isNewsData = false;
                // Dismissed by HomeTouGuGetData's callback, whether the request succeeds or fails.
                WPProgressHUD.showDialog(getActivity(), "获取中", true).show();
                tvMyConcernedBtn.setSelected(true);
                tvSpotNewsBtn.setSelected(false);
                HomeTouGuGetData();
                break;

            case R.id.tv_more:
                if (isNewsData) {
                    Intent i = new Intent(getActivity(), NewLineActivity.class);
                    startActivity(i);
                } else {
                    startActivity(new Intent(getActivity(), PubCircleMyConcernActivity.class));
                }
                break;
            case R.id.tv_more_global_index:      //the Actual War
                startActivity(new Intent(getActivity(), ActualWarActivity.class));
                break;
            case R.id.tv_interactive_answering_system:   //mustQuestion
                startActivity(new Intent()
                        .putExtra("index", 1)
                        .setClass(getActivity(), CxAnswerMustInvestorActivity.class));
                break;

            //call
            case R.id.tv_telephone:
                // The dialog shows the number as its message, and the call button dials that same
                // number with ACTION_CALL. Android places that call straight away, without the
                // dialer's confirmation screen, and the app needs the CALL_PHONE permission for
                // it.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("客服电话");
                builder.setMessage("000-00000000");

                builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "000-00000000"));
                        startActivity(intent);
                    }
                });
                // An empty handler is enough: an AlertDialog closes itself when either button is
                // tapped.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
                break;

            case R.id.tv_about_us:
                Intent i = new Intent(getActivity(), AboutActivity.class);
                startActivity(i);
                break;

        }
    }


    /**
     * Every lookup goes through the view field, so this must run after the inflation in
     * onCreateView. It also makes this fragment the click listener for ten views; the three list
     * views get no click listener here.
     */
    private void initUI() {
        imgLeft = (ImageView) view.findViewById(R.id.img_left);
        imgRight = (ImageView) view.findViewById(R.id.img_right);
        tvMyConcernedBtn = (TextView) view.findViewById(R.id.tv_my_concerned_btn);
        tvSpotNewsBtn = (TextView) view.findViewById(R.id.tv_spot_news_btn);
        listview = (ListView) view.findViewById(R.id.listview_scroll);
        lvGlobalIndex = (ScrollListView) view.findViewById(R.id.lv_global_index);
        lvInteractiveAnsweringSystem = (ScrollListView) view.findViewById(R.id.lv_interactive_answering_system);
        tvTelephone = (TextView) view.findViewById(R.id.tv_telephone);
        tvAboutUs = (TextView) view.findViewById(R.id.tv_about_us);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        tvMoreGlobalIndex = (TextView) view.findViewById(R.id.tv_more_global_index);
        tvInteractiveAnsweringSystem = (TextView) view.findViewById(R.id.tv_interactive_answering_system);
        tvFeedback = (TextView) view.findViewById(R.id.tv_feedback);

        tvSpotNewsBtn.setOnClickListener(this);
        tvMyConcernedBtn.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
        imgRight.setOnClickListener(this);
        tvTelephone.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvMoreGlobalIndex.setOnClickListener(this);
        tvInteractiveAnsweringSystem.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
    }


    /**
     * Picks a pager page, called from onCreateView with 0 and by the dot clicks. resetState
     * reloads data and clears both dots, then the chosen dot is marked. Any value other than 0 or
     * 1 leaves both dots unselected and still goes to setCurrentItem, which ViewPager clamps to
     * the page range, so 5 would show page 1.
     */
    public void setSelector(int position) {
        resetState();
        switch (position) {
            case 0:
                imgLeft.setSelected(true);
                break;
            case 1:
                imgRight.setSelected(true);
                break;
        }
        viewPager.setCurrentItem(position);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Each resume highlights the news tab. isNewsData and the list contents are not touched here.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvMyConcernedBtn.setSelected(false);
        tvSpotNewsBtn.setSelected(true);
    }

    /**
     * 首页 关注的投顾信息
     **/
    public void HomeTouGuGetData() {
        // Requests the followed advisers for page `page`, 10 rows per page. With error code 0 the
        // first three rows become HomeFragmentModel items for setConcernData; any other code shows
        // the empty view and keeps whatever adapter the list already has.
        WPRetrofitManager.builder().getHomeModel().myCareList(page, 10, new MyCallBack<PubCircleModel>() {
            @Override
            public void success(PubCircleModel pubCircleModel, Response response) {
                WPProgressHUD.disMissDialog();
                // Concatenating with an empty string turns errorCode into text whatever its
                // declared type, so a numeric 0 and a string "0" both pass the check.
                String code = pubCircleModel.errorCode + "";
                if (code.equals("0")) {
                    // If rows is null, TGList stays the new empty list, the loop runs zero times,
                    // and setConcernData gets an empty list, which shows the empty view.
                    TGList = new ArrayList<>();
                    TGList = pubCircleModel.rows != null ? pubCircleModel.rows : TGList;
                    List<HomeFragmentModel> data = new ArrayList<>();
                    // The loop visits every row but builds items only for indexes 0 to 2; with 5
                    // rows, data ends with 3 models and rows 3 and 4 are skipped.
                    for (int i = 0; i < TGList.size(); i++) {
                        if (i < 3) {
                            HomeFragmentModel mModel = new HomeFragmentModel();
                            PubCircleModel.Rows nRows = TGList.get(i);

                            // A null row still adds a model with HomeFragmentModel's default field
                            // values, so data keeps exactly i + 1 entries after each add, which
                            // the data.get(i) log below relies on.
                            if (nRows != null) {
                                String tgId = nRows.tgid == null ? "" : nRows.tgid;
                                String tgname = nRows.name == null ? "" : nRows.name;
                                String tgJiGou = nRows.szjg == null ? "" : nRows.szjg;
                                String tgSjsPaiMing = nRows.sjspm == null ? "" : nRows.sjspm;
                                // Unlike the fields around it, the yield value gets no null check
                                // here; it is passed to ImageUrlHelper.formatText as it is.
                                String tgYll = ImageUrlHelper.formatText(nRows.sjsyll);
                                String tgTx = nRows.tx == null ? "" : nRows.tx;

                                // A missing nested ptsgp, sjsgp or wz object, like its own null
                                // fields, falls back to the defaults.
                                String ptsCaoZuo = nRows.ptsgp == null || nRows.ptsgp.cz == null ? "" : nRows.ptsgp.cz;
                                String ptsJiGou = nRows.ptsgp == null || nRows.ptsgp.zqname == null ? "" : nRows.ptsgp.zqname;
                                String ptsBianMa = nRows.ptsgp == null || nRows.ptsgp.zqdm == null ? "" : nRows.ptsgp.zqdm;
                                String ptsTime = nRows.ptsgp == null || nRows.ptsgp.wttime == null ? "" : nRows.ptsgp.wttime;
                                // The two price fields default to "0" rather than "", as do wzhpl,
                                // fss and jdcs below; every other field defaults to the empty
                                // string.
                                String ptsJiaGe = nRows.ptsgp == null || nRows.ptsgp.wtjg == null ? "0" : nRows.ptsgp.wtjg;
                                String ptsNummber = nRows.ptsgp == null || nRows.ptsgp.wtsl == null ? "" : nRows.ptsgp.wtsl;

                                String sjsCaoZuo = nRows.sjsgp == null || nRows.sjsgp.cz == null ? "" : nRows.sjsgp.cz;
                                String sjsJG = nRows.sjsgp == null || nRows.sjsgp.zqname == null ? "" : nRows.sjsgp.zqname;
                                String sjsBIanMa = nRows.sjsgp == null || nRows.sjsgp.zqdm == null ? "" : nRows.sjsgp.zqdm;
                                String sjsTime = nRows.sjsgp == null || nRows.sjsgp.wttime == null ? "" : nRows.sjsgp.wttime;
                                String sjsJiaGe = nRows.sjsgp == null || nRows.sjsgp.wtjg == null ? "0" : nRows.sjsgp.wtjg;
                                String sjsNummber = nRows.sjsgp == null || nRows.sjsgp.wtsl == null ? "" : nRows.sjsgp.wtsl;

                                String wzTitle = nRows.wz == null || nRows.wz.title == null ? "" : nRows.wz.title;
                                String wzNameAndContent = nRows.wz == null || nRows.wz.content == null ? "" : nRows.wz.content;
                                String wzJiFen = nRows.wz == null || nRows.wz.jf == null ? "" : nRows.wz.jf;
                                String wzHpl = nRows.wzhpl == null ? "0" : nRows.wzhpl;

                                String fss = nRows.fss == null ? "0" : nRows.fss;
                                String jdcs = nRows.jdcs == null ? "0" : nRows.jdcs;


                                mModel.fss = fss;
                                mModel.jdcs = jdcs;
                                mModel.tgid = tgId;
                                mModel.tgname = tgname;
                                mModel.tgJiGou = tgJiGou;
                                mModel.tgSjsPaiMing = tgSjsPaiMing;
                                mModel.tgYll = tgYll;
                                mModel.tgTx = tgTx;

                                mModel.ptsCaoZuo = ptsCaoZuo;
                                mModel.ptsJiGou = ptsJiGou;
                                mModel.ptsBianMa = ptsBianMa;
                                mModel.ptsTime = ptsTime;
                                mModel.ptsJiaGe = ptsJiaGe;
                                mModel.ptsNummber = ptsNummber;

                                mModel.sjsCaoZuo = sjsCaoZuo;
                                mModel.sjsJG = sjsJG;
                                mModel.sjsBIanMa = sjsBIanMa;
                                mModel.sjsTime = sjsTime;
                                mModel.sjsJiaGe = sjsJiaGe;
                                mModel.sjsNummber = sjsNummber;

                                mModel.wzTitle = wzTitle;
                                mModel.wzNameAndContent = wzNameAndContent;
                                mModel.wzJiFen = wzJiFen;
                                mModel.wzHpl = wzHpl;

                            }
                            data.add(mModel);
                            PLOG.jLog().e(data.get(i));
                        }
                    }
                    setConcernData(data);
                } else {
                    // The VISIBLE call is not final: AdapterView's setEmptyView shows the empty
                    // view only while the adapter is null or empty and hides it otherwise, so if
                    // an earlier adapter still has rows, those rows stay on screen instead.
                    View emptyview = view.findViewById(R.id.listviewemptyview);
                    emptyview.setVisibility(View.VISIBLE);
                    listview.setEmptyView(emptyview);
                    if (userListAdapter != null) {
                        userListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The dialog is dismissed before anything else, so it closes even when the view
                // lookups are skipped; the null checks let a failure that arrives with no view or
                // list do nothing further.
                WPProgressHUD.disMissDialog();
                if (view != null) {
                    if (listview != null) {
                        View emptyview = view.findViewById(R.id.listviewemptyview);
                        emptyview.setVisibility(View.VISIBLE);
                        listview.setEmptyView(emptyview);
                    }
                }
                if (userListAdapter != null) {
                    userListAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void getNbExpert() {
        // The list is cleared when a successful reply comes in, so overlapping requests don't add
        // their rows twice. The adapter is rebuilt from it on success, even if the reply is empty.
        WPRetrofitManager.builder().getHomeModel().nbExpert(new Callback<NbExpertModel>() {
            @Override
            public void success(NbExpertModel nbExpertModel, Response response) {
                if (nbExpertModel.isSuccess()) {
                    nbExpertList.clear();
                    if (nbExpertModel.rows != null && nbExpertModel.rows.size() > 0) {
                        // At most three experts are kept: with 7 rows, subList(0, 3) adds rows 0,
                        // 1 and 2. subList only views the reply list, but addAll copies those
                        // elements into nbExpertList.
                        if (nbExpertModel.rows.size() > 3) {
                            nbExpertList.addAll(nbExpertModel.rows.subList(0, 3));
                        } else {
                            nbExpertList.addAll(nbExpertModel.rows);
                        }
                    }
                    /// 封装适配器
                    setNbExpertAdapter(nbExpertList);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 互动问答：最近回复的问题
     */
    private void replyQuestions() {
        // Only a successful reply that has at least one row sets a new adapter; an empty,
        // unsuccessful or failed reply leaves the questions shown before on screen.
        WPRetrofitManager.builder().getHomeModel().replyQuestions1("3", new Callback<AnswerMustActRecentlyModel>() {
            @Override
            public void success(AnswerMustActRecentlyModel answerMustActRecentlyModel, Response response) {
                if (answerMustActRecentlyModel.isSuccess() && answerMustActRecentlyModel.rows != null && answerMustActRecentlyModel.rows.size() > 0) {
                    /// 封装适配器
                    setReplyQuestions1Adapter(answerMustActRecentlyModel.rows);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


    /**
     * //Interactive answering system      replyQuestions1
     ***/
    public class AnswerMustHuiFuAdapter extends QuickAdapter<AnswerMustActRecentlyModel.AnswerMustActRecently> {
        public AnswerMustHuiFuAdapter(Context context, int layoutResId, List<AnswerMustActRecentlyModel.AnswerMustActRecently> data) {
            super(context, layoutResId, data);
        }

        /**
         * Binds one answered question per row: the replier's avatar through Picasso with a default
         * placeholder, the replier's name, the question prefixed by the asker's name, the answer
         * and the time, each with fixed fallback text when null or empty. The row click passes the
         * raw item fields, not the fallback texts, to UserQuestionLookActivity.
         */
        @Override
        protected void convert(final BaseAdapterHelper helper, final AnswerMustActRecentlyModel.AnswerMustActRecently item) {
            //回复人头像
            ImageView img_touxiang = (ImageView) helper.getView().findViewById(R.id.img_tg);
            final String str = ImageUrlHelper.formatUrl(item.hfrtx);
            Picasso.with(getActivity()).load(str)
                    .placeholder(R.drawable.touxiang_moren)
                    .into(img_touxiang);

            // A null asker name becomes "", which leaves the prefix empty and the span length 0.
            String twNmae = item.twName;
            if (item.twName == null) {
                twNmae = "";
            }
            int startSpanIndex = 0;
            // With an asker name "abc" the prefix becomes "abc: " and startSpanIndex 5, so the
            // first five characters of the question text get colored.
            if (!TextUtils.isEmpty(twNmae)) {
                twNmae = twNmae + ": ";
                startSpanIndex = twNmae.length();
            }


            helper.setText(R.id.tv_name, (item.userName == null || item.userName.equals("")) ? "匿名：" : item.userName);
            // When the question text is missing, the fallback text has no prefix, so the
            // startsWith check below fails and the span covers nothing.
            String quest = (item.twcontent == null || item.twcontent.equals("")) ? "无提问内容" : twNmae + item.twcontent;
            helper.setText(R.id.tv_quest, quest);
            // color the asker's name prefix in the question text
            TextView mContctTxt = (TextView) helper.getView().findViewById(R.id.tv_quest);
            // The span is built from the text the view now holds, which was just set to `quest`.
            // The span covers the prefix computed above only when the text starts with it.
            SpannableStringBuilder spannablestring = new SpannableStringBuilder(mContctTxt.getText().toString());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.throwname_text_yellow));
            // A span from 0 to 0 colors nothing. This happens when there is no asker name, since
            // every string starts with "", and when the fallback question text is shown.
            spannablestring.setSpan(colorSpan, 0, quest.startsWith(twNmae) ? startSpanIndex : 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mContctTxt.setText(spannablestring);

            String answer = (item.releaseContent == null || item.releaseContent.equals("")) ? "无回答" : item.releaseContent;
            helper.setText(R.id.tv_answer, answer);

            String time = (item.releaseTime == null || item.releaseTime.equals("")) ? "无时间" : item.releaseTime;
            helper.setText(R.id.tv_time, time);
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent()
                            .putExtra("wtContent", item.twcontent)   //wenti
                            .putExtra("hfnr", item.releaseContent)   //huida neirong
                            .putExtra("hfrtx", item.hfrtx)   //huifu touxiang
                            .putExtra("hfXm", item.userName)   //huifu name
                            .putExtra("hfId", item.userId)// user id
                            .putExtra("id", item.questionId)// question id
                            .setClass(getActivity(), UserQuestionLookActivity.class));
                }
            });
        }
    }

    /**
     * //Interactive answering system
     ***/
    private void setReplyQuestions1Adapter(List<AnswerMustActRecentlyModel.AnswerMustActRecently> list) {
        // getActivity is null once the fragment is detached from its activity, so a reply that
        // arrives after that is dropped instead of building an adapter without a context.
        if (getActivity() != null) {
            AnswerMustHuiFuAdapter adapter = new AnswerMustHuiFuAdapter(getActivity(), R.layout.item_answer_or_question, list);
            lvInteractiveAnsweringSystem.setAdapter(adapter);
        }
    }

    /**
     * globalIndex Adapter
     ***/
    private void setNbExpertAdapter(List<NbExpertModel.RowsEntity> list) {
        // The same detached-fragment guard as for the question list. The adapter is given the
        // shared nbExpertList itself, which getNbExpert clears and refills on the next reply.
        if (getActivity() != null) {
            GlobalIndexAdapter adapter = new GlobalIndexAdapter(getActivity(), R.layout.item_global_index, list);
            lvGlobalIndex.setAdapter(adapter);
        }
    }

    /***
     * home(my concerned)---Adapter
     *
     * @param rowsResult
     */
    private void setConcernData(List<HomeFragmentModel> rowsResult) {
        //设置数据
        PLOG.jLog().e("======guanzhu");
        // News and followed advisers share this one ListView, so the new adapter replaces
        // whichever list was showing, including a news adapter set by setNewsData.
        userListAdapter = new MyConcernedAdapter(context, R.layout.item_message, rowsResult);
        listview.setAdapter(userListAdapter);
        if (rowsResult == null || rowsResult.size() == 0) {
            View emptyview = view.findViewById(R.id.listviewemptyview);
            emptyview.setVisibility(View.VISIBLE);
            listview.setEmptyView(emptyview);
            userListAdapter.notifyDataSetChanged();
        }

        // Taps on followed items take no action; setting this listener also replaces the news
        // click listener that setNewsData put on the same list.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    /**
     * On success with rows, the first six rows go to setNewsData. A success with null rows or an
     * unsuccessful reply leaves the list as it is, while a failure shows the empty view. Both
     * callbacks dismiss the progress dialog.
     */
    private void getNewsData() {
        WPRetrofitManager.builder().getHomeModel().xwxzxqb("01", new MyCallBack<NewsListModel>() {
            @Override
            public void success(NewsListModel newsListModel, Response response) {
                WPProgressHUD.disMissDialog();
                if (newsListModel.isSuccess()) {
                    if (newsListModel.rows != null) {
                        List<NewsListModel.Rows> newsList = new ArrayList<>();
                        // newsList ends with the smaller of the row count and six: with 10 rows,
                        // indexes 0 to 5 are copied and 6 to 9 skipped; with 4 rows, all four are
                        // copied.
                        for (int i = 0; i < newsListModel.rows.size(); i++) {
                            if (i < 6) {
                                newsList.add(newsListModel.rows.get(i));
                            }
                        }
                        setNewsData(newsList);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                if (view != null) {
                    if (listview != null) {
                        View emptyview = view.findViewById(R.id.listviewemptyview);
                        emptyview.setVisibility(View.VISIBLE);
                        listview.setEmptyView(emptyview);
                    }
                }
            }
        });
    }

    /***
     * home(news)---Adapter
     *
     * @param rowsResult
     */
    private void setNewsData(final List<NewsListModel.Rows> rowsResult) {
        // The adapter is kept in the field and set on the shared list, replacing any
        // followed-advisers adapter. For an empty or null list, the empty view is attached before
        // the adapter is set.
        adapter = new SpotNewsAdapter(getActivity(), R.layout.item_study_list, rowsResult);
        if (rowsResult == null || rowsResult.size() == 0) {
            View emptyview = view.findViewById(R.id.listviewemptyview);
            emptyview.setVisibility(View.VISIBLE);
            listview.setEmptyView(emptyview);
            adapter.notifyDataSetChanged();
        }
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list captured when this listener was set decides the bounds, so a position
                // outside it is ignored instead of throwing.
                if (rowsResult == null || rowsResult.size() <= 0 || position >= rowsResult.size()) {
                    return;
                }
                NewsListModel.Rows nRows = rowsResult.get(position);
                String wzid = "";
                if (nRows.id != null && !nRows.id.equals("")) {
                    wzid = nRows.id;
                }
                String wztitle = "";
                if (nRows.xwtitel != null && !nRows.xwtitel.equals("")) {
                    wztitle = nRows.xwtitel;
                }

                // With no images the literal text "null" is what gets split, so the first element
                // passed on is that text, not an empty value.
                String imgUrl = "null";
                if (nRows.images != null && !nRows.images.equals("")) {
                    imgUrl = nRows.images;
                }
                // Full-width commas are turned into ASCII commas before splitting, so "a，b" and
                // "a,b" both give "a" as the first image; only that first entry is passed on.
                String[] stringImg = imgUrl.replace("，", ",").split(",");
                // The title goes out under both the title and wztitle keys; lanmu is the fixed
                // text "8".
                startActivity(new Intent()
                        .putExtra("title", wztitle)   //yuan biao ti
                        .putExtra("stringImg", stringImg[0])   //img
                        .putExtra("wzid", wzid)   //bian hao
                        .putExtra("lanmu", "8")// column
                        .putExtra("wztitle", wztitle)//文章标题
                        .setClass(getActivity(), StudyNewActivity.class));
            }
        });
    }


    /**
     * Binds one news row: the first image from its comma-separated list, a formatted title, the
     * publish time and the comment count, with fallbacks when values are missing.
     */
    public class SpotNewsAdapter extends QuickAdapter<NewsListModel.Rows> {

        public SpotNewsAdapter(Context context, int layoutResId, List<NewsListModel.Rows> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, NewsListModel.Rows item) {

            // With no images at all, the bare WPConfig.kBASEURL is loaded, with the default
            // placeholder drawable.
            if (StringUtils.isEmpty(item.images)) {
                Picasso.with(context).load(WPConfig.kBASEURL)
                        .placeholder(R.drawable.moren).into((ImageView) helper.getView().findViewById(R.id.iv_pic));
            } else {
                String[] strings = item.images.replace("，", ",").split(",");
                if (strings != null && strings.length != 0 && !strings.equals("")) {
                    if (strings[0].startsWith("http://")) {
                        Picasso.with(context).load(strings[0])
                                .placeholder(R.drawable.moren).into((ImageView) helper.getView().findViewById(R.id.iv_pic));
                    } else {
                        Picasso.with(context).load(WPConfig.kBASEURL + strings[0])
                                .placeholder(R.drawable.moren).into((ImageView) helper.getView().findViewById(R.id.iv_pic));
                    }
                } else {
                    Picasso.with(context).load(WPConfig.kBASEURL)
                            .placeholder(R.drawable.moren).into((ImageView) helper.getView().findViewById(R.id.iv_pic));
                }
            }
            // A missing title falls back to the fixed text before going through
            // ImageUrlHelper.formatCode; the comment count falls back to "0", and the publish time
            // is set as it is.
            String title = "无题";
            if (item.xwtitel != null && !item.xwtitel.equals("")) {
                title = item.xwtitel;
            }
            title = ImageUrlHelper.formatCode(title);
            helper.setText(R.id.tv_study_title, title);
            helper.setText(R.id.tv_study_date, item.xwfbtime);
            helper.setText(R.id.tv_study_comment, (item.plsl == null || item.plsl.equals("")) ? "0" : item.plsl);
        }
    }

    public interface OnViewCreate {
        void onCreate();
    }

}
