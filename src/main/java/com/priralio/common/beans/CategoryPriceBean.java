/*
 * Pair of a category name and its summed price, set only in the constructor and read through the
 * two getters.
 */
package com.priralio.common.beans;

/**
 * One category's total in the statistics list.
 */
public class CategoryPriceBean {
    private String name;
    private float price;

    public CategoryPriceBean(String name, float price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }
}
