package co.ls.ofocustomer.Utility;

/**
 * Implemented by the screen that opens a picker; the picker calls it on OK with its code.
 */
public interface ReloadFragmentInterface {
    void onFinishDialog(int code);
}
