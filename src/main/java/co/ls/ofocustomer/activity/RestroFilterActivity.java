/*
 * Runs the restaurant filter screen: each of four labels opens a picker dialog built from the
 * Intent's lists, and the picker reports back through onFinishDialog, which reads the choice from
 * this class's static fields and puts it on the label. The city and area pickers get the current
 * position and this screen as listener; the cuisine and meal pickers get names, a tag, the full
 * list and a check array kept by the screen. Because the fields are static, choices outlive the
 * screen and survive it being recreated.
 */
package co.ls.ofocustomer.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import co.ls.ofocustomer.R;
import co.ls.ofocustomer.Utility.DialogArea;
import co.ls.ofocustomer.Utility.DialogCity;
import co.ls.ofocustomer.Utility.DialogCuisine;
import co.ls.ofocustomer.Utility.DialogMeal;
import co.ls.ofocustomer.Utility.ReloadFragmentInterface;
import co.ls.ofocustomer.model.CuisineID;

import java.util.ArrayList;

/**
 * The filter screen: opens the four pickers and shows what they chose. Its lists come in the
 * starting Intent: "cities" and "areas" (String[]), "cuisines" and "meals" (ArrayList of
 * CuisineID).
 */
public class RestroFilterActivity extends AppCompatActivity implements View.OnClickListener, ReloadFragmentInterface {
    /**
     * Indexes into cities and areas; they start at 0, the first entry, and the pickers set them
     * before calling onFinishDialog with 1 or 2.
     */
    public static int cityPosition, areaPosition;
    /**
     * Comma-joined ids and names of the checked cuisines and meals in list order, e.g. "1,3" and
     * "Punjabi,Thai"; empty when nothing is checked.
     */
    public static String cuisineIDs = "", cuisineName = "", mealIDs = "", mealName = "";
    TextView tvCity, tvArea, tvCuisine, tvMeal;
    String[] cities, areas;
    ArrayList<CuisineID> cuisines, meals;
    /**
     * Handed to DialogCuisine and DialogMeal, which keep the last confirmed checks in them.
     */
    SparseBooleanArray cuisineChecks = new SparseBooleanArray();
    SparseBooleanArray mealChecks = new SparseBooleanArray();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restro_filter);

        // Read once here; the pickers get these same arrays and lists each time they open.
        cities = getIntent().getStringArrayExtra("cities");
        areas = getIntent().getStringArrayExtra("areas");
        // An ArrayList extra comes back as Serializable, so the cast is unchecked, hence the
        // annotation on onCreate.
        cuisines = (ArrayList<CuisineID>) getIntent().getSerializableExtra("cuisines");
        meals = (ArrayList<CuisineID>) getIntent().getSerializableExtra("meals");

        tvCity = (TextView) findViewById(R.id.tvCity);
        tvArea = (TextView) findViewById(R.id.tvArea);
        tvCuisine = (TextView) findViewById(R.id.tvCuisine);
        tvMeal = (TextView) findViewById(R.id.tvMeal);
        // The screen listens to all four labels; onClick tells them apart by view id.
        tvCity.setOnClickListener(this);
        tvArea.setOnClickListener(this);
        tvCuisine.setOnClickListener(this);
        tvMeal.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCity:
                // The city and area pickers are shown with the platform fragment manager, the
                // cuisine and meal pickers with the support one, each the kind its class works
                // with. The current position is passed so the picker opens on the last confirmed
                // entry.
                new DialogCity(cities, cityPosition, this).show(getFragmentManager(), "city");
                break;
            case R.id.tvArea:
                new DialogArea(areas, areaPosition, this).show(getFragmentManager(), "area");
                break;
            case R.id.tvCuisine:
                // names() keeps list order, so row i of the picker matches cuisines.get(i) and key
                // i of cuisineChecks.
                new DialogCuisine(names(cuisines), "cuisine", cuisines, cuisineChecks).show(getSupportFragmentManager(), "cuisine");
                break;
            case R.id.tvMeal:
                new DialogMeal(names(meals), "meal", meals, mealChecks).show(getSupportFragmentManager(), "meal");
                break;
        }
    }

    /**
     * Copies each entry's name in order; an empty list gives an empty array.
     */
    private static String[] names(ArrayList<CuisineID> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        return names;
    }

    /**
     * 1 is sent by DialogCity, 2 by DialogArea, and 3 by both DialogCuisine and DialogMeal.
     */
    @Override
    public void onFinishDialog(int code) {
        // The choice is read from the static fields, not passed in, so a picker must set them
        // before calling this.
        switch (code) {
            case 1:
                tvCity.setText(cities[cityPosition]);
                break;
            case 2:
                tvArea.setText(areas[areaPosition]);
                break;
            case 3:
                // Both labels are reset from their static names, since either picker sends 3; the
                // one not just edited keeps its earlier text.
                tvCuisine.setText(cuisineName);
                tvMeal.setText(mealName);
                break;
        }
    }
}
