/*
 * Immutable value holder with no checks in the constructor. Price is a primitive double and so
 * always has a value. Quantity is a boxed Integer and, like the strings, may be null.
 */
package com.yandex.metrica;

/**
 * A purchase: price in a currency, and optionally the quantity, product id and a payload.
 */
public class Revenue {

    public final double price;
    public final String currency;
    public final Integer quantity;
    public final String productId;
    public final String payload;

    public Revenue(double price, String currency, Integer quantity, String productId, String payload) {
        this.price = price;
        this.currency = currency;
        this.quantity = quantity;
        this.productId = productId;
        this.payload = payload;
    }
}
