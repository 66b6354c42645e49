/*
 * Shows an ad image and, below it, one ranking block per season, loaded one season at a time.
 * onCreateView finds the views and starts the ad request, and onActivityCreated then fetches the
 * season list. getMnSjZdList stores the seasons in reverse order in rowsEntityList and requests
 * index 0. Each successful ranking response adds a block to ll_to_add and requests the next index,
 * using the shared counter k. A failed response, or one with no lists, ends the chain, so later
 * seasons are not loaded.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.AdModel;
import com.melmelin.gtl.models.MoniBisaiBiaolieModel;
import com.melmelin.gtl.models.RankingModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.BiSaiActivity;
import com.melmelin.gtl.ui.util.ValueUtils;
import com.melmelin.gtl.ui.wjview.RankingItemView;
import com.melmelin.gtl.unti.PLOG;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

public class ActualWarRankingFragment extends BaseFragment {


    /**
     * Holds the ad picture; tapping it opens BiSaiActivity.
     */
    private ImageView imageView;
    /**
     * Receives one RankingItemView per loaded season; views are only appended here, never removed.
     */
    private LinearLayout ll_to_add;

    /**
     * Seasons in the reverse of the server's order; the entry at index k is the next one to fetch.
     */
    private List<MoniBisaiBiaolieModel.RowsEntity> rowsEntityList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_actual_war_ranking, container, false);
        imageView = (ImageView) view.findViewById(R.id.iv_sjspm_pic);

        // Picasso fills imageView later, when the ad response arrives.
        lodImg();

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ll_to_add = (LinearLayout) view.findViewById(R.id.to_show_every_match);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BiSaiActivity.class));
            }
        });
        return view;
    }


    @Override
    protected View initView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists, so the ranking callbacks can build views with
        // getActivity().
        getMnSjZdList();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }


    /**
     * 请求广告
     */
    private void lodImg() {
        WPRetrofitManager.builder()
                .getHomeModel()
                .getad("4", new MyCallBack<AdModel>() {
                    @Override
                    public void success(AdModel adModel, Response response) {
                        // Comparing through string concatenation gives "0" whether errorCode holds
                        // a number or a string.
                        if (("" + adModel.errorCode).equals("0")) {
                            if (adModel.rows != null && adModel.rows.size() > 0) {
                                // If the first row's image is null or empty, nothing is loaded and
                                // imageView stays as it was.
                                if (TextUtils.isEmpty(adModel.rows.get(0).image))return;
                                // When ValueUtils judges the image empty, the base URL is loaded
                                // instead. Either way, moren is shown while the picture downloads.
                                if (ValueUtils.isEmpty(adModel.rows.get(0).image)) {
                                    Picasso.with(context)
                                            .load(WPConfig.kBASEURL)
                                            .placeholder(R.drawable.moren)
                                            .into(imageView);
                                } else {

                                    Picasso.with(context)
                                            .load(adModel.rows.get(0).image)
                                            .placeholder(R.drawable.moren)
                                            .into(imageView);
                                }
                            }
                        } else {
                            // Any other error code shows the server's errorMsg.
                            showToast(adModel.errorMsg);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.i("fail==>", "falier");
                    }
                });
    }


    /**
     * 获取赛季
     */
    private void getMnSjZdList() {
        WPRetrofitManager.builder()
                .getHomeModel()
                .mnSjZdList(null, null, new Callback<MoniBisaiBiaolieModel>() {
                    @Override
                    public void success(MoniBisaiBiaolieModel moniBisaiBiaolieModel, Response response) {
                        if (moniBisaiBiaolieModel.errorCode.equals("0")) {
                            if (moniBisaiBiaolieModel.rows != null && moniBisaiBiaolieModel.rows.size() > 0) {
                                // k is reset together with the list, so the chain starts again
                                // from index 0.
                                rowsEntityList.clear();
                                k = 0;
                                // Walks the rows backwards. For rows [A, B, C], rowsEntityList
                                // becomes [C, B, A], so C's ranking block comes first.
                                for (int i = moniBisaiBiaolieModel.rows.size() - 1; i >= 0; i--) {
                                    rowsEntityList.add(moniBisaiBiaolieModel.rows.get(i));
                                }
                                if (rowsEntityList != null && rowsEntityList.size() > 0) {
                                    getSjsRanking(rowsEntityList.get(0).id, rowsEntityList.get(0).sjName, 0);
                                }
                            } else {
                                showToast("当前没有什么赛季");
                            }
                        } else {
                            showToast("获取失败");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A network failure and a nonzero errorCode both show the same toast.
                        showToast("获取失败");
                    }
                });
    }


    /**
     * Number of ranking requests started, which is also the index of the next season to request.
     */
    private int k = 0;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * i is not read; the season comes from sjid, and sjName labels its block.
     */
    private void getSjsRanking(String sjid, final String sjName, final int i) {
        // Incremented before the request. With three seasons, the request for index 0 leaves k at
        // 1, and each success then asks for indexes 1 and 2. The chain stops when k reaches 3.
        k++;

        WPRetrofitManager.builder()
                .getHomeModel()
                .getRanking("1", sjid, new MyCallBack<RankingModel>() {
                    @Override
                    public void success(RankingModel rankingModel, Response response) {
                        // Sets mrlx to 1 on the model before its lists are used.
                        rankingModel.setMrlx("1");
                        if (rankingModel.getLists() != null) {
                            List<RankingModel.ListsEntity> lists = new ArrayList<RankingModel.ListsEntity>();
                            List<RankingModel.SortEntity> sort = new ArrayList<RankingModel.SortEntity>();
                            // If the fragment has no activity, the chain stops here before any
                            // view is built.
                            if (getActivity() == null) return;

                            // Each season's lists become their own RankingItemView, appended below
                            // the earlier blocks.
                            final RankingItemView rankingItemView = new RankingItemView(getActivity(), sjName, rankingModel.getLists());
                            ll_to_add.addView(rankingItemView);
                            // load the next season's ranking once this one is shown
                            if (k < rowsEntityList.size()) {
                                getSjsRanking(rowsEntityList.get(k).id, rowsEntityList.get(k).sjName, k);
                            }
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Logs and then defers to MyCallBack. No next season is requested, so the
                        // chain ends here.
                        PLOG.jLog().e("======guanzhu");
                        super.failure(error);
                    }
                });
    }

}
