// Stands in for the company's server for the app's tests and runs:
// the picking order (ScmRatingOrder…) and return order (ScmBuyOrder… return) endpoints.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Picking orders are rows of "pickingOrders": RATIONING_NO, ORG_ID, state ("00" open, "01"
 * finished), MODIFY_ID/MODIFY_NAME (the picker the order is given to), COMPANY_NAME, REMARK,
 * CREATETIMELONG (seconds). Their lines, "pickingLines": RATIONING_DETAIL_ID, RATIONING_NO, the
 * book (GOODS_ID, ISBN13, BOOK_NAME, PUBLISHING_HOUSE, PRICE), its shelf (STORE_ID, STORE_CODE),
 * SL (to pick), state ("00" pending, "01" picked), and once picked DPSL (picked) and FBBZ.
 * <p>
 * Return orders are rows of "returnOrders": PURCHASE_NO and the same fields. Their lines,
 * "returnLines": PURCHASE_DETAIL_ID, PURCHASE_NO, the book, its shelf (STORE_ID, LOCATION), SL
 * (to pick), XNSL (still to pick while pending, picked once done), state ("01" pending, "02"
 * picked), FBBZ.
 * <p>
 * Picking a line takes its books off the shelf, undoing puts them back: the "stock" row of the
 * line's GOODS_ID and STORE_ID, if there is one, has its INVENTORY_QTY changed by as many.
 */
final class PickingApi {
    private static final String PICKING = "00";
    private static final String PICKED = "01";
    private static final String RETURN_PENDING = "01";
    private static final String RETURN_PICKED = "02";
    private final StandInData data;

    PickingApi(StandInData data) {
        this.data = data;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/PhoneApi/ScmRatingOrder/GetPageList", this::orderList);
        routes.put("/PhoneApi/ScmRatingOrder/CheckOrder", this::checkOrder);
        routes.put("/PhoneApi/ScmRatingOrderDetail/GetPageList", this::lineList);
        routes.put("/PhoneApi/ScmRatingOrderDetail/PH", this::pick);
        routes.put("/PhoneApi/ScmRatingOrderDetail/delete", this::undo);
        routes.put("/PhoneApi/ScmBuyOrder/GetReturnPageList", this::returnOrderList);
        routes.put("/PhoneApi/ScmBuyOrderDetail/EndRating", this::endReturn);
        routes.put("/PhoneApi/ScmBuyOrderDetail/GetReturnDetailPageList", this::returnLineList);
        routes.put("/PhoneApi/ScmBuyOrderDetail/PH", this::pickReturn);
        routes.put("/PhoneApi/ScmBuyOrderDetail/delete", this::undoReturn);
    }

    /** The org's orders of the state given to modify_id, newest first; RATIONING_NO narrows by number. */
    private Object orderList(Request r) {
        return r.page(orders(r, "pickingOrders", "RATIONING_NO", "pickingLines", PICKING));
    }

    private Object returnOrderList(Request r) {
        // the return list is searched by the name the screen sends, RATIONING_NO
        return r.page(orders(r, "returnOrders", "PURCHASE_NO", "returnLines", RETURN_PENDING));
    }

