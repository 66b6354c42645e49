/*
 * Fetches a list of trade entries from the network and shows them in a list. onCreateView inflates
 * the layout and wires an empty view into the XListView. Each time the fragment becomes visible,
 * or reFresh is called, getGpjydtData sends a request. A successful response with rows reaches
 * setData, which binds the rows through ActualWarTrendAdapter. The listview field is the shared
 * state: responses that arrive before onCreateView has set it are dropped.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.ActualWarTrendModel;
import com.melmelin.gtl.models.GpjydtModel;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

//实战动态页
public class ActualWarTrendFragment extends BaseFragment {
    private XListView listview;
    private ActualWarTrendAdapter actualWarTrendAdapter;
    /**
     * The last view this fragment inflated, reused if a later inflate fails.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view left over from an earlier onCreateView is detached from its old parent first,
        // because a view that still has a parent cannot be added to another container.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        try {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.listview_fill_overtation, container, false);
        } catch (InflateException e) {
            // keep the previously inflated view
        }
        listview = (XListView) view.findViewById(R.id.lv_fill_overtation);
        View emptyview = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyview, null);
        listview.setEmptyView(emptyview);
        List<ActualWarTrendModel> list = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            ActualWarTrendModel actualWarTrendModel = new ActualWarTrendModel();
            list.add(actualWarTrendModel);
        }
        return view;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        return null;
    }

    /**
     * Returns early when the fragment is detached or has no view yet. Otherwise it builds a new
     * adapter on every call, so each response replaces the whole list instead of appending to it.
     */
    private void setData(List<GpjydtModel.Model> model) {
        if (getActivity() == null || listview == null) return;
        actualWarTrendAdapter = new ActualWarTrendAdapter(getActivity(), R.layout.item_actual_war_trend, model);
        actualWarTrendAdapter.notifyDataSetChanged();
        listview.setAdapter(actualWarTrendAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every switch back to this fragment sends a new request, not only the first one.
        if (getUserVisibleHint()) {
            getGpjydtData(null);
        }
    }

    public void reFresh() {
        getGpjydtData(null);
    }

    /**
     * Both callers pass null for zqdm.
     */
    private void getGpjydtData(String zqdm) {
        WPRetrofitManager.builder().getHomeModel().gpjydt(zqdm, new Callback<GpjydtModel>() {
            @Override
            public void success(GpjydtModel gpjydtModel, Response response) {
                // A response whose isSuccess is false shows nothing. A successful one with null
                // rows only shows a toast and leaves the current list as it was.
                if (gpjydtModel.isSuccess()) {
                    showToast("获取数据OK");
                    if (gpjydtModel.rows != null) {
                        setData(gpjydtModel.rows);
                    } else {
                        showToast("暂时没有数据");
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    public class ActualWarTrendAdapter extends QuickAdapter<GpjydtModel.Model> {
        public ActualWarTrendAdapter(Context context, int layoutResId, List<GpjydtModel.Model> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, GpjydtModel.Model item) {
            helper.setText(R.id.tv_actual_war_rank_comments_nummmber,item.wtjg);
            helper.setText(R.id.tv_actual_war_rank_rate_nummber,item.wtsl);
            // Only a cz of exactly "0" is shown as a red buy label. Any other value, including
            // null, is shown as a yellow sell label.
            if ("0".equals(item.cz)) {
                helper.setText(R.id.tv_trend_buy,"买入");
                helper.setTextColorRes(R.id.tv_trend_buy,R.color.throwname_text_red);
            } else {
                helper.setText(R.id.tv_trend_buy,"卖出");
                helper.setTextColorRes(R.id.tv_trend_buy,R.color.throwname_ovral_yellow);
            }
            helper.setImageUrl(R.id.img_pic,item.tx);
        }
    }
}
