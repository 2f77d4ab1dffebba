package co.ls.ofocustomer.model;

import java.util.ArrayList;

/**
 * An item of an order, parsed by Gson from order_menus; quantity and prices are strings.
 */
public class OrderMenu {
    private String item_name;
    private String quantity;
    private ArrayList<Variant> variants = new ArrayList<>();
    private ArrayList<AddOns> addons = new ArrayList<>();

    public String getItem_name() {
        return item_name;
    }

    public String getQuantity() {
        return quantity;
    }

    public ArrayList<Variant> getVariants() {
        return variants;
    }

    public ArrayList<AddOns> getAddons() {
        return addons;
    }
}
