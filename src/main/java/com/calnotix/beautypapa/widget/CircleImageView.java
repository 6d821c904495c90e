/*
 * An ImageView that draws its image clipped to a circle. The image is centre-cropped first, and
 * then every draw clips it to the largest circle that fits the view.
 */
package com.calnotix.beautypapa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 描述:圆形头像
 */
public class CircleImageView extends ImageView {

    /**
     * One Path is kept and reset on each draw, so onDraw allocates nothing.
     */
    private final Path mPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Centre-crop fills the whole view, so the circular clip never shows empty corners.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 按最短边裁成圆形
        mPath.reset();
        // For a 100x60 view, the circle is centred at (50,30) with radius 30.
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The save and restore pair undoes the clip after the image is drawn, so drawing that
        // follows is not clipped.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
