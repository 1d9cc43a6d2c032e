/*
 * A bare lazily created singleton that only keeps a context from Contextor; the dao managers in
 * this package follow this same shape.
 */
package com.valleza.wanlanid.manager;

import android.content.Context;

public class SingletonTemplate {

    private static SingletonTemplate instance = null;
    private Context mContext;

    private SingletonTemplate(){
        mContext = Contextor.getInstance().getContext();
    }

    /**
     * Creates the instance on the first call and returns it on every call after.
     */
    public static SingletonTemplate getInstance(){
        if(instance == null){
            instance = new SingletonTemplate();
        }
        return instance;
    }

}
