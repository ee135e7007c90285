/*
 * Interstitial listener whose success callback hands over the loaded ATInterstitial for showing.
 */
package com.tx.pxcoo.core.listener;

import com.anythink.interstitial.api.ATInterstitial;

public interface AdvInsertListener extends AdvBaseListener {
    void onSuccess(ATInterstitial interstitial);
}
