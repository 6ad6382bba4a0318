/*
 * Lists every file in the frame asset folder as a two-column grid of CertificateFrameAdapter rows.
 * A tap stores the tapped index in the static framepos and starts CertificateEditorActivity. The
 * intent carries nothing, so the editor must read that field.
 */
package com.zenvovik.certificatemaker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovik.certificatemaker.Adapter.CertificateFrameAdapter;
import com.zenvovik.certificatemaker.Interface.FrameClick;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Launcher: shows the frames of assets/frame; a tap opens the editor on that frame.
 */
public class CertificateActivity extends AppCompatActivity implements FrameClick {
    /**
     * The editor's first frame, an index into the list of assets/frame.
     */
    public static int framepos = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        ArrayList<String> framelist = new ArrayList<>();
        try {
            // Each name gets the folder prefix so the adapter can open it directly from assets; if
            // listing fails, the grid is simply empty.
            for (String s : getAssets().list("frame")) {
                framelist.add("frame/" + s);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView listview = findViewById(R.id.framelist);
        listview.setLayoutManager(new GridLayoutManager(this, 2));
        listview.setAdapter(new CertificateFrameAdapter(this, framelist, this));
    }

    @Override
    public void onCertificateClick(int pos) {
        // Set before startActivity, so the value is already in place when the editor is created.
        framepos = pos;
        startActivity(new Intent(this, CertificateEditorActivity.class));
    }
}