    /**
     * Each order with DPPZ (lines to pick), YPPZ (lines picked), HJSL (books in all) and HJMY
     * (their value at list price).
     */
    private List<JSONObject> orders(Request r, String table, String no, String lineTable, String pending) {
        String search = r.param("RATIONING_NO");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : data.rows(table, "ORG_ID", r.param("Org_id"))) {
            if (!matches(order, "MODIFY_ID", r.param("modify_id")) || !matches(order, "state", r.param("state"))
                    || search != null && !order.getString(no).contains(search.trim())) {
                continue;
            }
            int toPick = 0;
            int picked = 0;
            int books = 0;
            BigDecimal value = BigDecimal.ZERO;
            for (JSONObject line : data.rows(lineTable, no, order.getString(no))) {
                if (pending.equals(line.getString("state"))) {
                    toPick++;
                } else {
                    picked++;
                }
                books += line.getIntValue("SL");
                value = value.add(new BigDecimal(line.getString("PRICE")).multiply(BigDecimal.valueOf(line.getIntValue("SL"))));
            }
            JSONObject row = new JSONObject(true);
            row.putAll(order);
            row.put("DPPZ", toPick);
            row.put("YPPZ", picked);
            row.put("HJSL", books);
            row.put("HJMY", value.setScale(2).toPlainString());
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JSONObject o) -> o.getLongValue("CREATETIMELONG")).reversed());
        return rows;
    }

    /** Lines of the state, of the org's orders (one order when its number is sent), by ISBN13 when sent. */
    private Object lineList(Request r) {
        return r.page(lines(r, "pickingOrders", "RATIONING_NO", "pickingLines"));
    }

    private Object returnLineList(Request r) {
        return r.page(lines(r, "returnOrders", "PURCHASE_NO", "returnLines"));
    }

    private List<JSONObject> lines(Request r, String orderTable, String no, String lineTable) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : data.table(lineTable)) {
            JSONObject line = (JSONObject) o;
            JSONObject order = data.row(orderTable, no, line.getString(no));
            if (order != null && matches(order, "ORG_ID", r.param("Org_id")) && matches(line, no, r.param(no))
                    && matches(line, "state", r.param("state")) && matches(line, "ISBN13", r.param("ISBN13"))) {
                rows.add(line);
            }
        }
        return rows;
    }

    /** Records SL books picked (FBBZ how) for a pending line of an open order. */
    private Object pick(Request r) {
        JSONObject line = line("pickingLines", "RATIONING_DETAIL_ID", r);
        if (!PICKING.equals(line.getString("state"))) {
            throw new Fail(400, "该记录已配货");
        }
        openOrder("pickingOrders", "RATIONING_NO", line.getString("RATIONING_NO"));
        int sl = quantity(r, line.getIntValue("SL"));
        line.put("state", PICKED);
        line.put("DPSL", sl);
        line.put("FBBZ", r.param("FBBZ"));
        line.put("MODIFY_ID", r.param("MODIFY_ID"));
        line.put("MODIFY_NAME", r.param("MODIFY_NAME"));
        adjustStock(line, -sl);
        return "1";
    }

    private Object pickReturn(Request r) {
        JSONObject line = line("returnLines", "PURCHASE_DETAIL_ID", r);
        if (!RETURN_PENDING.equals(line.getString("state"))) {
            throw new Fail(400, "该记录已配货");
        }
        openOrder("returnOrders", "PURCHASE_NO", line.getString("PURCHASE_NO"));
        int sl = quantity(r, line.getIntValue("XNSL"));
        line.put("state", RETURN_PICKED);
        line.put("XNSL", sl);
        line.put("FBBZ", r.param("FBBZ"));
        line.put("phman_id", r.param("phman_id"));
        line.put("phman_name", r.param("phman_name"));
        adjustStock(line, -sl);
        return "1";
    }

    /** A picked line of an open order back to pending, its books back on the shelf. */
    private Object undo(Request r) {
        JSONObject line = line("pickingLines", "RATIONING_DETAIL_ID", r);
        if (!PICKED.equals(line.getString("state"))) {
            throw new Fail(400, "该记录未配货");
        }
        openOrder("pickingOrders", "RATIONING_NO", line.getString("RATIONING_NO"));
        adjustStock(line, line.getIntValue("DPSL"));
        line.put("state", PICKING);
        line.remove("DPSL");
        line.remove("FBBZ");
        return "1";
    }

    private Object undoReturn(Request r) {
        JSONObject line = line("returnLines", "PURCHASE_DETAIL_ID", r);
        if (!RETURN_PICKED.equals(line.getString("state"))) {
            throw new Fail(400, "该记录未配货");
        }
        openOrder("returnOrders", "PURCHASE_NO", line.getString("PURCHASE_NO"));
        adjustStock(line, line.getIntValue("XNSL"));
        line.put("state", RETURN_PENDING);
        line.put("XNSL", line.getIntValue("SL"));
        line.remove("FBBZ");
        return "1";
    }

    /** Finishes an open order; the one who finished it becomes its MODIFY_ID/MODIFY_NAME. */
    private Object checkOrder(Request r) {
        JSONObject order = openOrder("pickingOrders", "RATIONING_NO", r.need("RATIONING_NO", "参数错误"));
        order.put("state", "01");
        order.put("MODIFY_ID", r.param("MODIFY_ID"));
        order.put("MODIFY_NAME", r.param("MODIFY_NAME"));
        return "1";
    }

    private Object endReturn(Request r) {
        JSONObject order = openOrder("returnOrders", "PURCHASE_NO", r.need("PURCHASE_NO", "参数错误"));
        order.put("state", "01");
        order.put("phman_id", r.param("phman_id"));
        order.put("phman_name", r.param("phman_name"));
        return "1";
    }

    private JSONObject line(String table, String id, Request r) {
        JSONObject line = data.row(table, id, r.need(id, "参数错误"));
        if (line == null) {
            throw new Fail(400, "记录不存在");
        }
        return line;
    }

    private JSONObject openOrder(String table, String no, String value) {
        JSONObject order = data.row(table, no, value);
        if (order == null) {
            throw new Fail(400, "单据不存在");
        }
        if (!"00".equals(order.getString("state"))) {
            throw new Fail(400, "该单据已完成");
        }
        return order;
    }

    /** SL sent: a whole number from 1 to the line's quantity to pick. */
    private static int quantity(Request r, int most) {
        try {
            int sl = Integer.parseInt(r.need("SL", "请输入数量").trim());
            if (sl >= 1 && sl <= most) {
                return sl;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Fail(400, "配货数量不正确");
    }

    /** INVENTORY_QTY of the stock row of the line's GOODS_ID and STORE_ID changes by delta; no row, no change. */
    private void adjustStock(JSONObject line, int delta) {
        for (JSONObject stock : data.rows("stock", "GOODS_ID", line.getString("GOODS_ID"))) {
            if (stock.getString("STORE_ID") != null && stock.getString("STORE_ID").equals(line.getString("STORE_ID"))) {
                stock.put("INVENTORY_QTY", stock.getIntValue("INVENTORY_QTY") + delta);
                return;
            }
        }
    }

    /** An unsent filter matches every row. */
    private static boolean matches(JSONObject row, String field, String value) {
        return value == null || value.equals(row.getString(field));
    }
}
