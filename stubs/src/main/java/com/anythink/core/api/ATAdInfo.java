/* Stand-in for the AnyThink (TopOn) ad SDK: not the SDK, no network, ads made up on the spot. */
package com.anythink.core.api;

public class ATAdInfo {
    /** The stand-in serves every ad itself, as the one network "stand-in". */
    public String getNetworkName() {
        return "stand-in";
    }
}
