package com.prirara.eff.editing;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Shows the privacy policy page in a WebView.
 */
public class WebviewActivity extends AppCompatActivity {
    private WebView webView;

    /**
     * Always closes the activity, even when the WebView has history to go back through.
     */
    public void onBackPressed() {
        finish();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        this.webView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setWebViewClient(new PolicyWebViewClient());
        this.webView.loadUrl("https://app-host.example/admin/policy.html");
    }

    class PolicyWebViewClient extends WebViewClient {
        PolicyWebViewClient() {
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load http and https links itself.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
            // Other schemes are handed to an external app. BROWSABLE limits the match to
            // activities that accept links from a browser; with none, the link does nothing.
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            try {
                WebviewActivity.this.startActivity(viewIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(WebviewActivity.this, description, Toast.LENGTH_SHORT).show();
        }
    }
}
