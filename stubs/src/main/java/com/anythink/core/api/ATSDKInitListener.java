/* Stand-in for the AnyThink (TopOn) ad SDK: not the SDK, no network, ads made up on the spot. */
package com.anythink.core.api;

public interface ATSDKInitListener {
    void onSuccess();

    void onFail(AdError error);
}
