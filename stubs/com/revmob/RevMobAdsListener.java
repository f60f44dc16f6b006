// A stand-in for the RevMob ad SDK's ad event listener; no ad network here. The app passes none.
package com.revmob;

public interface RevMobAdsListener {
}
