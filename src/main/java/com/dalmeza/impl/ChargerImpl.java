/*
 * Runs a consumable in-app purchase through Huawei IAP and reports it to the game's own backend.
 * The Activity-based pay records the order and callback on YYWMain and opens HuaWeiPayActivity.
 * createOrderFromYY registers the order with the backend and then continues into the six-argument
 * pay. That pay checks the IAP environment, getPayList confirms the product exists, and
 * goToHuaWeiPay opens the cashier. notifiyOrdertoYYByData sends purchase data to the backend and
 * consumes the purchase on a success reply, and makeUpOrder repeats this for owned purchases.
 * Progress lives in static fields, and paySuce and payFail reset the gate flags and notify
 * YYWMain.mPayCallBack.
 */
package com.dalmeza.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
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
import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.RequestParams;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;
import com.dalmeza.callback.YYWPayCallBack;
import com.dalmeza.domain.YYWOrder;
import com.dalmeza.main.YYWMain;
import com.dalmeza.proxy.YYWCharger;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All order and flag state below is static, so every instance shares one in-flight purchase; a
 * second order overwrites the first one's product id and backend order id.
 */
public class ChargerImpl implements YYWCharger {
    /**
     * Compared against the result code, not the request code, in onActivityResult to recognise the
     * pay screen's reply.
     */
    public static final int RESULTCODE = 12332144;
    /**
     * Created only by progress and dismissed by disprogress; null until progress has run.
     */
    ProgressDialog progressDialog = null;
    /**
     * Set by the Activity-based pay and used for toasts, result messages, makeUpOrder and
     * ConsumeOwnedPurchase; makeUpOrder does nothing while it is null.
     */
    public static Activity mActivity;
    // 华为支付页，收银台拉起前失败时由 payFail 关闭
    public static Activity mPayActivity;
    static int mCheckOrderstatusTimeDelay = 30 * 1000;
    static int mCheckOrderstatusTime;

    /**
     * Request code for both the HuaWeiPayActivity launch and the IAP cashier resolution, so the
     * host activity sees both results under 7777.
     */
    public static int PAYRESULTCODE = 7777;

