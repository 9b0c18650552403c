/* Part of the SDK server stand-in (see SdkServer): orders, delivery. */
package sdkserver;

import com.huawei.hms.iap.IapStandIn;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class PayEndpoints {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1000);

    static void register(SdkServer server) {
        // pay/unionmakeorder: stores a new unpaid order (status 1) from what the game's order sends; answers its id.
        server.route("pay/unionmakeorder", request -> {
            if (request.get("transid").isEmpty() || !request.get("amount").matches("\\d+(\\.\\d+)?")) {
                return SdkServer.answer(1, "下单参数错误", null);
            }
            String id = "yy" + NEXT_ID.incrementAndGet();
            Map<String, String> order = new ConcurrentHashMap<>(request.params);
            order.put("id", id);
            order.put("status", "1");
            server.orders.put(id, order);
            return SdkServer.answer(0, "success", "{\"id\":\"" + id + "\"}");
        });
        // pay/order_status: delivery of a paid purchase; billid is the order id given by unionmakeorder.
        // Only an order this server holds, with a purchase the billing stand-in has as paid, is delivered:
        // it is marked paid (status 2) and the answer says 支付成功.
        server.route("pay/order_status", request -> {
            Map<String, String> order = server.orders.get(request.get("billid"));
            if (order == null) {
                return SdkServer.answer(404, "订单不存在", null);
            }
            if (!IapStandIn.isPaid(request.get("purchaseToken"))) {
                return SdkServer.answer(402, "订单未支付", null);
            }
            order.put("status", "2");
            order.put("purchaseToken", request.get("purchaseToken"));
            return SdkServer.answer(0, "支付成功", "{\"id\":\"" + order.get("id") + "\",\"status\":2}");
        });
    }
}
