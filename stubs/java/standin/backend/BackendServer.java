/*
 * A STAND-IN for the app's own backend (url.WPConfig.kBASEURL), NOT the real one; it also plays
 * the SMS gateway (m.5c.com.cn /api/send/index.php). It serves on 127.0.0.1 only.
 *
 * Tables live in memory, seeded at start from a JSON file (system property gtl.data, default
 * stubs/backend-data.json relative to the working directory): an object of table name -> array
 * of rows, field names as the app's model classes read them. Every action (the form/query field
 * `type` on /gtl/common/getInfo and /gtl/common02/getInfo, else the request path) is registered
 * in actions() as one generic operation on one table (see Action): list, get, add, update,
 * delete, check, login, password, upload, sms, payStatus, image (a plain solid PNG for the
 * placeholder images below /img/). Replies are computed from the tables
 * and the request; an action that is not registered gets HTTP 404 with errorCode "404".
 * Payment paths (/gtl/api/pay/*) answer from the order rows, which never become paid here.
 *
 * API: start(port) (0 = a free port), port(), stop(), table(name) (a copy of the stored rows),
 * requests(action) (the fields of the requests received for an action);
 * main() serves on the port of setting gtl.server (default http://127.0.0.1:18080) until killed.
 * One line per request goes to stdout: method, path, type, errorCode.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    static final String COMMON = "/gtl/common/getInfo";
    static final String COMMON02 = "/gtl/common02/getInfo";
    static final String PAY_PREFIX = "/gtl/api/pay/";

    /**
     * The registry: action (a `type` value, or a path) -> one operation on one table.
     * Type strings, field names and reply keys are those of network/UserModel, HomeModel,
     * HomeHelper, UserHelper and the models the callbacks parse.
     */
    static Map<String, Action> actions() {
        Map<String, Action> a = new LinkedHashMap<>();

        // ---- account (UserHelper through UserModel) ----
        // LoginModel: {errorCode, errorMsg, user:{id, phone, nickname, pwd, usertype, tx, ...}}.
        // The account may be the user name or the phone; a third-party id sent along is bound.
        a.put("login", Action.login("users").match("username", "username", "phone").password("pwd", "pwd")
                .bind("uStype", "uid", "utx", "registrationId").set("loginip", "${ip}").set("logintime", "${now}")
                .blockIf("status", "0", "3", "该账号已被禁用").rowKey("user")
                .ok("0", "登录成功").fail("1", "用户名或密码错误"));
        a.put("uidlogin", Action.login("users").match("uStype", "uStype").match("uid", "uid")
                .bind("registrationId").set("loginip", "${ip}").set("logintime", "${now}")
                .blockIf("status", "0", "3", "该账号已被禁用").rowKey("user")
                .ok("0", "登录成功").fail("1", "该第三方账号尚未绑定GTL账户"));
        // RegisterActivity reads errorCode "2" as "phone already taken".
        a.put("reg", Action.add("users").require("1", "用户名和密码不能为空", "username", "pwd")
                .unique("2", "该手机号已注册", "phone").unique("2", "该用户名已注册", "username")
                .unique("1", "该昵称已被使用", "nickname")
                .set("usertype", "1").set("status", "1").set("jyz", 0).set("jifen", 0).set("yue", "0.00")
                .set("zctime", "${now}").set("im_username", "${username}").set("im_password", "${pwd}")
                .def("name", "").def("zsname", "").def("tx", "").def("yhyx", "")
                .ok("0", "注册成功"));
        // Change password sends xglx "1" with the user id and the old password; the forgotten
        // password screen (wjmm) sends the same type with xglx "0" and the PHONE in userid.
        a.put("zhmm", Action.password("users").match("userid", "id", "phone", "username")
                .password("oldpwd", "pwd").newPassword("newpwd").oldRequiredIf("xglx", "1")
                .wrong("2", "原密码错误").ok("0", "修改成功").fail("1", "用户不存在"));
        // Any map fields; UserFragment sends the uploaded avatar as "images" (LoginModel reads tx).
        a.put("updateUserInfo", Action.update("users", "userid", "id").rename("images", "tx")
                .ignore("pwd", "usertype", "status", "jyz", "jifen", "yue", "im_username", "im_password")
                .unique("1", "该昵称已被使用", "nickname").ok("0", "修改成功").fail("1", "用户不存在"));
        a.put("nickNameFinaly", Action.check("users").rename("nickName", "nickname")
                .found("1", "该昵称已被使用").missing("0", "昵称可用"));
        // GetMyUserType (HomeModel.getType): GET common02 type=checkUserType&userid=; reads usertype.
        a.put("checkUserType", Action.get("users", "userid", "id").fields("usertype").fail("1", "用户不存在"));
        // Updateurl: {errorCode, errorMsg, filename}; several files give comma-separated URLs.
        a.put("/gtl/common/uploadMore", Action.upload("uploads"));
        // RegisterActivity.sendCode: replies starting with "success" mean sent.
        a.put("/api/send/index.php", Action.sms("sms"));

        // ---- home screen: HomeFragment, FiveTopFragment, MessageFragment, UserFragment, SettingActivity ----
        a.put("ad", Action.list("ads"));
        // PubCircleModel rows: the advisers the user follows (rows carry sjsgp, ptsgp and wz objects).
        // The follows of the user sent (none without one).
        a.put("myCareList", Action.list("cares").strict("userid").join("advisers", "concernedId", "tgid").set("iscare", "1"));
        a.put("myCare", Action.add("cares").require("1", "缺少关注对象", "userid", "concernedId")
                .unique("1", "您已关注过了", "userid", "concernedId").ok("0", "关注成功"));
        a.put("myCareCancel", Action.delete("cares").ok("0", "已取消关注").fail("1", "您没有关注该投顾"));
        // nbExpert sends the viewer's userid, which is not a filter on the experts' trades.
        a.put("nbExpert", Action.list("experts").ignore("userid"));
        a.put("replyQuestions", Action.list("replies").sortDesc("releaseTime"));
        a.put("xwxzxqb", Action.list("news").sortDesc("xwfbtime"));
        // ThrowNameModel: the adviser's fields at the top level; userid (the viewer) is not used.
        a.put("tgdetail", Action.get("advisers", "tgid", "tgid").flag("isgz", "1", "0", "cares", "concernedId=${tgid}", "userid=@userid")
                .fail("1", "投顾不存在"));
        a.put("tgwdsz", Action.update("advisers", "tgid", "tgid").ok("0", "设置成功").fail("1", "您还不是投顾"));
        // UserFragment.isTougu: pdzt "0" = not applied (opens the form), "1" = waiting.
        a.put("pdtgsq", Action.get("tgApplications", "userid", "userid").fields("pdzt").orElse("pdzt", "0"));
        a.put("tgsq", Action.add("tgApplications").unique("1", "您已申请，待审核", "userid")
                .set("pdzt", "1").set("sqtime", "${now}").ok("0", "申请已提交"));
        // UserFragment.pdNRVIP opens the VIP form on errorCode "1" and shows errorMsg otherwise.
        a.put("pdNRVIP", Action.check("vipApplications").found("0", "您已提交过申请，请等待审核").missing("1", "尚未申请"));
        a.put("VIPApplication", Action.add("vipApplications").unique("1", "您已提交过申请", "userid", "usertype")
                .set("sqtime", "${now}").ok("0", "申请已提交"));
        // GetOneHostModel: errorCode = hostStatus ("0" host, "1" under review, "2" refused); none = "3".
        a.put("/gtl/hostMain/getOneHost", Action.get("hosts", "userId", "userId").rowKey("result").codeFrom("hostStatus")
                .codeMsg("1", "主播申请审核中").codeMsg("2", "主播申请未通过").fail("3", "尚未申请主播"));

        // ---- questions and answers, advisers' circle, follows, applications ----
        // Question rows (AnswerQuestionsListModel, CxMyQuestRecentModel, CxAnswerMustActNotModel): fenLei is
        // the type, tzgwId the adviser asked (none = any), state "0" open / "1" answered, the answer in hf*.
        a.put("answerQuestionsAdd", Action.add("questions").rename("userid", "userId")
                .require("1", "问题内容不能为空", "userId", "releaseContent").set("state", "0").set("isPj", "no")
                .set("releaseTime", "${now}").set("releaseIp", "${ip}").ok("0", "提问成功"));
        a.put("answerQuestionsList", Action.list("questions").rename("userid", "userId").sortDesc("releaseTime"));
        a.put("answerQuestionsZJ", Action.list("questions").rename("userid", "userId").where("state", "1").sortDesc("hfsj"));
        // An adviser's open questions: those asked of him and those asked of any adviser (no tzgwId).
        a.put("answerQuestionWjd", Action.list("questions").orBlank("tzgwId").where("state", "0").sortDesc("releaseTime"));
        a.put("wtdelete", Action.delete("questions").rename("userid", "userId").rename("wtid", "id").ok("0", "删除成功"));
        a.put("wtcf", Action.update("questions", "wtid", "id").set("releaseTime", "${now}").ok("0", "重发成功"));
        // The adviser's answer goes onto the question and into the replies (codes as CxAnswerMustActNotFragSolveActivity reads them).
        // The adviser's name and avatar come from users (an avatar-less one gets the placeholder image).
        a.put("replyQuestionsAdd", Action.update("questions", "questionId", "id").rename("releaseContent", "hfnr")
                .rename("userid", "hfrId").ignore("replyType", "replyId").copy("users", "hfrId", "id", "nickname>hfrXm", "tx>hfrtx")
                .def("hfrtx", "${base}/img/tx.png").set("hfsj", "${now}").set("state", "1")
                .fail("1", "问题ID为空")
                .then(Action.add("replies").rename("userid", "userId").require("3", "回复内容为空", "releaseContent")
                        .copy("users", "userId", "id", "nickname>userName", "tx>hfrtx").def("hfrtx", "${base}/img/tx.png")
                        .set("ywbdJfId", "${questionId}").set("releaseTime", "${now}").set("releaseIp", "${ip}").set("state", "1")));
        a.put("userReplyList", Action.list("replies").sortDesc("releaseTime"));
        a.put("userReply", Action.add("replies").rename("userid", "userId").require("1", "回复内容为空", "releaseContent")
                .copy("users", "userId", "id", "nickname>userName", "tx>hfrtx").def("hfrtx", "${base}/img/tx.png").set("replyType", "2").set("releaseTime", "${now}").set("releaseIp", "${ip}"));
        // QuestionManYiRateActivity rates the answer of question ywbdJfId: 3 / 2 / 1, kept on the question and its reply.
        a.put("updateMyd", Action.update("questions", "ywbdJfId", "id").set("isPj", "yes").ok("0", "评价成功").fail("1", "问题不存在")
                .then(Action.update("replies", "ywbdJfId", "questionId").fail("1", "该问题尚无回复")));
        a.put("tgdjdz", Action.add("tgdjZans").require("1", "操作失败", "tgdjid", "userid").unique("1", "您已评价过", "tgdjid", "userid"));
        a.put("dashang", Action.add("rewards").require("4", "积分设置错误", "userid", "bdsuserid", "jfsl").set("time", "${now}"));
        // The circle (PubCircleModel rows); iscare says whether the viewer follows the adviser.
        // sort: "06" most followed (fss), "03" highest return (sjsyll), "04" most active (hyd).
        a.put("tgshow", Action.list("advisers").ignore("userid").order("sort", "06", "fss", "03", "sjsyll", "04", "hyd")
                .flag("iscare", "1", "0", "cares", "concernedId=${tgid}", "userid=@userid"));
        a.put("zbTgList", Action.list("advisers").ignore("userid").where("iszb", "1")
                .flag("iscare", "1", "0", "cares", "concernedId=${tgid}", "userid=@userid"));
        // Advisers' articles (ArticleModel / TouGuDianJinListModel rows) by fl and tgid; userid is the viewer.
        // sort: "01" newest, "02" most liked (zan), "03" best rated (hpl).
        a.put("tgdjlb", Action.list("tgdj").ignore("userid").sortDesc("add_time").order("sort", "02", "zan", "03", "hpl"));
        a.put("tgdjAdd", Action.add("tgdj").idColumn("tgdjid").require("1", "添加失败", "userid", "title", "content").set("add_time", "${now}"));
        // The followers of adviser tguserid, each with the user's name, avatar and type (userTypes names it).
        a.put("careMeList", Action.list("cares").rename("tguserid", "concernedId")
                .copy("users", "userid", "id", "nickname>username", "tx", "usertype>userType").copy("userTypes", "userType", "id", "name>userType"));
        // Followed experts (FtgCareListModel rows), iscattle: errorCode "0" when the user applied as an expert.
        a.put("ftgCareList", Action.list("ftgCares").join("experts", "concernedId", "userid")
                .set("ftguserid", "${concernedId}").set("ftgnickname", "${nickname}"));
        a.put("ftgCareAdd", Action.add("ftgCares").require("1", "缺少关注对象", "userid", "concernedId")
                .unique("1", "您已关注过了", "userid", "concernedId").ok("0", "关注成功"));
        a.put("ftgCancelCare", Action.delete("ftgCares").ok("0", "已取消关注").fail("1", "您没有关注该牛人"));
        a.put("iscattle", Action.check("vipApplications").found("0", "").missing("1", "您还不是牛人"));

        // ---- study and fun: StudyActivity, FunActivity, FunArticleActivity, StudyGuessUpsAndDownsActivity, StudyHotCommentActivity ----
        // One articles table: study rows (lanmu "6", StudyMdel gxt* fields) and fun rows (lanmu "7",
        // FunListModel dz* fields), each tab filtering on lanmu and fl (wzlbStudy, wzlbFun).
        a.put("wzlb", Action.list("articles"));
        // 股趣吧 posts send fl "01".."05" for the tabs' "1".."5"; tgid is the poster.
        a.put("gqbadd", Action.add("articles").numeric("fl").rename("title", "dztitel").rename("nr", "dznr")
                .rename("sqdj", "dzsqdj").rename("jfxh", "dzjfxh").copy("users", "tgid", "id", "nickname>tgname")
                .set("lanmu", "7").set("dzfbtime", "${now}").set("plsl", "0").ok("0", "发布成功"));
        // 股学吧 posts land in the study tab of type "5".
        a.put("gxbAdd", Action.add("articles").rename("titel", "gxttitel").rename("nr", "gxtnr").rename("zy", "gxtzy")
                .copy("users", "userid", "id", "nickname>gxtfbz").set("lanmu", "6").set("fl", "5").set("gxtfl", "5")
                .set("gxtfbtime", "${now}").set("plsl", 0).ok("0", "发表成功"));
        // Guesses (HistoryInfo rows): xzlx "01" index, "02" stock; new ones are unsettled (cdzt "03").
        a.put("czdadd", Action.add("guesses").rename("xzlx", "czdxzlx").rename("xzdm", "czdxzdm")
                .copy("users", "userid", "id", "name>username").set("cdzt", "03").set("xztime", "${now}").ok("0", "下注成功"));
        // The user's guesses (userid sent) or everybody's (totals), newest first.
        a.put("czdList", Action.list("guesses").strict("userid").sortDesc("xztime"));
        // The stocks offered on the stock-guess tab: one "name(code)" list, "；"-separated, kept in config.
        a.put("getCzdTjList", Action.get("config", null, null).fields("tjgg"));
        // Comments of an article (wzid) with their replies (plpl, counted in plcs); pladd reads "2" as not logged in.
        a.put("plxx", Action.list("comments").nest("plpl", "plcs", "commentReplies", "plid").sortDesc("time"));
        a.put("pladd", Action.add("comments").idColumn("plid").require("1", "文章ID为空", "wzid").require("2", "请登录", "userid")
                .copy("users", "userid", "id", "nickname", "tx").set("time", "${now}").set("zan", "0").ok("0", "评论成功"));
        a.put("plpladd", Action.add("commentReplies").require("1", "请登录", "userid")
                .copy("users", "userid", "id", "nickname>username", "tx>usertx").set("pltime", "${now}").ok("0", "评论成功"));
        a.put("plzan", Action.update("comments", "plid", "plid").inc("zan").ok("0", "点赞成功").fail("1", "评论不存在"));

        // ---- points store, financial plans, micro trading, points ----
        // MarketScoreModel rows; goodsPrice is what one piece costs in points (MarketGoodsChangeActivity).
        a.put("splb", Action.list("goods"));
        a.put("getGoodType", Action.list("goodTypes").listKey("goodType"));
        a.put("getGoodByType", Action.list("goods").listKey("goods"));
        // JiFenChaXunModel: errorCode "2" = no such user.
        a.put("jfcx", Action.get("users", "userid", "id").fields("jifen").fail("2", "无此用户"));
        // An exchange order (HistoryOrderListModel fields) costs goodsPrice x count, taken from the user's points
        // and written to the points log.
        a.put("convertible", Action.add("exchanges").rename("goodsId", "GOODSID").rename("goodsNum", "EXCHANGENUM")
                .rename("receiveUser", "RECEIVEUSER").rename("receiveAddress", "RECEIVEADDRESS")
                .require("1", "请登录", "userid").require("5", "请选择兑换商品", "GOODSID").join("goods", "GOODSID", "id")
                .set("CONSUMPTIONINTEGRAL", "${goodsPrice*EXCHANGENUM}").set("EXCHANGETIME", "${now}").set("STATE", "0")
                .debit("users", "userid", "id", "jifen", "CONSUMPTIONINTEGRAL", "4", "积分不够")
                .record("jifenLog", "userid=${userid}", "wzid=${GOODSID}", "xftime=${EXCHANGETIME}", "reason=兑换${goodsName}", "sl=-${CONSUMPTIONINTEGRAL}")
                .ok("0", "兑换成功").fail("5", "请选择兑换商品"));
        a.put("exchangeGoods", Action.list("exchanges").sortDesc("EXCHANGETIME"));
        a.put("jfxhjl", Action.list("jifenLog").sortDesc("xftime"));
        // Spending points on an article or a tip (wzid): taken from the user's points, one points-log row.
        a.put("jfxh", Action.add("jifenLog").require("1", "请登录", "userid").debit("users", "userid", "id", "jifen", "jfsl", "2", "积分不足，请充值")
                .set("sl", "-${jfsl}").set("xftime", "${now}").ok("0", "消费成功"));
        a.put("jjcplb", Action.list("funds").ignore("userid"));
        a.put("jjcpxq", Action.get("funds", "jjcpid", "id").fail("1", "产品不存在"));
        a.put("lcjhList", Action.list("plans"));
        a.put("lcjhDetail", Action.get("plans", "lcjhId", "id").fail("1", "计划不存在"));
        // The publishing adviser's name, avatar and firm come from users and advisers.
        a.put("lcjhAdd", Action.add("plans").rename("userid", "userId").require("1", "请登录", "userId")
                .copy("users", "userId", "id", "nickname>userName", "tx>yhtx").copy("advisers", "userId", "tgid", "szjg>jgmc")
                .def("yhtx", "${base}/img/tx.png").def("jgmc", "").set("state", "1").set("status", "1").ok("0", "发布成功"));
        a.put("wcpTc", Action.list("wcpPackages"));
        a.put("wdwcp", Action.list("wcpOrders").sortDesc("sqtime"));

        // ---- home and news: NewLineActivity's tabs, StudyNewActivity, StudyHotCommentActivity, NewContentActivity ----
        // One tab = one category ("fl" of the news rows), paged by page.
        a.put("xwxflcx", Action.list("news").sortDesc("xwfbtime"));
        // The article page StudyNewActivity opens (l = column, id = news id, u = viewer): text and comments.
        // Column 6 (study) and 7 (fun) are rows of articles, "sun" the hall's show-off posts.
        a.put("/html/phoneCont.jsp", Action.get("news", "id", "id").fields("xwtitel", "xwfbz", "xwfbtime", "xwnr")
                .attach("comments", "comments", "id", "wzid").html().fail("1", "文章不存在")
                .when("l", "6", Action.get("articles", "id", "id").where("lanmu", "6").fields("gxttitel", "gxtfbz", "gxtfbtime", "gxtnr")
                        .attach("comments", "comments", "id", "wzid").html().fail("1", "文章不存在"))
                .when("l", "7", Action.get("articles", "id", "id").where("lanmu", "7").fields("dztitel", "tgname", "dzfbtime", "dznr")
                        .attach("comments", "comments", "id", "wzid").html().fail("1", "文章不存在"))
                .when("l", "sun", Action.get("sunShares", "id", "id").fields("title", "userName", "releaseTime", "content")
                        .attach("comments", "comments", "id", "wzid").html().fail("1", "文章不存在")));
        // The article page CommentPaperActivity opens (id = tgdjid, u = viewer).
        a.put("/html/phoneDJ.jsp", Action.get("tgdj", "id", "tgdjid").fields("title", "author", "add_time", "content")
                .html().fail("1", "文章不存在"));
        // The news servlet of a stock's pages (t = news, note or f10; c = stock code): {list:[{title, url, addtime}]}.
        a.put("/gutl/servlet/NewsGeter", Action.list("stockNews").ignore("p").listKey("list"));

        // ---- live rooms, part 1: anchors, fans, gallery, gifts, today's view, questions, appointments ----
        // Replies as the live models read them: {errorCode, errorMessage, result}; pages by row/page.
        // hosts.id is the host id the screens pass as hostId; hosts.userId is the user behind it.
        // listChatHouse: the host's chat rooms (LiveAnchorDetailActivity takes the last of each houseType).
        a.put("/gtl/hostMain/getOnlineHost", live(Action.list("hosts").where("hostStatus", "0").ignore("userId")
                .copy("chatRooms", "id", "hostId", "todayPoint").flag("isCare", "0", "1", "hostCares", "userId=@userId", "concernedId=${id}")
                .nest("listChatHouse", null, "chatRooms", "id=hostId")));
        a.put("/gtl/hostMain/AskMost", live(Action.list("hosts").where("hostStatus", "0").sortDesc("hsotAsk")));
        a.put("/gtl/hostMain/myCareHost", live(Action.list("hostCares").join("hosts", "concernedId", "id").set("isCare", "0")));
        // Follow and unfollow are the same call: a second one removes the follow; the host's hostCare counts them.
        a.put("/gtl/hostMain/care", live(Action.add("hostCares").unique("1", "已关注", "userId", "concernedId").toggle()
                .effect(Action.on("hosts", "hostCare").by("id=concernedId").add(1))));
        a.put("/gtl/hostMain/myCareUser", live(Action.list("hostCares").join("users", "userId", "id")));
        a.put("/gtl/hostMain/fans", live(Action.list("hostFans").rename("id", "hostID").sortDesc("giftAllPrice")
                .wrap("result").listKey("list").totalKey("count")));
        a.put("/gtl/hostMain/check", live(Action.check("hosts").found("1", "该名称已被占用").missing("0", "")));
        a.put("/gtl/hostType/alltype", live(Action.list("hostTypes")));
        a.put("/gtl/hostMain/add", live(Action.add("hosts").unique("1", "您已经是主播了", "userId")
                .copy("users", "userId", "id", "nickname>hostNickname", "im_username>hostName", "tx>hostImage").def("hostImage", "${base}/img/host.png")
                .set("hostStatus", "1").set("reigstTime", "${now}").set("hostCare", 0).set("hsotAsk", 0).set("hsotReplay", 0).set("lookNum", "0").rowKey("result")));
        a.put("/gtl/hostMain/edit", live(Action.update("hosts", "id", "id").unique("1", "该名称已被占用", "hostHomeName").rowKey("result")));
        // Gallery (chest boxes): nobody ever pays here, so every box stays unbought (isBuy "0").
        a.put("/gtl/chestBoxType/allType", live(Action.list("chestBoxTypes")));
        a.put("/gtl/hostMain/getAllBox", live(Action.list("chestBoxes").rename("id", "boxHostID").ignore("userId").sortDesc("releaseTime")));
        a.put("/gtl/chestBox/newList", live(Action.list("chestBoxes").ignore("userId").sortDesc("releaseTime")));
        a.put("/gtl/chestBox/add", live(Action.add("chestBoxes").idColumn("boxID").copy("chestBoxTypes", "boxType", "typeID", "typeName>boxTypeName")
                .copy("hosts", "boxHostID", "id", "hostNickname>hostMainNickname").set("isBuy", "0").set("releaseTime", "${now}").set("updateTime", "${now}")));
        a.put("/gtl/boxBuy/myBox", live(Action.list("boxBuys").join("chestBoxes", "boxID", "boxID").set("isBuy", "1")));
        a.put("/gtl/boxBuy/buyers", live(Action.list("boxBuys").join("users", "boxBuyerId", "id")));
        // Buying makes an order for the box's price; it stays unpaid, so the reply is not a success.
        a.put("/gtl/boxBuy/buy", live(Action.add("orders").idColumn("orderId").copy("chestBoxes", "boxID", "boxID", "boxPrice>integralCount")
                .set("orderType", "BUY_BOX").set("payStatus", "UNPAID").set("rawAddTime", "${now}").ok("UNPAID", "订单未支付，订阅未生效")));
        a.put("/gtl/chestBoxEvaluate/all", live(Action.list("boxComments").sortDesc("boxEvaluateTime")));
        a.put("/gtl/chestBoxEvaluate/add", live(Action.add("boxComments").idColumn("boxEvaluateId").require("1", "评论内容为空", "boxEvaluateContext")
                .copy("users", "boxEvaluateBuyerID", "id", "nickname>boxEvaluateBuyerName", "tx>boxEvaluateBuyerImage")
                .copy("chestBoxes", "chestBoxId", "boxID", "boxTitle>chsetBoxTitle").set("boxEvaluateTime", "${now}")));
        // Gifts: the sender's points (users.jifen) pay giftPrice x giftNum; too few points refuse the gift.
        a.put("/gtl/gift/allGift", live(Action.list("gifts")));
        a.put("/gtl/giftSend/add", live(Action.add("giftSends").idColumn("sendGiftId").copy("gifts", "giftId", "giftID", "giftName", "giftImage")
                .copy("users", "sendUserID", "id", "nickname>sendUserNmae", "tx>sendUserImage").copy("hosts", "receivedUserId", "id", "hostNickname>receivedUserName")
                .set("allPrice", "${giftPrice*giftNum}").set("sendTime", "${now}").debit("users", "sendUserID", "id", "jifen", "allPrice", "1", "积分不足，无法赠送")));
        a.put("/gtl/giftSend/hostGift", live(Action.list("giftSends").sortDesc("sendTime")));
        a.put("/gtl/giftSend/userGift", live(Action.list("giftSends").sortDesc("sendTime")));
        a.put("/gtl/giftSend/uhGift", live(Action.list("giftSends").sortDesc("sendTime")));
        // Today's view: the writing room (houseType "0", made last of each day's rooms) carries it.
        a.put("/gtl/chatRoom/create", live(Action.add("chatRooms").copyValues("houseType", "2", "1", "0").copy("hosts", "hostId", "id", "hostHomeName>name", "hostImage")
                .set("createTime", "${today}").set("createHours", "${time}").set("updateTime", "${today}").set("visitCount", 0).rowKey("result")));
        a.put("/gtl/chatRoom/getTodayPoint", live(Action.list("chatRooms").where("houseType", "0").sortDesc("createTime")));
        a.put("/gtl/chatRoom/hostTodayPoint", live(Action.list("chatRooms").where("houseType", "0").sortDesc("createTime")));
        a.put("/gtl/chatRoom/updateTodayPoint", live(Action.update("chatRooms", "hostId", "hostId").where("houseType", "0").latest().set("updateTime", "${today}")));
        // Questions to anchors; the anchor's reply marks the question answered (askMark "1").
        a.put("/gtl/askShares/add", live(Action.add("askShares").idColumn("askId").require("1", "问题内容不能为空", "askDescription")
                .copy("users", "userId", "id", "nickname>userNickname", "tx>userIamge").copy("hosts", "hostId", "id", "hostNickname", "hostImage")
                .set("askMark", "0").set("askYMD", "${today}").set("askHMS", "${time}")));
        a.put("/gtl/askShares/askList", live(Action.list("askShares")));
        a.put("/gtl/askShares/userAskList", live(Action.list("askShares")));
        a.put("/gtl/replayAsk/add", live(Action.update("askShares", "askId", "askId")
                .set("askMark", "1").set("replayYMD", "${today}").set("replayHMS", "${time}").rowKey("result").fail("1", "问题不存在")));
        // Appointments: one rule per host (bookingRules), bookings carry both sides' names.
        a.put("/gtl/bookingRule/hostBookingRule", live(Action.get("bookingRules", "hostId", "hostId").rowKey("result").fail("1", "尚未设置预约规则")));
        a.put("/gtl/bookingRule/add", live(Action.add("bookingRules").unique("2", "预约规则已设置", "hostId").set("makeTime", "${now}").set("updateTime", "${now}")));
        a.put("/gtl/bookingRule/update", live(Action.update("bookingRules", "id", "id").set("updateTime", "${now}")));
        a.put("/gtl/booking/add", live(Action.add("bookings").copy("users", "userId", "id", "nickname>userNickname", "tx>userImage")
                .copy("hosts", "hostId", "id", "hostNickname", "hostImage")));
        a.put("/gtl/booking/hostBooking", live(Action.list("bookings")));
        a.put("/gtl/booking/userBooking", live(Action.list("bookings")));

        // ---- live rooms, part 2: entering a host's rooms, past lives and their messages ----
        // intoHouse: the host's rooms of today (writing "0", voice "1", group "2"); none yet = "1"
        // (the host then makes them with today's view, /gtl/chatRoom/create).
        a.put("/gtl/chatRoom/intoHouse", live(Action.list("chatRooms").where("createTime", "${today}").emptyFails().fail("1", "今日直播间尚未创建")));
        // startTime: the day of the host's first live.
        a.put("/gtl/chatRoom/getAll", live(Action.list("chatRooms").where("houseType", "0").sortDesc("createTime")
                .wrap("result").listKey("listRoom").totalKey("count").least("result.startTime", "createTime")));
        // Messages kept by the chat service for a past room (roomId = the room's id).
        a.put("/gtl/chatRoom/getTxt", live(Action.list("roomMessages").rename("id", "roomId").ignore("owner", "createTime")));
        a.put("/gtl/chatRoom/getAudio", live(Action.list("roomVoices").rename("id", "roomId").ignore("owner", "createTime")));

        // ---- simulated trading: quotes, watch list, orders, positions ----
        // Quote service (route.showapi.com, setting gtl.showapi): 131-44 one stock by its code,
        // 131-46 the stocks named in "stocks" (codes with or without the market prefix).
        // The stock pages' news servlet is the news block's /gutl/servlet/NewsGeter (stockNews by t and c).
        // k_pic: the stock's chart images, plain placeholders from /img/.
        a.put("/131-44", Action.get("stocks", "code", "code").rowKey("showapi_res_body.stockMarket")
                .extra("showapi_res_body.k_pic.minurl", "${base}/img/k/min/${code}.png").extra("showapi_res_body.k_pic.dayurl", "${base}/img/k/day/${code}.png")
                .extra("showapi_res_body.k_pic.weekurl", "${base}/img/k/week/${code}.png").extra("showapi_res_body.k_pic.monthurl", "${base}/img/k/month/${code}.png")
                .codeKey("showapi_res_code").msgKey("showapi_res_error").ok("0", "").fail("-1", "没有该股票的行情"));
        a.put("/131-46", Action.list("stocks").anyOf("stocks", "zqdm", "code").listKey("showapi_res_body.list")
                .codeKey("showapi_res_code").msgKey("showapi_res_error").ok("0", ""));
        a.put("zxgLb", Action.list("zxg").rows(100));
        a.put("zxgAdd", Action.add("zxg").rename("zqName", "zqname").require("1", "请先登录", "userid")
                .unique("1", "该股票已在自选股中", "userid", "zqdm").set("zxTime", "${now}").ok("0", "添加成功"));
        a.put("zxgDelete", Action.delete("zxg").ok("0", "删除成功").fail("1", "自选股中没有该股票"));
        a.put("rmgp", Action.list("rmgp"));
        // Cash per area (mrlx "0" practice: ptsjb, "1" season match: sjsjb) in accounts; holdings
        // per user, area and code (ccsl held, kysl sellable, jrmr bought today).
        a.put("userjb", Action.get("accounts", "userid", "userid").fail("1", "请先登录"));
        a.put("getConfigureInfo", Action.get("config", null, null));
        a.put("cczcInfo", Action.get("accounts", "userid", "userid").choose("kyzc", "mrlx", "0", "ptsjb", "1", "sjsjb"));
        a.put("mrWcjzc", Action.get("accounts", "userid", "userid").fields("djzc"));
        a.put("gpccList", Action.list("holdings").ignore("sjid").rows(100));
        a.put("dqcgzs", Action.get("holdings", null, null).fields("ccsl>count", "zqdm").orElse("count", "0"));
        a.put("jrccsl", Action.get("holdings", null, null).fields("jrmr>count").orElse("count", "0"));
        // An order (entrusts: cz "0" buy, "1" sell; bz "0" open) moves cash and shares at once; a cancel undoes it.
        a.put("gpmr", trade(Action.add("entrusts").set("cz", "0")));
        a.put("gpmc", trade(Action.add("entrusts").rename("mcsl", "wtsl").ignore("mclx").set("cz", "1")));
        a.put("wtgpcx", trade(Action.delete("entrusts")).ok("0", "撤单成功").fail("1", "没有可撤销的委托"));
        a.put("gpwtlb", Action.list("entrusts").between("wttime", "startTime", "endTime").sortDesc("wttime"));
        // The user's filled sells (ChiCangActivity counts them in the totals): sold count, cost and gain.
        a.put("mcWtAllwcj", Action.list("entrusts").rename("sjid", "sjsId").where("cz", "1").where("bz", "1").set("mcsl", "${cjsl}").set("mccbj", "${gpcbj}")
                .set("ccsl", "0").set("kysl", "0").rows(100));
        a.put("gpjydt", Action.list("entrusts").sortDesc("wttime"));
        a.put("tgsjs", Action.list("entrusts").rename("tgid", "userid").sortDesc("wttime"));
        a.put("grsylb", Action.list("earnings").attach("grinfo", "accounts", "userid", "userid"));

        // ---- simulated trading part 2: the trading hall, rankings, tips, matches ----
        // The hall's share tab: show-off posts, newest first.
        a.put("sunShares", Action.list("sunShares").rename("userid", "userId").sortDesc("releaseTime"));
        a.put("sunSharesDetail", Action.get("sunShares", "sunSharesId", "id").fail("1", "文章不存在"));
        // The hall's ranking tab: each match (matches, sjid = its id) with its players' returns
        // (seasonRanks, in the table's order); a ranking tab of one match lists its rows again.
        // lx "1": the match returns (sj*), "0": the plain ones; the day's (brList) ranks first.
        a.put("cattleRank", Action.list("matches").ignore("userid").listKey("list").nest("brList", "brCount", "seasonRanks", "sjid")
                .order("lx", "1", "sjbrsy", "0", "brsy"));
        // One tab of a match's ranking: searchType br day, bz week, by month, zp total; only that return is replied.
        a.put("cattleSearch", Action.list("seasonRanks").ignore("userid").listKey("list")
                .order("searchType", "br", "sjbrsy", "bz", "sjbzsy", "by", "sjbysy", "zp", "sjzsy").only());
        // A match's season ranking (ActualWarRateActivity): its players by total return (lx as in cattleRank).
        a.put("gpsyphb", Action.list("seasonRanks").ignore("userid").wrap("zsyrows").wrapCode().listKey("list").rows(100)
                .order("lx", "1", "sjzsy", "0", "zsy"));
        // Tips (jin nang) of an adviser (hjjn: JinNangFragment by tgid); isbuy = the user's points
        // log holds the tip (jfxh is its price in points).
        a.put("hjjn", Action.list("tips").ignore("userid").sortDesc("fbtime")
                .flag("isbuy", "yes", "no", "jifenLog", "wzid=${id}", "userid=@userid"));
        a.put("ptjn", Action.list("tips").ignore("userid").sortDesc("fbtime")
                .flag("isbuy", "yes", "no", "jifenLog", "wzid=${id}", "userid=@userid"));
        // The red-packet tab's market indexes (u = yt Asia-Pacific, oz Europe, mz America);
        // r = one index's code: its quote (ActualWarIndexActivity) with its chart images, plain placeholders from /img/.
        a.put("/servlet/HQGeter", Action.list("indexes").listKey("content").rows(100).or("r", Action.get("indexes", "r", "code")
                .extra("imgmin", "${base}/img/k/min/${code}.png").extra("imgday", "${base}/img/k/day/${code}.png")
                .extra("imgwek", "${base}/img/k/week/${code}.png").extra("imgmon", "${base}/img/k/month/${code}.png")));
        // Matches: the list, one match, the user's contact, signing up (one match at a time) and leaving.
        a.put("mnSjZdList", Action.list("matches"));
        a.put("mnSjZdDetail", Action.get("matches", "mnsjzdId", "id"));
        a.put("yhtjxx", Action.update("users", "userid", "id").fail("1", "请先登录").ok("0", "提交成功"));
        a.put("mnSjBmAdd", Action.add("signups").require("1", "请先登录", "userid", "mnSjZdId")
                .unique("1", "你已经报过名啦", "userid").set("bmTime", "${now}").ok("0", "报名成功"));
        a.put("getYhSjsInfo", Action.get("signups", "userid", "userid").fields("mnSjZdId>dqBmsjs").orElse("dqBmsjs", ""));
        // Sign-ups with the match's and the user's names (userid empty: everybody's); ordinary-match sign-ups.
        a.put("mnSjBmList", Action.list("signups").copy("matches", "mnSjZdId", "id", "sjName", "id>sjId").copy("users", "userid", "id", "nickname>userName")
                .set("userId", "${userid}").set("bmSj", "${bmTime}"));
        a.put("ptsBmList", Action.list("ptsSignups").copy("users", "userId", "id", "nickname>userName"));
        a.put("tcdqsjs", Action.delete("signups").rename("sjsid", "mnSjZdId").ok("0", "退出成功").fail("1", "您没有报名该比赛"));

        // ---- placeholder images (ads, avatars, charts): one plain solid PNG for any path below /img/ ----
        a.put("/img/", Action.image());

        // ---- payment (PayActivity, IntegraMakeSure): orders are created unpaid and stay so ----
        a.put(PAY_PREFIX + "creatOrder", Action.add("orders").idColumn("orderId")
                .set("payStatus", "UNPAID").set("rawAddTime", "${now}")
                .rowKey("result").msgKey("errorMessage").requestId().ok("SUCCESS", "订单已创建"));
        a.put(PAY_PREFIX + "surePay", Action.payStatus("orders", "orderId", "orderId").paid("SUCCESS"));
        a.put(PAY_PREFIX + "inquirePingddOrder", Action.payStatus("orders", "orderId", "orderId").paid("SUSSEC"));
        return a;
    }

    /** A live-room action: its reply says errorMessage and lists under result. */
    private static Action live(Action a) {
        return a.msgKey("errorMessage").listKey(a.listKey.equals("rows") ? "result" : a.listKey);
    }

    /** The cash and holdings changes of an order (applied on add, undone on delete). */
    private static Action trade(Action order) {
        if (order.op == Action.Op.ADD) {
            order.require("1", "委托信息不完整", "userid", "zqdm", "wtsl", "wtjg")
                    .set("bz", "0").set("cjsl", "0").set("wttime", "${now}").ok("0", "委托成功");
        }
        String[][] moves = {{"0", "-1"}, {"1", "1"}};
        for (String[] m : moves) {
            int sign = Integer.parseInt(m[1]);
            order.effect(Action.on("accounts", "ptsjb").by("userid").add(sign, "wtsl", "wtjg").when("cz", m[0]).when("mrlx", "0"))
                    .effect(Action.on("accounts", "sjsjb").by("userid").add(sign, "wtsl", "wtjg").when("cz", m[0]).when("mrlx", "1"))
                    .effect(holding(m[0].equals("0") ? "jrmr" : "kysl").add(-sign, "wtsl").when("cz", m[0]))
                    .effect(holding("ccsl").add(-sign, "wtsl").when("cz", m[0]).dropAtZero());
        }
        return order;
    }

    private static Action.Effect holding(String column) {
        return Action.on("holdings", column).by("userid", "mrlx", "zqdm").init("zqname", "zqname").init("gpcbj", "wtjg")
                .init("ccsl", "=0").init("kysl", "=0").init("jrmr", "=0");
    }

    /** Any other payment path: the state of the order named by orderId. */
    private static final Action PAY_FALLBACK = Action.payStatus("orders", "orderId", "orderId");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Action> actions;
    private final List<Map<String, String>> received = new ArrayList<>();   // each request's fields, and its action under ""

    private BackendServer(HttpServer http, ExecutorService pool, Store store, Map<String, Action> actions) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.actions = actions;
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port), tables seeded from the data file. */
    public static BackendServer start(int port) {
        Store store = Store.load(dataFile());
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-backend");
                t.setDaemon(true);
                return t;
            });
            BackendServer server = new BackendServer(http, pool, store, actions());
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in backend: cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** A copy of the rows stored in a table (empty if the table does not exist). */
    public List<Map<String, Object>> table(String name) {
        synchronized (store) {
            List<Map<String, Object>> out = new ArrayList<>();
            Table t = store.tables.get(name);
            if (t != null) for (Map<String, Object> r : t.rows) out.add(new LinkedHashMap<>(r));
            return out;
        }
    }

    /** The fields of every request received for the action (a type, or a path), oldest first. */
    public List<Map<String, String>> requests(String action) {
        synchronized (received) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> r : received) if (action.equals(r.get(""))) out.add(new LinkedHashMap<>(r));
            return out;
        }
    }

    public static void main(String[] args) throws Exception {
        String setting = System.getProperty("gtl.server", "http://127.0.0.1:18080");
        URI uri = URI.create(setting);
        int port = uri.getPort() != -1 ? uri.getPort() : 80;
        String host = uri.getHost();
        if (host != null && !host.equals("127.0.0.1") && !host.equals("localhost")) {
            System.out.println("stand-in backend: gtl.server names " + host + "; serving on 127.0.0.1 only");
        }
        final BackendServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("stand-in backend (not the real one) listening on http://127.0.0.1:" + server.port()
                + "  data " + dataFile().getPath() + "  actions " + server.actions.size());
        new CountDownLatch(1).await();
    }

    static File dataFile() {
        return new File(System.getProperty("gtl.data", "stubs/backend-data.json"));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String code = "-";
        Req q = null;
        try {
            q = Req.parse(ex);
            synchronized (received) {
                Map<String, String> fields = new LinkedHashMap<>(q.params);
                fields.put("", COMMON.equals(q.path) || COMMON02.equals(q.path) ? q.get("type") : q.path);
                received.add(fields);
            }
            Action.Reply r;
            FilePart blob;
            synchronized (store) {
                blob = "GET".equals(q.method) ? store.blobs.get(q.path) : null;
            }
            if (blob != null) {
                code = "200";
                send(ex, 200, blob.contentType == null ? "application/octet-stream" : blob.contentType, blob.bytes);
                return;
            }
            Action a;
            String what;
            if (COMMON.equals(q.path) || COMMON02.equals(q.path)) {
                a = actions.get(q.get("type"));
                what = "type \"" + q.get("type") + "\"";
            } else {
                a = actions.get(q.path);
                if (a == null && q.path.startsWith(PAY_PREFIX)) a = PAY_FALLBACK;
                if (a == null) a = actions.get(q.path.substring(0, q.path.indexOf('/', 1) + 1));   // a registered "/dir/" serves below it
                what = "path " + q.path;
            }
            if (a == null) {
                r = new Action.Reply();
                r.status = 404;
                r.json.put("errorCode", "404");
                r.json.put("errorMsg", "stand-in backend: no action registered for " + what);
            } else {
                synchronized (store) {
                    r = a.run(store, q);
                }
            }
            code = r.code();
            if (r.bytes != null) {
                send(ex, r.status, r.contentType, r.bytes);
            } else if (r.text != null) {
                send(ex, r.status, r.contentType, r.text.getBytes(StandardCharsets.UTF_8));
            } else {
                // seed values may name this server as ${base} (image addresses)
                send(ex, r.status, "application/json; charset=UTF-8",
                        GSON.toJson(r.json).replace("${base}", q.base).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            code = "500";
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("errorCode", "500");
            err.put("errorMsg", "stand-in backend: " + e);
            send(ex, 500, "application/json; charset=UTF-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
            e.printStackTrace();
        } finally {
            String method = q != null ? q.method : ex.getRequestMethod();
            String path = q != null ? q.path : ex.getRequestURI().getPath();
            String type = q != null ? q.get("type") : "";
            System.out.println("[backend] " + method + " " + path + (type.isEmpty() ? "" : " type=" + type)
                    + " errorCode=" + code);
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** One request: query and body fields together (body wins), uploaded files, caller address. */
    static final class Req {
        String method, path, ip, base;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<FilePart> files = new ArrayList<>();

        /** The field's value, "" when it was not sent. */
        String get(String name) {
            if (name == null) return "";
            String v = params.get(name);
            return v == null ? "" : v;
        }

        static Req parse(HttpExchange ex) throws IOException {
            Req q = new Req();
            q.method = ex.getRequestMethod();
            q.path = ex.getRequestURI().getPath();
            q.ip = ex.getRemoteAddress().getAddress().getHostAddress();
            String host = ex.getRequestHeaders().getFirst("Host");
            q.base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            parseForm(ex.getRequestURI().getRawQuery(), q.params);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, ct, q);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), q.params);
            }
            return q;
        }

        private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            }
        }

        private static void parseMultipart(byte[] body, String contentType, Req q) {
            String boundary = null;
            for (String p : contentType.split(";")) {
                p = p.trim();
                if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
            }
            if (boundary == null) return;
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headStart = start;
                if (headStart + 1 < body.length && body[headStart] == '\r' && body[headStart + 1] == '\n') headStart += 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                if (headEnd < 0 || headEnd > next) { pos = next; continue; }
                String headers = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                int dataStart = headEnd + 4;
                int dataEnd = next;
                if (dataEnd - 2 >= dataStart && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') dataEnd -= 2;
                byte[] data = new byte[dataEnd - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                String name = null, filename = null, type = null;
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        name = headerParam(line, "name");
                        filename = headerParam(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        type = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                if (filename != null) {
                    FilePart f = new FilePart();
                    f.name = name;
                    f.filename = filename;
                    f.contentType = type;
                    f.bytes = data;
                    q.files.add(f);
                } else if (name != null) {
                    q.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String headerParam(String line, String key) {
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) {
                    String v = part.substring(key.length() + 1).trim();
                    if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                    return v;
                }
            }
            return null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** An uploaded file part; kept so that GET of its path serves it back. */
    static final class FilePart {
        String name, filename, contentType;
        byte[] bytes;
    }

    /** One table: its rows, and every column any row has had (the fields a request may filter on). */
    static final class Table {
        final List<Map<String, Object>> rows = new ArrayList<>();
        final Set<String> columns = new LinkedHashSet<>();

        void add(Map<String, Object> row) {
            rows.add(row);
            columns.addAll(row.keySet());
        }

        Map<String, Object> find(String column, String value) {
            for (Map<String, Object> r : rows) if (value.equals(Action.str(r.get(column)))) return r;
            return null;
        }

        /** One more than the largest numeric value of the column (1 for an empty table). */
        String nextId(String column) {
            long max = 0;
            for (Map<String, Object> r : rows) {
                try {
                    max = Math.max(max, Long.parseLong(Action.str(r.get(column))));
                } catch (NumberFormatException ignored) {
                    // a non-numeric id does not take part
                }
            }
            return Long.toString(max + 1);
        }
    }

    /** All tables, plus the uploaded files by path. Guarded by its own monitor. */
    static final class Store {
        final Map<String, Table> tables = new LinkedHashMap<>();
        final Map<String, FilePart> blobs = new HashMap<>();

        Table table(String name) {
            Table t = tables.get(name);
            if (t == null) {
                t = new Table();
                tables.put(name, t);
            }
            return t;
        }

        static Store load(File file) {
            Store s = new Store();
            if (!file.isFile()) {
                throw new IllegalStateException("stand-in backend: data file not found: " + file.getAbsolutePath()
                        + " (set -Dgtl.data=...)");
            }
            try (Reader r = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                    if (e.getKey().startsWith("_")) continue;   // comments such as "_about"
                    Table t = s.table(e.getKey());
                    JsonArray rows = e.getValue().getAsJsonArray();
                    for (JsonElement row : rows) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> m = (Map<String, Object>) toJava(row);
                        t.add(m);
                    }
                }
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
            return s;
        }

        private static Object toJava(JsonElement e) {
            if (e == null || e.isJsonNull()) return null;
            if (e.isJsonObject()) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) m.put(f.getKey(), toJava(f.getValue()));
                return m;
            }
            if (e.isJsonArray()) {
                List<Object> l = new ArrayList<>();
                for (JsonElement f : e.getAsJsonArray()) l.add(toJava(f));
                return l;
            }
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isNumber()) {
                String s = p.getAsString();
                try {
                    return Long.parseLong(s);
                } catch (NumberFormatException ignored) {
                    return Double.parseDouble(s);
                }
            }
            return p.getAsString();
        }
    }
}
