/*
 * Callback from CertificateStickerAdapter carrying the tapped row's adapter position.
 */
package com.zenvovik.certificatemaker.Interface;

/**
 * A tapped sticker; pos indexes the list of sticker asset paths that the adapter shows.
 */
public interface StickerClick {
    void onstickerclick(int pos);
}
