// Stands in for the company's server for the app's tests and runs:
// its data, held in memory, seeded from standin/seed.json at each start.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Tables by name (users, companies, configs, menus, messages, …), each an array of rows whose
 * keys are the field names the app reads. Tests read and change the rows through table/row; the
 * server changes them only while it holds this object's lock.
 */
public final class StandInData {
    private final JSONObject tables;
    /** The last verification code handed out, by phone number. */
    private final Map<String, String> codes = new HashMap<>();
    /** The user ID each sign-in token was handed to. */
    private final Map<String, String> tokens = new HashMap<>();

    private StandInData(JSONObject tables) {
        this.tables = tables;
    }

    /** Back to the seed's rows, as at start. */
    synchronized void reset() throws IOException {
        StandInData fresh = seed();
        tables.clear();
        tables.putAll(fresh.tables);
        codes.clear();
        tokens.clear();
    }

    static StandInData seed() throws IOException {
        try (InputStream in = StandInData.class.getResourceAsStream("/standin/seed.json")) {
            if (in == null) {
                throw new IOException("standin/seed.json is not on the class path");
            }
            return new StandInData(JSON.parseObject(new String(in.readAllBytes(), UTF_8), Feature.OrderedField));
        }
    }

    /** The live rows of a table; an unknown table starts empty. */
    public JSONArray table(String name) {
        JSONArray rows = tables.getJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The rows of the table whose field equals the value. */
    public List<JSONObject> rows(String table, String field, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (value != null && value.equals(row.getString(field))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row of the table whose field equals the value, or null. */
    public JSONObject row(String table, String field, String value) {
        List<JSONObject> found = rows(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The verification code last handed out for the phone number, or null. */
    public String code(String tel) {
        return codes.get(tel);
    }

    void saveCode(String tel, String code) {
        codes.put(tel, code);
    }

    /** The ID of the user whom the token was handed to, or null. */
    String tokenUser(String token) {
        return token == null ? null : tokens.get(token);
    }

    void saveToken(String token, String userId) {
        tokens.put(token, userId);
    }

    static String newId() {
        return UUID.randomUUID().toString();
    }
}
