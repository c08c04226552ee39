/*
 * Holds one ordered product's name, quantity and price as strings, filled through setters; a name
 * and an e-mail can also be set, but only the product name, quantity and price can be read back.
 */
package com.bradenex.model;

/**
 * One product line of a placed order, as My orders lists it under the order.
 */
public class MyOrderChildPojo {

    private String productname;
    private String quantity;
    private String price;
    /**
     * Set-only: no getter exposes name or email.
     */
    private String name;
    private String email;

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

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

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
