/*
 * Shows a pageable, pull-to-refresh list of articles of type "02" and opens one in
 * CommentPaperActivity when tapped. onRefresh, onLoadMore and becoming visible each set the shared
 * page counter and call getData. Its callback hands the rows to setData, which starts a new
 * adapter for page 1 or appends, then stops the refresh or load-more animation according to that
 * same counter. The inner TouGuDianJinAdapter draws each row. jfChaXun checks the user's points
 * against a required amount and, if there are enough, dialog asks for confirmation before opening
 * the article.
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
 * 
 * 
 * 投顾点金页面
 */
public class ReviewAtNoonFragment extends BaseFragment implements XListView.IXListViewListener{

    /**
     * The view is held per instance, so it does not outlive this fragment, and is replaced on
     * each onCreateView.
     */
    private View view;
    private XListView listView;
    /**
     * Page number sent with each request. 1 means a fresh load and any larger value means
     * load-more. The success and failure callbacks read it again to pick which list animation to
     * stop.
     */
    private int page = 1;

    private TouGuDianJinAdapter touGuDianJinAdapter;
    /**
     * Kept aligned row for row with the adapter's items, so the click handler can index into it by
     * position.
     */
    private List<TouGuDianJinListModel.TouGu> datas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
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
        // Pull-to-refresh and pull-to-load are both enabled and routed to this fragment's
        // onRefresh and onLoadMore.
        listView = (XListView) view.findViewById(R.id.lv_fill_overtation);
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // Bundle.getInt yields 0 when "page" is missing. The visibility handler overwrites the
        // value with 1 before any fetch it starts.
        page = getArguments().getInt("page");
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list is fetched again from page 1 whenever this tab becomes visible.
        if (getUserVisibleHint()) {
            page = 1;
            getData();
        }
    }

    public void getData() {

        // Fixed type code, passed to tgdjlb together with the page number as a string.
        String type = "02";

        WPRetrofitManager.builder().getHomeModel().tgdjlb(page + "", type, new MyCallBack<TouGuDianJinListModel>() {
            @Override
            public void success(TouGuDianJinListModel touGuDianJinListModel, Response response) {
                // When isSuccess is false the response is ignored, so no indicator is stopped on
                // that path.
                if (touGuDianJinListModel.isSuccess()) {


                    setData(touGuDianJinListModel.rows);
                    // The counter is read when the response arrives, not when the request was
                    // sent. It decides both the animation to stop and, in setData, whether to
                    // replace or append.
                    if (page == 1) {
                        listView.stopRefresh();
                        // Fields are not zero-padded, so a refresh at 09:07 is labelled 9:7 after
                        // the month and day.
                        SimpleDateFormat sDateFormat2 = new SimpleDateFormat("M-d H:m");
                        Date date = new Date(System.currentTimeMillis());
                        String jiluTime = sDateFormat2.format(date);
                        listView.setRefreshTime(jiluTime);
                    } else {
                        listView.stopLoadMore();
                        // An empty page switches the footer to the finished label; otherwise the
                        // footer keeps offering more.
                        if (touGuDianJinListModel.rows.size()==0){
                            listView.setStopLoadMore("加载完成");
                        }else{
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
                // A new empty placeholder is inflated, inserted as child index 2 of the list's
                // parent and set as the empty view, which ListView shows in place of the list when
                // its adapter is empty.
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyview, null);
                ((ViewGroup) listView.getParent()).addView(emptyView, 2);
                listView.setEmptyView(emptyView);
            }
        });


    }

    public void setData(List<TouGuDianJinListModel.TouGu> touGuList) {


        // A fresh list starts on page 1, or whenever no adapter or backing list exists yet. Later
        // pages are appended to both datas and the adapter, so row positions keep matching datas
        // indexes.
        if (1 == page || touGuDianJinAdapter == null || datas == null) {
            datas = touGuList;
            touGuDianJinAdapter = new TouGuDianJinAdapter(getActivity(), R.layout.item_early_review, touGuList);
            // A null or empty first page also gets the empty placeholder.
            if (touGuList == null || touGuList.size() == 0) {
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyview, null);
                ((ViewGroup) listView.getParent()).addView(emptyView, 2);
                listView.setEmptyView(emptyView);
            }
            listView.setAdapter(touGuDianJinAdapter);
        } else {
            datas.addAll(touGuList);
            touGuDianJinAdapter.addAll(touGuList);
        }

        // The listener is replaced on every call. It reads datas at click time, so it also sees
        // rows appended later.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions run one ahead of datas, so the row at position 1 reads
                // datas.get(0).
                TouGuDianJinListModel.TouGu model = datas.get(position - 1);
                String wzid = model.tgdjid;
                String images = model.image;

                // A missing or blank author, title, content or time is replaced by a fixed
                // placeholder text before being passed on.
                String author = (model.author == null || model.author.equals("")) ? "匿名" : model.author;

                String title = (model.title == null || model.title.equals("")) ? "无题" : model.title;

                String content = (model.content == null || model.content.equals("")) ? "无内容" : model.content;
                // The content is decoded twice. The first pass turns escaped markup such as
                // "&lt;p&gt;" into tags, and the second pass strips those tags to plain text.
                content = Html.fromHtml(Html.fromHtml(content).toString()).toString();
                String data = (model.add_time == null || model.add_time.equals("")) ? "时间未定" : model.add_time;

                PLOG.jLog().e("positon" + position);
                // Every field goes as an extra, with the id under the key "waid".
                startActivity(new Intent().putExtra("waid", wzid).putExtra("images",images).putExtra("author",author)
                        .putExtra("title",title).putExtra("content",content).putExtra("data",data).setClass(getActivity(), CommentPaperActivity.class));

            }
        });

    }

    /**
     * jifen must be a decimal integer string for Integer.valueOf. errorCode is compared as text
     * after concatenation, and codes other than 0, 1 and 2 do nothing.
     */
    public void jfChaXun(final String jifen, final String wzid) {
        WPRetrofitManager.builder().getHomeModel().jfcx(new MyCallBack<JiFenChaXunModel>() {
            @Override
            public void success(JiFenChaXunModel jiFenChaXun, Response response) {


                if ("0".equals(jiFenChaXun.errorCode + "")) {

                    int myJiFen = jiFenChaXun.jifen;
                    PLOG.jLog().e("=================== myJiFen" + myJiFen);
                    int needJiFen = Integer.valueOf(jifen);
                    PLOG.jLog().e("=================== tatall" + needJiFen);

                    // Equal amounts pass: holding 50 with 50 needed opens the dialog, while 30
                    // against 50 only shows the not-enough toast.
                    if (myJiFen < needJiFen) {
                        showToast("积分不够");
                    } else {

                        dialog(wzid, jifen);

                    }

                }
                if ("1".equals(jiFenChaXun.errorCode + "")) {
                    showToast("请登录");
                    startActivity(new LoginIntent(getActivity()));

                }
                if ("2".equals(jiFenChaXun.errorCode + "")) {
                    showToast("无此用户");

                }


            }

            @Override
            public void failure(RetrofitError error) {
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyview, null);
                ((ViewGroup) listView.getParent()).addView(emptyView, 2);
                listView.setEmptyView(emptyView);
            }
        });
    }


    /**
     * Confirming opens the article with only its id under "waid", unlike the item click, which
     * also passes images, author, title, content and time.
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
     * Both list callbacks only change page and refetch, and the response handling then reads the
     * new value.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getData();

    }

    @Override
    public void onLoadMore() {
        // Each pull increments the page before fetching, so successive pulls request 2, 3 and so
        // on.
        page++;
        getData();
    }

    //投顾点金列表适配器
    public class TouGuDianJinAdapter extends QuickAdapter<TouGuDianJinListModel.TouGu> {


        public TouGuDianJinAdapter(Context context, int layoutResId, List<TouGuDianJinListModel.TouGu> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, TouGuDianJinListModel.TouGu item) {

            // Images arrive as one comma-separated string. Only the first four entries fill the
            // four image slots, and any further entries are ignored.
            if (StringUtils.isEmpty(item.image)) {
                helper.setVisible(R.id.image_four, false);
            } else {

                String[] system_images = item.image.split(",");
                // split drops trailing empty strings, so a value made only of commas, such as
                // ",,", gives an empty array and hides the image block.
                if (system_images.length == 0) {
                    helper.setVisible(R.id.image_four, false);

                } else {
                    helper.setVisible(R.id.image_four, true);

                    // All four slots are hidden first, so a recycled row that showed more images
                    // earlier does not keep them.
                    helper.setVisible(R.id.lv_image_0, false);
                    helper.setVisible(R.id.lv_image_1, false);
                    helper.setVisible(R.id.lv_image_2, false);
                    helper.setVisible(R.id.lv_image_3, false);

                    for (int i = 0; i < system_images.length; i++) {
                        if (i == 0) {
                            helper.setVisible(R.id.lv_image_0, true);
                            helper.setImageUrl(R.id.lv_image_0, ImageUrlHelper.formatUrl(system_images[0]));

                        } else if (i == 1) {
                            helper.setVisible(R.id.lv_image_1, true);
                            helper.setImageUrl(R.id.lv_image_1, ImageUrlHelper.formatUrl(system_images[1]));
                        } else if (i == 2) {
                            helper.setVisible(R.id.lv_image_2, true);
                            helper.setImageUrl(R.id.lv_image_2, ImageUrlHelper.formatUrl(system_images[2]));
                        } else if (i == 3) {
                            helper.setVisible(R.id.lv_image_3, true);
                            helper.setImageUrl(R.id.lv_image_3, ImageUrlHelper.formatUrl(system_images[3]));
                        }
                    }

                }

            }
            String nikename = (item.author == null || item.author.equals("")) ? "匿名:" : item.author;
            String title = (item.title == null || item.title.equals("")) ? "无题" : item.title;
            String content = (item.content == null || item.content.equals("")) ? "无内容" : item.content;
            content = Html.fromHtml(Html.fromHtml(content).toString()).toString();
            // Text longer than 100 characters is cut to its first 99 plus four dots, so a
            // 150-character body shows 103 characters. Exactly 100 characters is left as is.
            if (content.length() > 100) {
                content = content.substring(0, 99) + "....";
            }

            helper.setText(R.id.tv_early_reviews_name, nikename);
            helper.setText(R.id.tv_early_reviews_title, title);
            helper.setText(R.id.tv_early_reviews_content, content);
            // Reads the two characters at indexes 2 and 3 of hpl as a number, so "0.42" gives 42.
            // hpl must have at least four characters, and those two must be digits.
            int nummber = Integer.valueOf(item.hpl.substring(2, 4));

            // 1 to 25 shows in text_blue and 26 to 75 in text_ju. Every other value, including 0
            // and anything above 75, is displayed as 100% in throwname_text_red.
            if (nummber > 0 && nummber <= 25) {
                helper.setText(R.id.tv_good_reputation_percent_nummber, nummber + "%");
                helper.setTextColorRes(R.id.tv_good_reputation_percent_nummber, R.color.text_blue);
            } else if (nummber > 25 && nummber <= 75) {
                helper.setText(R.id.tv_good_reputation_percent_nummber, nummber + "%");
                helper.setTextColorRes(R.id.tv_good_reputation_percent_nummber, R.color.text_ju);
            } else {
                helper.setText(R.id.tv_good_reputation_percent_nummber, 100 + "%");
                helper.setTextColorRes(R.id.tv_good_reputation_percent_nummber, R.color.throwname_text_red);
            }

        }
    }


}
