/*
 * Holds one menu dish as Gson fills it from server JSON, with field names matching the JSON keys.
 * Every scalar value, including price and the non_veg and spicy flags, stays a string, and the
 * Variant and AddOns lists travel with it when it is serialized.
 */
package co.ls.ofocustomer.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A dish of an outlet's menu, as the server sends it; passed to ItemDetailActivity in an Intent.
 */
public class RestroItemData implements Serializable {
    private String id;
    private String item_name;
    private String description;
    private String price;
    private String cuisines_id;
    private String image;
    private String non_veg;
    private String spicy;
    /**
     * Initialised empty, so a JSON dish with no variant or addon key gives an empty list rather
     * than null, as with the soup item the screen tests use.
     */
    private ArrayList<Variant> variant = new ArrayList<>();
    private ArrayList<AddOns> addon = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getCuisines_id() {
        return cuisines_id;
    }

    public String getImage() {
        return image;
    }

    public String getNon_veg() {
        return non_veg;
    }

    public String getSpicy() {
        return spicy;
    }

    public ArrayList<Variant> getVariant() {
        return variant;
    }

    public ArrayList<AddOns> getAddon() {
        return addon;
    }
}
