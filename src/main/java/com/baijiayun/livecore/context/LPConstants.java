package com.baijiayun.livecore.context;

/**
 * Whiteboard constants.
 */
public final class LPConstants {

    /** The kind of a room shape, and what a touch draws on a page in ShapeMode. */
    public enum ShapeType {
        Doodle, Rect, Oval, Triangle, Arrow, Image, Text
    }

    /** Normal: touches tap, zoom and flip pages. ShapeMode: touches draw the chosen shape type. */
    public enum PPTEditMode {
        Normal, ShapeMode
    }

    /**
     * How a page sits in its view: SHOW_FIT keeps the whole page visible at its own ratio,
     * centred; SHOW_FULL_SCREEN stretches it over the whole view.
     */
    public enum LPPPTShowWay {
        SHOW_FIT, SHOW_FULL_SCREEN
    }
}
