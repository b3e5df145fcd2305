// Stand-in for the library view com.iarcuschin.simpleratingbar.SimpleRatingBar: five stars, filled
// up to the rating; a touch sets a whole-star rating unless the bar is an indicator or disabled.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    private static final int STARS = 5;

    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float density;
    private float rating;
    private boolean indicator;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        // The attrs only reach View here, so XML settings such as star count, size, colours or a
        // starting rating have no effect, unlike the library, which reads its own attributes.
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        filled.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        empty.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    private float gap() {
        return 4 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float size = 16 * density;
        setMeasuredDimension(resolveSize((int) (STARS * size + (STARS - 1) * gap()), widthMeasureSpec),
                resolveSize((int) size, heightMeasureSpec));
    }

    private float starSize() {
        return Math.min(getHeight(), (getWidth() - (STARS - 1) * gap()) / STARS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        for (int i = 0; i < STARS; i++) {
            float left = i * (size + gap());
            star.reset();
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI * p / 5 - Math.PI / 2;
                float r = (p % 2 == 0 ? size : size * 0.4f) / 2;
                float x = left + size / 2 + (float) (r * Math.cos(angle));
                float y = size / 2 + (float) (r * Math.sin(angle));
                if (p == 0) star.moveTo(x, y);
                else star.lineTo(x, y);
            }
            star.close();
            // Stars are drawn as plain filled shapes, without the outline the library draws around
            // each star.
            canvas.drawPath(star, empty);
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, 0, left + size * fill, size);
                canvas.drawPath(star, filled);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator || !isEnabled()) return false;
        float size = starSize();
        int stars = (int) (event.getX() / (size + gap())) + 1;
        setRating(Math.max(1, Math.min(STARS, stars)));
        return true;
    }
}
