/*
 * Shows the finished certificate bitmap from the editor and lets the user send its saved image
 * file to other apps. On creation the views are bound, a timed progress overlay starts counting,
 * and an interstitial ad begins loading. Every click builds the same send intent, carrying the
 * image file and a text line with the app name and store link. The clicked view then sends it to
 * one fixed app or to the system chooser, or ignores it and navigates instead. Leaving by back
 * first shows the interstitial if it has finished loading.
 */
package com.zenvovik.certificatemaker;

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
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    static int id;
    private String TAG = "Shareactiity";
    private TouchImageView ivFinalImage;
    private ImageView ivCertificate, ivWhatsApp, ivFacebook, ivInstagram, ivHike, ivShareMore;
    private ImageView back;
    private boolean flag = false;
    private ProgressBar progressBar;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * progress thread run on the UI thread, where views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Counts from 0 to 100; written by the background thread in setProgressBar and read by the
     * runnables it posts.
     */
    private int progressStatus = 0;
    private FrameLayout saveimageframe;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // bindView also starts the progress thread, so the overlay starts counting as soon as the
        // layout is set.
        bindView();

        InterstitialAdsINIT();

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
        // Loading is asynchronous; an early back press simply finds the ad not yet loaded and
        // skips it.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Interstitial Ads End
    }


    private void showInterstitial() {
        // Covers both a call before InterstitialAdsINIT and an ad that is still loading or failed
        // to load.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which makes this return
        // false.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    /* Bind View here */
    private void bindView() {

        progressBar = findViewById(R.id.progressBar);
        saveimageframe = findViewById(R.id.saveimageframe);

        back = findViewById(R.id.ivBack);
        back.setOnClickListener(this);

        ivCertificate = findViewById(R.id.ivCertificate);
        ivCertificate.setOnClickListener(this);

        setProgressBar();
        ivFinalImage = findViewById(R.id.ivFinalImage);
        // Reads the static bitmap left by the editor screen; it must be set before this activity
        // opens, or the view shows nothing.
        ivFinalImage.setImageBitmap(CertificateEditorActivity.finalbitmap);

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

        // The intent is built on every click, including back and certificate, although only the
        // share cases use it.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        String appName = Constants.app_name, playstoreLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
        // With an app name of X, the text is X, a newline, then "Created By : " and the store
        // listing URL for this package.
        share.putExtra(Intent.EXTRA_TEXT, appName + "\nCreated By : " + playstoreLink);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Constants._url)));

        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivCertificate:
                // Finishing after the start keeps this screen off the back stack, so back from the
                // work list does not return here.
                startActivity(new Intent(ShareActivity.this, MyWorkActivity.class));
                finish();
                break;

            case R.id.iv_whatsapp:
                try {
                    // Restricting the intent to one package makes startActivity throw when that
                    // app is absent; the catch turns that into a toast instead of a crash.
                    share.setPackage("com.whatsapp");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_facebook:
                try {
                    share.setPackage("com.facebook.katana");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_instagram:
                try {
                    share.setPackage("com.instagram.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_Hike:
                try {
                    share.setPackage("com.bsb.hike");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_Share_More:
                // The chooser lets the user pick any app that accepts an image send, instead of
                // one fixed package.
                startActivity(Intent.createChooser(share, "Share Image using"));
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Nothing is shown if the ad is not ready; super finishes the activity in either case.
        showInterstitial();
        super.onBackPressed();
    }

    private void setProgressBar() {
        // Runs 100 steps with a 30 ms pause each, so the bar fills and the overlay hides after
        // roughly 3 seconds.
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
                    // Each posted runnable reads progressStatus when it runs, so it may show a
                    // later value than the one just set, but the last post runs after the loop
                    // ends at 100 and hides the overlay.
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

    @Override
    public void onResume() {
        super.onResume();
    }
}
