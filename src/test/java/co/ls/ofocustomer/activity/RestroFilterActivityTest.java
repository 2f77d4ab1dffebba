/*
 * Exercises the filter screen's four pickers under Robolectric. setUp resets the static city and
 * area positions and starts the screen with three cities, two areas, three cuisines and two meals.
 * Helpers open a picker by clicking its label, press a dialog button, check a list row, and read a
 * label. The tests check that OK writes the choice to the static fields and the label, that Cancel
 * leaves both alone, that pickers survive the screen being recreated, and that multi-choice
 * pickers join ids and names in list order.
 */
package co.ls.ofocustomer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.ls.ofocustomer.R;
import co.ls.ofocustomer.model.CuisineID;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RestroFilterActivityTest {
    /**
     * Kept so a test can recreate the screen and take the new instance.
     */
    private ActivityController<RestroFilterActivity> controller;
    private RestroFilterActivity activity;

    private static ArrayList<CuisineID> list(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<CuisineID>>() { }.getType());
    }

    @Before
    public void setUp() {
        // Static fields survive between tests in one JVM, so the positions are put back to the
        // first entry.
        RestroFilterActivity.cityPosition = 0;
        RestroFilterActivity.areaPosition = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestroFilterActivity.class)
                .putExtra("cities", new String[]{"Pune", "Mumbai", "Nagpur"})
                .putExtra("areas", new String[]{"Kothrud", "Baner"})
                .putExtra("cuisines", list("[{'id':'1','name':'Punjabi'},{'id':'2','name':'Chinese'},{'id':'3','name':'Thai'}]"))
                .putExtra("meals", list("[{'id':'7','name':'Lunch'},{'id':'8','name':'Dinner'}]"));
        // setup() takes the screen to resumed, so its labels can be clicked.
        controller = Robolectric.buildActivity(RestroFilterActivity.class, intent).setup();
        activity = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog open(int view) {
        activity.findViewById(view).performClick();
        idle();
        // Returns the dialog the click just opened, after idling so the fragment has shown it.
        return ShadowDialog.getLatestDialog();
    }

    private static void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        idle();
    }

    private static ListView list(Dialog dialog) {
        return (ListView) dialog.findViewById(R.id.lvChooseCategory);
    }

    private static void check(Dialog dialog, int position) {
        ListView list = list(dialog);
        // performItemClick toggles the row's check in a multi-choice list and selects it in a
        // single-choice one; the id passed is just the position.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private String shown(int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    @Test
    public void okSetsThePickedCityAndCancelChangesNothing() {
        Dialog dialog = open(R.id.tvCity);
        assertEquals("Select City", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // Clicks the row view itself to pick Nagpur at index 2.
        list(dialog).getChildAt(2).performClick();
        press(dialog, R.id.btnOk);
        assertFalse(dialog.isShowing());
        assertEquals(2, RestroFilterActivity.cityPosition);
        // OK also writes the index to the profile and address screens' fields.
        assertEquals(2, EditProfileActivity.cityPosition);
        assertEquals(2, AddAddressActivity.cityPosition);
        assertEquals("Nagpur", shown(R.id.tvCity));

        dialog = open(R.id.tvCity);
        list(dialog).getChildAt(0).performClick();
        // Cancel after picking Pune keeps index 2 and the label.
        press(dialog, R.id.btnCancel);
        assertFalse(dialog.isShowing());
        assertEquals(2, RestroFilterActivity.cityPosition);
        assertEquals("Nagpur", shown(R.id.tvCity));

        // OK with no new pick keeps Nagpur, since the picker opens on the last confirmed position.
        press(open(R.id.tvCity), R.id.btnOk);
        assertEquals("Nagpur", shown(R.id.tvCity));
    }

    @Test
    public void okSetsThePickedArea() {
        Dialog dialog = open(R.id.tvArea);
        list(dialog).getChildAt(1).performClick();
        press(dialog, R.id.btnOk);
        assertEquals(1, RestroFilterActivity.areaPosition);
        assertEquals(1, EditProfileActivity.areaPosition);
        assertEquals(1, AddAddressActivity.areaPosition);
        assertEquals("Baner", shown(R.id.tvArea));

        dialog = open(R.id.tvArea);
        list(dialog).getChildAt(0).performClick();
        press(dialog, R.id.btnCancel);
        press(open(R.id.tvArea), R.id.btnOk);
        assertEquals("Baner", shown(R.id.tvArea));
    }

    @Test
    public void aPickerShowingWhenTheScreenIsRecreatedStillWorks() {
        int[] views = {R.id.tvCity, R.id.tvArea, R.id.tvCuisine, R.id.tvMeal};
        String[] picked = {"Mumbai", "Baner", "Chinese", "Dinner"};
        // Opens each picker, recreates the screen while it shows, then checks row 1 in the
        // restored dialog; OK must update the new screen's label, e.g. Mumbai for cities.
        for (int i = 0; i < views.length; i++) {
            open(views[i]);
            // recreate() builds a new activity instance, so activity is replaced before the label
            // is read.
            activity = controller.recreate().get();
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            check(dialog, 1);
            press(dialog, R.id.btnOk);
            assertEquals(picked[i], shown(views[i]));
        }
    }

    @Test
    public void okJoinsTheCheckedCuisinesAndReopeningKeepsThem() {
        Dialog dialog = open(R.id.tvCuisine);
        // OK with nothing checked gives empty ids and names.
        press(dialog, R.id.btnOk);
        assertEquals("", RestroFilterActivity.cuisineIDs);
        assertEquals("", RestroFilterActivity.cuisineName);

        dialog = open(R.id.tvCuisine);
        // Checking 2, 0 and 1, then 1 again, leaves 0 and 2 checked; the joined output follows
        // list order, not click order, giving "1,3" and "Punjabi,Thai".
        check(dialog, 2);
        check(dialog, 0);
        check(dialog, 1);
        check(dialog, 1);
        press(dialog, R.id.btnOk);
        assertEquals("1,3", RestroFilterActivity.cuisineIDs);
        assertEquals("Punjabi,Thai", RestroFilterActivity.cuisineName);
        assertEquals("Punjabi,Thai", shown(R.id.tvCuisine));

        // Reopening restores the checks from the cuisineChecks array the screen passes in.
        ListView list = list(open(R.id.tvCuisine));
        assertTrue(list.isItemChecked(0));
        assertFalse(list.isItemChecked(1));
        assertTrue(list.isItemChecked(2));
    }

    @Test
    public void okJoinsTheCheckedMeals() {
        Dialog dialog = open(R.id.tvMeal);
        check(dialog, 1);
        check(dialog, 0);
        press(dialog, R.id.btnOk);
        // Checked as 1 then 0 but joined as "7,8" in list order.
        assertEquals("7,8", RestroFilterActivity.mealIDs);
        assertEquals("Lunch,Dinner", RestroFilterActivity.mealName);
        assertEquals("Lunch,Dinner", shown(R.id.tvMeal));
        // The meal picker also reopens with its last confirmed checks.
        assertTrue(list(open(R.id.tvMeal)).isItemChecked(1));
    }
}
