/*
 * Shows a season leaderboard. onCreate reads the season id "sjid" from the launching intent and
 * requests ranking data for it. The rows are then bound to a ListView through the inner adapter.
 * Each row shows the user's name, avatar, season yield colored by sign, and a follow button;
 * tapping the row opens NbExpertContentActivity with that row's fields as extras. A successful
 * follow marks the row's model as followed and refreshes the list, so the followed state holds on
 * every later rebind.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.RankingModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.util.ValueUtils;
import com.melmelin.gtl.unti.DialogUtil;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActualWarRateActivity extends BaseActionBarActivity {


    private ListView listView;
    /**
     * Null until the ranking request returns a non-empty list; each successful load replaces it.
     */
    private ActualWarRateAdapter mAdapter;
    ImageView ivNodata;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_war_rate);
        setTitleName("赛季排行榜",null,false);
        initUI();
        String sjid;
        UserGlobal.getInstance().getUserid();
        // Stays null if the launcher passed no "sjid"; it is sent to the request as it is.
        sjid=getIntent().getStringExtra("sjid");


        getSjsRanking(sjid);
        PLOG.kLog().i("---------------------sjid -------->> "+sjid);

    }

    private void initUI() {

        listView = (ListView) findViewById(R.id.lv_listview_data);
        ivNodata = (ImageView) findViewById(R.id.img_emptyview);
    }

    private void getSjsRanking(String sjid) {
        // Passes a fixed "1" together with the season id; both results are handled on the callback
        // below.
        WPRetrofitManager.builder().getHomeModel().getRanking("1", sjid, new MyCallBack<RankingModel>() {
            @Override
            public void success(RankingModel rankingModel, Response response) {

                // Only a top-level errorCode of "0" counts as success, and the nested zsyrows
                // block must also report "0". A null or empty list returns quietly, leaving the
                // list without an adapter and showing no message.
                if (rankingModel.errorCode.equals("0")) {
                    if (rankingModel.zsyrows != null&&rankingModel.zsyrows.errorCode.equals("0")) {
                        if (rankingModel.zsyrows.list == null || rankingModel.zsyrows.list.size() <= 0) {

                        } else {
                            setData(rankingModel.zsyrows.list);
                        }
                    }


                }else{
                    showToast("获取失败");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // MyCallBack's own failure handling runs before the toast is shown.
                super.failure(error);

                showToast("获取失败");
            }
        });
    }

    private void setData(List<RankingModel.ZsyrowsEntity.ListEntity> list) {
        // A fresh adapter is built on each call, so a reload replaces the rows rather than
        // appending to them.
        mAdapter = new ActualWarRateAdapter(this, R.layout.item_actual_describe_everyone_of_item_actual_war_ranking_of_one_match, list);
        listView.setAdapter(mAdapter);
    }

    /**
     * Inner class, so it can reach the activity; it also uses the context and data list inherited
     * from QuickAdapter.
     */
    class ActualWarRateAdapter extends QuickAdapter<RankingModel.ZsyrowsEntity.ListEntity> {

        public ActualWarRateAdapter(Context context, int layoutResId, List<RankingModel.ZsyrowsEntity.ListEntity> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, final RankingModel.ZsyrowsEntity.ListEntity item) {
            // Views are looked up on the row each bind, not through the helper's cached getters.
            TextView name = (TextView) helper.getView().findViewById(R.id.ranking_item_tv_thorwname_name);
            TextView  type= (TextView)helper. getView().findViewById(R.id.ranking_item_tv_thorwname_type);
            TextView earnings = (TextView) helper.getView().findViewById(R.id.ranking_item_earnings);
            ImageView tx = (ImageView) helper.getView().findViewById(R.id.ranking_item_iv_throwname_headpicture);
            // A null username shows the literal text "name".
            name.setText(item.username == null ? "name" : item.username);
            type.setVisibility(View.GONE);

            // A missing yield is treated as "1", which renders in red.
            String sy;
            if (item.sjzsy == null) {
                sy = "1";
            } else {
                sy = item.sjzsy;
            }

            // The sign is judged from the text alone: any "-" gives green, anything else red. For
            // example, "-3.5" is green, and both "0" and the null default are red.
            if (!sy.contains("-")) {
                //红色

                earnings.setTextColor(Color.RED);

            } else {

                earnings.setTextColor(Color.GREEN);

            }
            // Cuts to two decimals and adds "%": "12.3456" becomes "12.34%". A value without "."
            // or with fewer decimals is shown whole with "%", so "123" becomes "123%".
            if (sy.contains(".") && sy.length()-sy.indexOf(".")>=3){
                // The dot test needs at least two digits after the dot. For "-3.5", the length is
                // 4 and the dot is at 2, a difference of 2, so the text falls through to the
                // whole-value branch and shows as "-3.5%".
                earnings.setText(sy.substring(0,sy.indexOf(".")+3)+"%");
            }else
            if (sy.equals("0")){
                earnings.setText(sy+"%");
            }else {
                earnings.setText(sy+"%");
            }
            //加载头像
            if (item.tx == null || "".equals(item.tx)) {

            } else if (item.tx.startsWith("http://")) {
                Picasso.with(context).load(item.tx).placeholder(R.drawable.touxiang_moren).into(tx);
            } else {
                // Any other path goes through ImageUrlHelper.formatUrl before loading.
                Picasso.with(context).load(ImageUrlHelper.formatUrl(item.tx)).placeholder(R.drawable.touxiang_moren).into(tx);
            }



            // Followed rows get a gray label and their click listener cleared, so a recycled row
            // that held the follow listener does not keep it.
            if (item.iscare.equals("1")){
                helper.setText(R.id.tv_follow,"已关注");
                helper.setBackgroundRes(R.id.tv_follow, R.color.home_item_username);
                helper.setOnClickListener(R.id.tv_follow, (View.OnClickListener) null);
            }else {
                helper.setText(R.id.tv_follow,"关注");
                helper.setBackgroundRes(R.id.tv_follow, R.drawable.shape_rect_red);
                helper.setOnClickListener(R.id.tv_follow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Rechecked at click time because follow may have changed the model since
                        // this row was bound.
                        if (!item.iscare.equals("1")) {
                            // With no user id, the login screen opens and no follow request is
                            // sent.
                            if (StringUtils.isEmpty(UserGlobal.getInstance().getUserid())) {
                                context.startActivity(new LoginIntent(context));
                                return;
                            }
                            // The helper is passed so follow can update this exact row.
                            follow(helper, item.userid);

                        }
                    }
                });
            }
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The yield extra is formatted from the raw sjzsy, not from the "1" default
                    // used for display.
                    context.startActivity(new Intent().putExtra("userid", item.userid)
                            .putExtra("gzd",item.gzd)
                            .putExtra("sjid",item.sjid)
                            .putExtra("name",item.username)
                            .putExtra("tx",item.tx)
                            .putExtra("yield", ValueUtils.getFlostTwoValue(item.sjzsy))
                            .putExtra("iscare",item.iscare)
                            .setClass(context, NbExpertContentActivity.class));


                }
            });

        }




        /**
         * Shows a progress HUD while posting the follow request for userid. The HUD is dismissed
         * on both the success and the failure path.
         */
        private void follow(final BaseAdapterHelper helper, String userid) {
            WPProgressHUD.showDialog(context, "正在关注...", false).show();
            WPRetrofitManager.builder().getHomeModel().ftgCareAdd(userid, new Callback<BaseModel>() {
                @Override
                public void success(BaseModel baseModel, Response response) {
                    WPProgressHUD.disMissDialog();
                    if(baseModel.isSuccess()){
                        DialogUtil.getInstance().showToast(context, "关注成功");
                        // The model at the row's position is updated so that the rebind from
                        // notifyDataSetChanged goes through convert's followed branch, which also
                        // clears the listener. The setText and setBackgroundRes calls give
                        // immediate feedback.
                        data.get(helper.getPosition()).iscare = "1";
                        helper.setText(R.id.tv_follow,"已关注");
                        helper.setBackgroundRes(R.id.tv_follow, R.color.home_item_username);
                        notifyDataSetChanged();

                    } else {
                        DialogUtil.getInstance().showToast(context, "关注失败");
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    WPProgressHUD.disMissDialog();
                    DialogUtil.getInstance().showToast(context, "关注失败");
                }
            });

        }


    }

}
