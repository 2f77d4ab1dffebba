/*
 * Displays the items, variants, add-ons and money totals of one order, taken from a JSON string
 * passed in the launching intent under the key "DATA". onCreate parses the "order_menus" array
 * into OrderMenu objects with Gson and fills the summary text views from "sub_total", "total" and
 * the nested "order_details" object. An outer RecyclerView shows one row per ordered item. Each
 * row holds a nested list whose ContentAdapter shows that item's variants and then its add-ons.
 * Both adapters read orderMenuItems, so the list is filled before notifyDataSetChanged is called.
 */
package co.ls.ofocustomer.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.ls.ofocustomer.R;
import co.ls.ofocustomer.Utility.Global;
import co.ls.ofocustomer.Utility.Utils;
import co.ls.ofocustomer.model.OrderMenu;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewOrderItemsActivity extends AppCompatActivity {


    RecyclerView rvVarient;
    /**
     * Created with the activity and attached in onCreate while orderMenuItems is still empty, so
     * rows appear only after the parse loop calls notifyDataSetChanged.
     */
    RestroAdapter restroItemAdapter=new RestroAdapter();
    ArrayList<OrderMenu> orderMenuItems = new ArrayList<>();
    String orderMenuData;
    ImageView ivBack;
    TextView tvTotal,tvTax,tvDeliveryCharges,tvGrandTotal,tvDiscount,tvDeliveryChargesType,tvTitle;
    private Gson gs=new Gson();
    JSONObject data;
    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_order_items);


        orderMenuData =getIntent().getExtras().getString("DATA");


        tvTitle=(TextView)findViewById(R.id.tvTitle);
        tvTitle.setText("Item Details");

        ivBack=(ImageView)findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        rvVarient=(RecyclerView)findViewById(R.id.rvVarient);
        LinearLayoutManager manager = new LinearLayoutManager(ViewOrderItemsActivity.this);
        rvVarient.setLayoutManager(manager);
        rvVarient.setAdapter(restroItemAdapter);
        orderMenuItems.clear();


        tvTotal=(TextView)findViewById(R.id.tvTotal);
        tvTax=(TextView)findViewById(R.id.tvTax);
        tvDeliveryCharges=(TextView)findViewById(R.id.tvDeliveryCharges);
        tvGrandTotal=(TextView)findViewById(R.id.tvGrandTotal);
        tvDiscount=(TextView)findViewById(R.id.tvDiscount);
        tvDeliveryChargesType=(TextView)findViewById(R.id.tvDeliveryChargesType);
        // A missing key or a non-numeric amount throws into the single catch, which only prints
        // the trace. Views set before that point keep their new text, and the rest keep their
        // layout defaults.
        try {

            JSONObject data=new JSONObject(orderMenuData);
            JSONObject order_detailsObj = data.getJSONObject("order_details");

            JSONArray Jarray = data.getJSONArray("order_menus");
            for(int i=0;i < Jarray.length();i++) {
                // Each array element is turned back into a string so Gson can map its fields onto
                // an OrderMenu.
                JSONObject objectMenu = Jarray.getJSONObject(i);
                OrderMenu orderMenu =gs.fromJson(objectMenu.toString(), OrderMenu.class);
                orderMenuItems.add(orderMenu);
            }
            restroItemAdapter.notifyDataSetChanged();
            tvTotal.setText(Global.currency +data.getString("sub_total"));
            tvTax.setText(Global.currency +order_detailsObj.getString("tax"));
            tvDeliveryCharges.setText(Global.currency +order_detailsObj.getString("delivery_charge"));

            tvGrandTotal.setText(Global.currency +data.getString("total"));

            tvDiscount.setText(Global.currency +order_detailsObj.getString("discount"));
            tvDeliveryChargesType.setText("Delivery Charge"+"(" +order_detailsObj.getString("delivery_type")+")");
            // Replaces the grand total set above with total minus discount. For example, total
            // "500" and discount "50" give 450.0, which Utils.getFormatedAmount turns into the
            // text shown after the currency.
            tvGrandTotal.setText(Global.currency + Utils.getFormatedAmount(Double.parseDouble(data.getString("total"))-Double.parseDouble(order_detailsObj.getString("discount"))));

        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private class RestroAdapter extends RecyclerView.Adapter<RestroAdapter.ViewHolder>
    {

        @Override
        public RestroAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_order_item, viewGroup, false);
            return new RestroAdapter.ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final RestroAdapter.ViewHolder viewHolder, int i) {

            final OrderMenu orderMenu=orderMenuItems.get(i);

            viewHolder.tvName.setText(orderMenu.getItem_name());

            // Each bind gives the nested list a fresh layout manager and a ContentAdapter for this
            // position's item, so a recycled row holder shows the new item's variants and add-ons
            // rather than the old ones.
            LinearLayoutManager manager = new LinearLayoutManager(ViewOrderItemsActivity.this);
            viewHolder.rvContent.setLayoutManager(manager);
            viewHolder.rvContent.setAdapter(new ContentAdapter(orderMenuItems.get(i)));
        }

        @Override
        public int getItemCount()
        {
            return orderMenuItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvName;
            RecyclerView rvContent;
            LinearLayout ll;

            public ViewHolder(View view)
            {
                super(view);
                tvName = (TextView) view.findViewById(R.id.tvName);
                rvContent = (RecyclerView) view.findViewById(R.id.rvContent);
                ll = (LinearLayout) view.findViewById(R.id.ll);

            }
        }
    }

    /**
     * Lists one item's variants followed by its add-ons as a single run of rows, so the row count
     * is the sum of both list sizes.
     */
    private class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder>
    {
        OrderMenu orderMenu;

        ContentAdapter(OrderMenu orderMenu) {
            this.orderMenu = orderMenu;
        }

        @Override
        public ContentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_order_sub_item, viewGroup, false);
            return new ContentAdapter.ViewHolder(view);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(ContentAdapter.ViewHolder viewHolder, final int position) {


            // Variants are listed first, add-ons after them
            if (position < orderMenu.getVariants().size()) {

                viewHolder.tvName.setText("Variant" + "(" + this.orderMenu.getVariants().get(position).getName() +")"+" ");
                // The line total is unit price times item quantity, both parsed from strings. For
                // example, price "120" and quantity "2" give 240.0. The quantity column shows the
                // unparsed factors as "120 * 2" after the currency.
                viewHolder.tvPrice.setText(Global.currency+Utils.getFormatedAmount(Double.parseDouble(this.orderMenu.getVariants().get(position).getPrice()) * Double.parseDouble(this.orderMenu.getQuantity())));
                viewHolder.tvQuantity.setText(Global.currency+ orderMenu.getVariants().get(position).getPrice() + " * " + orderMenu.getQuantity());


            } else {


                // Shifts the position past the variants. With 2 variants and 3 add-ons, position 3
                // maps to add-on index 1 and the last position, 4, maps to index 2.
                int mPos = position - this.orderMenu.getVariants().size();
                viewHolder.tvName.setText("Add on" + "(" +this.orderMenu.getAddons().get(mPos).getAddon_name() +")"+" ");
                viewHolder.tvPrice.setText(Global.currency+Utils.getFormatedAmount(Double.parseDouble(this.orderMenu.getAddons().get(mPos).getAddon_price()) * Double.parseDouble(this.orderMenu.getQuantity())));
                viewHolder.tvQuantity.setText(Global.currency+this.orderMenu.getAddons().get(mPos).getAddon_price()+" * "+this.orderMenu.getQuantity());

            }


        }
        @Override
        public int getItemCount() {
            // getVariants and getAddons must both be non-null, since this sum and onBindViewHolder
            // call size on them directly.
            return this.orderMenu.getVariants().size() + this.orderMenu.getAddons().size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvName,tvPrice,tvQuantity;


            public ViewHolder(View view) {
                super(view);

                tvName = (TextView) view.findViewById(R.id.tvName);
                tvPrice = (TextView) view.findViewById(R.id.tvPrice);
                tvQuantity = (TextView) view.findViewById(R.id.tvQuantity);

            }
        }
    }

}
