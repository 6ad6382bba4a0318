/*
 * Callback from CertificateFrameAdapter carrying the tapped row's adapter position.
 */
package com.zenvovik.certificatemaker.Interface;

/**
 * A tapped frame; pos indexes the list of frame asset paths that the adapter shows.
 */
public interface FrameClick {
    void onCertificateClick(int pos);
}
