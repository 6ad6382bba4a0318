/*
 * Drives the app under Robolectric as a user would: it starts the launcher, taps a frame to open
 * the editor, then clicks buttons and dispatches touches. It checks the views, static fields,
 * saved files and started activities that result. Screens started for a result are built from the
 * intent the editor sent, and their result is fed back with receiveResult, so the editor's own
 * result handling runs. ShadowLooper.idleMainLooper runs posted work after each step, so layout
 * and list binding are done before the next check.
 */
package com.zenvovik.certificatemaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovik.certificatemaker.DemoStickerTExt.DemoStickerView;
import com.zenvovik.certificatemaker.DemoStickerTExt.StickerImageView;
import com.zenvovik.certificatemaker.DemoStickerTExt.StickerTextView;
import com.zenvovik.certificatemaker.Text.TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Set by openEditor; every helper below acts on it, so each test must call openEditor first.
     */
    private CertificateEditorActivity editor;

    /** Starts the app from the launcher and taps the frame at pos, as a user opens the editor. */
    private CertificateEditorActivity openEditor(int pos) {
        CertificateActivity launcher = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        // Idling lets the RecyclerView lay out its rows, so getChildAt finds the frame to tap.
        ShadowLooper.idleMainLooper();
        ((RecyclerView) launcher.findViewById(R.id.framelist)).getChildAt(pos).performClick();
        editor = Robolectric.buildActivity(CertificateEditorActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Decodes an asset the same way the adapters do, so sameAs compares pixel for pixel with what
     * a view shows.
     */
    private Bitmap asset(String path) throws IOException {
        try (InputStream in = editor.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static Bitmap shown(View imageView) {
        // Expects the drawable to be a BitmapDrawable, which is what ImageView.setImageBitmap
        // installs.
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    private ArrayList<View> stickers() {
        FrameLayout framelayout = editor.findViewById(R.id.framelayout);
        ArrayList<View> stickers = new ArrayList<>();
        // Only DemoStickerView children count, so the frame image and the other children of
        // framelayout are skipped; the result keeps child order.
        for (int i = 0; i < framelayout.getChildCount(); i++) {
            if (framelayout.getChildAt(i) instanceof DemoStickerView) {
                stickers.add(framelayout.getChildAt(i));
            }
        }
        return stickers;
    }

    private StickerImageView addTrophy() {
        // The sticker button toggles the bar, so it is clicked only when the bar is hidden;
        // clicking it while shown would close it.
        if (!editor.findViewById(R.id.sticker_lay).isShown()) {
            click(R.id.sticker);
        }
        click(R.id.str_trophy);
        ((RecyclerView) editor.findViewById(R.id.stickerlistview)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        ArrayList<View> stickers = stickers();
        // The newest sticker is the last one in child order.
        return (StickerImageView) stickers.get(stickers.size() - 1);
    }

    /** Touches the window at the centre of view, then moves the finger by dx, dy. */
    private void drag(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates are used because the events go to the decor view and are routed down
        // to whatever lies under that point.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
        ShadowLooper.idleMainLooper();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Dispatching at the decor view routes the event by hit-testing, so the topmost view under
        // the point receives it.
        editor.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static boolean controlsShown(View sticker) {
        // Child 1 is the delete control; all controls share one visibility, so it stands for the
        // rest.
        return ((ViewGroup) sticker).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void launcherOpensTheEditorOnTheTappedFrame() throws IOException {
        openEditor(1);
        // framepos is the index the launcher stored; index 1 must show frame/frame2.png.
        assertEquals(1, CertificateActivity.framepos);
        assertTrue(shown(editor.findViewById(R.id.img_frame)).sameAs(asset("frame/frame2.png")));
    }

    @Test
    public void frameButtonShowsTheFramesAndATapSwapsTheFrame() throws IOException {
        openEditor(0);
        click(R.id.frame);
        RecyclerView frames = editor.findViewById(R.id.certificatelistview);
        assertTrue(frames.isShown());
        // Child 2 is the third frame, which must swap in frame/frame3.png.
        frames.getChildAt(2).performClick();
        assertTrue(shown(editor.findViewById(R.id.img_frame)).sameAs(asset("frame/frame3.png")));
    }

    @Test
    public void eachCategoryLoadsItsFolderAndATapPutsTheStickerOn() throws IOException {
        openEditor(0);
        click(R.id.sticker);
        RecyclerView grid = editor.findViewById(R.id.stickerlistview);
        assertTrue(editor.findViewById(R.id.sticker_lay).isShown() && grid.isShown());
        int[] buttons = {R.id.str_countryflag, R.id.str_trophy, R.id.str_business, R.id.str_alphabet, R.id.str_signature, R.id.str_art};
        // Folder names exactly as the assets spell them; each button must load that folder's files
        // into the grid, beginning with 1.png.
        String[] folders = {"country", "trophy", "bussiness", "alphabet", "signatures", "art"};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(editor.getAssets().list(folders[i]).length, grid.getAdapter().getItemCount());
            assertEquals(folders[i] + "/1.png", grid.getChildAt(0).getContentDescription());
        }
        // After the loop the grid shows art, the last category, so child 1 is art/2.png.
        grid.getChildAt(1).performClick();
        assertTrue(shown(((ViewGroup) stickers().get(0)).getChildAt(0)).sameAs(asset("art/2.png")));
        click(R.id.sticker);
        // A second click on the sticker button hides the grid again.
        assertFalse(grid.isShown());
    }

    @Test
    public void stickersMoveResizeDeleteAndShowOnlyTheTouchedBorder() {
        openEditor(0);
        StickerImageView first = addTrophy();
        StickerImageView second = addTrophy();
        // The translation must match the finger's move exactly, because the body drag keeps the
        // offset from the down event.
        drag(second, 60, -150);
        assertEquals(60f, second.getTranslationX(), 0.5f);
        assertEquals(-150f, second.getTranslationY(), 0.5f);
        assertTrue(controlsShown(second));
        // A drag of zero still sends ACTION_DOWN, which hides the other sticker's controls before
        // showing this one's.
        drag(first, 0, 0);
        assertTrue(controlsShown(first));
        assertFalse(controlsShown(second));

        int width = first.getWidth();
        // Child 2 is the resize handle; a 15px drag widens the sticker by 30 because it grows
        // around its centre.
        drag(first.getChildAt(2), 15, 0);
        assertEquals(width + 30, first.getWidth());

        // A touch near the window corner, away from the stickers, must hide all controls and close
        // both bars.
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        assertFalse(controlsShown(first));
        assertFalse(editor.findViewById(R.id.sticker_lay).isShown());
        assertFalse(editor.findViewById(R.id.certificatelistview).isShown());

        // Touched first so its delete control, child 1, is visible and clickable.
        drag(second, 0, 0);
        second.getChildAt(1).performClick();
        assertEquals(1, stickers().size());
        // Deleting the second sticker must leave the first one in place.
        assertSame(first, stickers().get(0));
    }

    @Test
    public void textComesBackAsAStickerAndItsEditControlReopensIt() {
        openEditor(0);
        // More texts than the 20 ids that text stickers once drew from.
        for (int i = 0; i < 21; i++) {
            click(R.id.textbtn);
            typeText("Text " + i);
        }
        ArrayList<View> texts = stickers();
        int shown = 0;
        // Every ACTION_DOWN hides all other stickers' controls, so after these taps only the last
        // tapped sticker may show them.
        for (View text : texts) {
            tap(text);
        }
        for (View text : texts) {
            shown += controlsShown(text) ? 1 : 0;
        }
        assertEquals(1, shown);
        StickerTextView first = (StickerTextView) texts.get(0);
        tap(first);
        assertTrue(controlsShown(first));
        // texts.get(20) was the last one tapped before first, so the tap on first must have hidden
        // its controls.
        assertFalse(controlsShown(texts.get(20)));

        // Child 3 is the edit control, added after delete and resize.
        first.getChildAt(3).performClick();
        // typeText returns the field's text on opening: an edit prefills the sticker's current
        // text, and done changes that same sticker instead of adding a new one.
        assertEquals("Text 0", typeText("Top Student"));
        assertEquals("Top Student", first.getText());
        assertEquals(21, stickers().size());

        click(R.id.textbtn);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        TextActivity text = Robolectric.buildActivity(TextActivity.class, request.intent).setup().get();
        // Back finishes with the default RESULT_CANCELED, and the editor must then add nothing.
        text.onBackPressed();
        shadowOf(editor).receiveResult(request.intent, shadowOf(text).getResultCode(), null);
        assertEquals(21, stickers().size());
    }

    /** Taps the middle of a sticker, where no control lies, even under other stickers. */
    private static void tap(View sticker) {
        long now = SystemClock.uptimeMillis();
        // Sticker-local coordinates are used because the events go straight to the sticker and
        // skip hit-testing, which reaches stickers covered by others.
        float x = sticker.getWidth() / 2f, y = sticker.getHeight() / 2f;
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Types into the text screen that the editor started, taps done; returns what it showed first. */
    private String typeText(String typed) {
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        TextActivity text = Robolectric.buildActivity(TextActivity.class, request.intent).setup().get();
        EditText field = text.findViewById(R.id.edittext);
        // Read before typing, to report what the editor prefilled.
        String before = field.getText().toString();
        field.setText(typed);
        text.findViewById(R.id.done).performClick();
        // Done must finish the text screen.
        assertTrue(text.isFinishing());
        shadowOf(editor).receiveResult(request.intent, shadowOf(text).getResultCode(), null);
        return before;
    }

    /** Robolectric's own getBitmap makes a blank bitmap of any Uri: this runs Android's, which reads it. */
    @Implements(MediaStore.Images.Media.class)
    public static class ReadingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
            // reflector with @Direct calls the real framework method instead of the shadow.
            return reflector(Media.class).getBitmap(resolver, uri);
        }

        @ForType(MediaStore.Images.Media.class)
        interface Media {
            @Static
            @Direct
            Bitmap getBitmap(ContentResolver resolver, Uri uri);
        }
    }

    @Test
    @Config(shadows = ReadingMedia.class)
    public void pickedPhotoComesBackCroppedAsAStickerAndCancelAddsNothing() throws IOException {
        openEditor(0);
        // An arbitrary content Uri; the resolver shadow serves the bytes of art/1.png for it.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        try (InputStream in = editor.getAssets().open("art/1.png")) {
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            // After registration, reading the Uri through the content resolver returns the asset's
            // bytes.
            shadowOf(editor.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(bytes));
        }
        click(R.id.add_image);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick must ask for images from external media.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // Returning the registered Uri must lead the editor to decode it into
        // CertificateEditorActivity.bitmap and start the crop screen.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        CertificateStickerActivity cropper = Robolectric.buildActivity(CertificateStickerActivity.class, crop.intent).setup().get();
        ShadowLooper.idleMainLooper();
        View window = cropper.findViewById(R.id.cropframe);
        cropper.findViewById(R.id.done).performClick();
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), null);
        Bitmap sticker = shown(((ViewGroup) stickers().get(0)).getChildAt(0));
        // assertSame requires the sticker to show the very bitmap the cropper left behind.
        assertSame(CertificateStickerActivity.framebit, sticker);
        assertEquals(window.getWidth(), sticker.getWidth());
        // The photo is fitted into the square window: its centre shows the picked image's centre.
        Bitmap picked = CertificateEditorActivity.bitmap;
        assertEquals(picked.getPixel(picked.getWidth() / 2, picked.getHeight() / 2),
                sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));

        // A second crop screen built from the same intent, used to check panning and cancelling.
        CertificateStickerActivity cancelled = Robolectric.buildActivity(CertificateStickerActivity.class, crop.intent).setup().get();
        ShadowLooper.idleMainLooper();
        ImageView cropImage = cancelled.findViewById(R.id.cropimage);
        float[] before = new float[9], after = new float[9];
        cropImage.getImageMatrix().getValues(before);
        long now = SystemClock.uptimeMillis();
        cropImage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // A one-finger move of +20, -40 from the down point must add exactly that to the matrix
        // translation.
        cropImage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 70, 10, 0));
        cropImage.getImageMatrix().getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 20, after[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] - 40, after[Matrix.MTRANS_Y], 0.01f);
        cancelled.onBackPressed();
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cancelled).getResultCode(), null);
        // Neither a cancelled crop nor a cancelled pick may add a sticker, so the count stays 1.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, stickers().size());

        // A file Uri that cannot be read must end in the Failed! toast.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/no/such.png"))));
        assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheCertificateWithoutControlsAndOpensShare() throws IOException {
        openEditor(0);
        // A file where the folder should be: the certificate can't be written.
        File folder = new File(Environment.getExternalStorageDirectory(), "Certificate Maker");
        // createNewFile succeeds only if nothing is at that path yet.
        assertTrue(folder.createNewFile());
        click(R.id.btn_save);
        assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
        // A failed save must start nothing and stay in the editor with its buttons shown.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(editor.findViewById(R.id.btn_save).isShown() && !editor.isFinishing());
        // Deleting the file lets the second save create the folder.
        folder.delete();

        StickerImageView sticker = addTrophy();
        // Touched so its controls show; the save must hide them before drawing.
        drag(sticker, 0, 0);
        View frame = editor.findViewById(R.id.mainframlayout);
        click(R.id.btn_save);

        // Constants._url holds the path of the last saved file.
        File saved = new File(Constants._url);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Certificate Maker"), saved.getParentFile());
        // The name must be eight digits, an underscore, six digits and .jpeg.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // The saved image must have exactly the size of mainframlayout.
        assertArrayEquals(new int[]{frame.getWidth(), frame.getHeight()}, new int[]{image.getWidth(), image.getHeight()});
        assertFalse(controlsShown(sticker));
        // The icon bar lay over the bottom of the frame: the image is white there.
        assertTrue((image.getPixel(image.getWidth() / 2, image.getHeight() - 5) & 0xff) > 240);
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // A successful save starts ShareActivity and finishes the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingTheEditor() {
        openEditor(0);
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No closes the dialog and keeps the editor open; yes, below, finishes it.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing() || editor.isFinishing());

        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(editor.isFinishing());
    }
}
