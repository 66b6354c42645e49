/*
 * Wraps a Retrofit HomeHelper proxy with one thin method per server call. The proxy is built once
 * from the RestAdapter given to the constructor. The calls cover articles, points, goods exchange,
 * orders and payment, questions and answers, simulated trading, rankings and live rooms. Each
 * method forwards its arguments to the matching HomeHelper method, often behind a fixed action
 * string such as "wzlb" or "gpmr", and passes the caller's callback through, so results arrive
 * asynchronously and nothing is read or stored here. Many methods fill in the user id through
 * getUserid, which reads the UserGlobal singleton at call time, so that id must be set before
 * those calls. A few methods reshape arguments first: int paging values become strings, an
 * OrderType becomes text, long article bodies gain an excerpt, and trade orders pick a HomeHelper
 * method by whether a season id is present.
 */
package com.melmelin.gtl.network;

import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.models.AdModel;
import com.melmelin.gtl.models.AddAnchorModel;
import com.melmelin.gtl.models.AnswerMustActRecentlyModel;
import com.melmelin.gtl.models.AnswerQuestionsListModel;
import com.melmelin.gtl.models.ArticleModel;
import com.melmelin.gtl.models.BaseStringCodeModel;
import com.melmelin.gtl.models.BiSaiModel;
import com.melmelin.gtl.models.BisaiInfoModel;
import com.melmelin.gtl.models.CattleRankModel;
import com.melmelin.gtl.models.CattleSearchModel;
import com.melmelin.gtl.models.ChiCangZongZiCanModel;
import com.melmelin.gtl.models.ChooseMoneyModel;
import com.melmelin.gtl.models.ChooseMoneyShipanLogModel;
import com.melmelin.gtl.models.CommentPaperModel;
import com.melmelin.gtl.models.CommonGameModel;
import com.melmelin.gtl.models.CreateChatRoomModel;
import com.melmelin.gtl.models.CxAnswerMustActNotModel;
import com.melmelin.gtl.models.CxMyQuestRecentModel;
import com.melmelin.gtl.models.DqcgzsModel;
import com.melmelin.gtl.models.FtgCareListModel;
import com.melmelin.gtl.models.FunListModel;
import com.melmelin.gtl.models.GetAllTypeModel;
import com.melmelin.gtl.models.GetConfigureInfoModel;
import com.melmelin.gtl.models.GetGoodByType;
import com.melmelin.gtl.models.GetGoodType;
import com.melmelin.gtl.models.GetOneHostModel;
import com.melmelin.gtl.models.GetYhSjsInfo;
import com.melmelin.gtl.models.GpccListModel;
import com.melmelin.gtl.models.GpcxListModel;
import com.melmelin.gtl.models.GpjydtModel;
import com.melmelin.gtl.models.GpwtlbModel;
import com.melmelin.gtl.models.GrsylbModel;
import com.melmelin.gtl.models.HistoryOrderListModel;
import com.melmelin.gtl.models.HistoryVoiceChatModel;
import com.melmelin.gtl.models.HistoryWritingChatModel;
import com.melmelin.gtl.models.HostBookingModel;
import com.melmelin.gtl.models.HostBookingRuleModel;
import com.melmelin.gtl.models.HostTodayPointModel;
import com.melmelin.gtl.models.InjifenModel;
import com.melmelin.gtl.models.IntoHouseModel;
import com.melmelin.gtl.models.JiFenChaXunModel;
import com.melmelin.gtl.models.JinNangAnswerModel;
import com.melmelin.gtl.models.JinNangModel;
import com.melmelin.gtl.models.JrccslModel;
import com.melmelin.gtl.models.LiveChatRoomModel;
import com.melmelin.gtl.models.LiveFansModel;
import com.melmelin.gtl.models.LiveGalleryBuyerModel;
import com.melmelin.gtl.models.LiveGalleryCommentModel;
import com.melmelin.gtl.models.LiveGalleryModel;
import com.melmelin.gtl.models.LiveGalleryTypeModel;
import com.melmelin.gtl.models.LiveGiftModel;
import com.melmelin.gtl.models.LiveHostModel;
import com.melmelin.gtl.models.LiveLikeAskModel;
import com.melmelin.gtl.models.LiveReplayModel;
import com.melmelin.gtl.models.LiveSendGiftModel;
import com.melmelin.gtl.models.LiveTodayPointModel;
import com.melmelin.gtl.models.MakeSureModel;
import com.melmelin.gtl.models.MarketModel;
import com.melmelin.gtl.models.MarketMoneyDetailModel;
import com.melmelin.gtl.models.MarketScoreModel;
import com.melmelin.gtl.models.MoniBisaiBiaolieModel;
import com.melmelin.gtl.models.MrWcjzcModel;
import com.melmelin.gtl.models.MyCareUserModel;
import com.melmelin.gtl.models.NbExpertModel;
import com.melmelin.gtl.models.NewModel;
import com.melmelin.gtl.models.NewsListModel;
import com.melmelin.gtl.models.OrderMidel;
import com.melmelin.gtl.models.PlanFinancialModel;
import com.melmelin.gtl.models.PtsBmListModel;
import com.melmelin.gtl.models.PtsPmModel;
import com.melmelin.gtl.models.PuTongJinNangMoel;
import com.melmelin.gtl.models.PubCircleModel;
import com.melmelin.gtl.models.RankingModel;
import com.melmelin.gtl.models.RmgpModel;
import com.melmelin.gtl.models.SeasonGameModel;
import com.melmelin.gtl.models.SjsPmModel;
import com.melmelin.gtl.models.StudyHotCommentModel;
import com.melmelin.gtl.models.StudyMdel;
import com.melmelin.gtl.models.SunSharesAddBackModel;
import com.melmelin.gtl.models.SunSharesDetailModel;
import com.melmelin.gtl.models.SunSharesModel;
import com.melmelin.gtl.models.ThrowNameFocusModel;
import com.melmelin.gtl.models.ThrowNameModel;
import com.melmelin.gtl.models.TouGuDianJinListModel;
import com.melmelin.gtl.models.UserJBModel;
import com.melmelin.gtl.models.UserReplyListModel;
import com.melmelin.gtl.models.UserReplyModel;
import com.melmelin.gtl.models.VoucherModel;
import com.melmelin.gtl.models.YinLianPayModel;
import com.melmelin.gtl.models.ZcslModel;
import com.melmelin.gtl.models.ZhiBanMOdel;
import com.melmelin.gtl.models.ZiDianModel;
import com.melmelin.gtl.models.ZxgLbModel;
import com.melmelin.gtl.ui.entity.HistoryInfo;
import com.melmelin.gtl.ui.fragment.PlanIntroduceFragment;

import retrofit.Callback;
import retrofit.RestAdapter;

/**
 * Inside this class the simple name BaseModel means the superclass from this package, so the
 * response type com.melmelin.gtl.models.BaseModel is spelled out in full in every signature that
 * uses it.
 */
public class HomeModel extends BaseModel {

    /**
     * Assigned only in the constructor and never reassigned; every public method delegates to it,
     * so it is non-null once construction finishes.
     */
    private HomeHelper mHomeHelper;

    /**
     * Construction must finish before any request method runs, because each one goes through the
     * helper created here.
     */
    public HomeModel(RestAdapter mRestAdapter) {
        super(mRestAdapter);
        // Retrofit's create returns a dynamic proxy implementing HomeHelper; each call on it
        // builds and sends one request described by that interface's annotations.
        mHomeHelper = mRestAdapter.create(HomeHelper.class);
    }

    /**
     * Reads UserGlobal on every call instead of caching the value, so a change of user is picked
     * up by the very next request; whatever UserGlobal returns, null included, is sent as is.
     */
    private String getUserid() {
        return UserGlobal.getInstance().getUserid();
    }

    /**
     * 获取用户积分
     */
    public void getuserjb(Callback<UserJBModel> callback) {
        // Sends the action "userjb" with the current user's id; the answer comes back through
        // callback, not as a return value.
        mHomeHelper.getuserjb("userjb", getUserid(), callback);
    }

    /**
     * 控制训维神单图片显示
     */
    public void getad(String lanmu, Callback<AdModel> callback) {
        // Needs no user id: only the action "ad" and the caller's lanmu are sent.
        mHomeHelper.getad("ad", lanmu, callback);
    }

    /**
     * type:01阳光培训 02星维神单 03投资顾问 04金牌投顾 modelType
     */
    public void getType(String userid, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Takes the user id as a parameter rather than from getUserid, so it can check any user,
        // not only the current one.
        mHomeHelper.getType("checkUserType", userid, callback);
    }

    /**
     * 关注我的列表
     */
    public void careMeList(String tguserid, String page,
                           Callback<ThrowNameFocusModel> callback) {
        // tguserid chooses whose followers are listed; paging uses the caller's page string
        // unchanged.
        mHomeHelper.careMeList("careMeList", tguserid, page, callback);
    }

    /**
     * 获取字典
     */
    public void getZidian(Callback<ZiDianModel> callback) {
        // Passes no action string and no arguments, only the callback, so the request is fixed
        // entirely by HomeHelper's getZidan.
        mHomeHelper.getZidan(callback);
    }

    /**
     * 创建交易
     */
    //金额
    //类型
    public void creatIntend(String integralCount, OrderType orderType, Callback<OrderMidel> callback) {
        //充值积分，或者直接购买商品
        mHomeHelper.creatIntend(integralCount, getUserid(), orderType == OrderType.ADD_INTEGRAL ? "ADD_INTEGRAL" : "BUY_COMMODITY", callback);
    }

