package com.valleza.wanlanid;

import android.app.Application;

import com.valleza.wanlanid.manager.Contextor;

/**
 * Gives Contextor the application context before any activity, manager or HttpManager needs it.
 */
public class WanlanidApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Contextor.getInstance().init(getApplicationContext());
    }
}
