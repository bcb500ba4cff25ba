// Stand-in for the Play in-app billing helper's purchase record.
package com.example.com.billing;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
