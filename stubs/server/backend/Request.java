/*
 * Part of the backend stand-in (see Backend): one request as the endpoints read it.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public final class Request {

    private final Store store;
    private final Map<String, String> vars;
    private final Map<String, String> query;
    private final String authorization;
    private final byte[] rawBody;
    private final JSONObject body;

    Request(Store store, HttpExchange exchange, Map<String, String> vars, byte[] rawBody) {
        this.store = store;
        this.vars = vars;
        this.query = Backend.parseForm(exchange.getRequestURI().getRawQuery());
        this.authorization = exchange.getRequestHeaders().getFirst("Authorization");
        this.rawBody = rawBody;
        String text = new String(rawBody, StandardCharsets.UTF_8).trim();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JSONObject parsed = new JSONObject();
        if (text.startsWith("{")) {
            parsed = JSON.parseObject(text);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parsed.putAll(Backend.parseForm(text));
        }
        this.body = parsed;
    }

    /** A {name} segment of the route. */
    public String path(String name) {
        return vars.get(name);
    }

    public long pathLong(String name) {
        return Long.parseLong(vars.get(name).trim());
    }

    /** A query parameter, or null. */
    public String query(String name) {
        return query.get(name);
    }

    public int queryInt(String name, int fallback) {
        String v = query.get(name);
        return v == null || v.isEmpty() ? fallback : Integer.parseInt(v.trim());
    }

    /** The JSON (or form) body; empty when none was sent. */
    public JSONObject body() {
        return body;
    }

    public byte[] rawBody() {
        return rawBody;
    }

    /** The token named by the Authorization header, or null. */
    public String token() {
        if (authorization == null) {
            return null;
        }
        String t = authorization.startsWith("Bearer ") ? authorization.substring(7) : authorization;
        t = t.trim();
        return t.isEmpty() ? null : t;
    }

    /** The logged-in user, or null. */
    public JSONObject userOrNull() {
        String token = token();
        return token == null ? null : store.userOfToken(token);
    }

    /** The logged-in user; a missing or stale token is answered with code 401. */
    public JSONObject user() {
        JSONObject user = userOrNull();
        if (user == null) {
            throw new Backend.ApiError(401, "登录已失效，请重新登录");
        }
        return user;
    }

    public long userId() {
        return user().getLongValue("userId");
    }

    /** One page of rows by pageNo/pageSize (also pageIndex), counted from 1. */
    public List<JSONObject> page(List<JSONObject> rows) {
        int no = queryInt("pageNo", queryInt("pageIndex", body.getIntValue("pageNo") > 0 ? body.getIntValue("pageNo") : 1));
        int size = queryInt("pageSize", body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : 10);
        int from = Math.max(0, (no - 1) * size);
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }
}
