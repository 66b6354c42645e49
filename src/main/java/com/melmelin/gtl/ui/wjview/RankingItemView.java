/*
 * Collapsible card for one match's ranking: a clickable match name, a bar of up to four tabs and a
 * list of ranked users. lists holds one user list per tab, and index remembers the chosen tab so
 * that changeData refills the same tab with new data. Tapping the name hides or shows the bar and
 * the list. Tapping a tab restyles the bar and swaps the inner adapter's data. Each user row shows
 * follow state, formatted earnings and an avatar, opens an expert page on tap, and can send a
 * follow request that updates the row in place.
 */
package com.melmelin.gtl.ui.wjview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.melmelin.gtl.models.RankingModel;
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

public class RankingItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Selected tab, 0 to 3. It starts at 0 to match the adapter being built on lists.get(0).
     */
    private int index = 0;
    List<List<RankingModel.ActualMatchModel>> lists;
    TextView tv_matchname;
    ScrollListView scrollListView;
    OneMatchAdpter oneMatchAdpter;
    TextView ranking1;
    TextView ranking2;
    TextView ranking3;
    TextView ranking4;
    LinearLayout ll_type_bar;
    /**
     * True while the tab bar and list are expanded; taps on the match name toggle it.
     */
    boolean isShow = true;
    private Context context;

    public RankingItemView(Context context, String matchname, List<List<RankingModel.ActualMatchModel>> lists) {
        super(context);
        this.lists = lists;
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.item_actual_war_ranking_of_one_match, this, true);
        tv_matchname = (TextView) findViewById(R.id.item_ranking_match_name);
        tv_matchname.setText(matchname);
        scrollListView = (ScrollListView) findViewById(R.id.item_actual_ranking_to_content_everyone);
        // The first tab's list is shown at start, so lists must hold at least one entry.
        oneMatchAdpter = new OneMatchAdpter(context, lists.get(0));
        scrollListView.setAdapter(oneMatchAdpter);
        ranking1 = (TextView) findViewById(R.id.one_match_ranking1);
        // An alpha of 0 makes the background transparent, which marks a tab as selected; the first
        // tab starts selected.
        ranking1.setBackgroundColor(Color.argb(0, 0xfe, 0xfe, 0xfe));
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

    public void changeData(List<List<RankingModel.ActualMatchModel>> lists) {
        this.lists = lists;
        // Stays on the current tab instead of jumping back to the first, which requires the new
        // lists to still have an entry at index.
        oneMatchAdpter.changeData(this.lists.get(index));
    }

    @Override
    public void onClick(View v) {
        // The arrow icon tracks the state: down when collapsed, up when expanded.
        if (v.getId() == R.id.item_ranking_match_name) {
            if (isShow) {
                isShow = false;
                ll_type_bar.setVisibility(GONE);
                scrollListView.setVisibility(GONE);
                tv_matchname.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.discover_down), null);
            } else {
                isShow = true;
                ll_type_bar.setVisibility(VISIBLE);
                scrollListView.setVisibility(VISIBLE);
                tv_matchname.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.discover_up), null);
            }
            return;
        }
        // Each tab that has a list is reset to the unselected look: near-opaque near-white for the
        // middle tabs and rounded shapes for the two ends. Tabs beyond the list count keep their
        // current style.
        for (int i = 0; i < lists.size(); i++) {
            if (i == 0) ranking1.setBackgroundResource(R.drawable.shape_rounded_letf);
            if (i == 1) ranking2.setBackgroundColor(Color.argb(0xfe, 0xfe, 0xfe, 0xfe));
            if (i == 2) ranking3.setBackgroundColor(Color.argb(0xfe, 0xfe, 0xfe, 0xfe));
            if (i == 3) ranking4.setBackgroundResource(R.drawable.shape_rounded_right);
        }
        // Only a tab with a matching list becomes selected and switches the data. With two lists,
        // tapping the third tab resets tabs one and two and leaves index and the shown data
        // unchanged.
        switch (v.getId()) {
            case R.id.one_match_ranking1:
                index = 0;
                if (lists.size() > index) {
                    ranking1.setBackgroundColor(Color.argb(0, 0xfe, 0xfe, 0xfe));
                    oneMatchAdpter.changeData(lists.get(0));
                }
                break;
            case R.id.one_match_ranking2:
                if (lists.size() > 1) {
                    index = 1;
                    ranking2.setBackgroundColor(Color.argb(0, 0xfe, 0xfe, 0xfe));
                    oneMatchAdpter.changeData(lists.get(1));
                }
                break;
            case R.id.one_match_ranking3:
                if (lists.size() > 2) {
                    index = 2;
                    ranking3.setBackgroundColor(Color.argb(0, 0xfe, 0xfe, 0xfe));
                    oneMatchAdpter.changeData(lists.get(2));
                }
                break;
            case R.id.one_match_ranking4:
                if (lists.size() > 3) {
                    index = 3;
                    ranking4.setBackgroundColor(Color.argb(0, 0xfe, 0xfe, 0xfe));
                    oneMatchAdpter.changeData(lists.get(3));
                }
                break;

            default:
                break;
        }
    }


    /**
     * Adapter for the users of the selected tab; changeData swaps the whole list and redraws.
     */
    private class OneMatchAdpter extends BaseAdapter {

        Context context;
        List<RankingModel.ActualMatchModel> data;

        public OneMatchAdpter(Context context, List<RankingModel.ActualMatchModel> data) {
            this.context = context;
            this.data = data;
        }

        public void changeData(List<RankingModel.ActualMatchModel> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the model's string form followed by the position, not the model itself.
            return data.get(position).toString() + position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final RankingModel.ActualMatchModel item = data.get(position);
            // Inflates a fresh row on every call instead of reusing convertView, so listeners and
            // follow state are always set from scratch.
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_actual_describe_everyone_of_item_actual_war_ranking_of_one_match, null);

            TextView name = (TextView) view.findViewById(R.id.ranking_item_tv_thorwname_name);
            TextView type = (TextView) view.findViewById(R.id.ranking_item_tv_thorwname_type);
            TextView earnings = (TextView) view.findViewById(R.id.ranking_item_earnings);
            ImageView tx = (ImageView) view.findViewById(R.id.ranking_item_iv_throwname_headpicture);
            final TextView tvFollow = (TextView) view.findViewById(R.id.tv_follow);
            // Followed users get the followed label and a colored background with no click
            // handler. Others get a handler that checks iscare again at tap time, because follow
            // can change it after the row was bound.
            if (item.iscare.equals("1")) {
                tvFollow.setText("已关注");
                tvFollow.setBackgroundColor(getResources().getColor(R.color.home_item_username));
            } else {
                tvFollow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.iscare.equals("1")) {
                            follow(position, item.userid, tvFollow);
                        }
                    }
                });
            }

            name.setText(item.username == null ? "name" : item.username);
            // The season-income line is hidden, though its text is still filled in.
            type.setVisibility(View.GONE);
            type.setText(item.sjsy == null ? "赛季收益:0" : "赛季收益" + item.sjsy);
            // A missing ptsy counts as "1", so it shows as a gain. Color depends only on whether
            // the text contains a minus sign, so an empty string is also colored as a gain (red)
            // before it becomes "0".
            String sy = item.ptsy == null ? "1" : item.ptsy;
            if (!sy.contains("-")) {
                earnings.setTextColor(Color.RED);
            } else {
                earnings.setTextColor(Color.GREEN);
            }
            if (TextUtils.isEmpty(sy)) sy = "0";
            // Rounds to two decimals: "3.14159" becomes 314.159, rint gives 314.0, and dividing by
            // 100 shows "3.14%". Text that is not a number makes parseFloat throw
            // NumberFormatException.
            earnings.setText(Math.rint((Float.parseFloat(sy)) * 100) / 100 + "%");
            if (item.tx != null && !"".equals(item.tx)) {
                if (item.tx.startsWith("http://")) {
                    Picasso.with(context).load(item.tx).placeholder(R.drawable.touxiang_moren).into(tx);
                } else {
                    Picasso.with(context).load(ImageUrlHelper.formatUrl(item.tx)).placeholder(R.drawable.touxiang_moren).into(tx);
                }
            }
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens NbExpertContentActivity with the user's ids, name, avatar, follow
                    // state and gzd. sjzsy is passed through ValueUtils.getFlostTwoValue as yield.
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
         * Shows a progress dialog that cannot be cancelled, then asks the server to follow userid;
         * both callbacks dismiss the dialog.
         */
        private void follow(final int position, String userid, final TextView view) {
            WPProgressHUD.showDialog(context, "正在关注...", false).show();
            WPRetrofitManager.builder().getHomeModel().ftgCareAdd(userid,
                    new Callback<BaseModel>() {
                        @Override
                        public void success(BaseModel baseModel, Response response) {
                            WPProgressHUD.disMissDialog();
                            // On success the model is marked as followed, and notifyDataSetChanged
                            // rebuilds the row through getView with the followed background and no
                            // click handler. Setting the text directly updates the visible view at
                            // once. A failure, whether from the server flag or the request, leaves
                            // iscare unchanged so the user can tap again.
                            if (baseModel.isSuccess()) {
                                DialogUtil.getInstance().showToast(context, "关注成功");
                                data.get(position).iscare = "1";
                                view.setText("已关注");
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
