/*
 * Pairs an ImageView main view with the edit control of DemoStickerViewText; it adds no method of
 * its own for setting the image.
 */
package com.zenvovik.certificatemaker.DemoStickerTExt;

import android.content.Context;
import android.widget.ImageView;

/**
 * A text sticker shown as an image of the text, edited like a text sticker.
 */
public class StickerImageViewText extends DemoStickerViewText {
    public StickerImageViewText(Context context, OnTouchStickerText onTouchStickerText) {
        super(context, onTouchStickerText, new ImageView(context));
    }
}
