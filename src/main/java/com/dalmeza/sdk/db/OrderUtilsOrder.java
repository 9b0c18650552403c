/*
 * Value holder for one stored order: CP order id, platform order id, money as text, a time and an
 * isEscalation flag. Its ordering puts larger time values first, which OrderSaveUtils relies on
 * when it takes first() as newest and last() as oldest.
 */
package com.dalmeza.sdk.db;

class OrderUtilsOrder implements Comparable<OrderUtilsOrder> {

    private String cpordeid;
    private String qianqiorderid;
    private String money;
    private long time;
    /**
     * Not set by the constructor, so it stays 0 unless setIsEscalation is called.
     */
    private int isEscalation;

    public String getCpordeid() {
        return cpordeid;
    }

    public void setCpordeid(String cpordeid) {
        this.cpordeid = cpordeid;
    }

    public String getQianqiorderid() {
        return qianqiorderid;
    }

    public void setQianqiorderid(String qianqiorderid) {
        this.qianqiorderid = qianqiorderid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIsEscalation() {
        return isEscalation;
    }

    public void setIsEscalation(int isEscalation) {
        this.isEscalation = isEscalation;
    }

    public OrderUtilsOrder(String cpordeid, String qianqiorderid, String money, long time) {
        this.cpordeid = cpordeid;
        this.qianqiorderid = qianqiorderid;
        this.money = money;
        this.time = time;
    }

    @Override
    public int compareTo(OrderUtilsOrder o) {
        // For times 100 and 200, the order with 200 sorts first. Equal times compare as 0, so a
        // TreeSet keeps only one of them.
        return Long.compare(o.time, this.time); // 倒序排序
    }
}
