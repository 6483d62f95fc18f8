/*
 * An empty final class in the cart package, with no fields or methods.
 */
package com.fenrorex._1_cart;

public final class ActCropList$$ExternalSyntheticBackport0 {}
