/*
 * Reply model for one coin product: the number of coins it gives, its normal price and a sale
 * price.
 */
package com.midator.music.client.result;

public class ProductResult {

    private int id;
    private int coinnum;
    /** When true actprice is the price to show. */
    private boolean isact;
    /**
     * Both prices are kept as text, exactly as received.
     */
    private String price;
    private String actprice;

    public int getId() {
        return id;
    }

    public int getCoinnum() {
        return coinnum;
    }

    public boolean isIsact() {
        return isact;
    }

    public String getPrice() {
        return price;
    }

    public String getActprice() {
        return actprice;
    }
}
