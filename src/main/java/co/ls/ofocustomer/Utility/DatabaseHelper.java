/*
 * Creates and opens the app's SQLite file, building the cart table the first time the file is
 * made. Each cart row is one chosen add-on or variant of an item together with its outlet and item
 * details, all kept as text except the integer quantity.
 */
package co.ls.ofocustomer.Utility;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. Its cart table holds one row per chosen add-on or variant of an item.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ofocustomer.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement id keeps insertion order, so rows can be read back in the order they
        // were added.
        db.execSQL("create table cart (id integer primary key autoincrement, restro_id text, restro_name text, "
                + "cuisine_name text, cuisine_id text, price text, item_id text, item_name text, description text, "
                + "image text, non_veg text, addon_id text, addon_name text, addon_price text, variant_id text, "
                + "variant_name text, variant_price text, quantity integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
