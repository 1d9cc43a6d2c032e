package com.valleza.wanlanid;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

/**
 * Robolectric creates this in place of WanlanidApplication. As a device's installer does, it gives the
 * package a signature first, which Armadillo's encryptionFingerprint reads.
 */
public class TestWanlanidApplication extends WanlanidApplication {
    @Override
    public void onCreate() {
        PackageInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        info.signatures = new Signature[]{new Signature("0123456789abcdef")};
        super.onCreate();
    }
}
