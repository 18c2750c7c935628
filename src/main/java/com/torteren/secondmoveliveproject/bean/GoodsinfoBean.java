/*
 * Holds one shop item. price is a double, so sums of prices can carry binary rounding: 0.1 + 0.2
 * gives 0.30000000000000004 and needs rounding before display.
 */
package com.torteren.secondmoveliveproject.bean;

/** One of the shop's goods. */
public class GoodsinfoBean {
    private long id;
    private String name;
    private double price;
    private String pic;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getPic() {
        return pic;
    }
}
