/*
 * Shows a financial market screen whose tabs come from the server. onCreate sets the layout and
 * title and then calls getData, which requests goods types. On a successful reply the type names
 * become tab titles, each backed by MarketFragment. These are passed with the bound pager and tab
 * strip to SliderUtils.resetSlider. Nothing is shown in the pager until that reply arrives.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.GetGoodType;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.fragment.MarketFragment;
import com.melmelin.gtl.ui.util.SliderUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 金融超市
 */
public class Market1Activity extends BaseActionBarActivity {
    @Bind(R.id.viewpagertab)
    public SmartTabLayout smartTabLayout;
    @Bind(R.id.viewpager)
    public ViewPager viewPager;
    /**
     * Parallel arrays: titleNames[i] labels the tab whose page class is fragments[i]. Both stay
     * null until a successful reply fills them.
     */
    public String[] titleNames;
    public Class[] fragments;
    /**
     * Request paging never changes, so only the first page of ten types is ever asked for.
     */
    private int page = 1;
    private int rows = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market1);
        setTitleName("金融超市", "", false);
        getData();
    }

    private void getData() {
        WPRetrofitManager.builder().getHomeModel().getGoodsType(page, rows, new MyCallBack<GetGoodType>() {
            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
            }

            @Override
            public void success(GetGoodType getGoodType, Response response) {
                super.success(getGoodType, response);
                // The only case that builds tabs is errorCode "0" with a non-empty list. For
                // example, three types give three titles and three MarketFragment entries, one per
                // tab.
                if (getGoodType.errorCode.equals("0") && getGoodType.goodType != null && getGoodType.goodType.size() > 0) {
                    titleNames = new String[getGoodType.goodType.size()];
                    fragments = new Class[getGoodType.goodType.size()];
                    for (int i = 0; i < getGoodType.goodType.size(); i++) {
                        titleNames[i] = getGoodType.goodType.get(i).typeNme;
                        fragments[i] = MarketFragment.class;
                    }
                    SliderUtils.resetSlider(Market1Activity.this, fragments, titleNames, viewPager, smartTabLayout, getSupportFragmentManager());
                }
            }
        });
    }
}
