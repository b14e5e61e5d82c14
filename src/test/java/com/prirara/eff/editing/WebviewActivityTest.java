/*
 * Launches the policy activity under Robolectric, checks the address its WebView loaded, then
 * drives the WebViewClient the activity installed. Web links stay in the view, other schemes leave
 * as a browsable VIEW intent, load errors become a toast, and back finishes the activity.
 */
package com.prirara.eff.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    @Test
    public void loadsThePolicyKeepsWebLinksAndHandsOtherSchemesOut() {
        // setup() runs the activity through create, start and resume, so the page load has
        // happened before the URL is read.
        WebviewActivity policy = Robolectric.buildActivity(WebviewActivity.class).setup().visible().get();
        WebView web = policy.findViewById(R.id.wvPrivacyPolicy);
        assertEquals("https://app-host.example/admin/policy.html", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "http://app-host.example/terms.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:privacy@app-host.example"));
        // Pops the intent that the mailto override just started.
        Intent out = shadowOf(policy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("mailto:privacy@app-host.example", out.getDataString());
        assertTrue(out.hasCategory(Intent.CATEGORY_BROWSABLE));
        // From here, starting an intent that no activity resolves throws. The next line checks
        // that an unknown scheme is still reported as handled without that throw escaping.
        shadowOf(policy.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "unknown-scheme:policy"));
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "Host not found", "https://app-host.example/");
        assertEquals("Host not found", ShadowToast.getTextOfLatestToast());
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }
}
