/*
 * Reuses the frame adapter's binding with the item_sticker row layout and sends taps to a
 * StickerClick instead.
 */
package com.zenvovik.certificatemaker.Adapter;

import android.content.Context;

import com.zenvovik.certificatemaker.Interface.StickerClick;
import com.zenvovik.certificatemaker.R;

import java.util.ArrayList;

/**
 * The sticker grid: the frame adapter's asset images, smaller, with taps going to StickerClick.
 */
public class CertificateStickerAdapter extends CertificateFrameAdapter {
    private final StickerClick stickerClick;

    public CertificateStickerAdapter(Context context, ArrayList<String> list, StickerClick stickerClick) {
        // No FrameClick is passed: onItemClick is overridden below, so the base class never calls
        // frameClick.
        super(context, list, null, R.layout.item_sticker);
        this.stickerClick = stickerClick;
    }

    @Override
    protected void onItemClick(int pos) {
        stickerClick.onstickerclick(pos);
    }
}
