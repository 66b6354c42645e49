/*
 * Part of a STAND-IN for the app's own backend (url.WPConfig.kBASEURL), not the real one: see
 * BackendServer. An Action is one registered action (a `type` value or a path) = one generic
 * operation on one in-memory table, plus the few parameters that shape the request and the reply
 * (which request field is the key, which key the reply puts the list under, the codes and
 * messages, ...). Every reply is computed from the tables and the request; nothing is canned.
 */
package standin.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

final class Action {

    enum Op { LIST, GET, ADD, UPDATE, DELETE, CHECK, LOGIN, PASSWORD, UPLOAD, SMS, PAY_STATUS, IMAGE }

    /** Request fields that steer a call (action name, paging) and never become data or filters. */
    static final Set<String> META = new HashSet<>(Arrays.asList("type", "page", "rows", "row"));
    /** Page size fields the app sends ("rows" on getInfo, "row" on the live paths); else 10. */
    static final String[] PAGE_SIZE_FIELDS = {"rows", "row"};
    static final int DEFAULT_PAGE_SIZE = 10;

    private static final AtomicLong REQUEST_IDS = new AtomicLong();

    final Op op;
    final String table;

    // ---- parameters (all optional; set through the fluent methods below) ----
    String listKey = "rows", totalKey = "total";   // list: reply keys of the page and the count ("a.b" nests in a)
    int pageSize = DEFAULT_PAGE_SIZE;              // list: page size when the request names none
    String keyParam, keyColumn;                    // get/update/pay: request field -> column
    String idColumn = "id";                        // add: column that receives the new id
    final Map<String, String> rename = new LinkedHashMap<>();   // request field -> column
    final Set<String> ignore = new HashSet<>();    // request fields that are neither data nor filter
    final Map<String, Object> set = new LinkedHashMap<>();      // forced values (${now}, ${ip}, ${col})
    final Map<String, Object> defaults = new LinkedHashMap<>(); // add: values used when absent
    String rowKey;                                 // reply key of the row ("a.b" nests in a); null = merge into reply
    List<String> fields;                           // get: columns (col or col>as) to reply (null = all)
    Map<String, Object> orElse;                    // get: reply data when no row matches
    final List<String[]> uniques = new ArrayList<>();   // {code, msg, col...}
    final List<String[]> required = new ArrayList<>();  // {code, msg, field...}
    String okCode = "0", okMsg = "";
    String failCode = "1", failMsg = "记录不存在";
    String foundCode, foundMsg, missingCode, missingMsg;  // check
    String codeFrom;                               // get: errorCode read from this column
    final Map<String, String> codeMsgs = new LinkedHashMap<>();
    String msgKey = "errorMsg", codeKey = "errorCode";   // reply keys of the message and the code
    boolean requestId;
    String sortDesc;
    String joinTable, joinLocal, joinForeign;      // list: replace each row by the joined row; add: copy its columns in
    String[] debit;                                // add: {table, col, foreignCol, balanceCol, amountCol, code, msg}
    final List<String[]> matches = new ArrayList<>();   // login/password: {field, col...}
    String passParam, passCol;                     // login: password; password op: old password
    String newPassParam;
    String[] oldRequiredIf;                        // {field, value}
    String wrongCode = "2", wrongMsg = "原密码错误";
    String[] blockIf;                              // {col, value, code, msg}
    final List<String> bind = new ArrayList<>();   // login: request fields stored on the user
    String paidCode = "SUCCESS", unpaidCode = "UNPAID";
    final Map<String, String> where = new LinkedHashMap<>();   // fixed filters (column -> value, may be ${today}...)
    final List<String[]> flags = new ArrayList<>();   // get/list: {col, yes, no, table, "col=${rowCol}|@field"...}
    Action then;                                   // run next with the same request when this one succeeds
    String orField; Action orAction;               // a request naming orField runs orAction instead
    final Set<String> numeric = new HashSet<>();   // request fields sent as numbers ("01" = "1")
    final List<String[]> copies = new ArrayList<>();    // add/list: {table, local, foreign, null, col or col>as...}
    String[] nest;                                 // list: {key, countKey, table, col} child rows per row
    final Set<String> inc = new HashSet<>();       // update: columns that grow by the value sent
    String[] attach;                               // get/list: {key, table, localCol, foreignCol} related rows (see attached)
    boolean html;                                  // get: the row as an HTML page (a web page of the backend)
    boolean latest;                                // get/update: the last matching row, not the first
    String wrapKey;                                // list: page and count inside this object
    boolean wrapCode;                              // list: the code and message repeated inside the wrap object
    boolean emptyFails;                            // list: no row at all replies fail code/msg
    boolean toggle;                                // add: a unique clash removes the clashing row instead
    String[] copyValues;                           // add: {col, null, value...}: one row per value, replied as a list
    String[] anyOf;                                // list: {field, null, col...}: a col equals one of the field's comma-separated values
    final Map<String, String[]> choose = new LinkedHashMap<>();  // get: reply key -> {field, null, value, col, value, col...}
    final List<Effect> effects = new ArrayList<>(); // add: applied to each stored row; delete: undone for each removed row
    String[] order;                                // list: {field, null, value, col...}: highest col first, col chosen by the field's value
    boolean only;                                  // list: of order's columns only the chosen one keeps its value
    final Set<String> orBlank = new HashSet<>();   // list: a filter on these columns also lets rows with an empty value through
    final Set<String> strict = new HashSet<>();    // list: a filter on these fields applies even when the value sent is empty
    String[] between;                              // list: {col, fromField, toField}: col within the range (compared on the bound's length)
    final Map<String, Action> when = new LinkedHashMap<>();  // "field=value" -> the action a request with that value runs instead
    final Map<String, String> extras = new LinkedHashMap<>(); // get: reply key -> template from the row (${col})
    String[] least;                                // list: {key, col}: the reply key gets the smallest col among the rows found
    final List<String[]> records = new ArrayList<>();   // add: {table, null, "col=template"...}: one row more in table per stored row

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
    Action codeKey(String k) { codeKey = k; return this; }
    Action requestId() { requestId = true; return this; }
    Action sortDesc(String col) { sortDesc = col; return this; }
    Action join(String table, String localCol, String foreignCol) { joinTable = table; joinLocal = localCol; joinForeign = foreignCol; return this; }
    Action match(String field, String... cols) { matches.add(concat(field, null, cols)); return this; }
    Action password(String field, String col) { passParam = field; passCol = col; return this; }
    Action newPassword(String field) { newPassParam = field; return this; }
    Action oldRequiredIf(String field, String value) { oldRequiredIf = new String[]{field, value}; return this; }
    Action wrong(String code, String msg) { wrongCode = code; wrongMsg = msg; return this; }
    Action blockIf(String col, String value, String code, String msg) { blockIf = new String[]{col, value, code, msg}; return this; }
    Action debit(String table, String col, String foreignCol, String balanceCol, String amountCol, String code, String msg) {
        debit = new String[]{table, col, foreignCol, balanceCol, amountCol, code, msg};
        return this;
    }
    Action bind(String... f) { bind.addAll(Arrays.asList(f)); return this; }
    Action paid(String code) { paidCode = code; return this; }
    Action unpaid(String code) { unpaidCode = code; return this; }
    Action where(String col, String value) { where.put(col, value); return this; }
    /** Reply column col = yes when `table` has a row matching every "col=value" pair (${col} from the row, @field from the request), else no. */
    Action flag(String col, String yes, String no, String table, String... pairs) { flags.add(concat(col, yes, concat(no, table, pairs))); return this; }
    Action then(Action next) { then = next; return this; }
    Action or(String field, Action other) { orField = field; orAction = other; return this; }
    Action numeric(String... f) { numeric.addAll(Arrays.asList(f)); return this; }
    /** Columns (col or col>as) of the (last) `table` row whose foreign column equals this row's local one. */
    Action copy(String table, String local, String foreign, String... cols) { copies.add(concat(table, local, concat(foreign, null, cols))); return this; }
    Action nest(String key, String countKey, String table, String col) { nest = new String[]{key, countKey, table, col}; return this; }
    Action inc(String... cols) { inc.addAll(Arrays.asList(cols)); return this; }
    Action attach(String key, String table, String localCol, String foreignCol) { attach = new String[]{key, table, localCol, foreignCol}; return this; }
    Action html() { html = true; return this; }
    Action latest() { latest = true; return this; }
    Action wrap(String key) { wrapKey = key; return this; }
    Action wrapCode() { wrapCode = true; return this; }
    Action emptyFails() { emptyFails = true; return this; }
    Action toggle() { toggle = true; return this; }
    Action copyValues(String col, String... values) { copyValues = concat(col, null, values); return this; }
    Action rows(int n) { pageSize = n; return this; }
    Action anyOf(String field, String... cols) { anyOf = concat(field, null, cols); return this; }
    /** Reply key = the column paired with the request field's value. */
    Action choose(String replyKey, String field, String... valueCols) { choose.put(replyKey, concat(field, null, valueCols)); return this; }
    Action effect(Effect e) { effects.add(e); return this; }
    /** Highest first by the column paired with the request field's value (numbers as numbers); nested rows too. */
    Action order(String field, String... valueCols) { order = concat(field, null, valueCols); return this; }
    Action only() { only = true; return this; }
    Action orBlank(String... cols) { orBlank.addAll(Arrays.asList(cols)); return this; }
    Action strict(String... f) { strict.addAll(Arrays.asList(f)); return this; }
    Action between(String col, String fromField, String toField) { between = new String[]{col, fromField, toField}; return this; }
    Action when(String field, String value, Action other) { when.put(field + "=" + value, other); return this; }
    Action extra(String key, String template) { extras.put(key, template); return this; }
    Action least(String key, String col) { least = new String[]{key, col}; return this; }
    Action record(String table, String... pairs) { records.add(concat(table, null, pairs)); return this; }
    /** A plain solid PNG (a placeholder image), whatever the path below the registered prefix. */
    static Action image() { return new Action(Op.IMAGE, null); }
    static Effect on(String table, String column) { return new Effect(table, column); }

