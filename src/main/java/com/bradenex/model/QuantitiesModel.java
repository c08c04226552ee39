package com.bradenex.model;

/**
 * One row of the size dialog: the size and its price label.
 */
public class QuantitiesModel {

    private String quantity;
    private String price;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
