// Stands in for the company's server for the app's tests and runs:
// the BasicGoodInfo endpoints (goods by ISBN, shelves, stock, shelving) and the
// ScmCheckInventory endpoints (count orders and their lines).
package standin;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Goods are rows of "goods": GOODS_ID, ORG_ID (the company), ISBN13, BOOK_NAME, PUBLISHING_HOUSE,
 * PRICE; several goods may share one ISBN13. Shelves are rows of "stores": STORE_ID, ORG_ID,
 * STORE_CODE, STORE_NAME; STORE_ID is also the LOCATION_ID of stock and count lines. Stock is rows
 * of "stock": RECORD_ID, GOODS_ID, STORE_ID, INVENTORY_QTY (a number). Count orders are rows of
 * "check_orders": CHECK_NO, ORG_ID, STATE ("00" new, "01" closed, any other audited),
 * CREATETIMELONG (seconds), MODIFY_ID, MODIFY_NAME; their lines are rows of "check_details":
 * CHECK_DETAILNO, CHECK_NO, GOODS_ID, LOCATION_ID, SPSL (the counted quantity, a number),
 * MODIFY_ID, MODIFY_NAME, one line a goods and shelf.
 */
final class StockApi {
    private final StandInData data;

    StockApi(StandInData data) {
        this.data = data;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/PhoneApi/BasicGoodInfo/getISBN", this::getISBN);
        routes.put("/PhoneApi/BasicGoodInfo/getStoreList", this::getStoreList);
        routes.put("/PhoneApi/BasicGoodInfo/getStore", this::getStore);
        routes.put("/PhoneApi/BasicGoodInfo/sj", this::sj);
        routes.put("/PhoneApi/ScmCheckInventory/GetPageList", this::checkPageList);
        routes.put("/PhoneApi/ScmCheckInventoryDetail/GetPageList", this::detailPageList);
        routes.put("/PhoneApi/ScmCheckInventoryDetail/Get", this::detailGet);
        routes.put("/PhoneApi/ScmCheckInventoryDetail/exist", this::detailExist);
        routes.put("/PhoneApi/ScmCheckInventoryDetail/add", this::detailAdd);
        routes.put("/PhoneApi/ScmCheckInventoryDetail/delete", this::detailDelete);
    }

