/*
 * Shows a paged, pull-to-refresh list in which each row has up to four thumbnails and a
 * colour-coded percentage, and opens a detail screen when a row is clicked. The view is built in
 * onCreateView, but rows are fetched only when the fragment becomes visible, and always from page
 * 1. Refresh resets page to 1 and load-more increments it before fetching. setData replaces the
 * adapter on page 1 and appends on later pages. A separate points check followed by a confirm
 * dialog can also open the detail screen.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.JiFenChaXunModel;
import com.melmelin.gtl.models.TouGuDianJinListModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.CommentPaperActivity;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GengZaoFragment extends BaseFragment implements XListView.IXListViewListener {

    private XListView listView;
    private TouGuDianJinAdapter touGuDianJinAdapter;
    /**
     * Rows shown so far, read by position in the click handler.
     */
    private List<TouGuDianJinListModel.TouGu> datas;
    /**
     * Page to request next. onLoadMore increments it before fetching, while refresh and visibility
     * set it back to 1.
     */
    private int page = 1;
    /**
     * The view is held per instance, so it does not outlive this fragment. It is detached from
     * its old parent before being replaced.
     */
    private View view;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        // If inflation throws, the previous view is kept and used below.
        try {
            view = inflater.inflate(R.layout.listview_fill_overtation, container, false);
        } catch (InflateException e) {

        }
        listView = (XListView) view.findViewById(R.id.lv_fill_overtation);
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // Bundle.getInt yields 0 when the key is absent. The value is overwritten with 1 as soon
        // as the fragment becomes visible.
        Bundle bundle = getArguments();
        page = bundle.getInt("page");
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Data is fetched every time the fragment becomes visible, not only the first time,
        // starting again from page 1.
        if (getUserVisibleHint()) {
            page = 1;
            getData();
        }

    }


    public void getData() {
        // Every request sends this same sort value together with the current page.
        String sort = "03" ;
        WPRetrofitManager.builder().getHomeModel().tgdjlb(page + "", sort,  new MyCallBack<TouGuDianJinListModel>() {
            @Override
            public void success(TouGuDianJinListModel touGuDianJinListModel, Response response) {
                // setData runs before the indicators are stopped, and it relies on page still
                // holding the requested page to choose between replacing and appending.
                if (touGuDianJinListModel.isSuccess()) {
                    setData(touGuDianJinListModel.rows);
                    if (page == 1) {
                        listView.stopRefresh();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M-d H:m");
                        Date date = new Date(System.currentTimeMillis());
                        String refreshTime = simpleDateFormat.format(date);
                        listView.setRefreshTime(refreshTime);

                    } else {
                        listView.stopLoadMore();
                        // An empty later page switches the footer to a completion label; otherwise
                        // the footer shows a see-more label.
                        if (touGuDianJinListModel.rows.size() == 0) {
                            listView.setStopLoadMore("加载完成");
                        } else {
                            listView.setStopLoadMore("查看更多");
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (page == 1) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }
                // A failure adds an empty view at child index 2 of the list's parent when none is set.
                if (listView.getEmptyView() == null) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyview, null);
                    ((ViewGroup) listView.getParent()).addView(view, 2);
                    listView.setEmptyView(view);
                }

            }




        });
    }

    public void setData(List<TouGuDianJinListModel.TouGu> list) {
        // A first page, or a missing adapter or list, starts over with a new adapter. An empty
        // first page also inserts an empty view at child index 2 of the list's parent.
        if (1 == page || null == touGuDianJinAdapter || null == datas) {
            datas = list;
            touGuDianJinAdapter = (new TouGuDianJinAdapter(getActivity(), R.layout.item_early_review, list));

            if (list == null || list.size() == 0) {
                View emptyview;
                emptyview = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyview, null);
                ((ViewGroup) listView.getParent()).addView(emptyview, 2);
                listView.setEmptyView(emptyview);
            }

            listView.setAdapter(touGuDianJinAdapter);
        } else {
            // Later pages are appended to both datas and the adapter.
            datas.addAll(list);
            touGuDianJinAdapter.addAll(list);
        }
        //创建查看Item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // Position i reads datas[i - 1], so position 1 opens the first row.
                TouGuDianJinListModel.TouGu tgdj = datas.get(i - 1);
                final String wzid = tgdj.tgdjid;
                String images = tgdj.image;
                String author = "匿名";
                // A missing or empty author, title, content or time is replaced by a fixed
                // placeholder text before being sent as an extra.
                if (tgdj.author != null && !tgdj.author.equals("")) author = tgdj.author;
                String title = "无题";
                if (tgdj.title != null && !tgdj.title.equals("")) title = tgdj.title;
                String content = "无内容";
                if (tgdj.content != null && !tgdj.content.equals("")) content = tgdj.content;
                // The first fromHtml turns entities such as &lt;p&gt; into markup text. The second
                // strips that markup to plain text.
                content = Html.fromHtml(Html.fromHtml(content).toString()).toString();
                String addTime = "时间未定";
                if (tgdj.add_time != null && !tgdj.add_time.equals(""))
                    addTime = tgdj.add_time;
                PLOG.jLog().e("positon" + i);
                // The time goes out under the key data and the id under waid.
                startActivity(new Intent().putExtra("waid", wzid).putExtra("images", images).putExtra("author", author).putExtra("title", title).putExtra("content", content).putExtra("data", addTime).setClass(getActivity(), CommentPaperActivity.class));
            }
        });
    }

    /**
     * Binds each row: thumbnails from the comma list in image, author, title, shortened plain-text
     * content, and a colour-coded percentage derived from hpl.
     */
    public class TouGuDianJinAdapter extends QuickAdapter<TouGuDianJinListModel.TouGu> {

        public TouGuDianJinAdapter(Context context, int layoutResId, List<TouGuDianJinListModel.TouGu> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, TouGuDianJinListModel.TouGu item) {
            if (StringUtils.isEmpty(item.image)) {

                helper.setVisible(R.id.image_four, false);
            } else {
                String[] images = item.image.split(",");
                // split drops trailing empty strings, so an image value of only commas, such as a
                // single comma, gives length 0 and hides the thumbnail block.
                if (images.length == 0) {

                    helper.setVisible(R.id.image_four, false);
                } else {
                    helper.setVisible(R.id.image_four, true);
                    // All four slots are hidden first because row views are reused. Only slots
                    // that have an image are shown again, and any images past the fourth are
                    // ignored.
                    helper.setVisible(R.id.lv_image_0, false);
                    helper.setVisible(R.id.lv_image_1, false);
                    helper.setVisible(R.id.lv_image_2, false);
                    helper.setVisible(R.id.lv_image_3, false);
                    for (int i = 0; i < images.length; i++) {
                        if (i == 0) {
                            helper.setVisible(R.id.lv_image_0, true);
                            helper.setImageUrl(R.id.lv_image_0, ImageUrlHelper.formatUrl(images[0]));

                        } else if (i == 1) {
                            helper.setVisible(R.id.lv_image_1, true);
                            helper.setImageUrl(R.id.lv_image_1, ImageUrlHelper.formatUrl(images[1]));
                        } else if (i == 2) {
                            helper.setVisible(R.id.lv_image_2, true);
                            helper.setImageUrl(R.id.lv_image_2, ImageUrlHelper.formatUrl(images[2]));

                        } else if (i == 3) {
                            helper.setVisible(R.id.lv_image_3, true);
                            helper.setImageUrl(R.id.lv_image_3, ImageUrlHelper.formatUrl(images[3]));
                        }
                    }
                }
            }
            helper.setText(R.id.tv_early_reviews_name, item.author != null && !item.author.equals("") ? item.author : "匿名:");
            helper.setText(R.id.tv_early_reviews_title, item.title != null && !item.title.equals("") ? item.title : "无题");
            String content = item.content != null && !item.content.equals("") ? item.content : "无内容";
            content = Html.fromHtml(Html.fromHtml(content).toString()).toString();
            // Example: a 150-character text becomes its first 99 characters plus four dots, 103
            // characters in all.
            if (content.length() > 100)
                content = content.substring(0, 99) + "....";
            helper.setText(R.id.tv_early_reviews_content, content);
            // The number comes from the two characters at index 2 and 3 of hpl; for example, 0.45
            // gives 45, which falls in the middle band. Values 1 to 25 and 26 to 75 show the
            // number in two different colours. A value of 0 or anything above 75 shows 100%.
            int nummber = Integer.valueOf(item.hpl.substring(2, 4));
            if (nummber > 0 && nummber <= 25) {
                helper.setText(R.id.tv_good_reputation_percent_nummber, nummber + "%");
                helper.setTextColorRes(R.id.tv_good_reputation_percent_nummber,R.color.text_blue);
            } else if (nummber > 25 && nummber <= 75) {
                helper.setText(R.id.tv_good_reputation_percent_nummber, nummber + "%");
                helper.setTextColorRes(R.id.tv_good_reputation_percent_nummber,R.color.text_ju);
            } else {
                helper.setText(R.id.tv_good_reputation_percent_nummber, "100%");
                helper.setTextColorRes(R.id.tv_good_reputation_percent_nummber,R.color.throwname_text_red);
            }


        }
    }

    public void  jfChaXun(final String jifen, final String wzid)
    {
        // Asks the server for the user's points, then compares them with jifen parsed as an
        // integer. Example: 30 held and 50 needed shows a toast; 60 held opens the confirm dialog.
        WPRetrofitManager.builder().getHomeModel().jfcx(new MyCallBack<JiFenChaXunModel>() {
            @Override
            public void success(JiFenChaXunModel jiFenChaXun, Response response) {
                // errorCode is compared as text. Codes 0, 1 and 2 are checked separately, and any
                // other code does nothing.
                if ("0".equals("" + jiFenChaXun.errorCode)) {
                    int myJiFen = jiFenChaXun.jifen;
                    PLOG.jLog().e("=================== myJiFen" + myJiFen);
                    int needJiFen =  Integer.valueOf(jifen);
                    PLOG.jLog().e("=================== tatall" + needJiFen);
                    if (myJiFen<needJiFen) {
                        showToast("积分不够");
                    }else {
                        dialog(wzid,jifen);
                    }
                }
                if ("1".equals("" + jiFenChaXun.errorCode)) {
                    showToast("请登录");
                    startActivity(new LoginIntent(getActivity()));
                }
                if ("2".equals("" + jiFenChaXun.errorCode)) {
                    showToast("无此用户");

                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure, an empty view is added at child index 2 of the list's parent.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyview, null);
                ((ViewGroup) listView.getParent()).addView(view, 2);
                listView.setEmptyView(view);
            }

        });
    }
    public void dialog(final String tgdjid,final String jf) {
        PLOG.jLog().e("==========id==========>>"+tgdjid);
        // The listener passed to the dialog only starts the detail screen, with the id under waid.
        showChooseDialog("温馨提示", "查看此文章需要支付"+jf+"积分你确定支付吗 ?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent().putExtra("waid", tgdjid).setClass(getActivity(), CommentPaperActivity.class));

            }
        });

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

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1, so setData then replaces the adapter.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // page moves forward before the request, so setData sees a page above 1 and appends.
        page++;
        getData();
    }


}
