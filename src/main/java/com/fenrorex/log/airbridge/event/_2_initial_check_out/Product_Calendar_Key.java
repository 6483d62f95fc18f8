/*
 * A value key whose equality and hash both come from its one string, so equal titles fall into the
 * same hash-map entry.
 */
package com.fenrorex.log.airbridge.event._2_initial_check_out;

import java.util.Objects;

/**
 * Groups calendar items at checkout by title. Two nulls count as equal.
 */
public class Product_Calendar_Key {

    public String productName_Type;

    public Product_Calendar_Key(String productName_Type){
        this.productName_Type = productName_Type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so an instance of a subclass never equals an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) return false;
        Product_Calendar_Key that = (Product_Calendar_Key) o;
        return Objects.equals(productName_Type, that.productName_Type);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(productName_Type);
    }
}
