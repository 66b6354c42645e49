/*
 * Declares the client side of the app's HTTP API as a Retrofit 1 interface. Each method describes
 * one asynchronous request, and its last parameter is a callback typed with the response model.
 * Most methods form-post to one of two shared dispatch URLs, /gtl/common/getInfo and
 * /gtl/common02/getInfo. At those URLs the caller-supplied type field, not the Java method name,
 * decides what the server does. The other methods use their own paths for chat rooms, hosts,
 * bookings, gifts, boxes, asks, a static dictionary file and payment orders. The interface holds
 * no state, so callers pass every identifier, paging value and type code on each call.
 */
package com.melmelin.gtl.network;

import com.melmelin.gtl.models.AdModel;
import com.melmelin.gtl.models.AddAnchorModel;
import com.melmelin.gtl.models.AnswerMustActRecentlyModel;
import com.melmelin.gtl.models.AnswerQuestionsListModel;
import com.melmelin.gtl.models.ArticleModel;
import com.melmelin.gtl.models.BaseModel;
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
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface HomeHelper {
    /**
     * Paged form post. With page "2" and rows "20", the body is type=…&page=2&rows=20: fields are
     * written in parameter order and URL-encoded. The wire names are the annotation strings, not
     * the Java parameter names.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void rmgp(@Field("type") String type,
              @Field("page") String page,
              @Field("rows") String rows,
              Callback<RmgpModel> callback);

    /**
     * Parses into StudyMdel, the same model wzlbStudy uses, but sends only type and lanmu, with no
     * fl or page.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void wzlb(@Field("type") String type,
              @Field("lanmu") String lanmu,
              Callback<StudyMdel> callback);
//资讯
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void wzlbNew(@Field("type") String type,
              @Field("lanmu") String lanmu,
              @Field("fl") String fl,
              @Field("page") String page,
              Callback<NewsListModel> callback);

    // 有趣
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void wzlbFun(@Field("type") String type,
              @Field("lanmu") String lanmu,
              @Field("fl") String fl,
              @Field("page") String page,
              Callback<FunListModel> callback);

    //学习
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void wzlbStudy(@Field("type") String type,
              @Field("lanmu") String lanmu,
              @Field("fl") String fl,
              @Field("page") String page,
              Callback<StudyMdel> callback);

    /**
     * Shares ArticleModel with tgdjlbWz. The two send the same four fields in a different
     * parameter order, which changes only the order of the form body, not which values the server
     * gets.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void tgdjlbJn(@Field("type") String type,
                @Field("page") String page,
                @Field("tgid") String tgid,
                @Field("fl") String fl,
                Callback<ArticleModel> callback);

    /**
     * One of two hjjn overloads, which Retrofit tells apart by parameter list. This one sends
     * userid, tgid and page and parses PuTongJinNangMoel, while the two-field hjjn further down
     * parses JinNangModel from the same URL.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void hjjn(@Field("type") String type,
              @Field("userid") String userid,
              @Field("tgid") String tgid,
              @Field("page") String page,
              Callback<PuTongJinNangMoel> callback);

    /**
     * Same fields and model as the hjjn above minus page. The one-field ptjn overload further down
     * returns JinNangModel instead, so the overload chosen decides how the reply is parsed.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void ptjn(@Field("type") String type,
              @Field("userid") String userid,
              @Field("tgid") String tgid,
              Callback<PuTongJinNangMoel> callback);

    /**
     * Field order here is type, fl, page, tgid, which differs from tgdjlbJn. Match arguments to
     * this order, because all are Strings and a swap compiles without error.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void tgdjlbWz(@Field("type") String type,
                @Field("fl") String fl,
                @Field("page") String page,
                @Field("tgid") String tgid,
                Callback<ArticleModel> callback);

    /**
     * Fourteen String fields in a row, so arguments must be passed in exactly this order. The
     * compiler cannot catch two swapped values such as phone and sfzh. The reply is checked only
     * as BaseModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void tgsq(@Field("type") String type,
              @Field("userid") String userid,
              @Field("username") String username,
              @Field("realname") String realname,
              @Field("sex") String sex,
              @Field("tgqm") String tgqm,
              @Field("age") String age,
              @Field("phone") String phone,
              @Field("dq") String dq,
              @Field("addr") String addr,
              @Field("szjg") String szjg,
              @Field("cynx") String cynx,
              @Field("sfzh") String sfzh,
              @Field("cyzgh") String cyzgh,
              Callback<BaseModel> callback);

    /**
     * Sends the id under the field name ptjnid and parses the reply only as BaseModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void ptjnxq(@Field("type") String type,
                @Field("userid") String userid,
                @Field("ptjnid") String ptjnid,
                Callback<BaseModel> callback);
    /**
     * Mirror of ptjnxq with the id field named hjjnid. On the wire the two differ only in that
     * field name and in the type value the caller passes.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void hjjnxq(@Field("type") String type,
                @Field("userid") String userid,
                @Field("hjjnid") String hjjnid,
                Callback<BaseModel> callback);
    /**
     * Content is form-encoded, so content "a b&c" travels as a+b%26c and stays one field value
     * instead of splitting the body.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void pladd(@Field("type") String type,
               @Field("userid") String userid,
               @Field("wzid") String wzid,
               @Field("content") String content,
               Callback<BaseModel> callback);

    /**
     * Carries two user ids, userid then bdsuserid, plus jfsl. Swapping the two ids still compiles
     * and sends the request with the roles reversed.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void dashang(@Field("type") String type,
                 @Field("userid") String userid,
                 @Field("bdsuserid") String bdsuserid,
                 @Field("jfsl") String jfsl,
                 Callback<BaseModel> callback);

    /**
     * Single-field overload: only type is sent, so the reply depends on the type value alone, and
     * it is parsed as JinNangModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void ptjn(@Field("type") String type, Callback<JinNangModel> callback);

    /**
     * Two-field hjjn overload that shares JinNangModel with the ptjn above. The four-field hjjn
     * earlier posts to the same URL but is parsed as PuTongJinNangMoel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void hjjn(@Field("type") String type, @Field("userid") String userid, Callback<JinNangModel> callback);

    /**
     * Sends twcontent as free text with jnid and userid. Here jnid comes before userid, the
     * reverse of hjjnck and ptjnck.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void hjjntw(@Field("type") String type, @Field("jnid") String jnid, @Field("userid") String userid, @Field("twcontent") String twcontent, Callback<BaseModel> callback);

    /**
     * Lookup by userid, parsed into JinNangAnswerModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void hjwdcx(@Field("type") String type, @Field("userid") String userid, Callback<JinNangAnswerModel> callback);

    /**
     * Sends myd for one hjwdid and types the reply as Object, so the callback receives an untyped
     * value that the caller must inspect or cast.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void hjwdpj(@Field("type") String type, @Field("hjwdid") String hjwdid, @Field("myd") String myd, Callback<Object> callback);


    //点金牌列表
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void tgdjlb(@Field("type") String type,@Field("userid") String userid,@Field("page") String page,@Field("fl") String fl,@Field("sort") String sort, Callback<TouGuDianJinListModel> callback);

    /**
     * Sends no page field, while plxxfresh below adds page. Both parse StudyHotCommentModel, so
     * one model serves both replies.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void plxx(@Field("type") String type,@Field("wzid") String wzid,Callback<StudyHotCommentModel> callback);

    /**
     * Paged form of plxx. page is a String, so the caller formats the number, e.g. page 3 is sent
     * as the text "3".
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void plxxfresh(@Field("type") String type,@Field("page") String page,@Field("wzid") String wzid,Callback<StudyHotCommentModel> callback);


    /**
     * Sends zan for one plid with no userid, unlike tgdjdz, which adds userid to its zan request.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void plzan(@Field("type") String type,@Field("plid") String plid,@Field("zan") String zan, Callback<BaseModel> callback);

    //点赞接口
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void tgdjdz(@Field("type") String type,@Field("tgdjid") String tgdjid,@Field("zan") String zan,@Field("userid") String userid,Callback<BaseModel> callback);

    /**
     * Sends lanmu and wzid but types the reply as Object, so the callback gets the converter's
     * untyped output.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void wzxq(@Field("type") String type,@Field("lanmu") String lanmu,@Field("wzid") String wzid,Callback<Object> callback);

    /**
     * Lookup keyed only by type and userid, with an Object reply.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void ckcpxxlb(@Field("type") String type,@Field("userid") String userid, Callback<Object> callback);

    /**
     * Same four fields as lsftadd below (type, userid, title, turl) on the same URL, so only the
     * type value tells the two requests apart at the server.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void lljlAdd(@Field("type") String type,@Field("userid") String userid,@Field("title") String title,@Field("turl") String turl, Callback<Object> callback);

    /**
     * The date range is sent as enddate before startdate. Both are plain Strings, so their format
     * is whatever the caller produces and is not checked here.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void lsft(@Field("type") String type,@Field("userid") String userid,@Field("enddate") String enddate,@Field("startdate") String startdate, Callback<Object> callback);

    /**
     * Identical field set and URL to lljlAdd. Only the caller's type value separates them.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void lsftadd(@Field("type") String type,@Field("userid") String userid,@Field("title") String title,@Field("turl") String turl, Callback<Object> callback);

    /**
     * Detail request keyed by tgdjid plus the caller's userid, parsed into CommentPaperModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void tgdjDetail(@Field("type") String type,@Field("userid") String userid,@Field("tgdjid") String tgdjid, Callback<CommentPaperModel> callback);

    /**
     * Type-only request that shares ThrowNameModel with tgdetail below, so a change to that model
     * affects both replies.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void tgshowInfo(@Field("type") String type, Callback<ThrowNameModel> callback);

    /**
     * Adds userid and tgid to the tgshowInfo request. Both replies are parsed by ThrowNameModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void tgdetail(@Field("type") String type,@Field("userid") String userid,@Field("tgid") String tgid, Callback<ThrowNameModel> callback);

    /**
     * Sends userid and sjsid and checks only the BaseModel reply.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void tcdqsjs(@Field("type") String type,@Field("userid") String userid,@Field("sjsid") String sjsid, Callback<BaseModel> callback);

    /**
     * Type-only overload that returns ZhiBanMOdel. The three-field tzgw at the end of the
     * interface posts to the same URL but returns Object.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void tzgw(@Field("type") String type, Callback<ZhiBanMOdel> callback);

    /**
     * Nine fields matching wzadd below, except that the summary travels as gqbzy instead of zy.
     * images is a single String, so the caller has to pack any set of images into that one value.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void gqbadd(@Field("type") String type,
                @Field("fl") String fl,
                @Field("title") String title,
                @Field("tgid") String tgid,
                @Field("sqdj") String sqdj,
                @Field("jfxh") String jfxh,
                @Field("nr") String nr,
                @Field("gqbzy") String gqbzy,
                @Field("images") String images,
                Callback<BaseModel> callback);

    /**
     * Same layout as gqbadd with zy in place of gqbzy. gxbAdd on common02 sends a similar set
     * without fl or tgid.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void wzadd(@Field("type") String type, @Field("fl") String fl,
               @Field("title") String title,
               @Field("tgid") String tgid,
               @Field("sqdj") String sqdj,
               @Field("jfxh") String jfxh,
               @Field("nr") String nr,
               @Field("zy") String zy,
               @Field("images") String images,
               Callback<BaseModel> callback);


    /**
     * Keyed by userid, mrlx and sjid. gpccList, mcWtAllwcj and cczcInfo send the same three keys
     * and differ in type, URL or response model.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void zcsl(@Field("type") String type,
              @Field("userid") String userid,
              @Field("mrlx") String mrlx,
              @Field("sjid") String sjid,
              Callback<ZcslModel> callback);

    /**
     * GpccListModel is also the reply model of mcWtAllwcj, which sends the same fields to common02
     * instead of common.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void gpccList(@Field("type") String type,
                  @Field("userid") String userid,
                  @Field("mrlx") String mrlx,
                  @Field("sjid") String sjid,
                  Callback<GpccListModel> callback);

    /**
     * Pairs with ftgCancelCare and ftgCareList, which also go to common02. myCare and myCareCancel
     * send the same userid and concernedId fields to common instead.
     */
    @FormUrlEncoded
    @POST("/gtl/common02/getInfo")
    void ftgCareAdd(@Field("type") String type,
                    @Field("userid") String userid,
                    @Field("concernedId") String concernedId,
                    Callback<BaseModel> callback);

    /**
     * Lists by userid alone with no page field, so the reply arrives as one unpaged
     * FtgCareListModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common02/getInfo")
    void ftgCareList(@Field("type") String type,
                    @Field("userid") String userid,
                     Callback<FtgCareListModel> callback);

    /**
     * Same fields and URL as ftgCareAdd, so only the type value distinguishes add from cancel at
     * the server.
     */
    @FormUrlEncoded
    @POST("/gtl/common02/getInfo")
    void ftgCancelCare(@Field("type") String type,
                     @Field("userid") String userid,
                     @Field("concernedId") String concernedId,
                     Callback<BaseModel> callback);

    @GET("/gtl/common02/getInfo")
    void careMeList(@Query("type") String type,
                    @Query("tguserid") String tguserid,
                    @Query("page") String page,
                    Callback<ThrowNameFocusModel> callback);

    /**
     * Paged by page and rows and parsed into GpcxListModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void gpcxList(@Field("type") String type,
                  @Field("userid") String userid,
                  @Field("mrlx") String mrlx,
                  @Field("page") String page,
                  @Field("rows") String rows,
                  Callback<GpcxListModel> callback);

    /**
     * Adds startTime and endTime to the paging fields. Both are Strings sent as given, so
     * producing the right date format is up to the caller.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void gpwtlb(@Field("type") String type,
                @Field("userid") String userid,
                @Field("mrlx") String mrlx,
                @Field("page") String page,
                @Field("rows") String rows,
                @Field("startTime") String startTime,
                @Field("endTime") String endTime,
                Callback<GpwtlbModel> callback);

    /**
     * Same five fields as gpcxList with a different reply model, GrsylbModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void grsylb(@Field("type") String type,
                  @Field("userid") String userid,
                  @Field("mrlx") String mrlx,
                  @Field("page") String page,
                  @Field("rows") String rows,
                  Callback<GrsylbModel> callback);

    /**
     * Here zqdm comes before mrlx, the reverse of dqcgzs below. Both are Strings, so swapped
     * arguments compile and send the values under the wrong names.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void jrccsl(@Field("type") String type,
                @Field("userid") String userid,
                @Field("zqdm") String zqdm,
                @Field("mrlx") String mrlx,
                Callback<JrccslModel> callback);

    /**
     * Posts to common02 with userid and mrlx only, with no sjid.
     */
    @FormUrlEncoded
    @POST("/gtl/common02/getInfo")
    void mrWcjzc(@Field("type") String type,
              @Field("userid") String userid,
              @Field("mrlx") String mrlx,
              Callback<MrWcjzcModel> callback);

    /**
     * GET to common02 with type and userid in the query string; the result is checked as BaseModel
     * only.
     */
    @GET("/gtl/common02/getInfo")
    void pdtgsq(@Query("type") String type,
                @Query("userid") String userid,
                Callback<BaseModel> callback);

    /**
     * Keyed by zqdm alone, without any userid.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void gpjydt(@Field("type") String type,
                @Field("zqdm") String zqdm,
                Callback<GpjydtModel> callback);

    /**
     * Keyed by userid, mrlx and zqdm, in that order.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void dqcgzs(@Field("type") String type,
              @Field("userid") String userid,
              @Field("mrlx") String mrlx,
              @Field("zqdm") String zqdm,
              Callback<DqcgzsModel> callback);

    /**
     * Lists by userid. zxgAdd and zxgDelete further down send userid and zqdm to the same URL.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void zxgLb(@Field("type") String type,
                   @Field("userid") String userid,
                   Callback<ZxgLbModel> callback);

    /**
     * GET with type and lanmu as query parameters, parsed into AdModel.
     */
    @GET("/gtl/common/getInfo")
    void getad(@Query("type") String type,@Query("lanmu") String lanmu,
               Callback<AdModel> callback);

    /**
     * GET with type and userid as query parameters, parsed into UserJBModel.
     */
    @GET("/gtl/common/getInfo")
    void getuserjb(@Query("type") String type,@Query("userid") String userid,
                   Callback<UserJBModel> callback);

    /**
     * Shares its field list and GpccListModel reply with gpccList but posts to common02.
     */
    @FormUrlEncoded
    @POST("/gtl/common02/getInfo")
    void mcWtAllwcj(@Field("type") String type, @Field("userid") String userid,
                  @Field("mrlx") String mrlx,
                  @Field("sjid") String sjid, Callback<GpccListModel> callback);

    /**
     * Sends a free-text words field. Form encoding keeps spaces and & inside it from splitting the
     * body.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void yygl(@Field("type") String type, @Field("words") String words, Callback<Object> callback);

    /**
     * Type-only request with an untyped Object reply.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void zjdr(@Field("type") String type, Callback<Object> callback);

    /**
     * Paged by page alone with no rows field, so the page size is not set by the client.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void lcjhList(@Field("type") String type,@Field("page") String page, Callback<PlanFinancialModel> callback);

    /**
     * Twelve String fields plus the callback. Keep this exact order, because every value is a
     * String and a swap between any two would still compile.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void lcjhAdd(@Field("type") String type,
                 @Field("userid") String userid,
                 @Field("jhbt") String jhbt,
                 @Field("yjsyl") String yjsyl,
                 @Field("yjzsx") String yjzsx,
                 @Field("fssj") String fssj,
                 @Field("jzsssj") String jzsssj,
                 @Field("jhjj") String jhjj,
                 @Field("fwf") String fwf,
                 @Field("jhwjrq") String jhwjrq,
                 @Field("jhqdsj") String jhqdsj,
                 @Field("images") String images,
                 Callback<BaseModel> callback);

    /**
     * Its reply model is the nested PlanIntroduceFragment.PlanIntroduceModel, so this network
     * interface depends on that UI class. Moving or renaming the nested class breaks compilation
     * here.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void lcjhDetail(@Field("type") String type,@Field("lcjhId") String lcjhId, Callback<PlanIntroduceFragment.PlanIntroduceModel> callback);

    /**
     * Sends plid with the caller's userid and receives Object.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void pljb(@Field("type") String type,@Field("userid") String userid, @Field("plid") String plid, Callback<Object> callback);

    /**
     * Paged list with page and rows only, and no userid.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void ptsPm(@Field("type") String type,
               @Field("page") String page,
               @Field("rows") String rows,
               Callback<PtsPmModel> callback);

    /**
     * Paged by page for one userid, parsed into SunSharesModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void sunShares(@Field("type") String type,@Field("userid") String userid,@Field("page") String page,Callback<SunSharesModel> callback);

    /**
     * Sends title, power, content, xhjf and zy after type and userid. The reply uses
     * SunSharesAddBackModel rather than the BaseModel most add requests use.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void sunSharesAdd(@Field("type") String type,@Field("userid") String userid,@Field("title") String title,@Field("power") String power,@Field("content") String content,@Field("xhjf") String xhjf,@Field("zy") String zy,Callback<SunSharesAddBackModel> callback);

    /**
     * Keyed by sunSharesId only, parsed into SunSharesDetailModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void sunSharesDetail(@Field("type") String type,@Field("sunSharesId") String sunSharesId,Callback<SunSharesDetailModel> callback);

    /**
     * Sends a single field named image, not the images field that wzadd and gqbadd send.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void tgdjAdd(@Field("type") String type,@Field("userid") String userid,@Field("fl") String fl,@Field("title") String title,@Field("content") String content,@Field("zy") String zy,@Field("jf") String jf,@Field("image") String image, Callback<BaseModel> callback);

    /**
     * Sends zan for one sgid with an Object reply. plzan and gzdz use the same pattern with plid
     * and gzid.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void gysgdz(@Field("type") String type,@Field("sgid") String sgid,@Field("zan") String zan, Callback<Object> callback);

    /**
     * The reply is parsed into HistoryInfo from the ui.entity package, not into a class from
     * models.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void czdList(@Field("type") String type,@Field("userid") String userid,@Field("page") String page,@Field("rows") String rows, Callback<HistoryInfo> callback);

    /**
     * Type-only request on common02, checked as BaseModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common02/getInfo")
    void getCzdTjList(@Field("type") String type, Callback<BaseModel> callback);

    /**
     * Eleven String fields. gpmcPt below is the same request without sjsId, which sits here
     * between wtjg and mclx.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void gpmc(@Field("type") String type,@Field("userid") String userid,@Field("username") String username,@Field("gddm") String gddm,@Field("zqdm") String zqdm,@Field("zqname") String zqname,@Field("mcsl") String mcsl,@Field("wtjg") String wtjg,@Field("sjsId") String sjsId,@Field("mclx") String mclx,@Field("mrlx") String mrlx,Callback<BaseModel> callback);

    /**
     * Ten fields: gpmc minus sjsId. The quantity travels as mcsl here, while the gpmr pair uses
     * wtsl.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void gpmcPt(@Field("type") String type,@Field("userid") String userid,@Field("username") String username,@Field("gddm") String gddm,@Field("zqdm") String zqdm,@Field("zqname") String zqname,@Field("mcsl") String mcsl,@Field("wtjg") String wtjg,@Field("mclx") String mclx,@Field("mrlx") String mrlx,Callback<BaseModel> callback);

    /**
     * Ten fields including sjsId, with no mclx field, unlike gpmc. gpmrPt below drops sjsId.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void gpmr(@Field("type") String type,@Field("userid") String userid,@Field("username") String username,@Field("gddm") String gddm,@Field("zqdm") String zqdm,@Field("zqname") String zqname,@Field("wtsl") String wtsl,@Field("wtjg") String wtjg,@Field("sjsId") String sjsId,@Field("mrlx") String mrlx,Callback<BaseModel> callback);

    /**
     * Nine fields: gpmr without sjsId.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void gpmrPt(@Field("type") String type,@Field("userid") String userid,@Field("username") String username,@Field("gddm") String gddm,@Field("zqdm") String zqdm,@Field("zqname") String zqname,@Field("wtsl") String wtsl,@Field("wtjg") String wtjg,@Field("mrlx") String mrlx,Callback<BaseModel> callback);

    /**
     * Sends userid and zqdm. zxgAdd adds zqName to the same pair.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void zxgDelete(@Field("type") String type,@Field("userid") String userid,@Field("zqdm") String zqdm, Callback<BaseModel> callback);

    /**
     * Same two fields and URL as wcpJsSqAdd below, so only type separates them.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void wcpJsSqList(@Field("type") String type,@Field("userid") String userid, Callback<Object> callback);

    /**
     * Identical request shape to wcpJsSqList. Both replies are untyped Object.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void wcpJsSqAdd(@Field("type") String type,@Field("userid") String userid, Callback<Object> callback);

    /**
     * Type-only request with an Object reply.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void sjlb(@Field("type") String type, Callback<Object> callback);

    /**
     * Sends xzlx, xzjf, xzdm and ccd for one userid, checked as BaseModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void czdadd(@Field("type") String type,@Field("userid") String userid,@Field("xzlx") String xzlx,@Field("xzjf") String xzjf,@Field("xzdm") String xzdm,@Field("ccd") String ccd, Callback<BaseModel> callback);

    /**
     * Seven fields with an Object reply, so the caller must judge success from the untyped value.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void cpApplication(@Field("type") String type,@Field("userid") String userid,@Field("username") String username,@Field("sqcpname") String sqcpname,@Field("xybztk") String xybztk,@Field("cnsyl") String cnsyl,@Field("needmoney") String needmoney, Callback<Object> callback);

    /**
     * Fourteen String fields, starting with type and id and ending with usertype. With this many
     * same-typed parameters, argument order is the only thing that keeps the values under the
     * right names.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void vipApplication(@Field("type") String type,@Field("id") String id,@Field("userid") String userid,@Field("username") String username,@Field("realname") String realname,@Field("cardid") String cardid,@Field("jzd") String jzd,@Field("phoneno") String phoneno,@Field("jtldzc") String jtldzc,@Field("jtgdzc") String jtgdzc,@Field("cytzsd") String cytzsd,@Field("tzfxxh") String tzfxxh,@Field("xfxyy") String xfxyy,@Field("usertype") String usertype, Callback<BaseModel> callback);

    /**
     * One of four requests parsed into AnswerQuestionsListModel, along with wtcf,
     * answerQuestionsListAll and wtdelete. Any change to that model must still fit all four
     * replies.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void answerQuestionsList(@Field("type") String type,@Field("userid") String userid,@Field("page") String page, Callback<AnswerQuestionsListModel> callback);

    /**
     * PubCircleModel here is shared with tgshow, tgshowMany and zbTgList.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void myCareList(@Field("type") String type,@Field("userid") String userid,@Field("page") String page,@Field("rows") String rows, Callback<PubCircleModel> callback);

    /**
     * Keyed by a single wtid, yet parsed as the list model AnswerQuestionsListModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void wtcf(@Field("type") String type,@Field("wtid") String wtid, Callback<AnswerQuestionsListModel> callback);

    /**
     * Like answerQuestionsList without userid, paged by page only.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void answerQuestionsListAll(@Field("type") String type,@Field("page") String page, Callback<AnswerQuestionsListModel> callback);

    /**
     * Paged by page. replyQuestions1 below sends rows instead of page and shares
     * AnswerMustActRecentlyModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void replyQuestions(@Field("type") String type,@Field("page") String page, Callback<AnswerMustActRecentlyModel> callback);

    /**
     * Paged by userid and page, parsed into CxMyQuestRecentModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void answerQuestionsZJ(@Field("type") String type,@Field("userid") String userid,@Field("page") String page, Callback<CxMyQuestRecentModel> callback);

    /**
     * Filters by status for one userid, with an Object reply.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void warnquery(@Field("type") String type,@Field("userid") String userid,@Field("status") String status, Callback<Object> callback);

    /**
     * Sends only warnid with the type; the reply is Object.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void warnck(@Field("type") String type,@Field("warnid") String warnid, Callback<Object> callback);

    /**
     * Six-field overload. The seven-field overload below also sends tzgwId; Retrofit handles each
     * by its own parameter list, so both can exist under one name.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void answerQuestionsAdd(@Field("type") String type,
                            @Field("userid") String userid,
                            @Field("title") String title,
                            @Field("releaseContent") String releaseContent,
                            @Field("fenLei") String fenLei,
                            @Field("releaseJf") String releaseJf,
                            Callback<BaseModel> callback);

    /**
     * Seven-field overload that adds tzgwId after releaseJf.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void answerQuestionsAdd(@Field("type") String type,
                            @Field("userid") String userid,
                            @Field("title") String title,
                            @Field("releaseContent") String releaseContent,
                            @Field("fenLei") String fenLei,
                            @Field("releaseJf") String releaseJf,@Field("tzgwId") String tzgwId,
                            Callback<BaseModel> callback);

    /**
     * Keyed by tzgwId with paging, parsed into CxAnswerMustActNotModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void answerQuestionWjd(@Field("type") String type,
                            @Field("tzgwId") String tzgwId,@Field("page") String page,
                            Callback<CxAnswerMustActNotModel> callback);
    //回复问题
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void replyQuestions1(@Field("type") String type,@Field("rows") String rows, Callback<AnswerMustActRecentlyModel> callback);

    /**
     * wttime is sent as a String, so its format is set by the caller.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void wtgpcx(@Field("type") String type,@Field("userid") String userid,@Field("mrlx") String mrlx,@Field("zqdm") String zqdm,@Field("wttime") String wttime, Callback<BaseModel> callback);

    /**
     * Lists by userid with an Object reply.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void warCareList(@Field("type") String type,@Field("userid") String userid, Callback<Object> callback);

    /**
     * Keyed by warCareId with an Object reply.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void warCareDetail(@Field("type") String type,@Field("warCareId") String warCareId, Callback<Object> callback);

    /**
     * Sends zsname and yhyx for one userid.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void yhtjxx(@Field("type") String type,@Field("userid") String userid,@Field("zsname") String zsname,@Field("yhyx") String yhyx, Callback<BaseModel> callback);

    /**
     * Sends mnSjZdId with sjSxf and swGx for one userid.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void mnSjBmAdd(@Field("type") String type,@Field("userid") String userid,@Field("mnSjZdId") String mnSjZdId,@Field("sjSxf") String sjSxf,@Field("swGx") String swGx, Callback<BaseModel> callback);

    /**
     * Keyed by mnSjBmId with an Object reply.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void mnSjBmDetail(@Field("type") String type,@Field("mnSjBmId") String mnSjBmId, Callback<Object> callback);

    /**
     * Paged by userid and page, parsed into BiSaiModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void mnSjBmList(@Field("type") String type,@Field("userid") String userid,@Field("page") String page, Callback<BiSaiModel> callback);

    /**
     * Sends sjBeginTime and sjEndTime as Strings, so the caller formats both.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void mnSjZdList(@Field("type") String type,@Field("sjBeginTime") String sjBeginTime,@Field("sjEndTime") String sjEndTime, Callback<MoniBisaiBiaolieModel> callback);

    /**
     * The id field is spelled mnsjzdId in lower case, unlike mnSjZdId in mnSjBmAdd. The annotation
     * string is what the server sees.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void mnSjZdDetail(@Field("type") String type,@Field("mnsjzdId") String mnsjzdId, Callback<BisaiInfoModel> callback);

    /**
     * Lists by userid with no paging fields.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void ptsBmList(@Field("type") String type,@Field("userid") String userid, Callback<PtsBmListModel> callback);

    /**
     * Keyed by ptsBmId, checked as BaseModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void ptsBmDetail(@Field("type") String type,@Field("ptsBmId") String ptsBmId, Callback<BaseModel> callback);

    /**
     * Sends userid with ptsBmId, the same id name ptsBmDetail uses.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void ptsBmAdd(@Field("type") String type,@Field("userid") String userid,@Field("ptsBmId") String ptsBmId, Callback<BaseModel> callback);

    /**
     * Adds zqName, with a capital N, to the fields zxgDelete sends.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void zxgAdd(@Field("type") String type,@Field("userid") String userid,@Field("zqdm") String zqdm,@Field("zqName") String zqName, Callback<BaseModel> callback);



    //收藏
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void myCare(@Field("type") String type,@Field("userid") String userid,@Field("concernedId") String concernedId, Callback<BaseModel> callback);

    //取消收藏
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void myCareCancel(@Field("type") String type,@Field("userid") String userid,@Field("concernedId") String concernedId, Callback<BaseModel> callback);

    //验证昵称
    @FormUrlEncoded
    @POST("/gtl/common02/getInfo")
    void nickNameFinaly(@Field("type") String type,@Field("nickName") String nickName, Callback<BaseModel> callback);

    /**
     * Paged by userid and page, parsed into HistoryOrderListModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void exchangeGoods(@Field("type") String type,@Field("userid") String userid,@Field("page") String page,Callback<HistoryOrderListModel> callback);

    /**
     * Sends power, xhjf and releaseContent for one userid, with an Object reply.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void warCar(@Field("type") String type,@Field("userid") String userid,@Field("title") String title,@Field("power") String power,@Field("xhjf") String xhjf,@Field("releaseContent") String releaseContent, Callback<Object> callback);

    /**
     * Paged list for one questionId, parsed into UserReplyListModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void userReplyList(@Field("type") String type,@Field("questionId") String questionId,@Field("page") String page, Callback<UserReplyListModel> callback);

    /**
     * Carries replyType and replyId in addition to questionId. userReply below sends only
     * questionId and returns UserReplyModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void replyQuestionsAdd(@Field("type") String type,@Field("userid") String userid,@Field("releaseContent") String releaseContent,@Field("questionId") String questionId,@Field("replyType") String replyType, @Field("replyId") String replyId, Callback<BaseModel> callback);

    /**
     * Same leading fields as replyQuestionsAdd but without replyType or replyId, and parsed into
     * UserReplyModel rather than BaseModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void userReply(@Field("type") String type,@Field("userid") String userid,@Field("releaseContent") String releaseContent,@Field("questionId") String questionId, Callback<UserReplyModel> callback);

    /**
     * Like pladd, but keyed by plid instead of wzid.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void plpladd(@Field("type") String type,@Field("userid") String userid,@Field("plid") String plid,@Field("content") String content, Callback<BaseModel> callback);

    /**
     * Paged by userid, parsed into ChooseMoneyShipanLogModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void wdwcp(@Field("type") String type,@Field("userid") String userid,@Field("page") String page, Callback<ChooseMoneyShipanLogModel> callback);

    /**
     * Type-only request parsed into NewModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void wzTop2(@Field("type") String type, Callback<NewModel> callback);

    /**
     * Paged by page, parsed into ChooseMoneyModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void wcpTc(@Field("type") String type,@Field("page") String page, Callback<ChooseMoneyModel> callback);

    /**
     * Type-only request with an Object reply. wcpBz below has the identical shape.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void wcpJs(@Field("type") String type, Callback<Object> callback);

    /**
     * Identical request shape to wcpJs; only type separates them.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void wcpBz(@Field("type") String type, Callback<Object> callback);

    /**
     * Lookup by userid, parsed into JiFenChaXunModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void jfcx(@Field("type") String type,@Field("userid") String userid,Callback<JiFenChaXunModel> callback);

    /**
     * Identifies one wtid with the userid, yet its reply is parsed as AnswerQuestionsListModel
     * rather than BaseModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void wtdelete(@Field("type") String type,@Field("userid") String userid,@Field("wtid") String wtid,Callback<AnswerQuestionsListModel> callback);

    /**
     * MarketModel is also the reply model of splb.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void jjcplb(@Field("type") String type,@Field("userid") String userid,Callback<MarketModel> callback);

    /**
     * Keyed by jjcpid, parsed into MarketMoneyDetailModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void jjcpxq(@Field("type") String type,@Field("jjcpid") String jjcpid,Callback<MarketMoneyDetailModel> callback);

    /**
     * Seven fields with an Object reply.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void wcpsq(@Field("type") String type,
               @Field("userid") String userid,
               @Field("username") String username,
               @Field("sqtcid") String sqtcid,
               @Field("sfty") String sfty,
               @Field("bzj") String bzj,
               @Field("glfsq") String glfsq,
               Callback<Object> callback);

    /**
     * Keyed by sjid and parsed into MarketModel, the model jjcplb also uses.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void splb(@Field("type") String type,@Field("sjid") String sjid,Callback<MarketModel> callback);

    /**
     * Type-only overload. The next overload adds page, and both return MarketScoreModel, so one
     * model parses both the unpaged and the paged reply.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void splbnoid(@Field("type") String type,Callback<MarketScoreModel> callback);

    /**
     * Paged overload of the splbnoid above.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void splbnoid(@Field("type") String type,@Field("page") String page,Callback<MarketScoreModel> callback);


    /**
     * Same three fields and BaseStringCodeModel reply as iscattle below, so only type
     * distinguishes them.
     */
    @FormUrlEncoded
    @POST("/gtl/common02/getInfo")
    void pdNRVIP(@Field("type") String type,
                 @Field("userid") String userid,
                 @Field("usertype") String usertype,
                 Callback<BaseStringCodeModel> callback);

    /**
     * Identical request shape to pdNRVIP on the same common02 URL.
     */
    @FormUrlEncoded
    @POST("/gtl/common02/getInfo")
    void iscattle(@Field("type") String type,
                    @Field("userid") String userid,
                 @Field("usertype") String usertype,
                 Callback<BaseStringCodeModel> callback);

    /**
     * Paged by page for one tgid, parsed into CommonGameModel. tgsjs has the same fields but
     * parses SeasonGameModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void tgpts(@Field("type") String type,@Field("page") String page, @Field("tgid") String tgid, Callback<CommonGameModel> callback);

    /**
     * Fields identical to tgpts; the reply is parsed into SeasonGameModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void tgsjs(@Field("type") String type,@Field("page") String page, @Field("tgid") String tgid, Callback<SeasonGameModel> callback);

    /**
     * Same fields and Object reply as ptjnck below.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void hjjnck(@Field("type") String type,@Field("userid") String userid,@Field("jnid") String jnid, Callback<Object> callback);

    /**
     * Identical request shape to hjjnck.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void ptjnck(@Field("type") String type,@Field("userid") String userid,@Field("jnid") String jnid, Callback<Object> callback);


    /**
     * Sends lx with userid and parses PubCircleModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void tgshow(@Field("type") String type,@Field("userid") String userid,@Field("lx") String lx, Callback<PubCircleModel> callback);

    /**
     * Paged and sorted: page, sort and userid are sent in that order.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void tgshowMany(@Field("type") String type,@Field("page") String page,@Field("sort") String sort,@Field("userid") String userid, Callback<PubCircleModel> callback);


    /**
     * Same PubCircleModel as tgshow, but posted to common02.
     */
    @FormUrlEncoded
    @POST("/gtl/common02/getInfo")
    void zbTgList(@Field("type") String type,@Field("userid") String userid, Callback<PubCircleModel> callback);

    //兑换商品
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void convertible(@Field("type") String type,@Field("goodsId") String goodsId,@Field("userid") String userid,@Field("goodsNum") String goodsNum,@Field("receiveUser") String receiveUser,@Field("receiveAddress") String receiveAddress,@Field("lxdh") String lxdh, Callback<BaseModel> callback);

    /**
     * Keyed by xwsslx and parsed into NewsListModel, which wzlbNew and xwxflcx also use.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void xwxzxqb(@Field("type") String type,@Field("xwsslx") String xwsslx,  Callback<NewsListModel> callback);

    /**
     * Posts fl and page to common02, while wzlbNew posts fl and page to common. Both parse
     * NewsListModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common02/getInfo")
    void xwxflcx(@Field("type") String type,@Field("fl") String fl,@Field("page") String page,  Callback<NewsListModel> callback);

    /**
     * Sends jfsl, reason and ttype for one userid. ttype is a separate field from type, which
     * still selects the operation.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void jfadd(@Field("type") String type,
               @Field("userid") String userid,
               @Field("jfsl") String jfsl,
               @Field("reason") String reason,
               @Field("ttype") String ttype,
               Callback<Object> callback);

    /**
     * Field set identical to jnjgAdd below on the same URL, so only type separates the two at the
     * server.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void jnfxAdd(@Field("type") String type,
                 @Field("userid") String userid,
                 @Field("title") String title,
                 @Field("content") String content,
                 @Field("jf") String jf,
                 @Field("sydate") String sydate,
                 Callback<BaseModel> callback);

    /**
     * Identical request shape to jnfxAdd.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void jnjgAdd(@Field("type") String type,
                 @Field("userid") String userid,
                 @Field("title") String title,
                 @Field("content") String content,
                 @Field("jf") String jf,
                 @Field("sydate") String sydate,
                 Callback<BaseModel> callback);

    /**
     * Sends reason, wzlx, wzid and jfsl. jfxhjl below sends a wzid along with a date range and
     * paging.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void jfxh(@Field("type") String type,
              @Field("userid") String userid,
              @Field("reason") String reason,
              @Field("wzlx") String wzlx,
              @Field("wzid") String wzid,
              @Field("jfsl") String jfsl,
              Callback<BaseModel> callback);

    /**
     * Sends startdate before enddate, the reverse of lsft; paged into InjifenModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void jfxhjl(@Field("type") String type,
                @Field("userid") String userid,
                @Field("wzid") String wzid,
                @Field("startdate") String startdate,
                @Field("enddate") String enddate,
                @Field("page") String page,
                Callback<InjifenModel> callback);

    /**
     * Paged by page and rows for one saiji and userid, parsed into SjsPmModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void sjsPm(@Field("type") String type,
               @Field("userid") String userid,
               @Field("saiji") String saiji,
               @Field("page") String page,
               @Field("rows") String rows,
               Callback<SjsPmModel> callback);

    /**
     * Posts to common02 with images and zy after the content. Unlike wzadd, it carries no fl or
     * tgid.
     */
    @FormUrlEncoded
    @POST("/gtl/common02/getInfo")
    void gxbAdd(@Field("type") String type,
                @Field("userid") String userid,
                @Field("titel") String titel,
                @Field("sqdj") String sqdj,
                @Field("jfxh") String jfxh,
                @Field("nr") String nr,
                @Field("images") String images,
                @Field("zy") String zy,
                Callback<BaseModel> callback);

    /**
     * Sends jf and sl for one tgid, checked as BaseModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void ensureDaShangNummber(@Field("type") String type,
                    @Field("tgid") String tgid,
                    @Field("jf") String jf,
                    @Field("sl") String sl,
                    Callback<BaseModel> callback);

    /**
     * Same zan pattern as plzan, keyed by gzid, with an Object reply.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void gzdz(@Field("type") String type,
              @Field("gzid") String gzid,
              @Field("zan") String zan,
              Callback<Object> callback);

    /**
     * Sends ywbdJfMyd for one ywbdJfId, checked as BaseModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void updateMyd(@Field("type") String type,
                   @Field("ywbdJfId") String ywbdJfId,
                   @Field("ywbdJfMyd") String ywbdJfMyd,Callback<BaseModel> callback);

    /**
     * Sends broadcastTime as a String, with an Object reply.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void actualGoldBulletin(@Field("type") String type,
                            @Field("broadcastTime") String broadcastTime,
                            Callback<Object> callback);

    /**
     * Type-only request whose reply is untyped Object.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void appversion(@Field("type") String type,
                    Callback<Object> callback);

    /**
     * Same keys as zcsl and gpccList, parsed into ChiCangZongZiCanModel.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void cczcInfo(@Field("type") String type,
                @Field("userid") String userid,
              @Field("mrlx") String mrlx,
              @Field("sjid") String sjid,
              Callback<ChiCangZongZiCanModel> callback);



        //创建聊天室
        @FormUrlEncoded
        @POST("/gtl/chatRoom/create")
        void createChatRoom(@Field("description") String description,
                            @Field("maxusers") int maxusers,
                            @Field("todayPoint") String todayPoint,
                            @Field("hostId") String hostId,
                            MyCallBack<CreateChatRoomModel> callBack);

        /**
         * Uses a path of its own with no type field, so the path alone selects the operation. The
         * callback is MyCallBack rather than Callback.
         */
        @FormUrlEncoded
        @POST("/gtl/hostMain/getOneHost")
        void getOneHost(@Field("userId") String userId,
                        MyCallBack<GetOneHostModel> callBack);

        //预约
        @FormUrlEncoded
        @POST("/gtl/booking/add")
        void bookingAdd(@Field("userId") String userId,
                        @Field("userName") String userName,
                        @Field("userPhone") String userPhone,
                        @Field("hostId") String hostId,
                        @Field("bookingContent") String bookingContent,
                        @Field("bookingTime") String bookingTime,
                        @Field("bookingPlace") String bookingPlace,
                        MyCallBack<BaseModel> callBack);

        //进入房间
        @FormUrlEncoded
        @POST("/gtl/chatRoom/intoHouse")
        void intoHouse(@Field("hostId") String hostId,
                       MyCallBack<IntoHouseModel> callBack);

        /**
         * integral is a boxed Integer converted to text for the form, so 50 is sent as
         * integral=50.
         */
        @FormUrlEncoded
        @POST("/gtl/chatRoom/integralCost")
        void integralCost(@Field("userId") String userId,
                          @Field("hostId") String hostId,
                          @Field("messageId") String messageId,
                          @Field("integral") Integer integral,
                          MyCallBack<BaseModel> callBack);

        /**
         * The Java parameter pageRow is sent as row. These chatRoom and booking paths use row for
         * page size, where the getInfo endpoints use rows.
         */
        @FormUrlEncoded
        @POST("/gtl/chatRoom/hostTodayPoint")
        void hostTodayPoint(@Field("hostId") String hostId,
                            @Field("row") String pageRow,
                            @Field("page") String page,
                            MyCallBack<HostTodayPointModel> callBack);

        /**
         * Paged list keyed by hostId. userBooking below returns the same HostBookingModel keyed by
         * userId.
         */
        @FormUrlEncoded
        @POST("/gtl/booking/hostBooking")
        void hostBooking(@Field("hostId") String hostId,
                         @Field("row") String row,
                         @Field("page") String page,
                         MyCallBack<HostBookingModel> callBack);

        /**
         * Keyed by hostId only, parsed into HostBookingRuleModel.
         */
        @FormUrlEncoded
        @POST("/gtl/bookingRule/hostBookingRule")
        void hostBookingRule(@Field("hostId") String hostId,
                             MyCallBack<HostBookingRuleModel> callBack);

        /**
         * Keyed by userId instead of hostId, with the same paging and model as hostBooking.
         */
        @FormUrlEncoded
        @POST("/gtl/booking/userBooking")
        void userBooking(@Field("userId") String userId,
                         @Field("row") String row,
                         @Field("page") String page,
                         MyCallBack<HostBookingModel> callBack);

        /**
         * The parameter bookingRuleId is sent under the field name id. bookingRule below sends the
         * same four book fields but with hostId, to the add path.
         */
        @FormUrlEncoded
        @POST("/gtl/bookingRule/update")
        void update(@Field("id") String bookingRuleId,
                    @Field("bookPlace") String bookPlace,
                    @Field("bookTime") String bookTime,
                    @Field("bookPrice") String bookPrice,
                    @Field("bookTalkRange") String bookTalkRange,
                    MyCallBack<BaseModel> callBack);

        /**
         * GET with no parameters, so the path alone makes up the request.
         */
        @GET("/gtl/hostType/alltype")
        void getAllType(MyCallBack<GetAllTypeModel> callback);

        /**
         * Sends hostId and todayPoint. createChatRoom also sends a todayPoint field when it posts.
         */
        @FormUrlEncoded
        @POST("/gtl/chatRoom/updateTodayPoint")
        void updateTodayPoint(@Field("hostId") String hostId,
                              @Field("todayPoint") String todayPoint,
                              MyCallBack<BaseModel> callBack);

        /**
         * Same four book fields as update, but keyed by hostId and posted to bookingRule/add.
         */
        @FormUrlEncoded
        @POST("/gtl/bookingRule/add")
        void bookingRule(@Field("hostId") String hostId,
                         @Field("bookPlace") String bookPlace,
                         @Field("bookTime") String bookTime,
                         @Field("bookPrice") String bookPrice,
                         @Field("bookTalkRange") String bookTalkRange,
                         MyCallBack<BaseModel> callBack);

        /**
         * Takes a plain Callback, unlike the MyCallBack methods above, and is paged by row and
         * page for one hostId.
         */
        @FormUrlEncoded
        @POST("/gtl/chatRoom/getAll")
        void liveGetLastLiveList(@Field("hostId") String hostId,
                                 @Field("row") String row,
                                 @Field("page") String page,
                                 Callback<LiveChatRoomModel> callback);

        /**
         * Paged by row and page only, with no host or user id.
         */
        @FormUrlEncoded
        @POST("/gtl/chatRoom/getTodayPoint")
        void liveGetNewTodayPoint(@Field("row") String row, @Field("page") String page,
                                  Callback<LiveTodayPointModel> callback);

        //我的关注
        @FormUrlEncoded
        @POST("/gtl/hostMain/myCareHost")
        void liveGetUserAttention(@Field("userId") String userId,
                                  @Field("row") String row,
                                  @Field("page") String page,
                                  Callback<LiveHostModel> callback);

        /**
         * One of three requests parsed into LiveHostModel, with liveGetUserAttention and
         * liveGetOnlineHost. This one sends no user id.
         */
        @FormUrlEncoded
        @POST("/gtl/hostMain/AskMost")
        void liveGetTalentList(@Field("row") String row,
                               @Field("page") String page,
                               Callback<LiveHostModel> callback);

        /**
         * Paged with the caller's userId and shares LiveHostModel with the two lists above.
         */
        @FormUrlEncoded
        @POST("/gtl/hostMain/getOnlineHost")
        void liveGetOnlineHost(@Field("userId") String userId,
                               @Field("row") String row,
                               @Field("page") String page,
                               Callback<LiveHostModel> callback);

        /**
         * Posts to common02 with a type field again. searchType is a separate field, and type
         * still selects the operation.
         */
        @FormUrlEncoded
        @POST("/gtl/common02/getInfo")
        void cattleSearch(@Field("type") String type,
                          @Field("userid") String userid,
                          @Field("page") String page,
                          @Field("rows") String rows,
                          @Field("searchType") String searchType,
                          @Field("sjid") String sjid,
                          Callback<CattleSearchModel> callback);

        /**
         * Sends lx plus paging for one userid, parsed into CattleRankModel.
         */
        @FormUrlEncoded
        @POST("/gtl/common02/getInfo")
        void cattleRank(@Field("type") String type,
                        @Field("userid") String userid,
                        @Field("lx") String lx,
                        @Field("page") String page,
                        @Field("rows") String rows,
                        Callback<CattleRankModel> callback);

        /**
         * Keyed by userid only, parsed into NbExpertModel.
         */
        @FormUrlEncoded
        @POST("/gtl/common02/getInfo")
        void nbExpert(@Field("type") String type,
                      @Field("userid") String userid,
                      Callback<NbExpertModel> callback);

        //检查直播间名是否被占用
        @FormUrlEncoded
        @POST("/gtl/hostMain/check")
        void liveNameIsRepetition(@Field("hostHomeName") String hostHomeName,
                                  MyCallBack<BaseModel> callback);

        /**
         * Sends hostStype and homeLable as annotated. editAnchor below shares AddAnchorModel but
         * sends the host id instead of userId and has no hostStype.
         */
        @FormUrlEncoded
        @POST("/gtl/hostMain/add")
        void addAnchor(@Field("userId") String userId,
                       @Field("hostStype") String hostStype,
                       @Field("hostIntroduction") String hostIntroduction,
                       @Field("hostHomeName") String hostHomeName,
                       @Field("homeLable") String homeLable,
                       MyCallBack<AddAnchorModel> callback);

        /**
         * Paged list filtered by goodType. getGoodType below has the same paging without the
         * filter.
         */
        @FormUrlEncoded
        @POST("/gtl/common02/getInfo")
        void getGoodByType(@Field("type") String type,
                           @Field("page") String page,
                           @Field("rows") String rows,
                           @Field("goodType") String goodType,
                           Callback<GetGoodByType> callback);

        /**
         * Paged by page and rows, parsed into GetGoodType.
         */
        @FormUrlEncoded
        @POST("/gtl/common02/getInfo")
        void getGoodType(@Field("type") String type,
                         @Field("page") String page,
                         @Field("rows") String rows,
                         Callback<GetGoodType> callback);

        /**
         * Parameterless GET, parsed into LiveGiftModel.
         */
        @GET("/gtl/gift/allGift")
        void liveGetGiftList(Callback<LiveGiftModel> callback);

        /**
         * giftNum is an int and giftPrice a double, both turned into text, so giftNum 3 sends
         * giftNum=3, and giftPrice 10 sends giftPrice=10.0, not 10.
         */
        @FormUrlEncoded
        @POST("/gtl/giftSend/add")
        void liveSendGift(@Field("giftId") String giftId,
                          @Field("sendUserID") String sendUserID,
                          @Field("receivedUserId") String receivedUserId,
                          @Field("giftNum") int giftNum,
                          @Field("leaveMessage") String leaveMessage,
                          @Field("giftPrice") double giftPrice,
                          MyCallBack<BaseModel> callback);

        /**
         * Filters by receivedUserId. liveGetUserGift filters by sendUserID, liveGetFansGift sends
         * both, and all three return LiveSendGiftModel.
         */
        @FormUrlEncoded
        @POST("/gtl/giftSend/hostGift")
        void liveGetReceiveGift(@Field("receivedUserId") String receivedUserId,
                                @Field("row") String row,
                                @Field("page") String page,
                                Callback<LiveSendGiftModel> callback);

        /**
         * Note the field casing, sendUserID here versus receivedUserId above. Both strings are
         * sent exactly as written.
         */
        @FormUrlEncoded
        @POST("/gtl/giftSend/userGift")
        void liveGetUserGift(@Field("sendUserID") String sendUserID,
                             @Field("row") String row,
                             @Field("page") String page,
                             Callback<LiveSendGiftModel> callback);

        /**
         * The parameter hostId is sent under the field name id.
         */
        @FormUrlEncoded
        @POST("/gtl/hostMain/edit")
        void editAnchor(@Field("id") String hostId,
                        @Field("hostIntroduction") String hostIntroduction,
                        @Field("hostHomeName") String hostHomeName,
                        @Field("homeLable") String homeLable,
                        MyCallBack<AddAnchorModel> callback);

        /**
         * Parameterless GET delivered through MyCallBack.
         */
        @GET("/gtl/chestBoxType/allType")
        void liveGetGalleryType(MyCallBack<LiveGalleryTypeModel> callback);

        /**
         * Nine String fields. Prices, times and boxMaxNum are all passed as text, so the caller
         * does any number or date formatting.
         */
        @FormUrlEncoded
        @POST("/gtl/chestBox/add")
        void livePublishGallery(@Field("boxHostID") String boxHostID,
                                @Field("boxType") String boxType,
                                @Field("boxServiceBeginTime") String boxServiceBeginTime,
                                @Field("boxServiceEndTime") String boxServiceEndTime,
                                @Field("boxPrice") String boxPrice,
                                @Field("boxDiscountPrice") String boxDiscountPrice,
                                @Field("boxIntroduction") String boxIntroduction,
                                @Field("boxTitle") String boxTitle,
                                @Field("boxMaxNum") String boxMaxNum,
                                MyCallBack<BaseModel> callback);

        /**
         * Returns LiveGalleryModel through MyCallBack, while liveGetNewGalleryList and
         * liveGetUserGallery deliver the same model through Callback.
         */
        @FormUrlEncoded
        @POST("/gtl/hostMain/getAllBox")
        void liveGetGalleryList(@Field("id") String id,
                                @Field("row") String row,
                                @Field("page") String page,
                                @Field("userId") String userId,
                                MyCallBack<LiveGalleryModel> callback);

        /**
         * Paged with userId, but with no host id.
         */
        @FormUrlEncoded
        @POST("/gtl/chestBox/newList")
        void liveGetNewGalleryList(@Field("row") String row,
                                   @Field("page") String page,
                                   @Field("userId") String userId,
                                   Callback<LiveGalleryModel> callback);

        /**
         * Keyed by boxBuyerId, the same field name liveBuyGallery sends.
         */
        @FormUrlEncoded
        @POST("/gtl/boxBuy/myBox")
        void liveGetUserGallery(@Field("boxBuyerId") String boxBuyerId,
                                @Field("row") String row,
                                @Field("page") String page,
                                Callback<LiveGalleryModel> callback);

        /**
         * Sends chestBoxId, which liveGetGalleryComment below also takes when reading comments.
         */
        @FormUrlEncoded
        @POST("/gtl/chestBoxEvaluate/add")
        void liveCommentGallery(@Field("chestBoxId") String chestBoxId,
                                @Field("boxEvaluateBuyerID") String boxEvaluateBuyerID,
                                @Field("boxEvaluateContext") String boxEvaluateContext,
                                Callback<BaseModel> callback);

        /**
         * Paged by row and page for one chestBoxId, parsed into LiveGalleryCommentModel.
         */
        @FormUrlEncoded
        @POST("/gtl/chestBoxEvaluate/all")
        void liveGetGalleryComment(@Field("chestBoxId") String chestBoxId,
                                   @Field("row") String row,
                                   @Field("page") String page,
                                   Callback<LiveGalleryCommentModel> callback);

        /**
         * Sends boxID, boxBuyerId and boxHostID. The mixed ID and Id casing is part of the wire
         * names.
         */
        @FormUrlEncoded
        @POST("/gtl/boxBuy/buy")
        void liveBuyGallery(@Field("boxID") String boxID,
                            @Field("boxBuyerId") String boxBuyerId,
                            @Field("boxHostID") String boxHostID,
                            Callback<BaseModel> callback);

        /**
         * Paged by boxID, parsed into LiveGalleryBuyerModel.
         */
        @FormUrlEncoded
        @POST("/gtl/boxBuy/buyers")
        void liveGetGalleryBuyers(@Field("boxID") String boxID,
                                  @Field("row") String row,
                                  @Field("page") String page,
                                  Callback<LiveGalleryBuyerModel> callback);

        /**
         * Sends concernedId as ftgCareAdd does, but with camel-case userId instead of userid.
         */
        @FormUrlEncoded
        @POST("/gtl/hostMain/care")
        void liveSetCare(@Field("userId") String userId,
                         @Field("concernedId") String concernedId,
                         MyCallBack<BaseModel> callback);

        /**
         * Lists by concernedId, paged by row and page.
         */
        @FormUrlEncoded
        @POST("/gtl/hostMain/myCareUser")
        void myCareUser(@Field("concernedId") String concernedId,
                        @Field("row") String row,
                        @Field("page") String page,
                        MyCallBack<MyCareUserModel> callback);

        /**
         * Sends askTitle and askDescription from one userId to one hostId.
         */
        @FormUrlEncoded
        @POST("/gtl/askShares/add")
        void liveSendQuestion(@Field("userId") String userId,
                              @Field("askTitle") String askTitle,
                              @Field("askDescription") String askDescription,
                              @Field("hostId") String hostId,
                              Callback<BaseModel> callback);

        /**
         * Shares LiveLikeAskModel with liveGetLikeAskList. This one filters by userId and that one
         * by hostId.
         */
        @FormUrlEncoded
        @POST("/gtl/askShares/userAskList")
        void liveGetUserAsk(@Field("userId") String userId,
                            @Field("row") String row,
                            @Field("page") String page,
                            Callback<LiveLikeAskModel> callback);

        /**
         * Same paging as liveGetUserAsk, filtered by hostId instead of userId.
         */
        @FormUrlEncoded
        @POST("/gtl/askShares/askList")
        void liveGetLikeAskList(@Field("hostId") String hostId,
                                @Field("row") String row,
                                @Field("page") String page,
                                Callback<LiveLikeAskModel> callback);

        /**
         * Sends askId, hostId and replayContent, and parses LiveReplayModel.
         */
        @FormUrlEncoded
        @POST("/gtl/replayAsk/add")
        void liveAnswerQuestion(@Field("askId") String askId,
                                @Field("hostId") String hostId,
                                @Field("replayContent") String replayContent,
                                Callback<LiveReplayModel> callback);

        /**
         * Same five fields as getHistoryWritingChat below (id, owner, createTime, row, page). Only
         * the path, getAudio or getTxt, and the reply model differ.
         */
        @FormUrlEncoded
        @POST("/gtl/chatRoom/getAudio")
        void getHistoryVoiceChat(@Field("id") String id,
                                    @Field("owner") String owner,
                                    @Field("createTime") String createTime,
                                    @Field("row") String row,
                                    @Field("page") String page,
                                    MyCallBack<HistoryVoiceChatModel> callback);

        /**
         * Posts to getTxt with the same fields getHistoryVoiceChat sends to getAudio, parsed into
         * HistoryWritingChatModel.
         */
        @FormUrlEncoded
        @POST("/gtl/chatRoom/getTxt")
        void getHistoryWritingChat(@Field("id") String id,
                                   @Field("owner") String owner,
                                   @Field("createTime") String createTime,
                                   @Field("row") String row,
                                   @Field("page") String page,
                                   MyCallBack<HistoryWritingChatModel> callback);

        /**
         * Paged by id, parsed into LiveFansModel.
         */
        @FormUrlEncoded
        @POST("/gtl/hostMain/fans")
        void liveGetFansList(@Field("id") String id,
                             @Field("row") String row,
                             @Field("page") String page,
                             MyCallBack<LiveFansModel> callback);

        /**
         * Sends both receivedUserId and sendUserID, the two ids that liveGetReceiveGift and
         * liveGetUserGift each send alone.
         */
        @FormUrlEncoded
        @POST("/gtl/giftSend/uhGift")
        void liveGetFansGift(@Field("receivedUserId") String receivedUserId,
                             @Field("sendUserID") String sendUserID,
                             @Field("row") String row,
                             @Field("page") String page,
                             Callback<LiveSendGiftModel> callback);



        //字典
        @GET("/html/zidian.json")
        void getZidan(Callback<ZiDianModel> callback);


        //查询订单状态
        @FormUrlEncoded
        @POST("/gtl/api/pay/inquirePingddOrder")
        void makesureIntend(@Field("chId") String chId,@Field("orderId") String orderId, Callback<MakeSureModel> callback);
        //创建支付订单
        @FormUrlEncoded
        @POST("/gtl/api/pay/creatOrder")
        void creatIntend(@Query("integralCount") String integralCount,
                         @Field("userid") String userid, @Query("orderType") String orderType,
                         Callback<OrderMidel> callback);

        //调用支付
        @FormUrlEncoded
        @POST("/gtl/api/pay/surePay")
        void commitIntend(@Field("userid") String userid,@Field("orderId") String orderId,@Field("payMoney") String payMoney,@Field("channel") String channel, Callback<VoucherModel> callback);

        //调用支付(银联)
        @FormUrlEncoded
        @POST("/gtl/api/pay/surePay")
        void commitIntend2(@Field("userid") String userid,@Field("orderId") String orderId,@Field("payMoney") String payMoney,@Field("channel") String channel, Callback<YinLianPayModel> callback);

        /**
         * GET on common02 whose Java parameter tguserid is sent as the userid query key; the
         * result is checked as BaseModel.
         */
        @GET("/gtl/common02/getInfo")
        void getType(@Query("type") String type, @Query("userid") String tguserid, Callback<BaseModel> callback);

        /**
         * Keyed by userid, parsed into GetYhSjsInfo.
         */
        @FormUrlEncoded
        @POST("/gtl/common/getInfo")
        void getYhSjsInfo(@Field("type") String type, @Field("userid") String userid,Callback<GetYhSjsInfo> callback);

        /**
         * Type-only request on common02, parsed into GetConfigureInfoModel.
         */
        @FormUrlEncoded
        @POST("/gtl/common02/getInfo")
        void getConfigureInfo(@Field("type") String type,Callback<GetConfigureInfoModel> callback);

        //查询排行榜
        @FormUrlEncoded
        @POST("/gtl/common02/getInfo")
        void getRanking(@Field("type") String type, @Field("lx") String lx, @Field("sjid") String sjid, @Field("userid") String userid,Callback<RankingModel> callback);

    /**
     * Three-field tzgw overload. It shares the URL of the one-field tzgw but sends userid and
     * status and reads the reply as Object.
     */
    @FormUrlEncoded
    @POST("/gtl/common/getInfo")
    void tzgw(@Field("type") String type,
              @Field("userid") String userid,
              @Field("status") String status,
              Callback<Object> responseCallBack);

}
