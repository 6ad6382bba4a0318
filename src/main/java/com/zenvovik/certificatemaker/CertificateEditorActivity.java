/*
 * Lets the user build a certificate image: a frame picture from assets fills img_frame, and
 * movable sticker views are added to framelayout, made from asset folders, gallery images or text,
 * before mainframlayout is drawn to a bitmap and written as a JPEG. The adapters report taps
 * through onCertificateClick and onstickerclick. The gallery, CertificateStickerActivity and
 * TextActivity hand results back through onActivityResult and static fields such as bitmap, data,
 * TextActivity.text and CertificateStickerActivity.framebit. The lists stickerid and stickertextid
 * record every added sticker's view id, so removeBorder and removeBorderText can hide their
 * controls on touches and before saving.
 */
package com.zenvovik.certificatemaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovik.certificatemaker.Adapter.CertificateFrameAdapter;
import com.zenvovik.certificatemaker.Adapter.CertificateStickerAdapter;
import com.zenvovik.certificatemaker.DemoStickerTExt.DemoStickerView;
import com.zenvovik.certificatemaker.DemoStickerTExt.DemoStickerViewText;
import com.zenvovik.certificatemaker.DemoStickerTExt.StickerImageView;
import com.zenvovik.certificatemaker.DemoStickerTExt.StickerImageViewText;
import com.zenvovik.certificatemaker.DemoStickerTExt.StickerTextView;
import com.zenvovik.certificatemaker.Interface.FrameClick;
import com.zenvovik.certificatemaker.Interface.StickerClick;
import com.zenvovik.certificatemaker.Text.TextActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Serves as the frame adapter's FrameClick, the sticker adapter's StickerClick, and the single
 * click listener for all toolbar and sticker-category buttons.
 */
public class CertificateEditorActivity extends AppCompatActivity implements FrameClick, StickerClick, View.OnClickListener {
    CertificateFrameAdapter dataAdapter;
    CertificateStickerAdapter stickerAdapter;
    LinearLayout linearlayout, sticker_lay;
    private LinearLayout lay_icon;
    FrameLayout framelayout, mainframlayout;
    ImageView img_frame, frame, sticker, text, save, add_image;
    ImageView str_countryflag, str_trophy, str_business, str_alphabet, str_signature, str_art, image5, opacitybtn;
    ArrayList<String> imagelist, stickerlist;
    RecyclerView framelistview, stickerlistview;
    /**
     * bitmap receives the gallery image in onActivityResult just before CertificateStickerActivity
     * starts; finalbitmap receives the capture made by createfinalbitmap.
     */
    public static Bitmap bitmap, finalbitmap = null;
    ImageView back;
    StickerImageView stickerImageView;
    StickerTextView stickerTextView;
    StickerImageViewText stickerImageViewText;
    /**
     * view_id and text_view_id hold the id last given to an image or text sticker; TEX_OK is the
     * request code used whenever TextActivity is started.
     */
    private int view_id, text_view_id, TEX_OK = 5;
    /**
     * Non-null only while an existing text sticker is being edited: onEditSticker sets it, the
     * text button clears it, and onActivityResult reads it to choose between rewriting
     * stickerTextView and adding a new text sticker.
     */
    public static String data = null;

