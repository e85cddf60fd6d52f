/*
 * A subscribed product's id with its expiry time, a long.
 */
package com.appsflyer;

public class BillingSubscriptionItem {
    public String id;
    public long expireTime;
}
