/*
 * Builds the sticker as a FrameLayout. Child 0 is the main view, inset by half a control on every
 * side, and the controls are added after it as corner-anchored children. Both drag gestures work
 * from raw screen coordinates and values captured on ACTION_DOWN, so each move is computed from
 * the start of the gesture rather than added up step by step. Moving changes only the translation
 * while resizing changes the layout params, so the two do not interfere. controlsHidden decides
 * both the controls' visibility and whether the border is drawn.
 */
package com.zenvovik.certificatemaker.DemoStickerTExt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvovik.certificatemaker.R;

import java.util.ArrayList;

/**
 * A sticker: one main view in a border, a delete control at the top left and a resize handle at
 * the bottom right. It lies centred in its parent; dragging it moves it, dragging the handle
 * resizes it. A touch calls onTouchedSticker first (the editor hides every border there), then
 * shows this sticker's own border and controls; lifting the finger clicks the sticker.
 */
public abstract class DemoStickerView extends FrameLayout {
    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    /**
     * Sizes are in dp and are converted with the display density: at density 2 a sticker starts
     * 300px square and each control is 56px.
     */
    private static final int SIZE_DP = 150, CONTROL_DP = 28;
    protected final View mainView;
    private final OnTouchSticker onTouchSticker;
    private final ArrayList<View> controls = new ArrayList<>();
    private final Paint borderPaint = new Paint();
    private final int controlSize;
    /**
     * Also read by addControl, so controls added later, such as by subclasses, match the current
     * state.
     */
    private boolean controlsHidden;
    /**
     * Shared by both gestures: the body drag stores the finger position minus the current
     * translation, while the resize drag stores the raw finger position.
     */
    private float downX, downY;
    private int downWidth, downHeight;

    protected DemoStickerView(Context context, OnTouchSticker onTouchSticker, View mainView) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        this.mainView = mainView;
        float density = getResources().getDisplayMetrics().density;
        controlSize = (int) (CONTROL_DP * density);
        int size = (int) (SIZE_DP * density);
        setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Insetting the main view by half a control puts each corner control's centre on the
        // corner of the main view, so the controls straddle the border.
        params.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        addView(mainView, params);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.DKGRAY);
        // The delete control removes the sticker from its parent, which must be a ViewGroup.
        addControl(R.drawable.ic_delete, Gravity.TOP | Gravity.LEFT).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(DemoStickerView.this);
            }
        });
        addControl(R.drawable.ic_resize, Gravity.BOTTOM | Gravity.RIGHT).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The start size and finger position are captured once, so every later move is
                // measured from the start of the gesture.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    downWidth = getWidth();
                    downHeight = getHeight();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // The centre stays put, so the corner moves by half the growth: growing by
                    // twice the finger's way keeps the handle under the finger.
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // The floor of two controls keeps the handles from overlapping. E.g. a 300px
                    // sticker dragged 15px right becomes 330px wide, while a drag of -200px stops
                    // at 2*controlSize, 112px at density 2.
                    params.width = Math.max(2 * controlSize, downWidth + 2 * (int) (event.getRawX() - downX));
                    params.height = Math.max(2 * controlSize, downHeight + 2 * (int) (event.getRawY() - downY));
                    setLayoutParams(params);
                }
                // Consuming every event keeps the handle's gesture away from the sticker's own
                // drag.
                return true;
            }
        });
        // Stickers start with no border or controls until touched. controlsHidden was still false
        // while the two controls above were added, so they start visible and are hidden here.
        setControlItemsHidden(true);
    }

    protected ImageView addControl(int drawable, int gravity) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(drawable);
        control.setVisibility(controlsHidden ? GONE : VISIBLE);
        controls.add(control);
        addView(control, new LayoutParams(controlSize, controlSize, gravity));
        return control;
    }

    public void setControlItemsHidden(boolean hidden) {
        controlsHidden = hidden;
        for (View control : controls) {
            control.setVisibility(hidden ? GONE : VISIBLE);
        }
        // invalidate forces a redraw, so dispatchDraw adds or drops the border.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The callback runs first, so if it hides every sticker's controls, this sticker then
            // shows its own.
            onTouchSticker.onTouchedSticker();
            setControlItemsHidden(false);
            // Storing the finger minus the translation keeps the offset between finger and
            // sticker, so the sticker does not jump on the first move: e.g. translation 40 with
            // the finger at 300 stores 260, and a move to 310 gives translation 50.
            downX = event.getRawX() - getTranslationX();
            downY = event.getRawY() - getTranslationY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setTranslationX(event.getRawX() - downX);
            setTranslationY(event.getRawY() - downY);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Lifting the finger counts as a click, even after a drag.
            performClick();
        }
        // Returning true claims the whole gesture, so its MOVE and UP events arrive here.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The border is drawn after the children, so it lies over the main view's edges.
        super.dispatchDraw(canvas);
        if (!controlsHidden) {
            canvas.drawRect(mainView.getLeft(), mainView.getTop(), mainView.getRight(), mainView.getBottom(), borderPaint);
        }
    }
}
