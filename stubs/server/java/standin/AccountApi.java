// Stands in for the company's server for the app's tests and runs:
// the ApiToken endpoints (login, verification codes, register, password and phone changes), and the
// old common API's ifAccountExist, reached through the proxy setting.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;

/**
 * Users are rows of "users": ID, UserName, Tel (the account), USERPWD, BGUSER, unitId (the
 * company row they registered, joined or applied to, "" for none), RegState and the person fields.
 */
final class AccountApi {
    private final StandInData data;
    private final Random random = new SecureRandom();

    AccountApi(StandInData data) {
        this.data = data;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/PhoneApi/ApiToken/userlogin", this::userlogin);
        routes.put("/PhoneApi/ApiToken/GetVerification", this::getVerification);
        routes.put("/PhoneApi/ApiToken/CheckVerification", this::checkVerification);
        routes.put("/PhoneApi/ApiToken/Register", this::registerUser);
        routes.put("/PhoneApi/ApiToken/ChangePwd", this::changePwd);
        routes.put("/PhoneApi/ApiToken/ChangeTel", this::changeTel);
        routes.put("/spsp-api/ifAccountExist", this::ifAccountExist);
    }

    /**
     * The user as the app stores it: the row without its password, plus phone (= Tel), orgID
     * (= unitId), and unitName, Auth_Type and isowner read off the user's company.
     */
    static JSONObject userView(StandInData data, JSONObject user) {
        JSONObject view = new JSONObject(true);
        view.putAll(user);
        view.remove("USERPWD");
        JSONObject company = data.row("companies", "ID", user.getString("unitId"));
        view.put("phone", user.getString("Tel"));
        view.put("orgID", user.getString("unitId"));
        view.put("unitName", company == null ? "" : company.getString("NAME"));
        view.put("Auth_Type", company == null ? "" : company.getString("AUTH_TYPE"));
        view.put("isowner", company != null && user.getString("ID").equals(company.getString("MODIFY_ID")) ? "1" : "0");
        return view;
    }

    private Object userlogin(Request r) {
        JSONObject user = data.row("users", "Tel", r.param("userName"));
        if (user == null || !user.getString("USERPWD").equals(r.param("userPwd"))) {
            throw new Fail(401, "用户名或密码错误");
        }
        JSONObject view = userView(data, user);
        String token = StandInData.newId();
        data.saveToken(token, user.getString("ID"));
        view.put("token", token);
        return view;
    }

    /**
     * A new six-digit code for the phone, kept here for the checks below and not answered: it
     * reaches the user by SMS (the stand-in sends none; tests read it off the data).
     */
    private Object getVerification(Request r) {
        String tel = phone(r.param("TelNumber"));
        String code = String.format("%06d", random.nextInt(1000000));
        data.saveCode(tel, code);
        return "1";
    }

    private Object checkVerification(Request r) {
        checkCode(r.param("Tel"), r.param("Code"));
        return "1";
    }

    /** Refuses a code other than the last one sent to the phone. */
    private void checkCode(String tel, String given) {
        String code = data.code(tel);
        if (code == null || !code.equals(given)) {
            throw new Fail(400, "验证码不正确");
        }
    }

    /** Answers the new user's ID. */
    private Object registerUser(Request r) {
        String tel = phone(r.param("TEL"));
        String name = r.need("USERNAME", "请填写用户名！");
        String pwd = r.need("USERPWD", "请填写密码！");
        if (data.row("users", "Tel", tel) != null) {
            throw new Fail(400, "该手机号已注册");
        }
        JSONObject user = new JSONObject(true);
        user.put("ID", StandInData.newId());
        user.put("UserName", name);
        user.put("Tel", tel);
        user.put("USERPWD", pwd);
        user.put("BGUSER", "0");
        user.put("unitId", "");
        user.put("RegState", "1");
        data.table("users").add(user);
        return user.getString("ID");
    }

    /**
     * Sets the password of the user whose phone is TEL: for the user signed in with the request's
     * token, else only with the Code sent to TEL.
     */
    private Object changePwd(Request r) {
        JSONObject user = data.row("users", "Tel", r.param("TEL"));
        if (user == null) {
            throw new Fail(400, "该手机号未注册");
        }
        if (!user.getString("ID").equals(data.tokenUser(r.token))) {
            checkCode(r.param("TEL"), r.param("Code"));
        }
        user.put("USERPWD", r.need("USERPWD", "请输入新密码！"));
        return "1";
    }

    /** Moves the user whose phone is OLDTEL to the phone TEL, with the Code sent to TEL. */
    private Object changeTel(Request r) {
        JSONObject user = data.row("users", "Tel", r.param("OLDTEL"));
        if (user == null) {
            throw new Fail(400, "原手机号码不存在");
        }
        String tel = phone(r.param("TEL"));
        checkCode(tel, r.param("Code"));
        if (data.row("users", "Tel", tel) != null) {
            throw new Fail(400, "该手机号已注册");
        }
        user.put("Tel", tel);
        return "1";
    }

    /** "1" when a user has the phone number, else "0". */
    private Object ifAccountExist(Request r) {
        return data.row("users", "Tel", phone(r.param("phone"))) != null ? "1" : "0";
    }

    private static String phone(String tel) {
        if (tel == null || !tel.trim().matches("1\\d{10}")) {
            throw new Fail(400, "请输入正确的手机号码");
        }
        return tel.trim();
    }
}
