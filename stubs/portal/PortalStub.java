/*
 * Stand-in for the course portal server that the app talks to (not part of this project and not to
 * be had here). It does the work of every path that AccountNetwork and CousreNetwork call, on the
 * data of portal-data.json beside it (or the file that -Dportal.data names), and keeps what the
 * calls change in memory. Replies are {"head":{"code","message"},"data"}: 200 on success, 401 for
 * a call that needs a login without one, another code with a message on any other failure.
 * Run: PortalStub [port], 8089 (the app's default settings) when none is given.
 */
package portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PortalStub {

    private static final String SESSION_COOKIE = "PORTAL_SESSION";

    private final HttpServer server;
    private final JSONObject store;
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JSONObject> evaluations = new HashMap<>();
    private final JSONArray feedback = new JSONArray();
    private final SecureRandom random = new SecureRandom();

    private static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        PortalStub portal = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("portal stand-in on http://localhost:" + portal.getPort());
    }

    /** Starts the portal on this machine's port (0: a free one) with the data file's content. */
    public static PortalStub start(int port) throws IOException {
        File data = new File(System.getProperty("portal.data", "stubs/portal/portal-data.json"));
        return new PortalStub(port, JSON.parseObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)));
    }

    private PortalStub(int port, JSONObject store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        JSONObject head = new JSONObject();
        reply.put("head", head);
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            String query = exchange.getRequestURI().getRawQuery();
            String request = "POST".equals(exchange.getRequestMethod())
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : query != null && query.startsWith("request=") ? URLDecoder.decode(query.substring(8), "UTF-8") : "{}";
            JSONObject data = JSON.parseObject(request).getJSONObject("data");
            String session = sessionOf(exchange);
            JSONObject user = sessions.get(session);
            if (user == null && (path.startsWith("user/") || path.startsWith("UserInfo/Update") || path.equals("UserInfo/ActivateAccount"))) {
                throw new Failure(401, "请先登录");
            }
            reply.put("data", answer(path, data != null ? data : new JSONObject(), user, session, exchange));
            head.put("code", 200);
            head.put("message", "成功");
        } catch (RuntimeException failure) {
            head.put("code", failure instanceof Failure ? ((Failure) failure).code : 500);
            head.put("message", failure.getMessage());
        }
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, JSONObject data, JSONObject user, String session, HttpExchange exchange) {
        switch (path) {
            case "Api/Mobile/DoLogin": {
                JSONObject account = find("account", data.getString("account"));
                if (account == null || !account.getString("password").equals(data.getString("password"))) {
                    throw new Failure(400, "账号或密码错误");
                }
                String id = UUID.randomUUID().toString();
                sessions.put(id, account);
                exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + id + "; Path=/");
                return new JSONObject().fluentPut("userId", account.get("userId"));
            }
            case "user/userInfo/getUserInfo": {
                JSONObject userInfo = (JSONObject) user.clone();
                userInfo.remove("password");
                return new JSONObject().fluentPut("account", user.get("account")).fluentPut("isActived", user.get("isActived"))
                        .fluentPut("isCompletionInfo", user.get("isCompletionInfo")).fluentPut("userInfo", userInfo);
            }
            case "user/userInfo/loginOut":
                sessions.remove(session);
                return null;
            case "ValidateCode/SendPhoneValidateCode": {
                String phone = required(data, "telNumber");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                // Stands in for the SMS gateway.
                System.out.println("SMS code for " + phone + ": " + code);
                return null;
            }
            case "ValidateCode/ValidatePhoneCode":
                checkCode(data.getString("telNumber"), data.getString("smsCode"), false);
                return null;
            case "UserInfo/ActivateAccount":
                checkCode(data.getString("telNumber"), data.getString("smsCode"), true);
                user.put("phone", data.getString("telNumber"));
                user.put("isActived", 1);
                return null;
            case "UserInfo/UpdateUserInfoTelNumber":
                checkCode(data.getString("newTelNumber"), data.getString("smsCode"), true);
                user.put("phone", data.getString("newTelNumber"));
                return null;
            case "UserInfo/FindUserPassword": {
                JSONObject account = find("phone", data.getString("telNumber"));
                if (account == null) {
                    throw new Failure(404, "该手机号未注册");
                }
                checkCode(data.getString("telNumber"), data.getString("smsCode"), true);
                account.put("password", required(data, "newPassword"));
                return null;
            }
            case "UserInfo/UpdateUserPassWord":
                if (!user.getString("password").equals(data.getString("oldPassword"))) {
                    throw new Failure(400, "原密码错误");
                }
                user.put("password", required(data, "newPassword"));
                return null;
            case "UserInfo/UpdateUserInfo":
                if (!user.getString("userId").equals(data.getString("userId"))) {
                    throw new Failure(403, "只能修改本人资料");
                }
                for (Map.Entry<String, Object> field : data.entrySet()) {
                    if (field.getValue() != null) {
                        user.put(field.getKey(), field.getValue());
                    }
                }
                return null;
            case "News/AppComment":
                required(data, "content");
                feedback.add(data);
                return null;
            case "UserInfo/GetPostList":
                return store.get("posts");
            case "home/mobileRegister/getServeContext":
                return store.get("serveContext");
            case "user/mobileStudySummary/findStudySummaryInfoList":
                return store.getJSONObject("studySummaries").get(user.getString("userId"));
            case "user/course/getChapterList":
                return course(data).get("chapters");
            case "user/course/getCourseById": {
                JSONObject course = course(data);
                JSONArray names = new JSONArray();
                for (Object teacher : course.getJSONArray("teachers")) {
                    names.add(((JSONObject) teacher).get("teacherName"));
                }
                return new JSONObject().fluentPut("courseCredit", course.get("credit")).fluentPut("courseTypeName", course.get("type"))
                        .fluentPut("teacherList", names).fluentPut("courseAbouts", course.get("about"));
            }
            case "user/mobileTrainingClass/getLecturerInfo": {
                String classId = data.getString("trainingClassId");
                data.put("objectType", classId == null || classId.isEmpty() ? "-1" : "1");
                data.put("objectValue", classId);
                return new JSONObject().fluentPut("teacherList", course(data).get("teachers"));
            }
            case "user/mobileTrainingClass/getEvaluationCourse": {
                JSONObject evaluation = evaluations.get(data.getString("courseEvaluationId"));
                return evaluation != null ? evaluation : new JSONObject().fluentPut("evaluation", false);
            }
            case "user/mobileTrainingClass/submitEvaluationCourse": {
                course(data.fluentPut("objectType", "-1"));
                float score;
                try {
                    score = Float.parseFloat(required(data, "evaluationScore"));
                } catch (NumberFormatException e) {
                    score = -1;
                }
                if (score <= 0 || score > 5) {
                    throw new Failure(400, "评分须在0到5之间");
                }
                String id = UUID.randomUUID().toString();
                evaluations.put(id, new JSONObject().fluentPut("evaluation", true).fluentPut("evaluationScore", score)
                        .fluentPut("evaluationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                return new JSONObject().fluentPut("courseEvaluationId", id).fluentPut("message", "评价成功");
            }
            case "user/course/getCoursePlay":
                return course(data).get("play");
            case "user/course/getPopConfig":
                return course(data).get("popConfig");
            default:
                throw new Failure(404, "没有这个接口: " + path);
        }
    }

    private String sessionOf(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair[0].equals(SESSION_COOKIE) && pair.length == 2) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private JSONObject find(String key, String value) {
        for (Object user : store.getJSONArray("users")) {
            if (value != null && value.equals(((JSONObject) user).getString(key))) {
                return (JSONObject) user;
            }
        }
        return null;
    }

    private static String required(JSONObject data, String key) {
        String value = data.getString(key);
        if (value == null || value.isEmpty()) {
            throw new Failure(400, key + " 不能为空");
        }
        return value;
    }

    /** A code sent to the phone and not yet used; use spends it. */
    private void checkCode(String phone, String code, boolean use) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new Failure(400, "验证码错误");
        }
        if (use) {
            smsCodes.remove(phone);
        }
    }

    /**
     * The course the request names, as seen from its objectType: "-1" outside any training class,
     * "1" in the training class objectValue, which must hold it.
     */
    private JSONObject course(JSONObject data) {
        JSONObject course = store.getJSONObject("courses").getJSONObject(data.getString("courseId"));
        if (course == null) {
            throw new Failure(404, "课程不存在");
        }
        if ("1".equals(data.getString("objectType"))) {
            JSONArray classCourses = store.getJSONObject("trainingClasses").getJSONArray(data.getString("objectValue"));
            if (classCourses == null || !classCourses.contains(data.getString("courseId"))) {
                throw new Failure(404, "该培训班没有这门课程");
            }
        } else if (!"-1".equals(data.getString("objectType"))) {
            throw new Failure(400, "objectType 有误");
        }
        return course;
    }
}
