/*
 * Shares state with the editor only through static fields: it reads CertificateEditorActivity.data
 * to prefill the field and writes text when done is tapped. A cancelled screen leaves text as it
 * was.
 */
package com.zenvovik.certificatemaker.Text;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvovik.certificatemaker.CertificateEditorActivity;
import com.zenvovik.certificatemaker.R;

/**
 * Text entry for a text sticker, filled in from CertificateEditorActivity.data when editing. Done
 * leaves the text in the static text and returns RESULT_OK; back returns RESULT_CANCELED.
 */
public class TextActivity extends AppCompatActivity {
    /**
     * Left behind for the editor, which reads text (an edit sets it on the edited sticker); addtext
     * then clears them all.
     */
    public static String text;
    public static int size, alpha, shadcolor, value;
    public static Bitmap bitmap;
    public static Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        final EditText edittext = findViewById(R.id.edittext);
        // The field starts from whatever the editor left in data, so an edit begins with the
        // sticker's current text.
        edittext.setText(CertificateEditorActivity.data);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before setResult and finish, so the value is ready when the editor
                // receives RESULT_OK.
                text = edittext.getText().toString();
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
