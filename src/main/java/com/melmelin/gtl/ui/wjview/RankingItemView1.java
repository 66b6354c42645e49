/*
 * Shows one match's ranking as a collapsible card: a match-name header, a bar of four ranking-type
 * tabs and a list of bettors filled by the inner adapter. Tapping the header hides or shows the
 * tab bar and list together and swaps the header's arrow icon. Tapping a tab resets the tab
 * backgrounds and then marks the tapped tab with a transparent background. The adapter builds each
 * bettor row, sends follow requests and opens the bettor's detail screen. The constructor gives
 * the same list to both the tab logic and the adapter.
 */
package com.melmelin.gtl.ui.wjview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.RankingListItemModel;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.NbExpertContentActivity;
import com.melmelin.gtl.ui.util.ValueUtils;
import com.melmelin.gtl.unti.DialogUtil;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.viewutil.ScrollListView;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 竞技比赛一场比赛的排名，第一个排名类型为br
 */
public class RankingItemView1 extends LinearLayout implements View.OnClickListener {
    private Context context;
    List<RankingListItemModel> lists;
    TextView tv_matchname;
    ScrollListView scrollListView;
    OneMatchAdpter oneMatchAdpter;
    /**
     * True while the tab bar and list are expanded; it starts true, so the first header tap
     * collapses them.
     */
    boolean isShow = true;
    TextView ranking1;
    TextView ranking2;
    TextView ranking3;
    TextView ranking4;
    LinearLayout ll_type_bar;
    /**
     * Holds the tab last tapped, 0 to 3; onClick only writes it and nothing here reads it.
     */
    private int index = 0;


    public RankingItemView1(Context context, String matchname, List<RankingListItemModel> list) {
        super(context);
        this.lists = list;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_actual_war_ranking_of_one_match, this, true);
        tv_matchname = (TextView) findViewById(R.id.item_ranking_match_name);
        tv_matchname.setText(matchname);
        scrollListView = (ScrollListView) findViewById(R.id.item_actual_ranking_to_content_everyone);
        oneMatchAdpter = new OneMatchAdpter(context, list);
        scrollListView.setAdapter(oneMatchAdpter);

        ranking1 = (TextView) findViewById(R.id.one_match_ranking1);
        // An alpha of 0 makes the first tab fully transparent, which marks it as selected before
        // any tap.
        ranking1.setBackgroundColor(Color.argb(0, 254, 254, 254));
        ranking2 = (TextView) findViewById(R.id.one_match_ranking2);

        ranking3 = (TextView) findViewById(R.id.one_match_ranking3);

        ranking4 = (TextView) findViewById(R.id.one_match_ranking4);

        ll_type_bar = (LinearLayout) findViewById(R.id.type_of_ranking_bar);

        ranking1.setOnClickListener(this);
        ranking2.setOnClickListener(this);
        ranking3.setOnClickListener(this);
        ranking4.setOnClickListener(this);