    /**
     * 支付宝预下单
     */
    public void commitIntend(String orderId, String payMoney, String channel, Callback<VoucherModel> callback) {
        // Sends the current user's id first, then orderId, payMoney and channel unchanged;
        // commitIntend2 sends the same four values and differs only in HomeHelper method and reply
        // type.
        mHomeHelper.commitIntend(getUserid(), orderId, payMoney, channel, callback);
    }

    /**
     * 银联支付
     */
    public void commitIntend2(String orderId, String payMoney, String channel, Callback<YinLianPayModel> callback) {
        // Same arguments and order as commitIntend, but the reply is decoded as YinLianPayModel
        // instead of VoucherModel.
        mHomeHelper.commitIntend2(getUserid(), orderId, payMoney, channel, callback);
    }

    /**
     * 查询交易
     */
    public void makesureIntend(String chId, String orderId, Callback<MakeSureModel> callback) {
        // Sends no user id and no action string; the query is keyed only by chId and orderId.
        mHomeHelper.makesureIntend(chId, orderId, callback);
    }

    /**
     * 获取直播间?
     */
    public void tzgw(String userid, String status, Callback<Object> cb) {
        // Overload that sends userid and status; the callback-only tzgw further down sends the
        // same "tzgw" action with nothing else and expects ZhiBanMOdel instead of a raw Object.
        mHomeHelper.tzgw("tzgw", userid, status, cb);
    }

    /**
     * 判断是否申请过投顾
     */
    public void pdtgsq(Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Always checks the current user; no overload here takes another user id.
        mHomeHelper.pdtgsq("pdtgsq", getUserid(), callback);
    }

    /**
     * APP版本控制
     */
    public void appversion(Callback<Object> callback) {
        // Only the action is sent, and the raw Object callback leaves parsing of the reply to the
        // caller.
        mHomeHelper.appversion("appversion", callback);
    }

    /**
     * PDF查看
     */
    public void wzxq(String lanmu, String wzid, Callback<Object> callback) {
        // lanmu and wzid are forwarded unchanged; with an Object reply the caller must interpret
        // the result itself.
        mHomeHelper.wzxq("wzxq", lanmu, wzid, callback);
    }

    /**
     * 积分商城评论文章
     */
    public void pladd(String wzid, String content,
                      Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Posts as the current user on article wzid; content goes out as given, with no length
        // limit applied here.
        mHomeHelper.pladd("pladd", getUserid(), wzid, content, callback);
    }

    /**
     * 满意度插入?
     */
    public void updateMyd(String ywbdJfId, String ywbdJfMyd, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // No user id is sent; the rating ywbdJfMyd is tied only to ywbdJfId.
        mHomeHelper.updateMyd("updateMyd", ywbdJfId, ywbdJfMyd, callback);
    }

    /**
     * studyHotComment
     */
    public void plxx(String wzid, Callback<StudyHotCommentModel> callback) {
        // Fetches comments without a page value; plxxfresh below sends the same "plxx" action with
        // a page for later screens.
        mHomeHelper.plxx("plxx", wzid, callback);
    }

    /**
     * 文章详情分页刷新
     */
    public void plxxfresh(String page, String wzid,
                          Callback<StudyHotCommentModel> callback) {
        // Shares the "plxx" action with plxx, but HomeHelper's plxxfresh receives page before
        // wzid.
        mHomeHelper.plxxfresh("plxx", page, wzid, callback);
    }

    /**
     * 添加回复?
     */
    public void plpladd(String plid, String content,
                        Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Targets a comment (plid) rather than an article, and the author is always the current
        // user.
        mHomeHelper.plpladd("plpladd", getUserid(), plid, content, callback);
    }

    /**
     * 举报评论
     */
    public void pljb(String plid, Callback<Object> callback) {
        // The report is sent as the current user against comment plid.
        mHomeHelper.pljb("pljb", getUserid(), plid, callback);
    }

    /**
     * 文章列表
     */
    public void wzlb(String lanmu, Callback<StudyMdel> callback) {
        // Four methods share the action "wzlb": this one sends only lanmu with no paging, while
        // wzlbStudy, wzlbNew and wzlbFun add a category and a page and differ in reply model.
        mHomeHelper.wzlb("wzlb", lanmu, callback);
    }

    /**
     * 文章列表
     */
    public void wzlbStudy(String lanmu, String gxtfl, String page,
                          Callback<StudyMdel> callback) {
        // gxtfl and page follow lanmu in that order; the reply is parsed as StudyMdel.
        mHomeHelper.wzlbStudy("wzlb", lanmu, gxtfl, page, callback);
    }

    /**
     * 这里的gxtfl传资讯新闻
     */
    public void wzlbNew(String lanmu, String fl, String page,
                        Callback<NewsListModel> callback) {
        // Same request shape as wzlbStudy with fl as the category, but the reply is parsed as
        // NewsListModel.
        mHomeHelper.wzlbNew("wzlb", lanmu, fl, page, callback);
    }

    /**
     * 积分商城的文章列表
     */
    public void wzlbFun(String lanmu, String fl, String page,
                        Callback<FunListModel> callback) {
        // Same shape again, with the reply parsed as FunListModel.
        mHomeHelper.wzlbFun("wzlb", lanmu, fl, page, callback);
    }

    /**
     * 新闻分类查询
     */
    public void xwxflcx(String fl, String page, Callback<NewsListModel> callback) {
        // Filters by fl and pages by page, both passed as strings unchanged.
        mHomeHelper.xwxflcx("xwxflcx", fl, page, callback);
    }

    /**
     * 滚动新闻
     */
    public void wzTop2(Callback<NewModel> callback) {
        // Sends the action alone; the reply is read as NewModel.
        mHomeHelper.wzTop2("wzTop2", callback);
    }

    /**
     * 新闻分类查询？
     */
    public void xwxzxqb(String xwsslx, Callback<NewsListModel> callback) {
        // Filters by xwsslx only, with no paging value.
        mHomeHelper.xwxzxqb("xwxzxqb", xwsslx, callback);
    }

    /**
     * 市场商品列表
     */
    public void sjlb(Callback<Object> callback) {
        // Sends the action alone and hands back a raw Object.
        mHomeHelper.sjlb("sjlb", callback);
    }

    /**
     * 市场商品类别
     */
    public void splb(String sjid, Callback<MarketModel> callback) {
        // Lists goods for one sjid; splbnoid and spdh below use the same "splb" action without
        // sjid.
        mHomeHelper.splb("splb", sjid, callback);
    }

    /**
     * 商品兑换
     */
    public void convertible(String goodsId, String userId, String goodsNum,
                            String receiveUser, String receiveAddress, String lxdh,
                            Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // userId comes from the caller, not from getUserid; goodsNum, receiver name, address and
        // lxdh follow in the order received.
        mHomeHelper.convertible("convertible", goodsId, userId, goodsNum,
                receiveUser, receiveAddress, lxdh, callback);
    }

    /**
     * 历史记录?
     */
    public void exchangeGoods(String page, Callback<HistoryOrderListModel> callback) {
        // Paged list for the current user only.
        mHomeHelper.exchangeGoods("exchangeGoods", getUserid(), page, callback);
    }

    /**
     * 商品兑换列表2
     */
    public void splbnoid(String page, Callback<MarketScoreModel> callback) {
        // Same "splb" action as splb, but a page goes where splb sends sjid, and the reply becomes
        // MarketScoreModel.
        mHomeHelper.splbnoid("splb", page, callback);
    }


    /***
     * 交易的查询产品列表
     */
    public void jjcplb(Callback<MarketModel> callback) {
        // Lists products for the current user; jjcpxq below fetches one of them by jjcpid.
        mHomeHelper.jjcplb("jjcplb", getUserid(), callback);
    }

    /***
     * 交易的查询详情列表
     */
    public void jjcpxq(String jjcpid, Callback<MarketMoneyDetailModel> callback) {
        // Sends only jjcpid, with no user id.
        mHomeHelper.jjcpxq("jjcpxq", jjcpid, callback);
    }

    /**
     * 商品兑换列表
     */
    public void spdh(Callback<MarketScoreModel> callback) {
        // Uses HomeHelper's splbnoid overload that takes just the action, so neither a page nor an
        // sjid is sent.
        mHomeHelper.splbnoid("splb", callback);
    }

    /**
     * 股前版添加
     */
    public void gqbAdd(String fl, String title, String tgid, String sqdj,
                       String jfxh, String nr, String images,
                       Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Builds the excerpt from nr: text longer than 100 characters is cut to its first 99 and
        // followed by "....", so a 150-character body gives a 103-character excerpt, while a
        // 100-character body is sent unchanged in both places. nr must not be null, since its
        // length is read.
        mHomeHelper.gqbadd("gqbadd", fl, title, tgid, sqdj, jfxh, nr,
                nr.length() > 100 ? nr.substring(0, 99) + "...." : nr, images,
                callback);
    }

    /**
     * 文章添加
     */
    public void gqbadd(String fl, String title, String tgid, String sqdj, String jfxh, String nr, String images,
                       Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Same arguments, the same "gqbadd" action and the same excerpt rule as gqbAdd, but goes
        // through HomeHelper's wzadd method; the two Java names differ only in the case of one
        // letter.
        mHomeHelper.wzadd("gqbadd", fl, title, tgid, sqdj, jfxh, nr,
                nr.length() > 100 ? nr.substring(0, 99) + "...." : nr, images,
                callback);
    }

