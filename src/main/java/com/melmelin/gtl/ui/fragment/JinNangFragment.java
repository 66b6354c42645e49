/*
 * Shows a paged list of articles for the "tgid" argument, loaded from the server through the
 * XListView's pull-to-refresh and load-more. onRefresh and onLoadMore set the shared page counter
 * and then call fenxiDaTa for that page; setData replaces the adapter for page 1 and appends for
 * later pages, switching between the list and an empty-state image. Tapping a row opens
 * CommentPaperActivity directly when the item costs no points, is already bought, or tgid equals
 * the current user id. Otherwise jifenChaXun checks the user's point balance and asks for
 * confirmation, and kouchuJiFen deducts the points before opening the same screen. Both of those
 * paths drop replies that arrive after the fragment has left its activity.
 */
package com.melmelin.gtl.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.JiFenChaXunModel;
import com.melmelin.gtl.models.PuTongJinNangMoel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.CommentPaperActivity;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class JinNangFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * The view this fragment inflated, kept across its view recreation. That is why onCreateView
     * detaches it from any old parent first.
     */
    private View view;
    private ImageView imageView;
    protected XListView listView;

    /**
     * Rows currently shown. The list is replaced on page 1 and grows on each later page.
     */
    private List<PuTongJinNangMoel.PuTongJinNang> datas;
    private ArticleListAdapter articleListAdapter;
    private String tgid;
    /**
     * One-based page number shared by onRefresh, onLoadMore and the request callbacks, which read
     * it to tell a refresh from a load-more.
     */
    private int page = 1;
    private String userid;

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
        imageView = (ImageView) view.findViewById(R.id.listviewemptyview);
        listView = (XListView) view.findViewById(R.id.lv_fill_overtation);
        // Read on each view creation. A row of points is free to open when this id equals tgid.
        userid = UserGlobal.getInstance().getUserid();
        Bundle bundle = getArguments();
        // The fragment must be created with arguments; without them getArguments() is null and
        // this line throws.
        tgid = bundle.getString("tgid");

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // A page made visible before its view existed loads page 1 now.
        if (getUserVisibleHint()) {
            onRefresh();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads page 1 on every switch to visible, once the view exists; before that onCreateView
        // loads it.
        if (getUserVisibleHint() && getView() != null) {
            onRefresh();
        }

    }

    private void fenxiDaTa() {

        // The page number goes to the server as text, for example page 3 is sent as "3".
        WPRetrofitManager.builder().getHomeModel().hjjncx(tgid, page + "", new MyCallBack<PuTongJinNangMoel>() {
            @Override
            public void success(PuTongJinNangMoel puTongJinNangMoel, Response response) {
                // Compared as text, so the check reads the same whether errorCode holds a number
                // or a string.
                if (("" + puTongJinNangMoel.errorCode).equals("0")) {
                    setData(puTongJinNangMoel.rows);
                    // Page 1 closes the header spinner and stamps the time. "M-d H:m" does not
                    // pad, so 3 March at 9:05 shows as "3-3 9:5".
                    if (page == 1) {
                        listView.stopRefresh();
                        SimpleDateFormat sdf = new SimpleDateFormat("M-d H:m");
                        Date d = new Date(System.currentTimeMillis());
                        String str = sdf.format(d);
                        listView.setRefreshTime(str);
                    } else {
                        listView.stopLoadMore();
                        // A later page that comes back empty or null only changes the footer
                        // label. page is not stepped back, so the next load-more asks for the page
                        // after it.
                        if (puTongJinNangMoel.rows == null || puTongJinNangMoel.rows.size() == 0) {
                            listView.setStopLoadMore("加载完成");
                        } else {
                            listView.setStopLoadMore("加载更多");
                        }

                    }

                } else {
                    Log.i("falir==>", puTongJinNangMoel.errorMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Nothing is shown to the user on failure; the rows already loaded stay as they
                // are.
                if (page == 1) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                    page--;
                }
            }
        });
    }

    /**
     * jifen must be a decimal integer; anything else throws NumberFormatException before the
     * balance request is sent.
     */
    private void jifenChaXun(final String jifen, final String wzid, final String title, final String content, final String data) {
        final int needJiFen = Integer.valueOf(jifen);
        WPRetrofitManager.builder().getHomeModel().jfcx(new MyCallBack<JiFenChaXunModel>() {
            @Override
            public void success(JiFenChaXunModel jiFenChaXunModel, Response response) {
                // The reply can arrive after the user left the screen.
                if (getActivity() == null) return;
                // The cost must not exceed the balance: a cost of 5 against a balance of 3 shows
                // the shortage toast, while 5 against 5 opens the dialog.
                if (needJiFen > jiFenChaXunModel.jifen) {
                    showToast("积分不足，请充值");
                } else {
                    PLOG.jLog().e(needJiFen);
                    AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("你确定花费" + needJiFen + "查看文章吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PLOG.jLog().e(needJiFen);
                                    // Only the positive button continues to the deduction; the
                                    // negative button just closes the dialog.
                                    kouchuJiFen(jifen,wzid,title,content, data);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                    dialog.show();
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void kouchuJiFen(final String jifen, final String wzid, final String title, final String content,final String data) {
        // Sends two fixed labels, the article id and its cost. The article opens only if the
        // server reports success; a failure is silent.
        WPRetrofitManager.builder().getHomeModel().jfxh("查看文章", "锦囊", wzid, jifen, new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                if (getActivity() == null) return;
                if (baseModel.isSuccess()) {
                    // The same set of extras is built at each of the three places that open an
                    // article, with an empty "images" and a fixed "author".
                    startActivity(new Intent().putExtra("isJinNang",true).putExtra("waid", wzid).putExtra("images", "").putExtra("author", "匿名")
                            .putExtra("title", title).putExtra("content", content).putExtra("data",data).putExtra("tgid", tgid).setClass(getActivity(), CommentPaperActivity.class));
                }
            }
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Loads the ptjn list for tgid and hands its rows to setData, which treats them according to
     * the current page.
     */
    private void jianguData() {
        WPRetrofitManager.builder().getHomeModel().ptjn(tgid, new MyCallBack<PuTongJinNangMoel>() {
            @Override
            public void success(PuTongJinNangMoel puTongJinNangMoel, Response response) {
                if (puTongJinNangMoel.isSuccess()) {
                    setData(puTongJinNangMoel.rows);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void setData(List<PuTongJinNangMoel.PuTongJinNang> list) {
        // Replaces everything on page 1, or when nothing has been set yet, so a first reply for a
        // later page also becomes the whole list.
        if (1 == page || articleListAdapter == null || datas == null) {
            datas = list;
            // A null or empty first page hides the list and shows the empty image instead.
            if (datas == null || datas.size() == 0) {
                imageView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            articleListAdapter = new ArticleListAdapter(getActivity(), R.layout.item_throw_article_fragment, list);
            listView.setAdapter(articleListAdapter);
        } else {
            // A null list on a later page adds nothing, and the empty-state views keep their
            // current visibility.
            if (list != null) {
                datas.addAll(list);
                articleListAdapter.addAll(list);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Binds one row per article: a title, HTML content shown as text, and a point cost. Each
     * missing field falls back to a placeholder.
     */
    public class ArticleListAdapter extends QuickAdapter<PuTongJinNangMoel.PuTongJinNang> {
        public ArticleListAdapter(Context context, int layoutResId, List<PuTongJinNangMoel.PuTongJinNang> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, PuTongJinNangMoel.PuTongJinNang item) {
            helper.setText(R.id.tv_article_title, (item.title != null && !item.title.equals("")) ? item.title : "无题");
            HtmlTextView tvContent = (HtmlTextView) helper.getView().findViewById(R.id.tv_article_content);
            if (TextUtils.isEmpty(item.content)) {
                helper.setText(R.id.tv_article_content, "无内容");
                tvContent.setText("无内容");
            } else {
                // Html.fromHtml first turns the markup into plain text, and that text is what the
                // HtmlTextView then renders.
                tvContent.setHtmlFromString(String.valueOf(Html.fromHtml(item.content)), new HtmlTextView.LocalImageGetter());

            }
            // Shows the item's point cost, or "0" when it is null or empty.
            helper.setText(R.id.tv_read_nummber, (item.jfxh != null && !item.jfxh.equals("")) ? item.jfxh : "0");
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The same fallbacks as the bound row, so the detail screen receives what the
                    // row displayed.
                    String jifen = (item.jfxh != null && !item.jfxh.equals("")) ? item.jfxh : "0";
                    String wzid = item.id;
                    String title = (item.title != null && !item.title.equals("")) ? item.title : "无题";
                    String content = (item.content != null && !item.content.equals("")) ? item.content : "无内容";
                    // Decodes twice, so entity-escaped HTML such as "&lt;p&gt;" also ends as plain
                    // text.
                    content = Html.fromHtml(Html.fromHtml(content).toString()).toString();
                    String data = (item.fbtime != null && !item.fbtime.equals("")) ? item.fbtime : "时间未定";
                    PLOG.jLog().e(jifen);
                    // The decision only uses the cost, isbuy and ownership. For example, jfxh "10"
                    // with isbuy "no" and tgid different from userid goes to the balance check,
                    // while jfxh "0" opens at once.
                    if (Integer.valueOf(jifen) > 0) {
                        PLOG.jLog().e(jifen);
                        if (!item.isbuy.equals("yes") && !tgid.equals(userid)) {
                            jifenChaXun(jifen, wzid, title, content, data);
                        } else {
                            startActivity(new Intent().putExtra("isJinNang",true).putExtra("waid", wzid).putExtra("images", "").putExtra("author", "匿名")
                                    .putExtra("title", title).putExtra("content", content).putExtra("data", data).putExtra("tgid", tgid).setClass(getActivity(), CommentPaperActivity.class));
                        }

                    } else {
                        PLOG.jLog().e(jifen);
                        startActivity(new Intent().putExtra("isJinNang",true).putExtra("waid", wzid).putExtra("images", "").putExtra("author", "匿名")
                                .putExtra("title", title).putExtra("content", content).putExtra("data", data).putExtra("tgid", tgid).setClass(getActivity(), CommentPaperActivity.class));
                    }
                }
            });
        }
    }

    public interface DrawerEvent {
        void onClassChoosed();
    }

    public interface OnViewCreate {
        void onCreate();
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
        // Resets to the first page so setData replaces the list rather than appending.
        page = 1;
        fenxiDaTa();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; a failed request steps it back.
        page++;
        fenxiDaTa();
    }

    @Override
    public void onStop() {
        super.onStop();
        PLOG.kLog().e("homefragment消失了");
    }

    @Override
    public void onResume() {
        super.onResume();
        PLOG.kLog().e("从新可见了");
    }

    @Override
    public void onPause() {
        super.onPause();
        PLOG.kLog().e("homefragment--->onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
