/*
 * Groups photo and collage order rows for initiateCheckout logging by product type label and size
 * label. equals and hashCode use exactly these two fields, and a null on both sides counts as
 * equal.
 */
package com.fenrorex.log.airbridge.event._2_initial_check_out;

import java.util.Objects;

public class Product_Photo_Key {

    public String productName_Type;
    public String productCategoryName_Size;

    public Product_Photo_Key(String productName_Type, String productCategoryName_Size){
        this.productName_Type = productName_Type;
        this.productCategoryName_Size = productCategoryName_Size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Product_Photo_Key that = (Product_Photo_Key) o;
        return Objects.equals(productName_Type, that.productName_Type) && Objects.equals(productCategoryName_Size, that.productCategoryName_Size);
    }

    /**
     * Hashes both fields together so that equal keys always give equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(productName_Type, productCategoryName_Size);
    }
}
