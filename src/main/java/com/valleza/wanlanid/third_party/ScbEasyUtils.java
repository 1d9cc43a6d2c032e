package com.valleza.wanlanid.third_party;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the SCB EASY banking app for a payment, or its store page when the app is not installed.
 */
public class ScbEasyUtils {

    private static final String SCB_PACKAGE = "com.scb.phone";
    private static final String SCB_DEEP_LINK = "scbeasy://";
    private static final String MARKET_URL = "market://details?id=" + SCB_PACKAGE;
    private static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=" + SCB_PACKAGE;

    public ScbEasyUtils() {

    }

    /**
     * Opens the app at its payment deep link, or the store page when it is missing.
     */
    public void payByScbApp(Context context) {
        payByScbApp(context, true);
    }

    /**
     * Opens the app, at its payment deep link when toPayment is true and at its start screen
     * otherwise, or the store page when it is not installed.
     */
    public void payByScbApp(Context context, boolean toPayment) {
        if (context == null) {
            return;
        }
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(SCB_PACKAGE);
        if (launchIntent == null) {
            try {
                start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL)));
            } catch (ActivityNotFoundException e) {
                // No store app handles market://, so the web page opens instead.
                start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_URL)));
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCB_DEEP_LINK));
        intent.setPackage(SCB_PACKAGE);
        try {
            start(context, toPayment ? intent : launchIntent);
        } catch (ActivityNotFoundException e) {
            // This version of the app has no deep link, so it opens at its start screen.
            start(context, launchIntent);
        }
    }

    private void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
