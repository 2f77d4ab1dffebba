/*
 * Shows one menu item passed in the launching intent, lets the user pick variants, add-ons and a
 * quantity, and writes the choice into the local SQLite "cart" table. Selection state lives in two
 * SparseBooleanArrays keyed by list position, variantIDs and adsOnsIDs, shared by both
 * RecyclerView adapters, the click handler and the storage methods. onCreate first fills those
 * arrays from cart rows already stored for this item (doQuery), then attaches the adapters, whose
 * binds recompute the selected counts and the total price. The cart button runs addToCart, then
 * dialogDeleteCart when the cart holds another outlet, then checkCart, updateItems and storeToDb,
 * which insert a row per newly selected option and delete rows of deselected ones.
 */
package co.ls.ofocustomer.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.ls.ofocustomer.R;
import co.ls.ofocustomer.Utility.DatabaseHelper;
import co.ls.ofocustomer.Utility.DialogListener;
import co.ls.ofocustomer.Utility.Global;
import co.ls.ofocustomer.Utility.Preference;
import co.ls.ofocustomer.Utility.Utils;
import co.ls.ofocustomer.model.AddOns;
import co.ls.ofocustomer.model.RestroItemData;
import co.ls.ofocustomer.model.Variant;

import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemDetailActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView ivRestroImg, ivVeg, ivNonVeg, ivSpicy, ivBack, ivPlus, ivMinus;
    TextView tvName, tvCart, tvDescription, tvQuantity, tvTitle, tvAddOns, tvTotalVariant, tvTotal, tvAddOnsTxt;
    RecyclerView rvVariant, rvAddOnes;
    VariantAdapters variateAdapter = new VariantAdapters();
    AdOnesAdapter adoneAdapter = new AdOnesAdapter();
    /**
     * Keys are positions in restroData.getVariant(); a present key means selected, since
     * deselection removes the key and nothing stores false, so get(i) is false for any absent
     * position.
     */
    public SparseBooleanArray variantIDs = new SparseBooleanArray();
    /**
     * Same scheme as variantIDs, but for positions in restroData.getAddon().
     */
    public SparseBooleanArray adsOnsIDs = new SparseBooleanArray();
    DatabaseHelper helper;
    private SQLiteDatabase db;
    private RestroItemData restroData;
    String cusines = "", restro_name = "", restro_id = "";
    /**
     * Starts at 1 and the minus button never lowers it below 1; it multiplies the shown total and
     * is written as the quantity of every inserted cart row.
     */
    int quantity = 1;
    /**
     * Outlet JSON from preferences; besides name and id it supplies the "currency" prefix of the
     * total in the variant adapter.
     */
    JSONObject data = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);

        try {
            // The outlet details come from the "detailrestro" preference as JSON. Its first_name
            // becomes restro_name, the outlet key stored in cart rows and compared in addToCart,
            // and its id the restro_id of cart rows. If parsing fails, data stays empty and
            // restro_name and restro_id keep their initial values.
            data = new JSONObject(Preference.getInstance(this).getString("detailrestro"));
            restro_name = data.getString("first_name");
            restro_id = data.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper = new DatabaseHelper(this);
        // One writable handle serves every query, insert, update and delete in this class; it is
        // released through helper.close in onDestroy.
        db = helper.getWritableDatabase();

        ivRestroImg = (ImageView) findViewById(R.id.ivRestroImg);
        tvCart = (TextView) findViewById(R.id.tvCart);
        tvAddOnsTxt = (TextView) findViewById(R.id.tvAddOnsTxt);
        tvName = (TextView) findViewById(R.id.tvName);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Details");
        tvTotal = (TextView) findViewById(R.id.tvTotal);

        tvTotalVariant = (TextView) findViewById(R.id.tvTotalVariant);
        tvAddOns = (TextView) findViewById(R.id.tvAddOns);
        tvTotal = (TextView) findViewById(R.id.tvTotal);

        tvDescription = (TextView) findViewById(R.id.tvDescription);
        ivVeg = (ImageView) findViewById(R.id.ivVeg);
        ivNonVeg = (ImageView) findViewById(R.id.ivNonVeg);
        ivSpicy = (ImageView) findViewById(R.id.ivSpicy);
        tvQuantity = (TextView) findViewById(R.id.tvQuantity);
        ivMinus = (ImageView) findViewById(R.id.ivMinus);
        ivPlus = (ImageView) findViewById(R.id.ivPlus);
        ivPlus.setOnClickListener(this);
        ivMinus.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvCart.setOnClickListener(this);

        // The intent must carry a RestroItemData under "DATA"; the "cuisine" string read next is
        // stored as cuisine_name in cart rows.
        restroData = (RestroItemData) getIntent().getExtras().getSerializable("DATA");
        cusines = getIntent().getStringExtra("cuisine");
        // A non_veg value of "0" shows the veg icon; any other value shows the non-veg icon.
        if (restroData.getNon_veg().equals("0")) {
            ivVeg.setVisibility(View.VISIBLE);
            ivNonVeg.setVisibility(View.GONE);
        } else {
            ivVeg.setVisibility(View.GONE);
            ivNonVeg.setVisibility(View.VISIBLE);
        }

        // The spicy icon is shown only when getSpicy returns "0", and hidden for every other
        // value.
        if (restroData.getSpicy().equals("0")) {
            ivSpicy.setVisibility(View.VISIBLE);
        } else {
            ivSpicy.setVisibility(View.GONE);
        }

        tvName.setText(restroData.getItem_name());
        tvDescription.setText(restroData.getDescription());
        tvDescription.setOnClickListener(this);
        rvVariant = (RecyclerView) findViewById(R.id.rvVariant);
        rvAddOnes = (RecyclerView) findViewById(R.id.rvAddOnes);

        // Must run before the preselection check below, which treats empty arrays as meaning that
        // no cart row exists yet for this item.
        doQuery();

        // Preselect the first variant when nothing of this item is in the cart yet
        if (adsOnsIDs.size() == 0 && variantIDs.size() == 0 && restroData.getVariant() != null && restroData.getVariant().size() > 0) {
            // Example: an item with three variants and no cart rows gets position 0 marked, so its
            // row binds as "Remove" and its price enters the total.
            variantIDs.put(0, true);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvVariant.setLayoutManager(linearLayoutManager);
        rvVariant.setAdapter(variateAdapter);
        variateAdapter.notifyDataSetChanged();

        LinearLayoutManager linear = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvAddOnes.setLayoutManager(linear);
        rvAddOnes.setAdapter(adoneAdapter);
        adoneAdapter.notifyDataSetChanged();

        // With no add-ons the add-on heading and list are hidden; the variant list stays visible
        // even when empty.
        if (restroData.getAddon().size() == 0) {
            tvAddOnsTxt.setVisibility(View.GONE);
            rvAddOnes.setVisibility(View.GONE);
        }

        // The image name is appended to the uploads base URL; Picasso shows the placeholder
        // drawable if the load fails, and loads it directly when there is no image name.
        if (restroData.getImage() != null && !restroData.getImage().equals("")) {
            String urls = "https://shop.example/uploads/items/" + restroData.getImage();
            Picasso.with(this)
                    .load(urls).error(R.drawable.ic_no_restro_img)
                    .into(ivRestroImg);
        } else {
            Picasso.with(this)
                    .load(R.drawable.ic_no_restro_img)
                    .into(ivRestroImg);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.close();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // The total shown is computed inside onBindViewHolder, so both adapters are refreshed
            // after every quantity change to redraw it.
            case R.id.ivMinus:
                if (quantity > 1) {
                    quantity = quantity - 1;
                    tvQuantity.setText("" + quantity);
                    variateAdapter.notifyDataSetChanged();
                    adoneAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ivPlus:
                quantity = quantity + 1;
                tvQuantity.setText("" + quantity);
                variateAdapter.notifyDataSetChanged();
                adoneAdapter.notifyDataSetChanged();
                break;
            // Counts true entries across both arrays; the cart is written only if at least one
            // variant or add-on is selected.
            case R.id.tvCart:
                int count = 0;
                for (int i = 0; i < adsOnsIDs.size(); i++) {
                    if (adsOnsIDs.valueAt(i)) {
                        count = count + 1;
                    }
                }

                for (int i = 0; i < variantIDs.size(); i++) {
                    if (variantIDs.valueAt(i)) {
                        count = count + 1;
                    }
                }

                if (count == 0) {
                    Toast.makeText(this, "No item selected to add to cart. Please select an item.", Toast.LENGTH_SHORT).show();
                } else {
                    addToCart();
                }
                break;
            case R.id.tvDescription:
                Utils.showTextDetail(this, restroData.getDescription());
                break;
        }
    }

    /**
     * Reads every cart row; outlet ends up holding restro_name of the last row visited. If the
     * cart is empty, or that name equals the current outlet ignoring case, it goes on to
     * checkCart; otherwise it asks whether to clear the cart first.
     */
    private void addToCart() {
        String outlet = "";
        Cursor c = db.query(
                "cart",  // The table to query
                null,             // The columns to return
                null,                               // The columns for the WHERE clause
                null,                           // The values for the WHERE clause
                null,                                   // don't group the rows
                null,                                   // don't filter by row groups
                null               // The sort order
        );
        if (c != null && c.getCount() > 0) {
            // Using the last row is enough because, in this class, rows are inserted only after
            // this check passes or after the whole table was cleared, so stored rows share one
            // outlet.
            while (c.moveToNext()) {
                outlet = c.getString(c.getColumnIndex("restro_name"));
            }

            if (restro_name.equalsIgnoreCase(outlet)) {
                checkCart();
            } else {
                String msg = "Your cart contains dishes from " + outlet + ". " +
                        "Do you want to discard the selection and add dishes from " + restro_name;
                dialogDeleteCart(msg);
            }
        } else {
            checkCart();
        }
        c.close();
    }

    /**
     * The dialog cannot be cancelled. Yes deletes every cart row and calls addToCart again, which
     * now finds an empty table and goes straight to checkCart; No closes it and adds nothing.
     */
    private void dialogDeleteCart(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                db.execSQL("delete from cart");
                addToCart();
                dialog.dismiss();
            }
        });

        alertDialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Builds one ContentValues with the item-level columns and reuses it for every insert. Each
     * selected option without an existing row gets a new row, and each unselected option loses any
     * row it has. Existing rows are left alone here, since checkCart has already updated their
     * quantity. A confirmation dialog follows, and the listener passed to it finishes the
     * activity.
     */
    private void storeToDb() {
        ContentValues values = new ContentValues();
        values.put("restro_id", restro_id);
        values.put("restro_name", restro_name);
        values.put("cuisine_name", cusines);
        values.put("cuisine_id", restroData.getCuisines_id());
        values.put("price", restroData.getPrice());
        values.put("item_id", restroData.getId());
        values.put("item_name", restroData.getItem_name());
        values.put("description", restroData.getDescription());
        values.put("image", restroData.getImage());
        values.put("non_veg", restroData.getNon_veg());

        // Add-on pass: position i in adsOnsIDs matches index i of getAddon(), the same order
        // doQuery used when filling the array.
        for (int i = 0; i < restroData.getAddon().size(); i++) {
            String[] args = new String[]{restroData.getId(), restroData.getAddon().get(i).getId()};
            // Before inserting, looks for a row with this item id and add-on id, so pressing the
            // cart button again does not duplicate it.
            if (adsOnsIDs.get(i)) {
                Cursor cursor = db.query("cart",  // The table to query
                        null,             // The columns to return
                        "item_id=? and addon_id=?",                               // The columns for the WHERE clause
                        args,                           // The values for the WHERE clause
                        null,                                   // don't group the rows
                        null,                                   // don't filter by row groups
                        "item_id DESC"               // The sort order
                );
                if (cursor != null && cursor.getCount() > 0) {
                    Log.e("SQlite", " Add on already exist.");
                } else {
                    // Every add-on and variant column is set on each insert, because values is
                    // reused; otherwise a row could keep the previous option's id, name or price.
                    values.put("addon_id", restroData.getAddon().get(i).getId());
                    values.put("addon_name", restroData.getAddon().get(i).getAddon_name());
                    values.put("addon_price", restroData.getAddon().get(i).getAddon_price());
                    values.put("variant_id", "");
                    values.put("variant_name", "");
                    values.put("variant_price", "");
                    values.put("quantity", quantity);
                    if (db.insert(
                            "cart",
                            null,
                            values) != -1) {
                        Log.e("SQlite", " Addon inserted");
                    } else {
                        Log.e("SQlite", " error in Addon insertion");
                    }
                }
                cursor.close();
            } else {
                // Deselected add-ons have their row removed, so the cart mirrors what is currently
                // marked on screen.
                if (db.delete("cart", "item_id=? and addon_id=?", args) != -1) {
                    Log.e("SQlite", "add on deleted");
                } else {
                    Log.e("SQlite", " error in addon deletion");
                }
            }
        }

        // Variant pass, same scheme as the add-on pass: add-on columns become empty strings, so
        // each row holds exactly one kind of option.
        for (int i = 0; i < restroData.getVariant().size(); i++) {
            String[] args = new String[]{restroData.getId(), restroData.getVariant().get(i).getId()};
            if (variantIDs.get(i)) {
                Cursor cursor = db.query("cart",  // The table to query
                        null,             // The columns to return
                        "item_id=? and variant_id=?",                               // The columns for the WHERE clause
                        args,                           // The values for the WHERE clause
                        null,                                   // don't group the rows
                        null,                                   // don't filter by row groups
                        null               // The sort order
                );
                if (cursor != null && cursor.getCount() > 0) {
                    Log.e("SQlite", " Variant already exist.");
                } else {
                    values.put("addon_id", "");
                    values.put("addon_name", "");
                    values.put("addon_price", "");
                    values.put("variant_id", restroData.getVariant().get(i).getId());
                    values.put("variant_name", restroData.getVariant().get(i).getName());
                    values.put("variant_price", restroData.getVariant().get(i).getPrice());
                    values.put("quantity", quantity);
                    if (db.insert("cart", null, values) != -1) {
                        Log.e("SQlite", " Variant inserted");
                    } else {
                        Log.e("SQlite", " error in Variant insertion");
                    }
                }
                cursor.close();
            } else {
                if (db.delete("cart", "item_id=? and variant_id=?", args) != -1) {
                    Log.e("SQlite", "variant deleted");
                } else {
                    Log.e("SQlite", " error in variant deletion");
                }
            }
        }

        // Shown after both passes have finished, so the cart already holds the final rows when the
        // activity closes.
        Utils.dialogAction(this, "Product added to cart", new DialogListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * If the item already has rows, reads the quantity of the first one, adds the current quantity
     * and writes the sum to all of the item's rows, and only then calls storeToDb. Example: the
     * cart holds 2 and the user picks 3, so existing rows become 5, while rows newly inserted
     * afterwards get 3. The update must come first, or the new rows would be raised to 5 as well.
     */
    private void checkCart() {
        String[] args = new String[]{restroData.getId()};
        Cursor cursor = db.query("cart",  // The table to query
                null,             // The columns to return
                "item_id=?",                               // The columns for the WHERE clause
                args,                           // The values for the WHERE clause
                null,                                   // don't group the rows
                null,                                   // don't filter by row groups
                "item_id DESC"               // The sort order
        );
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int qty = cursor.getInt(cursor.getColumnIndex("quantity"));
            int count = qty + quantity;
            updateItems(restroData.getId(), count);
        }
        cursor.close();

        storeToDb();
    }

    /**
     * Sets the same quantity on every cart row with this item id, whether it is a variant row or
     * an add-on row.
     */
    private void updateItems(String id, int count) {
        String[] args = new String[]{id};
        ContentValues values = new ContentValues();
        values.put("quantity", count);
        db.update("cart", values, "item_id=?", args);
    }

    /**
     * For each add-on and each variant, in list order, marks its position as selected when any
     * cart row matches this item id and the option id. The positions therefore line up with the
     * adapter positions and with storeToDb's loops.
     */
    private void doQuery() {
        int j = 0;
        for (AddOns addOns : restroData.getAddon()) {
            String[] args = new String[]{restroData.getId(), addOns.getId()};
            Cursor c = db.query(
                    "cart",  // The table to query
                    null,             // The columns to return
                    "item_id=? and addon_id=?",                               // The columns for the WHERE clause
                    args,                           // The values for the WHERE clause
                    null,                                   // don't group the rows
                    null,                                   // don't filter by row groups
                    null               // The sort order
            );

            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    adsOnsIDs.put(j, true);
                }
            }
            c.close();
            j = j + 1;
        }

        int i = 0;
        for (Variant variant : restroData.getVariant()) {
            String[] args = new String[]{restroData.getId(), variant.getId()};
            Cursor c = db.query(
                    "cart",  // The table to query
                    null,             // The columns to return
                    "item_id=? and variant_id=?",                               // The columns for the WHERE clause
                    args,                           // The values for the WHERE clause
                    null,                                   // don't group the rows
                    null,                                   // don't filter by row groups
                    null               // The sort order
            );
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    variantIDs.put(i, true);
                }
            }
            c.close();
            i = i + 1;
        }
        variateAdapter.notifyDataSetChanged();
        adoneAdapter.notifyDataSetChanged();

    }

    /**
     * One row per variant; each bind also rewrites the activity-level counters and the total, so
     * any refresh of this adapter updates them.
     */
    private class VariantAdapters extends RecyclerView.Adapter<VariantAdapters.ViewHolder> {

        @Override
        public VariantAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_items_data, parent, false);
            return new ViewHolder(v);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final VariantAdapters.ViewHolder holder, final int position) {
            final Variant variant = restroData.getVariant().get(position);
            holder.tvName.setText(variant.getName());
            holder.tvPrice.setText(Global.currency + variant.getPrice());

            if (variantIDs.get(position)) {
                holder.btnAddRemove.setText("Remove");
            } else {
                holder.btnAddRemove.setText("Get It");
            }

            // Total is (sum of selected variant prices + sum of selected add-on prices) ×
            // quantity. Example: a variant at 150 and an add-on at 20 selected with quantity 2
            // shows 340. Prices go through Double.parseDouble, so a price that is not a number
            // throws NumberFormatException here.
            int count = 0;
            double price = 0;
            for (int i = 0; i < restroData.getVariant().size(); i++) {
                if (variantIDs.get(i)) {
                    count = count + 1;
                    price = price + Double.parseDouble(restroData.getVariant().get(i).getPrice());
                }
            }

            tvTotalVariant.setText("" + count);

            int adCount = 0;
            for (int i = 0; i < restroData.getAddon().size(); i++) {
                if (adsOnsIDs.get(i)) {
                    price = price + Double.parseDouble(restroData.getAddon().get(i).getAddon_price());
                    adCount = adCount + 1;
                }
            }
            tvAddOns.setText("" + adCount);
            try {
                // The currency prefix comes from the outlet JSON; if "currency" is missing, the
                // exception is caught and the total is left as it was.
                tvTotal.setText(data.getString("currency") + Utils.getFormatedAmount(price * quantity));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            holder.btnAddRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A selected variant can be removed only while another one is still selected,
                    // so once any variant is chosen at least one stays chosen.
                    if (variantIDs.get(position)) {
                        int count = 0;
                        for (int i = 0; i < restroData.getVariant().size(); i++) {
                            if (variantIDs.get(i)) {
                                count = count + 1;
                            }
                        }

                        if (count == 1) {
                            Toast.makeText(ItemDetailActivity.this, "item can't be removed", Toast.LENGTH_SHORT).show();
                        } else {
                            selectView(position, false);
                        }

                    } else {
                        selectView(position, true);
                    }
                }
            });

        }

        /**
         * Deselection deletes the key instead of storing false, which keeps the counting loops in
         * onClick correct; the full refresh rebinds every row so labels and totals change
         * together.
         */
        public void selectView(int position, boolean type) {
            if (type) {
                variantIDs.put(position, type);
            } else {
                variantIDs.delete(position);
            }
            variateAdapter.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return restroData.getVariant().size();
        }

        /**
         * Views of the row_items_data layout, which both adapters inflate for their rows.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvPrice;
            Button btnAddRemove;
            LinearLayout ll;

            public ViewHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
                btnAddRemove = (Button) itemView.findViewById(R.id.btnAddRemove);
                ll = (LinearLayout) itemView.findViewById(R.id.ll);
            }
        }
    }

    /**
     * One row per add-on; unlike variants, add-ons can be toggled freely, including down to none
     * selected.
     */
    private class AdOnesAdapter extends RecyclerView.Adapter<AdOnesAdapter.ViewHolder> {

        @Override
        public AdOnesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_items_data, parent, false);
            return new AdOnesAdapter.ViewHolder(v);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final AdOnesAdapter.ViewHolder holder, final int position) {
            final AddOns addOns = restroData.getAddon().get(position);
            holder.tvName.setText(addOns.getAddon_name());
            holder.tvPrice.setText(Global.currency + addOns.getAddon_price());
            int count = 0;
            double price = 0;
            for (int i = 0; i < restroData.getVariant().size(); i++) {
                if (variantIDs.get(i)) {
                    count = count + 1;
                    price = price + Double.parseDouble(restroData.getVariant().get(i).getPrice());
                }
            }

            tvTotalVariant.setText("" + count);

            int adCount = 0;
            for (int i = 0; i < restroData.getAddon().size(); i++) {
                if (adsOnsIDs.get(i)) {
                    price = price + Double.parseDouble(restroData.getAddon().get(i).getAddon_price());
                    adCount = adCount + 1;
                }
            }
            tvAddOns.setText("" + adCount);

            // Same total formula as the variant adapter, but prefixed with Global.currency rather
            // than the outlet JSON's currency.
            tvTotal.setText(Global.currency + Utils.getFormatedAmount(price * quantity));

            if (adsOnsIDs.get(position)) {
                holder.btnAddRemove.setText("Remove");
            } else {
                holder.btnAddRemove.setText("Get It");
            }
            holder.btnAddRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping toggles the add-on: a selected one is removed, an unselected one is
                    // added.
                    if (adsOnsIDs.get(position)) {
                        selectView(position, false);
                    } else {
                        selectView(position, true);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {

            return restroData.getAddon().size();
        }

        /**
         * Same put/delete scheme as the variant selectView; only the add-on list is refreshed.
         */
        public void selectView(int position, boolean type) {
            if (type) {
                adsOnsIDs.put(position, type);
            } else {
                adsOnsIDs.delete(position);
            }
            adoneAdapter.notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvPrice;
            Button btnAddRemove;
            LinearLayout ll;

            public ViewHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
                btnAddRemove = (Button) itemView.findViewById(R.id.btnAddRemove);
                ll = (LinearLayout) itemView.findViewById(R.id.ll);
            }
        }
    }


}
