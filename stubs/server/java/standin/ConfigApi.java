// Stands in for the company's server for the app's tests and runs:
// the Config endpoint, answering a row of "configs" ({CODE, MEMO}) by its code.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class ConfigApi {
    private final StandInData data;

    ConfigApi(StandInData data) {
        this.data = data;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/PhoneApi/Config/get", this::get);
    }

    private Object get(Request r) {
        JSONObject config = data.row("configs", "CODE", r.need("code", "参数错误"));
        if (config == null) {
            throw new Fail(400, "没有该配置项");
        }
        return config;
    }
}
