/*
 * An unconsumed in-app purchase: its product id and order id.
 */
package com.appsflyer;

public class BillingIapUnconsumedItem {
    public String id;
    public String orderId;
}
