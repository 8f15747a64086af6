// Stands in for the old common API (UrlConfig.BASE_API_URL, a fixed host reached through the proxy setting)
// for the app's tests and runs: the pickers' lists, over the rows of "commonAreas" ({id, code, name, parentId, inService}),
// "commonDictionaries" ({type, name, value}), "policeUnits" ({id, orgName, type, areaCode}), "carCategories"
// ({id, name, iconPath}) and "insuranceCompanies" ({id, name, code}).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class CommonApi {
    /** The path of UrlConfig.BASE_API_URL; constants that start with "/" add a second slash after it. */
    private static final String BASE = "/spsp-api/";

    private final StandInData data;

    CommonApi(StandInData data) {
        this.data = data;
    }

    void register(Map<String, Handler> routes) {
        routes.put(BASE + "common/v1/citySelect", r -> areas(r, false));
        routes.put(BASE + "common/v1/citySelectAll", r -> areas(r, true));
        routes.put(BASE + "common/v1/city", this::cities);
        routes.put(BASE + "/common/v1/dictionary_item", r -> dictionary(r.need("type", "参数错误"), "name"));
        routes.put(BASE + "common/v1/tfSgkcBill/serchdic", r -> dictionary(r.need("code", "参数错误"), "name"));
        routes.put(BASE + "common/v1/usEnterpriseAuth/enterpriseAuthType", r -> dictionary("enterpriseAuthType", "name"));
        routes.put(BASE + "/common/v1/baglReport/reportRange", r -> dictionary("reportRange", "label"));
        routes.put(BASE + "common/v1/tfSwzl/goodsType", r -> dictionary("goodsType", "name"));
        routes.put(BASE + "common/v1/tfSgkcBill/serchcompany", this::insuranceCompanies);
        routes.put(BASE + "common/v1/tfCarCategory/list", r -> pick(data.table("carCategories"), "id", "name", "iconPath"));
        routes.put(BASE + "common/v1/sysOrganization/list", this::policeUnits);
    }

    /** The areas under parentId (ROOT for the top level); citySelect leaves out those not in service. */
    private Object areas(Request r, boolean all) {
        JSONArray found = new JSONArray();
        for (JSONObject area : data.rows("commonAreas", "parentId", r.need("parentId", "参数错误"))) {
            if (all || !"0".equals(area.getString("inService"))) {
                found.add(fields(area, "id", "code", "name"));
            }
        }
        return found;
    }

    /** The cities: the areas one level under the provinces in service. */
    private Object cities(Request r) {
        JSONArray found = new JSONArray();
        for (JSONObject province : data.rows("commonAreas", "parentId", "ROOT")) {
            if (!"0".equals(province.getString("inService"))) {
                for (JSONObject city : data.rows("commonAreas", "parentId", province.getString("id"))) {
                    found.add(fields(city, "name"));
                }
            }
        }
        return found;
    }

    /** The items of one dictionary, as {nameField, value}. */
    private Object dictionary(String type, String nameField) {
        JSONArray found = new JSONArray();
        for (JSONObject item : data.rows("commonDictionaries", "type", type)) {
            JSONObject row = new JSONObject(true);
            row.put(nameField, item.getString("name"));
            row.put("value", item.getString("value"));
            found.add(row);
        }
        return found;
    }

    private Object insuranceCompanies(Request r) {
        return pick(data.rows("insuranceCompanies", "code", r.need("code", "参数错误")), "id", "name");
    }

    /** The units of the type (any when not sent) in the area with the code or under it (any when not sent). */
    private Object policeUnits(Request r) {
        String code = r.param("code");
        String type = r.param("type");
        JSONArray found = new JSONArray();
        for (Object o : data.table("policeUnits")) {
            JSONObject unit = (JSONObject) o;
            boolean typeFits = type == null || type.isEmpty() || type.equals(unit.getString("type"));
            if (typeFits && (code == null || code.isEmpty() || inArea(unit.getString("areaCode"), code))) {
                found.add(fields(unit, "id", "orgName"));
            }
        }
        return found;
    }

    /** Whether the area with areaCode is the area with code or lies under it. */
    private boolean inArea(String areaCode, String code) {
        JSONObject area = data.row("commonAreas", "code", areaCode);
        while (area != null) {
            if (code.equals(area.getString("code"))) {
                return true;
            }
            area = data.row("commonAreas", "id", area.getString("parentId"));
        }
        return false;
    }

    private static JSONArray pick(Iterable<?> rows, String... names) {
        JSONArray found = new JSONArray();
        for (Object o : rows) {
            found.add(fields((JSONObject) o, names));
        }
        return found;
    }

    private static JSONObject fields(JSONObject row, String... names) {
        JSONObject picked = new JSONObject(true);
        for (String name : names) {
            picked.put(name, row.get(name));
        }
        return picked;
    }
}
