/*
 * Passes image data through static fields in both directions: the source bitmap is read from
 * CertificateEditorActivity when the screen is created, and the result is written to framebit only
 * when done is tapped.
 */
package com.zenvovik.certificatemaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvovik.certificatemaker.MyTouch.TouchImageView;

/**
 * Crops the picked image (CertificateEditorActivity.bitmap): the user zooms and pans it inside the
 * crop window, and done leaves what the window shows in framebit and returns RESULT_OK. Back
 * returns RESULT_CANCELED.
 */
public class CertificateStickerActivity extends AppCompatActivity {
    /**
     * Overwritten on every done; a cancelled crop leaves the previous value in place.
     */
    public static Bitmap framebit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificatesticker);
        final FrameLayout cropframe = findViewById(R.id.cropframe);
        ((TouchImageView) findViewById(R.id.cropimage)).setImageBitmap(CertificateEditorActivity.bitmap);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap has exactly the crop frame's size, and draw renders the frame
                // together with its children, so it holds the image as currently zoomed and
                // panned, clipped to the window.
                framebit = Bitmap.createBitmap(cropframe.getWidth(), cropframe.getHeight(), Bitmap.Config.ARGB_8888);
                cropframe.draw(new Canvas(framebit));
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