    /**
     * 理事分投
     */
    public void lsft(String userid, String startdate, String enddate,
                     Callback<Object> callbac) {
        // The user id comes from the caller, so the records of any user can be requested.
        mHomeHelper.lsft("lsft", userid, enddate, startdate, callbac);
    }

    /**
     * 理事分投添加
     */
    public void lsftadd(String title, String turl, Callback<Object> callback) {
        // The entry is added as the current user; title and turl pass through unchanged.
        mHomeHelper.lsftadd("lsftadd", getUserid(), title, turl, callback);
    }

//================================================医生投顾=========================================
    //我关注的投顾
    public void myCare(String concernedId, Callback<com.melmelin.gtl.models.BaseModel> cb) {
        // Follows concernedId as the current user; myCareCancel further down sends the same id
        // pair under "myCareCancel".
        mHomeHelper.myCare("myCare", getUserid(), concernedId, cb);
    }

    //我的关注列表
    public void myCareList(int page, int rows, Callback<PubCircleModel> cb) {
        // page and rows become strings by concatenation, so page 1 and rows 10 go out as "1" and
        // "10".
        mHomeHelper.myCareList("myCareList", getUserid(), page + "", rows + "", cb);
    }

    /**
     * 股票榜单
     */
    public void getRanking(String lx, String sjid,
                           Callback<RankingModel> cb) {
        // Sends the action "gpsyphb", which differs from the method name, and appends the current
        // user after lx and sjid.
        mHomeHelper.getRanking("gpsyphb", lx, sjid, getUserid(), cb);
    }

    /**
     * 理财投资已上传
     */
    public void warCar(String title, String power, String xhjf,
                       String releaseContent, Callback<Object> callback) {
        // The current user's id goes first, then title, power, xhjf and releaseContent in order.
        mHomeHelper.warCar("warCar", getUserid(), title, power, xhjf,
                releaseContent, callback);
    }

    /**
     * 存盘申请
     */
    public void cpApplication(String username, String sqcpname, String xybztk,
                              String cnsyl, String needmoney, Callback<Object> callback) {
        // Five caller strings follow the current user's id positionally; since all are strings, a
        // swapped pair would still compile.
        mHomeHelper.cpApplication("cpApplication", getUserid(), username, sqcpname,
                xybztk, cnsyl, needmoney, callback);
    }

    /**
     * @param title    标题
     * @param turl     类型
     * @param callback
     * @category 历史峰投
     */
    public void lljlAdd(String title, String turl, Callback<Object> callback) {
        // Adds as the current user; title and turl pass through unchanged.
        mHomeHelper.lljlAdd("lljlAdd", getUserid(), title, turl, callback);
    }

    /**
     * @param words
     * @param callback
     * @category 月阳感受
     */
    public void yygl(String words, Callback<Object> callback) {
        // Sends words with no user id.
        mHomeHelper.yygl("yygl", words, callback);
    }

    /**
     * @param callback
     * @category 查询提醒信息
     */
    public void warnquery(String status, Callback<Object> callback) {
        // Queries the current user's reminders filtered by status.
        mHomeHelper.warnquery("warnquery", getUserid(), status, callback);
    }

    /**
     * @param callback
     * @category 查询提醒信息
     */
    public void warnck(String warnid, Callback<Object> callback) {
        // Sends only warnid, with no user id.
        mHomeHelper.warnck("warnck", warnid, callback);
    }
    //当面提问
//	/专家提问
//	/	title:标题
//	/	releaseJf: 提问扣除积分

    /***
     * 当面提问添加问题
     */
    public void answerQuestionsAdd(String title, String releaseContent,
                                   String fenlei, String releaseJf,
                                   Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Overload without tzgwId, sending five values after the action; the overload below adds
        // tzgwId as the last value.
        mHomeHelper.answerQuestionsAdd("answerQuestionsAdd", getUserid(), title,
                releaseContent, fenlei, releaseJf, callback);
    }

    /***
     * 客户提问
     */
    public void answerQuestionsAdd(String title, String releaseContent,
                                   String fenlei, String releaseJf, String tzgwId,
                                   Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Same as the shorter overload, plus tzgwId after releaseJf.
        mHomeHelper.answerQuestionsAdd("answerQuestionsAdd", getUserid(), title,
                releaseContent, fenlei, releaseJf, tzgwId, callback);
    }

    /***
     * 当面提问删除问题
     */
    public void wtdelete(String wtid,
                         Callback<AnswerQuestionsListModel> callback) {
        // Deletes as the current user; wtcf below sends only wtid, with no user id.
        mHomeHelper.wtdelete("wtdelete", getUserid(), wtid, callback);
    }

    /***
     * 当面提问删除问题?
     */
    public void wtcf(String wtid, Callback<AnswerQuestionsListModel> callback) {
        // Shares the AnswerQuestionsListModel reply type with wtdelete, but the request carries
        // only wtid.
        mHomeHelper.wtcf("wtcf", wtid, callback);
    }

    /***
     * 当面提问查询问题
     */
    public void answerQuestionsList(String page,
                                    Callback<AnswerQuestionsListModel> callback) {
        // Limited to the current user; answerQuestionsListAll below sends the same action with no
        // user id.
        mHomeHelper.answerQuestionsList("answerQuestionsList", getUserid(),
                page, callback);
    }

    /***
     * 查询经验所擅长
     */
    public void answerQuestionsZJ(String page,
                                  Callback<CxMyQuestRecentModel> callback) {
        // Sends the current user's id and page under "answerQuestionsZJ".
        mHomeHelper.answerQuestionsZJ("answerQuestionsZJ", getUserid(),
                page, callback);
    }

    /****
     * 查询只能问与客户问（客户）
     *
     * @param page
     * @param callback
     */
    public void answerQuestionsListAll(String page,
                                       Callback<AnswerQuestionsListModel> callback) {
        // Shares the "answerQuestionsList" action with answerQuestionsList but sends no user id,
        // only page.
        mHomeHelper.answerQuestionsListAll("answerQuestionsList", page, callback);
    }

    /***
     * 查询客户问与专家问（专家）
     */
    public void answerQuestionsListTouGu(String tzgwId, String page,
                                         Callback<CxAnswerMustActNotModel> callback) {
        // Sends the action "answerQuestionWjd" with tzgwId and page, and the reply is parsed as
        // CxAnswerMustActNotModel.
        mHomeHelper.answerQuestionWjd("answerQuestionWjd", tzgwId, page, callback);
    }

    /***
     * 能力圈所爱
     */
    public void gysgdz(String sgid, String zan, Callback<Object> callback) {
        // Only sgid and zan are sent; no user id goes with the like.
        mHomeHelper.gysgdz("gysgdz", sgid, zan, callback);
    }

    /***
     * 能力圈所爱
     */
    public void plzan(String plid, String zan, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Only plid and zan are sent, and the reply is a BaseModel rather than an Object.
        mHomeHelper.plzan("plzan", plid, zan, callback);
    }

    /***
     * 感受所爱
     */
    public void gzdz(String gzid, String zan, Callback<Object> callback) {
        // Only gzid and zan are sent, with no user id.
        mHomeHelper.gzdz("gzdz", gzid, zan, callback);
    }

    /***
     * 回复提问
     */
    public void replyQuestionsAdd(String userid, String releaseContent,
                                  String questionId, String replyType, String replyId,
                                  Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // userid comes from the caller; replyType and replyId follow questionId in the order
        // received.
        mHomeHelper.replyQuestionsAdd("replyQuestionsAdd", userid,
                releaseContent, questionId, replyType, replyId, callback);
    }

    /***
     * 专家问所回复
     */
    public void replyQuestions(String page,
                               Callback<AnswerMustActRecentlyModel> callback) {
        // Pages by page; replyQuestions1 below uses the same action with rows in its place.
        mHomeHelper.replyQuestions("replyQuestions", page, callback);
    }

    /***
     * 专家问所回复
     */
    public void replyQuestions1(String rows,
                                Callback<AnswerMustActRecentlyModel> callback) {
        // Same "replyQuestions" action as replyQuestions, but the only parameter sent is rows.
        mHomeHelper.replyQuestions1("replyQuestions", rows, callback);
    }

    /**
     * 专家分享
     */
    public void sunShares(String userid, String page,
                          Callback<SunSharesModel> callback) {
        // userid is a parameter, so any user's shares can be listed page by page.
        mHomeHelper.sunShares("sunShares", userid, page, callback);
    }

    /**
     * 普通金囊
     */
    public void ptjn(Callback<JinNangModel> callback) {
        // One of two ptjn overloads: this one sends only the action and expects JinNangModel,
        // while ptjn(tgid) further down adds the user and tgid and expects PuTongJinNangMoel.
        mHomeHelper.ptjn("ptjn", callback);
    }

    /**
     * 普通金囊
     */
    public void ptjnck(String jnid, Callback<Object> callback) {
        // Sends the current user and jnid; the reply is left as a raw Object.
        mHomeHelper.ptjnck("ptjnck", getUserid(), jnid, callback);
    }

    /**
     * 荷金金囊
     */
    public void hjjn(String userId, Callback<JinNangModel> callback) {
        // HomeHelper's hjjn also serves hjjncx further down, which sends the current user, tgid
        // and page instead of a single userId.
        mHomeHelper.hjjn("hjjn", userId, callback);
    }

