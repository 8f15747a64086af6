// Stands in for the company's server for the app's tests and runs:
// the app version endpoints (the newest version, and its APK as bytes).
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Map;

/**
 * Versions are rows of "appVersions": VERSION (the versionCode), VERSION_NAME, VERSION_PATH (the
 * APK's address, answered by download), remark, and APK (the file's bytes, Base64).
 */
final class VersionApi {
    private final StandInData data;

    VersionApi(StandInData data) {
        this.data = data;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/v1/appversion/getNewVersion", this::getNewVersion);
        routes.put("/v1/appversion/download", this::download);
    }

    /** The row with the highest VERSION, without its bytes; an empty body when there is none. */
    private Object getNewVersion(Request r) {
        JSONObject newest = null;
        for (Object o : data.table("appVersions")) {
            JSONObject row = (JSONObject) o;
            if (newest == null || row.getIntValue("VERSION") > newest.getIntValue("VERSION")) {
                newest = row;
            }
        }
        if (newest == null) {
            return null;
        }
        JSONObject view = new JSONObject(true);
        view.putAll(newest);
        view.remove("APK");
        return view;
    }

    /** The APK of the version VERSION. */
    private Object download(Request r) {
        JSONObject row = data.row("appVersions", "VERSION", r.need("VERSION", "参数错误"));
        if (row == null) {
            throw new Fail(404, "文件不存在");
        }
        return Base64.getDecoder().decode(row.getString("APK"));
    }
}
