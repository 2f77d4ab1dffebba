/*
 * Shows the terms-and-conditions web page inside a WebView, with a fixed title and a back arrow
 * that closes the screen. An inner WebViewClient shows a progress dialog while each page loads and
 * hides it when loading finishes. The same client also stops taps on links from moving the WebView
 * to another page.
 */
package co.ls.ofocustomer.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import co.ls.ofocustomer.R;
import co.ls.ofocustomer.Utility.Utils;

public class TermConditionActivity extends AppCompatActivity {

    private WebView wvHelp;
    private TextView tvTitle;
    private ImageView ivBack;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);


        tvTitle=(TextView)findViewById(R.id.tvTitle);
        tvTitle.setText("Terms and Conditions");

        wvHelp = (WebView) findViewById(R.id.wvHelp);
        ivBack=(ImageView)findViewById(R.id.ivBack);

        // JavaScript is turned on before loading so the page's scripts run, and the client is
        // attached before loadUrl so its start and finish callbacks fire for this first load.
        wvHelp.getSettings().setJavaScriptEnabled(true);
        wvHelp.setWebViewClient(new MyWebViewClient());
        wvHelp.loadUrl("https://shop.example/terms-and-conditions");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

    }


    private class MyWebViewClient extends WebViewClient
    {

        /**
         * Built once when the client is constructed, so every page load shows and dismisses this
         * same dialog instance.
         */
        final ProgressDialog pDialog=Utils.progressDialog(TermConditionActivity.this);

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            pDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //page loaded

            pDialog.dismiss();

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Swallow link navigation so the page stays on the terms
            return true;
        }
    }
}
