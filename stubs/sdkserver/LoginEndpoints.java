/* Part of the SDK server stand-in (see SdkServer): the login web page, login and register, token check. */
package sdkserver;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

class LoginEndpoints {

    /** How long a token from login or register stays valid. */
    static final long TOKEN_LIFE_MS = 7L * 24 * 3600 * 1000;
    private static final AtomicLong NEXT_UID = new AtomicLong(100000);

    /**
     * The login page (ViewConstants.login_v2 / shenmologin_v2, loaded with ?appid=&imei=&oaid=): user name and
     * password, 登录 and 注册. It posts to user/login or user/register and hands the answer's data to
     * GameApi.loginSuccess; an error goes to GameApi.showToast. Saved accounts come from GameApi.getUsers.
     */
    static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>登录</title></head><body>"
            + "<input id=\"u\" list=\"users\" placeholder=\"账号\" onchange=\"fill()\"><datalist id=\"users\"></datalist>"
            + "<input id=\"p\" type=\"password\" placeholder=\"密码\">"
            + "<button onclick=\"send('login')\">登录</button><button onclick=\"send('register')\">注册</button>"
            + "<script>\n"
            + "var api = window.GameApi, u = document.getElementById('u'), p = document.getElementById('p');\n"
            + "function fill() { var s = api.getPassWordByUser(u.value); if (s) p.value = s; }\n"
            + "JSON.parse(api.getUsers()).forEach(function (n, i) { var o = document.createElement('option');\n"
            + "  o.value = n; document.getElementById('users').appendChild(o); if (i == 0) { u.value = n; fill(); } });\n"
            + "function send(action) {\n"
            + "  var x = new XMLHttpRequest();\n"
            + "  x.open('POST', '../user/' + action);\n"
            + "  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n"
            + "  x.onload = function () { var r = JSON.parse(x.responseText);\n"
            + "    if (r.err_code == 0) api.loginSuccess(JSON.stringify(r.data)); else api.showToast(r.err_msg); };\n"
            + "  x.onerror = function () { api.showToast('网络错误'); };\n"
            + "  x.send(location.search.substring(1) + '&username=' + encodeURIComponent(u.value)\n"
            + "    + '&password=' + encodeURIComponent(p.value));\n"
            + "}\n"
            + "</script></body></html>";

    static void register(SdkServer server) {
        // The SDK's network probe (GET BaseUrl) before it loads the login page.
        server.route("", request -> SdkServer.answer(0, "success", null));
        server.route("static/login_v2.html", request -> PAGE);
        server.route("static/shenmologin_v2.html", request -> PAGE);
        // user/register: a new account in server.accounts with a uid and a token; rg=1 in the answer.
        server.route("user/register", request -> {
            String name = request.get("username");
            String password = request.get("password");
            if (name.isEmpty() || password.isEmpty()) {
                return SdkServer.answer(10001, "请输入账号和密码", null);
            }
            Map<String, String> account = new ConcurrentHashMap<>();
            account.put("password", password);
            account.put("uid", String.valueOf(NEXT_UID.incrementAndGet()));
            account.put("birthday", "");
            account.put("age", "");
            if (server.accounts.putIfAbsent(name, account) != null) {
                return SdkServer.answer(10003, "账号已存在", null);
            }
            return SdkServer.answer(0, "success", user(name, newToken(account), "1"));
        });
        // user/login: the stored password must match; a new token replaces the old one.
        server.route("user/login", request -> {
            Map<String, String> account = server.accounts.get(request.get("username"));
            if (account == null || !request.get("password").equals(account.get("password"))) {
                return SdkServer.answer(10002, "账号或密码错误", null);
            }
            return SdkServer.answer(0, "success", user(request.get("username"), newToken(account), "0"));
        });
        // user/userinfo: the saved login's uid and token; 0 while the token is the account's and not expired.
        server.route("user/userinfo", request -> {
            for (Map.Entry<String, Map<String, String>> entry : server.accounts.entrySet()) {
                Map<String, String> account = entry.getValue();
                if (request.get("uid").equals(account.get("uid"))
                        && request.get("token").equals(account.get("token"))) {
                    if (Long.parseLong(account.getOrDefault("token_expires", "0")) < System.currentTimeMillis()) {
                        return SdkServer.answer(10005, "登录信息过期", null);
                    }
                    return SdkServer.answer(0, "success", user(entry.getKey(), account, "0"));
                }
            }
            return SdkServer.answer(10004, "token无效", null);
        });
    }

    private static Map<String, String> newToken(Map<String, String> account) {
        account.put("token", UUID.randomUUID().toString().replace("-", ""));
        account.put("token_expires", String.valueOf(System.currentTimeMillis() + TOKEN_LIFE_MS));
        return account;
    }

    /** The login JSON as GameApi.loginSuccess reads it. */
    private static String user(String name, Map<String, String> account, String rg) {
        return "{\"username\":\"" + escape(name) + "\",\"password\":\"" + escape(account.get("password"))
                + "\",\"uid\":\"" + account.get("uid") + "\",\"token\":\"" + account.get("token")
                + "\",\"birthday\":\"" + escape(account.getOrDefault("birthday", ""))
                + "\",\"age\":\"" + escape(account.getOrDefault("age", "")) + "\",\"rg\":\"" + rg + "\"}";
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
