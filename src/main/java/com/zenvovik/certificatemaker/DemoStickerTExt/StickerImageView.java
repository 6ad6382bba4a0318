/*
 * Supplies a plain ImageView as the main view; setImageBitmap forwards to it, so the bitmap is
 * shown inside the area within the border.
 */
package com.zenvovik.certificatemaker.DemoStickerTExt;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * An image sticker.
 */
public class StickerImageView extends DemoStickerView {
    public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker, new ImageView(context));
    }

    public void setImageBitmap(Bitmap bitmap) {
        ((ImageView) mainView).setImageBitmap(bitmap);
    }
}
