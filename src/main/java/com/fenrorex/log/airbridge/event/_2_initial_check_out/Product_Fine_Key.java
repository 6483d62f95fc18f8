/*
 * Acts as the HashMap key that groups fine items for initiateCheckout logging. Two keys are equal
 * when product name, size, paper title and interior code all match, with two nulls counting as
 * equal through Objects.equals.
 */
package com.fenrorex.log.airbridge.event._2_initial_check_out;

import java.util.Objects;

public class Product_Fine_Key {

    public String productName_Type;
    public String productCategoryName_Size;
    public String brandName_Paper;
    public String interiorCode;

    public Product_Fine_Key(String productName_Type, String productCategoryName_Size, String brandName_Paper, String interiorCode){
        this.productName_Type = productName_Type;
        this.productCategoryName_Size = productCategoryName_Size;
        this.brandName_Paper = brandName_Paper;
        this.interiorCode = interiorCode;
    }

    /**
     * The getClass() comparison keeps a subclass instance from ever matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Product_Fine_Key that = (Product_Fine_Key) o;
        return Objects.equals(productName_Type, that.productName_Type) &&
                Objects.equals(productCategoryName_Size, that.productCategoryName_Size) &&
                Objects.equals(brandName_Paper, that.brandName_Paper) &&
                Objects.equals(interiorCode, that.interiorCode);
    }

    /**
     * Hashes the same four fields that equals compares. The fields are public and mutable, so a
     * key must not change after it goes into a map.
     */
    @Override
    public int hashCode() {
        return Objects.hash(productName_Type, productCategoryName_Size, brandName_Paper, interiorCode);
    }
}