    /** A page (bare array) of the company's goods with this ISBN, each with TOTAL_QTY: its stock on all shelves. */
    private Object getISBN(Request r) {
        String org = r.need("Org_id", "参数错误");
        String isbn = r.need("ISBN13", "ISBN不能为空");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject goods : data.rows("goods", "ISBN13", isbn)) {
            if (org.equals(goods.getString("ORG_ID"))) {
                JSONObject row = new JSONObject(true);
                row.putAll(goods);
                int total = 0;
                for (JSONObject stock : data.rows("stock", "GOODS_ID", goods.getString("GOODS_ID"))) {
                    total += stock.getIntValue("INVENTORY_QTY");
                }
                row.put("TOTAL_QTY", total);
                rows.add(row);
            }
        }
        return r.page(rows).getJSONArray("data");
    }

    /** A page (bare array) of the company's shelves whose STORE_CODE starts with the code sent, by code. */
    private Object getStoreList(Request r) {
        String org = r.need("Org_id", "参数错误");
        String code = r.need("STORE_CODE", "架位号不能为空");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : data.table("stores")) {
            JSONObject store = (JSONObject) o;
            if (org.equals(store.getString("ORG_ID")) && store.getString("STORE_CODE").startsWith(code)) {
                rows.add(store);
            }
        }
        rows.sort(Comparator.comparing((JSONObject s) -> s.getString("STORE_CODE")));
        return r.page(rows).getJSONArray("data");
    }

    /** A page (bare array) of the shelves holding the goods, by shelf code: its stock records joined with shelf and goods. */
    private Object getStore(Request r) {
        JSONObject goods = goods(r.need("Org_id", "参数错误"), r.need("GOODS_ID", "请选择图书"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject stock : data.rows("stock", "GOODS_ID", goods.getString("GOODS_ID"))) {
            if (stock.getIntValue("INVENTORY_QTY") > 0) {
                JSONObject store = data.row("stores", "STORE_ID", stock.getString("STORE_ID"));
                JSONObject row = new JSONObject(true);
                row.put("RECORD_ID", stock.getString("RECORD_ID"));
                row.put("GOODS_ID", goods.getString("GOODS_ID"));
                row.put("LOCATION_ID", store.getString("STORE_ID"));
                row.put("LOCATION_CODE", store.getString("STORE_CODE"));
                row.put("STORE_NAME", store.getString("STORE_NAME"));
                row.put("INVENTORY_QTY", stock.getIntValue("INVENTORY_QTY"));
                row.put("ISBN13", goods.getString("ISBN13"));
                row.put("BOOK_NAME", goods.getString("BOOK_NAME"));
                row.put("PRICE", goods.getString("PRICE"));
                row.put("PUBLISHING_HOUSE", goods.getString("PUBLISHING_HOUSE"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JSONObject s) -> s.getString("LOCATION_CODE")));
        return r.page(rows).getJSONArray("data");
    }

    /**
     * Shelving: moves INVENTORY_QTY copies of the goods from its stock record RECORD_ID (on the
     * shelf SOURCE_LOCATION_ID) to the shelf LOCATION_ID, whose record grows or is made.
     */
    private Object sj(Request r) {
        String org = r.need("Org_id", "参数错误");
        JSONObject goods = goods(org, r.need("GOODS_ID", "GOODS_ID不能为空"));
        JSONObject source = data.row("stock", "RECORD_ID", r.need("RECORD_ID", "RECORD_ID不能为空"));
        if (source == null || !goods.getString("GOODS_ID").equals(source.getString("GOODS_ID"))
                || !source.getString("STORE_ID").equals(r.need("SOURCE_LOCATION_ID", "SOURCE_LOCATION_ID不能为空"))) {
            throw new Fail(400, "源库存记录不存在");
        }
        String target = store(org, r.need("LOCATION_ID", "目标架位不能为空")).getString("STORE_ID");
        if (target.equals(source.getString("STORE_ID"))) {
            throw new Fail(400, "源架位和目标架位不能相同");
        }
        int qty = quantity(r.need("INVENTORY_QTY", "数量不能为空"));
        if (qty <= 0) {
            throw new Fail(400, "数量必须大于0");
        }
        if (qty > source.getIntValue("INVENTORY_QTY")) {
            throw new Fail(400, "上架数量不能大于库存数量");
        }
        JSONObject into = null;
        for (JSONObject stock : data.rows("stock", "GOODS_ID", goods.getString("GOODS_ID"))) {
            if (target.equals(stock.getString("STORE_ID"))) {
                into = stock;
            }
        }
        if (into == null) {
            into = new JSONObject(true);
            into.put("RECORD_ID", StandInData.newId());
            into.put("GOODS_ID", goods.getString("GOODS_ID"));
            into.put("STORE_ID", target);
            into.put("INVENTORY_QTY", 0);
            data.table("stock").add(into);
        }
        source.put("INVENTORY_QTY", source.getIntValue("INVENTORY_QTY") - qty);
        into.put("INVENTORY_QTY", into.getIntValue("INVENTORY_QTY") + qty);
        return "1";
    }

    /**
     * A page of the company's count orders, newest first, those whose number contains CHECK_NO
     * when it is sent; each with PZ (goods counted), SL (copies counted) and MY (their value).
     */
    private Object checkPageList(Request r) {
        String org = r.need("Org_id", "参数错误");
        String no = r.param("CHECK_NO");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : data.table("check_orders")) {
            JSONObject order = (JSONObject) o;
            if (org.equals(order.getString("ORG_ID")) && (no == null || order.getString("CHECK_NO").contains(no.trim()))) {
                JSONObject row = new JSONObject(true);
                row.putAll(order);
                Set<String> kinds = new HashSet<>();
                int copies = 0;
                BigDecimal value = BigDecimal.ZERO;
                for (JSONObject line : data.rows("check_details", "CHECK_NO", order.getString("CHECK_NO"))) {
                    JSONObject goods = data.row("goods", "GOODS_ID", line.getString("GOODS_ID"));
                    kinds.add(line.getString("GOODS_ID"));
                    copies += line.getIntValue("SPSL");
                    value = value.add(new BigDecimal(goods.getString("PRICE")).multiply(BigDecimal.valueOf(line.getIntValue("SPSL"))));
                }
                row.put("PZ", kinds.size());
                row.put("SL", copies);
                row.put("MY", value.setScale(2, RoundingMode.HALF_UP).toPlainString());
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JSONObject o) -> o.getLongValue("CREATETIMELONG")).reversed());
        return r.page(rows);
    }

    /** A page of the order's lines on the shelf whose code is LOCATION_NAME, newest first. */
    private Object detailPageList(Request r) {
        JSONObject order = order(r.need("Org_id", "参数错误"), r.need("CHECK_NO", "盘点单号不能为空"));
        String code = r.need("LOCATION_NAME", "架位号不能为空");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject line : data.rows("check_details", "CHECK_NO", order.getString("CHECK_NO"))) {
            JSONObject row = lineView(line);
            if (code.equals(row.getString("LOCATION_NAME"))) {
                rows.add(row);
            }
        }
        Collections.reverse(rows);
        return r.page(rows);
    }

    /**
     * The order's line for the goods on the shelf LOCATION_ID, joined with goods and shelf; before
     * anything is counted there, the same fields with SPSL 0.
     */
    private Object detailGet(Request r) {
        JSONObject order = order(null, r.need("CHECK_NO", "盘点单号不能为空"));
        String org = order.getString("ORG_ID");
        JSONObject goods = goods(org, r.need("GOODS_ID", "商品编号不能为空"));
        JSONObject store = store(org, r.need("LOCATION_ID", "架位号不能为空"));
        JSONObject line = line(order, goods, store);
        if (line != null) {
            return lineView(line);
        }
        JSONObject view = new JSONObject(true);
        view.put("CHECK_NO", order.getString("CHECK_NO"));
        view.put("GOODS_ID", goods.getString("GOODS_ID"));
        view.put("LOCATION_ID", store.getString("STORE_ID"));
        view.put("LOCATION_NAME", store.getString("STORE_CODE"));
        view.put("ISBN13", goods.getString("ISBN13"));
        view.put("BOOK_NAME", goods.getString("BOOK_NAME"));
        view.put("PUBLISHING_HOUSE", goods.getString("PUBLISHING_HOUSE"));
        view.put("PRICE", goods.getString("PRICE"));
        view.put("SPSL", 0);
        return view;
    }

    /** "1" when the order already has a line for the goods on the shelf, else "0". */
    private Object detailExist(Request r) {
        String org = r.need("ORG_ID", "参数错误");
        JSONObject order = order(org, r.need("CHECK_NO", "盘点单号不能为空"));
        JSONObject line = line(order, goods(org, r.need("GOODS_ID", "商品编号不能为空")),
                store(org, r.need("LOCATION_ID", "架位号不能为空")));
        return line == null ? "0" : "1";
    }

    /** Sets the counted quantity spsl of the goods on the shelf: the line is made, or its SPSL replaced. */
    private Object detailAdd(Request r) {
        String org = r.need("ORG_ID", "参数错误");
        JSONObject order = open(order(org, r.need("CHECK_NO", "盘点单号不能为空")));
        JSONObject goods = goods(org, r.need("GOODS_ID", "商品编号不能为空"));
        JSONObject store = store(org, r.need("LOCATION_ID", "架位号不能为空"));
        int spsl = quantity(r.need("spsl", "数量不能为空"));
        if (spsl < 0) {
            throw new Fail(400, "盘点数量不能小于0");
        }
        JSONObject line = line(order, goods, store);
        if (line == null) {
            line = new JSONObject(true);
            line.put("CHECK_DETAILNO", StandInData.newId());
            line.put("CHECK_NO", order.getString("CHECK_NO"));
            line.put("GOODS_ID", goods.getString("GOODS_ID"));
            line.put("LOCATION_ID", store.getString("STORE_ID"));
            data.table("check_details").add(line);
        }
        line.put("SPSL", spsl);
        line.put("MODIFY_ID", r.param("modify_id"));
        line.put("MODIFY_NAME", r.param("MODIFY_NAME"));
        return "1";
    }

    private Object detailDelete(Request r) {
        JSONObject line = data.row("check_details", "CHECK_DETAILNO", r.need("CHECK_DETAILNO", "参数错误"));
        if (line == null) {
            throw new Fail(400, "盘点记录不存在");
        }
        open(order(null, line.getString("CHECK_NO")));
        data.table("check_details").remove(line);
        return "1";
    }

    /** The line joined with its goods and shelf: LOCATION_NAME is the shelf's STORE_CODE. */
    private JSONObject lineView(JSONObject line) {
        JSONObject goods = data.row("goods", "GOODS_ID", line.getString("GOODS_ID"));
        JSONObject store = data.row("stores", "STORE_ID", line.getString("LOCATION_ID"));
        JSONObject view = new JSONObject(true);
        view.putAll(line);
        view.put("LOCATION_NAME", store.getString("STORE_CODE"));
        view.put("ISBN13", goods.getString("ISBN13"));
        view.put("BOOK_NAME", goods.getString("BOOK_NAME"));
        view.put("PUBLISHING_HOUSE", goods.getString("PUBLISHING_HOUSE"));
        view.put("PRICE", goods.getString("PRICE"));
        return view;
    }

    private JSONObject line(JSONObject order, JSONObject goods, JSONObject store) {
        for (JSONObject line : data.rows("check_details", "CHECK_NO", order.getString("CHECK_NO"))) {
            if (goods.getString("GOODS_ID").equals(line.getString("GOODS_ID"))
                    && store.getString("STORE_ID").equals(line.getString("LOCATION_ID"))) {
                return line;
            }
        }
        return null;
    }

    /** The count order; with org, only one of that company. */
    private JSONObject order(String org, String no) {
        JSONObject order = data.row("check_orders", "CHECK_NO", no);
        if (order == null || org != null && !org.equals(order.getString("ORG_ID"))) {
            throw new Fail(400, "盘点单不存在");
        }
        return order;
    }

    /** The order, when its lines may still change (STATE "00"). */
    private static JSONObject open(JSONObject order) {
        if (!"00".equals(order.getString("STATE"))) {
            throw new Fail(400, "盘点单已审核，不能修改");
        }
        return order;
    }

    private JSONObject goods(String org, String id) {
        JSONObject goods = data.row("goods", "GOODS_ID", id);
        if (goods == null || !org.equals(goods.getString("ORG_ID"))) {
            throw new Fail(400, "商品不存在");
        }
        return goods;
    }

    private JSONObject store(String org, String id) {
        JSONObject store = data.row("stores", "STORE_ID", id);
        if (store == null || !org.equals(store.getString("ORG_ID"))) {
            throw new Fail(400, "架位不存在");
        }
        return store;
    }

    private static int quantity(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new Fail(400, "数量必须为整数");
        }
    }
}
