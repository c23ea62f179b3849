package com.calberen.dialog;

/**
 * Called once the player has agreed to the privacy terms.
 */
public interface AgreeCallback {

    void clickOK();
}
