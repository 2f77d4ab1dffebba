package co.ls.ofocustomer.model;

import java.io.Serializable;

/**
 * A cuisine or a meal that the filter pickers list.
 */
public class CuisineID implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
