package com.baijiayun.livecore.models.roomresponse;

/** Shapes removed from one page: one id or several separated by commas. */
public class LPResRoomShapeDelModel {
    public String docId;
    public int page;
    public String shapeId;
}
