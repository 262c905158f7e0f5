package com.welnemex.stub;

/** Test code's hold on the billing stand-in: paid purchases and pre-registration rewards. */
public class TestBilling {
    public static void setPaid(boolean paid) {
        PlayBilling.paid = paid;
    }

    public static void grantReward(String productId) {
        PlayBilling.report(productId, null, true);
    }
}
