package co.ls.ofocustomer.model;

import java.io.Serializable;

/**
 * A variant of a dish, or of an ordered item, with its price.
 */
public class Variant implements Serializable {
    private String id;
    private String name;
    private String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
