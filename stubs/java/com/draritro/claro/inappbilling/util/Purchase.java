package com.draritro.claro.inappbilling.util;

/**
 * Billing stand-in: an owned item.
 */
public class Purchase {
    private final String sku;

    Purchase(String sku) { this.sku = sku; }

    public String getSku() { return sku; }
}