    @Override
    public void pay(final Activity paramActivity, final YYWOrder order, YYWPayCallBack callback) {
        mActivity = paramActivity;
        // iscanpay is the launch gate. When it is closed, the call only toasts and schedules a
        // reopen 4 seconds later. Example: a start at t=0 and a second tap at t=2 means the gate
        // reopens at t=6, before the 8-second timer below.
        if (!iscanpay) {
            Toastmy("有支付正在启动~");
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    iscanpay = true;
                }
            }, 4 * 1000);
            return;
        }
        // Close the gate before storing the order so a quick repeat tap is rejected instead of
        // replacing YYWMain.mOrder and the callback.
        iscanpay = false;
        YYWMain.mOrder = order;
        YYWMain.mPayCallBack = callback;

        // Reopens the gate after 8 seconds whatever happens to this purchase, so a flow that never
        // calls paySuce or payFail cannot block payments for good.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                iscanpay = true;
            }
        }, 8 * 1000);


        // Posted to the main looper because the intent launch and the toasts must run on the UI
        // thread, and pay may be called from another thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (DeviceUtil.isDebug(mActivity)) {
                    Toastmy("order.money:" + order.money + " order.goods_id:" + order.goods_id);
                }
                // When the game config value useqqgoodid is "yes", the product id becomes the
                // package name plus the amount. Example: package com.example.game with money 6
                // gives goods_id com.example.game.6.
                if (DeviceUtil.getGameInfo(mActivity, "useqqgoodid").equals("yes")) {
                    order.goods_id = mActivity.getPackageName() + "." + order.money;

                }
                // The order is handed to HuaWeiPayActivity as string extras; money is turned into
                // text with + "".
                Intent intent = new Intent(paramActivity, HuaWeiPayActivity.class);
                intent.putExtra("cporderid", order.orderId);
                intent.putExtra("money", order.money + "");
                intent.putExtra("ext", order.ext);
                intent.putExtra("goodsid", order.goods_id);

                intent.putExtra("uid", YYWMain.mUser.yywuid);
                intent.putExtra("username", YYWMain.mUser.userName);
                paramActivity.startActivityForResult(intent, PAYRESULTCODE);
            }
        });

    }


    /**
     * Posts to mActivity's UI thread so network, timer and IAP callbacks can show a toast;
     * mActivity must already be set by pay.
     */
    public void Toastmy(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Saves the order values into the static fields that getPayList and goToHuaWeiPay read later,
     * then posts the order to the backend. The Huawei purchase starts only after the backend
     * returns its own order id.
     */
    public void createOrderFromYY(final Activity mactivity, final String cpoderid, final String money, final String productid, final String ext, final String goods) {

        mCpoderid = cpoderid;
        mMoney = money;
        mProductid = productid;
        mExt = ext;
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("app_id", DeviceUtil.getAppid(mactivity));
        params.addBodyParameter("uid", YYWMain.mUser.yywuid + "");
        params.addBodyParameter("amount", money + "");
        params.addBodyParameter("remark", ext);
        params.addBodyParameter("transid", cpoderid);
        params.addBodyParameter("username", YYWMain.mUser.userName);
        // Attribution values come from shared preferences and default to an empty string, so the
        // fields are always sent even when nothing was stored.
        String huawei_ename = Sputils.getSPstring("huawei_ename", "", mactivity);
        String huawei_trakid = Sputils.getSPstring("huawei_trakid", "", mactivity);

        String huawei_referrer = Sputils.getSPstring("huawei_referrer", "", mactivity);
        String huawei_trackIdReferrer = Sputils.getSPstring("huawei_trackIdReferrer", "", mactivity);
        params.addBodyParameter("huawei_ename", huawei_ename);
        params.addBodyParameter("huawei_trakid", huawei_trakid);
        params.addBodyParameter("huawei_referrer", huawei_referrer);
        params.addBodyParameter("huawei_trackIdReferrer", huawei_trackIdReferrer);

        Yayalog.loger("uid:" + YYWMain.mUser.yywuid);
        Yayalog.loger("mProductid:" + mProductid);
        Yayalog.loger("username:" + YYWMain.mUser.userName);
        Yayalog.loger("app_id:" + DeviceUtil.getAppid(mactivity));
        // These log lines read YYWMain.mOrder, not the method arguments, so they show the order
        // recorded by the Activity-based pay.
        Yayalog.loger("amount:" + YYWMain.mOrder.money);
        Yayalog.loger("remark:" + YYWMain.mOrder.ext);
        Yayalog.loger("transid:" + YYWMain.mOrder.orderId);
        Yayalog.loger("url:" + ViewConstants.unionmakeorder);

        httpUtils.send(HttpRequest.HttpMethod.POST, ViewConstants.unionmakeorder, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String msg) {
                // A transport failure reopens the gate and reports failure through payFail, which
                // also closes mPayActivity.
                Yayalog.loger("下单失败" + msg.toString());
                Toastmy("下单失败~" + msg.toString());
                iscanpay = true;
                payFail();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Yayalog.loger("下单成功" + responseInfo.result);
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // optInt returns 0 when err_code is absent, so a reply without that key also
                    // counts as success.
                    if (jsonObject.optInt("err_code") == 0) {

                        // The backend order id is kept in mYyoderid; goToHuaWeiPay sends it as the
                        // developer payload, and it comes back later as billid.
                        mYyoderid = jsonObject.getJSONObject("data").optString("id");
                        Huaweiorder huaweiorder = new Huaweiorder(mYyoderid, mProductid, mMoney, mExt, cpoderid, "", "", 0);

                        // Continues on the main thread because the HTTP callback thread is not
                        // assumed to be the UI thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                pay(mactivity, cpoderid, money, productid, ext, goods);
                            }
                        });
                    } else {
                        Toastmy("下单失败~" + responseInfo.result);
                        payFail();
                    }
                } catch (JSONException e) {
                    payFail();
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Step one of the Huawei flow: isEnvReady checks that the device account can pay before
     * getPayList queries the product. The cporderid, productid and ext arguments are only logged
     * here; later steps read the static fields.
     */
    public void pay(final Activity mactivity, final String cpoderid, final String money, final String productid, final String ext, final String goods) {

        Yayalog.loger("进入到华为 支付 第一步，判断登陆状态");

        Yayalog.loger("productid" + productid);
        Iap.getIapClient(mactivity).isEnvReady()
                .addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
                    @Override
                    public void onSuccess(IsEnvReadyResult result) {
                        Yayalog.loger("getPayList");
                        getPayList(mactivity, money, goods);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                // payFail runs before any message, so the callback hears of the failure whatever
                // the error kind.
                payFail();
                Yayalog.loger("错误" + e.getMessage().toString());
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    // Only two status codes produce a message: not logged in, which asks the
                    // player to log in again only when a resolution exists, and an unsupported
                    // account region. Any other IAP status code is silent beyond payFail.
                    if (status.getStatusCode() == OrderStatusCode.ORDER_HWID_NOT_LOGIN) { // 用户未登录华为帐号，需要重新登录
                        if (status.hasResolution()) {
                            try {
                                Toastmy("请退出游戏重新登陆");
                            } catch (Exception sendEx) {
                            }
                        }
                    } else if (status.getStatusCode() == OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED) {
                        Yayalog.loger("用户当前登录的华为帐号所在的服务地不在华为IAP支持结算的国家/地区中");
                        Toastmy("用户当前登录的华为帐号所在的服务地不在华为IAP支持结算的国家/地区中");
                    }
                } else {

                    // Exceptions that are not IAP errors show their message to the player.
                    Toastmy("其他外部错误" + e.getMessage().toString());
                    Yayalog.loger("其他外部错误" + e.getMessage().toString());
                }
            }
        });


    }


    @Override
    public void charge(Activity paramActivity, YYWOrder order, YYWPayCallBack callback) {

    }

    /**
     * Asks IAP for the consumable product mProductid so the cashier is never opened for an id that
     * IAP does not know. money and goods are only passed on to goToHuaWeiPay.
     */
    public void getPayList(final Activity mactivity, final String money, final String goods) {
        Yayalog.loger("huawei  getPayList");
        List<String> productIdList = new ArrayList<>();
        productIdList.add(mProductid);
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        req.setProductIds(productIdList);
        Task<ProductInfoResult> task = Iap.getIapClient(mactivity).obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                Yayalog.loger("得到商品id列表，productList size= " + result.getProductInfoList().size());

                List<ProductInfo> productList = result.getProductInfoList();
                int rsize = productList.size();
                // An empty result means the product id is not set up in IAP, so the purchase ends
                // with payFail.
                if (rsize == 0) {
                    System.err.print(" huawei 商品id不存在，请联系客服");
                    Toastmy("商品id不存在，请联系客服~！" + mProductid);
                    payFail();

                } else {
                    // The first product whose id equals mProductid opens the cashier, and return
                    // ends the loop there. Each product before the match logs, toasts and calls
                    // payFail.
                    for (ProductInfo productInfo : productList) {
                        Yayalog.loger("productList size= " + productList.size() + " == " + productInfo.getProductName() + " == " + productInfo.getProductId());
                        if (productInfo.getProductId().equals(mProductid)) {
                            goToHuaWeiPay(mactivity, money, goods);
                            return;
                        } else {


                            Yayalog.loger("没有请求到对应的商品id");
                            Toastmy("没有请求到对应的商品id，请联系客服~！" + mProductid);
                            payFail();
                        }
                    }


                }
            }


        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // On query failure the flags are cleared and the player sees the error
                        // text with the product id attached.
                        ispaying = false;
                        payFail();
                        Toastmy("获取商品错误" + e.getMessage().toString() + mProductid);
                        Yayalog.loger("getPayList" + e.getMessage().toString());
                        if (e instanceof IapApiException) {
                            ((IapApiException) e).getStatusCode();
                        }
                    }
                });

    }

    /**
     * Builds the purchase request from the static mProductid and mYyoderid; the money and goods
     * arguments are used only in the debug toast.
     */
    private void goToHuaWeiPay(final Activity mactyvity, String money, String goods) {

        Yayalog.loger("huawei  goToHuaWeiPay");

        if (DeviceUtil.isDebug(mactyvity)) {
            Toast.makeText(mactyvity, "商品价格:" + money + " 产品id" + mProductid, Toast.LENGTH_SHORT).show();
        }


        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(mProductid);
        // Product price type
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        // Our own order id is passed as the developer payload
        req.setDeveloperPayload(mYyoderid);
        // createPurchaseIntent asks IAP for the cashier; the player is not charged until the
        // cashier screen completes.
        Task<PurchaseIntentResult> task = Iap.getIapClient(mactyvity).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                // The cashier is shown only when the status carries a resolution. Its outcome
                // returns to the host activity under request code PAYRESULTCODE.
                if (status.hasResolution()) {
                    try {

                        status.startResolutionForResult(mactyvity, PAYRESULTCODE);
                    } catch (IntentSender.SendIntentException exp) {
                        // If the resolution intent cannot be sent, only a toast is shown; payFail
                        // is not called on this path.
                        Toastmy("启动华为支付异常" + exp.getMessage().toString());
                    }
                }
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // On failure the callback is told first, then the IAP status code is shown
                        // if the error carries one.
                        payFail();
                        if (e instanceof IapApiException) {
                            IapApiException apiException = (IapApiException) e;
                            Status status = apiException.getStatus();
                            int returnCode = apiException.getStatusCode();
                            Toastmy("启动华为支付异常" + "启动华为支付异常" + "码" + returnCode);
                        } else {
                            //其他外部错误
                            Toastmy("启动华为支付异常" + "启动华为支付异常" + "码");
                        }
                    }
                });

    }

    /**
     * Only shows a message. Delivery is handled by notifiyOrdertoYYByData and makeUpOrder, not
     * here. The request code is ignored, and the toast uses the static mActivity rather than
     * paramActivity.
     */
    public static void onActivityResult(Activity paramActivity, int requestCode, int resultcode, Intent data) {

        Yayalog.loger("huawei  ChargerImpl ChargerImpl.RESULTCODE =" + RESULTCODE);
        Yayalog.loger("huawei  ChargerImpl onActivityResult resultcode" + resultcode);
            if (resultcode == RESULTCODE) {

            // A missing paystatus extra reads as 0 and gives the cancel message; any non-zero
            // value gives the success message.
            if (data.getIntExtra("paystatus", 0) == 0) {
                Toast.makeText(mActivity, "支付取消，如果已经支付，请耐心等待到账", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(mActivity, "支付成功，请耐心等待到账", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Order values shared across the flow; mYyoderid is set only when createOrderFromYY gets a
     * successful backend reply.
     */
    public static String mCpoderid, mProductid, mMoney, mExt, mYyoderid;
    /**
     * iscanpay is true when a new purchase may start. Both flags are reset by paySuce and payFail.
     */
    public static boolean iscanpay = true;
    public static boolean ispaying = false;

    /**
     * Shows a spinner that cannot be cancelled. Exceptions from show are swallowed, for example
     * when the activity is already finishing.
     */
    private void progress(Activity paramActivity) {
        progressDialog = new ProgressDialog(paramActivity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("订单处理中");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        try {
            progressDialog.show();
        } catch (Exception e) {}
    }

    /**
     * Safe to call before progress has run or after the dialog has closed, because of the null and
     * isShowing checks.
     */
    private void disprogress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 通知丫丫玩后台发货
     *
     * @param mactivty
     * @param minAppPurchaseData
     */
    public static void notifiyOrdertoYYByData(final Activity mactivty, final String minAppPurchaseData) throws JSONException {
        // Parsing the purchase JSON throws JSONException on bad input; callers must handle it, as
        // makeUpOrder does with payFail.
        Yayalog.loger("notifiyOrdertoYYByData");
        InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(minAppPurchaseData);
        int purchaseState = inAppPurchaseData.getPurchaseState();
        String developerPayload = inAppPurchaseData.getDeveloperPayload();

        String price = inAppPurchaseData.getPrice() + "";
        String productId = inAppPurchaseData.getProductId() + "";
        String purchaseToken = inAppPurchaseData.getPurchaseToken();

        HttpUtils httpUtils = new HttpUtils();
        RequestParams createParams = new RequestParams();
        createParams.addBodyParameter("uid", YYWMain.mUser.yywuid);
        createParams.addBodyParameter("token", YYWMain.mUser.yywtoken);
        createParams.addBodyParameter("app_id", DeviceUtil.getAppid(mactivty));
        // The amount is the price reported by IAP, not the amount stored on the game order.
        createParams.addBodyParameter("amount", price + "");
        createParams.addBodyParameter("remark", "");
        createParams.addBodyParameter("orderid", "");
        createParams.addBodyParameter("productId", productId);
        createParams.addBodyParameter("purchaseToken", purchaseToken);
        createParams.addBodyParameter("inAppPurchaseData", minAppPurchaseData);
        // billid is the developer payload, which goToHuaWeiPay set to the backend order id; it
        // links the Huawei purchase to the backend order.
        createParams.addBodyParameter("billid", developerPayload);

        Yayalog.loger("uid" + ViewConstants.orderstatus);
        Yayalog.loger("uid"+YYWMain.mUser.yywuid);
        Yayalog.loger("app_id"+DeviceUtil.getAppid(mactivty));
        Yayalog.loger("amount"+price+"");
        Yayalog.loger("remark");
        Yayalog.loger("orderid");
        Yayalog.loger("productId"+productId);
        Yayalog.loger("purchaseToken"+purchaseToken);
        Yayalog.loger("billid"+developerPayload);



        // The reply decides whether the purchase is consumed. Until it is consumed, it stays owned
        // and makeUpOrder will send it again.
        httpUtils.send(HttpRequest.HttpMethod.POST, ViewConstants.baseurl+"pay/order_status", createParams, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException paramAnonymousHttpException,
                                   String paramAnonymousString) {
                Yayalog.loger("通知丫丫玩发货失败" + paramAnonymousString.toString());
                payFail();
            }

            @Override
            public void onSuccess(ResponseInfo<String> paramAnonymousResponseInfo) {
                Yayalog.loger("通知丫丫玩发货返回" + paramAnonymousResponseInfo.result.toString());
                // Consumption happens only when the reply text contains the backend's success
                // phrase; any other reply leaves the purchase owned for a later makeUpOrder pass.
                if (paramAnonymousResponseInfo.result.contains("支付成功")) {
                    ConsumeOwnedPurchase(minAppPurchaseData);
                }
                // paySuce runs for every HTTP success, whether or not consumption was started.
                paySuce();

            }
        });

    }

    /**
     * Reopens both gates and calls onPaySuccess with the current user and order; it does nothing
     * more when no callback is registered.
     */
    public static void paySuce() {
        ispaying = false;
        iscanpay = true;
        if (YYWMain.mPayCallBack != null) {
            YYWMain.mPayCallBack.onPaySuccess(YYWMain.mUser, YYWMain.mOrder, "success");
        }
    }

    /**
     * Can be called more than once in one flow. Nulling mPayActivity after finish means the pay
     * screen is finished only once, while onPayFailed fires on every call.
     */
    public static void payFail() {
        ispaying = false;
        iscanpay = true;
        Log.d("huawei", " YYWMain mPayCallBack payFail: ");
        if (mPayActivity != null) {
            mPayActivity.finish();
            mPayActivity = null;
        }
        if (YYWMain.mPayCallBack != null) {
            YYWMain.mPayCallBack.onPayFailed("1", 1);
        }
    }

    public void startGetOrderStatus() {}

    // 补单：查询已购未消耗的商品，逐个通知后台发货
    public static void makeUpOrder() {

        System.out.print("huawei 进来了补单");
        // Lists the consumable purchases the account still owns, meaning paid for but not yet
        // consumed, so the backend can be told about them.
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        // Without an activity no IAP client can be made, so the whole catch-up is skipped.
        if (mActivity != null) {

            Task<OwnedPurchasesResult> task = Iap.getIapClient(mActivity).obtainOwnedPurchases(req);


            task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                @Override
                public void onSuccess(OwnedPurchasesResult result) {
                    // Obtain the order information.

                    Yayalog.loger("在补单中，result ：" + result.toString());
                    if (result != null && result.getInAppPurchaseDataList() != null) {
                        Yayalog.loger("在补单中，补单数量 result.getInAppPurchaseDataList().size()：" + result.getInAppPurchaseDataList().size());

                        if (result.getInAppPurchaseDataList().size() > 0) {
                            for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                                String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                                // The signature at index i belongs to the purchase data at index
                                // i.
                                String inAppPurchaseDataSignature = result.getInAppSignature().get(i);
                                Yayalog.loger("在补单中，请求自己后台通知支付信息");
                                try {
                                    // Each owned purchase is reported separately, so several
                                    // entries can each end in paySuce or payFail and fire the
                                    // callback more than once.
                                    notifiyOrdertoYYByData(mActivity, inAppPurchaseData);
                                } catch (JSONException e) {
                                    // A purchase that fails to parse reports failure, and the loop
                                    // goes on to the next one.
                                    payFail();
                                }
                            }
                        } else {
                            System.out.print("huawei 补单数为0");
                        }


                    }

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // A failed query reports payFail even when no purchase was in progress.
                    payFail();
                    Log.d("huawei", "pay addOnFailureListener: ");
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        Status status = apiException.getStatus();
                        int returnCode = apiException.getStatusCode();
                    }
                }
            });
        }


    }

    //Call the consumeOwnedPurchase API to consume a product.
    public static void ConsumeOwnedPurchase(String inAppPurchaseData) {
        ConsumeOwnedPurchaseReq consumeOwnedPurchaseReq = new ConsumeOwnedPurchaseReq();
        // If the data does not parse, the token stays empty and the consume request is still sent
        // with it.
        String purchaseToken = "";
        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
            purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
        } catch (JSONException e) {}
        consumeOwnedPurchaseReq.setPurchaseToken(purchaseToken);
        // Uses the static mActivity, so it depends on the Activity-based pay having run first.
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(mActivity).consumeOwnedPurchase(consumeOwnedPurchaseReq);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                Yayalog.loger("请求华为消耗结果：" + result.toString());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only IAP errors are logged, with their status code; other exceptions pass
                // silently.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    Yayalog.loger("请求华为消耗结果错误，错误码：" + returnCode);
                }
            }
        });
    }


}
