/*
 * Opens the two web pages from the home drawer and checks what their WebViews load and how tel:
 * links are handled. open() signs in, clicks a drawer item on a new home screen and returns the
 * WebView of the activity that click started. tel: links are passed straight to each page's
 * WebViewClient, as a tapped link would be.
 */
package com.lanlezo.counsellor_lanlezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lanlezo.counsellor_lanlezo.AppTest;
import com.lanlezo.counsellor_lanlezo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 39-40: the web CRM and its add-student page open from the home drawer. */
public class WebCrmTest extends AppTest {

    private WebView open(int drawerItem, Class<? extends Activity> screen) {
        signIn();
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        home.findViewById(drawerItem).performClick();
        Activity page = next(home, screen);
        return page.findViewById(R.id.webViewMyApplication);
    }

    private static void assertTelLinkDials(WebView web) {
        // The page's client must answer a tel: link by starting an ACTION_DIAL intent that carries
        // the same URI.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:9811122233");
        Intent dial = shadowOf((Activity) web.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9811122233", dial.getDataString());
    }

    @Test
    public void aTelLinkOnADeviceWithoutADialerLeavesThePageOpen() {
        WebView crm = open(R.id.navCrm, Crm.class);
        WebView add = open(R.id.navAddStudent, AddStudentsActivity.class);
        // With checkActivities(true), Robolectric fails any startActivity whose intent no activity
        // resolves, as on a device without a dialer. shouldOverrideUrlLoading must still return
        // true on both pages, so the WebView does not load the tel: link itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (WebView web : new WebView[] {crm, add}) {
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:9811122233"));
        }
    }

    @Test
    public void webCrmLoadsTheCounsellorsHomeAndDialsTelLinks() {
        WebView web = open(R.id.navCrm, Crm.class);
        // The URL carries the signed-in counsellor's id, 101, as UserId, plus a page parameter:
        // home here, add on the add-student page.
        assertEquals("https://crm.counsellor.example/login.html?q=app&UserId=101&p=home",
                shadowOf(web).getLastLoadedUrl());
        assertTelLinkDials(web);
    }

    @Test
    public void addStudentLoadsTheCrmFormAndDialsTelLinks() {
        WebView web = open(R.id.navAddStudent, AddStudentsActivity.class);
        assertEquals("https://crm.agency-portal.example/login.html?q=app&UserId=101&p=add",
                shadowOf(web).getLastLoadedUrl());
        assertTelLinkDials(web);
    }
}
