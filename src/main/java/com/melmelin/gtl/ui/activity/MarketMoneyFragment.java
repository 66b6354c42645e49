/*
 * Fragment for a grid of market products fetched from the server. getData requests the list
 * through WPRetrofitManager and, on success, passes the rows to setData. setData puts them into
 * gridView through MarketListAdapter and opens MarketMoneyDetailActivity with the tapped row's id.
 * onCreateView itself only inflates and returns a small empty-list layout, and the BaseFragment
 * hooks initData, initView and processClick do nothing here.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.MarketModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.PLOG;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

public class MarketMoneyFragment extends BaseFragment {
    private GridView gridView;
    /**
     * The view this fragment inflated.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // A view kept from an earlier call is detached from its old parent before being replaced.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        // The catch is empty, so on InflateException view keeps its previous value, which is null
        // on the first call.
        try {
            view = inflater.inflate(
                    R.layout.listemptyviewsmall, container, false);
        } catch (InflateException e) {

        }

        return view;
    }




    /** 数据加载 */
    public void getData() {
        WPRetrofitManager.builder().getHomeModel().jjcplb(new MyCallBack<MarketModel>() {
            @Override
            public void success(MarketModel marketModel, Response response) {
                // Reached only on a successful response; failure below is empty, so a failed
                // request leaves the grid unchanged.
                setData(marketModel.rows);
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    /**
     * Each call builds a fresh adapter over rows, replacing whatever was shown. It also sets a new
     * click listener, so grid positions index into this same rows list.
     */
    public void setData(final List<MarketModel.Market> rows) {
        MarketListAdapter marketListAdapter = new MarketListAdapter(getActivity(), R.layout.item_market, rows);
        gridView.setAdapter(marketListAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's id travels to the detail screen under the "jjcpId" extra key.
                String jjcpId = rows.get(position).id;
                PLOG.jLog().e(">>>>>>>jjcpId>>>>>>" + jjcpId);
                startActivity(new Intent().putExtra("jjcpId", jjcpId).setClass(getActivity(), MarketMoneyDetailActivity.class));

            }
        });

    }



    public class MarketListAdapter extends QuickAdapter<MarketModel.Market> {

        public MarketListAdapter(Context context, int layoutResId, List<MarketModel.Market> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, MarketModel.Market item) {
            helper.setText(R.id.tv_market_title,item.name);
            helper.setText(R.id.tv_market_qian_nummber,item.jjmfje);
            helper.setText(R.id.tv_market_save,"收益率");
            // The base URL is joined directly to fmlogo, so fmlogo has to be a path relative to
            // that base.
            helper.setImageUrl(R.id.iv_market_pic, WPConfig.kBASEURL+item.fmlogo);

        }
    }



    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

    }

    /**
     * 初始化View
     *
     * @param inflater
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        return null;
    }

    /**
     * 处理点击事件
     *
     * @param v
     */
    @Override
    protected void processClick(View v) {

    }
}
