/*
 * Draws a ring that grows and fades once a second while running. Each draw computes the phase from
 * the uptime clock and calls invalidateSelf to ask for the next frame, so drawing repeats until
 * stop. start and stop only flip the flag and redraw.
 */
package com.torteren.secondmoveliveproject.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.torteren.secondmoveliveproject.R;

/** The ring around a speaking seat: it pulses while started, and is hidden while stopped. */
public class HaloDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public HaloDrawable(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(ContextCompat.getColor(context, R.color.accent));
    }

    @Override
    public void draw(Canvas canvas) {
        if (!running) return;
        // Phase runs from 0 to 0.999 each second, so alpha falls from 255 toward 0 and the radius
        // grows from 0.8 toward full. Example: 100 by 80 bounds give radius 40 - 3 = 37, and at
        // phase 0.5 the ring is drawn at 33.3 with alpha 127.
        float phase = (SystemClock.uptimeMillis() % 1000) / 1000f;
        paint.setAlpha((int) (255 * (1 - phase)));
        // Subtracting 3, half the stroke width of 6, keeps the stroke inside the bounds.
        float radius = Math.min(getBounds().width(), getBounds().height()) / 2f - 3;
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), radius * (0.8f + 0.2f * phase), paint);
        invalidateSelf();
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
