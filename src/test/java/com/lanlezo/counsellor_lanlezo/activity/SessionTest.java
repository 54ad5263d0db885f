/*
 * Covers login by mobile number, code verification by SMS, and the home screen's counts. logIn()
 * builds the login activity, waits for the country code spinner, types the number and presses the
 * send button. Tests then read the next started activity or the latest toast. verification()
 * starts the verification screen directly with the extras login would pass. It waits until the
 * server's SMS outbox holds the code, which the tests read back to type a right or wrong one.
 */
package com.lanlezo.counsellor_lanlezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanlezo.counsellor_lanlezo.AppTest;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.utils.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs 1-3: log in with a mobile number, verify it with the code sent by SMS, the home dashboard. */
public class SessionTest extends AppTest {

    /**
     * The spinner is filled asynchronously. The test waits for it and checks that +91 is selected
     * before the number is sent.
     */
    private LoginActivity logIn(String number) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Spinner codes = login.findViewById(R.id.spinner);
        waitFor("country codes", () -> codes.getCount() > 0);
        assertEquals("+91", codes.getSelectedItem());
        ((EditText) login.findViewById(R.id.eMobileNumnebr)).setText(number);
        login.findViewById(R.id.btnOTPVerification).performClick();
        return login;
    }

    @Test
    public void knownNumberOpensVerificationWithTheCounsellor() {
        LoginActivity login = logIn("9876543210");
        // The login answer arrives asynchronously. The test polls with peek, which leaves the
        // intent in place, and only then takes it.
        waitFor("verification screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent verify = shadowOf(login).getNextStartedActivity();
        assertEquals(AutoVerificationActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("9876543210", verify.getStringExtra("phonenumber"));
        assertEquals("+91", verify.getStringExtra("phonecode"));
        // userId, name and email come from the server's record for this number, not from anything
        // typed.
        assertEquals("101", verify.getStringExtra("userId"));
        assertEquals("Asha Rao", verify.getStringExtra("userName"));
        assertEquals("asha.rao@counsellor.example", verify.getStringExtra("email"));
    }

    @Test
    public void unknownNumberIsNotFound() {
        LoginActivity login = logIn("9000000001");
        // A number the server does not know yields only a toast, and no activity is started.
        waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Counselor not found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aLoginReplyThatCannotBeReadEndsTheWaitWithAMessage() {
        // Two replies with status 200: one that is not JSON at all, and one that is JSON but lacks
        // fields the app reads. Each must close the loading dialog and show the JSON exception's
        // message as a toast.
        for (String reply : new String[] {"not json", "{\"msg\":\"success\",\"objUsers\":{\"userId\":\"101\"}}"}) {
            server.breakPath("/API/CounsellorAPI/Login", 200, reply);
            LoginActivity login = logIn("9876543210");
            // Taken right after the click, the latest dialog is the loading dialog shown while the
            // request is out.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor("the loading dialog closed", () -> !loading.isShowing());
            // The expected texts are org.json messages. A missing key gives "No value for
            // userCode", and plain text fails conversion to a JSONObject.
            assertEquals(reply.startsWith("{") ? "No value for userCode" : "Value not of type java.lang.String cannot be "
                    + "converted to JSONObject", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
        // A server error carries no message: the toast still says something, instead of crashing.
        server.breakPath("/API/CounsellorAPI/Login", 500, "{}");
        // A 500 reply with an empty object body must toast "Error" and stay on the login screen.
        LoginActivity failed = logIn("9876543210");
        waitFor("the error", () -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    private AutoVerificationActivity verification() {
        // The extras mirror those the login screen puts on its intent, plus userCode, which the
        // login reply carries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoVerificationActivity.class)
                .putExtra("phonenumber", "9876543210").putExtra("phonecode", "+91").putExtra("userId", "101")
                .putExtra("userCode", "CNS101").putExtra("userName", "Asha Rao")
                .putExtra("email", "asha.rao@counsellor.example");
        AutoVerificationActivity activity = Robolectric.buildActivity(AutoVerificationActivity.class, intent).setup().get();
        // Building the activity sends the code. The test waits until the message is in the
        // server's outbox so it can read the code from there.
        waitFor("the code's SMS", () -> !server.outbox.isEmpty());
        return activity;
    }

    @Test
    public void rightCodeStoresTheSessionAndOpensHome() throws Exception {
        AutoVerificationActivity activity = verification();
        JSONObject sms = server.outbox.get(0);
        // The SMS goes to the country code and number joined without the plus: +91 and 9876543210
        // give 919876543210.
        assertEquals("919876543210", sms.getString("mobile"));
        // The code is the first run of four digits in the message text.
        Matcher code = Pattern.compile("\\d{4}").matcher(sms.getString("message"));
        assertTrue(code.find());
        ((EditText) activity.findViewById(R.id.etOtp)).setText(code.group());
        activity.findViewById(R.id.btnVerify).performClick();

        // The right code opens home, which sets the static userid and name. The session now holds
        // the email and phone number.
        NewHomeActivity home = next(activity, NewHomeActivity.class);
        assertEquals("101", NewHomeActivity.userid);
        assertEquals("Asha Rao", NewHomeActivity.namess);
        HashMap<String, String> user = SessionManager.getInstance(home).getUserDetails();
        assertEquals("asha.rao@counsellor.example", user.get("email"));
        assertEquals("9876543210", user.get("phonenumber"));
    }

    @Test
    public void wrongCodeShowsAnErrorAndStays() throws Exception {
        AutoVerificationActivity activity = verification();
        String sent = server.outbox.get(0).getString("message");
        EditText otp = activity.findViewById(R.id.etOtp);
        // Types a code that differs from the one sent: 1111 if the message contains 0000,
        // otherwise 0000.
        otp.setText(sent.contains("0000") ? "1111" : "0000");
        activity.findViewById(R.id.btnVerify).performClick();
        assertEquals("Invalid code", String.valueOf(otp.getError()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed check stores no session, so userId stays null.
        assertNull(SessionManager.getInstance(activity).getUserDetails().get("userId"));
    }

    @Test
    public void homeShowsTheCounsellorsCountsFromTheSession() {
        signIn();
        // Clearing the static acts as a restarted process. Home must then restore userid from the
        // session that signIn wrote.
        NewHomeActivity.userid = null; // a restarted process: the statics come from the session
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        assertEquals("101", NewHomeActivity.userid);
        TextView leads = home.findViewById(R.id.tvLeadsCount);
        waitFor("counts", () -> leads.getText().length() > 0);
        // Leads and applications are shown as count, space, slash, space, total; app downloads
        // without the spaces.
        assertEquals("0 / 7", leads.getText().toString());
        assertEquals("0 / 5", ((TextView) home.findViewById(R.id.tvApplicationCount)).getText().toString());
        assertEquals("3/6", ((TextView) home.findViewById(R.id.tvAppDownloadsCount)).getText().toString());
    }
}