        tv_matchname.setOnClickListener(this);

    }

    /**
     * Replaces only the list that the tab logic reads; the adapter keeps the list it got in the
     * constructor, so the rows shown do not change.
     */
    public void changeData(List<RankingListItemModel> list) {
        this.lists = list;
    }

    @Override
    public void onClick(View v) {
        // A header tap only toggles visibility; every other click reaches this listener from one
        // of the four tabs.
        if (v.getId() == R.id.item_ranking_match_name) {
            if (isShow) {
                isShow = false;
                ll_type_bar.setVisibility(View.GONE);
                scrollListView.setVisibility(View.GONE);
                tv_matchname.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                        R.drawable.discover_down), null);
            } else {
                isShow = true;
                ll_type_bar.setVisibility(View.VISIBLE);
                scrollListView.setVisibility(View.VISIBLE);
                tv_matchname.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                        R.drawable.discover_up), null);
            }
        }else{
            Message msg = new Message();
            Bundle data = new Bundle();
            // Tabs are reset only up to lists.size(); with 2 items only ranking1 and ranking2 get
            // their unselected backgrounds, and ranking3 and ranking4 keep whatever they had.
            for(int i = 0; i < lists.size(); i ++){
                if(i == 0){
                    ranking1.setBackgroundResource(R.drawable.shape_rounded_letf);
                }
                if(i == 1){
                    ranking2.setBackgroundColor(Color.argb(254 , 254 , 254 , 254));
                }
                if(i == 2){
                    ranking3.setBackgroundColor(Color.argb(254 , 254 , 254 , 254));
                }
                if(i == 3){
                    ranking4.setBackgroundResource(R.drawable.shape_rounded_right);
                }
            }
            // Clears the tapped tab's background to mark it selected; for ranking2 to ranking4
            // this happens only if the list has an entry at that index, so tapping ranking3 on a
            // 2-item list leaves it unchanged.
            switch (v.getId()) {
                case R.id.one_match_ranking1:
                    index = 0;
                    ranking1.setBackgroundColor(Color.argb(0 , 254 , 254 , 254));
                    data.putString("type" , "br");
                    break;
                case R.id.one_match_ranking2:
                    index = 1;
                    if(lists.size() > index){
                        ranking2.setBackgroundColor(Color.argb(0 , 254 , 254 , 254));
                    }

                    break;
                case R.id.one_match_ranking3:
                    index = 2;
                    if(lists.size() > index){
                        ranking3.setBackgroundColor(Color.argb(0 , 254 , 254 , 254));
                    }

                    break;
                case R.id.one_match_ranking4:
                    index = 3;
                    if(lists.size() > index){
                        ranking4.setBackgroundColor(Color.argb(0 , 254 , 254 , 254));
                    }
                    break;
            }
            msg.setData(data);

        }
    }

    /**
     * 比赛明细的适配器
     */
    private class OneMatchAdpter extends BaseAdapter {
        Context context;
        List<RankingListItemModel> data;

        public OneMatchAdpter(Context c, List<RankingListItemModel> data) {
            this.context = c;
            this.data = data;
        }

        public void changeData(List<RankingListItemModel> data) {
            this.data = data;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One row per model in the list given to the adapter.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns a string built from the model's text and its position, not the model itself.
            return data.get(position).toString() + position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final RankingListItemModel item = data.get(position);
            // Inflates a new row on every call and ignores convertView, so no row view is reused.
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout
                    .item_actual_describe_everyone_of_item_actual_war_ranking_of_one_match, null);

            TextView name = (TextView) view.findViewById(R.id.ranking_item_tv_thorwname_name);
            TextView view1 = (TextView) view.findViewById(R.id.ranking_item_tv_thorwname_type);
            TextView earnings = (TextView) view.findViewById(R.id.ranking_item_earnings);
            ImageView tx = (ImageView) view.findViewById(R.id.ranking_item_iv_throwname_headpicture);
            final TextView tvFollow = (TextView) view.findViewById(R.id.tv_follow);
            /**
             * 投注人是否已关注 1:已关注
             */
            if (item.iscare.equals("1")) {
                // iscare "1" shows the followed label and colour, and such rows get no follow
                // listener.
                tvFollow.setText("已关注");
                tvFollow.setBackgroundColor(getResources().getColor(R.color.home_item_username));
            } else {
                tvFollow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks again at tap time, because a successful follow sets iscare to "1"
                        // while this row's listener is still attached.
                        if (!item.iscare.equals("1")) {
                            follow(position, item.userid, tvFollow);
                        }
                    }
                });
            }

            name.setText(item.username == null ? "name" : item.username);
            // A null sjsy becomes "1", which has no minus sign and so shows in red.
            String sy = item.sjsy == null ? "1" : item.sjsy;
            if (!sy.contains("-")) {
                earnings.setTextColor(Color.RED);
            } else {
                earnings.setTextColor(Color.GREEN);
            }
            // An empty string is turned into "0" only after the colour is chosen, so it shows in
            // red; any other text that is not a number makes parseFloat throw.
            if (TextUtils.isEmpty(sy))
                sy = "0";
            // Rounds to two decimals: "3.14159" gives 314.159, rint gives 314.0, divided by 100 it
            // is 3.14, and the row shows "3.14%".
            earnings.setText(Math.rint(Float.parseFloat(sy) * 100) / 100 + "%");

            if (item.tx != null && !"".equals(item.tx)) {
                if (item.tx.startsWith("http://")) {
                    Picasso.with(context).load(item.tx).placeholder(R.drawable.touxiang_moren)
                            .into(tx);
                } else {
                    Picasso.with(context).load(ImageUrlHelper.formatUrl(item.tx)).placeholder(R.drawable.touxiang_moren)
                            .into(tx);
                }

            }

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row opens NbExpertContentActivity with this bettor's fields as
                    // extras, and the yield is formatted by ValueUtils.getFlostTwoValue.
                    context.startActivity(new Intent()
                            .putExtra("userid", item.userid)
                            .putExtra("sjid", item.sjid)
                            .putExtra("gzd", item.gzd)
                            .putExtra("name", item.username)
                            .putExtra("tx", item.tx)
                            .putExtra("iscare", item.iscare)
                            .putExtra("yield", ValueUtils.getFlostTwoValue(item.sjzsy))
                            .setClass(context, NbExpertContentActivity.class));
                }
            });

            return view;
        }

        /**
         * 关注
         */
        private void follow(final int position, String userid, final TextView
                view) {
            // The progress dialog is shown before the request, and both callbacks dismiss it.
            WPProgressHUD.showDialog(context, "正在关注...", false).show();
            WPRetrofitManager.builder().getHomeModel().ftgCareAdd(userid, new Callback<BaseModel>() {
                @Override
                public void success(BaseModel baseModel, Response response) {
                    WPProgressHUD.disMissDialog();
                    if (baseModel.isSuccess()) {
                        DialogUtil.getInstance().showToast(context, "关注成功");
                        // Marks the model as followed, so the rebuild from notifyDataSetChanged
                        // draws the followed colour and adds no listener.
                        data.get(position).iscare = "1";
                        view.setText("已关注");
                        notifyDataSetChanged();
                    } else {
                        DialogUtil.getInstance().showToast(context, "关注失败");
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Network failure and a server reply that is not a success both show the same
                    // failure toast.
                    WPProgressHUD.disMissDialog();
                    DialogUtil.getInstance().showToast(context, "关注失败");
                }
            });
        }
    }

}