    /**
     * 查询所必有荷金爱
     */
    public void hjjnck(String jnid, Callback<Object> callback) {
        // Sends the current user and jnid.
        mHomeHelper.hjjnck("hjjnck", getUserid(), jnid, callback);
    }

    /**
     * 查看单列表
     *
     * @param page
     * @param rows
     * @param callback
     */
    public void czdList(String page, String rows, Callback<HistoryInfo> callback) {
        // Lists records for the logged-in user.
        mHomeHelper.czdList("czdList", getUserid(), page, rows, callback);
    }

    /**
     * 查看单列表
     *
     * @param page
     * @param rows
     * @param callback
     */
    public void czdTotalList(String page, String rows, Callback<HistoryInfo> callback) {
        // Calls the same HomeHelper method and action as czdList with a null user id, so every
        // user's records are listed.
        mHomeHelper.czdList("czdList", null, page, rows, callback);
    }

    /**
     * 荷金听问
     */
    public void hjjntw(String jnid, String userid, String twcontent,
                       Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // jnid goes before userid, then twcontent, all as given.
        mHomeHelper.hjjntw("hjjntw", jnid, userid, twcontent, callback);
    }

    /**
     * 包裹查询
     */
    public void hjwdcx(String userid, Callback<JinNangAnswerModel> callback) {
        // userid comes from the caller.
        mHomeHelper.hjwdcx("hjwdcx", userid, callback);
    }

    /**
     * 荷金为答评价
     */
    public void hjwdpj(String hjwdid, String myd, Callback<Object> callback) {
        // Sends hjwdid and the rating myd, with no user id.
        mHomeHelper.hjwdpj("hjwdpj", hjwdid, myd, callback);
    }

    /**
     * 积分查询
     */
    public void jfcx(Callback<JiFenChaXunModel> callback) {
        // Always the current user's points.
        mHomeHelper.jfcx("jfcx", getUserid(), callback);
    }

    /**
     * 积分消耗
     */
    public void jfxh(String reason, String wzlx, String wzid, String jfsl,
                     Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Four strings follow the current user's id in the order reason, wzlx, wzid, jfsl, which
        // differs from jfadd's order.
        mHomeHelper.jfxh("jfxh", getUserid(), reason, wzlx, wzid, jfsl,
                callback);
    }

    /**
     * 积分增加
     */
    public void jfadd(String jfsl, String reason, String ttype,
                      Callback<Object> callback) {
        // jfsl comes first here, then reason and ttype.
        mHomeHelper.jfadd("jfadd", getUserid(), jfsl, reason, ttype, callback);
    }

    /**
     * 积分消费记录
     */
    public void jfxhjl(String wzid, String startdate, String enddate,
                       String page, Callback<InjifenModel> callback) {
        // Sends the current user, wzid, the date range and page, in that order.
        mHomeHelper.jfxhjl("jfxhjl", getUserid(), wzid, startdate, enddate,
                page, callback);
    }

    /**
     * 为才盘提示
     */
    public void wcpBz(Callback<Object> callback) {
        // Sends the action alone.
        mHomeHelper.wcpBz("wcpBz", callback);
    }

    /**
     * 为才盘提示
     */
    public void wcpJs(Callback<Object> callback) {
        // Sends the action alone.
        mHomeHelper.wcpJs("wcpJs", callback);
    }

    /**
     * 资金充足说人名单存盘
     */
    public void zjdr(Callback<Object> callback) {
        // Sends the action alone.
        mHomeHelper.zjdr("zjdr", callback);
    }

    /**
     * Sends broadcastTime as given under "actualGoldBulletin"; no user id is sent.
     */
    public void actualGoldBulletin(String broadcastTime,
                                   Callback<Object> callback) {
        mHomeHelper.actualGoldBulletin("actualGoldBulletin", broadcastTime,
                callback);
    }

    /**
     * 改善所添加
     */
    public void gxbAdd(String titel, String sqdj, String jfxh, String nr,
                       String images, String zy,
                       Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // The title parameter is spelled titel; values follow the current user's id in order.
        // Unlike gqbAdd, no excerpt is derived from nr here: zy is supplied by the caller.
        mHomeHelper.gxbAdd("gxbAdd", getUserid(), titel, sqdj, jfxh, nr,
                images, zy, callback);
    }

    /**
     * 专家分享根据id返回详情
     */
    public void sunSharesDetail(String sunSharesId,
                                Callback<SunSharesDetailModel> callback) {
        // Fetches one share by sunSharesId.
        mHomeHelper.sunSharesDetail("sunSharesDetail", sunSharesId, callback);
    }

    /**
     * 专家分享添加
     */
    public void sunSharesAdd(String userid, String title, String power,
                             String centent, String xhjf, String zy,
                             Callback<SunSharesAddBackModel> callback) {
        // userid comes from the caller; centent is forwarded under that spelling, between power
        // and xhjf.
        mHomeHelper.sunSharesAdd("sunSharesAdd", userid, title, power, centent,
                xhjf, zy, callback);
    }

    /**
     * 理财方案
     */
    public void lcjhList(String page, Callback<PlanFinancialModel> callback) {
        // Pages by page with no user filter.
        mHomeHelper.lcjhList("lcjhList", page, callback);
    }

    /**
     * 理财方案详情
     */
    public void lcjhDetail(String lcjhId,
                           Callback<PlanIntroduceFragment.PlanIntroduceModel> callback) {
        // The reply type is the model nested in PlanIntroduceFragment, so this call depends on
        // that UI class.
        mHomeHelper.lcjhDetail("lcjhDetail", lcjhId, callback);
    }

    /**
     * 理财方案添加
     */
    public void lcjhAdd(String userid, String jhbt, String yjsyl, String yjzsx,
                        String fssj, String jzsssj, String jhjj, String fwf,
                        String jhwjrq, String jhqdsj, String images,
                        Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Eleven strings are passed positionally after the action; since all are strings, a
        // swapped argument would still compile.
        mHomeHelper.lcjhAdd("lcjhAdd", userid, jhbt, yjsyl, yjzsx, fssj,
                jzsssj, jhjj, fwf, jhwjrq, jhqdsj, images, callback);
    }

    /**
     * 理财投资大厅
     */
    public void warCareList(Callback<Object> callback) {
        // Lists for the current user and returns a raw Object.
        mHomeHelper.warCareList("warCareList", getUserid(), callback);
    }

    /**
     * 理财投资已上传
     */
    public void warCareDetail(String warCareId, Callback<Object> callback) {
        // Sends only warCareId.
        mHomeHelper.warCareDetail("warCareDetail", warCareId, callback);
    }

    /**
     * 查看存盘的信息列表
     */
    public void ckcpxxlb(Callback<Object> callback) {
        // Lists for the current user.
        mHomeHelper.ckcpxxlb("ckcpxxlb", getUserid(), callback);
    }

    /**
     * 为才盘技术
     */
    public void wcpsq(String username, String sqtcid, String sfty, String bzj,
                      String glfsq, Callback<Object> callback) {
        // Five caller strings follow the current user's id in order.
        mHomeHelper.wcpsq("wcpsq", getUserid(), username, sqtcid, sfty, bzj, glfsq,
                callback);
    }

    /**
     * 我的为才盘
     */
    public void wdwcp(String userid, String page,
                      Callback<ChooseMoneyShipanLogModel> callback) {
        // userid comes from the caller and the reply is a ChooseMoneyShipanLogModel.
        mHomeHelper.wdwcp("wdwcp", userid, page, callback);
    }

    /**
     * 为才盘套餐
     */
    public void wcpTc(String page, Callback<ChooseMoneyModel> callback) {
        // Pages the packages by page.
        mHomeHelper.wcpTc("wcpTc", page, callback);
    }

    /**
     * 为才盘技术申请添加
     */
    public void wcpJsSqAdd(Callback<Object> callback) {
        // Sends only the current user's id.
        mHomeHelper.wcpJsSqAdd("wcpJsSqAdd", getUserid(), callback);
    }

    /**
     * Lists the current user's requests; the reply is a raw Object.
     */
    public void wcpJsSqList(Callback<Object> callback) {
        mHomeHelper.wcpJsSqList("wcpJsSqList", getUserid(), callback);
    }

///===========================================投顾直播=================
    public void myCareCancel(String concernedId, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Reverses myCare by sending the same current user and concernedId pair under
        // "myCareCancel".
        mHomeHelper.myCareCancel("myCareCancel", getUserid(), concernedId, callback);
    }

    /**
     * Sends the current user and lx under "tgshow".
     */
    public void tgshow(String lx, Callback<PubCircleModel> callback) {
        mHomeHelper.tgshow("tgshow", getUserid(), lx, callback);
    }

    /**
     * Shares the "tgshow" action with tgshow and tgshowInfo but sends page, sort and a
     * caller-given userid.
     */
    public void tgshowMany(String page, String sort, String userid, Callback<PubCircleModel> callback) {
        mHomeHelper.tgshowMany("tgshow", page, sort, userid, callback);
    }

    /**
     * 梦幻球手查询
     */
    public void tzgw(Callback<ZhiBanMOdel> callback) {
        // Sends the "tzgw" action alone and expects ZhiBanMOdel.
        mHomeHelper.tzgw("tzgw", callback);
    }

