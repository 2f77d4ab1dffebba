package co.ls.ofocustomer.Utility;

/**
 * Values shared by the whole app.
 */
public class Global {
    /**
     * The sign put before every price.
     */
    public static String currency = "$";
}
