package com.dalmeza.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.dalmeza.common.CommonData;
import com.dalmeza.domain.YYWUser;
import com.dalmeza.main.YYWMain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class OrderStoresTest {

    @Test
    public void savedOrderPaidOnServerIsReported() {
        SdkServer server = Idle.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonData.initCommonData(activity);
        YYWMain.mUser = new YYWUser();
        YYWMain.mUser.uid = "game-1";
        Map<String, String> order = new ConcurrentHashMap<>();
        order.put("id", "yy-h5esc");
        order.put("transid", "cp-h5esc");
        order.put("status", "2");
        server.orders.put("yy-h5esc", order);

        final List<String> paid = new ArrayList<>();
        OrderSputils.saveOrders(activity, "yy-h5esc", "cp-h5esc", "6", 0);
        OrderSputils.getOrderToEscalation(activity, new CheckCallBack() {
            public void onPaySuccess(String cporderid, String money) {
                paid.add(cporderid + " " + money);
            }
        });
        Idle.until(() -> !paid.isEmpty());
        assertEquals("[cp-h5esc 6]", paid.toString());
    }

    @Test
    public void orderSavedThenReloadedKeepingTheLastFour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(OrderSaveUtils.loadOrderTreeSet(activity));
        TreeSet<OrderUtilsOrder> orders = new TreeSet<>();
        for (int i = 1; i <= 5; i++) {
            orders.add(new OrderUtilsOrder("cp" + i, "yy" + i, i + "", 1000L * i));
        }
        OrderSaveUtils.removelastorder(orders);
        OrderSaveUtils.saveOrderTreeSet(activity, orders);

        TreeSet<OrderUtilsOrder> loaded = OrderSaveUtils.loadOrderTreeSet(activity);
        List<String> ids = new ArrayList<>();
        for (OrderUtilsOrder o : loaded) {
            ids.add(o.getCpordeid() + "/" + o.getQianqiorderid() + "/" + o.getMoney() + "/" + o.getTime());
        }
        assertEquals("[cp5/yy5/5/5000, cp4/yy4/4/4000, cp3/yy3/3/3000, cp2/yy2/2/2000]", ids.toString());
    }
}
