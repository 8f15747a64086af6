// Stands in for the company's server for the app's tests and runs:
// the Company endpoints, over the rows of "companies" (ID, NAME, LEGAL_PERSON, TEL, AUTH_TYPE, MODIFY_ID = owner…).
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class CompanyApi {
    private final StandInData data;

    CompanyApi(StandInData data) {
        this.data = data;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/PhoneApi/Company/get", this::get);
    }

    /** The company of the user MODIFY_ID; an empty body when the user has none. */
    private Object get(Request r) {
        JSONObject user = data.row("users", "ID", r.need("MODIFY_ID", "参数错误"));
        if (user == null) {
            throw new Fail(400, "用户不存在");
        }
        return data.row("companies", "ID", user.getString("unitId"));
    }
}
