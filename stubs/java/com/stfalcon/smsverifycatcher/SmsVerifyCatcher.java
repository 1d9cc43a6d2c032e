// A small stand-in for the SmsVerifyCatcher library (com.stfalcon.smsverifycatcher), not the real one.
// It has no permission request and no sender or text filter.
package com.stfalcon.smsverifycatcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Hands the text of every incoming SMS to a listener while started. Receiving needs the
 * RECEIVE_SMS permission; without it nothing arrives.
 */
public class SmsVerifyCatcher {

    private final Activity activity;
    private final OnSmsCatchListener<String> onSmsCatchListener;
    private BroadcastReceiver smsReceiver;

    public SmsVerifyCatcher(Activity activity, OnSmsCatchListener<String> onSmsCatchListener) {
        this.activity = activity;
        this.onSmsCatchListener = onSmsCatchListener;
    }

    /**
     * Starts listening. A second call while started does nothing.
     */
    public void onStart() {
        if (smsReceiver != null) {
            return;
        }
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
                    return;
                }
                SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                if (messages == null) {
                    return;
                }
                for (SmsMessage message : messages) {
                    if (message != null && message.getMessageBody() != null) {
                        onSmsCatchListener.onSmsCatch(message.getMessageBody());
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(smsReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(smsReceiver, filter);
        }
    }

    /**
     * Stops listening. Safe to call when not started.
     */
    public void onStop() {
        if (smsReceiver == null) {
            return;
        }
        try {
            activity.unregisterReceiver(smsReceiver);
        } catch (IllegalArgumentException e) {
            // Already unregistered.
        }
        smsReceiver = null;
    }
}
