// Stands in for the company's server for the app's tests and runs:
// the holdings endpoints (counters, export files built from the unit's holdings, and their download).
package standin;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Holdings are rows of "holdings": COMPANY_ID, ISBN_13, BOOK_NAME, PUBLISHING_HOUSE, PRICE, SL (copies).
 * Export files are rows of "stockFiles": ID, COMPANY_ID, MODIFY_ID, FILE_NAME, FILE_SIZE (KB),
 * FILE_PATH (its address, answered by download), CREATETIMELONG (seconds), CONTENT (bytes, Base64).
 */
final class HoldingsApi {
    /** Fixed host of the file addresses; it reaches the stand-in through the proxy setting. */
    private static final String FILE_HOST = "http://upload.example";
    private static final String DOWNLOAD = "/PhoneApi/stock/download";
    private final StandInData data;

    HoldingsApi(StandInData data) {
        this.data = data;
    }

    void register(Map<String, Handler> routes) {
        // the collection area answers getOrderInfo too (its counters then include gc and gcpz)
        routes.putIfAbsent("/PhoneApi/Collect/getOrderInfo", this::getOrderInfo);
        routes.put("/PhoneApi/stock/initStock", this::initStock);
        routes.put("/PhoneApi/stockInit/getPageList", this::getPageList);
        routes.put(DOWNLOAD, this::download);
    }

    /** gc: copies held by the unit COMPANY_ID; gcpz: titles (rows) held. */
    private Object getOrderInfo(Request r) {
        int copies = 0;
        List<JSONObject> holdings = data.rows("holdings", "COMPANY_ID", r.param("COMPANY_ID"));
        for (JSONObject row : holdings) {
            copies += row.getIntValue("SL");
        }
        JSONObject info = new JSONObject(true);
        info.put("gc", copies);
        info.put("gcpz", holdings.size());
        return info;
    }

    /** Builds a CSV file of the unit's holdings and keeps it among the unit's export files. */
    private Object initStock(Request r) {
        String company = r.need("COMPANY_ID", "请先加入单位");
        List<JSONObject> holdings = data.rows("holdings", "COMPANY_ID", company);
        if (holdings.isEmpty()) {
            throw new Fail(400, "暂无馆藏数据");
        }
        StringBuilder csv = new StringBuilder("ISBN,书名,出版社,定价,数量\r\n");
        for (JSONObject row : holdings) {
            csv.append(row.getString("ISBN_13")).append(',').append(cell(row.getString("BOOK_NAME"))).append(',')
                    .append(cell(row.getString("PUBLISHING_HOUSE"))).append(',').append(row.getString("PRICE"))
                    .append(',').append(row.getString("SL")).append("\r\n");
        }
        byte[] bytes = csv.toString().getBytes(UTF_8);
        Date now = new Date();
        String id = StandInData.newId();
        JSONObject file = new JSONObject(true);
        file.put("ID", id);
        file.put("COMPANY_ID", company);
        file.put("MODIFY_ID", r.param("MODIFY_ID"));
        file.put("FILE_NAME", "馆藏" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(now) + ".csv");
        file.put("FILE_SIZE", (bytes.length + 1023) / 1024);
        file.put("FILE_PATH", FILE_HOST + DOWNLOAD + "?ID=" + id);
        file.put("CREATETIMELONG", now.getTime() / 1000);
        file.put("CONTENT", Base64.getEncoder().encodeToString(bytes));
        data.table("stockFiles").add(file);
        return "生成成功";
    }

    /** A page of the unit's export files, newest first, without their bytes. */
    private Object getPageList(Request r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject file : data.rows("stockFiles", "COMPANY_ID", r.param("COMPANY_ID"))) {
            JSONObject row = new JSONObject(true);
            row.putAll(file);
            row.remove("CONTENT");
            rows.add(row);
        }
        Collections.reverse(rows);
        return r.page(rows);
    }

    private Object download(Request r) {
        JSONObject file = data.row("stockFiles", "ID", r.need("ID", "参数错误"));
        if (file == null) {
            throw new Fail(404, "文件不存在");
        }
        return Base64.getDecoder().decode(file.getString("CONTENT"));
    }

    /** A CSV cell: quoted when it holds a comma or a quote. */
    private static String cell(String text) {
        if (text == null) {
            return "";
        }
        return text.contains(",") || text.contains("\"") ? "\"" + text.replace("\"", "\"\"") + "\"" : text;
    }
}
