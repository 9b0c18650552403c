/* Part of the SDK server stand-in (see SdkServer): log and crash reports, activity and login reports, and the app-id lookup. */
package sdkserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class ReportEndpoints {

    /** Channel app ids: game app id + channel name (the ename the SDK sends) to the id given out for it. */
    static final Map<String, String> channelIds = new ConcurrentHashMap<>();
    /** The channel app id each device (game app id + OAID) was last attributed to. */
    static final Map<String, String> oaidIds = new ConcurrentHashMap<>();
    /** Activations per game app id + device uuid; the last login per game app id + uid. */
    static final Map<String, Integer> activations = new ConcurrentHashMap<>();
    static final Map<String, String> logins = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(20000);
    private static final AtomicInteger nextSdkUid = new AtomicInteger(500000);

    static void register(SdkServer server) {
        // data/errmsg: log and crash reports are stored (SdkServer.received) and acknowledged.
        server.route("data/errmsg", request -> SdkServer.answer(0, "success", null));
        server.route("data/active", request -> {
            if (request.get("app_id").isEmpty() || request.get("uuid").isEmpty()) {
                return SdkServer.answer(1, "app_id and uuid required", null);
            }
            int times = activations.merge(request.get("app_id") + "|" + request.get("uuid"), 1, Integer::sum);
            return SdkServer.answer(0, "success", "{\"times\":" + times + "}");
        });
        server.route("data/login", request -> {
            if (request.get("app_id").isEmpty() || request.get("uid").isEmpty()) {
                return SdkServer.answer(1, "app_id and uid required", null);
            }
            logins.put(request.get("app_id") + "|" + request.get("uid"), request.get("username"));
            // The SDK account bound to this channel uid (created on its first login, rg 1), with a new token.
            Map<String, String> fresh = new ConcurrentHashMap<>();
            fresh.put("uid", String.valueOf(nextSdkUid.incrementAndGet()));
            fresh.put("password", "");
            fresh.put("birthday", "");
            fresh.put("age", "");
            Map<String, String> account = server.accounts.putIfAbsent(request.get("uid"), fresh);
            String rg = account == null ? "1" : "0";
            account = account == null ? fresh : account;
            account.put("token", java.util.UUID.randomUUID().toString().replace("-", ""));
            return SdkServer.answer(0, "success", "{\"username\":\"" + request.get("uid") + "\",\"uid\":\""
                    + account.get("uid") + "\",\"token\":\"" + account.get("token") + "\",\"password\":\"\",\"age\":\""
                    + account.get("age") + "\",\"birthday\":\"" + account.get("birthday") + "\",\"rg\":\"" + rg + "\"}");
        });
        // data/ename_to_id: the channel name (ename) gets the app id stored for it, or a new one; an OAID alone
        // finds the app id its device was attributed to before.
        server.route("data/ename_to_id", request -> {
            String game = request.get("app_id");
            String ename = request.get("ename");
            String oaid = request.get("oaid");
            String id;
            if (!ename.isEmpty()) {
                id = channelIds.computeIfAbsent(game + "|" + ename, key -> String.valueOf(nextId.incrementAndGet()));
                if (!oaid.isEmpty()) {
                    oaidIds.put(game + "|" + oaid, id);
                }
            } else {
                id = oaidIds.get(game + "|" + oaid);
            }
            if (id == null) {
                return SdkServer.answer(1, "no channel for this install", null);
            }
            return SdkServer.answer(0, "success", "{\"id\":\"" + id + "\"}");
        });
    }
}
