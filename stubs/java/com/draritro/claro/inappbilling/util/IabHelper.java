package com.draritro.claro.inappbilling.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * Billing stand-in: no store is reached. It answers unpaid: the inventory holds no purchase and
 * every purchase flow fails, unless a test's own call to {@link #setPurchasableForTest} lets one item be bought.
 */
public class IabHelper {
    private static final Set<String> purchasable = new HashSet<>();
    private static final Set<String> owned = new HashSet<>();

    public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
    public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
    public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
    public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

    /** For tests only: lets the next purchase flows of this item succeed; null clears all. */
    public static void setPurchasableForTest(String sku) {
        if (sku == null) { purchasable.clear(); owned.clear(); } else purchasable.add(sku);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."), new Inventory(owned));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        if (!purchasable.contains(sku)) {
            listener.onIabPurchaseFinished(new IabResult(false, "Billing service unavailable."), null);
            return;
        }
        owned.add(sku);
        listener.onIabPurchaseFinished(new IabResult(true, "Success"), new Purchase(sku));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
