/*
 * Part of a STAND-IN for the app's own backend (url.WPConfig.kBASEURL), not the real one: see
 * BackendServer. An Action is one registered action (a `type` value or a path) = one generic
 * operation on one in-memory table, plus the few parameters that shape the request and the reply
 * (which request field is the key, which key the reply puts the list under, the codes and
 * messages, ...). Every reply is computed from the tables and the request; nothing is canned.
 */
package standin.backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

final class Action {

    enum Op { LIST, GET, ADD, UPDATE, DELETE, CHECK, LOGIN, PASSWORD, UPLOAD, SMS, PAY_STATUS }

    /** Request fields that steer a call (action name, paging) and never become data or filters. */
    static final Set<String> META = new HashSet<>(Arrays.asList("type", "page", "rows", "row"));
    /** Page size fields the app sends ("rows" on getInfo, "row" on the live paths); else 10. */
    static final String[] PAGE_SIZE_FIELDS = {"rows", "row"};
    static final int DEFAULT_PAGE_SIZE = 10;

    private static final AtomicLong REQUEST_IDS = new AtomicLong();

    final Op op;
    final String table;

    // ---- parameters (all optional; set through the fluent methods below) ----
    String listKey = "rows", totalKey = "total";   // list: reply keys of the page and the count
    String keyParam, keyColumn;                    // get/update/pay: request field -> column
    String idColumn = "id";                        // add: column that receives the new id
    final Map<String, String> rename = new LinkedHashMap<>();   // request field -> column
    final Set<String> ignore = new HashSet<>();    // request fields that are neither data nor filter
    final Map<String, Object> set = new LinkedHashMap<>();      // forced values (${now}, ${ip}, ${col})
    final Map<String, Object> defaults = new LinkedHashMap<>(); // add: values used when absent
    String rowKey;                                 // reply key of the row; null = merge into reply
    List<String> fields;                           // get: columns to reply (null = all)
    Map<String, Object> orElse;                    // get: reply data when no row matches
    final List<String[]> uniques = new ArrayList<>();   // {code, msg, col...}
    final List<String[]> required = new ArrayList<>();  // {code, msg, field...}
    String okCode = "0", okMsg = "";
    String failCode = "1", failMsg = "记录不存在";
    String foundCode, foundMsg, missingCode, missingMsg;  // check
    String codeFrom;                               // get: errorCode read from this column
    final Map<String, String> codeMsgs = new LinkedHashMap<>();
    String msgKey = "errorMsg";
    boolean requestId;
    String sortDesc;
    String joinTable, joinLocal, joinForeign;      // list: replace each row by the joined row
    final List<String[]> matches = new ArrayList<>();   // login/password: {field, col...}
    String passParam, passCol;                     // login: password; password op: old password
    String newPassParam;
    String[] oldRequiredIf;                        // {field, value}
    String wrongCode = "2", wrongMsg = "原密码错误";
    String[] blockIf;                              // {col, value, code, msg}
    final List<String> bind = new ArrayList<>();   // login: request fields stored on the user
    String paidCode = "SUCCESS", unpaidCode = "UNPAID";
    String codeKey = "errorCode";                  // reply key of the code
    int pageSize = DEFAULT_PAGE_SIZE;              // list: page size when the request names none
    String[] anyOf;                                // list: {field, col...}: any col equals one of the field's comma-separated values
    final Map<String, String[]> choose = new LinkedHashMap<>();  // get: reply key -> {field, value, col, value, col...}
    String[] attach;                               // list: {reply key, table, column}: that table's row matching the request's field
    final List<Effect> effects = new ArrayList<>(); // add: applied to the stored row; delete: undone for each removed row

    private Action(Op op, String table) {
        this.op = op;
        this.table = table;
    }

