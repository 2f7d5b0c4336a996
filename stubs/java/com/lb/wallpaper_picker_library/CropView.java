package com.lb.wallpaper_picker_library;

import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the wallpaper-picker library's crop view: shows the image centre-cropped and
 * tells which part of it (in upright image pixels) is in view.
 */
public class CropView extends ImageView {
    private b source;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void a(b source, Runnable onLoaded) {
        this.source = source;
        setImageBitmap(source.source.preview);
        if (onLoaded != null) onLoaded.run();
    }

    public Point getSourceDimensions() {
        return new Point(source.source.width, source.source.height);
    }

    public int getImageRotation() {
        return source.source.rotation;
    }

    /**
     * There is no pan or zoom here, so the crop is the centred part a centre-crop shows; the
     * library's view follows the user's dragging and pinching.
     */
    public RectF getCrop() {
        boolean turned = getImageRotation() % 180 != 0;
        float w = turned ? source.source.height : source.source.width;
        float h = turned ? source.source.width : source.source.height;
        RectF crop = new RectF(0, 0, w, h);
        if (getWidth() > 0 && getHeight() > 0 && w > 0 && h > 0) {
            float scale = Math.max(getWidth() / w, getHeight() / h);
            float cw = getWidth() / scale, ch = getHeight() / scale;
            crop.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        }
        return crop;
    }
}
