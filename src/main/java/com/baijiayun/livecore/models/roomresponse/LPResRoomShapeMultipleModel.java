package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPShapeModel;

import java.util.List;

/** All shapes of one page, or the shapes of it that changed. */
public class LPResRoomShapeMultipleModel {
    public String docId;
    public int page;
    public List<LPShapeModel> shapeList;
}
