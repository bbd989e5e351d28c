/*
 * Stands in for com.shizhefei.view.largeimage.LargeImageView (by LuckyJayce), which no registry
 * serves: a view that shows an image file fitted to its width (scale 1), centred when smaller than
 * the view, zoomed with two fingers between the CriticalScaleValueHook's minimum and maximum scale,
 * moved with one finger; a tap is a click. The image is decoded whole, sampled down to at most
 * MAX_SIDE pixels a side.
 */
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

public class LargeImageView extends View {

    private static final int MAX_SIDE = 2048;
    private static final float DEFAULT_MIN_SCALE = 1f;
    private static final float DEFAULT_MAX_SCALE = 4f;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect srcRect = new Rect();
    private final RectF dstRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private CriticalScaleValueHook criticalScaleValueHook;
    private Bitmap bitmap;
    private int imageWidth;
    private int imageHeight;
    /** Zoom relative to the image fitted to the view's width. */
    private float scale = 1f;
    /** Top-left corner of the drawn image, in view pixels. */
    private float offsetX;
    private float offsetY;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                offsetX -= distanceX;
                offsetY -= distanceY;
                keepInBounds();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }
        });
    }

    public void setCriticalScaleValueHook(CriticalScaleValueHook criticalScaleValueHook) {
        this.criticalScaleValueHook = criticalScaleValueHook;
    }

    public void setImage(FileBitmapDecoderFactory factory) {
        int[] info = factory.getImageInfo();
        imageWidth = info[0];
        imageHeight = info[1];
        int sampleSize = 1;
        while (Math.max(imageWidth, imageHeight) / sampleSize > MAX_SIDE) sampleSize *= 2;
        bitmap = imageWidth > 0 && imageHeight > 0 ? factory.decode(sampleSize) : null;
        scale = getMinScale();
        offsetX = 0;
        offsetY = 0;
        keepInBounds();
        invalidate();
    }

    private float getMinScale() {
        if (criticalScaleValueHook == null) return DEFAULT_MIN_SCALE;
        return criticalScaleValueHook.getMinScale(this, imageWidth, imageHeight, DEFAULT_MIN_SCALE);
    }

    private float getMaxScale() {
        if (criticalScaleValueHook == null) return DEFAULT_MAX_SCALE;
        return criticalScaleValueHook.getMaxScale(this, imageWidth, imageHeight, DEFAULT_MAX_SCALE);
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        newScale = Math.max(getMinScale(), Math.min(getMaxScale(), newScale));
        if (newScale != scale && scale > 0) {
            float factor = newScale / scale;
            offsetX = focusX - (focusX - offsetX) * factor;
            offsetY = focusY - (focusY - offsetY) * factor;
        }
        scale = newScale;
        keepInBounds();
        invalidate();
    }

    /** Width and height the image is drawn at. */
    private float drawnWidth() {
        return imageWidth == 0 ? 0 : getWidth() * scale;
    }

    private float drawnHeight() {
        return imageWidth == 0 ? 0 : getWidth() * scale * imageHeight / imageWidth;
    }

    /** Centres the image on an axis where it is smaller than the view, else keeps the view covered. */
    private void keepInBounds() {
        float w = drawnWidth();
        float h = drawnHeight();
        if (w <= getWidth()) offsetX = (getWidth() - w) / 2;
        else offsetX = Math.max(getWidth() - w, Math.min(0, offsetX));
        if (h <= getHeight()) offsetY = (getHeight() - h) / 2;
        else offsetY = Math.max(getHeight() - h, Math.min(0, offsetY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        keepInBounds();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        dstRect.set(offsetX, offsetY, offsetX + drawnWidth(), offsetY + drawnHeight());
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }

    /** Gives the lowest and highest zoom the view allows for an image. */
    public interface CriticalScaleValueHook {

        float getMinScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float suggestMinScale);

        float getMaxScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float suggestMaxScale);
    }
}