    // ---- factories ----
    static Action list(String table) { return new Action(Op.LIST, table); }
    static Action get(String table, String keyParam, String keyColumn) { return new Action(Op.GET, table).key(keyParam, keyColumn); }
    static Action add(String table) { return new Action(Op.ADD, table); }
    static Action update(String table, String keyParam, String keyColumn) { return new Action(Op.UPDATE, table).key(keyParam, keyColumn); }
    static Action delete(String table) { return new Action(Op.DELETE, table); }
    static Action check(String table) { return new Action(Op.CHECK, table); }
    static Action login(String table) { return new Action(Op.LOGIN, table); }
    static Action password(String table) { return new Action(Op.PASSWORD, table); }
    static Action upload(String table) { return new Action(Op.UPLOAD, table).rowKey("filename").ok("0", "上传成功").fail("1", "没有收到文件"); }
    static Action sms(String table) { return new Action(Op.SMS, table); }
    static Action payStatus(String table, String keyParam, String keyColumn) {
        return new Action(Op.PAY_STATUS, table).key(keyParam, keyColumn).codeFrom("payStatus").rowKey("result")
                .msgKey("errorMessage").requestId().fail("ORDER_NOT_FOUND", "订单不存在");
    }

    // ---- fluent parameters ----
    Action key(String param, String column) { keyParam = param; keyColumn = column; return this; }
    Action listKey(String k) { listKey = k; return this; }
    Action totalKey(String k) { totalKey = k; return this; }
    Action idColumn(String c) { idColumn = c; return this; }
    Action rename(String from, String to) { rename.put(from, to); return this; }
    Action ignore(String... f) { ignore.addAll(Arrays.asList(f)); return this; }
    Action set(String col, Object v) { set.put(col, v); return this; }
    Action def(String col, Object v) { defaults.put(col, v); return this; }
    Action rowKey(String k) { rowKey = k; return this; }
    Action fields(String... f) { fields = Arrays.asList(f); return this; }
    Action orElse(String col, Object v) { if (orElse == null) orElse = new LinkedHashMap<>(); orElse.put(col, v); return this; }
    Action unique(String code, String msg, String... cols) { uniques.add(concat(code, msg, cols)); return this; }
    Action require(String code, String msg, String... f) { required.add(concat(code, msg, f)); return this; }
    Action ok(String code, String msg) { okCode = code; okMsg = msg; return this; }
    Action fail(String code, String msg) { failCode = code; failMsg = msg; return this; }
    Action found(String code, String msg) { foundCode = code; foundMsg = msg; return this; }
    Action missing(String code, String msg) { missingCode = code; missingMsg = msg; return this; }
    Action codeFrom(String col) { codeFrom = col; return this; }
    Action codeMsg(String code, String msg) { codeMsgs.put(code, msg); return this; }
    Action msgKey(String k) { msgKey = k; return this; }
    Action requestId() { requestId = true; return this; }
    Action sortDesc(String col) { sortDesc = col; return this; }
    Action join(String table, String localCol, String foreignCol) { joinTable = table; joinLocal = localCol; joinForeign = foreignCol; return this; }
    Action match(String field, String... cols) { matches.add(concat(field, null, cols)); return this; }
    Action password(String field, String col) { passParam = field; passCol = col; return this; }
    Action newPassword(String field) { newPassParam = field; return this; }
    Action oldRequiredIf(String field, String value) { oldRequiredIf = new String[]{field, value}; return this; }
    Action wrong(String code, String msg) { wrongCode = code; wrongMsg = msg; return this; }
    Action blockIf(String col, String value, String code, String msg) { blockIf = new String[]{col, value, code, msg}; return this; }
    Action bind(String... f) { bind.addAll(Arrays.asList(f)); return this; }
    Action paid(String code) { paidCode = code; return this; }
    Action unpaid(String code) { unpaidCode = code; return this; }
    Action rows(int n) { pageSize = n; return this; }
    Action codeKey(String k) { codeKey = k; return this; }
    Action anyOf(String field, String... cols) { anyOf = concat(field, null, cols); return this; }
    Action choose(String replyKey, String field, String... valueCols) { choose.put(replyKey, concat(field, null, valueCols)); return this; }
    Action attach(String replyKey, String table, String column) { attach = new String[]{replyKey, table, column}; return this; }
    Action effect(Effect e) { effects.add(e); return this; }
    static Effect on(String table, String column) { return new Effect(table, column); }

    // ---- running ----

