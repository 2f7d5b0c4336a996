package com.draritro.claro.inappbilling.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Billing stand-in: the items the user owns.
 */
public class Inventory {
    private final Set<String> owned;

    Inventory(Set<String> owned) { this.owned = new HashSet<>(owned); }

    public boolean hasPurchase(String sku) { return owned.contains(sku); }
}
