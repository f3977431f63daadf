/*
 * An ImageView that fits its image to the view and then lets the user pinch to zoom within a
 * range. The fitted size counts as zoom 1. The fit is recalculated when the bitmap or the view
 * size changes, and each such change resets the zoom. The scale detector multiplies the zoom,
 * clamps it, and applies only the relative step to the shared matrix.
 */
package com.galnelia.yyb.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 双指缩放的ImageView，缩放比例以适应屏幕时为1
 */
public class TouchImageView extends ImageView {
    private Matrix mMatrix = new Matrix();
    private float mZoom = 1;
    private float mMinZoom = 1;
    /**
     * The zoom limits are relative to the fitted size, so 3 means three times the fitted size.
     */
    private float mMaxZoom = 3;
    private ScaleGestureDetector mDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new zoom is clamped before use. At zoom 2 with a pinch factor of 2, 4 is
                // clamped to 3.
                float zoom = Math.max(mMinZoom, Math.min(mMaxZoom, mZoom * detector.getScaleFactor()));
                float factor = zoom / mZoom;
                mZoom = zoom;
                // Only the step ratio is applied, so at zoom 2 to 3 the factor is 1.5. Scaling
                // around the focus point keeps the point under the fingers fixed.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public float getCurrentZoom() {
        return mZoom;
    }

    public void setMinZoom(float minZoom) {
        mMinZoom = minZoom;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        // Returning true keeps receiving the rest of each gesture, even though only the scale
        // detector reads the events.
        return true;
    }

    // 图片居中并适应控件大小
    private void fitImage() {
        Drawable d = getDrawable();
        int w = getWidth(), h = getHeight();
        // The zoom is reset even when fitting is not yet possible, such as with no drawable or
        // zero size.
        mZoom = 1;
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // The smaller ratio keeps the whole image visible. A 540x540 image in a 1080x1920 view
        // gets s = min(2, 3.56) = 2.
        float s = Math.min((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
        mMatrix.setScale(s, s);
        // The scaled image is centred. In the example, x = (1080 - 1080) / 2 = 0 and y = (1920 -
        // 1080) / 2 = 420.
        mMatrix.postTranslate((w - d.getIntrinsicWidth() * s) / 2, (h - d.getIntrinsicHeight() * s) / 2);
        setImageMatrix(mMatrix);
    }
}
