package com.valleza.wanlanid.manager;

import android.content.Context;

/**
 * Holds the application context for classes that have no context of their own (managers,
 * PambaMethod.showToast). init must run before the first getContext call.
 */
public class Contextor {

    private static Contextor instance;

    private Context mContext;

    public static Contextor getInstance() {
        if (instance == null)
            instance = new Contextor();
        return instance;
    }

    private Contextor() {

    }

    /**
     * Keeps the application context, so no activity is held. A context without an application
     * context is kept as it is.
     */
    public void init(Context context) {
        Context appContext = context.getApplicationContext();
        mContext = appContext != null ? appContext : context;
    }

    public Context getContext() {
        return mContext;
    }

}
