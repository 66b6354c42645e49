/*
 * Shows the list of followed entries fetched from the server through the myCareList call of
 * WPRetrofitManager, asking for page 1 with 10 rows. Each time the fragment becomes visible,
 * HomeTouGuGetData sends the request. On success the callback flattens every PubCircleModel.Rows
 * into a HomeFragmentModel, replacing null strings with defaults. setData then binds that list to
 * lv through MyConcernedAdapter. A failure, an unsuccessful response or an empty list reveals the
 * activity's listviewemptyview instead, and tapping a row opens ThrowNameActivity with that row's
 * tgid, or the login screen when no user id is stored.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.PubCircleModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.ThrowNameActivity;
import com.melmelin.gtl.ui.entity.MessageInfo;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.ScrollListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyConcernedFragment extends BaseFragment {
    /**
     * lv is set only in onCreateView; network callbacks that arrive before it is set return early.
     */
    private ScrollListView lv;
    /**
     * Replaced by a new adapter on every non-empty result, never updated in place.
     */
    private MyConcernedAdapter userListAdapter;
    /**
     * Holds the rows of the latest successful response, or an empty list when that response had no
     * rows.
     */
    public List<PubCircleModel.Rows> TGList;
    List<MessageInfo> list = new ArrayList<>();
    @Override//创建View的方法。向视图中添加内容
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot false leaves adding the view to container to the fragment
        // framework.
        View view = inflater.inflate(R.layout.my_concerned_fragment_layout, container, false);
        lv = (ScrollListView) view.findViewById(R.id.lv_my_concerned);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    int i = 0; //绑定数据次数监视器
    int page = 1; //获取数据的页数值

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView has set lv. The callback then ignores the response
        // if lv is not set yet or the fragment is detached when the response arrives.
        if (getUserVisibleHint()) {
            // Fires on each change to visible, so switching back to this page fetches page 1 again
            // and rebuilds the adapter.
            HomeTouGuGetData();
        }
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
    public void HomeTouGuGetData() {
        // The counter is shown before it is incremented, so the first call toasts 获取数据: 0 and the
        // next 获取数据: 1.
        showToast("获取数据: " + i++);
        PLOG.jLog().e("======guanzhu");
        // Always asks for page 1 with a page size of 10, since nothing in this class changes page.
        WPRetrofitManager.builder().getHomeModel().myCareList(page, 10, new MyCallBack<PubCircleModel>() {
            @Override
            public void success(PubCircleModel pubCircleModel, Response response) {
                // Covers a fragment that has been detached (getActivity null) and a response that
                // arrives before onCreateView has run.
                if (getActivity() == null || lv == null) {
                    return;
                }
                if (pubCircleModel.isSuccess()) {
                    // The server list replaces this empty one only when rows is present.
                    TGList = new ArrayList<PubCircleModel.Rows>();
                    // A null rows keeps the fresh empty list, which then leads setData to show the
                    // empty view.
                    TGList = pubCircleModel.rows != null ? pubCircleModel.rows : TGList;
                    PLOG.jLog().e(TGList);
                    ArrayList<HomeFragmentModel> data = new ArrayList<>();
                    // This loop index shadows the field i, so the fetch counter is not changed
                    // here. data.get(i) below relies on exactly one model being added per row.
                    for (int i = 0; i < TGList.size(); i++) {
                        HomeFragmentModel model = new HomeFragmentModel();
                        PLOG.jLog().e(TGList);
                        //遍历TGList。根据下标取出每一个tg
                        PubCircleModel.Rows tg = TGList.get(i);//tg是每一个投顾对象
                        // A null row still adds a model whose fields are all null. convert then
                        // hides its pts, sjs and article sections, because the fields they are
                        // keyed on are null.
                        if (tg != null) {
                            String tgId = tg.tgid == null ? "" : tg.tgid;
                            //投顾（头像，名字【姓名】，基构，时间）
                            String tgname = tg.name == null ? "" : tg.name;
                            PLOG.jLog().e(tgname);
                            String tgJiGou = tg.szjg == null ? "" : tg.szjg;
                            String tgSjsPaiMing = tg.sjspm == null ? "" : tg.sjspm;
                            // sjsyll is passed to ImageUrlHelper.formatText as it is, instead of
                            // getting the null-to-empty default used for the other fields.
                            String tgYll =ImageUrlHelper.formatText(tg.sjsyll);
                            String tgTx = tg.tx == null ? "" : tg.tx;
                            //ptsgp数据
                            String ptsCaoZuo = tg.ptsgp == null || tg.ptsgp.cz == null ? "" : tg.ptsgp.cz;//操作
                            String ptsJiGou = tg.ptsgp == null || tg.ptsgp.zqname == null ? "" : tg.ptsgp.zqname;//名称
                            String ptsBianMa = tg.ptsgp == null || tg.ptsgp.zqdm == null ? "" : tg.ptsgp.zqdm;//编码
                            String ptsTime = tg.ptsgp == null || tg.ptsgp.wttime == null ? "" : tg.ptsgp.wttime;//时间
                            String ptsJiaGe = tg.ptsgp == null || tg.ptsgp.wtjg == null ? "0" : tg.ptsgp.wtjg;//价格
                            String ptsNummber = tg.ptsgp == null || tg.ptsgp.wtsl == null ? "" : tg.ptsgp.wtsl;//总数
                            //sjsgp数据
                            String sjsCaoZuo = tg.sjsgp == null || tg.sjsgp.cz == null ? "" : tg.sjsgp.cz;//操作
                            String sjsJG = tg.sjsgp == null || tg.sjsgp.zqname == null ? "" : tg.sjsgp.zqname;//证券
                            String sjsBIanMa = tg.sjsgp == null || tg.sjsgp.zqdm == null ? "" : tg.sjsgp.zqdm;//编码
                            String sjsTime = tg.sjsgp == null || tg.sjsgp.wttime == null ? "" : tg.sjsgp.wttime;//时间
                            String sjsJiaGe = tg.sjsgp == null || tg.sjsgp.wtjg == null ? "0" : tg.sjsgp.wtjg;//价格
                            String sjsNummber = tg.sjsgp == null || tg.sjsgp.wtsl == null ? "" : tg.sjsgp.wtsl;//数量
                            //文章数据
                            String wzTitle = tg.wz == null || tg.wz.title == null ? "" : tg.wz.title;
                            String wzNameAndContent = tg.wz == null || tg.wz.content == null ? "" : tg.wz.content;
                            String wzJiFen = tg.wz == null || tg.wz.jf == null ? "" : tg.wz.jf;
                            PLOG.jLog().e("======guanzhu");
                            model.tgid = tgId;
                            //投顾（头像，名字【姓名】，基构，时间）
                            model.tgname = tgname;
                            model.tgJiGou = tgJiGou;
                            model.tgSjsPaiMing = tgSjsPaiMing;
                            model.tgYll = tgYll;
                            model.tgTx = tgTx;
                            //ptsgp数据
                            model.ptsCaoZuo = ptsCaoZuo;
                            model.ptsJiGou = ptsJiGou;
                            model.ptsBianMa = ptsBianMa;
                            model.ptsTime = ptsTime;
                            model.ptsJiaGe = ptsJiaGe;
                            model.ptsNummber = ptsNummber;
                            //sjsgp数据
                            model.sjsCaoZuo = sjsCaoZuo;
                            model.sjsJG = sjsJG;
                            model.sjsBIanMa = sjsBIanMa;
                            model.sjsTime = sjsTime;
                            model.sjsJiaGe = sjsJiaGe;
                            model.sjsNummber = sjsNummber;
                            //文章数据
                            model.wzTitle = wzTitle;
                            model.wzNameAndContent = wzNameAndContent;
                            model.wzJiFen = wzJiFen;
                        }
                        data.add(model);
                        PLOG.jLog().e(data.get(i));
                    }
                    PLOG.jLog().e(data);
                    setData(data);
                } else {
                    // An unsuccessful response only reveals the empty view and leaves lv's current
                    // adapter in place; setData is the path that clears the adapter.
                    View emptyview = getActivity().findViewById(R.id.listviewemptyview);
                    emptyview.setVisibility(View.VISIBLE);

                    // setEmptyView makes the list show this view whenever its adapter is missing
                    // or empty.
                    lv.setEmptyView(emptyview);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                PLOG.jLog().e("======guanzhu");
                if (getActivity() == null || lv == null) {
                    return;
                }
                // A network or conversion failure takes the same path as an unsuccessful response
                // and does not touch the adapter.
                View emptyview = getActivity().findViewById(R.id.listviewemptyview);
                emptyview.setVisibility(View.VISIBLE);

                lv.setEmptyView(emptyview);
            }
        });

    }

    /**
     * Flat copy of one row, ready for display. When built from a non-null row, its string fields
     * hold "" (or "0" for prices) rather than null.
     */
    public class HomeFragmentModel {
        //投顾（头像，名字【姓名】，基构，时间）
        public String tgname;
        public String tgJiGou;
        public String tgSjsPaiMing;
        public String tgYll;
        public String tgTx;
        //ptsgp数据
        public String ptsCaoZuo;
        public String ptsJiGou;
        public String ptsBianMa;
        public String ptsTime;
        public String ptsJiaGe;
        public String ptsNummber;
        //sjsgp数据
        public String sjsCaoZuo;
        public String sjsJG;
        public String sjsBIanMa;
        public String sjsTime;
        public String sjsJiaGe;
        public String sjsNummber;
        //文章数据
        public String wzTitle;
        public String wzNameAndContent;
        public String wzJiFen;
        //单个投顾的用户id
        public String tgid;
        //设置每个投顾模块是显示还是隐藏
        public LinearLayout TouGuMessage;
        public LinearLayout MessagePts;
        public LinearLayout MessageSjs;
        public LinearLayout MessageWz;
        //设置投顾模块中的投顾名字
        public String sjsName;
    }

    /**
     * Binds each HomeFragmentModel into R.layout.item_message. Row views are recycled, so every
     * section sets its visibility and labels in both branches, which keeps values from an earlier
     * row from leaking into this one.
     */
    public class MyConcernedAdapter extends QuickAdapter<HomeFragmentModel> {
        public MyConcernedAdapter(Context context, int layoutResId, List<HomeFragmentModel> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, HomeFragmentModel item) {
            //投顾部分设置
            //头像
            Picasso.with(context).load(ImageUrlHelper.formatUrl(item.tgTx))
                    .placeholder(R.drawable.touxiang_moren)
                    .into((ImageView) helper.getView(R.id.iv_pic_title));
            //名字
            helper.setText(R.id.tv_people_name, item.tgname);
            //基构
            helper.setText(R.id.tv_bond_name, item.tgJiGou);
            //排名
            helper.setText(R.id.tv_ranking, item.tgSjsPaiMing);
            //收益率
            helper.setText(R.id.tv_earnings_rate,item.tgYll);

            //内容部分设置
            //ptsgp部分设置
            if (item.ptsJiGou == null || item.ptsJiGou.equals("")) {
                // The pts section and its divider line1 are shown only when ptsJiGou is non-empty;
                // the other pts fields are not checked.
                helper.setVisible(R.id.item_message_tougu_pts, false);
                helper.setVisible(R.id.line1, false);
            } else {
                helper.setVisible(R.id.line1, true);
                helper.setVisible(R.id.item_message_tougu_pts, true);

                helper.setText(R.id.tv_name, item.ptsJiGou);
                helper.setText(R.id.tv_name_nummber, item.ptsBianMa);
                helper.setText(R.id.tv_time_nummber, item.ptsTime);
                helper.setText(R.id.tv_price_nummber, item.ptsJiaGe);
                helper.setText(R.id.tv_amount_nummber, item.ptsNummber);
                // ptsCaoZuo "0" picks the buy labels, and any other value, including the default
                // "", picks the sell labels. A model from a null row never reaches this line,
                // because its ptsJiGou is null and the section is hidden.
                if (item.ptsCaoZuo.equals("0")) {
                    helper.setText(R.id.tv_price, "买入价格");
                    helper.setText(R.id.tv_amount, "买入数量");
                } else {
                    helper.setText(R.id.tv_price, "卖出价格");
                    helper.setText(R.id.tv_amount, "卖出数量");
                }
            }
            //sjsgp部分设置
            if (item.sjsJG == null || item.sjsJG.equals("")) {
                // The sjs section follows the same rule, keyed on sjsJG with divider line2.
                helper.setVisible(R.id.item_message_tougu_sjs, false);
                helper.setVisible(R.id.line2, false);
            } else {
                helper.setVisible(R.id.item_message_tougu_sjs, true);
                helper.setVisible(R.id.line2, true);

                helper.setText(R.id.sjs_tv_name, item.sjsJG);
                helper.setText(R.id.sjs_tv_name_nummber, item.sjsBIanMa);
                helper.setText(R.id.sjs_tv_time_nummber, item.sjsTime);
                helper.setText(R.id.sjs_tv_price_nummber, item.sjsJiaGe);
                helper.setText(R.id.sjs_tv_amount_nummber, item.sjsNummber);
                // sjsCaoZuo uses the same "0" rule to choose between the buy and sell labels.
                if (item.sjsCaoZuo.equals("0")) {
                    helper.setText(R.id.sjs_tv_price, "买入价格");
                    helper.setText(R.id.sjs_tv_amount, "买入数量");
                } else {
                    helper.setText(R.id.sjs_tv_price, "卖出价格");
                    helper.setText(R.id.sjs_tv_amount, "卖出数量");
                }
            }
            //文章部分设置
            if (item.wzNameAndContent == null || item.wzNameAndContent.equals("")) {
                // The article section and line3 depend only on wzNameAndContent; tv_read_nummber
                // shows wzJiFen.
                helper.setVisible(R.id.item_message_tougu_wz, false);
                helper.setVisible(R.id.line3, false);
            } else {
                helper.setVisible(R.id.item_message_tougu_wz, true);
                helper.setVisible(R.id.line3, true);

                helper.setText(R.id.tv_article_title, item.wzTitle);
                helper.setText(R.id.tv_article_content, item.wzNameAndContent);
                helper.setText(R.id.tv_read_nummber, item.wzJiFen);
            }

        }
    }

    /**
     * An empty or null list clears the adapter from lv and reveals the empty view.
     */
    private void setData(final List<HomeFragmentModel> list) {
        PLOG.jLog().e("======guanzhu");
        if (list == null || list.size() == 0) {
            View emptyview = getActivity().findViewById(R.id.listviewemptyview);
            emptyview.setVisibility(View.VISIBLE);
            // Without removing the old adapter, the list would keep showing the rows of the
            // previous load.
            lv.setAdapter(null);
            lv.setEmptyView(emptyview);
        } else {
            // Each load creates a new adapter over this exact list. The click listener below reads
            // the same list, so click positions line up with the shown rows.
            userListAdapter = new MyConcernedAdapter(getActivity(), R.layout.item_message, list);
            lv.setAdapter(userListAdapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Both ids are read at click time, so a later login takes effect without
                    // reloading the list.
                    String userid = UserGlobal.getInstance().getUserid();
                    String tgid = list.get(position).tgid;
                    // tgid is checked before login, so a row without a tgid shows 暂无该投顾信息 even
                    // when the user is logged out.
                    if (StringUtils.isEmpty(tgid)) {
                        showToast("暂无该投顾信息");
                        return;
                    }
                    if (StringUtils.isEmpty(userid)) {
                        showToast("请登录");
                        startActivity(new LoginIntent(getActivity()));
                        return;
                    }
                    // ThrowNameActivity receives the row's id under the extra key tgid.
                    startActivity(new Intent().putExtra("tgid", tgid).setClass(getActivity(), ThrowNameActivity.class));

                }
            });
        }

    }
}
