package com.valleza.wanlanid.third_party;

/**
 * Only the listener a screen implements to hear that a newer app version must be installed.
 * Nothing in the app starts a check.
 */
public class ForceUpdateChecker {

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }
}
