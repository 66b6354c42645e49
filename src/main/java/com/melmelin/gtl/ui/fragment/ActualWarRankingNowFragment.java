/*
 * Builds a ranking page: an ad image sits as the list header, and an expandable list shows one
 * group per match, each with a single child row that holds four tabs over a nested list of ranked
 * users. Showing the page, either through onCreateView or setUserVisibleHint, calls lodImg and
 * cattleRank(1, 10). cattleRank stores the matches in listEntities and builds a fresh
 * MyExpandableListAdapter. A tab tap records the group, the tab index and that child's
 * OneMatchAdpter in fields, then calls cattleSearch, whose reply replaces that group's brList and
 * refreshes the recorded adapter. Rows in the nested list can follow a user or open that user's
 * detail page.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.AdModel;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.CattleRankModel;
import com.melmelin.gtl.models.CattleSearchModel;
import com.melmelin.gtl.models.RankingListItemModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.BiSaiActivity;
import com.melmelin.gtl.ui.activity.NbExpertContentActivity;
import com.melmelin.gtl.ui.util.ValueUtils;
import com.melmelin.gtl.unti.DialogUtil;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.ScrollListView;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

public class ActualWarRankingNowFragment extends BaseFragment {
    /**
     * Kept across onCreateView calls so an earlier instance can be detached from its parent before
     * a new one replaces it.
     */
    private View view;
    private ExpandableListView expandableListView;
    private ImageView ivAd;
    private OneMatchAdpter mOneMatchAdpter;
    private MyExpandableListAdapter expandableListAdapter;
    /**
     * Stays null until the first non-empty cattleRank reply. The adapter that indexes this list
     * directly is only set after the list is assigned.
     */
    private List<CattleRankModel.ListEntity> listEntities;
    /**
     * Group whose tab was tapped last. cattleSearch writes its results into this group's brList.
     */
    private int groupIndex=0;
    private int childIndex =0;
    /**
     * Match id and search code of the last tab tap; the starting "br" matches the first tab, which
     * resetState highlights by default.
     */
    private  String sjid  = "0";
    private  String type = "br";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_actual_war_ranking_now, container, false);
        initUI();
        // a tab tapped straight from a far page is made visible before it is attached
        if (getUserVisibleHint()) {
            lodImg();
            cattleRank(1, 10);
        }
        return view;
    }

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

    /**
     * The header is added here, before cattleRank sets an adapter. On older Android releases,
     * adding a header after setAdapter throws.
     */
    private void initUI() {
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandablelist);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_ranking_head_imageview, null);
        ivAd = (ImageView) headView.findViewById(R.id.iv_sjspm_pic);
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),
                        BiSaiActivity.class));
            }
        });
        expandableListView.addHeaderView(headView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Ad and ranking data reload each time the page becomes visible, not once at creation.
        if (this.getUserVisibleHint() && view != null) {
            lodImg();
            cattleRank(1, 10);
        }
    }
    private void lodImg(){
        // Asks for ads with the code "4" and, when the reply has a first row with an image, loads
        // that image into the header.
        WPRetrofitManager.builder().getHomeModel().getad("4",new MyCallBack<AdModel>(){

            @Override
            public void success(AdModel adModel, Response response) {
                // Concatenating with "" compares as text whatever the field's type; a null code
                // becomes "null" and falls to the toast.
                if((adModel.errorCode+"").equals("0")){
                    if(adModel.rows != null && adModel.rows.size() > 0 && !TextUtils.isEmpty(adModel.rows.get(0).image)){
                        //picasso加载图片
                        if (ValueUtils.isEmpty(adModel.rows.get(0).image)) {
                            Picasso.with(context).load(WPConfig.kBASEURL).placeholder(R.drawable.moren).into(ivAd);
                        } else {
                            Picasso.with(context).load(adModel.rows.get(0).image).placeholder(R.drawable.moren).into(ivAd);
                        }
                    }
                }else{
                    showToast(adModel.errorMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the header keeps whatever image it already had.
                Log.i("fail==>","falier");
            }
        });
    }

    private void cattleRank(int page, int rows) {
        // The blocking dialog is dismissed in both success and failure.
        WPProgressHUD.showDialog(getActivity(), "正在加载，请稍后...", false).show();
        // The first argument is always "1"; page and row count come from the caller, which passes
        // 1 and 10.
        WPRetrofitManager.builder().getHomeModel().cattleRank("1", page, rows, new MyCallBack<CattleRankModel>() {
            @Override
            public void success(CattleRankModel cattleRankModel, Response response) {
                WPProgressHUD.disMissDialog();
                // The reply can arrive after the user left the page.
                if (getActivity() == null) return;
                if (cattleRankModel.errorCode.equals("0")) {
                    // An empty or null list leaves listEntities and the current adapter untouched,
                    // so the old ranking stays on screen.
                    if (cattleRankModel.list != null  && cattleRankModel.list.size()>0 ) {
                        // OneMatchAdpter only reads sjsy, so each entry's "br" yield is copied
                        // into it to match the default first tab.
                        for (int k=0;k<cattleRankModel.list.size();k++){
                            if(cattleRankModel.list.get(k).brList != null){
                                for (int i =0;i<cattleRankModel.list.get(k).brList.size();i++){
                                    cattleRankModel.list.get(k).brList.get(i).sjsy = cattleRankModel.list.get(k).brList.get(i).sjbrsy;
                                }
                            }
                        }

                        // The list is replaced wholesale and a new adapter is built, rather than
                        // notifying the old one.
                        listEntities = cattleRankModel.list;
                        //定义适配器
                        expandableListAdapter = new MyExpandableListAdapter(getActivity());
                        //适配器
                        expandableListView.setAdapter(expandableListAdapter);
                        //展开ExpandableListView
                        for (int i=0; i< listEntities.size(); i++) {
                            // Every group is opened so each match's tabs and users show without a
                            // tap. A group whose brList is null has no child to open.
                            expandableListView.expandGroup(i);
                        }

                    }
                } else {
                    // The dialog was already dismissed above; failure only shows a generic toast.
                    showToast("获取失败");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
            }
        });
    }

    /**
     * Called only from a tab tap, which must first set groupIndex and mOneMatchAdpter, because the
     * success callback reads both. The sjid parameter shadows the field of the same name.
     */
    private void cattleSearch(String searchType,String sjid) {
        WPProgressHUD.showDialog(getActivity(), "正在加载，请稍后...", false).show();
        WPRetrofitManager.builder().getHomeModel().cattleSearch(searchType,
                sjid, 1, 10, new MyCallBack<CattleSearchModel>() {
                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        WPProgressHUD.disMissDialog();
                    }

                    @Override
                    public void success(CattleSearchModel cattleSearchModel, Response response) {
                        super.success(cattleSearchModel, response);
                        WPProgressHUD.disMissDialog();
                        if (cattleSearchModel.errorCode.equals("0")) {
                            if (cattleSearchModel.list!=null){
                                for (int i=0;i<cattleSearchModel.list.size();i++){
                                    // sjsy takes the first non-empty yield in the order br, bz,
                                    // by, z. For example, an empty sjbrsy and a sjbzsy of "12.5"
                                    // give "12.5"; if all four are empty it stays "".
                                    String sjsy = "";
                                    if (!StringUtils.isEmpty(cattleSearchModel.list.get(i).sjbrsy)){
                                        sjsy = cattleSearchModel.list.get(i).sjbrsy;
                                    }else if (!StringUtils.isEmpty(cattleSearchModel.list.get(i).sjbzsy)){
                                        sjsy = cattleSearchModel.list.get(i).sjbzsy;
                                    }else if (!StringUtils.isEmpty(cattleSearchModel.list.get(i).sjbysy)){
                                        sjsy = cattleSearchModel.list.get(i).sjbysy;
                                    }else if (!StringUtils.isEmpty(cattleSearchModel.list.get(i).sjzsy)){
                                        sjsy = cattleSearchModel.list.get(i).sjzsy;
                                    }
                                    cattleSearchModel.list.get(i).sjsy = sjsy;
                                }

                            }
                            // Storing the results in the entity lets a later rebind of this child,
                            // which builds a new OneMatchAdpter from brList, show them again.
                            listEntities.get(groupIndex).brList= cattleSearchModel.list;
                            // Updates the adapter captured at tap time, so the visible nested list
                            // refreshes at once.
                            mOneMatchAdpter.changeData(cattleSearchModel.list);
                        }
                    }
                });
    }

    /**
     * Reads the fragment's listEntities directly instead of holding its own copy, so the list must
     * not be replaced without building a new adapter.
     */
    private class MyExpandableListAdapter extends BaseExpandableListAdapter {
        LayoutInflater inflater;
        Context context;

        public MyExpandableListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getGroupCount() {
            return  listEntities == null ? 0 : listEntities.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group has at most one child, because its whole brList is shown inside that one row
            // through the ScrollListView.
            return listEntities.get(groupPosition) != null && listEntities.get(groupPosition).brList!= null  ? 1 : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return listEntities != null && listEntities.size() > groupPosition ? listEntities.get(groupPosition) : null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Because there is one child per group, only childPosition 0 is ever requested, which
            // returns brList's first element.
            return listEntities.get(groupPosition) != null && listEntities.get(groupPosition).brList != null && childPosition < listEntities.get(groupPosition).brList.size() ? listEntities.get(groupPosition).brList.get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, which change meaning whenever listEntities is replaced.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            // View-holder pattern: lookups run once per inflated row, and recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                holder = new GroupHolder();
                convertView = inflater.inflate(R.layout.item_group_ranking, parent, false);
                holder.tvSjName = (TextView) convertView.findViewById(R.id.item_ranking_match_name);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            holder.tvSjName.setText(listEntities.get(groupPosition).sjName);
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final ChildHolder holder;
            if (convertView == null) {
                holder = new ChildHolder();
                convertView = inflater.inflate(R.layout.item_child_ranking, parent, false);
                holder.ranking1 = (TextView) convertView.findViewById(R.id.one_match_ranking1);
                holder.ranking2 = (TextView) convertView.findViewById(R.id.one_match_ranking2);
                holder.ranking3 = (TextView) convertView.findViewById(R.id.one_match_ranking3);
                holder.ranking4 = (TextView) convertView.findViewById(R.id.one_match_ranking4);
                holder.scrollListView = (ScrollListView) convertView.findViewById(R.id.listview_scroll);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            // The selected tab is kept on the entity, not the holder, because a recycled holder
            // can be bound to a different group.
            holder.resetState(listEntities.get(groupPosition).index);
            // A new nested adapter is built on every bind. It shares the group's brList, so
            // changes made by cattleSearch show on the next bind.
            final OneMatchAdpter oneMatchAdpter = new OneMatchAdpter(context, listEntities.get(groupPosition).brList);
            holder.scrollListView.setAdapter(oneMatchAdpter);


            final ChildHolder holder1 = holder;
            // The four listeners differ only in code and index: br/1, bz/2, by/3, zp/4. Each sets
            // the fields before cattleSearch so the reply lands in this group and this adapter.
            holder.ranking1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sjid = listEntities.get(groupPosition).id;
                    type = "br";
                    groupIndex = groupPosition;
                    childIndex = childPosition;
                    listEntities.get(groupPosition).index = 1;
                    holder1.resetState(listEntities.get(groupPosition).index);
                    mOneMatchAdpter = oneMatchAdpter;
                    cattleSearch(type,sjid);

                }
            });
            holder.ranking2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sjid = listEntities.get(groupPosition).id;
                    type = "bz";
                    groupIndex = groupPosition;
                    childIndex = childPosition;
                    listEntities.get(groupPosition).index = 2;
                    holder1.resetState(listEntities.get(groupPosition).index);
                    mOneMatchAdpter = oneMatchAdpter;
                    cattleSearch(type,sjid);
                }
            });
            holder.ranking3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sjid = listEntities.get(groupPosition).id;
                    type = "by";
                    groupIndex = groupPosition;
                    childIndex = childPosition;
                    listEntities.get(groupPosition).index = 3;
                    holder1.resetState(listEntities.get(groupPosition).index);
                    mOneMatchAdpter = oneMatchAdpter;
                    cattleSearch(type,sjid);
                }
            });
            holder.ranking4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sjid = listEntities.get(groupPosition).id;
                    type = "zp";
                    groupIndex = groupPosition;
                    childIndex = childPosition;
                    listEntities.get(groupPosition).index = 4;
                    holder1.resetState(listEntities.get(groupPosition).index);
                    mOneMatchAdpter = oneMatchAdpter;
                    cattleSearch(type,sjid);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // The child row as a whole is not selectable; its tabs and nested rows handle their
            // own clicks.
            return false;
        }
    }

    class GroupHolder {
        TextView tvSjName;
    }

    class ChildHolder {
        TextView ranking1, ranking2, ranking3, ranking4,tv_matchname;
        ScrollListView scrollListView;


        /**
         * Paints all four tabs with a nearly opaque background, with rounded drawables on the
         * outer two, then makes the selected one fully transparent. For example, index 3 clears
         * ranking3 only. Any value other than 2, 3 or 4 selects ranking1.
         */
        public void resetState(int index) {
            ranking1.setBackgroundResource(R.drawable.shape_rounded_letf);
            ranking2.setBackgroundColor(Color.argb(0xfe, 0xfe, 0xfe, 0xfe));
            ranking3.setBackgroundColor(Color.argb(0xfe, 0xfe, 0xfe, 0xfe));
            ranking4.setBackgroundResource(R.drawable.shape_rounded_right);
            if (index == 2) {
                ranking2.setBackgroundColor(Color.argb(0x00, 0xfe, 0xfe, 0xfe));
            } else if (index == 3) {
                ranking3.setBackgroundColor(Color.argb(0x00, 0xfe, 0xfe, 0xfe));
            } else if (index == 4) {
                ranking4.setBackgroundColor(Color.argb(0x00, 0xfe, 0xfe, 0xfe));
            } else {
                ranking1.setBackgroundColor(Color.argb(0x00, 0xfe, 0xfe, 0xfe));
            }
        }

    }

    /**
     * Shows the ranked users of one match in the nested list. Its data is the group's brList or a
     * cattleSearch result.
     */
    private class OneMatchAdpter extends BaseAdapter {
        Context context;
        List<RankingListItemModel> data;


        public OneMatchAdpter(Context context, List<RankingListItemModel> data) {
            this.context = context;
            this.data = data;
        }

        /**
         * Swaps the list reference and redraws. A null list shows no rows.
         */
        public void changeData(List<RankingListItemModel> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A search that found no list hands in null.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns a String built from the item and its position, not the model itself.
            return data.get(position).toString() + position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final RankingListItemModel item = data.get(position);
            final RelativeLayout view;
            // A new row is inflated on every call and convertView is ignored. This means a follow
            // listener set for one user never carries over to another row.
            view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_actual_describe_everyone_of_item_actual_war_ranking_of_one_match, null);
            final TextView name = (TextView) view.findViewById(R.id.ranking_item_tv_thorwname_name);
            final TextView tvType = (TextView) view.findViewById(R.id.ranking_item_tv_thorwname_type);
            final TextView earnings = (TextView) view.findViewById(R.id.ranking_item_earnings);
            ImageView tx = ((ImageView) view.findViewById(R.id.ranking_item_iv_throwname_headpicture));
            final TextView tvFollow = ((TextView) view.findViewById(R.id.tv_follow));
            tvType.setVisibility(View.GONE);
            if(item.iscare.equals("1")){
                tvFollow.setText("已关注");
                tvFollow.setBackgroundColor(getResources().getColor(R.color.home_item_username));
            }else{
                tvFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked again at tap time because a successful follow sets iscare to "1"
                        // on this same model object.
                        if(!item.iscare.equals("1")){
                            follow(position, item.userid, tvFollow);
                        }
                    }
                });
            }

            name.setText((item.username == null ? "name" : item.username));
            String sy;
            // A null yield is shown as "1"; that is, as a gain of 1.0%.
            if(item.sjsy == null){
                sy = "1";
            }else{
                sy = item.sjsy;
            }

            // The colour is chosen before the empty check, so an empty yield is red and shows
            // "0.0%".
            if (!sy.contains("-")) {
                earnings.setTextColor(Color.RED);
            } else {
                earnings.setTextColor(Color.GREEN);
            }
            if (TextUtils.isEmpty(sy)) {
                sy = "0";
            }
            // Rounds to two decimals. For example, "12.3456" becomes 1234.56, then rint gives
            // 1235, then dividing gives 12.35, shown as "12.35%". "-3.2" is green "-3.2%", and "5"
            // shows "5.0%".
            earnings.setText(Math.rint(Float.parseFloat(sy) * 100) / 100d + "%");
            if (item.tx != null && !"".equals(item.tx)) {
                if (item.tx.startsWith("http://")) {
                    Picasso.with(context).load(item.tx).placeholder(R.drawable.touxiang_moren).into(tx);
                } else {
                    Picasso.with(context).load(ImageUrlHelper.formatUrl(item.tx)).placeholder(R.drawable.touxiang_moren).into(tx);
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail page gets the "yield" extra from sjzsy, not from the sjsy shown
                    // in the row.
                    context.startActivity(new Intent().putExtra("userid", item.userid).putExtra("sjid", item.sjid).putExtra("gzd", item.gzd).putExtra("name", item.username).putExtra("tx", item.tx).putExtra("iscare", item.iscare).putExtra("yield", ValueUtils.getFlostTwoValue(item.sjzsy)).setClass(context, NbExpertContentActivity.class));
                }
            });
            return view;
        }

        /**
         * Uses a plain Callback, not MyCallBack. On success it marks the model as cared for; the
         * redraw that follows then rebuilds the row with the followed label and colour, and with
         * no click listener.
         */
        private void follow(final int position, String userid, final TextView view) {
            WPProgressHUD.showDialog(context, "正在关注...", false).show();
            WPRetrofitManager.builder().getHomeModel().ftgCareAdd(userid, new Callback<BaseModel>() {
                @Override
                public void success(BaseModel baseModel, Response response) {
                    WPProgressHUD.disMissDialog();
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
