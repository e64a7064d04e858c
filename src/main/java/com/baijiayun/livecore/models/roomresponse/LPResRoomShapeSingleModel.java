package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPShapeModel;

/** A shape added to one page of a document. */
public class LPResRoomShapeSingleModel {
    public String docId;
    public int page;
    public LPShapeModel shape;
}
