// Stands in for the company's server for the app's tests and runs:
// the AppMenu endpoint, answering the rows of "menus" ({NAME, URL = activity class, ICON}).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class MenuApi {
    private final StandInData data;

    MenuApi(StandInData data) {
        this.data = data;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/PhoneApi/AppMenu/getList", this::getList);
    }

    /** Rows marked BGUSER "1" are listed only when the request sends BGUSER=1. */
    private Object getList(Request r) {
        boolean bgUser = "1".equals(r.param("BGUSER"));
        JSONArray menu = new JSONArray();
        for (Object o : data.table("menus")) {
            JSONObject row = (JSONObject) o;
            if (bgUser || !"1".equals(row.getString("BGUSER"))) {
                menu.add(row);
            }
        }
        return menu;
    }
}
