/*
 * Opens ViewOrderItemsActivity with an order as a JSON string extra and checks each item's variant
 * and add-on lines, the totals, and the back button. Also checks TermConditionActivity's WebView:
 * the page it loads, the progress dialog around a load, and how it handles links. Both screens are
 * started through Robolectric, and the main looper is idled so the lists are laid out before rows
 * are read.
 */
package co.ls.ofocustomer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import co.ls.ofocustomer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {
    /**
     * One item, Full at 120 and Cheese at 20, ordered twice; its lines sum to 2 × (120 + 20) =
     * 280, while sub_total 540 and total 500 are given separately along with tax, delivery charge
     * and discount.
     */
    private static final String ORDER = "{'sub_total':'540','total':'500','order_menus':[{'item_name':'Paneer Tikka','quantity':'2',"
            + "'variants':[{'name':'Full','price':'120'}],'addons':[{'addon_name':'Cheese','addon_price':'20'}]}],"
            + "'order_details':{'tax':'10','delivery_charge':'30','discount':'50','delivery_type':'Express'}}";

    private static ViewOrderItemsActivity openOrder(String json) {
        // The order goes in as raw JSON under DATA, and the screen parses it itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewOrderItemsActivity.class).putExtra("DATA", json);
        ViewOrderItemsActivity activity = Robolectric.buildActivity(ViewOrderItemsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void showsTheItemsAndTotalsOfAnOrder() {
        ViewOrderItemsActivity activity = openOrder(ORDER);
        View screen = activity.getWindow().getDecorView();
        // Row 0 of the outer list is the one ordered item; its own nested list holds the variant
        // and add-on lines.
        View item = row((RecyclerView) activity.findViewById(R.id.rvVarient), 0);
        assertEquals("Paneer Tikka", text(item, R.id.tvName));
        RecyclerView content = (RecyclerView) item.findViewById(R.id.rvContent);
        // One content row per variant and per add-on, so Full and Cheese give 2.
        assertEquals(2, content.getAdapter().getItemCount());
        assertEquals("Variant(Full) ", text(row(content, 0), R.id.tvName));
        // The unit price times the item's quantity, shown before the line total.
        assertEquals("$120 * 2", text(row(content, 0), R.id.tvQuantity));
        // 120 × 2 = 240, formatted to two decimals; Cheese likewise gives 20 × 2 = $40.00.
        assertEquals("$240.00", text(row(content, 0), R.id.tvPrice));
        assertEquals("Add on(Cheese) ", text(row(content, 1), R.id.tvName));
        assertEquals("$40.00", text(row(content, 1), R.id.tvPrice));
        // tvTotal shows sub_total 540 as given, with no two-decimal formatting, unlike the grand
        // total.
        assertEquals("$540", text(screen, R.id.tvTotal));
        assertEquals("$10", text(screen, R.id.tvTax));
        assertEquals("$30", text(screen, R.id.tvDeliveryCharges));
        // The delivery type from order_details is put into the label.
        assertEquals("Delivery Charge(Express)", text(screen, R.id.tvDeliveryChargesType));
        assertEquals("$50", text(screen, R.id.tvDiscount));
        assertEquals("$450.00", text(screen, R.id.tvGrandTotal));

        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOrderWithoutDetailsOrWithBadJsonStillOpens() {
        // With no order_details and no total, the screen still opens and tvTotal stays empty even
        // though sub_total is present.
        ViewOrderItemsActivity activity = openOrder("{'sub_total':'540','order_menus':[]}");
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.tvTotal));
        // JSON that fails to parse leaves an empty item list instead of stopping the screen.
        activity = openOrder("not json");
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvVarient)).getAdapter().getItemCount());
    }

    @Test
    public void theTermsPageLoadsWithAProgressDialogAndKeepsLinks() {
        TermConditionActivity activity = Robolectric.buildActivity(TermConditionActivity.class).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.wvHelp);
        // onCreate loads the terms page with JavaScript enabled.
        assertEquals("https://shop.example/terms-and-conditions", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client's callbacks are called by hand here: a progress dialog shows when a page
        // starts and hides when it finishes.
        client.onPageStarted(webView, "https://shop.example/terms-and-conditions", null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        client.onPageFinished(webView, "https://shop.example/terms-and-conditions");
        assertFalse(progress.isShowing());
        // True means the WebView does not navigate on its own for this other link.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://shop.example/other"));

        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
