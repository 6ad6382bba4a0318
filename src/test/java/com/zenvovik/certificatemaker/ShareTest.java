/*
 * Robolectric tests of the save, list and share screens. They write real image files into the
 * app's edit folder, register fake apps with the shadow package manager so that share intents
 * resolve, then click views and check the intents that were started and the toasts that were
 * shown. The app keeps state in statics (Constants._url, CertificateEditorActivity.finalbitmap,
 * MyWorkActivity.IMAGEALLARY and pos), so each test sets the ones it depends on before it builds
 * an activity.
 */
package com.zenvovik.certificatemaker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The folder MyWorkActivity scans; every file from saved() lands here.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), Constants.Edit_Folder_name);

    /** Writes a certificate-sized JPEG, as the editor saves one. */
    private File saved(String name) throws IOException {
        // The result is ignored, because the folder may already exist; without the folder the
        // stream below would throw FileNotFoundException.
        folder.mkdirs();
        File file = new File(folder, name);
        // The bytes are always JPEG whatever the name's extension, so b.png and notes.txt hold
        // JPEG data too.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        bitmap.setPixel(3, 3, Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Installs an app whose activity takes the given action, so that intents to it resolve. */
    private static void install(String packageName, String action, String type, String scheme) throws Exception {
        ComponentName app = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) {
            filter.addDataType(type);
        } else {
            filter.addDataScheme(scheme);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
        // Once this is set, starting an intent that no installed activity resolves throws
        // ActivityNotFoundException instead of being recorded. It stays on for the rest of the
        // test, so later clicks need a matching install.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    private static Intent next(Activity activity) {
        // Removes and returns the oldest recorded intent, or null when there is none, so each call
        // consumes one start.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareScreenShowsAndSendsTheSavedCertificate() throws Exception {
        File file = saved("20261216_101010.jpeg");
        // Set before the activity is built, so its setup sees the saved file and a bitmap to show.
        Constants._url = file.getPath();
        CertificateEditorActivity.finalbitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // Taken before the build, so the overlay's time on screen is measured from creation.
        long created = System.currentTimeMillis();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertTrue(share.findViewById(R.id.saveimageframe).isShown());
        assertNotNull(((ImageView) share.findViewById(R.id.ivFinalImage)).getDrawable());

        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = next(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        install("com.facebook.katana", Intent.ACTION_SEND, "image/*", null);
        share.findViewById(R.id.iv_facebook).performClick();
        sent = next(share);
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // Nothing is installed for WhatsApp, so this share can only end in the toast.
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());

        long shown = System.currentTimeMillis() - created;
        // Polls every 50 ms and runs whatever the main looper has due, until the overlay hides or
        // 10 s pass. If it hides at 3050 ms the test passes; if it is still shown at 10000 ms the
        // loop stops and the assertion fails.
        while (share.findViewById(R.id.saveimageframe).isShown() && shown < 10000) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            shown = System.currentTimeMillis() - created;
        }
        assertTrue("overlay shown for " + shown + " ms", shown > 2900 && shown < 10000);

        share.findViewById(R.id.ivBack).performClick();
        assertTrue(share.isFinishing());
        share.findViewById(R.id.ivCertificate).performClick();
        assertEquals(MyWorkActivity.class.getName(), next(share).getComponent().getClassName());
    }

    @Test
    public void myWorkListsSavedImagesOnlyAndOpensTheTappedOne() throws Exception {
        // Four files, but only two count. small.jpg is empty and notes.txt has the wrong
        // extension, so the expected adapter count of 2 excludes both.
        String first = saved("a.jpeg").getPath(), second = saved("b.png").getPath();
        new FileOutputStream(new File(folder, "small.jpg")).close();
        saved("notes.txt");
        MyWorkActivity myWork = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        // Runs the work posted during setup before the adapter is read.
        ShadowLooper.idleMainLooper();
        ListView list = myWork.findViewById(R.id.gridview);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(MyWorkActivity.IMAGEALLARY.containsAll(Arrays.asList(first, second)));
        assertNotNull(((ImageView) list.getChildAt(0)).getDrawable());

        // Position 1 is checked against IMAGEALLARY.get(1) rather than against second, since the
        // list's order is not asserted.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = next(myWork);
        assertEquals(ShareWorkCertificateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(MyWorkActivity.IMAGEALLARY.get(1), open.getStringExtra("certiname"));
        assertEquals(1, MyWorkActivity.pos);
        myWork.findViewById(R.id.fback).performClick();
        assertTrue(myWork.isFinishing());
    }

    @Test
    public void savedCertificateIsSharedAndStoreOpensOrToasts() throws Exception {
        File file = saved("c.jpeg");
        // The list is static, so it is cleared and refilled to make index 0 this file, matching
        // pos 0.
        MyWorkActivity.IMAGEALLARY.clear();
        MyWorkActivity.IMAGEALLARY.add(file.getPath());
        MyWorkActivity.pos = 0;
        ShareWorkCertificateActivity share = Robolectric.buildActivity(ShareWorkCertificateActivity.class).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.ivFinalImage)).getDrawable());

        install("com.bsb.hike", Intent.ACTION_SEND, "image/*", null);
        share.findViewById(R.id.iv_Hike).performClick();
        Intent sent = next(share);
        assertEquals("com.bsb.hike", sent.getPackage());
        assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        share.findViewById(R.id.iv_instagram).performClick();
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());

        // With no handler installed the store intent cannot start and a toast results; after an
        // https viewer is installed, the web address of the store page is started instead.
        share.gotoStore();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        install("com.android.browser", Intent.ACTION_VIEW, null, "https");
        share.gotoStore();
        assertEquals("https://play.google.com/store/apps/details?id=com.zenvovik.certificatemaker",
                next(share).getDataString());

        share.findViewById(R.id.ivBack).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void bannerIsRequestedOnlyWithANetwork() throws Exception {
        // Resets the static list so the share screen has one valid file to show.
        MyWorkActivity.IMAGEALLARY.clear();
        MyWorkActivity.IMAGEALLARY.add(saved("d.jpeg").getPath());
        ShareWorkCertificateActivity share = Robolectric.buildActivity(ShareWorkCertificateActivity.class).setup().get();
        LinearLayout banner = share.findViewById(R.id.adsshare);
        // The default shadow network is connected, so this banner is shown and holds an AdView.
        assertTrue(banner.isShown() && banner.getChildAt(0) instanceof AdView);

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity built next is expected to leave its banner hidden
        // and empty. The share screen was built earlier, while the network was up.
        shadowOf(network).setActiveNetworkInfo(null);
        MyWorkActivity myWork = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        banner = myWork.findViewById(R.id.adsview);
        assertFalse(banner.isShown());
        assertEquals(0, banner.getChildCount());
        // The stand-in never loads an interstitial: back just leaves.
        share.onBackPressed();
        assertTrue(share.isFinishing());
    }
}
