/*
 * Part of the backend stand-in (see Backend): the in-memory store, loaded from the JSON seed
 * files in stubs/server/seed (each file: {"table": [rows...], ...}; rows of the same table from
 * several files are joined; "${root}" in a seed stands for the stand-in's own address).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Store {

    /** Folder of the seed files; the build runs from the project's root. */
    static final File SEED = new File(System.getProperty("lelife.seed", "stubs/server/seed"));

    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    /** token -> userId */
    private final Map<String, Long> tokens = new HashMap<>();
    /** mobile -> the last SMS code made for it */
    private final Map<String, String> smsCodes = new HashMap<>();
    private long nextId;

    synchronized void load() {
        tables.clear();
        tokens.clear();
        smsCodes.clear();
        nextId = 100000;
        File[] files = SEED.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no seed folder at " + SEED.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File file : files) {
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                JSONObject seed = JSON.parseObject(text.replace("${root}", Backend.ROOT));
                for (String table : seed.keySet()) {
                    JSONArray rows = seed.getJSONArray(table);
                    for (int i = 0; i < rows.size(); i++) {
                        table(table).add(rows.getJSONObject(i));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(file.getPath(), e);
            }
        }
    }

    /** The rows of a table (created empty on first use); changes are kept. */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Rows of a table that pass the filter, in table order. */
    public synchronized List<JSONObject> where(String table, Predicate<JSONObject> filter) {
        return table(table).stream().filter(filter).collect(Collectors.toList());
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public synchronized JSONObject find(String table, String field, Object value) {
        for (JSONObject row : table(table)) {
            if (same(row.get(field), value)) {
                return row;
            }
        }
        return null;
    }

    /** Like find, but a missing row is answered with the given error message. */
    public JSONObject get(String table, String field, Object value, String missing) {
        JSONObject row = find(table, field, value);
        if (row == null) {
            throw new Backend.ApiError(500, missing);
        }
        return row;
    }

    /** Adds a row, giving it a new id under idField when it has none. */
    public synchronized JSONObject insert(String table, String idField, JSONObject row) {
        if (idField != null && row.get(idField) == null) {
            row.put(idField, newId());
        }
        table(table).add(row);
        return row;
    }

    public synchronized boolean remove(String table, String field, Object value) {
        return table(table).removeIf(row -> same(row.get(field), value));
    }

    public synchronized long newId() {
        return ++nextId;
    }

    /** The time as the app shows it. */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    public static boolean same(Object a, Object b) {
        return a != null && b != null && Objects.equals(String.valueOf(a), String.valueOf(b));
    }

    public synchronized String newToken(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    synchronized JSONObject userOfToken(String token) {
        Long userId = tokens.get(token);
        return userId == null ? null : find("user", "userId", userId);
    }

    /** Makes, keeps and returns a new SMS code for the mobile. */
    public synchronized String newSmsCode(String mobile) {
        String code = String.format("%06d", (long) (Math.random() * 1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** The SMS code last made for the mobile (what the phone would have received), or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Checks and uses up the SMS code of the mobile. */
    public synchronized void checkSmsCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            throw new Backend.ApiError(500, "验证码错误");
        }
        smsCodes.remove(mobile);
    }
}
