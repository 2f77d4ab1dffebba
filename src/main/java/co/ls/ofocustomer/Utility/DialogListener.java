/*
 * Declares a callback type whose single method, onClick, takes no arguments and returns nothing.
 */
package co.ls.ofocustomer.Utility;

public interface DialogListener {
	void onClick();
}
