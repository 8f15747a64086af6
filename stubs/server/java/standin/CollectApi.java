// Stands in for the company's server for the app's tests and runs:
// the Collect endpoints (online and offline collection into orders, the order and line lists,
// the duplicate check, book data, and the order's Excel file).
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Orders are rows of "collectOrders": ORDER_ID, COMPANY_ID, MODIFY_ID, MODIFY_NAME, CREATETIMELONG
 * (epoch seconds), STATUS ("1" finished) and REMARK. Their lines are rows of "collectLines":
 * ORDER_DETAIL_ID, ORDER_ID, ISBN_13, SL, SFTB, CREATETIMELONG and the book fields. A user has one
 * open order a day in a company: uploads extend it (the same ISBN adds to its line's SL) or start
 * it. Book data comes from "books" (ISBN_13, BOOK_NAME, AUTHOR, PUBLISHING_HOUSE, PRICE, FLH), a
 * company's holdings from "holdings" (COMPANY_ID, ISBN_13, BOOK_NAME, SL). The user row's orderNo
 * is the user's latest order.
 */
final class CollectApi {
    /** Every file under this folder is an order's workbook, named ORDER_ID.xls. */
    private static final String FILE_FOLDER = "/CollectFile/";
    private static final String[] BOOK_FIELDS = {"BOOK_NAME", "AUTHOR", "PUBLISHING_HOUSE", "PRICE", "FLH"};
    private final StandInData data;

    CollectApi(StandInData data) {
        this.data = data;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/PhoneApi/Collect/Exist", this::exist);
        routes.put("/PhoneApi/Collect/getBook", this::getBook);
        routes.put("/PhoneApi/Collect/collectOlDate", this::collectOnline);
        routes.put("/PhoneApi/Collect/collectDate", this::collectOffline);
        routes.put("/PhoneApi/Collect/GetPageList", this::getPageList);
        routes.put("/PhoneApi/Collect/getOrderInfo", this::getOrderInfo);
        routes.put("/PhoneApi/Collect/GetColectPageList", this::getColectPageList);
        routes.put("/PhoneApi/Collect/updateStatus", this::updateStatus);
        routes.put("/PhoneApi/Collect/updateRemark", this::updateRemark);
        routes.put("/PhoneApi/Collect/deletedetail", this::deleteDetail);
        routes.put("/PhoneApi/Collect/update", this::updateDetail);
        routes.put(FILE_FOLDER, this::workbook);
    }

    /**
     * "4" for a malformed ISBN, else by Type ("1" the order, "2" the holdings, "3" or none both):
     * "1" when the company holds it, "2" when the user's open order has it (any user's when none is
     * named), "0" otherwise.
     */
    private Object exist(Request r) {
        String isbn = r.need("Isbn", "ISBN不能为空");
        if (!isIsbn(isbn)) {
            return "4";
        }
        String type = r.param("Type") == null || r.param("Type").isEmpty() ? "3" : r.param("Type");
        if (!"1".equals(type) && !rows(data.rows("holdings", "COMPANY_ID", r.param("company_id")), "ISBN_13", isbn).isEmpty()) {
            return "1";
        }
        JSONObject order = openOrder(r.param("modify_id"), r.param("company_id"));
        if (!"2".equals(type) && order != null && line(order, isbn) != null) {
            return "2";
        }
        // the quick-collect scanner sends the ISBN alone; the stand-in keeps no sessions, so then
        // the open orders of every user count
        if (r.param("modify_id") == null) {
            for (JSONObject line : data.rows("collectLines", "ISBN_13", isbn)) {
                JSONObject lined = order(line.getString("ORDER_ID"));
                if (lined == openOrder(lined.getString("MODIFY_ID"), lined.getString("COMPANY_ID"))) {
                    return "2";
                }
            }
        }
        return "0";
    }

    /** The book's fields, or {} for an ISBN the server does not know. */
    private Object getBook(Request r) {
        JSONObject book = data.row("books", "ISBN_13", r.param("ISBN_13"));
        return book == null ? new JSONObject() : book;
    }

    /** One ISBN into the user's open order; answers the order's ID. */
    private Object collectOnline(Request r) {
        String isbn = r.need("isbn_13", "ISBN为空！");
        int sl = count(r.param("sl"));
        JSONObject book = new JSONObject();
        for (String field : BOOK_FIELDS) {
            book.put(field, r.param(field));
        }
        JSONObject order = orderFor(r.need("modify_id", "参数错误"), r.need("company_id", "请先加入单位"));
        addLine(order, isbn, sl, r.param("sftb"), book);
        return order.getString("ORDER_ID");
    }

    /**
     * The JSON list of {isbn_13, sl, sftb[, ORDER_ID]} (keys in any casing): a row naming an order
     * goes into that order, the others into the open order of modify_id in company_id. Nothing is
     * stored unless every row is right.
     */
    private Object collectOffline(Request r) {
        JSONArray items;
        try {
            items = JSON.parseArray(r.need("list", "无可上传数据！"));
        } catch (JSONException e) {
            throw new Fail(400, "数据格式错误");
        }
        if (items == null || items.isEmpty()) {
            throw new Fail(400, "无可上传数据！");
        }
        List<JSONObject> orders = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (field(item, "isbn_13") == null || field(item, "isbn_13").trim().isEmpty()) {
                throw new Fail(400, "ISBN为空！");
            }
            count(field(item, "sl"));
            String orderId = field(item, "ORDER_ID");
            JSONObject order = null;
            if (orderId != null && !orderId.isEmpty()) {
                order = data.row("collectOrders", "ORDER_ID", orderId);
                if (order == null) {
                    throw new Fail(400, "订单不存在：" + orderId);
                }
                if ("1".equals(order.getString("STATUS"))) {
                    throw new Fail(400, "订单已完成：" + orderId);
                }
            }
            orders.add(order);
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject order = orders.get(i) != null ? orders.get(i)
                    : orderFor(r.need("modify_id", "参数错误"), r.need("company_id", "请先加入单位"));
            String isbn = field(item, "isbn_13").trim();
            addLine(order, isbn, count(field(item, "sl")), field(item, "sftb"), new JSONObject());
        }
        return "上传成功，共" + items.size() + "条";
    }

    /**
     * The lines of ORDER_ID, or of every order of MODIFY_ID in COMPANY_ID, in the order they were
     * entered; ISBN_13 (part of one) narrows them. Each page counts the lines in all (pageCount).
     */
    private Object getPageList(Request r) {
        List<JSONObject> lines = new ArrayList<>();
        String orderId = r.param("ORDER_ID");
        List<JSONObject> orders = orderId == null || orderId.isEmpty() ? userOrders(r.param("MODIFY_ID"), r.param("COMPANY_ID"))
                : data.rows("collectOrders", "ORDER_ID", orderId);
        String isbn = r.param("ISBN_13") == null ? "" : r.param("ISBN_13").trim();
        for (Object o : data.table("collectLines")) {
            JSONObject line = (JSONObject) o;
            if (!rows(orders, "ORDER_ID", line.getString("ORDER_ID")).isEmpty() && line.getString("ISBN_13").contains(isbn)) {
                lines.add(line);
            }
        }
        return r.page(lines);
    }

    /**
     * The user's totals in the company, over all the user's orders: ycsl copies, yc lines, ys
     * orders; and the company's holdings: gc copies, gcpz titles.
     */
    private Object getOrderInfo(Request r) {
        List<JSONObject> orders = userOrders(r.param("MODIFY_ID"), r.param("COMPANY_ID"));
        int copies = 0;
        int lines = 0;
        for (JSONObject order : orders) {
            for (JSONObject line : data.rows("collectLines", "ORDER_ID", order.getString("ORDER_ID"))) {
                copies += line.getIntValue("SL");
                lines++;
            }
        }
        List<JSONObject> holdings = data.rows("holdings", "COMPANY_ID", r.param("COMPANY_ID"));
        int held = 0;
        for (JSONObject holding : holdings) {
            held += holding.getIntValue("SL");
        }
        JSONObject info = new JSONObject(true);
        info.put("ycsl", copies);
        info.put("yc", lines);
        info.put("ys", orders.size());
        info.put("gc", held);
        info.put("gcpz", holdings.size());
        return info;
    }

    /**
     * The user's orders in the company, newest first, each with its company's name, HJPZ (lines),
     * HJSL (copies) and ORDER_PATH (the address of its workbook on the file server).
     */
    private Object getColectPageList(Request r) {
        List<JSONObject> orders = userOrders(r.param("MODIFY_ID"), r.param("COMPANY_ID"));
        orders.sort(Comparator.comparing((JSONObject o) -> o.getLongValue("CREATETIMELONG")).reversed());
        JSONObject files = data.row("configs", "CODE", "upfileUrl");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : orders) {
            JSONObject company = data.row("companies", "ID", order.getString("COMPANY_ID"));
            int copies = 0;
            List<JSONObject> lines = data.rows("collectLines", "ORDER_ID", order.getString("ORDER_ID"));
            for (JSONObject line : lines) {
                copies += line.getIntValue("SL");
            }
            JSONObject row = new JSONObject(true);
            row.putAll(order);
            row.put("COMPANY_NAME", company == null ? "" : company.getString("NAME"));
            row.put("HJPZ", String.valueOf(lines.size()));
            row.put("HJSL", String.valueOf(copies));
            row.put("ORDER_PATH", files.getString("MEMO").replaceAll("/$", "") + FILE_FOLDER + order.getString("ORDER_ID") + ".xls");
            rows.add(row);
        }
        return r.page(rows);
    }

    /** Finishes the order (STATUS "1"): uploads start a new one. */
    private Object updateStatus(Request r) {
        order(r.need("Order_id", "参数错误")).put("STATUS", "1");
        return "1";
    }

    private Object updateRemark(Request r) {
        JSONObject order = order(r.need("ORDER_ID", "参数错误"));
        order.put("REMARK", r.need("REMARK", "请输入备注"));
        return "1";
    }

    private Object deleteDetail(Request r) {
        data.table("collectLines").remove(detail(r));
        return "1";
    }

    private Object updateDetail(Request r) {
        JSONObject line = detail(r);
        line.put("SL", String.valueOf(count(r.param("SL"))));
        return "1";
    }

    /** FILE_FOLDER + ORDER_ID.xls: the order's lines as an Excel 2003 XML workbook. */
    private Object workbook(Request r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        JSONObject order = name.endsWith(".xls") ? data.row("collectOrders", "ORDER_ID", name.substring(0, name.length() - 4)) : null;
        if (order == null) {
            throw new Fail(404, "文件不存在");
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<?mso-application progid=\"Excel.Sheet\"?>\n"
                + "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\""
                + " xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n"
                + " <Worksheet ss:Name=\"" + escape(order.getString("ORDER_ID")) + "\">\n  <Table>\n");
        row(xml, "ISBN", "书名", "作者", "出版社", "定价", "分类号", "数量", "特别");
        for (JSONObject line : data.rows("collectLines", "ORDER_ID", order.getString("ORDER_ID"))) {
            row(xml, line.getString("ISBN_13"), line.getString("BOOK_NAME"), line.getString("AUTHOR"),
                    line.getString("PUBLISHING_HOUSE"), line.getString("PRICE"), line.getString("FLH"),
                    line.getIntValue("SL"), "1".equals(line.getString("SFTB")) ? "是" : "否");
        }
        return xml.append("  </Table>\n </Worksheet>\n</Workbook>\n").toString();
    }

    private static void row(StringBuilder xml, Object... cells) {
        xml.append("   <Row>");
        for (Object cell : cells) {
            xml.append("<Cell><Data ss:Type=\"").append(cell instanceof Integer ? "Number" : "String").append("\">")
                    .append(escape(cell == null ? "" : cell.toString())).append("</Data></Cell>");
        }
        xml.append("</Row>\n");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The user's open order of today in the company, started when there is none. */
    private JSONObject orderFor(String modifyId, String companyId) {
        JSONObject order = openOrder(modifyId, companyId);
        if (order != null) {
            return order;
        }
        JSONObject user = data.row("users", "ID", modifyId);
        if (user == null) {
            throw new Fail(400, "用户不存在");
        }
        String prefix = "CJ" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        int number = 1;
        for (Object o : data.table("collectOrders")) {
            if (((JSONObject) o).getString("ORDER_ID").startsWith(prefix)) {
                number++;
            }
        }
        order = new JSONObject(true);
        order.put("ORDER_ID", String.format("%s%03d", prefix, number));
        order.put("COMPANY_ID", companyId);
        order.put("MODIFY_ID", modifyId);
        order.put("MODIFY_NAME", user.getString("UserName"));
        order.put("CREATETIMELONG", String.valueOf(Instant.now().getEpochSecond()));
        order.put("STATUS", "0");
        order.put("REMARK", "");
        data.table("collectOrders").add(order);
        user.put("orderNo", order.getString("ORDER_ID"));
        return order;
    }

    private JSONObject openOrder(String modifyId, String companyId) {
        for (JSONObject order : userOrders(modifyId, companyId)) {
            LocalDate day = Instant.ofEpochSecond(order.getLongValue("CREATETIMELONG")).atZone(ZoneId.systemDefault()).toLocalDate();
            if (!"1".equals(order.getString("STATUS")) && day.equals(LocalDate.now())) {
                return order;
            }
        }
        return null;
    }

    private List<JSONObject> userOrders(String modifyId, String companyId) {
        return rows(data.rows("collectOrders", "MODIFY_ID", modifyId), "COMPANY_ID", companyId);
    }

    /** Adds the copies to the order's line of the ISBN, or a new line with the book's fields. */
    private void addLine(JSONObject order, String isbn, int sl, String sftb, JSONObject sent) {
        JSONObject line = line(order, isbn);
        if (line == null) {
            JSONObject book = data.row("books", "ISBN_13", isbn);
            line = new JSONObject(true);
            line.put("ORDER_DETAIL_ID", StandInData.newId());
            line.put("ORDER_ID", order.getString("ORDER_ID"));
            line.put("ISBN_13", isbn);
            line.put("SL", "0");
            for (String field : BOOK_FIELDS) {
                String value = sent.getString(field);
                line.put(field, value != null && !value.isEmpty() ? value : book == null ? "" : book.getString(field));
            }
            line.put("CREATETIMELONG", String.valueOf(Instant.now().getEpochSecond()));
            data.table("collectLines").add(line);
        }
        line.put("SL", String.valueOf(line.getIntValue("SL") + sl));
        line.put("SFTB", "1".equals(sftb) ? "1" : "0");
    }

    private JSONObject line(JSONObject order, String isbn) {
        List<JSONObject> found = rows(data.rows("collectLines", "ORDER_ID", order.getString("ORDER_ID")), "ISBN_13", isbn);
        return found.isEmpty() ? null : found.get(0);
    }

    private JSONObject order(String orderId) {
        JSONObject order = data.row("collectOrders", "ORDER_ID", orderId);
        if (order == null) {
            throw new Fail(400, "订单不存在");
        }
        return order;
    }

    private JSONObject detail(Request r) {
        JSONObject line = data.row("collectLines", "ORDER_DETAIL_ID", r.need("ORDER_DETAIL_ID", "参数错误"));
        if (line == null) {
            throw new Fail(400, "明细不存在");
        }
        return line;
    }

    /** A count of copies: a whole number from 1 up. */
    private static int count(String sl) {
        try {
            int n = Integer.parseInt(sl == null ? "" : sl.trim());
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Fail(400, "数量不正确");
    }

    private static List<JSONObject> rows(List<JSONObject> rows, String field, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : rows) {
            if (value != null && value.equals(row.getString(field))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The item's value of the key in any casing. */
    private static String field(JSONObject item, String key) {
        for (String k : item.keySet()) {
            if (k.equalsIgnoreCase(key)) {
                return item.getString(k);
            }
        }
        return null;
    }

    /** An ISBN-10 (last X allowed) or 978/979 ISBN-13 with its check digit, hyphens left out. */
    private static boolean isIsbn(String isbn) {
        String s = isbn.replace("-", "").toUpperCase();
        if (s.matches("\\d{9}[\\dX]")) {
            int sum = 0;
            for (int i = 0; i < 10; i++) {
                sum += (10 - i) * (s.charAt(i) == 'X' ? 10 : s.charAt(i) - '0');
            }
            return sum % 11 == 0;
        }
        if (s.matches("97[89]\\d{10}")) {
            int sum = 0;
            for (int i = 0; i < 13; i++) {
                sum += (i % 2 == 0 ? 1 : 3) * (s.charAt(i) - '0');
            }
            return sum % 10 == 0;
        }
        return false;
    }
}
