package co.ls.ofocustomer.activity;

/**
 * Holds the city and area positions that DialogCity and DialogArea set. The screen itself is not
 * part of this code.
 */
public class AddAddressActivity {
    public static int cityPosition, areaPosition;
}
