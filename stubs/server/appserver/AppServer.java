// Stand-in for the app's server (com.obtalin.sdnccqjy's backend), written from the app's callers
// only. JDK only; run with: java stubs/server/appserver/AppServer.java [port]
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AppServer {
    public static final String VERSION = "1.0.1";
    public static final List<String> TITLES = List.of("首页", "资讯", "互动", "查询", "我的");
    private static final String AGREEMENT = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<title>用户使用协议</title></head><body><h1>用户使用协议</h1>"
            + "<p>欢迎使用本应用。注册即表示您同意遵守相关法律法规，妥善保管账号和密码，"
            + "不得利用本应用从事违法活动。</p>"
            + "<p>查看<a href=\"toagree.do#detail\">协议详情</a>。</p>"
            + "<h2 id=\"detail\">协议详情</h2><p>本应用仅为演示用途，数据只保存在内存中。</p>"
            + "</body></html>";

    private record User(String userId, String phone, String name, String zjlx, String zjhm, String password) {
        User withPassword(String newPassword) {
            return new User(userId, phone, name, zjlx, zjhm, newPassword);
        }
    }

    private final HttpServer server;
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;

    private AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/nccqjy/app/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.endsWith("webService.do")) {
                send(ex, 200, "application/json", webService(q));
            } else if (path.endsWith("my/toagree.do")) {
                send(ex, 200, "text/html", AGREEMENT);
            } else if (path.endsWith("my.do")) {
                send(ex, 200, "application/json", "getVersion".equals(q.get("method"))
                        ? answer(1, "获取成功", "{\"version\":" + str(VERSION) + "}") : answer(0, "未知方法", null));
            } else if (path.endsWith("title/list.do")) {
                StringBuilder data = new StringBuilder("[");
                for (String t : TITLES) {
                    data.append(data.length() > 1 ? "," : "").append(str(t));
                }
                send(ex, 200, "application/json", answer(1, "获取成功", data.append(']').toString()));
            } else {
                send(ex, 404, "text/plain", "Not Found");
            }
        }
    }

    private synchronized String webService(Map<String, String> q) {
        String account = q.get("account");
        User u = usersByPhone.get(account);
        switch (String.valueOf(q.get("method"))) {
            case "codeGet":
                return answer(1, "验证码已发送", "{\"code\":" + str(newCode(q.get("phone"))) + "}");
            case "volRegister": {
                String phone = q.get("phone");
                if (!codeMatches(phone, q.get("code"))) {
                    return answer(0, "验证码错误", null);
                }
                if (usersByPhone.containsKey(phone)) {
                    return answer(0, "该手机号已注册", null);
                }
                usersByPhone.put(phone, new User(String.valueOf(nextUserId++), phone, q.get("name"),
                        q.get("zjlx"), q.get("zjhm"), q.get("password")));
                codes.remove(phone);
                return answer(1, "注册成功", null);
            }
            case "login":
                return u == null || !Objects.equals(u.password(), q.get("password"))
                        ? answer(0, "账号或密码错误", null)
                        : answer(1, "登录成功", "{\"userId\":" + str(u.userId()) + "}");
            case "phoneCode":
                return u == null ? answer(0, "账号不存在", null)
                        : answer(1, "验证码已发送", "{\"code\":" + str(newCode(account)) + "}");
            case "phoneCodeCheck":
                if (u == null || !codeMatches(account, q.get("securityCode"))) {
                    return answer(0, "验证码错误", null);
                }
                usersByPhone.put(account, u.withPassword(q.get("passWord")));
                codes.remove(account);
                return answer(1, "密码重置成功", null);
            case "pwdUpdate": {
                User byId = usersByPhone.values().stream()
                        .filter(x -> x.userId().equals(q.get("userId"))).findFirst().orElse(null);
                if (byId == null) {
                    return answer(0, "用户不存在", null);
                }
                if (!Objects.equals(byId.password(), q.get("oldPwd"))) {
                    return answer(0, "原密码错误", null);
                }
                usersByPhone.put(byId.phone(), byId.withPassword(q.get("newPwd")));
                return answer(1, "密码修改成功", null);
            }
            default:
                return answer(0, "未知方法", null);
        }
    }

    private boolean codeMatches(String key, String code) {
        return key != null && code != null && code.equals(codes.get(key));
    }

    private String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String key = i < 0 ? pair : pair.substring(0, i);
                String value = i < 0 ? "" : pair.substring(i + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static String answer(int code, String msg, String dataJson) {
        return "{\"code\":" + code + ",\"msg\":" + str(msg) + (dataJson == null ? "" : ",\"data\":" + dataJson) + "}";
    }

    private static String str(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else {
                b.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return b.append('"').toString();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
