package com.baijiayun.livecore.models;

import android.graphics.PointF;

import com.baijiayun.livecore.context.LPConstants;

import java.util.List;

/**
 * One whiteboard shape as the room sends it. Points, and an image's width and height, are
 * fractions (0 to 1) of the page's width and height. A doodle takes all its points; the other
 * shapes take their start point and their far end (a triangle: its centre and one vertex; an
 * image: its top-left corner alone).
 */
public class LPShapeModel {
    public String id;
    public LPConstants.ShapeType type;
    public List<PointF> points;
    public int color;
    public float lineWidth;
    /** Filled oval, triangle or closed doodle. */
    public boolean fill;
    public String url;
    public float width;
    public float height;
}
