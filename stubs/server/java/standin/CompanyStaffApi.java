// Stands in for the company's server for the app's tests and runs:
// company registration, search and joining, staff, the dictionary, the area tree, and the file server
// (its fixed address reaches the stand-in through the proxy setting).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A user's RegState: "1" no company, "2" owner of an approved company, "3" owner of a company
 * under review, "4" member, "5" asked to join (unitId is then the company asked). Companies carry
 * AUTH_TYPE ("0" under review, "1" approved) and MODIFY_ID (the owner). Tables of their own:
 * "dictionaries" {PCODE, CODE, NAME}, "areas" {ID, PID, AREANAME}, "files" {ID, RECORDID, NAME,
 * USERID, DATA (the bytes in base64)}.
 */
final class CompanyStaffApi {
    /** BASE_FILE_URL of the app: where its file addresses point. */
    private static final String FILE_SERVER = "http://upload.example";
    private static final String FILE_PATH = "/Comm/getfile";
    private final StandInData data;

    CompanyStaffApi(StandInData data) {
        this.data = data;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/PhoneApi/DT/getList", this::dictionary);
        routes.put("/PhoneApi/Company/add", this::addCompany);
        routes.put("/PhoneApi/Company/update", this::updateCompany);
        routes.put("/PhoneApi/Company/getPageList", this::companyPage);
        routes.put("/PhoneApi/Company/ZxCompany", this::deregister);
        routes.put("/PhoneApi/Company/ExitCompany", this::exit);
        routes.put("/PhoneApi/CompanyUser/addInfo", this::join);
        routes.put("/PhoneApi/CompanyUser/deleteRegist", this::cancelRegistration);
        routes.put("/PhoneApi/CompanyUser/GetList", this::members);
        routes.put("/PhoneApi/CompanyUser/deletePerson", this::deletePerson);
        routes.put("/PhoneApi/CompanyUser/getAreaList", this::areas);
        routes.put("/Comm/Upload", this::upload);
        routes.put("/Comm/getfilelist", this::fileList);
        routes.put("/Comm/deletefile", this::deleteFile);
        routes.put(FILE_PATH, this::fileBytes);
    }

    /** [{CODE, NAME}] of the dictionary Pcode. */
    private Object dictionary(Request r) {
        JSONArray rows = new JSONArray();
        for (JSONObject row : data.rows("dictionaries", "PCODE", r.need("Pcode", "参数错误"))) {
            JSONObject item = new JSONObject(true);
            item.put("CODE", row.getString("CODE"));
            item.put("NAME", row.getString("NAME"));
            rows.add(item);
        }
        return rows;
    }

    /** A new company under review, owned by modify_id; its licence must have been uploaded under its Id. */
    private Object addCompany(Request r) {
        String name = r.need("name", "请填写单位名称！");
        String man = r.need("legal_person", "请填写责任人！");
        String tel = r.need("tel", "请填写联系方式！");
        String id = r.need("Id", "参数错误");
        JSONObject user = user(r.param("modify_id"));
        if (!"1".equals(user.getString("RegState"))) {
            throw new Fail(400, "您已有单位");
        }
        if (data.row("files", "RECORDID", id) == null) {
            throw new Fail(400, "请选择上传营业执照！");
        }
        JSONObject company = new JSONObject(true);
        company.put("ID", id);
        company.put("NAME", name);
        company.put("shortname", value(r, "shortname"));
        company.put("LEGAL_PERSON", man);
        company.put("TEL", tel);
        company.put("library_count", value(r, "library_count"));
        company.put("company_type", value(r, "company_type"));
        company.put("company_leave", value(r, "company_leave"));
        company.put("AUTH_TYPE", "0");
        company.put("MODIFY_ID", user.getString("ID"));
        company.put("MODIFY_NAME", user.getString("UserName"));
        data.table("companies").add(company);
        user.put("unitId", id);
        user.put("RegState", "3");
        return "1";
    }

    /** The owner changes the fields sent non-empty; AUTH_TYPE becomes auth_type. */
    private Object updateCompany(Request r) {
        JSONObject company = company(r.need("Id", "参数错误"));
        if (!company.getString("MODIFY_ID").equals(r.param("modify_id"))) {
            throw new Fail(403, "只有单位创建人可以修改");
        }
        String[][] fields = {{"name", "NAME"}, {"legal_person", "LEGAL_PERSON"}, {"tel", "TEL"},
                {"shortname", "shortname"}, {"library_count", "library_count"}, {"company_type", "company_type"},
                {"company_leave", "company_leave"}, {"auth_type", "AUTH_TYPE"}};
        for (String[] field : fields) {
            String value = value(r, field[0]);
            if (!value.isEmpty()) {
                company.put(field[1], value);
            }
        }
        return "1";
    }

