/*
 * A STAND-IN for the app's own backend (url.WPConfig.kBASEURL), NOT the real one; it also plays
 * the SMS gateway (m.5c.com.cn /api/send/index.php). It serves on 127.0.0.1 only.
 *
 * Tables live in memory, seeded at start from a JSON file (system property gtl.data, default
 * stubs/backend-data.json relative to the working directory): an object of table name -> array
 * of rows, field names as the app's model classes read them. Every action (the form/query field
 * `type` on /gtl/common/getInfo and /gtl/common02/getInfo, else the request path) is registered
 * in actions() as one generic operation on one table (see Action): list, get, add, update,
 * delete, check, login, password, upload, sms, payStatus. Replies are computed from the tables
 * and the request; an action that is not registered gets HTTP 404 with errorCode "404".
 * Payment paths (/gtl/api/pay/*) answer from the order rows, which never become paid here.
 *
 * API: start(port) (0 = a free port), port(), stop(), table(name) (a copy of the stored rows);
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
                .ok("0", "登录成功").fail("1", "该第三方账号尚未绑定股天乐账户"));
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
        a.put("myCareList", Action.list("cares").join("advisers", "concernedId", "tgid").set("iscare", "1"));
        a.put("myCare", Action.add("cares").require("1", "缺少关注对象", "userid", "concernedId")
                .unique("1", "您已关注过了", "userid", "concernedId").ok("0", "关注成功"));
        a.put("myCareCancel", Action.delete("cares").ok("0", "已取消关注").fail("1", "您没有关注该投顾"));
        // nbExpert sends the viewer's userid, which is not a filter on the experts' trades.
        a.put("nbExpert", Action.list("experts").ignore("userid"));
        a.put("replyQuestions", Action.list("replies").sortDesc("releaseTime"));
        a.put("xwxzxqb", Action.list("news").sortDesc("xwfbtime"));
        // ThrowNameModel: the adviser's fields at the top level; userid (the viewer) is not used.
        a.put("tgdetail", Action.get("advisers", "tgid", "tgid").fail("1", "投顾不存在"));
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

        // ---- simulated trading: quotes, watch list, orders, positions ----
        // Quote service (route.showapi.com, setting gtl.showapi): 131-44 one stock by its code,
        // 131-46 the stocks named in "stocks" (codes with or without the market prefix).
        a.put("/131-44", Action.get("stocks", "code", "code").rowKey("showapi_res_body.stockMarket")
                .codeKey("showapi_res_code").msgKey("showapi_res_error").ok("0", "").fail("-1", "没有该股票的行情"));
        a.put("/131-46", Action.list("stocks").anyOf("stocks", "zqdm", "code").listKey("showapi_res_body.list")
                .codeKey("showapi_res_code").msgKey("showapi_res_error").ok("0", ""));
        // News servlet of the stock page's tabs (setting gtl.news): t = news / note / f10, c = code.
        a.put("/gutl/servlet/NewsGeter", Action.list("stockNews").rename("c", "code").ignore("p").listKey("list"));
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
        a.put("dqcgzs", Action.get("holdings", null, null).fields("count:ccsl", "zqdm").orElse("count", "0"));
        a.put("jrccsl", Action.get("holdings", null, null).fields("count:jrmr").orElse("count", "0"));
        // An order (cz "0" buy, "1" sell; bz "0" open) moves cash and shares at once; a cancel undoes it.
        a.put("gpmr", trade(Action.add("orders").set("cz", "0")));
        a.put("gpmc", trade(Action.add("orders").rename("mcsl", "wtsl").ignore("mclx").set("cz", "1")));
        a.put("wtgpcx", trade(Action.delete("orders")).ok("0", "撤单成功").fail("1", "没有可撤销的委托"));
        a.put("gpwtlb", Action.list("orders").ignore("startTime", "endTime").sortDesc("wttime"));
        a.put("gpjydt", Action.list("orders").sortDesc("wttime"));
        a.put("tgsjs", Action.list("orders").rename("tgid", "userid").sortDesc("wttime"));
        a.put("grsylb", Action.list("earnings").attach("grinfo", "accounts", "userid"));

        // ---- simulated trading part 2: the trading hall, rankings, tips, matches ----
        // The hall's share tab: show-off posts, newest first.
        a.put("sunShares", Action.list("sunShares").sortDesc("releaseTime"));

        // ---- payment (PayActivity, IntegraMakeSure): orders are created unpaid and stay so ----
        a.put(PAY_PREFIX + "creatOrder", Action.add("orders").idColumn("orderId")
                .set("payStatus", "UNPAID").set("rawAddTime", "${now}")
                .rowKey("result").msgKey("errorMessage").requestId().ok("SUCCESS", "订单已创建"));
        a.put(PAY_PREFIX + "surePay", Action.payStatus("orders", "orderId", "orderId").paid("SUCCESS"));
        a.put(PAY_PREFIX + "inquirePingddOrder", Action.payStatus("orders", "orderId", "orderId").paid("SUSSEC"));
        return a;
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
            if (r.text != null) {
                send(ex, r.status, "text/plain; charset=UTF-8", r.text.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, r.status, "application/json; charset=UTF-8", GSON.toJson(r.json).getBytes(StandardCharsets.UTF_8));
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
