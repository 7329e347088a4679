package com.example.seebarcustom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Stands in for the com.example.seebarcustom vertical slider library, which no registry serves:
 * a bar that fills from the bottom up to progress/maxValue, drawn with a vertical gradient inside
 * a rounded track. A touch sets the progress from the touch height and calls the listeners with
 * an Integer. Only the members the app calls.
 */
public class VerticalSeekBar extends View {
    private int maxValue = 100;
    private int progress;
    private int barWidth = -1;
    private int barCornerRadius;
    private int barProgressStartColor = 0xFF3478F5;
    private int barProgressEndColor = 0xFF3478F5;
    private Function1 onProgressChangeListener;
    private Function1 onPressListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = Math.max(1, maxValue);
        invalidate();
    }

    // Stored as given: the callers set it before or after setMaxValue, and both orders must end
    // at this value. It is clamped to 0..maxValue where it is drawn.
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        invalidate();
    }

    public void setBarCornerRadius(int barCornerRadius) {
        this.barCornerRadius = barCornerRadius;
        invalidate();
    }

    public void setBarProgressStartColor(int color) {
        this.barProgressStartColor = color;
        invalidate();
    }

    public void setBarProgressEndColor(int color) {
        this.barProgressEndColor = color;
        invalidate();
    }

    public void setOnProgressChangeListener(Function1 listener) {
        this.onProgressChangeListener = listener;
    }

    public void setOnPressListener(Function1 listener) {
        this.onPressListener = listener;
    }

    private int clampedProgress() {
        return Math.max(0, Math.min(progress, maxValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float trackWidth = barWidth > 0 ? Math.min(barWidth, w) : w;
        float left = (w - trackWidth) / 2f;
        rect.set(left, 0, left + trackWidth, h);
        path.reset();
        path.addRoundRect(rect, barCornerRadius, barCornerRadius, Path.Direction.CW);
        float top = h - h * (clampedProgress() / (float) maxValue);
        canvas.save();
        canvas.clipPath(path);
        paint.setShader(new LinearGradient(0, h, 0, 0, barProgressStartColor, barProgressEndColor, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, left + trackWidth, h, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (onPressListener != null) {
                onPressListener.invoke(Integer.valueOf(clampedProgress()));
            }
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int h = Math.max(1, getHeight());
            int value = Math.round(maxValue * (h - event.getY()) / h);
            value = Math.max(0, Math.min(value, maxValue));
            if (value != progress) {
                progress = value;
                invalidate();
                if (onProgressChangeListener != null) {
                    onProgressChangeListener.invoke(Integer.valueOf(value));
                }
            }
        }
        return true;
    }
}
