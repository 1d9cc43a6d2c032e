/*
 * Callbacks for showing and hiding the floating buttons for offering and for requesting a seat.
 */
package com.valleza.wanlanid.listener;

public interface MainEventListener {
    void showFloatButtonForOfferSeat();
    void showFloatButtonForRequestSeat();

    void hideFloatButtonForOfferSeat();
    void hideFloatButtonForRequestSeat();
}
