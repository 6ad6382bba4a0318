/*
 * Shows one image picked from the saved-work list and lets the user send that same file to other
 * apps. The image path comes from MyWorkActivity's static list at its static position. That path
 * both feeds the image view and is attached to every share intent. On creation the views are bound
 * and a timed progress overlay starts. A banner ad is requested only when a network is active, and
 * an interstitial ad begins loading to be shown on back press. Each click builds the send intent
 * first, then the clicked view picks a single target app, the system chooser, or going back.
 */
package com.zenvovik.certificatemaker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zenvovik.certificatemaker.MyTouch.TouchImageView;

import java.io.File;

@SuppressWarnings("ALL")
public class ShareWorkCertificateActivity extends AppCompatActivity implements View.OnClickListener {

    static int id;
    private String TAG = "Shareactiity";
    private TouchImageView ivFinalImage;
    private ImageView ivWhatsApp, ivFacebook, ivInstagram, ivHike, ivShareMore;
    private ImageView back;
    private boolean flag = false;
    private ProgressBar progressBar;
    /**
     * Bound to the main thread's looper at construction, so the progress thread can hand view
     * updates back to the UI thread.
     */
    private Handler handler = new Handler();
    private int progressStatus = 0;
    private FrameLayout saveimageframe;

    private LinearLayout adsview;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareworkcertificate);
        bindView();

        // The banner container is revealed and filled only when a network is connected or
        // connecting; offline it keeps whatever visibility the layout gives it.
        adsview = findViewById(R.id.adsshare);
        if(isOnline()){
            adsview.setVisibility(View.VISIBLE);
            AdsUtility.admobBannerCall(this, adsview);
        }

        InterstitialAdsINIT();

    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no active network, so the method returns false.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    /* Bind View here */
    private void bindView() {

        progressBar = findViewById(R.id.progressBar);
        saveimageframe = findViewById(R.id.saveimageframe);

        // The progress thread touches only progressBar and saveimageframe, both found just above,
        // so it can start before the remaining views are bound.
        setProgressBar();
        back = findViewById(R.id.ivBack);
        back.setOnClickListener(this);

        ivFinalImage = findViewById(R.id.ivFinalImage);
        // MyWorkActivity.pos must point at an existing entry of IMAGEALLARY when this screen
        // opens; the stored string is parsed as a URI here and read as a file path when sharing.
        ivFinalImage.setImageURI(Uri.parse(MyWorkActivity.IMAGEALLARY.get(MyWorkActivity.pos)));

        ivWhatsApp = findViewById(R.id.iv_whatsapp);
        ivWhatsApp.setOnClickListener(this);

        ivFacebook = findViewById(R.id.iv_facebook);
        ivFacebook.setOnClickListener(this);

        ivInstagram = findViewById(R.id.iv_instagram);
        ivInstagram.setOnClickListener(this);

        ivHike = findViewById(R.id.iv_Hike);
        ivHike.setOnClickListener(this);

        ivShareMore = findViewById(R.id.iv_Share_More);
        ivShareMore.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Reset the VM policy so file:// URIs can be shared
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Built on every click, including back, although only the share cases use it.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        String appName = Constants.app_name, playstoreLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
        share.putExtra(Intent.EXTRA_TEXT, appName + "\nCreated By : " + playstoreLink);
        // Attaches the same entry shown in the image view, turned into a file URI from its path.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(MyWorkActivity.IMAGEALLARY.get(MyWorkActivity.pos))));

        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.iv_whatsapp:
                try {
                    // Targeting one package makes startActivity throw when that app is not
                    // installed; the catch shows a toast instead of crashing.
                    share.setPackage("com.whatsapp");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(ShareWorkCertificateActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_facebook:
                try {
                    share.setPackage("com.facebook.katana");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(ShareWorkCertificateActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_instagram:
                try {
                    share.setPackage("com.instagram.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(ShareWorkCertificateActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_Hike:
                try {
                    share.setPackage("com.bsb.hike");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(ShareWorkCertificateActivity.this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_Share_More:
                // Lets the user choose any app that accepts an image send rather than one fixed
                // package.
                startActivity(Intent.createChooser(share, "Share Image using"));
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The ad appears only if it has finished loading; super finishes the activity either way.
        showInterstitial();
        super.onBackPressed();
    }

    public void InterstitialAdsINIT() {

        // Interstitial Ads Start

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_ad));
        // Loads in the background; showInterstitial checks isLoaded, so a back press before
        // loading completes skips the ad.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Interstitial Ads End
    }


    private void showInterstitial() {
        // Covers both a call before InterstitialAdsINIT and an ad that has not loaded.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void setProgressBar() {
        // 100 increments with a 30 ms sleep each fill the bar in about 3 seconds, after which the
        // overlay is hidden.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (progressStatus < 100) {
                    progressStatus++;
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The posted runnable reads progressStatus when it runs, not when it is
                    // posted; the final post runs after the count reaches 100, so the overlay is
                    // hidden.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progressStatus);
                            if (progressStatus == 100) {
                                saveimageframe.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }).start();
    }
    public void gotoStore() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        // Opens the store listing URL for this app's own package.
        Intent google_play = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
        try {
            startActivity(google_play);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
