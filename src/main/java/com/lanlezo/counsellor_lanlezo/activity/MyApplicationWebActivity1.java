package com.lanlezo.counsellor_lanlezo.activity;

/**
 * The student's follow-up page of the web CRM, otherwise the same as MyApplicationWebActivity.
 */
public class MyApplicationWebActivity1 extends MyApplicationWebActivity {

    @Override
    String page() {
        return "followup";
    }
}
