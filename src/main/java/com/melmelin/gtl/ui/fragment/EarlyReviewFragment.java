/*
 * Shows a paged, pull-to-refresh list fetched with the home model's tgdjlb call and opens
 * CommentPaperActivity for a tapped row. Becoming visible, pulling to refresh and loading more all
 * go through getData. Its success callback hands rows to setData, which rebuilds the adapter on
 * page 1 and appends otherwise. Its failure callback ends the spinner and installs an empty view.
 * The page field is shared state: it is seeded from the "page" argument, reset by onRefresh and
 * advanced by onLoadMore, and the callbacks read it when the response arrives. jfChaXun and dialog
 * form a separate path: compare the user's points with a required amount, then confirm before
 * opening the article.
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

/**
 * Registering itself as the XListView listener routes pull gestures to onRefresh and onLoadMore.
 */
public class EarlyReviewFragment extends BaseFragment implements XListView.IXListViewListener {

    private XListView listView;

    private TouGuDianJinAdapter touGuDianJinAdapter;
    /**
     * Rows in display order. Click handling indexes into this list, so it must stay in step with
     * the adapter's contents.
     */
    private List<TouGuDianJinListModel.TouGu> datas;
    /**
     * One-based page number, sent to the server as a decimal string.
     */
    private int page = 1;

    /**
     * Held per instance, so the inflated view does not outlive this fragment. onCreateView
     * detaches it from its old parent before inflating again.
     */
    private View view;

    @Override
    protected View initView(LayoutInflater inflater) {
        // Returns null because the view is built in onCreateView instead.
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        try {
            view = inflater.inflate(R.layout.listview_fill_overtation, container, false);

        } catch (InflateException e) {
        }
        listView = (XListView) view.findViewById(R.id.lv_fill_overtation);
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        PLOG.jLog().e("============ sortzj");
        Bundle bundle = getArguments();
        // A missing "page" key yields 0. The callbacks then take the load-more branch, because
        // only 1 counts as a refresh.
        page = bundle.getInt("page");
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches every time the fragment becomes visible, without resetting page, so it
        // re-requests whatever page is current.
        if (getUserVisibleHint()) {
            getData();
        }
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes setData replace the adapter instead of appending.
        page = 1;
        getData();
    }

    /**
     * Advances before fetching. A failed request steps page back, so the next load-more retries
     * that page.
     */
    @Override
    public void onLoadMore() {
        page += 1;
        getData();
    }