    Reply run(BackendServer.Store s, BackendServer.Req q) {
        switch (op) {
            case LIST: return list(s, q);
            case GET: return get(s, q);
            case ADD: return add(s, q);
            case UPDATE: return update(s, q);
            case DELETE: return delete(s, q);
            case CHECK: return check(s, q);
            case LOGIN: return login(s, q);
            case PASSWORD: return password(s, q);
            case UPLOAD: return upload(s, q);
            case SMS: return sms(s, q);
            case PAY_STATUS: return payStatus(s, q);
            default: throw new IllegalStateException(op.name());
        }
    }

    /** List: rows whose columns equal the request's (non-empty) fields, paged by page/rows. */
    private Reply list(BackendServer.Store s, BackendServer.Req q) {
        BackendServer.Table t = s.table(table);
        Map<String, String> f = filters(t, q);
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> r : t.rows) {
            if (matchesAll(r, f) && matchesAny(r, q)) hits.add(r);
        }
        if (joinTable != null) {
            BackendServer.Table jt = s.table(joinTable);
            List<Map<String, Object>> joined = new ArrayList<>();
            for (Map<String, Object> r : hits) {
                Map<String, Object> other = jt.find(joinForeign, str(r.get(joinLocal)));
                if (other == null) continue;
                Map<String, Object> m = new LinkedHashMap<>(r);
                m.putAll(other);
                joined.add(m);
            }
            hits = joined;
        }
        if (sortDesc != null) {
            hits.sort((a, b) -> str(b.get(sortDesc)).compareTo(str(a.get(sortDesc))));
        }
        int size = pageSize;
        for (String p : PAGE_SIZE_FIELDS) {
            int n = toInt(q.get(p), 0);
            if (n > 0) { size = n; break; }
        }
        int page = Math.max(1, toInt(q.get("page"), 1));
        int from = (int) Math.min((long) (page - 1) * size, hits.size());
        int to = Math.min(from + size, hits.size());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : hits.subList(from, to)) {
            Map<String, Object> m = new LinkedHashMap<>(r);
            for (Map.Entry<String, Object> e : set.entrySet()) m.put(e.getKey(), subst(e.getValue(), m, q));
            out.add(m);
        }
        Reply rep = reply(okCode, okMsg);
        put(rep.json, listKey, out);
        rep.json.put(totalKey, hits.size());
        if (attach != null) {
            Map<String, Object> other = s.table(attach[1]).find(attach[2], q.get(attach[2]));
            rep.json.put(attach[0], other == null ? null : new LinkedHashMap<>(other));
        }
        return rep;
    }

    /** Get: the row whose keyColumn equals the request's keyParam. */
    private Reply get(BackendServer.Store s, BackendServer.Req q) {
        String key = q.get(keyParam);
        Map<String, Object> row = key.isEmpty() ? null : s.table(table).find(keyColumn, key);
        if (keyParam == null) {
            // no key: the first row whose columns equal the request's fields (the first row if none)
            Map<String, String> f = filters(s.table(table), q);
            for (Map<String, Object> r : s.table(table).rows) if (matchesAll(r, f)) { row = r; break; }
        }
        if (row == null) {
            if (orElse == null) return reply(failCode, failMsg);
            return withRow(reply(okCode, okMsg), new LinkedHashMap<>(orElse));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (fields == null) data.putAll(row);
        else for (String c : fields) {
            // "key:column" replies a column under another name
            int colon = c.indexOf(':');
            data.put(colon < 0 ? c : c.substring(0, colon), row.get(colon < 0 ? c : c.substring(colon + 1)));
        }
        for (Map.Entry<String, String[]> e : choose.entrySet()) {
            String[] c = e.getValue();
            for (int i = 2; i + 1 < c.length; i += 2) if (c[i].equals(q.get(c[0]))) data.put(e.getKey(), row.get(c[i + 1]));
        }
        Reply rep;
        if (codeFrom != null) {
            String code = str(row.get(codeFrom));
            String msg = codeMsgs.containsKey(code) ? codeMsgs.get(code) : (code.equals(okCode) ? okMsg : "");
            rep = reply(code, msg);
        } else {
            rep = reply(okCode, okMsg);
        }
        return withRow(rep, data);
    }

    /** Add: inserts the request fields (renamed, forced and default values applied), new id. */
    private Reply add(BackendServer.Store s, BackendServer.Req q) {
        BackendServer.Table t = s.table(table);
        Map<String, Object> row = new LinkedHashMap<>(data(q, null));
        row.remove(idColumn);
        for (String[] r : required) {
            for (int i = 2; i < r.length; i++) {
                if (str(row.get(r[i])).trim().isEmpty()) return reply(r[0], r[1]);
            }
        }
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            if (str(row.get(e.getKey())).isEmpty()) row.put(e.getKey(), subst(e.getValue(), row, q));
        }
        for (Map.Entry<String, Object> e : set.entrySet()) row.put(e.getKey(), subst(e.getValue(), row, q));
        String[] clash = clash(t, row, null);
        if (clash != null) return reply(clash[0], clash[1]);
        String id = t.nextId(idColumn);
        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put(idColumn, id);
        stored.putAll(row);
        t.add(stored);
        for (Effect e : effects) e.apply(s, stored, 1);
        Reply rep = reply(okCode, okMsg);
        rep.json.put(idColumn, id);
        if (rowKey != null) rep.json.put(rowKey, new LinkedHashMap<>(stored));
        return rep;
    }

    /** Update: the row found by keyParam gets the other request fields. */
    private Reply update(BackendServer.Store s, BackendServer.Req q) {
        BackendServer.Table t = s.table(table);
        String key = q.get(keyParam);
        Map<String, Object> row = key.isEmpty() ? null : t.find(keyColumn, key);
        if (row == null) return reply(failCode, failMsg);
        Map<String, Object> vals = new LinkedHashMap<>(data(q, keyParam));
        vals.remove(keyColumn);
        Map<String, Object> after = new LinkedHashMap<>(row);
        after.putAll(vals);
        for (Map.Entry<String, Object> e : set.entrySet()) vals.put(e.getKey(), subst(e.getValue(), after, q));
        after.putAll(vals);
        String[] clash = clash(t, after, row);
        if (clash != null) return reply(clash[0], clash[1]);
        row.putAll(vals);
        t.columns.addAll(vals.keySet());
        return reply(okCode, okMsg);
    }

    /** Delete: removes the rows matching every request field that is a column. */
    private Reply delete(BackendServer.Store s, BackendServer.Req q) {
        BackendServer.Table t = s.table(table);
        Map<String, String> f = filters(t, q);
        if (f.isEmpty()) return reply(failCode, failMsg);
        int n = 0;
        for (Iterator<Map<String, Object>> it = t.rows.iterator(); it.hasNext(); ) {
            Map<String, Object> r = it.next();
            if (matchesAll(r, f)) {
                it.remove();
                n++;
                for (Effect e : effects) e.apply(s, r, -1);
            }
        }
        if (n == 0) return reply(failCode, failMsg);
        Reply rep = reply(okCode, okMsg);
        rep.json.put("count", n);
        return rep;
    }

    /** Check: whether a row matches the request fields (a name taken, an application made). */
    private Reply check(BackendServer.Store s, BackendServer.Req q) {
        BackendServer.Table t = s.table(table);
        Map<String, String> f = filters(t, q);
        boolean hit = false;
        if (!f.isEmpty()) {
            for (Map<String, Object> r : t.rows) if (matchesAll(r, f)) { hit = true; break; }
        }
        return hit ? reply(foundCode, foundMsg) : reply(missingCode, missingMsg);
    }

    /** Login: the row found by every match (and the password, if any) is the user. */
    private Reply login(BackendServer.Store s, BackendServer.Req q) {
        List<Map<String, Object>> cands = new ArrayList<>(s.table(table).rows);
        for (String[] m : matches) {
            String v = q.get(m[0]);
            if (v.isEmpty()) return reply(failCode, failMsg);
            cands.removeIf(r -> !anyColumnEquals(r, m, 2, v));
        }
        Map<String, Object> row = null;
        for (Map<String, Object> r : cands) {
            if (passParam == null) { row = r; break; }
            String p = q.get(passParam);
            if (!p.isEmpty() && p.equals(str(r.get(passCol)))) { row = r; break; }
        }
        if (row == null) return reply(failCode, failMsg);
        if (blockIf != null && blockIf[1].equals(str(row.get(blockIf[0])))) return reply(blockIf[2], blockIf[3]);
        for (String b : bind) {
            String v = q.get(b);
            if (!v.isEmpty()) row.put(b, v);
        }
        for (Map.Entry<String, Object> e : set.entrySet()) row.put(e.getKey(), subst(e.getValue(), row, q));
        s.table(table).columns.addAll(row.keySet());
        return withRow(reply(okCode, okMsg), new LinkedHashMap<>(row));
    }

    /** Password: finds the user by the first match, checks the old password when asked, sets the new one. */
    private Reply password(BackendServer.Store s, BackendServer.Req q) {
        String[] m = matches.get(0);
        String v = q.get(m[0]);
        Map<String, Object> row = null;
        if (!v.isEmpty()) {
            for (Map<String, Object> r : s.table(table).rows) {
                if (anyColumnEquals(r, m, 2, v)) { row = r; break; }
            }
        }
        if (row == null) return reply(failCode, failMsg);
        String np = q.get(newPassParam);
        if (np.isEmpty()) return reply(wrongCode, "新密码不能为空");
        boolean needOld = !q.get(passParam).isEmpty()
                || (oldRequiredIf != null && oldRequiredIf[1].equals(q.get(oldRequiredIf[0])));
        if (needOld && !q.get(passParam).equals(str(row.get(passCol)))) return reply(wrongCode, wrongMsg);
        row.put(passCol, np);
        return reply(okCode, okMsg);
    }

    /** Upload: keeps each file part (bytes served back at its path); the reply names the URL(s). */
    private Reply upload(BackendServer.Store s, BackendServer.Req q) {
        if (q.files.isEmpty()) return reply(failCode, failMsg);
        BackendServer.Table t = s.table(table);
        List<String> urls = new ArrayList<>();
        for (BackendServer.FilePart f : q.files) {
            String id = t.nextId("id");
            String path = "/upload/" + id + extension(f.filename, f.contentType);
            String url = q.base + path;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", id);
            row.put("filename", url);
            row.put("path", path);
            row.put("name", f.filename);
            row.put("field", f.name);
            row.put("contentType", f.contentType);
            row.put("size", (long) f.bytes.length);
            row.put("userid", q.get("userid"));
            row.put("time", now());
            t.add(row);
            s.blobs.put(path, f);
            urls.add(url);
        }
        Reply rep = reply(okCode, okMsg);
        rep.json.put(rowKey, String.join(",", urls));
        return rep;
    }

    /** SMS gateway (m.5c.com.cn API shape): keeps each message, answers "success:<id>" or "error:<why>". */
    private Reply sms(BackendServer.Store s, BackendServer.Req q) {
        Reply rep = new Reply();
        String mobile = q.get("mobile").trim(), content = q.get("content");
        if (mobile.isEmpty()) { rep.text = "error:Missing recipient"; return rep; }
        if (content.isEmpty()) { rep.text = "error:Missing message content"; return rep; }
        BackendServer.Table t = s.table(table);
        String id = "";
        for (String m : mobile.split(",")) {
            if (m.trim().isEmpty()) continue;
            id = t.nextId("id");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", id);
            row.put("mobile", m.trim());
            row.put("content", content);
            row.put("username", q.get("username"));
            row.put("time", now());
            t.add(row);
        }
        rep.text = "success:" + id;
        return rep;
    }

    /** Payment state of an order row: never paid here, so the reply says unpaid (or not found). */
    private Reply payStatus(BackendServer.Store s, BackendServer.Req q) {
        String key = q.get(keyParam);
        Map<String, Object> row = key.isEmpty() ? null : s.table(table).find(keyColumn, key);
        if (row == null) return reply(failCode, failMsg);
        String status = str(row.get(codeFrom));
        boolean paid = "PAID".equalsIgnoreCase(status);
        Reply rep = reply(paid ? paidCode : unpaidCode, paid ? "订单已支付" : "订单未支付");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", key);
        result.put("object", "charge");
        result.put("orderNo", key);
        result.put("amount", toLong(row.get("integralCount")));
        String channel = q.get("channel");
        result.put("channel", channel.isEmpty() ? str(row.get("channel")) : channel);
        result.put("paid", paid);
        result.put("payStatus", status);
        rep.json.put(rowKey, result);
        return rep;
    }

    // ---- helpers ----

    private Reply reply(String code, String msg) {
        Reply r = new Reply();
        if (requestId) r.json.put("requestId", "standin-" + REQUEST_IDS.incrementAndGet());
        r.json.put(codeKey, code);
        r.json.put(msgKey, msg == null ? "" : msg);
        r.codeKey = codeKey;
        return r;
    }

    private Reply withRow(Reply rep, Map<String, Object> data) {
        if (rowKey != null) {
            put(rep.json, rowKey, data);
        } else {
            for (Map.Entry<String, Object> e : data.entrySet()) {
                if (!rep.json.containsKey(e.getKey())) rep.json.put(e.getKey(), e.getValue());
            }
        }
        return rep;
    }

    /** The request's data fields: META, ignored fields and `except` left out, renames applied. */
    private Map<String, String> data(BackendServer.Req q, String except) {
        Map<String, String> d = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : q.params.entrySet()) {
            String k = e.getKey();
            if (META.contains(k) || ignore.contains(k) || k.equals(except)) continue;
            d.put(rename.containsKey(k) ? rename.get(k) : k, e.getValue());
        }
        return d;
    }

    /** The data fields that are columns of the table and carry a value. */
    private Map<String, String> filters(BackendServer.Table t, BackendServer.Req q) {
        Map<String, String> f = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : data(q, null).entrySet()) {
            if (t.columns.contains(e.getKey()) && !e.getValue().isEmpty()) f.put(e.getKey(), e.getValue());
        }
        return f;
    }

    /** The first unique constraint that `row` breaks (ignoring `self`): {code, msg}, else null. */
    private String[] clash(BackendServer.Table t, Map<String, Object> row, Map<String, Object> self) {
        for (String[] u : uniques) {
            boolean complete = true;
            for (int i = 2; i < u.length; i++) if (str(row.get(u[i])).isEmpty()) complete = false;
            if (!complete) continue;
            for (Map<String, Object> other : t.rows) {
                if (other == self) continue;
                boolean same = true;
                for (int i = 2; i < u.length && same; i++) same = str(row.get(u[i])).equals(str(other.get(u[i])));
                if (same) return new String[]{u[0], u[1]};
            }
        }
        return null;
    }

    /** anyOf: one of the columns equals one of the request field's comma-separated values. */
    private boolean matchesAny(Map<String, Object> r, BackendServer.Req q) {
        if (anyOf == null) return true;
        for (String v : q.get(anyOf[0]).split(",")) {
            if (!v.trim().isEmpty() && anyColumnEquals(r, anyOf, 2, v.trim())) return true;
        }
        return false;
    }

    /** Puts a value under a key; "a.b" nests it in object a. */
    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> json, String key, Object value) {
        int dot = key.indexOf('.');
        if (dot < 0) { json.put(key, value); return; }
        Object inner = json.get(key.substring(0, dot));
        if (!(inner instanceof Map)) { inner = new LinkedHashMap<String, Object>(); json.put(key.substring(0, dot), inner); }
        put((Map<String, Object>) inner, key.substring(dot + 1), value);
    }

    private static boolean matchesAll(Map<String, Object> r, Map<String, String> f) {
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (!e.getValue().equals(str(r.get(e.getKey())))) return false;
        }
        return true;
    }

    private static boolean anyColumnEquals(Map<String, Object> r, String[] spec, int from, String v) {
        for (int i = from; i < spec.length; i++) if (v.equals(str(r.get(spec[i])))) return true;
        return false;
    }

    /** "${now}", "${ip}" or "${column}" (from the row, else the request); other values as they are. */
    private static Object subst(Object v, Map<String, Object> row, BackendServer.Req q) {
        if (!(v instanceof String)) return v;
        String s = (String) v;
        if (!s.startsWith("${") || !s.endsWith("}")) return s;
        String name = s.substring(2, s.length() - 1);
        if (name.equals("now")) return now();
        if (name.equals("ip")) return q.ip;
        return row.containsKey(name) ? row.get(name) : q.get(name);
    }

    static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double) {
            double d = (Double) o;
            if (d == Math.rint(d) && !Double.isInfinite(d)) return Long.toString((long) d);
        }
        return o.toString();
    }

    private static int toInt(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    private static long toLong(Object o) {
        try { return (long) Double.parseDouble(str(o)); } catch (NumberFormatException e) { return 0; }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String extension(String filename, String contentType) {
        if (filename != null) {
            int dot = filename.lastIndexOf('.');
            if (dot >= 0 && filename.length() - dot <= 6) return filename.substring(dot).toLowerCase();
        }
        if (contentType != null) {
            if (contentType.contains("png")) return ".png";
            if (contentType.contains("jpeg") || contentType.contains("jpg")) return ".jpg";
            if (contentType.contains("gif")) return ".gif";
        }
        return ".bin";
    }

    private static String[] concat(String a, String b, String[] rest) {
        String[] r = new String[rest.length + 2];
        r[0] = a;
        r[1] = b;
        System.arraycopy(rest, 0, r, 2, rest.length);
        return r;
    }

    /** A computed reply: a JSON object, or plain text (the SMS gateway). */
    static final class Reply {
        int status = 200;
        final Map<String, Object> json = new LinkedHashMap<>();
        String text;
        String codeKey = "errorCode";

        String code() {
            if (text != null) {
                int colon = text.indexOf(':');
                return colon < 0 ? text : text.substring(0, colon);
            }
            return str(json.get(codeKey));
        }
    }

    /**
     * A change to another table that follows a row (an order): in `table`, the row whose `by`
     * columns equal the subject row's gets `column` += sign x the product of the subject's `times`
     * columns; a missing row is made from those keys and the `init` columns. Applies only when the
     * subject matches every `when`; a delete applies it undone. `dropAtZero` removes a row whose
     * column comes back to 0.
     */
    static final class Effect {
        final String table, column;
        String[] by = {}, times = {};
        int sign = 1;
        final Map<String, String> when = new LinkedHashMap<>();
        final Map<String, String> init = new LinkedHashMap<>();   // column -> subject column
        boolean dropAtZero;

        Effect(String table, String column) { this.table = table; this.column = column; }
        Effect by(String... cols) { by = cols; return this; }
        Effect add(int sign, String... times) { this.sign = sign; this.times = times; return this; }
        Effect when(String col, String value) { when.put(col, value); return this; }
        Effect init(String col, String fromCol) { init.put(col, fromCol); return this; }
        Effect dropAtZero() { dropAtZero = true; return this; }

        void apply(BackendServer.Store s, Map<String, Object> subject, int direction) {
            for (Map.Entry<String, String> w : when.entrySet()) if (!w.getValue().equals(str(subject.get(w.getKey())))) return;
            BackendServer.Table t = s.table(table);
            Map<String, String> keys = new LinkedHashMap<>();
            for (String c : by) keys.put(c, str(subject.get(c)));
            Map<String, Object> row = null;
            for (Map<String, Object> r : t.rows) if (matchesAll(r, keys)) { row = r; break; }
            if (row == null) {
                row = new LinkedHashMap<>(keys);
                for (Map.Entry<String, String> e : init.entrySet()) {
                    String v = e.getValue();   // "=x" is the value x itself
                    row.put(e.getKey(), v.startsWith("=") ? v.substring(1) : subject.get(v));
                }
                t.add(row);
            }
            BigDecimal amount = BigDecimal.valueOf(sign * direction);
            for (String c : times) amount = amount.multiply(number(subject.get(c)));
            BigDecimal now = number(row.get(column)).add(amount);
            row.put(column, now.stripTrailingZeros().toPlainString());
            t.columns.add(column);
            if (dropAtZero && now.signum() == 0) t.rows.remove(row);
        }

        private static BigDecimal number(Object o) {
            try { return new BigDecimal(str(o).trim()); } catch (NumberFormatException e) { return BigDecimal.ZERO; }
        }
    }
}