    /**
     * 投顾点金列表
     */
    public void tgdjlb(String page, String sort, Callback<TouGuDianJinListModel> callback) {
        // A fixed "01" is sent between page and sort, so callers cannot change that value.
        mHomeHelper.tgdjlb("tgdjlb", getUserid(), page, "01", sort, callback);
    }

    /**
     * The action is "VIPApplication", in a different case from the method name.
     */
    public void vipApplication(String id, String username, String realname, String cardid, String jzd, String phoneno
            , String jtldzc, String jtgdzc, String cytzsd, String tzfxxh, String xfxyy, String usertype, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // id is sent before the current user's id, then the eleven caller strings in order.
        mHomeHelper.vipApplication("VIPApplication", id, getUserid(), username, realname, cardid
                , jzd, phoneno, jtldzc, jtgdzc, cytzsd, tzfxxh, xfxyy, usertype, callback);
    }

    /**
     * 投顾点金列表
     */
    public void tgdjlbWz(String fl, String page, String tgid, Callback<ArticleModel> callback) {
        // Sends fl, page, tgid under "tgdjlb", parsed as ArticleModel.
        mHomeHelper.tgdjlbWz("tgdjlb", fl, page, tgid, callback);
    }

    /**
     * 投顾点金列表
     */
    public void tgdjlbJn(String page, String tgid, String fl, Callback<ArticleModel> callback) {
        // Same action and reply type as tgdjlbWz, but sends page, tgid, fl in that order.
        mHomeHelper.tgdjlbJn("tgdjlb", page, tgid, fl, callback);
    }

    /**
     * 投顾点金列表
     */
    public void tgdjDetail(String tgdjid, Callback<CommentPaperModel> callback) {
        // Adds the current user before tgdjid.
        mHomeHelper.tgdjDetail("tgdjDetail", getUserid(), tgdjid, callback);
    }

    /***
     * 普通金囊详情
     * @param ptjnid
     * @param callback
     */
    public void ptjnxq(String ptjnid, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Sends the current user and ptjnid.
        mHomeHelper.ptjnxq("ptjnxq", getUserid(), ptjnid, callback);
    }

    /**
     * 荷金金囊详情
     */
    public void hjjnxq(String hjjnid, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Sends the current user and hjjnid.
        mHomeHelper.hjjnxq("hjjnxq", getUserid(), hjjnid, callback);
    }

    /***
     * 评论点赞
     */
    public void tgdjdz(String tgdjid, String zan, String userid, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // The liking userid is a parameter here and is sent after tgdjid and zan.
        mHomeHelper.tgdjdz("tgdjdz", tgdjid, zan, userid, callback);
    }

    /**
     * 投顾点金添加
     */
    public void tgdjAdd(String fl, String title, String content, String zy, String jf, String image,
                        Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Six caller strings follow the current user's id: fl, title, content, zy, jf, image.
        mHomeHelper.tgdjAdd("tgdjAdd", getUserid(), fl, title, content, zy, jf, image, callback);
    }

    /**
     * 投顾申请
     */
    public void tgsq(String username, String realname, String sex, String gxqm, String age,
                     String phone, String dq, String addr, String szjg, String cynx, String sfzh
            , String cyzgh, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Twelve caller strings follow the current user's id positionally; only their order tells
        // the fields apart.
        mHomeHelper.tgsq("tgsq", getUserid(), username, realname, sex, gxqm, age, phone, dq, addr, szjg, cynx, sfzh, cyzgh, callback);
    }

    /**
     * 城名直播间信息
     */
    public void tgshowInfo(Callback<ThrowNameModel> callback) {

        // Third user of the "tgshow" action, sending nothing else and expecting ThrowNameModel.
        mHomeHelper.tgshowInfo("tgshow", callback);
    }

    /**
     * 城名直播间信息详情 * userid(用户Id)
     */
    public void tgdetail(String tgid, Callback<ThrowNameModel> callback) {

        // Adds the current user before tgid.
        mHomeHelper.tgdetail("tgdetail", getUserid(), tgid, callback);
    }

    //	tgsjs / 投顾赛季赛
    public void tgsjs(String page, String tgid,
                      Callback<SeasonGameModel> callback) {

        // Sends page then tgid.
        mHomeHelper.tgsjs("tgsjs", page, tgid, callback);
    }

    //tgpts / 投顾普通赛
//tgid:直播间id
    public void tgpts(String page, String tgid,
                      Callback<CommonGameModel> callback) {
        // Sends page then tgid, parsed as CommonGameModel.
        mHomeHelper.tgpts("tgpts", page, tgid, callback);
    }
//--------------------实盘投顾下单------------

    /**
     * 买入
     *
     * @param gddm    gddm:股东代码
     * @param zqdm    zqdm:证券代码
     * @param zqname  zqname:证券名称
     * @param wtsl    wtsl:委托数量
     * @param wtjg    wtjg:委托价格
     * @param sjsId   sjsId:赛季赛Id
     * @param mrlx    mrlx:买入类型
     * @param callback
     */
    public void gpmr(String gddm, String zqdm, String zqname,
                     String wtsl, String wtjg, String sjsId,
                     String mrlx, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // A season order is chosen when sjsId is neither null nor "": the request then carries
        // sjsId. Otherwise gpmrPt sends the same fields without it. In both branches the user id
        // and name are read straight from UserGlobal.
        if (sjsId != null && !"".equals(sjsId))
            mHomeHelper.gpmr("gpmr", UserGlobal.getInstance().getUserid(), UserGlobal.getInstance().getUserName(), gddm, zqdm, zqname, wtsl, wtjg,
                    sjsId, mrlx, callback);
        else {
            // Keeps every other field in the same position, with sjsId removed.
            mHomeHelper.gpmrPt("gpmr", UserGlobal.getInstance().getUserid(), UserGlobal.getInstance().getUserName(), gddm,
                    zqdm, zqname, wtsl, wtjg, mrlx, callback);
        }
    }

    /**
     * Sell counterpart of gpmr, with the same sjsId test.
     */
    public void gpmc(String gddm, String zqdm, String zqname,
                     String wtsl, String wtjg, String sjsId,
                     String mcAll, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // In both branches mcAll fills the last two HomeHelper slots.
        if (sjsId != null && !"".equals(sjsId))
            mHomeHelper.gpmc("gpmc", UserGlobal.getInstance().getUserid(), UserGlobal.getInstance().getUserName(), gddm, zqdm, zqname, wtsl, wtjg,
                    sjsId, mcAll, mcAll, callback);
        else {
            // Same as the season branch minus sjsId.
            mHomeHelper.gpmcPt("gpmc", UserGlobal.getInstance().getUserid(), UserGlobal.getInstance().getUserName(), gddm,
                    zqdm, zqname, wtsl, wtjg, mcAll, mcAll, callback);
        }
    }
//--------------------实盘投顾下单-查单------------

    /**
     * 查单-添加投顾积分 xzlx:选择类型01 xzjf ：选择积分 xzdm:选着代码 ccd ：仓差单
     */
    public void czdadd(String xzlx, String xzjf, String xzdm, String ccd,
                       Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Four caller strings follow the current user's id in the order xzlx, xzjf, xzdm, ccd.
        mHomeHelper.czdadd("czdadd", getUserid(), xzlx, xzjf, xzdm, ccd, callback);
    }

    /**
     * 获取查单推荐列表
     */
    public void getCzdTjList(Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Sends the action alone.
        mHomeHelper.getCzdTjList("getCzdTjList", callback);
    }
//-----------------------荷金金囊-------------------

    /***
     * 添加荷金金囊听问
     */
    public void jnjgAdd(String title,
                        String content,
                        String jf,
                        String sydate,
                        Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Sends the current user, then title, content, jf, sydate.
        mHomeHelper.jnjgAdd("jnjgAdd", getUserid(), title, content, jf, sydate,
                callback);
    }

    /***
     * 添加荷金金囊
     */
    public void jnfxAdd(String title,
                        String content,
                        String jf,
                        String sydate,
                        Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Same five values as jnjgAdd; only the action and HomeHelper method differ.
        mHomeHelper.jnfxAdd("jnfxAdd", getUserid(), title, content, jf, sydate,
                callback);
    }
//------------------荷金

    /**
     * VIP & 普通
     *
     * @param tgid     投顾Id
     * @param callback
     */
    public void ptjn(String tgid, Callback<PuTongJinNangMoel> callback) {
        // Adds the current user before tgid and expects PuTongJinNangMoel.
        mHomeHelper.ptjn("ptjn", getUserid(), tgid, callback);
    }

    /**
     * VIP & 普通
     *
     * @param tgid     投顾Id
     * @param callback
     */
    public void hjjncx(String tgid, String page, Callback<PuTongJinNangMoel> callback) {
        // Calls HomeHelper's hjjn, the method also used by hjjn(userId), with the current user,
        // tgid and page after the action.
        mHomeHelper.hjjn("hjjn", getUserid(), tgid, page, callback);
    }

    /***
     * 打赏
     *
     * @param bdsuserid
     * @param jfsl
     */
    public void dashang(String bdsuserid, String jfsl, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Sends the current user as giver, then bdsuserid and the amount jfsl.
        mHomeHelper.dashang("dashang", getUserid(), bdsuserid, jfsl,
                callback);
    }


    /**
     * 仓差资产
     */
    public void cczcInfo(String mrlx, String sjid, Callback<ChiCangZongZiCanModel> callback) {
        // Sends the current user, mrlx and sjid.
        mHomeHelper.cczcInfo("cczcInfo", getUserid(), mrlx, sjid, callback);
    }

