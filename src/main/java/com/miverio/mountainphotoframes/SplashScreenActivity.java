/*
 * Runs once at launch. It starts loading the save interstitial, copies each listed frame's stored
 * lock state into LockedFrames.locked, then hands over to the editor and closes itself.
 */
package com.miverio.mountainphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.miverio.mountainphotoframes.utils.LockedFrames;

public class SplashScreenActivity extends Activity {
    // Preloaded here; EditingActivity.save() shows it.
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Intersital_Ad_Save));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // A locked frame stays locked until onRewarded stores its key as false.
        SharedPreferences settings = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // lockedIds[i] and prefKeys[i] pair by index. Frames that are not listed keep whatever
        // value locked already holds.
        for (int i = 0; i < LockedFrames.lockedIds.length; i++) {
            LockedFrames.locked.set(LockedFrames.lockedIds[i],
                    settings.getBoolean(LockedFrames.prefKeys[i], true));
        }

        // Both steps above finish before the editor starts, so its frame list binds the restored
        // states. finish keeps the back button from returning to this screen.
        startActivity(new Intent(this, EditingActivity.class));
        finish();
    }
}