    /**
     * Set true by slideUp and false by slideDown; the button handlers read it to decide whether
     * the sticker panel must be closed first.
     */
    private boolean stickerPanelUp = false;
    /**
     * Request code for CertificateStickerActivity, which is started after a gallery pick; the
     * gallery pick itself uses request code 1.
     */
    private static final int FRAME_STICKER = 6;

    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificateeditor);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // init must run first, because fillframedata and fillstickerdata use the views it looks
        // up.
        init();
        textdatalist=new ArrayList<>();
        i=0;
        // Shows the frame at CertificateActivity.framepos; the sticker grid starts on the country
        // folder.
        fillframedata("frame");
        fillstickerdata("country");
        frame.setOnClickListener(this);
        sticker.setOnClickListener(this);
        text.setOnClickListener(this);
        add_image.setOnClickListener(this);
        save.setOnClickListener(this);
        str_countryflag.setOnClickListener(this);
        str_trophy.setOnClickListener(this);
        str_business.setOnClickListener(this);
        str_alphabet.setOnClickListener(this);
        str_art.setOnClickListener(this);
        str_signature.setOnClickListener(this);

        // A touch handled by mainframlayout hides every sticker's controls, closes the sticker
        // panel and the frame strip; returning true consumes the touch.
        mainframlayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                removeBorder();
                removeBorderText();
                slideDown(sticker_lay);
                framelistview.setVisibility(View.GONE);
                return true;
            }
        });
    }

    /**
     * Looks each recorded text id up in framelayout; an id with no view there makes findViewById
     * return null, which fails the instanceof test and is skipped.
     */
    private void removeBorderText() {
        for (int i = 0; i < stickertextid.size(); i++) {
            View view = framelayout.findViewById(stickertextid.get(i));
            if (view instanceof StickerTextView) {
                StickerTextView stickerTextView = (StickerTextView) view;
                stickerTextView.setControlItemsHidden(true);
            }
        }
    }

    /**
     * Covers image stickers from both addsticker and addimage, since both record their ids in
     * stickerid.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerid.size(); i++) {
            View view = framelayout.findViewById(stickerid.get(i));
            if (view instanceof StickerImageView) {
                StickerImageView stickerImageView = (StickerImageView) view;
                stickerImageView.setControlItemsHidden(true);
            }
        }

    }

    /**
     * Lists the asset folder named by path and stores each entry as "path/name" so
     * getAssets().open can use it as is, e.g. "trophy" with file a.png gives "trophy/a.png". On
     * IOException the grid shows whatever was listed, possibly nothing. Each call builds a new
     * adapter, so positions later passed to onstickerclick index this folder's list.
     */
    private void fillstickerdata(String path) {
        stickerlist = new ArrayList<>();
        try {
            String[] folder_main = getResources().getAssets().list(path);
            if (folder_main != null) {
                for (int m = 0; m < folder_main.length; m++) {
                    stickerlist.add(path + "/" + folder_main[m]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Ten stickers per grid row.
        stickerlistview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 10));
        stickerlistview.setItemAnimator(new DefaultItemAnimator());
        stickerAdapter = new CertificateStickerAdapter(this, stickerlist, this);
        stickerlistview.setAdapter(stickerAdapter);
    }

    ArrayList<Integer> stickerid = new ArrayList<Integer>();
    /**
     * Touching any image sticker hides the controls of every image and text sticker.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
            removeBorderText();
        }
    };

    /**
     * Does the same hiding for touches on text stickers, which also report edit requests through
     * onEditSticker.
     */
    private DemoStickerViewText.OnTouchStickerText onTouchStickerText = new DemoStickerViewText.OnTouchStickerText() {
        @Override
        public void onTouchedSticker() {
            removeBorderText();
            removeBorder();
        }

        // Keeps the text of the sticker last tapped (the one whose edit control shows) in data so
        // TextActivity can start from it. The TEX_OK result then gives that sticker the new text.
        @Override
        public void onEditSticker() {
            Log.d("error", "error ");
            data = stickerTextView.getText();
            startActivityForResult(new Intent(CertificateEditorActivity.this, TextActivity.class), TEX_OK);
        }
    };

    private void addtext() {
        // Runs for a TEX_OK result while data is null; the text is read from TextActivity.text
        // before the static fields are reset below.
        stickerTextView = new StickerTextView(this, onTouchStickerText);
        stickerTextView.setText(TextActivity.text);
        // generateViewId gives a fresh positive id each time.
        text_view_id = ViewCompat.generateViewId();
        stickerTextView.setId(text_view_id);
        // Recording the id lets removeBorderText find this sticker later to hide its controls.
        stickertextid.add(text_view_id);

        stickerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a text sticker makes it the current stickerTextView, so a later
                // onEditSticker reads, and the TEX_OK result rewrites, this sticker rather than
                // the newest one.
                stickerTextView = (StickerTextView) v;
                stickerTextView.setControlItemsHidden(false);
            }
        });
        framelayout.addView(stickerTextView);

        // Clears TextActivity's static inputs so the next new text starts from defaults; of these,
        // only TextActivity.text is read in this class.
        TextActivity.size = 0;
        TextActivity.bitmap = null;
        TextActivity.alpha = 0;
        TextActivity.shadcolor = 0;
        TextActivity.value = 0;
        TextActivity.text = null;
        TextActivity.typeface=null;
    }

    ArrayList<Integer> stickertextid = new ArrayList<Integer>();

    /**
     * pos is an index into the current stickerlist, which is the folder shown when the item was
     * tapped.
     */
    private void addsticker(int pos) {
        stickerImageView = new StickerImageView(this, onTouchSticker);
        try {
            // Each tap decodes a fresh bitmap, so one asset can be added many times as separate
            // stickers; if opening fails, the view is still added without an image.
            InputStream inputStream = getAssets().open(stickerlist.get(pos));
            stickerImageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A negative random id is made positive.
        view_id = new Random().nextInt();
        if (view_id < 0) {
            view_id = -view_id;
        }
        stickerImageView.setId(view_id);
        // Registers the id so removeBorder can hide this sticker's controls.
        stickerid.add(view_id);

        // A tap shows only this sticker's controls; hiding the others is left to the touch
        // callbacks.
        stickerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });

        framelayout.addView(stickerImageView);

    }

    /**
     * Builds the horizontal frame strip from the asset folder, then shows the entry at
     * CertificateActivity.framepos, which indexes the same "path/name" list.
     */
    private void fillframedata(String path) {
        imagelist = new ArrayList<String>();
        try {
            String[] folder_main = getResources().getAssets().list(path);
            if (folder_main != null) {
                for (String s : folder_main) {
                    imagelist.add(path + "/" + s);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        framelistview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        framelistview.setItemAnimator(new DefaultItemAnimator());
        dataAdapter = new CertificateFrameAdapter(this, imagelist, this);
        framelistview.setAdapter(dataAdapter);
        InputStream inputStream = null;
        try {
            // If opening fails, inputStream stays null and the null check below skips the close.
            inputStream = getAssets().open(imagelist.get(CertificateActivity.framepos));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap frameBitmap = BitmapFactory.decodeStream(inputStream);
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        img_frame.setImageBitmap(frameBitmap);
    }

    private void init() {
        sticker_lay = findViewById(R.id.sticker_lay);
        img_frame = findViewById(R.id.img_frame);
        add_image = findViewById(R.id.add_image);
        linearlayout = findViewById(R.id.linearlayout);
        lay_icon = findViewById(R.id.lay_icon);
        framelayout = findViewById(R.id.framelayout);
        mainframlayout = findViewById(R.id.mainframlayout);
        framelistview = findViewById(R.id.certificatelistview);
        stickerlistview = findViewById(R.id.stickerlistview);
        // The strip holding the frame and sticker lists starts hidden until the frame or sticker
        // button shows it.
        linearlayout.setVisibility(View.GONE);
        frame = findViewById(R.id.frame);
        sticker = findViewById(R.id.sticker);
        text = findViewById(R.id.textbtn);
        save = findViewById(R.id.btn_save);
        str_countryflag = findViewById(R.id.str_countryflag);
        str_trophy = findViewById(R.id.str_trophy);
        str_business = findViewById(R.id.str_business);
        str_alphabet = findViewById(R.id.str_alphabet);
        str_signature = findViewById(R.id.str_signature);
        str_art = findViewById(R.id.str_art);
    }

    /**
     * pos comes from the frame adapter and indexes imagelist; only the frame picture changes, and
     * added stickers stay in place.
     */
    @Override
    public void onCertificateClick(int pos) {
        try {
            InputStream inputStream = getAssets().open(imagelist.get(pos));
            img_frame.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the sticker panel if it is open, then captures and saves.
            case R.id.btn_save:
                if (stickerPanelUp) {
                    slideDown(sticker_lay);
                }
                createfinalbitmap();
                break;
            // Both branches show the frame strip and hide the sticker grid; they differ only in
            // closing the sticker panel when it is open.
            case R.id.frame:
                if (stickerPanelUp) {
                    slideDown(sticker_lay);
                    linearlayout.setVisibility(View.VISIBLE);
                    framelistview.setVisibility(View.VISIBLE);
                    stickerlistview.setVisibility(View.GONE);
                } else {
                    linearlayout.setVisibility(View.VISIBLE);
                    framelistview.setVisibility(View.VISIBLE);
                    stickerlistview.setVisibility(View.GONE);
                }
                break;
            // Request code 1 routes the chosen gallery image to onActivityResult.
            case R.id.add_image:
                if (stickerPanelUp) {
                    slideDown(sticker_lay);
                    framelistview.setVisibility(View.GONE);
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                } else {
                    framelistview.setVisibility(View.GONE);
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                }
                break;
            // The sticker button toggles sticker_lay, sliding it down if up and up if down, while
            // the sticker grid is made visible either way.
            case R.id.sticker:
                if (stickerPanelUp) {
                    slideDown(sticker_lay);
                    linearlayout.setVisibility(View.VISIBLE);
                    framelistview.setVisibility(View.GONE);
                    stickerlistview.setVisibility(View.VISIBLE);
                } else {
                    slideUp(sticker_lay);
                    linearlayout.setVisibility(View.VISIBLE);
                    framelistview.setVisibility(View.GONE);
                    stickerlistview.setVisibility(View.VISIBLE);
                }
                break;
            // Clearing data marks this as new text, so the TEX_OK result adds a sticker instead of
            // editing one.
            case R.id.textbtn:
                if (stickerPanelUp) {
                    slideDown(sticker_lay);
                    framelistview.setVisibility(View.GONE);
                    data = null;
                    startActivityForResult(new Intent(this, TextActivity.class), TEX_OK);
                } else {
                    data = null;
                    framelistview.setVisibility(View.GONE);
                    startActivityForResult(new Intent(this, TextActivity.class), TEX_OK);
                }
                break;
            // Category buttons only reload the grid from another asset folder; panel visibility is
            // unchanged.
            case R.id.str_alphabet:
                fillstickerdata("alphabet");
                break;
            case R.id.str_art:
                fillstickerdata("art");
                break;
            case R.id.str_business:
                fillstickerdata("bussiness");
                break;
            case R.id.str_countryflag:
                fillstickerdata("country");
                break;
            case R.id.str_signature:
                fillstickerdata("signatures");
                break;
            case R.id.str_trophy:
                fillstickerdata("trophy");
                break;
        }
    }

    /**
     * Clears the flag, starts a 1 ms slide by the view's height, then drops it with
     * clearAnimation, so the view simply becomes GONE at once.
     */
    public void slideDown(View view) {
        stickerPanelUp = false;
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(1);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }

    /**
     * Makes the view visible and slides it from one view-height below up to its place over 100 ms;
     * setFillAfter keeps it at the end position.
     */
    public void slideUp(View view) {
        stickerPanelUp = true;
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(100);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, crop or text edit adds nothing.
        if (resultCode != RESULT_CANCELED) {
            // Gallery pick: the image is kept in static bitmap and CertificateStickerActivity is
            // started; if loading fails, a toast shows and nothing is started.
            if (requestCode == 1) {
                if (data != null) {
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                        startActivityForResult(new Intent(this, CertificateStickerActivity.class), FRAME_STICKER);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Back from CertificateStickerActivity: its framebit becomes a new image sticker.
            if (requestCode == FRAME_STICKER) {
                addimage();
            }
            // A non-null static data means onEditSticker started this edit, so the current
            // stickerTextView gets the new text; otherwise a new text sticker is added.
            if (requestCode == TEX_OK && CertificateEditorActivity.data != null) {
                stickerTextView.setText(TextActivity.text);
            } else if (requestCode == TEX_OK) {
                addtext();
            }
        }
    }

    /**
     * Follows the same steps as addsticker, but the picture is
     * CertificateStickerActivity.framebit; recording the id in stickerid lets removeBorder treat
     * it like any asset sticker.
     */
    private void addimage() {
        stickerImageView = new StickerImageView(this, onTouchSticker);
        stickerImageView.setImageBitmap(CertificateStickerActivity.framebit);
        view_id = new Random().nextInt();
        if (view_id < 0) {
            view_id = -view_id;
        }
        stickerImageView.setId(view_id);
        stickerid.add(view_id);
        stickerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });

        framelayout.addView(stickerImageView);
    }

    /**
     * Hides the strip, the icon bar and all sticker controls before drawing mainframlayout, so
     * that any of them inside it are not captured. On a failed write, only lay_icon is shown
     * again; on success, ShareActivity opens and this activity finishes.
     */
    private void createfinalbitmap() {
        linearlayout.setVisibility(View.GONE);
        lay_icon.setVisibility(View.GONE);
        removeBorder();
        removeBorderText();
        finalbitmap = getbitmap(mainframlayout);
        if (!saveImage(finalbitmap)) {
            lay_icon.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, ShareActivity.class));
        finish();
    }

    /**
     * Draws v at its current laid-out size into a new ARGB_8888 bitmap; Bitmap.createBitmap throws
     * if the width or height is 0, so v must have been laid out.
     */
    private Bitmap getbitmap(View v) {
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the image as JPEG, quality 100, to the edit folder on external storage. It is named
     * from a yyyyMMdd_HHmmss timestamp plus ".jpeg". Returns false when it could not be written.
     */
    private boolean saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        // The folder is created when missing; the result of mkdirs is not checked, so a failure
        // surfaces as an exception from the write below.
        File myDir = Environment.getExternalStorageDirectory();
        String rootDir = myDir.getAbsolutePath();

        File file = new File(rootDir + "/" + Constants.Edit_Folder_name);
        file.mkdirs();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        String formattedDate = simpleDateFormat.format(date);

        String fnameImg = formattedDate + ".jpeg";

        File sdImageMainLabeled = new File(file, fnameImg);

        String mainurl = "file://" + myDir.getAbsolutePath() + "/" + Constants.Edit_Folder_name + "/" + fnameImg;
        // Constants._url receives the plain path before the write, so it is set even when the save
        // then fails.
        Constants._url = myDir.getAbsolutePath() + "/" + Constants.Edit_Folder_name + "/" + fnameImg;
        Log.d("cache uri=", mainurl);

        try {
            FileOutputStream out = new FileOutputStream(sdImageMainLabeled);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The media scanner broadcast asks the system to index the new file; any exception
            // from opening the stream through this broadcast makes the method return false.
            this.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(sdImageMainLabeled)));

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }

    @Override
    public void onstickerclick(int pos) {
        addsticker(pos);
    }

    public static int i = 0;
    public static ArrayList<Data> textdatalist;

    /**
     * Pairs a view id with its text; textdatalist is typed to hold these pairs.
     */
    private class Data {
        int id;
        String text;

        public Data(int key, String value) {
            this.id = key;
            this.text = value;
        }

        public int getTextId() {
            return id;
        }

        public String getTextData() {
            return text;
        }
    }

    /**
     * Builds a full-screen, non-cancelable dialog sized to the display's pixel metrics; No only
     * dismisses it, while Yes closes it and finishes this activity.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(CertificateEditorActivity.this, android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.white);

        dialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
        dialog.setContentView(R.layout.exit_dialog);

        TextView yes = dialog.findViewById(R.id.yes);
        TextView no = dialog.findViewById(R.id.no);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                CertificateEditorActivity.this.finish();
            }
        });

        // When Constants.dialog is false, the dialog is never shown and back does nothing.
        if (Constants.dialog)
            dialog.show();
    }

    /**
     * super is not called, so back never leaves the activity directly; only Yes in the exit dialog
     * finishes it.
     */
    @Override
    public void onBackPressed() {

        showExitDialog();
    }

}
