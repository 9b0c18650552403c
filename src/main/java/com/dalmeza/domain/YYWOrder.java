package com.dalmeza.domain;

/**
 * 游戏下的订单：金额（分）、商品、游戏订单号与透传参数
 */
public class YYWOrder {

    public Long money;
    public String goods_id;
    public String orderId;
    public String ext;

    public YYWOrder() {
    }

    public YYWOrder(String orderId, String goods_id, Long money, String ext) {
        this.orderId = orderId;
        this.goods_id = goods_id;
        this.money = money;
        this.ext = ext;
    }
}