    /**
     * 模拟配资赛事专场 列表
     *
     * @param callback
     */
    public void mnSjZdList(String sjBeginTime, String sjEndTime, Callback<MoniBisaiBiaolieModel> callback) {
        // Sends the begin and end times as given, with no user id.
        mHomeHelper.mnSjZdList("mnSjZdList", sjBeginTime, sjEndTime, callback);
    }

    /**
     * Fetches one entry by mnsjzdId.
     */
    public void mnSjZdDetail(String mnsjzdId, Callback<BisaiInfoModel> callback) {
        mHomeHelper.mnSjZdDetail("mnSjZdDetail", mnsjzdId, callback);
    }

    /**
     * 报名列表
     *
     * @param userid
     * @param callback
     */
    public void mnSjBmList(String userid, String page, Callback<BiSaiModel> callback) {
        // userid comes from the caller.
        mHomeHelper.mnSjBmList("mnSjBmList", userid, page, callback);
    }

    /**
     * @param mnSjZdId 赛季专场赛事ID
     * @param sjSxf    赛季手续费
     * @param callback
     */
    public void mnSjBmAdd(String mnSjZdId, String sjSxf, String swGx, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Reads the user id straight from UserGlobal, the same source getUserid uses.
        mHomeHelper.mnSjBmAdd("mnSjBmAdd", UserGlobal.getInstance().getUserid(), mnSjZdId, sjSxf, swGx, callback);
    }

    /**
     * Sends mnSjBmId and returns a raw Object.
     */
    public void mnSjBmDetail(String mnSjBmId, Callback<Object> callback) {
        mHomeHelper.mnSjBmDetail("mnSjBmDetail", mnSjBmId, callback);
    }

    /**
     * 普通赛
     */
    public void ptsBmList(String userid, Callback<PtsBmListModel> callback) {
        // userid comes from the caller.
        mHomeHelper.ptsBmList("ptsBmList", userid, callback);
    }

    /**
     * userid comes from the caller, followed by ptsBmId.
     */
    public void ptsBmAdd(String userid, String ptsBmId, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        mHomeHelper.ptsBmAdd("ptsBmAdd", userid, ptsBmId, callback);
    }

    /**
     * Sends only ptsBmId.
     */
    public void ptsBmDetail(String ptsBmId, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        mHomeHelper.ptsBmDetail("ptsBmDetail", ptsBmId, callback);
    }

    /**
     * Sends page and rows as given.
     */
    public void rmgp(String page, String rows, Callback<RmgpModel> callback) {
        mHomeHelper.rmgp("rmgp", page, rows, callback);
    }

    /**
     * Sends userid, saiji, page, rows in that order.
     */
    public void sjsPm(String userid, String saiji, String page, String rows, Callback<SjsPmModel> callback) {
        mHomeHelper.sjsPm("sjsPm", userid, saiji, page, rows, callback);
    }

    /**
     * 自选股 列表
     *
     * @param callback
     */
    public void zxgLb(Callback<ZxgLbModel> callback) {
        // Always the current user's list, read from UserGlobal.
        mHomeHelper.zxgLb("zxgLb", UserGlobal.getInstance().getUserid(), callback);
    }

    /**
     * userid：添加人 ，zqdm ：证券代码 ，zqName：证券名称
     *
     * @param callback
     */
    public void zxgAdd(String userid, String zqdm, String zqName, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // userid comes from the caller.
        mHomeHelper.zxgAdd("zxgAdd", userid, zqdm, zqName, callback);
    }

    /**
     * Removes by userid and zqdm only.
     */
    public void zxgDelete(String userid, String zqdm, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        mHomeHelper.zxgDelete("zxgDelete", userid, zqdm, callback);
    }

    /**
     * 个人委托不下
     *
     * @param callback
     */
    public void gpwtlb(String userid, String mrlx, String page, String rows, String startTime, String endTime, Callback<GpwtlbModel> callback) {
        // Seven values follow the action: userid, mrlx, page, rows, then the start and end times.
        mHomeHelper.gpwtlb("gpwtlb", userid, mrlx, page, rows, startTime, endTime, callback);
    }

    /**
     * 普通赛排名
     * <p/>
     * page=1&row=10
     *
     * @param callback
     */
    public void ptsPm(String page, String rows, Callback<PtsPmModel> callback) {
        // Sends page and rows with no user id.
        mHomeHelper.ptsPm("ptsPm", page, rows, callback);
    }

    /**
     * 个股交易动态
     * <p/>
     * zqdm=000001
     *
     * @param callback
     */
    public void gpjydt(String zqdm, Callback<GpjydtModel> callback) {
        // Sends only zqdm.
        mHomeHelper.gpjydt("gpjydt", zqdm, callback);
    }

    /**
     * 个股交易动态
     * <p/>
     * userid type page rows
     *
     * @param callback
     */
    public void gpcxList(String userid, String mrlx, String page, String rows, Callback<GpcxListModel> callback) {
        // Sends userid, mrlx, page, rows.
        mHomeHelper.gpcxList("gpcxList", userid, mrlx, page, rows, callback);
    }

    /**
     * 持仓查询
     * <p/>
     * type sjid
     *
     * @param callback
     */
    public void gpccList(String mrlx, String sjid, Callback<GpccListModel> callback) {
        // Overload that fills in the current user; the four-argument form below lets the caller
        // name any userid.
        mHomeHelper.gpccList("gpccList", UserGlobal.getInstance().getUserid(), mrlx, sjid, callback);
    }

    /**
     * userid comes from the caller.
     */
    public void gpccList(String userid, String mrlx, String sjid, Callback<GpccListModel> callback) {
        mHomeHelper.gpccList("gpccList", userid, mrlx, sjid, callback);
    }



    /**
     * 账户查询
     */
    public void wtgpczx(String userid, String mrlx, String zqdm, String wttime, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // The method is named wtgpczx while the action and HomeHelper method are "wtgpcx".
        mHomeHelper.wtgpcx("wtgpcx", userid, mrlx, zqdm, wttime, callback);
    }

    /**
     * 盘中总资产数量
     * <p/>
     * sjid
     * mrlx 类型
     *
     * @param callback
     */
    public void zcsl(String mrlx, String sjid, Callback<ZcslModel> callback) {
        // HomeHelper's zcsl receives sjid before the user id and mrlx, while this method takes
        // mrlx first.
        mHomeHelper.zcsl("zcsl", sjid, UserGlobal.getInstance().getUserid(), mrlx, callback);
    }

    /**
     * 个人收益
     * <p/>
     * userid
     * type
     * page
     * rows
     *
     * @param callback
     */
    public void grsylb(String userid, String mrlx, String page, String rows, Callback<GrsylbModel> callback) {
        // userid comes from the caller.
        mHomeHelper.grsylb("grsylb", userid, mrlx, page, rows, callback);
    }

    /**
     * 大单成交走势
     * <p/>
     * mrlx 买入类型
     * zqdm
     *
     * @param callback
     */
    public void dqcgzs(String mrlx, String zqdm, Callback<DqcgzsModel> callback) {
        // Sends the current user, mrlx, zqdm.
        mHomeHelper.dqcgzs("dqcgzs", UserGlobal.getInstance().getUserid(), mrlx, zqdm, callback);
    }

    /**
     * 当日持仓数量
     * <p/>
     * userid
     * zqdm
     * type
     *
     * @param callback
     */
    public void jrccsl(String zqdm, String mrlx, Callback<JrccslModel> callback) {
        // Sends the current user, then zqdm before mrlx, the reverse of dqcgzs.
        mHomeHelper.jrccsl("jrccsl", UserGlobal.getInstance().getUserid(), zqdm, mrlx, callback);
    }

    /**
     * 优惠推荐信息
     * <p/>
     * zsname
     * yhyx
     *
     * @param callback
     */
    public void yhtjxx(String zsname, String yhyx, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Sends the current user, then zsname and yhyx.
        mHomeHelper.yhtjxx("yhtjxx", UserGlobal.getInstance().getUserid(), zsname, yhyx, callback);
    }

    /**
     * 优惠推荐信息
     *
     * @param callback
     */
    public void getYhSjsInfo(Callback<GetYhSjsInfo> callback) {
        // Sends only the current user.
        mHomeHelper.getYhSjsInfo("getYhSjsInfo", UserGlobal.getInstance().getUserid(), callback);
    }

    /**
     * 投顾提出赛季赛
     * <p/>
     * userid 手机号
     * sjsid 当前赛季赛id
     *
     * @param callback
     */
    public void tcdqsjs(String sjsid, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Sends the current user and sjsid.
        mHomeHelper.tcdqsjs("tcdqsjs", UserGlobal.getInstance().getUserid(), sjsid, callback);
    }

    /**
     * Sends nickName with no user id.
     */
    public void nickNameFinaly(String nickName, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        mHomeHelper.nickNameFinaly("nickNameFinaly", nickName, callback);
    }

    /**
     * 只能打赏人/数
     */
    public void ensureDaShangNummber(String jf, String sl, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // The action sent is "tgwdsz", not the method name; jf and sl follow the current user's
        // id.
        mHomeHelper.ensureDaShangNummber("tgwdsz", getUserid(), jf, sl, callback);
    }

