// Stand-in for gelitenight WaveView (not served by any registry).
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two sine waves (a behind one a quarter period ahead) filling a circle or square up to the water
 * level, with an optional border. Ratios are of the view's size; the shift ratio moves the waves
 * horizontally by that fraction of a wave length.
 */
public class WaveView extends View {
    public enum ShapeType { CIRCLE, SQUARE }

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ShapeType shapeType = ShapeType.CIRCLE;
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;
    private float waveShiftRatio;
    private boolean showWave;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        behindPaint.setColor(0x28FFFFFF);
        frontPaint.setColor(0x3CFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float border = borderPaint.getStrokeWidth();
        float radius = Math.min(w, h) / 2f - border / 2f;
        path.reset();
        if (shapeType == ShapeType.CIRCLE) {
            path.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
        } else {
            path.addRect(border / 2f, border / 2f, w - border / 2f, h - border / 2f, Path.Direction.CW);
        }
        if (showWave) {
            canvas.save();
            canvas.clipPath(path);
            drawWave(canvas, behindPaint, waveShiftRatio + 0.25f);
            drawWave(canvas, frontPaint, waveShiftRatio);
            canvas.restore();
        }
        // Here the border is drawn even while showWave is false, whereas the library's view draws
        // both border and wave only when the wave is shown.
        if (border > 0) {
            canvas.drawPath(path, borderPaint);
        }
    }

    private void drawWave(Canvas canvas, Paint paint, float shift) {
        int w = getWidth();
        int h = getHeight();
        float level = h * (1 - waterLevelRatio);
        Path wave = new Path();
        wave.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            wave.lineTo(x, level + h * amplitudeRatio * (float) Math.sin(2 * Math.PI * ((double) x / w + shift)));
        }
        wave.lineTo(w, h);
        wave.close();
        canvas.drawPath(wave, paint);
    }
}
