/*
 * Binds a list of asset paths to a RecyclerView. Each row is an ImageView inflated from the given
 * layout, filled by decoding the asset at its path and labelled with that path as its content
 * description. A tap reads the holder's current position and passes it through onItemClick, which
 * subclasses override to send the tap somewhere else.
 */
package com.zenvovik.certificatemaker.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovik.certificatemaker.Interface.FrameClick;
import com.zenvovik.certificatemaker.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows each asset image of the list, e.g. "frame/a.png"; a tap hands its position to FrameClick.
 */
public class CertificateFrameAdapter extends RecyclerView.Adapter<CertificateFrameAdapter.Holder> {
    private final Context context;
    private final ArrayList<String> list;
    private final FrameClick frameClick;
    /**
     * Layout resource inflated for every row; its root must be an ImageView, because
     * onBindViewHolder casts itemView to one.
     */
    private final int layout;

    public CertificateFrameAdapter(Context context, ArrayList<String> list, FrameClick frameClick) {
        this(context, list, frameClick, R.layout.item_frame);
    }

    /**
     * Package-private so a subclass can choose its own row layout; frameClick may then be null, as
     * long as onItemClick is overridden.
     */
    CertificateFrameAdapter(Context context, ArrayList<String> list, FrameClick frameClick, int layout) {
        this.context = context;
        this.list = list;
        this.frameClick = frameClick;
        this.layout = layout;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        image.setContentDescription(list.get(position));
        // try-with-resources closes the asset stream; a missing or unreadable asset only prints
        // the stack trace, and the row is still labelled and clickable.
        try (InputStream in = context.getAssets().open(list.get(position))) {
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so it
                // follows the row if items have moved since binding.
                onItemClick(holder.getAdapterPosition());
            }
        });
    }

    protected void onItemClick(int pos) {
        frameClick.onCertificateClick(pos);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
