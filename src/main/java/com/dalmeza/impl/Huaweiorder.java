/*
 * Plain holder for one in-app purchase order. It stores the order ids, product code, amount, extra
 * data, purchase data with its signature and an int status. Every value is a public field with a
 * matching getter and setter and no checks. toString prints all fields in a labelled Order{...}
 * form.
 */
package com.dalmeza.impl;

public class Huaweiorder {


    public String yyorderid;
    public String productid;//商品编码
    public String money;//充值金额
    public String ext;
    public String cporderid;
    /**
     * The purchase data and its signature are kept as two separate strings. Nothing here checks
     * that they belong together.
     */
    public String inAppPurchaseData;
    public String inAppPurchaseDataSignature;
    /**
     * Stored as given; this class assigns no meaning to particular values.
     */
    public int status;

    /**
     * Leaves every String null and status 0, for callers that fill the order through setters.
     */
    public Huaweiorder() {
    }

    /**
     * Arguments come in field order and are stored unchanged, with no null or format checks. money
     * stays a String, so no number parsing can fail here.
     */
    public Huaweiorder(String yyorderid, String productid, String money, String ext, String cporderid, String inAppPurchaseData, String inAppPurchaseDataSignature, int status) {
        this.yyorderid = yyorderid;
        this.productid = productid;
        this.money = money;
        this.ext = ext;
        this.cporderid = cporderid;
        this.inAppPurchaseData = inAppPurchaseData;
        this.inAppPurchaseDataSignature = inAppPurchaseDataSignature;
        this.status = status;
    }

    public String getYyorderid() {
        return yyorderid;
    }

    public void setYyorderid(String yyorderid) {
        this.yyorderid = yyorderid;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }

    public void setInAppPurchaseData(String inAppPurchaseData) {
        this.inAppPurchaseData = inAppPurchaseData;
    }

    public String getInAppPurchaseDataSignature() {
        return inAppPurchaseDataSignature;
    }

    public void setInAppPurchaseDataSignature(String inAppPurchaseDataSignature) {
        this.inAppPurchaseDataSignature = inAppPurchaseDataSignature;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCporderid() {
        return cporderid;
    }

    public void setCporderid(String cporderid) {
        this.cporderid = cporderid;
    }

    /**
     * String fields are wrapped in single quotes but status is not, and a null field prints as
     * null.
     */
    @Override
    public String toString() {
        return "Order{" +
                "yyorderid='" + yyorderid + '\'' +
                ", productid='" + productid + '\'' +
                ", money='" + money + '\'' +
                ", ext='" + ext + '\'' +
                ", cporderid='" + cporderid + '\'' +
                ", inAppPurchaseData='" + inAppPurchaseData + '\'' +
                ", inAppPurchaseDataSignature='" + inAppPurchaseDataSignature + '\'' +
                ", status=" + status +
                '}';
    }
}
