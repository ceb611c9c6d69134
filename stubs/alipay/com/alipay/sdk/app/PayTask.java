package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's PayTask (Alipay and its pay server can't be had here): pay() answers as
 * Alipay does, with a result string, and the answer is unpaid (resultStatus 6001, the user left
 * the payment) unless a test has set {@link #setPaid}.
 */
public class PayTask {
    private static volatile boolean paid;

    private final Activity activity;

    /** For tests only: whether the payments handed over from now on are answered as paid. */
    public static void setPaid(boolean payAnswersPaid) {
        paid = payAnswersPaid;
    }

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays the signed order; call it off the main thread, as it waits for the answer. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paid) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
