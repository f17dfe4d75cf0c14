// Stand-in for the inventory type of Google Play in-app billing's helper; not the real service.
package com.garvirio.samajaengine.billing;

/**
 * The user's purchases. The stand-in's inventory is always empty: nothing was bought.
 */
public class Inventory {

    public Purchase getPurchase(String sku) {
        return null;
    }

    public boolean hasPurchase(String sku) {
        return false;
    }
}
