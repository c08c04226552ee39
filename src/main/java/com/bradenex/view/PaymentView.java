/*
 * Callback a PaymentPresenter calls once a payment reply arrives.
 */
package com.bradenex.view;

public interface PaymentView {
    void onSuccess();
}
