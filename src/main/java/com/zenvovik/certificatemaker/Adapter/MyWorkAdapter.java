/*
 * Backs a list or grid with image file paths. getView reuses the recycled row when one is given,
 * else inflates item_mywork, then decodes the file at that path into it. The item is the path
 * string itself, and the id is just the position.
 */
package com.zenvovik.certificatemaker.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvovik.certificatemaker.R;

import java.util.ArrayList;

/**
 * Rows of saved certificates, each showing a thumbnail of the image file at that path.
 */
public class MyWorkAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> list;

    public MyWorkAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a recycled row handed back by the parent; inflating only when it is null
        // keeps one view per visible row.
        if (convertView == null) {
            // The row's root must be an ImageView, since it is cast to one below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mywork, parent, false);
        }
        // A quarter of each side is plenty for a thumbnail of a screen-sized image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Every fourth pixel in each direction is kept, e.g. a 1080x1920 file decodes to 270x480,
        // one sixteenth of the memory.
        options.inSampleSize = 4;
        ((ImageView) convertView).setImageBitmap(BitmapFactory.decodeFile(list.get(position), options));
        return convertView;
    }
}
