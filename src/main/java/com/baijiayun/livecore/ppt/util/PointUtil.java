package com.baijiayun.livecore.ppt.util;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Point helpers for strokes.
 */
public final class PointUtil {

    /**
     * Smooths a stroke: each point becomes the mean of the window points centred on it (window 3:
     * itself and its two neighbours). Points too near either end to have a full window stay as
     * they are. Returns new points.
     */
    public static ArrayList<PointF> processPoints(ArrayList<PointF> points, int window) {
        int half = window / 2;
        ArrayList<PointF> result = new ArrayList<>(points.size());
        for (int i = 0; i < points.size(); i++) {
            if (i < half || i >= points.size() - half) {
                result.add(new PointF(points.get(i).x, points.get(i).y));
                continue;
            }
            float x = 0;
            float y = 0;
            for (int j = i - half; j <= i + half; j++) {
                x += points.get(j).x;
                y += points.get(j).y;
            }
            result.add(new PointF(x / (2 * half + 1), y / (2 * half + 1)));
        }
        return result;
    }
}
