/*
 * Shows one full-screen interstitial ad behind a blocking progress dialog, then closes itself.
 * onCreate shows the dialog and calls initInterstitialAd, which starts the load and attaches the
 * listener. From then on the listener callbacks drive everything. A successful load dismisses the
 * dialog and shows the ad. A failed load shows the error code, dismisses the dialog and finishes.
 * Closing the ad also finishes, so the activity lives only for a single ad.
 */
package com.widget.constantinfotech.fwidget;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMob_Activity extends AppCompatActivity {

    private static final String TAG = "AdMob";
    private InterstitialAd interstitial;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admob_activity);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("loading ad.....");
        // The dialog cannot be dismissed with back, so only the ad callbacks can clear it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        initInterstitialAd();
    }

    private void setListenerToAd() {

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                progressDialog.dismiss();
                // At this point the ad has just loaded, so the isLoaded guard in
                // displayInterstitial passes and the ad is shown.
                displayInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Toast.makeText(AdMob_Activity.this, "Error code = " + errorCode, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onAdFailedToLoad: errorCode = " + errorCode);
                progressDialog.dismiss();
                // On a failed load the activity ends without showing anything.
                finish();
            }

            @Override
            public void onAdClosed() {
                // Closing the ad ends the activity and returns to whatever screen was underneath.
                finish();
            }
        });
    }

    private void initInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest);

        setListenerToAd();
    }

    public void displayInterstitial(){
        // show() is called only for a loaded ad; otherwise the call does nothing.
        if (interstitial.isLoaded()){
            interstitial.show();
        }
    }
}
