/* Part of the SDK server stand-in (see SdkServer): real-name status and submit, order status, heartbeat, user centre. */
package sdkserver;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class AccountEndpoints {

    private static final AtomicInteger NEXT_LIVE = new AtomicInteger(1);

    static void register(SdkServer server) {
        // user/verifiedinfo {app_id, uid, token}: 0 with birthday/age when the account holds an ID number, with a
        // play-time limit of an hour for a minor (0 for an adult); 11001 when it has none.
        server.route("user/verifiedinfo", request -> {
            Map<String, String> account = account(server, request);
            if (account == null) {
                return SdkServer.answer(1001, "登录信息已失效，请重新登录", null);
            }
            if (account.getOrDefault("idcard", "").isEmpty()) {
                return SdkServer.answer(11001, "未实名", null);
            }
            boolean minor = account.getOrDefault("age", "").matches("\\d+") && Integer.parseInt(account.get("age")) < 18;
            return SdkServer.answer(0, "已实名", "{\"birthday\":\"" + account.get("birthday") + "\",\"age\":\""
                    + account.get("age") + "\",\"timeout\":" + (minor ? 3600 : 0)
                    + ",\"timeout_msg\":\"" + (minor ? "未成年人今日游戏时间已用完" : "") + "\"}");
        });
        // user/verify {app_id, uid, token, realname, idcard}: checks the 18-digit ID number (date and check digit)
        // and stores name, number, birthday and age on the account.
        server.route("user/verify", request -> {
            Map<String, String> account = account(server, request);
            if (account == null) {
                return SdkServer.answer(1001, "登录信息已失效，请重新登录", null);
            }
            String idcard = request.get("idcard").toUpperCase();
            LocalDate birth = birthOf(idcard);
            if (request.get("realname").length() < 2 || birth == null) {
                return SdkServer.answer(11002, "姓名或身份证号码不正确", null);
            }
            account.put("realname", request.get("realname"));
            account.put("idcard", idcard);
            account.put("birthday", birth.format(DateTimeFormatter.ISO_LOCAL_DATE));
            account.put("age", String.valueOf(Period.between(birth, LocalDate.now()).getYears()));
            return SdkServer.answer(0, "实名认证成功",
                    "{\"birthday\":\"" + account.get("birthday") + "\",\"age\":\"" + account.get("age") + "\"}");
        });
        // data/order_status {uid, token, app_id, orderid}: "status" 1 unpaid / 2 paid of the stored order (by its id
        // or the game's order id); without orderid, the paid total and count of the uid's orders.
        server.route("data/order_status", request -> {
            String orderid = request.get("orderid");
            if (orderid.isEmpty()) {
                double total = 0;
                int count = 0;
                for (Map<String, String> order : server.orders.values()) {
                    if (request.get("uid").equals(order.get("uid")) && "2".equals(order.get("status"))) {
                        total += Double.parseDouble(order.getOrDefault("amount", "0"));
                        count++;
                    }
                }
                return SdkServer.answer(0, "success", "{\"total\":" + total + ",\"count\":" + count + "}");
            }
            for (Map<String, String> order : server.orders.values()) {
                if (orderid.equals(order.get("id")) || orderid.equals(order.get("transid"))) {
                    String status = order.getOrDefault("status", "1");
                    return "{\"err_code\":0,\"err_msg\":\"success\",\"status\":" + status + ",\"data\":{\"id\":\""
                            + order.get("id") + "\",\"status\":" + status + "}}";
                }
            }
            return SdkServer.answer(404, "订单不存在", null);
        });
        // data/online_v2 {app_id, uid, token, keeplive, liveid}: the heartbeat. An unknown account or token gets 201
        // with code 202; an account the server has stopped (stored "online_stop" message) gets 201 with it; otherwise
        // the session id (kept, or a new one) and the next interval.
        server.route("data/online_v2", request -> {
            Map<String, String> account = account(server, request);
            if (account == null) {
                return "{\"err_code\":201,\"code\":202,\"err_msg\":\"账户异常\"}";
            }
            String stop = account.getOrDefault("online_stop", "");
            if (!stop.isEmpty()) {
                return "{\"err_code\":201,\"code\":201,\"err_msg\":\"" + stop + "\"}";
            }
            String liveid = request.get("liveid").isEmpty() ? "live" + NEXT_LIVE.getAndIncrement() : request.get("liveid");
            return "{\"err_code\":0,\"err_msg\":\"ok\",\"interval_sec\":\"" + account.getOrDefault("interval_sec", "60")
                    + "\",\"liveid\":\"" + liveid + "\"}";
        });
        // static/usercenter.html?uid=&token=&...: the user centre page of the account.
        server.route("static/usercenter.html", request -> {
            Map<String, String> account = account(server, request);
            String body = "<p>请先登录</p>";
            for (Map.Entry<String, Map<String, String>> entry : server.accounts.entrySet()) {
                if (entry.getValue() == account) {
                    body = "<p>" + entry.getKey() + "</p><p>type " + request.get("type") + " activeid "
                            + request.get("activeid") + "</p>";
                }
            }
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户中心</title></head><body>" + body
                    + "</body></html>";
        });
    }

    /** The stored account whose uid and token the request carries, or null. */
    static Map<String, String> account(SdkServer server, SdkServer.Request request) {
        for (Map<String, String> account : server.accounts.values()) {
            if (!request.get("uid").isEmpty() && request.get("uid").equals(account.get("uid"))) {
                return request.get("token").equals(account.get("token")) ? account : null;
            }
        }
        return null;
    }

    /** The birth date of a valid 18-digit ID number (GB 11643 check digit), or null. */
    static LocalDate birthOf(String idcard) {
        if (!idcard.matches("\\d{17}[\\dX]")) {
            return null;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != idcard.charAt(17)) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(idcard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }
}
