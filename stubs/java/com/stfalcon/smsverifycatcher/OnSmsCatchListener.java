// A small stand-in for the SmsVerifyCatcher library (com.stfalcon.smsverifycatcher), not the real one.
package com.stfalcon.smsverifycatcher;

/**
 * Told about each SMS text that SmsVerifyCatcher receives.
 */
public interface OnSmsCatchListener<T> {
    void onSmsCatch(T message);
}