    // ---- running ----

    Reply run(BackendServer.Store s, BackendServer.Req q) {
        if (orField != null && !str(q.get(orField)).isEmpty()) return orAction.run(s, q);
        for (Map.Entry<String, Action> w : when.entrySet()) {
            String[] fv = w.getKey().split("=", 2);
            if (fv[1].equals(q.get(fv[0]))) return w.getValue().run(s, q);
        }
        Reply r = runOp(s, q);
        if (then == null || !r.code().equals(okCode)) return r;
        Reply n = then.run(s, q);
        return n.code().equals(then.okCode) ? r : n;
    }

    private Reply runOp(BackendServer.Store s, BackendServer.Req q) {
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
            case IMAGE: return image(q);
            default: throw new IllegalStateException(op.name());
        }
    }

    /** List: rows whose columns equal the request's (non-empty) fields, paged by page/rows. */
    private Reply list(BackendServer.Store s, BackendServer.Req q) {
        BackendServer.Table t = s.table(table);
        Map<String, String> f = filters(t, q);
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> r : t.rows) {
            if (matchesAll(r, f, orBlank) && matchesAny(r, q) && within(r, q)) hits.add(r);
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
        if (emptyFails && hits.isEmpty()) return reply(failCode, failMsg);
        if (sortDesc != null) {
            Collections.reverse(hits);   // among equal values, the last added first
            hits.sort((a, b) -> str(b.get(sortDesc)).compareTo(str(a.get(sortDesc))));
        }
        ordered(hits, q);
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
            copy(s, m, m);
            flag(s, q, m);
            if (nest != null) {
                String[] lf = nest[3].split("=");   // "col", or "local=foreign"
                List<Map<String, Object>> kids = new ArrayList<>();
                for (Map<String, Object> k : s.table(nest[2]).rows) {
                    if (str(k.get(lf[lf.length - 1])).equals(str(m.get(lf[0])))) kids.add(new LinkedHashMap<>(k));
                }
                ordered(kids, q);
                m.put(nest[0], kids);
                if (nest[1] != null) m.put(nest[1], String.valueOf(kids.size()));
            }
            out.add(m);
        }
        Reply rep = reply(okCode, okMsg);
        Map<String, Object> into = rep.json;
        if (wrapKey != null) rep.json.put(wrapKey, into = new LinkedHashMap<>());
        if (wrapCode) { into.put(codeKey, okCode); into.put(msgKey, okMsg); }
        put(into, listKey, out);
        into.put(totalKey, hits.size());
        if (least != null) {
            String min = null;
            for (Map<String, Object> r : hits) if (min == null || str(r.get(least[1])).compareTo(min) < 0) min = str(r.get(least[1]));
            put(rep.json, least[0], min == null ? "" : min);
        }
        if (attach != null) {
            List<Object> a = attached(s, q.get(attach[2]));
            rep.json.put(attach[0], a.isEmpty() ? null : a.get(0));
        }
        return rep;
    }

    /** Get: the row whose keyColumn equals the request's keyParam (no key: the first whose columns equal the request's fields). */
    private Reply get(BackendServer.Store s, BackendServer.Req q) {
        Map<String, Object> row = find(s.table(table), q);
        if (row == null) {
            if (html) return page(404, failMsg);
            if (orElse == null) return reply(failCode, failMsg);
            return withRow(reply(okCode, okMsg), new LinkedHashMap<>(orElse));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (fields == null) data.putAll(row);
        else for (String c : fields) {
            String[] as = c.split(">");
            data.put(as[as.length - 1], row.get(as[0]));
        }
        for (Map.Entry<String, String[]> e : choose.entrySet()) {
            String[] c = e.getValue();
            for (int i = 2; i + 1 < c.length; i += 2) if (c[i].equals(q.get(c[0]))) data.put(e.getKey(), row.get(c[i + 1]));
        }
        flag(s, q, data);
        if (attach != null) data.put(attach[0], attached(s, str(row.get(attach[2]))));
        if (html) return page(200, data);
        Reply rep;
        if (codeFrom != null) {
            String code = str(row.get(codeFrom));
            String msg = codeMsgs.containsKey(code) ? codeMsgs.get(code) : (code.equals(okCode) ? okMsg : "");
            rep = reply(code, msg);
        } else {
            rep = reply(okCode, okMsg);
        }
        for (Map.Entry<String, String> e : extras.entrySet()) put(rep.json, e.getKey(), subst(e.getValue(), row, q));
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
        if (joinTable != null) {
            Map<String, Object> other = s.table(joinTable).find(joinForeign, str(row.get(joinLocal)));
            if (other == null) return reply(failCode, failMsg);
            for (Map.Entry<String, Object> e : other.entrySet()) {
                if (!e.getKey().equals(idColumn) && !row.containsKey(e.getKey())) row.put(e.getKey(), e.getValue());
            }
        }
        copy(s, row, row);
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            if (str(row.get(e.getKey())).isEmpty()) row.put(e.getKey(), subst(e.getValue(), row, q));
        }
        for (Map.Entry<String, Object> e : set.entrySet()) row.put(e.getKey(), subst(e.getValue(), row, q));
        String[] clash = clash(t, row, null);
        if (clash != null && toggle) {
            Map<String, Object> gone = clashing(t, row);
            t.rows.remove(gone);
            for (Effect e : effects) e.apply(s, gone, -1);
            return reply(okCode, okMsg);
        }
        if (clash != null) return reply(clash[0], clash[1]);
        if (debit != null) {
            Map<String, Object> acct = s.table(debit[0]).find(debit[2], str(row.get(debit[1])));
            double amount = toDouble(row.get(debit[4]));
            if (acct == null || amount < 0 || amount > toDouble(acct.get(debit[3]))) return reply(debit[5], debit[6]);
            acct.put(debit[3], number(toDouble(acct.get(debit[3])) - amount));
        }
        List<Object> added = new ArrayList<>();
        String id = null;
        for (int c = 2; c < (copyValues == null ? 3 : copyValues.length); c++) {
            if (copyValues != null) row.put(copyValues[0], copyValues[c]);
            id = t.nextId(idColumn);
            Map<String, Object> stored = new LinkedHashMap<>();
            stored.put(idColumn, id);
            stored.putAll(row);
            t.add(stored);
            for (Effect e : effects) e.apply(s, stored, 1);
            for (String[] rec : records) {
                Map<String, Object> other = new LinkedHashMap<>();
                other.put("id", s.table(rec[0]).nextId("id"));
                for (int i = 2; i < rec.length; i++) {
                    String[] kv = rec[i].split("=", 2);
                    other.put(kv[0], subst(kv[1], stored, q));
                }
                s.table(rec[0]).add(other);
            }
            added.add(new LinkedHashMap<>(stored));
        }
        Reply rep = reply(okCode, okMsg);
        rep.json.put(idColumn, id);
        if (rowKey != null) rep.json.put(rowKey, copyValues == null ? added.get(0) : added);
        return rep;
    }

    /** Update: the row found by keyParam gets the other request fields. */
    private Reply update(BackendServer.Store s, BackendServer.Req q) {
        BackendServer.Table t = s.table(table);
        Map<String, Object> row = find(t, q);
        if (row == null) return reply(failCode, failMsg);
        Map<String, Object> vals = new LinkedHashMap<>(data(q, keyParam));
        vals.remove(keyColumn);
        for (String c : inc) if (vals.containsKey(c)) vals.put(c, String.valueOf(toLong(row.get(c)) + toLong(vals.get(c))));
        Map<String, Object> after = new LinkedHashMap<>(row);
        after.putAll(vals);
        copy(s, after, vals);
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            if (str(vals.containsKey(e.getKey()) ? vals.get(e.getKey()) : row.get(e.getKey())).isEmpty()) vals.put(e.getKey(), subst(e.getValue(), after, q));
        }
        for (Map.Entry<String, Object> e : set.entrySet()) vals.put(e.getKey(), subst(e.getValue(), after, q));
        after.putAll(vals);
        String[] clash = clash(t, after, row);
        if (clash != null) return reply(clash[0], clash[1]);
        row.putAll(vals);
        t.columns.addAll(vals.keySet());
        Reply rep = reply(okCode, okMsg);
        if (rowKey != null) rep.json.put(rowKey, new LinkedHashMap<>(row));
        return rep;
    }

    /** Delete: removes the rows matching every request field that is a column. */
    private Reply delete(BackendServer.Store s, BackendServer.Req q) {
        BackendServer.Table t = s.table(table);
        Map<String, String> f = filters(t, q);
        if (f.isEmpty()) return reply(failCode, failMsg);
        int n = 0;
        for (Iterator<Map<String, Object>> it = t.rows.iterator(); it.hasNext(); ) {
            Map<String, Object> r = it.next();
            if (!matchesAll(r, f)) continue;
            it.remove();
            n++;
            for (Effect e : effects) e.apply(s, r, -1);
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

    /** A plain solid grey PNG, 64 x 64. */
    private static Reply image(BackendServer.Req q) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, 0xCCCCCC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Reply rep = new Reply();
        rep.contentType = "image/png";
        rep.bytes = out.toByteArray();
        return rep;
    }

    // ---- helpers ----

    /** A small HTML page: each field in a div of its name's class, lists as ul of li. */
    private static Reply page(int status, Object body) {
        Reply rep = new Reply();
        rep.status = status;
        rep.contentType = "text/html; charset=UTF-8";
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        htmlOf(body, b);
        rep.text = b.append("</body></html>").toString();
        return rep;
    }

    private static void htmlOf(Object v, StringBuilder b) {
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                b.append("<div class=\"").append(escape(str(e.getKey()))).append("\">");
                htmlOf(e.getValue(), b);
                b.append("</div>");
            }
        } else if (v instanceof List) {
            b.append("<ul>");
            for (Object o : (List<?>) v) {
                b.append("<li>");
                htmlOf(o, b);
                b.append("</li>");
            }
            b.append("</ul>");
        } else {
            b.append(escape(str(v)));
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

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
            String v = numeric.contains(k) && e.getValue().matches("\\d+") ? String.valueOf(Long.parseLong(e.getValue())) : e.getValue();
            d.put(rename.containsKey(k) ? rename.get(k) : k, v);
        }
        return d;
    }

    private void flag(BackendServer.Store s, BackendServer.Req q, Map<String, Object> m) {
        for (String[] g : flags) {
            Map<String, String> f = new LinkedHashMap<>();
            for (int i = 4; i < g.length; i++) {
                String[] kv = g[i].split("=", 2);
                f.put(kv[0], kv[1].startsWith("@") ? q.get(kv[1].substring(1)) : str(subst(kv[1], m, q)));
            }
            boolean hit = false;
            for (Map<String, Object> r : s.table(g[3]).rows) if (matchesAll(r, f)) { hit = true; break; }
            m.put(g[0], hit ? g[1] : g[2]);
        }
    }

    /** copy: into `into`, the columns of the last row of each copy's table whose foreign column equals the row's local one. */
    private void copy(BackendServer.Store s, Map<String, Object> row, Map<String, Object> into) {
        for (String[] c : copies) {
            Map<String, Object> other = null;
            for (Map<String, Object> r : s.table(c[0]).rows) if (str(row.get(c[1])).equals(str(r.get(c[2])))) other = r;
            for (int i = 4; other != null && i < c.length; i++) {
                String[] as = c[i].split(">");
                row.put(as[as.length - 1], other.get(as[0]));
                into.put(as[as.length - 1], other.get(as[0]));
            }
        }
    }

    /** The data fields that are columns of the table and carry a value, then the fixed filters. */
    private Map<String, String> filters(BackendServer.Table t, BackendServer.Req q) {
        Map<String, String> f = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : data(q, null).entrySet()) {
            if (t.columns.contains(e.getKey()) && (!e.getValue().isEmpty() || strict.contains(e.getKey()))) f.put(e.getKey(), e.getValue());
        }
        f.putAll(fixed(q));
        return f;
    }

    /** The fixed filters, ${today}... substituted. */
    private Map<String, String> fixed(BackendServer.Req q) {
        Map<String, String> f = new LinkedHashMap<>();
        for (Map.Entry<String, String> w : where.entrySet()) f.put(w.getKey(), str(subst(w.getValue(), new LinkedHashMap<>(), q)));
        return f;
    }

    /** get/update: the row whose keyColumn equals the request's keyParam (no key: whose columns equal the request's fields) with every fixed filter; the last one if `latest`. */
    private Map<String, Object> find(BackendServer.Table t, BackendServer.Req q) {
        Map<String, String> f = keyParam == null ? filters(t, q) : fixed(q);
        if (keyParam != null) {
            if (q.get(keyParam).isEmpty()) return null;
            f.put(keyColumn, q.get(keyParam));
        }
        Map<String, Object> hit = null;
        for (Map<String, Object> r : t.rows) {
            if (!matchesAll(r, f)) continue;
            hit = r;
            if (!latest) break;
        }
        return hit;
    }

    /** attach: the rows of its table whose foreignCol equals value (get: the row's localCol, a list; list: the request's, the first row). */
    private List<Object> attached(BackendServer.Store s, String value) {
        List<Object> related = new ArrayList<>();
        for (Map<String, Object> r : s.table(attach[1]).rows) if (value.equals(str(r.get(attach[3])))) related.add(new LinkedHashMap<>(r));
        return related;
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

    /** The stored row that the first unique constraint finds equal to `row`. */
    private Map<String, Object> clashing(BackendServer.Table t, Map<String, Object> row) {
        String[] u = uniques.get(0);
        for (Map<String, Object> other : t.rows) {
            boolean same = true;
            for (int i = 2; i < u.length && same; i++) same = str(row.get(u[i])).equals(str(other.get(u[i])));
            if (same) return other;
        }
        return null;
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

    private static boolean matchesAll(Map<String, Object> r, Map<String, String> f) {
        return matchesAll(r, f, Collections.emptySet());
    }

    /** Every filter equals the row's column; a column in `blank` may also be empty. */
    private static boolean matchesAll(Map<String, Object> r, Map<String, String> f, Set<String> blank) {
        for (Map.Entry<String, String> e : f.entrySet()) {
            String v = str(r.get(e.getKey()));
            if (!e.getValue().equals(v) && !(blank.contains(e.getKey()) && v.isEmpty())) return false;
        }
        return true;
    }

    /** between: the column, cut to each bound's length, is within the bounds sent (an empty bound is open). */
    private boolean within(Map<String, Object> r, BackendServer.Req q) {
        if (between == null) return true;
        String v = str(r.get(between[0])), from = q.get(between[1]), to = q.get(between[2]);
        if (!from.isEmpty() && v.substring(0, Math.min(v.length(), from.length())).compareTo(from) < 0) return false;
        return to.isEmpty() || v.substring(0, Math.min(v.length(), to.length())).compareTo(to) <= 0;
    }

    /** order: highest first by the column the request's field picks; with `only`, the other columns are emptied. */
    private void ordered(List<Map<String, Object>> rows, BackendServer.Req q) {
        if (order == null) return;
        String col = null;
        for (int i = 2; i + 1 < order.length; i += 2) if (order[i].equals(q.get(order[0]))) col = order[i + 1];
        if (col == null) return;
        final String c = col;
        rows.sort((a, b) -> Double.compare(toDouble(str(b.get(c)).replace("%", "")), toDouble(str(a.get(c)).replace("%", ""))));
        for (int i = 3; only && i < order.length; i += 2) {
            if (order[i].equals(c)) continue;
            for (int j = 0; j < rows.size(); j++) {
                Map<String, Object> m = new LinkedHashMap<>(rows.get(j));
                m.put(order[i], "");
                rows.set(j, m);
            }
        }
    }

    private static boolean anyColumnEquals(Map<String, Object> r, String[] spec, int from, String v) {
        for (int i = from; i < spec.length; i++) if (v.equals(str(r.get(spec[i])))) return true;
        return false;
    }

    /** "${now}", "${today}", "${time}", "${ip}", "${base}" (this server), "${column}" (from the row, else the request) or "${col*col}" (their product), also within text ("${base}/k/${code}.png"); others as they are. */
    private static Object subst(Object v, Map<String, Object> row, BackendServer.Req q) {
        if (!(v instanceof String)) return v;
        String s = (String) v;
        int at = s.indexOf("${");
        if (at < 0) return s;
        if (at > 0 || s.indexOf("${", 2) > 0 || !s.endsWith("}")) {   // text around or between: each ${...} as text
            StringBuilder b = new StringBuilder();
            int from = 0;
            for (int i; (i = s.indexOf("${", from)) >= 0; from = s.indexOf('}', i) + 1) {
                b.append(s, from, i).append(str(subst(s.substring(i, s.indexOf('}', i) + 1), row, q)));
            }
            return b.append(s.substring(from)).toString();
        }
        String name = s.substring(2, s.length() - 1);
        if (name.equals("base")) return q.base;
        if (name.equals("now")) return now();
        if (name.equals("today")) return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (name.equals("time")) return new SimpleDateFormat("HH:mm:ss").format(new Date());
        if (name.equals("ip")) return q.ip;
        if (name.contains("*")) {
            double product = 1;
            for (String part : name.split("\\*")) product *= toDouble(row.containsKey(part) ? row.get(part) : q.get(part));
            return number(product);
        }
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

    private static double toDouble(Object o) {
        try { return Double.parseDouble(str(o).trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** A whole number as a Long (as the seed data holds it), else the double. */
    private static Object number(double d) {
        return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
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

    /** A computed reply: a JSON object, or text (the SMS gateway's answer, a web page). */
    static final class Reply {
        int status = 200;
        final Map<String, Object> json = new LinkedHashMap<>();
        String text;
        byte[] bytes;                                        // a binary body (an image)
        String contentType = "text/plain; charset=UTF-8";   // of text
        String codeKey = "errorCode";

        String code() {
            if (contentType.startsWith("text/html") || bytes != null) return Integer.toString(status);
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
        final Map<String, String> init = new LinkedHashMap<>();   // column -> subject column ("=x": the value x)
        boolean dropAtZero;

        Effect(String table, String column) { this.table = table; this.column = column; }
        /** The columns that find the row, each "col" (same name in both) or "col=subjectCol". */
        Effect by(String... cols) { by = cols; return this; }
        Effect add(int sign, String... times) { this.sign = sign; this.times = times; return this; }
        Effect when(String col, String value) { when.put(col, value); return this; }
        Effect init(String col, String fromCol) { init.put(col, fromCol); return this; }
        Effect dropAtZero() { dropAtZero = true; return this; }

        void apply(BackendServer.Store s, Map<String, Object> subject, int direction) {
            for (Map.Entry<String, String> w : when.entrySet()) if (!w.getValue().equals(str(subject.get(w.getKey())))) return;
            BackendServer.Table t = s.table(table);
            Map<String, String> keys = new LinkedHashMap<>();
            for (String c : by) keys.put(c.split("=")[0], str(subject.get(c.substring(c.indexOf('=') + 1))));
            Map<String, Object> row = null;
            for (Map<String, Object> r : t.rows) if (matchesAll(r, keys)) { row = r; break; }
            if (row == null) {
                row = new LinkedHashMap<>(keys);
                for (Map.Entry<String, String> e : init.entrySet()) {
                    String v = e.getValue();
                    row.put(e.getKey(), v.startsWith("=") ? v.substring(1) : subject.get(v));
                }
                t.add(row);
            }
            BigDecimal amount = BigDecimal.valueOf(sign * direction);
            for (String c : times) amount = amount.multiply(decimal(subject.get(c)));
            BigDecimal now = decimal(row.get(column)).add(amount);
            row.put(column, now.stripTrailingZeros().toPlainString());
            t.columns.add(column);
            if (dropAtZero && now.signum() == 0) t.rows.remove(row);
        }

        private static BigDecimal decimal(Object o) {
            try { return new BigDecimal(str(o).trim()); } catch (NumberFormatException e) { return BigDecimal.ZERO; }
        }
    }
}
