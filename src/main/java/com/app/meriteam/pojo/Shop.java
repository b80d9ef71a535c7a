/*
 * Describes one shop product: its vendor, the points needed to get it and what it is worth, plus
 * an image reference. All values are set once by the constructor. Being Serializable lets whole
 * instances pass through Java serialization.
 */
package com.app.meriteam.pojo;

public class Shop implements java.io.Serializable
{
    String product_id,product,vendor,points_required,price_worth,product_img;

    public Shop(String product_id, String product, String vendor, String points_required, String price_worth, String product_img)
    {
        this.product_id = product_id;
        this.product = product;
        this.vendor = vendor;
        this.points_required = points_required;
        this.price_worth = price_worth;
        this.product_img=product_img;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct() {
        return product;
    }

    public String getVendor() {
        return vendor;
    }

    /**
     * Stored as a String, so callers must parse it before any points arithmetic or comparison.
     */
    public String getPoints_required() {
        return points_required;
    }

    public String getPrice_worth() {
        return price_worth;
    }

    public String getProduct_img() {
        return product_img;
    }
}
