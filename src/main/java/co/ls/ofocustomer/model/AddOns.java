package co.ls.ofocustomer.model;

import java.io.Serializable;

/**
 * An add-on of a dish, or of an ordered item, with its price.
 */
public class AddOns implements Serializable {
    private String id;
    private String addon_name;
    private String addon_price;

    public String getId() {
        return id;
    }

    public String getAddon_name() {
        return addon_name;
    }

    public String getAddon_price() {
        return addon_price;
    }
}
