// Stand-in for Google Mobile Ads' RewardItem (obfuscated y.b): the reward of a rewarded video.
package com.google.android.gms.ads.y;

public interface b {
}
