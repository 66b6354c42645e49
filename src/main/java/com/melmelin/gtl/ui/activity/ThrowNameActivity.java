/*
 * Shows one profile screen for the id passed in the "tgid" extra. onCreate reads that id and the
 * signed-in user id, starts fetching the profile over the network, and fills the header views in
 * the callback. It then builds a three-page ViewPager whose tab buttons stay in step with both
 * swipes and taps. Whether the viewer owns the profile decides if the counsel button shows, if the
 * fans list may open, and whether the title bar offers a follow toggle. Follow and unfollow change
 * the fan count locally and then re-fetch the profile.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.ThrowNameModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.fragment.ArticleFragment;
import com.melmelin.gtl.ui.fragment.CommonGameFragment;
import com.melmelin.gtl.ui.fragment.JinNangFragment;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 砸名单详情
 */
public class ThrowNameActivity extends BaseActionBarActivity {
    @Bind(R.id.tv_thorwnam_detail_name)     // 砸名单姓名
    protected TextView tvName;
    @Bind(R.id.tv_thorwname_detail_type)    // 砸名单机构
    protected TextView tvJiGou;
    @Bind(R.id.tv_throwname_detail_profit_rate_nummber) // 砸名单盈利率
    protected TextView tvYinLiLv;
    @Bind(R.id.tv_throwname_detail_comments_nummmber)   // 砸名单好评度
    protected TextView tvHaoPinDu;
    @Bind(R.id.tv_throwname_detail_season_ranking_nummber) // 砸名单关注数
    protected TextView tvGuanZhu;
    /**
     * Profile id from the "tgid" extra. It is sent with every request and passed on to the three
     * fragments and to the screens opened from the buttons.
     */
    public String tgId = "";
    /**
     * The fan count is kept as a number so that follow and unfollow can add or subtract one. For
     * example, "12" from the server becomes 12, then 13 after a follow.
     */
    private int guanzhushu;

    //viewpager以及标签栏
    private ViewPager viewPager;
    /**
     * Pages in tab order: index 0 is ArticleFragment, 1 is JinNangFragment and 2 is
     * CommonGameFragment. The pager adapter reads this list directly.
     */
    private ArrayList<Fragment> fragments;
    public TextView tvBiSaiBtn, tvArticleBtn, tvJianGuBtn;

    private String name;
    private String userId;
    private int pageIndex;

    /**
     * Follow flag from the server: "1" means already followed and "0" means not followed. Anything
     * else, null included, puts an error label in the title bar.
     */
    private String isgz = "";

    @OnClick(R.id.layout_focus)
    void checkMyFenSi() {
        // Only the owner of the profile may open the fans list. The id goes under the key "tgId",
        // which is the key ThrowNameFocusActivity reads.
        if (userId.equals(tgId))
            startActivity(new Intent().putExtra("tgId", tgId).setClass(this, ThrowNameFocusActivity.class));
        else showToast("不能查看");
    }

    @OnClick(R.id.throwname_counsel)
    void gotoZiXun() {
        // StockAskActivity, like StockInfoActivity below, gets the profile id under the lower-case
        // key "tgid".
        startActivity(new Intent()
            .putExtra("tgid", tgId)
            .setClass(this,StockAskActivity.class));
    }

