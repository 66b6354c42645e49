/*
 * Turns a quote response and a list of held positions into display rows with market value, profit
 * and return rate, and adds small helpers to check for a browser and to reset a list's refresh or
 * load-more state. handleStocks reads each quote and pairs it with holdings by the key market plus
 * code. How it pairs them depends on how the two list sizes compare. It also rewrites the cost
 * field gpcbj of the holdings it is given. One shared instance keeps the Context passed on its
 * first creation and uses it for toasts and package queries.
 */
package com.melmelin.gtl.unti;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.melmelin.gtl.models.ActualWarModel;
import com.melmelin.gtl.models.GpccListModel;
import com.melmelin.gtl.models.ModelInfo;
import com.melmelin.gtl.models.ShowapiResBodyModel;
import com.melmelin.gtl.ui.util.ValueUtils;
import com.melmelin.gtl.ui.widget.XListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetDataUtils {

    /**
     * Shared instance returned by builder; its context is the one from the call that created it.
     */
    private static GetDataUtils getDataUtils;
    private Context context;

    /**
     * Returns the shared instance and creates it only while the field is still null, so a Context
     * passed to later calls is ignored.
     */
    public static GetDataUtils builder(Context context) {
        if (getDataUtils == null) {
            synchronized (GetDataUtils.class) {
                getDataUtils = new GetDataUtils(context);
            }
        }
        return getDataUtils;
    }

    private GetDataUtils(Context context) {
        this.context = context;
    }

    /**
     * 处理股票数据
     */
    public List<ModelInfo> handleStocks(ActualWarModel actualWarModel, List<GpccListModel.Model> gpccListModels) {
        List<ModelInfo> infoList = new ArrayList<>();
        // df formats money and percentages to two decimals, and df_0 formats cost prices to three,
        // e.g. 12.3456 gives "12.35" and "12.346".
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormat df_0 = new DecimalFormat("0.000");
        int code = actualWarModel.showapi_res_code;
        // A code of 0 means the response carries data. Any other code shows showapi_res_error as a
        // toast and returns the empty list.
        if (0 == code) {
            List<ShowapiResBodyModel.Model> goodsList = actualWarModel.showapi_res_body.list;
            // A null quote list yields an empty result rather than an error.
            if (goodsList != null) {
                // The size check below is done again for each quote i. When there are more quotes
                // than holdings, neither branch runs and no rows are produced.
                for (int i = 0; i < goodsList.size(); i++) {
                    ShowapiResBodyModel.Model model = goodsList.get(i);
                    //遍历双方list1
                    if (actualWarModel.showapi_res_body.list.size() < gpccListModels.size()) {
                        // Every position is visited for every quote, and a row is added only for
                        // a matching pair.
                        for (int j = 0; j < gpccListModels.size(); j++) {
                            GpccListModel.Model modelTo = gpccListModels.get(j);
                            // When mccbj is present it replaces gpcbj, formatted to three
                            // decimals. This writes into the caller's holding objects, and it
                            // happens again for every quote that scans them.
                            if (modelTo.mccbj != null && !"".equals(modelTo.mccbj)) {
                                modelTo.gpcbj = df_0.format(Float.parseFloat(modelTo.mccbj));
                            }
                            modelTo.gpcbj = ValueUtils.getFlostValue(modelTo.gpcbj);
                            ModelInfo modelInfo = new ModelInfo();
                            // The join key concatenates market and code, e.g. market "sh" and code
                            // "600000" give "sh600000", which must equal the holding's zqdm
                            // exactly.
                            if ((model.market + model.code).equals(modelTo.zqdm)) {
                                modelInfo.stockCode = model.market + model.code;
                                modelInfo.zqname = model.name;
                                modelInfo.nowPrice = ValueUtils.getFlostValue(model.nowPrice);
                                // Only these four spellings of zero count as no current price, and
                                // then the close price is shown instead.
                                if (model.nowPrice.equals("0") || model.nowPrice.equals("0.0") || model.nowPrice.equals("0.00") || model.nowPrice.equals("0.000")) {
                                    modelInfo.nowPrice = ValueUtils.getFlostValue(model.closePrice);
                                }
                                modelInfo.code = model.code;
                                // stockTotal (held quantity) goes through getIntValue, while
                                // stockNum copies kysl unchanged and entrustPrice is the cost
                                // price prepared above.
                                modelInfo.stockTotal = ValueUtils.getIntValue(modelTo.ccsl);
                                modelInfo.stockNum = modelTo.kysl;
                                modelInfo.entrustPrice = modelTo.gpcbj;
                                //市值 最新价*持股数量
                                if (modelInfo.stockTotal != null && !"".equals(modelInfo.stockTotal)
                                        && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice)) {
                                    // Market value is price times quantity, e.g. 10.5 × 200 gives
                                    // "2100.00". A negative product is written as "-" plus its
                                    // absolute value.
                                    if (Float.parseFloat(modelInfo.nowPrice) * Float.parseFloat(modelInfo.stockTotal) < 0.0) {
                                        modelInfo.totalMoney = "-" + df.format(Math.abs((Float.parseFloat(modelInfo.nowPrice) * Float.parseFloat(modelInfo.stockTotal))));
                                    } else {
                                        modelInfo.totalMoney = df.format(Float.parseFloat(modelInfo.nowPrice) * Float.parseFloat(modelInfo.stockTotal));
                                    }
                                }
                                // Profit needs the cost, the price and the held quantity, e.g.
                                // price 10.5, cost 11.000 and 200 shares give -0.5 × 200, which is
                                // "-100.00".
                                if (modelTo.gpcbj != null && !"".equals(modelTo.gpcbj)
                                        && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice)
                                        && modelTo.ccsl != null && !"".equals(modelTo.ccsl)) {
                                    //盈亏
                                    if (Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(modelTo.gpcbj) < 0.0) {
                                        // Here the difference (now minus cost) is multiplied by
                                        // the held quantity, as in the other paths.
                                        modelInfo.diffMoney = "-" + df.format(Math.abs((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(modelTo.gpcbj)) * Float.parseFloat(modelTo.ccsl)));
                                    } else {
                                        modelInfo.diffMoney = df.format((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(modelTo.gpcbj)) * Float.parseFloat(modelTo.ccsl));
                                    }
                                }
                                if (modelInfo.stockTotal != null && !"".equals(modelInfo.stockTotal)
                                        && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice)) {
                                    // A zero cost gives a rate of "0.00" instead of dividing by
                                    // zero. Otherwise the rate is (price − cost) / cost × 100,
                                    // e.g. (10.5 − 10) / 10 × 100 gives "5.00".
                                    if (Float.parseFloat(modelTo.gpcbj) == 0.0) {
                                        modelInfo.diffRate = "0.00";
                                    } else {
                                        //收益率
                                        if (((((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(modelTo.gpcbj)) / (Float.parseFloat(modelTo.gpcbj)) * 100)) < 0.0)) {
                                            modelInfo.diffRate = "-" + df.format(Math.abs((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(modelTo.gpcbj)) / (Float.parseFloat(modelTo.gpcbj)) * 100));
                                        } else {
                                            modelInfo.diffRate = df.format(((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(modelTo.gpcbj)) / (Float.parseFloat(modelTo.gpcbj)) * 100));
                                        }
                                    }
                                }
                                // A row is added for every holding whose zqdm matches, so two
                                // holdings with the same key give two rows for one quote.
                                infoList.add(modelInfo);
                            }
                            // Logs the running row count once for each holding examined, whether
                            // or not it matched.
                            PLOG.kLog().i("---------------------------- list.size --------->> " + infoList.size());
                        }
                    } else if (actualWarModel.showapi_res_body.list.size() == gpccListModels.size()) {
                        // With equal sizes, holding i is first assumed to belong to quote i, and
                        // its cost is prepared the same way as in the scan above.
                        if (gpccListModels.get(i).mccbj != null && !"".equals(gpccListModels.get(i).mccbj)) {
                            gpccListModels.get(i).gpcbj = df_0.format(Float.parseFloat(gpccListModels.get(i).mccbj));
                        }
                        gpccListModels.get(i).gpcbj = ValueUtils.getFlostValue(gpccListModels.get(i).gpcbj);
                        // If the holding at the same index has a different key, every holding is
                        // searched for this quote's key. If none matches, the quote gets no row.
                        if (!(model.market + model.code).equals(gpccListModels.get(i).zqdm)) {
                            for (int j = 0; j < gpccListModels.size(); j++) {
                                GpccListModel.Model modelTo = gpccListModels.get(j);
                                if (modelTo.mccbj != null && !"".equals(modelTo.mccbj)) {
                                    // In this search mccbj is copied as is, without the
                                    // three-decimal formatting used elsewhere.
                                    modelTo.gpcbj = modelTo.mccbj;
                                }
                                modelTo.gpcbj = ValueUtils.getFlostValue(modelTo.gpcbj);
                                if ((model.market + model.code).equals(gpccListModels.get(j).zqdm)) {
                                    ModelInfo modelInfo = new ModelInfo();
                                    modelInfo.stockCode = model.market + model.code;
                                    modelInfo.zqname = model.name;
                                    modelInfo.nowPrice = ValueUtils.getFlostValue(model.nowPrice);
                                    if (model.nowPrice.equals("0") || model.nowPrice.equals("0.0") || model.nowPrice.equals("0.00") || model.nowPrice.equals("0.000")) {
                                        modelInfo.nowPrice = ValueUtils.getFlostValue(model.closePrice);
                                    }
                                    modelInfo.code = model.code;
                                    modelInfo.stockTotal = ValueUtils.getIntValue(modelTo.ccsl);
                                    modelInfo.stockNum = modelTo.kysl;
                                    modelInfo.entrustPrice = modelTo.gpcbj;
                                    //市值 最新价*持股数量
                                    if (modelInfo.stockTotal != null && !"".equals(modelInfo.stockTotal)
                                            && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice)) {
                                        // Here the sign of a negative value comes straight from
                                        // DecimalFormat rather than from a "-" prefix.
                                        modelInfo.totalMoney = df.format(Float.parseFloat(modelInfo.nowPrice) * Float.parseFloat(modelInfo.stockTotal));
                                    }
                                    // This guard checks the quote's raw nowPrice, but the
                                    // arithmetic uses modelInfo.nowPrice, which may be the
                                    // close-price fallback.
                                    if (modelTo.gpcbj != null && !"".equals(modelTo.gpcbj)
                                            && model.nowPrice != null && !"".equals(model.nowPrice)
                                            && modelTo.ccsl != null && !"".equals(modelTo.ccsl)) {
                                        //盈亏
                                        modelInfo.diffMoney = df.format((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(modelTo.gpcbj)) * Float.parseFloat(modelTo.ccsl));
                                    }
                                    if (modelInfo.stockTotal != null && !"".equals(modelInfo.stockTotal)
                                            && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice)) {
                                        if ((Float.parseFloat(modelTo.gpcbj) == 0.0)) {
                                            modelInfo.diffRate = "0.00";
                                        } else {
                                            //收益率
                                            modelInfo.diffRate = df.format(((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(modelTo.gpcbj)) / (Float.parseFloat(modelTo.gpcbj)) * 100));
                                        }
                                    }
                                    infoList.add(modelInfo);
                                    // Stops at the first holding with this key, so later
                                    // duplicates are not turned into rows on this path.
                                    break;
                                }
                            }
                        } else {
                            // The index-aligned holding matches, so the row is built directly from
                            // holding i without searching.
                            ModelInfo modelInfo = new ModelInfo();
                            modelInfo.stockCode = model.market + model.code;
                            modelInfo.code = model.code;
                            modelInfo.nowPrice = ValueUtils.getFlostValue(model.nowPrice);
                            if (model.nowPrice.equals("0") || model.nowPrice.equals("0.0") || model.nowPrice.equals("0.00") || model.nowPrice.equals("0.000")) {
                                modelInfo.nowPrice = ValueUtils.getFlostValue(model.closePrice);
                            }
                            modelInfo.zqname = model.name;
                            modelInfo.stockTotal = ValueUtils.getIntValue(gpccListModels.get(i).ccsl);
                            modelInfo.stockNum = gpccListModels.get(i).kysl;
                            modelInfo.entrustPrice = gpccListModels.get(i).gpcbj;
                            //市值 最新价*持股数量
                            if (modelInfo.stockTotal != null && !"".equals(modelInfo.stockTotal)
                                    && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice)) {
                                modelInfo.totalMoney = df.format(Float.parseFloat(modelInfo.nowPrice) * Float.parseFloat(modelInfo.stockTotal));
                            }
                            if (gpccListModels.get(i).gpcbj != null && !"".equals(gpccListModels.get(i).gpcbj)
                                    && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice)
                                    && gpccListModels.get(i).ccsl != null && !"".equals(gpccListModels.get(i).ccsl)) {
                                //盈亏
                                float oneb = Float.parseFloat(modelInfo.nowPrice);
                                float threeb = Float.parseFloat(gpccListModels.get(i).gpcbj);
                                // Per-share difference (price − cost), which is then scaled by the
                                // held quantity, e.g. (12 − 10) × 300 gives "600.00".
                                float onet = oneb - threeb;
                                modelInfo.diffMoney = df.format(Float.parseFloat(gpccListModels.get(i).ccsl)*onet);
                            }
                            if (modelInfo.stockTotal != null && !"".equals(modelInfo.stockTotal)
                                    && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice)) {
                                if ((Float.parseFloat(gpccListModels.get(i).gpcbj) == 0.0)) {
                                    modelInfo.diffRate = "0.00";
                                } else {
                                    //收益率
                                    modelInfo.diffRate = df.format(((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(gpccListModels.get(i).gpcbj)) / (Float.parseFloat(gpccListModels.get(i).gpcbj)) * 100));
                                }
                            }
                            infoList.add(modelInfo);
                        }
                    }
                }
            }
        } else {
            DialogUtil.getInstance().showToast(context, actualWarModel.showapi_res_error);
        }
        return infoList;
    }

    /**
     * Cuts f down to len digits after the first dot without rounding, e.g. "3.14159" with 2 gives
     * "3.14". A string with no dot is returned unchanged, a len of 0 keeps the dot ("3.7" gives
     * "3."), and a null f throws.
     */
    static String getStr(String f, int len) {
        int indexP;
        if (f.contains(".")) {
            indexP = f.indexOf(".");
            if (f.length() > indexP + len + 1) {
                f = f.substring(0, indexP + len + 1);
            }
        }
        return f;
    }

    /**
     * Returns true when at least one activity can handle a browsable VIEW intent for an http URI,
     * as reported by PackageManager.queryIntentActivities.
     */
    public boolean hasBrowser() {
        PackageManager packageManager = context.getPackageManager();
        Intent webIntent = new Intent(Intent.ACTION_VIEW);
        webIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse("http://");
        webIntent.setData(uri);
        List<ResolveInfo> list = packageManager.queryIntentActivities(webIntent, PackageManager.GET_INTENT_FILTERS);
        return list != null ? list.size() > 0 : false;
    }

    /**
     * A type_state of 1 ends a pull-to-refresh and stamps the current time in unpadded "M-d H:m"
     * form, e.g. "3-5 9:7". Any other value ends load-more, and the footer shows "加载完成" only for a
     * non-null empty list and "查看更多" otherwise, including for null.
     */
    public void setRefreshShow(XListView mListView, List<?> mList,int type_state) {
        if (1== type_state) {
            mListView.stopRefresh();
            SimpleDateFormat format = new SimpleDateFormat("M-d H:m");
            Date curDate = new Date(System.currentTimeMillis());
            String curTimeStr = format.format(curDate);
            mListView.setRefreshTime(curTimeStr);
        } else {
            mListView.stopLoadMore();
            if (mList != null && mList.size() == 0) {
                mListView.setStopLoadMore("加载完成");
            } else {
                mListView.setStopLoadMore("查看更多");
            }
        }
    }


}
