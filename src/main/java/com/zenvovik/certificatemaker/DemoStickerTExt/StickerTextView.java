/*
 * Wraps a centred, black TextView whose uniform auto-size fits the text to whatever size the
 * sticker is resized to; setText and getText read and write that view directly.
 */
package com.zenvovik.certificatemaker.DemoStickerTExt;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * A text sticker: a wide strip whose text grows and shrinks with the sticker.
 */
public class StickerTextView extends DemoStickerViewText {
    public StickerTextView(Context context, OnTouchStickerText onTouchStickerText) {
        super(context, onTouchStickerText, new TextView(context));
        TextView textView = (TextView) mainView;
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // Reshapes the base square after super has set its layout params: e.g. a 300px square
        // becomes 480px wide and 150px high.
        getLayoutParams().width *= 1.6;
        getLayoutParams().height /= 2;
    }

    public void setText(String text) {
        ((TextView) mainView).setText(text);
    }

    public String getText() {
        return ((TextView) mainView).getText().toString();
    }
}