    /**
     * jifen is the required point count as a decimal string, and wzid is the article id passed on
     * to dialog. errorCode is compared as a string built by concatenation, so 0, 1 and 2 match
     * whether the field is a number or text. Any other code does nothing.
     */
    public void jfChaXun(final String jifen, final String wzid) {
        WPRetrofitManager.builder().getHomeModel().jfcx(new MyCallBack<JiFenChaXunModel>() {
            @Override
            public void success(JiFenChaXunModel jiFenChaXun, Response response) {
                if ("0".equals("" + jiFenChaXun.errorCode)) {

                    int myJiFen = jiFenChaXun.jifen;
                    PLOG.jLog().e("=================== myJiFen" + myJiFen);
                    // Integer.valueOf throws NumberFormatException if jifen is not a plain
                    // integer.
                    int needJiFen = Integer.valueOf(jifen);
                    PLOG.jLog().e("=================== tatall" + needJiFen);
                    // Equal amounts pass. For example, holding 50 with 50 needed opens the dialog.
                    if (myJiFen < needJiFen) {
                        showToast("积分不够");
                    } else {
                        dialog(wzid, jifen);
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
                // On a failed points lookup the empty-view placeholder is added at child index 2
                // of the list's parent.
                View emptyview = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyview, null);
                ((ViewGroup) listView.getParent()).addView(emptyview, 2);
                listView.setEmptyView(emptyview);
            }
        });
    }

    public void getData() {
        // The sort code is sent unchanged on every request.
        String sort = "01";
        WPRetrofitManager.builder().getHomeModel().tgdjlb(page + "", sort, new MyCallBack<TouGuDianJinListModel>() {
            @Override
            public void success(TouGuDianJinListModel touGuDianJinListModel, Response response) {
                PLOG.jLog().e("============ zj" + touGuDianJinListModel.rows);
                if (touGuDianJinListModel.isSuccess()) {
                    setData(touGuDianJinListModel.rows);
                    // The callback reads page when the response arrives, so 1 selects the refresh
                    // path and any other value selects the load-more path.
                    if (page == 1) {
                        listView.stopRefresh();//"刷新完成"
                        // The pattern has no zero padding: 9:05 on March 7 formats as "3-7 9:5".
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M-d H:m");
                        Date date = new Date(System.currentTimeMillis());
                        String refreshTime = simpleDateFormat.format(date);
                        listView.setRefreshTime(refreshTime);
                    } else {
                        listView.stopLoadMore();
                        // An empty page switches the footer to its finished text and otherwise
                        // keeps the prompt to load more. page is not rolled back here, so a later
                        // load-more asks for the next page.
                        if (touGuDianJinListModel.rows.size() == 0) {
                            listView.setStopLoadMore("加载完成");
                        } else listView.setStopLoadMore("查看更多");
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                PLOG.jLog().e("============ zj error" + error);
                if (page == 1) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                    // Undoes the increment from onLoadMore, but only while page is above 1.
                    if (page > 1) {
                        page -= 1;
                    }
                }
                // An empty view is added on every failure, refresh or load-more alike.
                View emptyview = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyview, null);
                ((ViewGroup) listView.getParent()).addView(emptyview, 2);
                listView.setEmptyView(emptyview);
            }
        });
    }

    public void setData(List<TouGuDianJinListModel.TouGu> list) {
        // Rebuilds on the first page, or when there is nothing yet to append to. That also covers
        // a first load whose argument page is not 1.
        if (1 == page || touGuDianJinAdapter == null || datas == null) {
            datas = list;
            touGuDianJinAdapter = new TouGuDianJinAdapter(getActivity(), R.layout.item_early_review, list);
            // The empty view is installed only on the rebuild path, when the list is null or has
            // no rows.
            if (list == null || list.size() == 0) {
                View emptyview = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyview, null);
                ((ViewGroup) listView.getParent()).addView(emptyview, 2);
                listView.setEmptyView(emptyview);
            }
            listView.setAdapter(touGuDianJinAdapter);
        } else {
            // Appending to both datas and the adapter keeps click positions aligned with displayed
            // rows.
            datas.addAll(list);
            touGuDianJinAdapter.addAll(list);
        }
        // The listener is replaced on every setData and reads datas at click time, so appended
        // rows are reachable.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PLOG.jLog().e("positon" + position);
                // One is subtracted from the list position, so position 1 maps to datas index 0.
                TouGuDianJinListModel.TouGu Bean = datas.get(position - 1);
                String wzid = Bean.tgdjid;
                String images = Bean.image;
                // Null or empty fields fall back to placeholder text before being passed on.
                String author = "匿名";
                if (Bean.author != null && !Bean.author.equals("")) {
                    author = Bean.author;
                }
                String title = "无题";
                if (Bean.title != null && !Bean.title.equals("")) {
                    title = Bean.title;
                }
                String content = "无内容";
                if (Bean.content != null && !Bean.content.equals("")) {
                    content = Bean.content;
                }
                // Decoding twice handles content whose HTML was itself entity-escaped: the first
                // pass turns "&lt;p&gt;" into "<p>", and the second strips the tag.
                content = Html.fromHtml(Html.fromHtml(content).toString()).toString();
                String data = "时间未定";
                if (Bean.add_time != null && !Bean.add_time.equals("")) {
                    data = Bean.add_time;
                }
                PLOG.jLog().e("positon" + position);
                // The article id travels under the key "waid". CommentPaperActivity receives the
                // same defaults that the row shows.
                startActivity(new Intent().putExtra("waid", wzid).
                        putExtra("images", images).
                        putExtra("author", author).
                        putExtra("title", title).
                        putExtra("content", content).
                        putExtra("data", data).
                        setClass(getActivity(), CommentPaperActivity.class));
            }
        });
    }

    /**
     * Shows a confirmation with the point amount. Only the dialog's click callback opens
     * CommentPaperActivity, passing just the id under "waid".
     */
    public void dialog(final String tgdjid, String jf) {
        PLOG.jLog().e("==========id==========>>" + tgdjid);
        showChooseDialog("温馨提示", "查看此文章需要支付" + jf + "积分你确定支付吗 ?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent().putExtra("waid", tgdjid).setClass(getActivity(), CommentPaperActivity.class));
            }
        });
    }

    /**
     * Binds one item_early_review row per item: up to four images, the text fields and a coloured
     * percentage.
     */
    public class TouGuDianJinAdapter extends QuickAdapter<TouGuDianJinListModel.TouGu> {
        public TouGuDianJinAdapter(Context context, int layoutResId, List<TouGuDianJinListModel.TouGu> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, TouGuDianJinListModel.TouGu item) {
            // image holds comma-separated URLs, and an empty value hides the whole image block.
            if (StringUtils.isEmpty(item.image)) {
                helper.setVisible(R.id.image_four, false);
            } else {
                String[] images = item.image.split(",");
                PLOG.jLog().e("images.length:" + images.length);
                // Splitting a lone "," drops the trailing empty strings and gives length 0, so the
                // block is hidden.
                if (images.length == 0) {
                    helper.setVisible(R.id.image_four, false);
                } else {
                    helper.setVisible(R.id.image_four, true);
                    // All four slots are hidden first because rows are recycled. Otherwise images
                    // from a previous item could stay visible.
                    helper.setVisible(R.id.lv_image_0, false);
                    helper.setVisible(R.id.lv_image_1, false);
                    helper.setVisible(R.id.lv_image_2, false);
                    helper.setVisible(R.id.lv_image_3, false);
                    // Entries past index 3 are ignored. Six URLs show four images.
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
            helper.setText(R.id.tv_early_reviews_name, (item.author != null && !item.author.equals("")) ? item.author + ":" : "匿名:");
            helper.setText(R.id.tv_early_reviews_title, (item.title != null && !item.title.equals("")) ? item.title : "无题");
            String content = (item.content != null && !item.content.equals("")) ? item.content : "无内容";
            content = Html.fromHtml(Html.fromHtml(content).toString()).toString();
            // Text over 100 characters keeps the first 99 plus "....": 150 characters becomes 103.
            if (content.length() > 100) {
                content = content.substring(0, 99) + "....";
            }
            helper.setText(R.id.tv_early_reviews_content, content);
            helper.setText(R.id.tv_integral_time, (item.add_time != null && !item.add_time.equals("")) ? item.add_time : "时间未定");
            // Parses the characters at index 2 and 3 of hpl. A value whose third and fourth
            // characters are "07" gives 7. It throws if hpl is shorter than four characters or
            // those characters are not digits.
            int nummber = Integer.valueOf(item.hpl.substring(2, 4));
            // 1 to 25 is blue and 26 to 75 is the "ju" colour. Everything else is red, and 0
            // shows as "100%".
            if (nummber > 0 && nummber <= 25) {
                helper.setText(R.id.tv_good_reputation_percent_nummber, nummber + "%");
                helper.setTextColorRes(R.id.tv_good_reputation_percent_nummber, R.color.text_blue);
            } else if (nummber > 25 && nummber <= 75) {
                helper.setText(R.id.tv_good_reputation_percent_nummber, nummber + "%");
                helper.setTextColorRes(R.id.tv_good_reputation_percent_nummber, R.color.text_ju);
            } else {
                helper.setText(R.id.tv_good_reputation_percent_nummber, nummber == 0 ? "100%" : nummber + "%");
                helper.setTextColorRes(R.id.tv_good_reputation_percent_nummber, R.color.throwname_text_red);
            }
        }
    }
}
