/*
 * Stand-in for the app store's in-app billing service interface, which is not rebuilt here.
 * MainActivity only holds a field of this type; the stand-in store lives in util.IabHelper.
 */
package com.android.vending.billing;

/**
 * Declares no methods, unlike the real AIDL billing interface.
 */
public interface IInAppBillingService {
}
