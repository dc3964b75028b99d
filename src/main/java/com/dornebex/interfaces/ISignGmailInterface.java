/*
 * Callback with one no-argument method, onGmailInterface, passing no data.
 */
package com.dornebex.interfaces;

public interface ISignGmailInterface {
    void onGmailInterface();
}
