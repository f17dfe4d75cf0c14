// Stand-in for Google Play in-app billing's helper (IabHelper); not the real service. It talks to
// no store and always answers "unpaid": setup succeeds, the inventory holds no purchase, a purchase
// flow fails, consuming reports done. Like the real helper it delivers every result on the main
// thread.
package com.garvirio.samajaengine.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {

    static final int RESPONSE_OK = 0;
    static final int RESPONSE_BILLING_UNAVAILABLE = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context and key are not used: the stand-in reaches no store.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        mainHandler.post(() -> listener.onIabSetupFinished(
                new IabResult(RESPONSE_OK, "Setup successful.")));
    }

    /**
     * The stand-in keeps no async operation running, so there is nothing to clear.
     */
    public void flagEndAsync() {
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        mainHandler.post(() -> listener.onQueryInventoryFinished(
                new IabResult(RESPONSE_OK, "Inventory refresh successful."), new Inventory()));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        mainHandler.post(() -> listener.onIabPurchaseFinished(
                new IabResult(RESPONSE_BILLING_UNAVAILABLE, "Billing unavailable: " + sku), null));
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        mainHandler.post(() -> listener.onConsumeFinished(purchase,
                new IabResult(RESPONSE_OK, "Successful consume of sku " + purchase.getSku())));
    }

    /**
     * No purchase activity is ever started, so no result belongs to this helper.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
