/*
 * Lists the saved certificate images from the Edit_Folder_name folder on external storage and
 * opens ShareWorkCertificateActivity for a tapped one. onCreate fills the static IMAGEALLARY
 * through listAllImages and hands it to MyWorkAdapter. A tap stores the position in static pos and
 * passes the file path as the "certiname" extra. A banner is added only when a network is
 * available, and an interstitial ad is loaded on each create.
 */
package com.zenvovik.certificatemaker;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zenvovik.certificatemaker.Adapter.MyWorkAdapter;

import java.io.File;
import java.util.ArrayList;

public class MyWorkActivity extends AppCompatActivity {
    private ListView mListView;
    private MyWorkAdapter myWorkAdapter;
    /**
     * Static and cleared at the start of each onCreate, so it holds only the latest scan.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<String>();
    private ImageView fback;
    public static int pos;
    private InterstitialAd mInterstitialAd;
    private LinearLayout adsview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywork);
        adsview = findViewById(R.id.adsview);
        // The banner container is shown and filled only when isOnline reports a network.
        if (isOnline()) {
            adsview.setVisibility(View.VISIBLE);
            AdsUtility.admobBannerCall(MyWorkActivity.this, adsview);
        }
        mListView = findViewById(R.id.gridview);
        fback = findViewById(R.id.fback);
        IMAGEALLARY.clear();
        // The same folder that CertificateEditorActivity.saveImage writes into.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.Edit_Folder_name + "/";
        File fileforshot = new File(root);
        listAllImages(fileforshot);
        myWorkAdapter = new MyWorkAdapter(this, IMAGEALLARY);
        mListView.setAdapter(myWorkAdapter);

        fback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped index is kept in static pos alongside the path extra.
                pos = position;

                Intent in = new Intent(MyWorkActivity.this, ShareWorkCertificateActivity.class);
                in.putExtra("certiname", IMAGEALLARY.get(position));
                startActivity(in);

            }
        });
        InterstitialAdsINIT();
    }


    /**
     * getActiveNetworkInfo returns null when no network is active; a network that is still
     * connecting also counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    /**
     * Walks the folder listing from the last entry to the first, so the list shows it reversed.
     * Files of 1024 bytes or less are logged and left out; the rest are kept when their path
     * contains .jpg, .png or .jpeg anywhere. A missing or unreadable folder makes listFiles return
     * null and leaves the list empty.
     */
    private void listAllImages(File dir) {

        File[] listFile = dir.listFiles();
        if (listFile != null) {
            for (int i = listFile.length - 1; i >= 0; i--) {
                String fileName = listFile[i].toString();
                File file = new File(fileName);
                Log.d("" + file.length(), "" + file.length());
                if (file.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else {
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        IMAGEALLARY.add(fileName);
                    }
                }
                System.out.println(fileName);
            }
        } else {
            System.out.println("Empty Folder");
        }

    }


    /**
     * Initializes the Mobile Ads SDK, then creates an interstitial with the unit id from resources
     * and loads it right away, without waiting for the initialization callback.
     */
    public void InterstitialAdsINIT() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_ad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial only once it has finished loading.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Back just finishes, with no exit dialog.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


}
