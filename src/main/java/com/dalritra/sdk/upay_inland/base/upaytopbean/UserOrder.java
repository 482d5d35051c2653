/*
 * Payment order passed from the game through UPayGameSDK.pay to the channel: user id, amount as a
 * double, goods name and currency, plus a transaction id. channelTransId can only be set; nothing
 * here reads it.
 */
package com.dalritra.sdk.upay_inland.base.upaytopbean;

public class UserOrder {
    private String userId;
    private double amount;
    private String goodsName;
    private String currency;
    /**
     * Sent by reportPayInfo; it is null until set.
     */
    private String transId;
    private String channelTransId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setChannelTransId(String channelTransId) {
        this.channelTransId = channelTransId;
    }
}
