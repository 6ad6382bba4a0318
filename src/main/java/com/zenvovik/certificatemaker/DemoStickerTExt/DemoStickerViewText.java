/*
 * Adds an edit control at the top right and routes its clicks to onEditSticker. OnTouchStickerText
 * extends OnTouchSticker, so one listener serves both touches and edits.
 */
package com.zenvovik.certificatemaker.DemoStickerTExt;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zenvovik.certificatemaker.R;

/**
 * A DemoStickerView with one more control, at the top right, that asks to edit the sticker.
 */
public abstract class DemoStickerViewText extends DemoStickerView {
    public interface OnTouchStickerText extends OnTouchSticker {
        void onEditSticker();
    }

    protected DemoStickerViewText(Context context, final OnTouchStickerText onTouchStickerText, View mainView) {
        super(context, onTouchStickerText, mainView);
        // Added after the base constructor has hidden its controls, so addControl starts this one
        // hidden too.
        addControl(R.drawable.ic_edit, Gravity.TOP | Gravity.RIGHT).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTouchStickerText.onEditSticker();
            }
        });
    }
}