    @OnClick(R.id.bt_detail_two_pic)
    void gotoPic() {
        startActivity(new Intent()
            .putExtra("tgid", tgId)
            .setClass(this,StockInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.throw_name);
        // The extra must be present, because the comparison just below calls equals on it.
        tgId = getIntent().getStringExtra("tgid");
        userId = UserGlobal.getInstance().getUserid();
        // The counsel button is hidden on one's own profile and shown on anyone else's.
        if (tgId.equals(userId)) {
            findViewById(R.id.throwname_counsel).setVisibility(View.GONE);
        } else {
            findViewById(R.id.throwname_counsel).setVisibility(View.VISIBLE);
        }
        // getData only starts the request, and the header is filled later in its callback. The
        // next three calls run at once. buildView must come first, because eventsListener and
        // setTabSelection use the pager and tab views it looks up.
        getData();
        buildView();
        eventsListener();
        setTabSelection(0);
    }

    public void getData() {
        WPRetrofitManager.builder().getHomeModel().
                tgdetail(tgId, new MyCallBack<ThrowNameModel>() {
                    @Override
                    public void success(ThrowNameModel throwNameModel, Response response) {
                        // 名字
                        name = throwNameModel.name;
                        tvName.setText(name);
                        // 是否关注
                        isgz = throwNameModel.isgz;
                        // Both branches set the same title, but the owner's own profile gets no
                        // follow button in the title bar.
                        if (userId.equals(tgId)) {
                            setTitleName(name, null, false);
                        } else {
                            setTitleName(name, null, false);
                            if (isgz != null && isgz.equals("1")) {
                                PLOG.jLog().e(isgz);
                                // The right title button is replaced on every fetch. After a
                                // follow or unfollow, the re-fetch rebuilds it with the matching
                                // label and action.
                                setRightTitle("取消关注", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelFocus();
                                    }
                                });
                            } else if (isgz != null && isgz.equals("0")) {
                                PLOG.jLog().e(isgz);
                                setRightTitle("关注", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getFocus();
                                    }
                                });
                            } else {
                                setRightTitle("获取关注信息错误", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showToast("获取关注信息错误");
                                    }
                                });
                            }
                        }

                        //机构
                        tvJiGou.setText(ImageUrlHelper.fomatNullText(throwNameModel.szjg));
                        //盈利率
                        String yll = ImageUrlHelper.formatText(throwNameModel.sjsyll);
                        tvYinLiLv.setText(yll);
                        // A minus sign anywhere in the formatted rate marks a loss. For example,
                        // "-4.5" is shown green and "4.5" red.
                        if (yll.contains("-")) {
                            tvYinLiLv.setTextColor(getResources().
                                    getColor(R.color.green));
                        } else {
                            tvYinLiLv.setTextColor(getResources().
                                    getColor(R.color.throwname_text_red));
                        }
                        //好评度
                        tvHaoPinDu.setText(ImageUrlHelper.formatText(throwNameModel.hpl));
                        //关注数
                        guanzhushu = Integer.valueOf(throwNameModel.fss == null ? "0" : throwNameModel.fss);
                        tvGuanZhu.setText(throwNameModel.fss == null ? "0" : throwNameModel.fss);
                        ImageView headPictureImg = (ImageView) findViewById(R.id.iv_throwname_headpicture);
                        // Picasso shows the default avatar until the image has loaded.
                        Picasso.with(ThrowNameActivity.this)
                                .load(ImageUrlHelper.formatUrl(throwNameModel.tx))
                                .placeholder(R.drawable.touxiang_moren)
                                .into(headPictureImg);

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the header keeps its layout defaults, and only a toast is
                        // shown.
                        showToast("请求失败");
                    }
                });
    }

    /**
     * 取消关注
     */
    public void cancelFocus() {
        WPRetrofitManager.builder().getHomeModel().
                myCareCancel(tgId, new MyCallBack<BaseModel>() {
                    @Override
                    public void success(BaseModel baseModel, Response response) {
                        if (baseModel.isSuccess()) {
                            showToast("取消关注成功");
                            // The re-fetch started here returns later and sets the count and the
                            // title button again from the server. Until then, the locally
                            // decremented count and the "关注" label are shown.
                            getData();
                            guanzhushu = guanzhushu - 1;
                            tvGuanZhu.setText("" + guanzhushu);
                            setRightText("关注");
                        } else {
                            // When the server reports a failure, its message is shown and the
                            // count, label and follow state stay as they were.
                            showToast(baseModel.errorMsg);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showToast("操作失败");
                    }
                });
    }

    /**
     * 关注
     */
    public void getFocus() {
        WPRetrofitManager.builder().getHomeModel().
                myCare(tgId, new MyCallBack<BaseModel>() {
                    @Override
                    public void success(BaseModel baseModel, Response response) {
                        if (baseModel.isSuccess()) {
                            showToast("关注成功");
                            getData();
                            // This mirrors cancelFocus: the count goes up by one, for example from
                            // 12 to 13, until the re-fetch replaces it.
                            guanzhushu = guanzhushu + 1;
                            tvGuanZhu.setText("" + guanzhushu);
                            setRightText("取消关注");
                        } else {
                            showToast(baseModel.errorMsg);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showToast("操作失败");
                    }
                });
    }

    /**
     * 绑定控件
     */
    private void buildView() {
        viewPager = (ViewPager) findViewById(R.id.throwname_game_content);
        tvBiSaiBtn = (TextView) findViewById(R.id.thrwname_game_common);
        tvArticleBtn = (TextView) findViewById(R.id.throwname_game_article);
        tvJianGuBtn = (TextView) findViewById(R.id.throwname_game_jiangu);
        // The activity handles the clicks on all three tabs in onClick.
        tvBiSaiBtn.setOnClickListener(this);
        tvArticleBtn.setOnClickListener(this);
        tvJianGuBtn.setOnClickListener(this);
        fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putInt("page", 1);
        Bundle tgidBundle = new Bundle();
        // All three fragments share this one Bundle, which holds the profile id under "tgid".
        tgidBundle.putString("tgid", tgId);
        //文章fragment
        Fragment articleFragment = new ArticleFragment();
        articleFragment.setArguments(tgidBundle);
        //锦囊fragment
        Fragment jinNangFragment = new JinNangFragment();
        jinNangFragment.setArguments(tgidBundle);
        //比赛
        Fragment commonGameFragment = new CommonGameFragment();
        commonGameFragment.setArguments(tgidBundle);
        // The order in which pages are added fixes the indexes that onClick, setTabSelection and
        // onPageSelected switch on.
        fragments.add(articleFragment);
        fragments.add(jinNangFragment);
        fragments.add(commonGameFragment);
        // FragmentStatePagerAdapter may destroy pages and ask for them again, and getItem hands
        // back the same instances held in fragments.
        viewPager.setAdapter(new FragmentStatePagerAdapter(
                getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tab ids map to page indexes: article is 0, jiangu is 1 and the common game tab is 2. Any
        // other view id is ignored.
        switch (v.getId()) {
            case R.id.throwname_game_article:
                setTabSelection(0);
                break;
            case R.id.throwname_game_jiangu:
                setTabSelection(1);
                break;
            case R.id.thrwname_game_common:
                setTabSelection(2);
                break;
            default:
                break;
        }
    }

    /**
     * 清除上一次选中样式
     */
    private void clearSelection() {
        // Called before the new tab is marked, so that only the new tab shows as selected after a
        // page change.
        tvBiSaiBtn.setSelected(false);
        tvArticleBtn.setSelected(false);
        tvJianGuBtn.setSelected(false);
    }

    /**
     * 设置点击选中
     *
     * @param index
     */
    public void setTabSelection(int index) {
        // This only marks the tab for index. Unmarking the old tab is left to onPageSelected,
        // which runs when setCurrentItem changes the page. An index outside 0 to 2 marks no tab.
        switch (index) {
            case 0:
                tvArticleBtn.setSelected(true);
                break;
            case 1:
                tvJianGuBtn.setSelected(true);
                break;
            case 2:
                tvBiSaiBtn.setSelected(true);
                break;
            default:
                break;
        }
        viewPager.setCurrentItem(index);
    }

    /**
     * 面板切换事件监听器
     */
    public void eventsListener() {
        /* 滑动到面板则按钮选中 */
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Scroll progress and scroll state are not used here; only the settled page matters.
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int arg0) {
                clearSelection();
                // Reads the pager's current item instead of the argument. The mapping matches
                // setTabSelection, so a swipe and a tap highlight the same tab.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        tvArticleBtn.setSelected(true);
                        break;
                    case 1:
                        tvJianGuBtn.setSelected(true);
                        break;
                    case 2:
                        tvBiSaiBtn.setSelected(true);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }
}