    /**
     * 服务器配置
     **/
    public void getConfigureInfo(Callback<GetConfigureInfoModel> callback) {
        // Sends the action alone.
        mHomeHelper.getConfigureInfo("getConfigureInfo", callback);
    }


    //一键清仓
    public void mcWtAllwcj(String mrlx, String sjid, Callback<GpccListModel> callback) {
        // The reply reuses GpccListModel, the holdings type from gpccList.
        mHomeHelper.mcWtAllwcj("mcWtAllwcj", getUserid(), mrlx, sjid, callback);
    }

    //	Integer 当前 仓差资产
//	Integer 允许买入资金
    //	Integer 允许卖持仓
    //	Integer 允许买持仓
    public void mrWcjzc(String mrlx, Callback<MrWcjzcModel> callback) {
        // Sends the current user and mrlx.
        mHomeHelper.mrWcjzc("mrWcjzc", getUserid(), mrlx, callback);
    }

    //zbTgList/根据uid查看这个直播间对应的列表
//	userid
    public void zbTgList(String userid, Callback<PubCircleModel> callback) {
        // userid comes from the caller.
        mHomeHelper.zbTgList("zbTgList", userid, callback);
    }


    //内部专家
    public void nbExpert(Callback<NbExpertModel> callback) {
        // Sends the current user.
        mHomeHelper.nbExpert("nbExpert", getUserid(), callback);
    }

    //我关注的医生 个数
    public void ftgCareList(Callback<FtgCareListModel> callback) {
        // Sends the current user.
        mHomeHelper.ftgCareList("ftgCareList", getUserid(), callback);
    }

    //关注医生
    public void ftgCareAdd(String concernedId, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Sends the current user and concernedId; ftgCancelCare below sends the same pair under
        // "ftgCancelCare".
        mHomeHelper.ftgCareAdd("ftgCareAdd", getUserid(), concernedId, callback);
    }

    //取消关注
    public void ftgCancelCare(String concernedId, Callback<com.melmelin.gtl.models.BaseModel> callback) {
        // Same id pair as ftgCareAdd.
        mHomeHelper.ftgCancelCare("ftgCancelCare", getUserid(), concernedId, callback);
    }

    //	type House点金-精华榜DTop15
//	type fl Filial-孝顺榜HTop15
    public void cattleRank(String lx, int page, int rows, Callback<CattleRankModel> callback) {
        // Int paging is converted with + "", so page 2 and rows 15 go out as "2" and "15"; no
        // range check is applied, so 0 or negatives pass through.
        mHomeHelper.cattleRank("cattleRank", getUserid(), lx, page + "", rows + "", callback);
    }

    //		searchType intNumber-查单胜率 	TopintNumSearch- 488-助学佳绩 	TopContinuitySearch-助学业绩  IntegralSearch-牛人积分排行 	IntNSearch-投顾总排行  TopRatedSearch- 助学胜率
//	sjid	赛季赛ID
    public void cattleSearch(String searchType, String sjid, int page, int rows, Callback<CattleSearchModel> callback) {
        // HomeHelper receives page and rows before searchType and sjid, which is a different order
        // from this method's parameters.
        mHomeHelper.cattleSearch("cattleSearch", getUserid(), page + "", rows + "", searchType, sjid, callback);
    }

    //getGoodType
    public void getGoodsType(int page, int rows, MyCallBack<GetGoodType> callback) {
        // Takes MyCallBack rather than Callback; page 3 and rows 20 are sent as "3" and "20".
        mHomeHelper.getGoodType("getGoodType", page + "", rows + "", callback);
    }

    /**
     * Sends page, rows, then the type string.
     */
    public void getGoodByType(int page, int rows, String getGoodType, MyCallBack<GetGoodByType> callback) {
        mHomeHelper.getGoodByType("getGoodByType", page + "", rows + "", getGoodType, callback);
    }

    /**
     * Sends userid and usertype and expects BaseStringCodeModel through MyCallBack.
     */
    public void pdNRVIP(String userid, String usertype, MyCallBack<BaseStringCodeModel> callback) {
        mHomeHelper.pdNRVIP("pdNRVIP", userid, usertype, callback);
    }

    /**
     * Same values as pdNRVIP, but with a plain Callback.
     */
    public void iscattle(String userid, String usertype, Callback<BaseStringCodeModel> callback) {
        mHomeHelper.iscattle("iscattle", userid, usertype, callback);
    }

    //---------------------------userReply-----------------------
    //questionId
    public void userReply(String userid, String releaseContent, String questionId, Callback<UserReplyModel> callback) {
        // userid comes from the caller.
        mHomeHelper.userReply("userReply", userid, releaseContent, questionId, callback);
    }

    //userReplyList
    public void userReplyList(String questionId, int page, Callback<UserReplyListModel> callback) {
        // page is an int converted to text.
        mHomeHelper.userReplyList("userReplyList", questionId, page + "", callback);
    }

    //---------------------------------------用户交互----------------------------------
    //JinEnterList
    public void getHomeLiveHost(String userId, String pageSize, String page, MyCallBack<LiveHostModel> callback) {
        // From here to the end of the class, calls pass no action string; the HomeHelper method
        // alone selects the request.
        mHomeHelper.liveGetOnlineHost(userId, pageSize, page, callback);
    }

    //SetConcerned
    public void setCareHost(String userId, String hostId, MyCallBack<com.melmelin.gtl.models.BaseModel> callback) {
        // Sends userId and hostId as given.
        mHomeHelper.liveSetCare(userId, hostId, callback);
    }

    //JinwFansList
    public void getFansList(String id, String pageSize, String page, MyCallBack<LiveFansModel> callback) {
        // Sends id, pageSize, page.
        mHomeHelper.liveGetFansList(id, pageSize, page, callback);
    }

    //MessageBoxList
    public void getGalleryList(String id, String pageSize, String page, String userId, MyCallBack<LiveGalleryModel> callback) {
        // userId is sent last, after paging.
        mHomeHelper.liveGetGalleryList(id, pageSize, page, userId, callback);
    }

    //MessageBoxTypeList
    public void getGalleryType(MyCallBack<LiveGalleryTypeModel> callback) {
        // Sends only the callback.
        mHomeHelper.liveGetGalleryType(callback);
    }

    //MessageBoxAdd
    public void publishGallery(String boxHostID, String boxType, String boxServiceBeginTime,
                               String boxServiceEndTime, String boxPrice, String boxDiscountPrice,
                               String boxIntroduction, String boxTitle, String boxMaxNum, MyCallBack<com.melmelin.gtl.models.BaseModel> callback) {
        // Nine strings go out in the order received; times and prices are neither checked nor
        // parsed here.
        mHomeHelper.livePublishGallery(boxHostID, boxType, boxServiceBeginTime, boxServiceEndTime, boxPrice,
                boxDiscountPrice, boxIntroduction, boxTitle, boxMaxNum, callback);
    }

    //getGalleryCommentList
    public void getGalleryCommentList(String boxId, String pageSize, String page, MyCallBack<LiveGalleryCommentModel> callback) {
        // Sends boxId, pageSize, page.
        mHomeHelper.liveGetGalleryComment(boxId, pageSize, page, callback);
    }

    //getGalleryBuyerList
    public void getGalleryBuyerList(String boxId, String pageSize, String page, MyCallBack<LiveGalleryBuyerModel> callback) {
        // Sends boxId, pageSize, page.
        mHomeHelper.liveGetGalleryBuyers(boxId, pageSize, page, callback);
    }

    //buyGallery
    public void buyGallery(String boxId, String buyerId, String hostId, MyCallBack<com.melmelin.gtl.models.BaseModel> callback) {
        // buyerId comes from the caller, not from getUserid.
        mHomeHelper.liveBuyGallery(boxId, buyerId, hostId, callback);
    }

    //commentGallery
    public void commentGallery(String boxId, String userId, String content, MyCallBack<com.melmelin.gtl.models.BaseModel> callback) {
        // userId comes from the caller.
        mHomeHelper.liveCommentGallery(boxId, userId, content, callback);
    }

    //getLastLiveList
    public void getLastLiveList(String id, String pageSize, String page, MyCallBack<LiveChatRoomModel> callback) {
        // Sends id, pageSize, page.
        mHomeHelper.liveGetLastLiveList(id, pageSize, page, callback);
    }

    //getLikeAskList
    public void getLikeAskList(String hostId, String pageSize, String page, MyCallBack<LiveLikeAskModel> callback) {
        // Sends hostId, pageSize, page.
        mHomeHelper.liveGetLikeAskList(hostId, pageSize, page, callback);
    }

    //sendQuestion
    public void sendQuestion(String userId, String askTitle, String askDescription, String hostId, MyCallBack<com.melmelin.gtl.models.BaseModel> callback) {
        // userId comes from the caller.
        mHomeHelper.liveSendQuestion(userId, askTitle, askDescription, hostId, callback);
    }

    //answerQuestion
    public void answerQuestion(String askId, String hostId, String content, MyCallBack<LiveReplayModel> callback) {
        // The reply is a LiveReplayModel rather than a BaseModel.
        mHomeHelper.liveAnswerQuestion(askId, hostId, content, callback);
    }

    //getNewGalleryList
    public void getNewGalleryList(String pageSize, String page, MyCallBack<LiveGalleryModel> callback) {
        // Adds the current user as the last value, after pageSize and page.
        mHomeHelper.liveGetNewGalleryList(pageSize, page, getUserid(), callback);
    }

