/*
 * Talks to the server named by the UPAY_SERVER meta-data. getTransId asks "/order" for a
 * transaction id and blocks until the server answers. Every other method posts a form of
 * name/value pairs to "/report" on a new thread. The record methods differ only in the "type"
 * value they send, and pay reports carry the order's fields.
 */
package com.dalritra.sdk.upay_inland.base.core;

import android.content.Context;

import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;
import com.dalritra.sdk.upay_inland.base.upaytopcore.UPayGameDownloadHelper;
import com.dalritra.sdk.upay_inland.base.upaytopcore.UPayGameUtils;

/**
 * 与SDK服务器的通讯：下单、统计上报
 */
public class UPayGameStaticsImpl {

    /**
     * 向服务器申请订单号，没有时为null；须在子线程调用
     */
    public String getTransId(UserOrder order, Context context) {
        try {
            // The amount goes through String.valueOf(double), so 6 is sent as "6.0". A null field
            // is sent as the text "null".
            String transId = new String(UPayGameDownloadHelper.request(UPayGameUtils.getMetaData(context, "UPAY_SERVER") + "/order",
                    "userId", order.getUserId(), "amount", String.valueOf(order.getAmount()), "goodsName", order.getGoodsName(),
                    "currency", order.getCurrency()), "UTF-8");
            // An empty reply means there is no order, and so does any exception, including a
            // network error or an HTTP error status. Callers get null in both cases.
            return transId.isEmpty() ? null : transId;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void initReport(Context context) {
        report(context, "type", "init", "deviceUserId", UPayGameChannelHelper.getDivceUserId(context));
    }

    public void recordLogin(String token, String deviceUserId, String event, Context context) {
        report(context, "type", "login", "token", token, "deviceUserId", deviceUserId, "event", event);
    }

    public void recordGameOnLogout(String userId, String deviceUserId, String event, String duration, Context context) {
        record("logout", userId, deviceUserId, event, duration, context);
    }

    public void recordGameOnStop(String userId, String deviceUserId, String event, String duration, Context context) {
        record("stop", userId, deviceUserId, event, duration, context);
    }

    public void recordGameOnRestart(String userId, String deviceUserId, String event, String duration, Context context) {
        record("restart", userId, deviceUserId, event, duration, context);
    }

    public void recordGameOnDestory(String userId, String deviceUserId, String event, String duration, Context context) {
        record("destroy", userId, deviceUserId, event, duration, context);
    }

    public void reportPayInfo(UserOrder order, Context context) {
        report(context, "type", "pay", "userId", order.getUserId(), "transId", order.getTransId(),
                "amount", String.valueOf(order.getAmount()), "goodsName", order.getGoodsName(), "currency", order.getCurrency());
    }

    private void record(String type, String userId, String deviceUserId, String event, String duration, Context context) {
        report(context, "type", type, "userId", userId, "deviceUserId", deviceUserId, "event", event, "duration", duration);
    }

    /**
     * 上报在子线程发送，不阻塞主线程
     */
    private void report(Context context, final String... params) {
        // The URL is built on the calling thread and the thread only sends. A failure is printed,
        // and the report is lost with no retry.
        final String url = UPayGameUtils.getMetaData(context, "UPAY_SERVER") + "/report";
        new Thread() {
            @Override
            public void run() {
                try {
                    UPayGameDownloadHelper.request(url, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
