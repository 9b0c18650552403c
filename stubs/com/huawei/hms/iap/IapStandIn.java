/*
 * Stand-in for HMS Core (in-app purchases): the in-memory store behind IapClient, and the hooks tests use.
 * Written for this project; there is no such class in HMS.
 *
 * Products: an id of the shape "<packageName>.<money>" (as ChargerImpl builds them, money like 6 or 6.00)
 * is known with price money*100; other ids are known only after addProduct(...).
 * Purchases: createPurchaseIntent records an unpaid purchase. It becomes paid only through markPaid(...),
 * which only tests call. The billing screen is an intent (action ACTION_BILLING) that Status
 * .startResolutionForResult starts for a result; what that screen returns is billingScreenResult(startedIntent):
 * return code ORDER_STATE_CANCEL for an unpaid purchase, or ORDER_STATE_SUCCESS with the extras
 * "inAppPurchaseData" (JSON) and "inAppDataSignature" for a paid one. A paid purchase is listed by
 * obtainOwnedPurchases until consumeOwnedPurchase(its token). The signature is an HMAC with a key made at
 * random per process, so it cannot be made outside; isPaid(token) tells an in-process check whether a token was paid.
 */
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class IapStandIn {

    /** Action of the billing screen intent that startResolutionForResult starts. */
    public static final String ACTION_BILLING = "com.huawei.hms.iap.standin.BILLING";
    /** Action of the sign-in screen intent. */
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.standin.SIGN_IN";
    /** Extra of the billing screen intent: the purchase token of the purchase it shows. */
    public static final String EXTRA_PURCHASE_TOKEN = "purchaseToken";
    /** Extras of the intent the billing screen returns. */
    public static final String EXTRA_RETURN_CODE = "returnCode";
    public static final String EXTRA_ACCOUNT_FLAG = "accountFlag";
    public static final String EXTRA_PURCHASE_DATA = "inAppPurchaseData";
    public static final String EXTRA_SIGNATURE = "inAppDataSignature";

    private static final byte[] SIGNING_KEY = new byte[32];

    static {
        new SecureRandom().nextBytes(SIGNING_KEY);
    }

    private static final Pattern MONEY = Pattern.compile("\\d+(\\.\\d{1,2})?");

    private static final class Purchase {
        final String orderId;
        final String packageName;
        final String productId;
        final String developerPayload;
        final String purchaseToken;
        final long price;
        final long purchaseTime;
        boolean paid;
        boolean consumed;

        Purchase(String orderId, String packageName, String productId, String developerPayload,
                 String purchaseToken, long price, long purchaseTime) {
            this.orderId = orderId;
            this.packageName = packageName;
            this.productId = productId;
            this.developerPayload = developerPayload;
            this.purchaseToken = purchaseToken;
            this.price = price;
            this.purchaseTime = purchaseTime;
        }

        String toJson() {
            try {
                JSONObject o = new JSONObject();
                o.put("orderId", orderId);
                o.put("packageName", packageName);
                o.put("productId", productId);
                o.put("purchaseTime", purchaseTime);
                o.put("purchaseState", paid ? 0 : -1);
                o.put("developerPayload", developerPayload);
                o.put("purchaseToken", purchaseToken);
                o.put("price", price);
                o.put("currency", "CNY");
                o.put("kind", IapClient.PriceType.IN_APP_CONSUMABLE);
                o.put("consumptionState", consumed ? 1 : 0);
                return o.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final Map<String, Long> registeredProducts = new LinkedHashMap<>();
    private static final Map<String, Purchase> purchases = new LinkedHashMap<>();
    private static final List<String> paidInAdvance = new ArrayList<>();
    private static int orderCounter;

    private IapStandIn() {
    }

    // ---- test hooks -------------------------------------------------------------------------------

    /**
     * Test only: the user pays. Marks paid the latest unpaid purchase whose developer payload or product id
     * equals key; if there is none yet, the next purchase created with that payload or product id is paid.
     */
    public static synchronized void markPaid(String key) {
        if (key == null) {
            throw new IllegalArgumentException("key is null");
        }
        Purchase match = null;
        for (Purchase p : purchases.values()) {
            if (!p.paid && (key.equals(p.developerPayload) || key.equals(p.productId))) {
                match = p;
            }
        }
        if (match != null) {
            match.paid = true;
        } else {
            paidInAdvance.add(key);
        }
    }

    /** Test only: registers a product id that is not of the shape "<packageName>.<money>"; price is money*100. */
    public static synchronized void addProduct(String productId, long price) {
        registeredProducts.put(productId, price);
    }

    /** Test only: forgets products, purchases and pending hooks. */
    public static synchronized void reset() {
        registeredProducts.clear();
        purchases.clear();
        paidInAdvance.clear();
    }

    /**
     * What the billing screen returns for the intent that startResolutionForResult started
     * (give it to the activity with result code Activity.RESULT_OK).
     */
    public static synchronized Intent billingScreenResult(Intent startedIntent) {
        Intent result = new Intent();
        Purchase p = startedIntent == null ? null
                : purchases.get(startedIntent.getStringExtra(EXTRA_PURCHASE_TOKEN));
        result.putExtra(EXTRA_ACCOUNT_FLAG, 0);
        if (p != null && p.paid) {
            String data = p.toJson();
            result.putExtra(EXTRA_RETURN_CODE, OrderStatusCode.ORDER_STATE_SUCCESS);
            result.putExtra(EXTRA_PURCHASE_DATA, data);
            result.putExtra(EXTRA_SIGNATURE, sign(data));
        } else {
            result.putExtra(EXTRA_RETURN_CODE, OrderStatusCode.ORDER_STATE_CANCEL);
        }
        return result;
    }

    /**
     * Stand-in only: whether this purchase token belongs to a purchase that was paid (consumed or not).
     * For an in-process check of a delivery (e.g. by the SDK server stand-in); it changes nothing.
     */
    public static synchronized boolean isPaid(String purchaseToken) {
        Purchase p = purchaseToken == null ? null : purchases.get(purchaseToken);
        return p != null && p.paid;
    }

    /**
     * The return code of an intent the billing screen returned. A success counts only if the intent carries
     * purchase data signed by this stand-in for a paid purchase; anything else reads as ORDER_STATE_FAILED,
     * so no intent made elsewhere can pass for a payment.
     */
    public static synchronized int checkedReturnCode(Intent data) {
        if (data == null) {
            return OrderStatusCode.ORDER_STATE_FAILED;
        }
        int code = data.getIntExtra(EXTRA_RETURN_CODE, OrderStatusCode.ORDER_STATE_FAILED);
        if (code != OrderStatusCode.ORDER_STATE_SUCCESS) {
            return code;
        }
        String json = data.getStringExtra(EXTRA_PURCHASE_DATA);
        String signature = data.getStringExtra(EXTRA_SIGNATURE);
        if (json == null || signature == null || !sign(json).equals(signature)) {
            return OrderStatusCode.ORDER_STATE_FAILED;
        }
        try {
            return isPaid(new JSONObject(json).optString("purchaseToken", null))
                    ? OrderStatusCode.ORDER_STATE_SUCCESS : OrderStatusCode.ORDER_STATE_FAILED;
        } catch (JSONException e) {
            return OrderStatusCode.ORDER_STATE_FAILED;
        }
    }

    /** Result code that goes with billingScreenResult. */
    public static int billingScreenResultCode() {
        return Activity.RESULT_OK;
    }

    // ---- the client's calls -----------------------------------------------------------------------

    static synchronized Task<IsEnvReadyResult> isEnvReady() {
        return TaskCompletionSource.forResult(new IsEnvReadyResult());
    }

    static synchronized Task<ProductInfoResult> obtainProductInfo(String packageName, ProductInfoReq req) {
        List<ProductInfo> found = new ArrayList<>();
        if (req.getPriceType() == IapClient.PriceType.IN_APP_CONSUMABLE) {
            for (String id : req.getProductIds()) {
                if (priceOf(packageName, id) != null) {
                    found.add(new ProductInfo(id, "Product " + id));
                }
            }
        }
        return TaskCompletionSource.forResult(new ProductInfoResult(found));
    }

    static synchronized Task<PurchaseIntentResult> createPurchaseIntent(String packageName, PurchaseIntentReq req) {
        String productId = req.getProductId();
        Long price = priceOf(packageName, productId);
        if (price == null || req.getPriceType() != IapClient.PriceType.IN_APP_CONSUMABLE) {
            return TaskCompletionSource.forException(new IapApiException(
                    new Status(OrderStatusCode.ORDER_STATE_PARAM_ERROR, "unknown product " + productId)));
        }
        for (Purchase p : purchases.values()) {
            if (p.paid && !p.consumed && p.productId.equals(productId)) {
                return TaskCompletionSource.forException(new IapApiException(
                        new Status(OrderStatusCode.ORDER_PRODUCT_OWNED, "product owned, not consumed " + productId)));
            }
        }
        String payload = req.getDeveloperPayload() == null ? "" : req.getDeveloperPayload();
        String token = UUID.randomUUID().toString();
        Purchase p = new Purchase("standin-order-" + (++orderCounter), packageName, productId, payload, token,
                price, System.currentTimeMillis());
        if (paidInAdvance.remove(payload) || paidInAdvance.remove(productId)) {
            p.paid = true;
        }
        purchases.put(token, p);
        Intent screen = new Intent(ACTION_BILLING);
        screen.putExtra(EXTRA_PURCHASE_TOKEN, token);
        return TaskCompletionSource.forResult(new PurchaseIntentResult(new Status(0, "success", screen)));
    }

    static synchronized Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        if (req.getPriceType() == IapClient.PriceType.IN_APP_CONSUMABLE) {
            for (Purchase p : purchases.values()) {
                if (p.paid && !p.consumed) {
                    String json = p.toJson();
                    data.add(json);
                    signatures.add(sign(json));
                }
            }
        }
        return TaskCompletionSource.forResult(new OwnedPurchasesResult(data, signatures));
    }

    static synchronized Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        Purchase p = req.getPurchaseToken() == null ? null : purchases.get(req.getPurchaseToken());
        if (p == null || !p.paid || p.consumed) {
            return TaskCompletionSource.forException(new IapApiException(
                    new Status(OrderStatusCode.ORDER_PRODUCT_NOT_OWNED, "no owned purchase for this token")));
        }
        p.consumed = true;
        return TaskCompletionSource.forResult(new ConsumeOwnedPurchaseResult(p.toJson()));
    }

    // ---- helpers ----------------------------------------------------------------------------------

    private static Long priceOf(String packageName, String productId) {
        if (productId == null) {
            return null;
        }
        Long registered = registeredProducts.get(productId);
        if (registered != null) {
            return registered;
        }
        String prefix = packageName + ".";
        if (productId.startsWith(prefix)) {
            String money = productId.substring(prefix.length());
            Matcher m = MONEY.matcher(money);
            if (m.matches()) {
                long price = new BigDecimal(money).movePointRight(2).longValueExact();
                if (price > 0) {
                    return price;
                }
            }
        }
        return null;
    }

    /** The stand-in's signature of purchase data: HMAC-SHA256 with a key made at random per process (not an HMS signature). */
    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGNING_KEY, "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
