/*
 * Draws a touchable colour gradient and keeps the picked colour as HSV in mHSV. A hue/saturation
 * view and an optional linked brightness view share the work. Touches on the first view copy hue
 * and saturation into the second, and touches on the second change only value. Each view reports
 * its own colour through changeColor, which redraws and notifies. setColor pushes a whole colour
 * into both views.
 */
package com.alrarex.snowflakesweatherclock.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alrarex.snowflakesweatherclock.R;

/**
 * Colour picker gradient. On its own it shows hues from left to right and saturations from top
 * (full) to bottom (none). Linked to it by setBrightnessGradientView, a second view shows the
 * brightness of that colour from black on the left. Touching either view picks the colour under the
 * finger; every change of a view's colour is reported to its listener.
 */
public class GradientView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(GradientView view, int color);
    }

    /**
     * Red sits at both ends so the horizontal gradient wraps round the hue circle from 0 to 360
     * degrees.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};

    /**
     * Hue in degrees, saturation and value in 0..1; the start of hue 0, saturation 0, value 1 is
     * white.
     */
    private final float[] mHSV = {0, 0, 1};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable mPointerDrawable;
    private final float mRadius;
    /**
     * When true, the pointer drawable is clamped so it never leaves the view's bounds.
     */
    private final boolean mLockPointerInBounds;
    private GradientView mBrightnessGradientView;
    private boolean mIsBrightness;
    private OnColorChangedListener mListener;

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientView);
        mPointerDrawable = a.getDrawable(R.styleable.GradientView_pointerDrawable);
        mRadius = a.getDimension(R.styleable.GradientView_radius, 0);
        mLockPointerInBounds = a.getBoolean(R.styleable.GradientView_lockPointerInBounds, false);
        a.recycle();
    }

    /** Links the view that shows, and picks, the brightness of this view's colour. */
    public void setBrightnessGradientView(GradientView brightnessGradientView) {
        mBrightnessGradientView = brightnessGradientView;
        // The flag is set on the argument, so that view, not this one, draws and handles touches
        // as a brightness bar.
        brightnessGradientView.mIsBrightness = true;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    /** Moves the picker to a colour and passes it on whole to the linked brightness view. */
    public void setColor(int color) {
        Color.colorToHSV(color, mHSV);
        changeColor(color);
        if (mBrightnessGradientView != null) {
            mBrightnessGradientView.setColor(color);
        }
    }

    private void changeColor(int color) {
        invalidate();
        if (mListener != null) {
            mListener.onColorChanged(this, color);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch coordinates become fractions clamped to 0..1, so a drag past an edge keeps the
        // edge colour; on a 200 px wide view, x = 50 gives 0.25, which is hue 90 on the main view
        // or value 0.25 on the brightness bar.
        float x = Math.max(0, Math.min(1, event.getX() / getWidth()));
        float y = Math.max(0, Math.min(1, event.getY() / getHeight()));
        if (mIsBrightness) {
            mHSV[2] = x;
        } else {
            mHSV[0] = 360 * x;
            // Top of the view is full saturation and bottom none, matching the white overlay drawn
            // in onDraw.
            mHSV[1] = 1 - y;
            // The brightness view takes the new hue and saturation and keeps its brightness.
            if (mBrightnessGradientView != null) {
                float[] hsv = mBrightnessGradientView.mHSV;
                hsv[0] = mHSV[0];
                hsv[1] = mHSV[1];
                mBrightnessGradientView.changeColor(Color.HSVToColor(hsv));
            }
        }
        // This runs after the linked view's changeColor, so the brightness view's listener is told
        // first.
        changeColor(Color.HSVToColor(mHSV));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float px, py;
        if (mIsBrightness) {
            int full = Color.HSVToColor(new float[]{mHSV[0], mHSV[1], 1});
            mPaint.setShader(new LinearGradient(0, 0, w, 0, Color.BLACK, full, Shader.TileMode.CLAMP));
            px = mHSV[2] * w;
            py = h / 2f;
        } else {
            // A transparent-to-white vertical gradient laid over the hue gradient washes colours
            // out towards the bottom, which is how saturation falls from top to bottom.
            mPaint.setShader(new ComposeShader(
                    new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP),
                    new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP),
                    PorterDuff.Mode.SRC_OVER));
            // The pointer position inverts the touch mapping, so the pointer lands where the
            // finger picked the colour.
            px = mHSV[0] / 360 * w;
            py = (1 - mHSV[1]) * h;
        }
        canvas.drawRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, mPaint);

        if (mPointerDrawable != null) {
            int pw = mPointerDrawable.getIntrinsicWidth(), ph = mPointerDrawable.getIntrinsicHeight();
            // Centres the pointer on the picked point; with w = 200, pw = 20 and px = 0, left
            // starts at -10 and is clamped to 0 only when locking is on.
            int left = (int) px - pw / 2, top = (int) py - ph / 2;
            if (mLockPointerInBounds) {
                left = Math.max(0, Math.min(w - pw, left));
                top = Math.max(0, Math.min(h - ph, top));
            }
            mPointerDrawable.setBounds(left, top, left + pw, top + ph);
            mPointerDrawable.draw(canvas);
        }
    }
}
