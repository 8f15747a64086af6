// Stands in for the company's server for the app's tests and runs:
// the Message endpoints (list, unread count, and the agree/refuse paths that messages hand out).
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Messages are rows of "messages": ID, TOUSER (user ID), CONTENT, CREATETIME, NEEDRESPONSE ("1"
 * while an answer is awaited), ISREAD, and APPLYUSER (user ID) on a request to join the company.
 */
final class MessageApi {
    private static final String AGREE = "/PhoneApi/Message/Agree";
    private static final String REFUSE = "/PhoneApi/Message/Refuse";
    private final StandInData data;

    MessageApi(StandInData data) {
        this.data = data;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/PhoneApi/Message/GetPageList", this::getPageList);
        routes.put("/PhoneApi/Message/GetMsgCount", this::getMsgCount);
        routes.put(AGREE, r -> respond(r, true));
        routes.put(REFUSE, r -> respond(r, false));
    }

    /** The user's messages, newest first, each with OKMETHOD/CANMETHOD: the paths that answer it. */
    private Object getPageList(Request r) {
        List<JSONObject> messages = data.rows("messages", "TOUSER", r.need("toUser", "参数错误"));
        messages.sort(Comparator.comparing((JSONObject m) -> m.getString("CREATETIME")).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject message : messages) {
            JSONObject row = new JSONObject(true);
            row.putAll(message);
            row.put("OKMETHOD", AGREE + "?ID=" + message.getString("ID"));
            row.put("CANMETHOD", REFUSE + "?ID=" + message.getString("ID"));
            rows.add(row);
        }
        return r.page(rows);
    }

    private Object getMsgCount(Request r) {
        int count = 0;
        for (JSONObject message : data.rows("messages", "TOUSER", r.need("TOUSER", "参数错误"))) {
            if (!"1".equals(message.getString("ISREAD"))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Marks the message answered and read (RESULT "1" agreed, "2" refused). On a join request
     * the applicant becomes a member (RegState "4") or is let go (RegState "1", no company).
     */
    private Object respond(Request r, boolean agree) {
        JSONObject message = data.row("messages", "ID", r.need("ID", "参数错误"));
        if (message == null) {
            throw new Fail(400, "消息不存在");
        }
        if (!"1".equals(message.getString("NEEDRESPONSE"))) {
            throw new Fail(400, "该消息已处理");
        }
        message.put("NEEDRESPONSE", "0");
        message.put("ISREAD", "1");
        message.put("RESULT", agree ? "1" : "2");
        JSONObject applicant = data.row("users", "ID", message.getString("APPLYUSER"));
        if (applicant != null) {
            applicant.put("RegState", agree ? "4" : "1");
            if (!agree) {
                applicant.put("unitId", "");
            }
        }
        return "1";
    }
}
