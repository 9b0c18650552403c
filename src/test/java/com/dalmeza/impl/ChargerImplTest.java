package com.dalmeza.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalmeza.callback.YYWPayCallBack;
import com.dalmeza.common.CommonData;
import com.dalmeza.domain.YYWOrder;
import com.dalmeza.domain.YYWUser;
import com.dalmeza.main.YYWMain;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.IapStandIn;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.pellalix.unity.NirvanaPlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class ChargerImplTest {

    private final SdkServer server = Idle.server();
    private final List<String> results = new ArrayList<>();
    private Activity game;

    private final YYWPayCallBack callback = new YYWPayCallBack() {
        public void onPaySuccess(YYWUser user, YYWOrder order, Object obj) {
            results.add("paid " + order.orderId);
        }

        public void onPayFailed(String msg, Object obj) {
            results.add("failed");
        }
    };

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(NirvanaPlayerActivity.class).setup().get();
        CommonData.initCommonData(game);
        IapStandIn.reset();
        IapStandIn.addProduct("gem60", 600);
        ChargerImpl.iscanpay = true;
        YaYawanconstants.onCreate(game);
        // as the Huawei login leaves it
        YYWMain.mUser = new YYWUser();
        YYWMain.mUser.uid = YYWMain.mUser.yywuid = "g-player";
        YYWMain.mUser.yywtoken = "hw-token";
        YYWMain.mUser.userName = "{}";
    }

    /** Pays up to the billing screen; returns the pay activity. */
    private Activity payUntilBilling(String cporderid, String goods) {
        new ChargerImpl().pay(game, new YYWOrder(cporderid, goods, 6L, "ext-" + cporderid), callback);
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(ChargerImpl.PAYRESULTCODE, started.requestCode);
        Activity pay = Robolectric.buildActivity(HuaWeiPayActivity.class, started.intent).setup().get();
        Idle.until(() -> shadowOf(pay).peekNextStartedActivityForResult() != null || !results.isEmpty());
        return pay;
    }

    private Map<String, String> serverOrder(String cporderid) {
        return server.orders.values().stream().filter(o -> cporderid.equals(o.get("transid"))).findFirst().orElse(null);
    }

    private Intent billingAnswer(Activity pay) {
        ShadowActivity.IntentForResult billing = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(IapStandIn.ACTION_BILLING, billing.intent.getAction());
        return billing.intent;
    }

    @Test
    public void unpaidPurchaseFailsAndReturnsPaystatus0() {
        Activity pay = payUntilBilling("cp-unpaid", "gem60");
        Map<String, String> order = serverOrder("cp-unpaid");
        assertEquals("g-player", order.get("uid"));
        assertEquals("1", order.get("status"));
        Intent billing = billingAnswer(pay);
        shadowOf(pay).receiveResult(billing, IapStandIn.billingScreenResultCode(), IapStandIn.billingScreenResult(billing));
        ShadowLooper.idleMainLooper();
        assertEquals("[failed]", results.toString());
        assertEquals(ChargerImpl.RESULTCODE, shadowOf(pay).getResultCode());
        assertEquals(0, shadowOf(pay).getResultIntent().getIntExtra("paystatus", -1));
        ChargerImpl.onActivityResult(game, ChargerImpl.PAYRESULTCODE, ChargerImpl.RESULTCODE, shadowOf(pay).getResultIntent());
        assertEquals("支付取消，如果已经支付，请耐心等待到账", ShadowToast.getTextOfLatestToast());
        assertEquals("1", order.get("status"));
    }

    @Test
    public void paidPurchaseIsDeliveredThenConsumed() {
        Activity pay = payUntilBilling("cp-paid", "gem60");
        Map<String, String> order = serverOrder("cp-paid");
        IapStandIn.markPaid(order.get("id"));
        Intent billing = billingAnswer(pay);
        shadowOf(pay).receiveResult(billing, IapStandIn.billingScreenResultCode(), IapStandIn.billingScreenResult(billing));
        assertEquals(1, shadowOf(pay).getResultIntent().getIntExtra("paystatus", -1));
        Idle.until(() -> !results.isEmpty());
        assertEquals("[paid cp-paid]", results.toString());
        assertEquals("2", order.get("status"));
        assertTrue(server.received("pay/order_status").stream()
                .anyMatch(r -> r.get("billid").equals(order.get("id")) && r.get("token").equals("hw-token")));
        Idle.until(() -> owned().isEmpty());
    }

    @Test
    public void secondPayWhileOneIsStartingIsRefused() {
        new ChargerImpl().pay(game, new YYWOrder("cp-1", "gem60", 6L, ""), callback);
        List<String> second = new ArrayList<>();
        YYWPayCallBack other = new YYWPayCallBack() {
            public void onPaySuccess(YYWUser user, YYWOrder order, Object obj) {
                second.add("paid");
            }

            public void onPayFailed(String msg, Object obj) {
                second.add("failed");
            }
        };
        new ChargerImpl().pay(game, new YYWOrder("cp-2", "gem60", 6L, ""), other);
        ShadowLooper.idleMainLooper();
        assertEquals("有支付正在启动~", ShadowToast.getTextOfLatestToast());
        assertEquals("cp-1", YYWMain.mOrder.orderId);
        assertSame(callback, YYWMain.mPayCallBack);
        assertEquals("cp-1", shadowOf(game).getNextStartedActivityForResult().intent.getStringExtra("cporderid"));
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertTrue(second.isEmpty());
    }

    @Test
    public void orderErrorAndUnknownProductFailAndClosePayPage() {
        Activity pay = payUntilBilling("", "gem60");
        assertEquals("[failed]", results.toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("下单参数错误"));
        assertTrue(pay.isFinishing());

        results.clear();
        pay = payUntilBilling("cp-unknown", "no.such.product");
        assertEquals("[failed]", results.toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("商品id不存在"));
        assertNull(shadowOf(pay).getNextStartedActivityForResult());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void replenishmentDeliversAndConsumesOwnedPurchasesOfHeldOrdersOnly() throws Exception {
        int before = server.received("pay/order_status").size();
        YaYawanconstants.makeUpOrder(game);
        ShadowLooper.idleMainLooper();

        Thread.sleep(300);
        assertEquals(before, server.received("pay/order_status").size());
        // paid, but the billing screen's answer was lost
        payUntilBilling("cp-lost", "gem60");
        Map<String, String> order = serverOrder("cp-lost");
        IapStandIn.markPaid(order.get("id"));
        // paid with an order id the server does not hold
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(game.getPackageName() + ".1");
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        req.setDeveloperPayload("yy-unknown");
        Iap.getIapClient(game).createPurchaseIntent(req);
        IapStandIn.markPaid("yy-unknown");
        Idle.until(() -> owned().size() == 2);

        YaYawanconstants.makeUpOrder(game);
        Idle.until(() -> "2".equals(order.get("status")) && server.received("pay/order_status").size() == before + 2);
        Idle.until(() -> owned().size() == 1);
        assertTrue(owned().get(0).contains("yy-unknown"));
    }

    private List<String> owned() {
        List<String> list = new ArrayList<>();
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        Iap.getIapClient(game).obtainOwnedPurchases(req).addOnSuccessListener(r -> list.addAll(r.getInAppPurchaseDataList()));
        ShadowLooper.idleMainLooper();
        return list;
    }
}
