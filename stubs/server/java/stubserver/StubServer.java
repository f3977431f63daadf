// Stands in for the app store backend at AppConfig.URL (login, app list/detail, APK download,
// messages, version check, the apps' third-party login), working from stub-data.json.
package stubserver;

import com.galnelia.yyb.entity.APKInfo;
import com.galnelia.yyb.entity.APPBasicInfo;
import com.galnelia.yyb.entity.APPDetailsInfo;
import com.galnelia.yyb.entity.MessageInfo;
import com.galnelia.yyb.entity.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** Mirrors stub-data.json. */
    public static class Data {
        public String lastVersionCode; // newest app version code, sent as last_version_code in every answer
        public List<User> users;
        public List<App> apps;
    }

    /** A user; login checks ACCOUNT and PASSWORD. */
    public static class User extends UserInfo {
        public List<String> apps;     // APPIDs in this user's app list
        public List<String> disabled; // APPIDs answered with isEnable false for this user
        public List<MessageInfo> messages;
    }

    /** An app; DSFDLURL is relative to url(), apk is the base name of the class path file apk/<apk>.apk. */
    public static class App extends APPDetailsInfo {
        public String apk;
    }

    static class Req {
        String account, password, request_a, request_b;
    }

    static class Res {
        int code;
        String code_message, last_version_code, result_a;
    }

    public Data data;
    private final Gson gson = new Gson();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private HttpServer http;

    public static StubServer start() throws IOException {
        StubServer s = new StubServer();
        s.data = s.gson.fromJson(new InputStreamReader(resource("stub-data.json"), "UTF-8"), Data.class);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.createContext("/HdtyJcxx/", s::handle);
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/HdtyJcxx/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(10);
        String method = ex.getRequestMethod();
        if (method.equals("POST")) {
            String json = "{}";
            for (String kv : new String(read(ex.getRequestBody()), "UTF-8").split("&")) {
                if (kv.startsWith("params=")) {
                    json = URLDecoder.decode(kv.substring(7), "UTF-8");
                }
            }
            String answer = api(path, gson.fromJson(json, Req.class));
            if (answer != null) {
                send(ex, 200, answer.getBytes("UTF-8"), "application/json; charset=utf-8");
                return;
            }
        } else if (method.equals("GET") && path.matches("UploadPhoto/\\d{8}/[\\w-]+\\.apk|HDTY-YYB\\.apk")) {
            InputStream in = resource("apk/" + path.substring(path.lastIndexOf('/') + 1));
            if (in != null) {
                byte[] b = read(in);
                String range = ex.getRequestHeaders().getFirst("Range");
                int from = 0;
                if (range != null) {
                    from = Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
                }
                send(ex, range == null ? 200 : 206, Arrays.copyOfRange(b, from, b.length), "application/vnd.android.package-archive");
                return;
            }
        }
        send(ex, 404, new byte[0], "text/plain");
    }

    private String api(String path, Req q) {
        switch (path) {
            case "TAppImp/UCControl/GetUserInfo": {
                User u = login(q);
                return answer(u == null ? null : gson.toJson(u, UserInfo.class), "账号或密码错误");
            }
            case "TAppImp/Auth/Login": {
                User u = login(q);
                if (u == null) {
                    return answer(null, "账号或密码错误");
                }
                Map<String, String> m = new LinkedHashMap<>();
                m.put("USERID", u.USERID);
                m.put("ACCOUNT", u.ACCOUNT);
                m.put("USERNAME", u.USERNAME);
                return answer(gson.toJson(m), null);
            }
            case "TAppImp/UCControl/GetAPPList": {
                User u = user(q.request_a);
                if (u == null) {
                    return answer(null, "用户不存在");
                }
                List<APPBasicInfo> list = new ArrayList<>();
                for (String id : u.apps) {
                    list.add(view(app(id), u, APPBasicInfo.class));
                }
                return answer(gson.toJson(list), null);
            }
            case "TAppImp/UCControl/GetAPPDetail": {
                App a = app(q.request_a);
                return answer(a == null ? null : gson.toJson(view(a, user(q.request_b), APPDetailsInfo.class)), "应用不存在");
            }
            case "TAppImp/UCControl/Download": {
                App a = app(q.request_a);
                if (a == null) {
                    return answer(null, "应用不存在");
                }
                APKInfo k = new APKInfo();
                k.appName = a.APPMC;
                k.apk = a.apk;
                return answer(gson.toJson(k), null);
            }
            case "TAppImp/UCControl/GetAPPMessageList": {
                User u = user(q.request_a);
                return answer(u == null ? null : gson.toJson(u.messages), "用户不存在");
            }
            case "TAppImp/UCControl/GetAPPCode":
                return answer("", null);
        }
        return null;
    }

    /** A copy of the app as the given class, with isEnable for the user and DSFDLURL made absolute. */
    private <T> T view(App a, User u, Class<T> c) {
        JsonObject o = gson.toJsonTree(a).getAsJsonObject();
        o.addProperty("isEnable", u == null || !u.disabled.contains(a.APPID));
        if (!a.DSFDLURL.isEmpty()) {
            o.addProperty("DSFDLURL", url() + a.DSFDLURL);
        }
        return gson.fromJson(o, c);
    }

    private String answer(String result, String error) {
        Res r = new Res();
        r.code = result == null ? 0 : 1;
        r.code_message = result == null ? error : "成功";
        r.last_version_code = data.lastVersionCode;
        r.result_a = result == null ? "" : result;
        return gson.toJson(r);
    }

    private User login(Req q) {
        for (User u : data.users) {
            if (u.ACCOUNT.equals(q.account) && u.PASSWORD.equals(q.password)) {
                return u;
            }
        }
        return null;
    }

    private User user(String id) {
        for (User u : data.users) {
            if (u.USERID.equals(id)) {
                return u;
            }
        }
        return null;
    }

    private App app(String id) {
        for (App a : data.apps) {
            if (a.APPID.equals(id)) {
                return a;
            }
        }
        return null;
    }

    private static InputStream resource(String name) {
        return StubServer.class.getClassLoader().getResourceAsStream(name);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