    /** Approved companies whose NAME contains Name, a page of {ID, NAME, …}. */
    private Object companyPage(Request r) {
        String name = value(r, "Name");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject company : data.rows("companies", "AUTH_TYPE", "1")) {
            if (company.getString("NAME").contains(name)) {
                rows.add(company);
            }
        }
        return r.page(rows);
    }

    /** The company ID is gone; its owner and members have no company any more. */
    private Object deregister(Request r) {
        JSONObject company = company(r.need("ID", "参数错误"));
        for (JSONObject user : data.rows("users", "unitId", company.getString("ID"))) {
            leave(user);
        }
        data.table("companies").remove(company);
        return "1";
    }

    /** A member leaves, or one who asked to join takes the request back. */
    private Object exit(Request r) {
        JSONObject user = user(r.param("MODIFY_ID"));
        String state = user.getString("RegState");
        if (!"4".equals(state) && !"5".equals(state)) {
            throw new Fail(400, "您未加入单位");
        }
        leave(user);
        return "1";
    }

    /** modify_id asks to join company_id: RegState "5" and a message to the owner to agree or refuse. */
    private Object join(Request r) {
        JSONObject user = user(r.param("modify_id"));
        JSONObject company = company(r.need("company_id", "参数错误"));
        if (!"1".equals(user.getString("RegState"))) {
            throw new Fail(400, "已有单位");
        }
        user.put("unitId", company.getString("ID"));
        user.put("RegState", "5");
        JSONObject message = new JSONObject(true);
        message.put("ID", StandInData.newId());
        message.put("TOUSER", company.getString("MODIFY_ID"));
        message.put("CONTENT", user.getString("UserName") + "申请加入单位：" + company.getString("NAME"));
        message.put("CREATETIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        message.put("NEEDRESPONSE", "1");
        message.put("ISREAD", "0");
        message.put("APPLYUSER", user.getString("ID"));
        data.table("messages").add(message);
        return "1";
    }

    /** The owner takes back a registration still under review: the company is gone. */
    private Object cancelRegistration(Request r) {
        JSONObject user = user(r.param("MODIFY_ID"));
        if (!"3".equals(user.getString("RegState"))) {
            throw new Fail(400, "没有审核中的单位注册");
        }
        data.table("companies").remove(company(user.getString("unitId")));
        leave(user);
        return "1";
    }

    /** The owner and members of COMPANY_ID: [{USER_ID, USER_NAME, friendMobile, ISOWNER}]. */
    private Object members(Request r) {
        JSONObject company = company(r.need("COMPANY_ID", "参数错误"));
        JSONArray rows = new JSONArray();
        for (JSONObject user : data.rows("users", "unitId", company.getString("ID"))) {
            String state = user.getString("RegState");
            if ("2".equals(state) || "4".equals(state)) {
                JSONObject member = new JSONObject(true);
                member.put("USER_ID", user.getString("ID"));
                member.put("USER_NAME", user.getString("UserName"));
                member.put("friendMobile", user.getString("Tel"));
                member.put("ISOWNER", user.getString("ID").equals(company.getString("MODIFY_ID")) ? "1" : "0");
                rows.add(member);
            }
        }
        return rows;
    }

    /** A member is taken off the company (the owner cannot be). */
    private Object deletePerson(Request r) {
        JSONObject user = user(r.param("USER_ID"));
        if (!"4".equals(user.getString("RegState"))) {
            throw new Fail(400, "该用户不是单位成员");
        }
        leave(user);
        return "1";
    }

    /** The areas under PID ("0": the top level) as [{ID, AREANAME}]; [] under a leaf. */
    private Object areas(Request r) {
        JSONArray rows = new JSONArray();
        for (JSONObject area : data.rows("areas", "PID", r.need("PID", "参数错误"))) {
            JSONObject item = new JSONObject(true);
            item.put("ID", area.getString("ID"));
            item.put("AREANAME", area.getString("AREANAME"));
            rows.add(item);
        }
        return rows;
    }

    /** Stores the multipart file under RECORDID; answers {ID, SOURCE (its address)}. */
    private Object upload(Request r) {
        Request.Upload upload = r.file("file");
        if (upload == null || upload.bytes.length == 0) {
            throw new Fail(400, "请选择文件");
        }
        JSONObject file = new JSONObject(true);
        file.put("ID", StandInData.newId());
        file.put("RECORDID", r.need("RECORDID", "参数错误"));
        file.put("NAME", upload.fileName);
        file.put("USERID", value(r, "UserId"));
        file.put("DATA", Base64.getEncoder().encodeToString(upload.bytes));
        data.table("files").add(file);
        JSONObject answer = new JSONObject(true);
        answer.put("ID", file.getString("ID"));
        answer.put("SOURCE", address(file));
        return answer;
    }

    /** The files of recordId as [{ID, path}]. */
    private Object fileList(Request r) {
        JSONArray rows = new JSONArray();
        for (JSONObject file : data.rows("files", "RECORDID", r.need("recordId", "参数错误"))) {
            JSONObject item = new JSONObject(true);
            item.put("ID", file.getString("ID"));
            item.put("path", address(file));
            rows.add(item);
        }
        return rows;
    }

    private Object deleteFile(Request r) {
        data.table("files").remove(file(r.need("Id", "参数错误")));
        return "1";
    }

    /** The bytes of file ID, as the image loader fetches them. */
    private Object fileBytes(Request r) {
        return Base64.getDecoder().decode(file(r.need("ID", "参数错误")).getString("DATA"));
    }

    private static String address(JSONObject file) {
        return FILE_SERVER + FILE_PATH + "?ID=" + file.getString("ID");
    }

    /** The user has no company; a join request of theirs that nobody answered yet is dropped. */
    private void leave(JSONObject user) {
        user.put("unitId", "");
        user.put("RegState", "1");
        for (JSONObject message : data.rows("messages", "APPLYUSER", user.getString("ID"))) {
            if ("1".equals(message.getString("NEEDRESPONSE"))) {
                data.table("messages").remove(message);
            }
        }
    }

    private JSONObject user(String id) {
        JSONObject user = data.row("users", "ID", id);
        if (user == null) {
            throw new Fail(400, "用户不存在");
        }
        return user;
    }

    private JSONObject company(String id) {
        JSONObject company = data.row("companies", "ID", id);
        if (company == null) {
            throw new Fail(400, "单位不存在");
        }
        return company;
    }

    private JSONObject file(String id) {
        JSONObject file = data.row("files", "ID", id);
        if (file == null) {
            throw new Fail(404, "文件不存在");
        }
        return file;
    }

    /** The field trimmed, "" when not sent. */
    private static String value(Request r, String name) {
        String value = r.param(name);
        return value == null ? "" : value.trim();
    }
}
