/*
 * Drives ItemDetailActivity under Robolectric with a dish built by Gson from JSON, and checks the
 * screen, the running total and the rows written to the cart table. setUp stores the outlet
 * details in preferences and opens the cart database. open starts the screen with the dish and
 * runs the main looper so the lists lay out. The other helpers read texts, tap a row's Add/Remove
 * button or a view, and press dialog buttons, each idling the looper afterwards. cart() turns the
 * table into a string that the tests compare.
 */
package co.ls.ofocustomer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.ls.ofocustomer.R;
import co.ls.ofocustomer.Utility.DatabaseHelper;
import co.ls.ofocustomer.model.RestroItemData;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailActivityTest {
    /**
     * Two variants, Half at 120 and Full at 200, and two add-ons, Cheese (id 5) at 20 and Sauce
     * (id 6) at 30; the totals below are built from these prices.
     */
    private static final String ITEM = "{'id':'7','item_name':'Paneer Tikka','description':'Cottage cheese grilled in a clay oven',"
            + "'price':'120','cuisines_id':'3','image':'','non_veg':'0','spicy':'1',"
            + "'variant':[{'id':'1','name':'Half','price':'120'},{'id':'2','name':'Full','price':'200'}],"
            + "'addon':[{'id':'5','addon_name':'Cheese','addon_price':'20'},{'id':'6','addon_name':'Sauce','addon_price':'30'}]}";
    /**
     * Has no variant key, so its variant list is empty and nothing is chosen when the screen
     * opens; it carries non_veg 1 against ITEM's 0.
     */
    private static final String NO_VARIANTS = "{'id':'8','item_name':'Soup','description':'Hot','price':'50','non_veg':'1','spicy':'0',"
            + "'addon':[{'id':'9','addon_name':'Bread','addon_price':'10'}]}";

    private SQLiteDatabase db;

    @Before
    public void setUp() {
        // The outlet id 12 and name Spice Hut are what the screen records as restro_id and
        // restro_name on its cart rows.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("detailrestro", "{'id':'12','first_name':'Spice Hut','currency':'$'}").commit();
        // Opens the same database file the screen writes to, so rows seeded here are seen by it
        // and rows it adds are read by cart().
        db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    private ItemDetailActivity open(String item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class)
                .putExtra("DATA", new Gson().fromJson(item, RestroItemData.class))
                .putExtra("cuisine", "North Indian");
        ItemDetailActivity activity = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        // setup() takes the screen to resumed; idling then lets posted layout work finish so
        // RecyclerView rows exist for findViewByPosition.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(ItemDetailActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static View row(ItemDetailActivity activity, int list, int position) {
        // findViewByPosition gives null for a row not laid out, so this is used only after idle().
        return ((RecyclerView) activity.findViewById(list)).getLayoutManager().findViewByPosition(position);
    }

    private static void tapButton(ItemDetailActivity activity, int list, int position) {
        row(activity, list, position).findViewById(R.id.btnAddRemove).performClick();
        idle();
    }

    private static void click(ItemDetailActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void pressDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private String cart() {
        StringBuilder rows = new StringBuilder();
        // Rows come back in insertion order by id. Null columns print as "null" and empty strings
        // as nothing, so a seeded row ("Pizza Corner/40/null/41/2") reads apart from a row the
        // screen adds ("Spice Hut/7//1/1").
        Cursor c = db.rawQuery("select restro_name, item_id, addon_id, variant_id, quantity from cart order by id", null);
        while (c.moveToNext()) {
            rows.append(c.getString(0)).append('/').append(c.getString(1)).append('/').append(c.getString(2))
                    .append('/').append(c.getString(3)).append('/').append(c.getInt(4)).append(' ');
        }
        c.close();
        // trim drops the trailing space, so an empty table gives "".
        return rows.toString().trim();
    }

    @Test
    public void showsTheItemWithTheFirstVariantChosen() {
        ItemDetailActivity activity = open(ITEM);
        assertEquals("Paneer Tikka", text(activity, R.id.tvName));
        assertEquals("Cottage cheese grilled in a clay oven", text(activity, R.id.tvDescription));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivVeg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivNonVeg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivSpicy).getVisibility());
        // Position 0 is Half, chosen on open, so its button reads Remove, while Full at position 1
        // offers Get It.
        assertEquals("Full", text(row(activity, R.id.rvVariant, 1), R.id.tvName));
        assertEquals("$200", text(row(activity, R.id.rvVariant, 1), R.id.tvPrice));
        assertEquals("Remove", text(row(activity, R.id.rvVariant, 0), R.id.btnAddRemove));
        assertEquals("Get It", text(row(activity, R.id.rvVariant, 1), R.id.btnAddRemove));
        assertEquals("$30", text(row(activity, R.id.rvAddOnes, 1), R.id.tvPrice));
        // One variant is counted as chosen and no add-ons.
        assertEquals("1", text(activity, R.id.tvTotalVariant));
        assertEquals("0", text(activity, R.id.tvAddOns));
        // 120 for Half times quantity 1 with no add-ons, formatted to two decimals.
        assertEquals("$120.00", text(activity, R.id.tvTotal));
        // With an empty image string the view still ends up holding a drawable.
        assertNotNull(((ImageView) activity.findViewById(R.id.ivRestroImg)).getDrawable());
    }

    @Test
    public void opensWithoutTheOutletDetails() {
        // Removes the outlet details, so the screen must open and list its variants without them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("detailrestro").commit();
        ItemDetailActivity activity = open(ITEM);
        assertEquals("Full", text(row(activity, R.id.rvVariant, 1), R.id.tvName));
    }

    @Test
    public void choicesAndQuantityMakeTheTotal() {
        ItemDetailActivity activity = open(ITEM);
        // Taps Cheese and then Sauce, adding both add-ons.
        tapButton(activity, R.id.rvAddOnes, 0);
        tapButton(activity, R.id.rvAddOnes, 1);
        click(activity, R.id.ivPlus);
        assertEquals("2", text(activity, R.id.tvQuantity));
        assertEquals("2", text(activity, R.id.tvAddOns));
        // (120 Half + 20 Cheese + 30 Sauce) × 2 = 340.
        assertEquals("$340.00", text(activity, R.id.tvTotal));

        // Removes Sauce, adds Full, then drops Half, which is allowed now that Full is also
        // chosen.
        tapButton(activity, R.id.rvAddOnes, 1);
        tapButton(activity, R.id.rvVariant, 1);
        tapButton(activity, R.id.rvVariant, 0);
        assertEquals("Get It", text(row(activity, R.id.rvAddOnes, 1), R.id.btnAddRemove));
        assertEquals("1", text(activity, R.id.tvTotalVariant));
        // (200 Full + 20 Cheese) × 2 = 440; the quantity of 2 is kept through the changes.
        assertEquals("$440.00", text(activity, R.id.tvTotal));
    }

    @Test
    public void theLastVariantStaysAndQuantityStaysAtLeastOne() {
        ItemDetailActivity activity = open(ITEM);
        // Half is the only chosen variant, so removing it is refused with a toast and it stays
        // chosen.
        tapButton(activity, R.id.rvVariant, 0);
        assertEquals("item can't be removed", ShadowToast.getTextOfLatestToast());
        assertEquals("Remove", text(row(activity, R.id.rvVariant, 0), R.id.btnAddRemove));

        // Minus at quantity 1 leaves the quantity at 1 and the total unchanged.
        click(activity, R.id.ivMinus);
        assertEquals("1", text(activity, R.id.tvQuantity));
        assertEquals("$120.00", text(activity, R.id.tvTotal));
    }

    @Test
    public void addsTheChoicesToTheCartAndFinishesOnOk() {
        ItemDetailActivity activity = open(ITEM);
        // Adds Sauce, id 6, on top of the Half variant chosen on open.
        tapButton(activity, R.id.rvAddOnes, 1);
        click(activity, R.id.tvCart);
        assertEquals("Product added to cart", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // OK on the confirmation dialog finishes the screen.
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // One row per choice: first the Sauce add-on with an empty variant_id, then the Half
        // variant (id 1) with an empty addon_id, each at quantity 1.
        assertEquals("Spice Hut/7/6//1 Spice Hut/7//1/1", cart());
        // Every row carries the outlet id 12 from the stored details.
        assertEquals("12", DatabaseUtils.stringForQuery(db, "select group_concat(distinct restro_id) from cart", null));
    }

    @Test
    public void anItemAlreadyInTheCartHasItsQuantitySummed() {
        // The first visit adds Half at quantity 1; the second adds it at quantity 3, and the
        // existing row is raised to 4 rather than a second row being written.
        click(open(ITEM), R.id.tvCart);
        ItemDetailActivity activity = open(ITEM);
        click(activity, R.id.ivPlus);
        click(activity, R.id.ivPlus);
        click(activity, R.id.tvCart);
        assertEquals("Spice Hut/7//1/4", cart());
    }

    @Test
    public void nothingChosenIsRefused() {
        ItemDetailActivity activity = open(NO_VARIANTS);
        // With no variant chosen and no add-on tapped, adding is refused and the table stays
        // empty.
        click(activity, R.id.tvCart);
        assertEquals("No item selected to add to cart. Please select an item.", ShadowToast.getTextOfLatestToast());
        assertEquals("", cart());
        // non_veg 1 shows the non-veg icon.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivNonVeg).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSpicy).getVisibility());
    }

    /**
     * Seeds a row for another outlet with restro_id and addon_id left null, so adding from Spice
     * Hut first asks whether to discard it.
     */
    private void cartOfAnotherOutlet() {
        ContentValues values = new ContentValues();
        values.put("restro_name", "Pizza Corner");
        values.put("item_id", "40");
        values.put("variant_id", "41");
        values.put("quantity", 2);
        db.insert("cart", null, values);
    }

    @Test
    public void yesDiscardsTheOtherOutletsCart() {
        cartOfAnotherOutlet();
        click(open(ITEM), R.id.tvCart);
        assertEquals("Your cart contains dishes from Pizza Corner. Do you want to discard the selection and add dishes from Spice Hut",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Yes deletes the other outlet's row before adding, so only the Half row remains.
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Spice Hut/7//1/1", cart());
    }

    @Test
    public void noKeepsTheOtherOutletsCart() {
        cartOfAnotherOutlet();
        click(open(ITEM), R.id.tvCart);
        // No closes the question and adds nothing, leaving the seeded row as it was.
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Pizza Corner/40/null/41/2", cart());
    }

    @Test
    public void aTapOnTheDescriptionShowsItWhole() {
        ItemDetailActivity activity = open(ITEM);
        // A tap on the description opens a dialog with the whole text.
        click(activity, R.id.tvDescription);
        assertEquals("Cottage cheese grilled in a clay oven",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
