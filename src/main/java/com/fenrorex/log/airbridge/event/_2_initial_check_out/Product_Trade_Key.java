/*
 * A value key whose equality and hash come only from productListID, for use in hash maps and sets.
 */
package com.fenrorex.log.airbridge.event._2_initial_check_out;

import java.util.Objects;

/**
 * Groups trade cards at checkout by their template, sent as productListID. Two nulls count as equal.
 */
public class Product_Trade_Key {

    public String productListID;

    public Product_Trade_Key(String productListID){
        this.productListID = productListID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Product_Trade_Key that = (Product_Trade_Key) o;
        return Objects.equals(productListID, that.productListID);
    }

    @Override
    public int hashCode() {
        // The field is part of the hash, so it must not change while the key is in a map or set. A
        // null value hashes to 0.
        return Objects.hashCode(productListID);
    }
}
