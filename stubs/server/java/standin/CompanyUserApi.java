// Stands in for the company's server for the app's tests and runs:
// the CompanyUser endpoints (the person record of a user, with its household-register fields).
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class CompanyUserApi {
    private static final String[] PERSON_FIELDS = {"AREA", "AREA_ID", "ADDRESS"};
    private final StandInData data;

    CompanyUserApi(StandInData data) {
        this.data = data;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/PhoneApi/CompanyUser/GetPerson", this::getPerson);
        routes.put("/PhoneApi/CompanyUser/UpdatePerson", this::updatePerson);
    }

    /** The user USER_ID as login answers it, without a token. */
    private Object getPerson(Request r) {
        return AccountApi.userView(data, user(r));
    }

    /** Sets those of AREA ("省,市,区"), AREA_ID and ADDRESS that are sent. */
    private Object updatePerson(Request r) {
        JSONObject user = user(r);
        for (String field : PERSON_FIELDS) {
            if (r.param(field) != null) {
                user.put(field, r.param(field));
            }
        }
        return "1";
    }

    private JSONObject user(Request r) {
        JSONObject user = data.row("users", "ID", r.need("USER_ID", "参数错误"));
        if (user == null) {
            throw new Fail(400, "用户不存在");
        }
        return user;
    }
}