    //getTodayPoint
    public void getTodayPoint(String pageSize, String page, MyCallBack<LiveTodayPointModel> callback) {
        // Sends pageSize and page only.
        mHomeHelper.liveGetNewTodayPoint(pageSize, page, callback);
    }

    //getAskTalent
    public void getAskTalent(String pageSize, String page, MyCallBack<LiveHostModel> callback) {
        // Sends pageSize and page only.
        mHomeHelper.liveGetTalentList(pageSize, page, callback);
    }

    //getGiftList
    public void getGiftList(MyCallBack<LiveGiftModel> callback) {
        // Sends only the callback.
        mHomeHelper.liveGetGiftList(callback);
    }

    //sendGift
    public void sendGift(String giftId, String sendUserId, String recievedUserId, int giftNum, String leaveMessage, double giftPrice, MyCallBack<com.melmelin.gtl.models.BaseModel> callback) {
        // giftNum and giftPrice keep their int and double types on the way to HomeHelper.
        mHomeHelper.liveSendGift(giftId, sendUserId, recievedUserId, giftNum, leaveMessage, giftPrice, callback);
    }

    //getReceivedGift
    public void getReceivedGift(String hostId, String pageSize, String page, MyCallBack<LiveSendGiftModel> callback) {
        // Sends hostId, pageSize, page.
        mHomeHelper.liveGetReceiveGift(hostId, pageSize, page, callback);
    }

    //getFansGift
    public void getFansGift(String hostId, String sendUserId, String pageSize, String page, MyCallBack<LiveSendGiftModel> callback) {
        // Filters by both hostId and sendUserId.
        mHomeHelper.liveGetFansGift(hostId, sendUserId, pageSize, page, callback);
    }


    /**
     * Sends five caller strings in order, with rows before page.
     */
    public void getHistoryWritingChat(String id, String owner, String createTime, String rows, String page, MyCallBack<HistoryWritingChatModel> callBack) {
        mHomeHelper.getHistoryWritingChat(id, owner, createTime, rows, page, callBack);
    }

    /**
     * Same parameters as getHistoryWritingChat, parsed as HistoryVoiceChatModel.
     */
    public void getHistoryVoiceChat(String id, String owner, String createTime, String rows, String page, MyCallBack<HistoryVoiceChatModel> callBack) {
        mHomeHelper.getHistoryVoiceChat(id, owner, createTime, rows, page, callBack);
    }

    //----------------------------------直播间----------------------------------------

    //getAllType
    public void getAllType(MyCallBack<GetAllTypeModel> myCallBack) {
        // Sends only the callback.
        mHomeHelper.getAllType(myCallBack);
    }

    //addAnchor
    public void addAnchor(String hostStype, String hostIntroduction, String hostHomeName, String homeLable, MyCallBack<AddAnchorModel> myCallBack) {
        // The owner is the current user; editAnchor below keys on hostId and does not send
        // hostStype.
        mHomeHelper.addAnchor(getUserid(), hostStype, hostIntroduction, hostHomeName, homeLable, myCallBack);
    }

    //editAnchor
    public void editAnchor(String hostId, String hostIntroduction, String hostHomeName, String homeLable, MyCallBack<AddAnchorModel> myCallBack) {
        // Sends hostId and three editable fields.
        mHomeHelper.editAnchor(hostId, hostIntroduction, hostHomeName, homeLable, myCallBack);
    }

    //liveNameIsRepetition
    public void liveNameIsRepetition(String hostHomeName, MyCallBack<com.melmelin.gtl.models.BaseModel> myCallBack) {
        // Sends hostHomeName only.
        mHomeHelper.liveNameIsRepetition(hostHomeName, myCallBack);
    }

    //integralCost
    public void integralCost(String hostId, String messageId, int integral, MyCallBack<com.melmelin.gtl.models.BaseModel> myCallBack) {
        // integral stays an int, and the payer is the current user.
        mHomeHelper.integralCost(getUserid(), hostId, messageId, integral, myCallBack);
    }


    //getUserLiveParticulars
    public void getLiveUserAsk(String userId, String pageSize, String page, Callback<LiveLikeAskModel> callback) {
        // Uses a plain Callback while the neighbouring calls take MyCallBack.
        mHomeHelper.liveGetUserAsk(userId, pageSize, page, callback);
    }

    //getUserLiveGallery
    public void getLiveUserGallery(String userId, String pageSize, String page, Callback<LiveGalleryModel> callback) {
        // Plain Callback, parsed as LiveGalleryModel.
        mHomeHelper.liveGetUserGallery(userId, pageSize, page, callback);
    }

    //getUserLiveCare
    public void getLiveUserAttention(String userId, String pageSize, String page, MyCallBack<LiveHostModel> callback) {
        // userId comes from the caller.
        mHomeHelper.liveGetUserAttention(userId, pageSize, page, callback);
    }

    //    hostBooking获取主播已经确定的预约列表
//    hostId
    public void hostBooking(String hostId, String rows, int page, MyCallBack<HostBookingModel> myCallBack) {
        // page is an int converted to text, while rows is already a string.
        mHomeHelper.hostBooking(hostId, rows, page + "", myCallBack);
    }

    //    userBooking
//    userId
    public void userBooking(String userId, String rows, int page, MyCallBack<HostBookingModel> myCallBack) {
        // Same paging conversion as hostBooking, keyed by userId.
        mHomeHelper.userBooking(userId, rows, page + "", myCallBack);
    }

    //    bookingRule
//    hostId 主播id
//    bookPlace 预约地点
//    bookTime 预约时间
//    bookPrice 预约价格
//    bookTalkRange 预约故事范围
    public void bookingRule(String hostId, String bookPlace, String bookTime, String bookPrice, String bookTalkRange, MyCallBack<com.melmelin.gtl.models.BaseModel> myCallBack) {
        // Sends the five booking values in the order received.
        mHomeHelper.bookingRule(hostId, bookPlace, bookTime, bookPrice, bookTalkRange, myCallBack);
    }

    //    bookingAdd  粉丝预约
//    userId
//    userName
//    userPhone
//    hostId
//    bookingContent
//    bookingTime
//    bookingPlace
    public void bookingAdd(String userId, String userName, String userPhone, String hostId, String bookingContent, String bookingTime, String bookingPlace, MyCallBack<com.melmelin.gtl.models.BaseModel> myCallBack) {
        // Seven caller strings go out in order, with no current-user lookup.
        mHomeHelper.bookingAdd(userId, userName, userPhone, hostId, bookingContent, bookingTime, bookingPlace, myCallBack);
    }

    //    getUserLiveMessage
    public void getLiveUserGift(String userId, String pageSize, String page, MyCallBack<LiveSendGiftModel> callback) {
        // userId comes from the caller.
        mHomeHelper.liveGetUserGift(userId, pageSize, page, callback);
    }

    /**
     * page is converted to text and rows is sent as given.
     */
    public void myCareUser(String hostId, String rows, int page, MyCallBack<MyCareUserModel> myCallBack) {
        mHomeHelper.myCareUser(hostId, rows, page + "", myCallBack);
    }

    //hostTodayPoint hostId rows page
    public void hostTodayPoint(String hostId, String rows, int page, MyCallBack<HostTodayPointModel> myCallBack) {
        // Same paging conversion as hostBooking.
        mHomeHelper.hostTodayPoint(hostId, rows, page + "", myCallBack);
    }

    //getOneHost userid
    public void getOneHost(MyCallBack<GetOneHostModel> myCallBack) {
        // Sends only the current user.
        mHomeHelper.getOneHost(getUserid(), myCallBack);
    }

    //intoHouse
    public void intoHouse(String hostId, MyCallBack<IntoHouseModel> myCallBack) {
        // Sends hostId only.
        mHomeHelper.intoHouse(hostId, myCallBack);
    }

    //    createChatRoom
//    description  直播间描述
//    maxusers  直播间支持最大人数
//    todayPoint  今日 投资点金标签  股票
//    hostId 主播id
    public void createChatRoom(String description, int maxusers, String todayPoint, String hostId, MyCallBack<CreateChatRoomModel> myCallBack) {
        // maxusers stays an int; todayPoint and hostId follow description in that order.
        mHomeHelper.createChatRoom(description, maxusers, todayPoint, hostId, myCallBack);
    }

    //    getHostBooking
    public void hostBookingRule(String hostId, MyCallBack<HostBookingRuleModel> myCallBack) {
        // Sends hostId only.
        mHomeHelper.hostBookingRule(hostId, myCallBack);
    }

    //    updateBooking
    public void update(String id, String bookPlace, String bookTime, String bookPrice, String bookTalkRange, MyCallBack<com.melmelin.gtl.models.BaseModel> myCallBack) {
        // Keys the update on id rather than hostId, with the same four booking fields as
        // bookingRule.
        mHomeHelper.update(id, bookPlace, bookTime, bookPrice, bookTalkRange, myCallBack);
    }

    //updateTodayPoint
    public void updateTodayPoint(String hostId, String todayPoint, MyCallBack<com.melmelin.gtl.models.BaseModel> myCallBack) {
        // Sends hostId and todayPoint.
        mHomeHelper.updateTodayPoint(hostId, todayPoint, myCallBack);
    }

    /**
     * creatIntend tests only for ADD_INTEGRAL; any other value, null included, is sent as
     * "BUY_COMMODITY".
     */
    public enum OrderType {
        ADD_INTEGRAL, BUY_COMMODITY
    }
}
