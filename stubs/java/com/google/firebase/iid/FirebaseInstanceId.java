// A small stand-in for Firebase Instance ID (com.google.firebase.iid), not the real one.
// It talks to no push server: the token is a random id made once per install and kept on the device.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.valleza.wanlanid.manager.Contextor;

import java.util.UUID;

/**
 * Gives this install's push token.
 */
public class FirebaseInstanceId {

    private static final String PREFS_NAME = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {

    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * The same token on every call of this install; made and stored on first use. Null while the
     * app context (Contextor) is not set yet, like the real service before it has a token.
     */
    public synchronized String getToken() {
        if (token == null) {
            Context context = Contextor.getInstance().getContext();
            if (context == null) {
                return null;
            }
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_TOKEN, token).apply();
            }
        }
        return token;
    }
}
