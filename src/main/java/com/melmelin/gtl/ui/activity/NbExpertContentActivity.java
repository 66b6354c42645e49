/*
 * Shows one expert's detail page: header values arrive as intent extras, and three tabs switch a
 * pager between a transaction page, a position page and an article page. onCreate fills the
 * header, sets the follow button text from the iscare extra, builds the pager and selects page 0.
 * Tab clicks and swipes both mark the matching tab selected, and clicks also move the pager. The
 * right title button follows or unfollows through a remote call. isCare and the button text change
 * only when the server reports success.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.fragment.MyPositionFragment;
import com.melmelin.gtl.ui.fragment.NbExpertArticleFragment;
import com.melmelin.gtl.ui.fragment.TransactionAndPositionFragment;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 牛人排行详情
 */
public class NbExpertContentActivity extends BaseActionBarActivity {

    @Bind(R.id.viewPager)
    protected  ViewPager viewPager;
    @Bind(R.id.throwname_game_article)
    protected  TextView tvArticle;
    @Bind(R.id.tv_transaction)
    protected  TextView tvTransaction;
    @Bind(R.id.tv_position)
    protected TextView tvPosition;

    @Bind(R.id.tv_thorwnam_detail_name)
    protected TextView tvName;
    @Bind(R.id.tv_throwname_detail_season_ranking_nummber)
    protected TextView tvAttention;
    @Bind(R.id.tv_throwname_detail_profit_rate_nummber)
    protected TextView tvYield;
    @Bind(R.id.iv_throwname_headpicture)
    protected RoundedImageView ivHead;
    /**
     * Sent as-is to both follow requests; onCreate overwrites it from the userid extra, which is
     * null when that extra is absent.
     */
    public String userid = "";
    public String sjid ="";
    private String headImg = null;
    /**
     * Page order is transaction, position, article; the indexes 0 to 2 in selectFrament and
     * onPageSelected depend on this order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * "1" means followed; any other value counts as not followed. It decides which request the
     * right button sends.
     */
    private String isCare = "0";

    @OnClick(R.id.throwname_game_article)
    void tvArTicleClick(View v) {
        // Index 2 is the article page because initUI adds it last.
        selectFrament(2);
    }

    @OnClick(R.id.tv_transaction)
    void tvTransactionClick(View v) {
        selectFrament(0);
    }

    @OnClick(R.id.tv_position)
    void tvPositionClick(View v) {
        selectFrament(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_expert_content);
        setTitleName("牛人排行", "", false);
        if(getIntent() != null){
            sjid=getIntent().getStringExtra("sjid");
            userid=getIntent().getStringExtra("userid");
            tvName.setText(getIntent().getStringExtra("name"));
            tvYield.setText(getIntent().getStringExtra("yield") + "%");
            // Color is set only for a non-empty yield. For example, "12.5" parses to 12.5 and
            // turns red, "-3" turns green, and "0" also counts as red.
            if (getIntent().getStringExtra("yield") != null && !"".equals(getIntent().getStringExtra("yield"))) {
                if (Float.parseFloat(getIntent().getStringExtra("yield")) >= 0) {
                    tvYield.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tvYield.setTextColor(getResources().getColor(R.color.green));
                }
            }
            tvAttention.setText(getIntent().getStringExtra("gzd"));
            headImg = getIntent().getStringExtra("tx");
            isCare = getIntent().getStringExtra("iscare");
        }
        // The iscare extra may be missing. A null or empty value falls back to "0", so the equals
        // calls below have a string to work on.
        if(StringUtils.isEmpty(isCare)){
            isCare = "0";
        }
        PLOG.kLog().i("---iscare ------>> "+isCare);
        if(isCare.equals("1")){
            setRightText("取消关注");
        }else{
            setRightText("关注");
        }

        // Without an image URL, ivHead keeps what the layout gives it; a failed load shows the
        // default avatar drawable.
        if(!TextUtils.isEmpty(headImg)){
            Picasso.with(this).load(headImg).placeholder(R.drawable.touxiang_moren).error(R.drawable.touxiang_moren).into(ivHead);
        }

        // initUI must run first, because selectFrament calls setCurrentItem on the pager that
        // initUI gives an adapter.
        initUI();
        selectFrament(0);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
       // Only the success callbacks change isCare, so the button switches between follow and
       // unfollow only after a confirmed result.
       if(isCare.equals("1")){
           cancelFollow();
       }else {
           follow();
       }

    }

    private void initUI() {
        Fragment nbArticle = new NbExpertArticleFragment();
        Fragment nbTransaction= new TransactionAndPositionFragment();
        Fragment nbPosition = new MyPositionFragment();
        fragmentList.add(nbTransaction);
        fragmentList.add(nbPosition);
        fragmentList.add(nbArticle);
        // getItem hands back the fragments already built in fragmentList instead of creating new
        // ones on each call.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        viewPager.setAdapter(adapter);
        // Swipes do not pass through selectFrament, so this listener repeats its tab highlighting
        // to keep the tabs in step with the page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                resetState();
                switch (position) {
                    case 0:
                        tvTransaction.setSelected(true);
                        break;
                    case 1:
                        tvPosition.setSelected(true);
                        break;
                    case 2:
                        tvArticle.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Clearing all three first leaves exactly one tab selected after the caller marks its own.
     */
    private void resetState() {
        tvArticle.setSelected(false);
        tvTransaction.setSelected(false);
        tvPosition.setSelected(false);
    }

    private void selectFrament(int position) {
        resetState();
        switch (position) {
            case 0:
                tvTransaction.setSelected(true);
                break;
            case 1:
                tvPosition.setSelected(true);
                break;
            case 2:
                tvArticle.setSelected(true);
                break;
        }
        // ViewPager does not call onPageSelected when the requested item is already current, as
        // with page 0 in onCreate, so the highlighting is done here directly.
        viewPager.setCurrentItem(position);
    }
    /**
     * 取消关注
     * */
    private void cancelFollow(){
        // The dialog cannot be cancelled, so it stays up until a callback dismisses it; both
        // success and failure do.
        WPProgressHUD.showDialog(this, "正在取消...", false).show();
        WPRetrofitManager.builder().getHomeModel().ftgCancelCare(userid, new Callback<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                WPProgressHUD.disMissDialog();
                // A reply without success leaves isCare and the button text unchanged and only
                // shows a toast.
                if(baseModel.isSuccess()){
                    showToast("取消关注成功");
                    isCare = "0";
                    setRightText("关注");
                }else {
                    showToast("取消关注失败");
                }
            }
            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                showToast("取消关注失败");
            }
        });

    }
    /**
     * 关注
     * */
    private void follow(){
        WPProgressHUD.showDialog(this, "正在关注...", false).show();
        // Same flow as cancelFollow but uses ftgCareAdd, and on success sets isCare to "1" and the
        // button text to unfollow.
        WPRetrofitManager.builder().getHomeModel().ftgCareAdd(userid, new Callback<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                WPProgressHUD.disMissDialog();
                if(baseModel.isSuccess()){
                    showToast("关注成功");
                    isCare = "1";
                    setRightText("取消关注");
                }else {
                    showToast("关注失败");
                }
            }
            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                showToast("关注失败");
            }
        });
    }
}
