// Stand-in for the purchase type of Google Play in-app billing's helper; not the real service.
package com.garvirio.samajaengine.billing;

/**
 * A purchase of one product (sku).
 */
public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
