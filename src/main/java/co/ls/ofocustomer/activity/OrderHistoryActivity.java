package co.ls.ofocustomer.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The screen that a push notification opens. The order list itself is not part of this code.
 */
public class OrderHistoryActivity extends AppCompatActivity {
}
