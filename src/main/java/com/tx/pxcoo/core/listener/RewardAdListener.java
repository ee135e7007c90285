/*
 * Base callbacks plus the loaded reward video and a reward verification event.
 */
package com.tx.pxcoo.core.listener;

import com.anythink.rewardvideo.api.ATRewardVideoAd;

public interface RewardAdListener extends AdvBaseListener {
    void onLoaded(ATRewardVideoAd ad);

    void onRewardVerify();
}
