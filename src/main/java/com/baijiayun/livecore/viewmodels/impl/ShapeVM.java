package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;

/**
 * The room's whiteboard-shape messages.
 */
public class ShapeVM {

    /** Receives the shape messages of the room, e.g. PPTShapeDispatcher. */
    public interface LPShapeReceiverListener {
        void onStateChanged(boolean hasShapeElement);

        void onSingleShapeReceived(LPResRoomShapeSingleModel model);

        /** The whole shape list of a page. */
        void onMultipleShapesReceived(LPResRoomShapeMultipleModel model);

        /** All shapes of a page removed. */
        void onShapeDeleted(LPResRoomShapeDelModel model);

        /** The shapes named in shapeId removed. */
        void onShapeIdsDeleted(LPResRoomShapeDelModel model);

        /** Changed shapes replace those with the same id; new ones are added. */
        void onMultipleShapesUpdated(LPResRoomShapeMultipleModel model);
    }
}
