/*
 * Robolectric tests, run with native graphics, for pieces of the live SDK. The first test feeds
 * shape messages through PPTShapeDispatcher into a DrawPageView, renders the page to bitmaps and
 * checks pixel colours. The second checks bounds and hit tests of shapes made by ShapeFactory. The
 * RTC tests drive a BJYRtcAdapter through join, publish, subscribe, mute and leave, record each
 * observer callback as a string and compare the whole sequence. Shape points are fractions of the
 * page that the shapes scale to its size.
 */
package com.baijiayun;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.baijiayun.bjyrtcengine.BJYRtcAdapter;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyrtcengine.Defines.StreamProperty;
import com.baijiayun.livecore.context.LPConstants.ShapeType;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.util.ShapeFactory;
import com.baijiayun.livecore.ppt.whiteboard.DrawPageView;
import com.baijiayun.livecore.ppt.whiteboard.PPTShapeDispatcher;
import com.baijiayun.livecore.ppt.whiteboard.shape.BaseShape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The whiteboard drawn from room shape messages, shape geometry, and the RTC adapter's room sequence. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveSdkPiecesTest {
    /**
     * The Robolectric application, shared by every page view and adapter the tests create.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dispatcherDrawsShapeMessagesOnTheirPageAndDeletesThem() {
        // Page 2 of document doc. 4f / 3 equals 200 / 150, the size laid out below.
        DrawPageView page = new DrawPageView(context, "doc", 2, 4f / 3);
        PPTShapeDispatcher dispatcher = new PPTShapeDispatcher();
        dispatcher.addPage(page);
        // Received before layout: kept as a model and drawn once the page has a size (200 x 150).
        dispatcher.onSingleShapeReceived(single(2, shape("r", ShapeType.Rect, Color.RED, 0.1f, 0.1f, 0.5f, 0.5f)));
        page.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 200, 150);
        // The rectangle spans 0.1 to 0.5 of each side, which is x 20 to 100 and y 15 to 75. Point
        // (20, 45) lies on its left edge, covered by the 4-wide line.
        assertEquals(Color.RED, render(page).getPixel(20, 45));

        // This shape belongs to page 3. Spread over x 0 to 200 and y 30 to 150, it would cover (1,
        // 75) if it were drawn on page 2.
        dispatcher.onSingleShapeReceived(single(3, shape("x", ShapeType.Rect, Color.RED, 0, 0.2f, 1, 1)));
        // The update for page 2 brings r back in green at the same place and adds four more
        // shapes.
        dispatcher.onMultipleShapesUpdated(multiple(
                shape("r", ShapeType.Rect, Color.GREEN, 0.1f, 0.1f, 0.5f, 0.5f),
                shape("o", ShapeType.Oval, Color.BLUE, 0.6f, 0.2f, 0.9f, 0.8f),
                shape("d", ShapeType.Doodle, Color.BLACK, 0.1f, 0.9f, 0.5f, 0.9f, 0.9f, 0.9f),
                shape("t", ShapeType.Triangle, Color.MAGENTA, 0.92f, 0.12f, 0.92f, 0.03f),
                shape("a", ShapeType.Arrow, Color.DKGRAY, 0.55f, 0.05f, 0.75f, 0.05f)));
        Bitmap drawn = render(page);
        save(drawn, "whiteboard");
        // 0 is a fully transparent pixel, so nothing from page 3 reached this page.
        assertEquals(0, drawn.getPixel(1, 75));
        assertEquals(Color.GREEN, drawn.getPixel(20, 45));
        // The oval spans x 120 to 180 and y 30 to 120, so (120, 75) is its leftmost point.
        assertEquals(Color.BLUE, drawn.getPixel(120, 75));
        // The doodle runs along y = 0.9 × 150 = 135 from x 20 to 180, so (100, 135) is on its
        // line.
        assertEquals(Color.BLACK, drawn.getPixel(100, 135));

        // The ids arrive as one comma-separated string: r and d go, o stays.
        dispatcher.onShapeIdsDeleted(delete("r,d"));
        drawn = render(page);
        assertEquals(0, drawn.getPixel(20, 45));
        assertEquals(0, drawn.getPixel(100, 135));
        assertEquals(Color.BLUE, drawn.getPixel(120, 75));

        // A null id clears the page, so the oval goes too.
        dispatcher.onShapeDeleted(delete(null));
        assertEquals(0, render(page).getPixel(120, 75));
    }

    @Test
    public void shapesTakeTheirGeometryFromTheModelPoints() {
        // Far end given before the start: the bounds are still ordered.
        BaseShape rect = ShapeFactory.createShape(shape("r", ShapeType.Rect, Color.RED, 0.5f, 0.5f, 0.1f, 0.1f), 200, 150, 10, 0);
        // On a 200 × 150 page with offset 10, 0, the points 0.1 and 0.5 give x 20 to 100, shifted
        // to 30 to 110, and y 15 to 75, in order even though the far point came first.
        assertEquals(new RectF(30, 15, 110, 75), rect.getBounds());
        assertTrue(rect.contains(60, 40));
        // x 120 is past the right edge at 110.
        assertFalse(rect.contains(120, 40));

        // A triangle turns its vertex (second point) about its centre (first point) by 120 degrees.
        BaseShape triangle = ShapeFactory.createShape(shape("t", ShapeType.Triangle, Color.RED, 0.5f, 0.5f, 0.5f, 0.1f), 200, 150, 0, 0);
        triangle.draw(new Canvas(Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888)), new Matrix());
        RectF bounds = triangle.getBounds();
        // The centre is (100, 75) and the vertex (100, 15) is at radius 60. Turning the vertex by
        // 120 and 240 degrees gives points near (152, 105) and (48, 105), and each check allows
        // one pixel either way.
        assertEquals(49, bounds.left, 1);
        assertEquals(15, bounds.top, 1);
        assertEquals(151, bounds.right, 1);
        assertEquals(104, bounds.bottom, 1);
        assertTrue(triangle.contains(100, 75));
        // (20, 20) lies left of and above the bounds.
        assertFalse(triangle.contains(20, 20));

        // An arrow with a single point produces no shape.
        assertNull(ShapeFactory.createShape(shape("a", ShapeType.Arrow, Color.RED, 0.5f, 0.5f), 200, 150, 0, 0));
    }

    @Test
    public void rtcAdapterJoinsPublishesSubscribesAndLeaves() {
        List<String> events = new ArrayList<>();
        BJYRtcAdapter adapter = newAdapter(events);
        Map<String, Object> room = room("token", "me", "ws://localhost/signal");
        // With this extra key, the join reports session 3 as well as session 0.
        room.put("screen_token2", "screen");

        assertEquals(0, adapter.joinRoom(room));
        // A second join on the same adapter returns -1 and adds no event.
        assertEquals(-1, adapter.joinRoom(room));
        adapter.publish(true, true);
        // Subscribing to one's own uid reports nothing and leaves its status false.
        adapter.subscribe("me", 0);
        adapter.subscribe("teacher", 0);
        // Each session index is a separate subscription, so teacher is reported on both 0 and 3.
        adapter.subscribe("teacher", 3);
        assertTrue(adapter.getRemoteStreamStatus("teacher"));
        assertFalse(adapter.getRemoteStreamStatus("me"));

        // Only audio is muted; the stored property still has video.
        adapter.muteRemoteAudio("teacher", true, 0);
        StreamProperty property = (StreamProperty) adapter.getRemoteStreamProp("teacher");
        assertFalse(property.hasAudio());
        assertTrue(property.hasVideo());

        // Unsubscribing session 0 reports "lost teacher 0", and the status reads false afterwards.
        adapter.unsubscribe("teacher", 0);
        assertFalse(adapter.getRemoteStreamStatus("teacher"));
        adapter.leaveRoom();
        // After leaving, a subscribe reports NULL_OBJECTS with code 2 instead of a stream.
        adapter.subscribe("teacher", 0);

        System.out.println("RTC observer events: " + events);
        assertEquals(Arrays.asList("joined 0", "joined 3", "preview BJY_PREVIEW_ACCEPTED 0",
                "remote teacher 0 true true", "remote teacher 3 true true", "lost teacher 0", "error NULL_OBJECTS 2"), events);
    }

    @Test
    public void rtcAdapterReportsMissingTokenAndRefusedPublish() {
        List<String> events = new ArrayList<>();
        BJYRtcAdapter adapter = newAdapter(events);
        // An empty token fails the join with NOT_FOUND_TOKEN, code 1.
        assertEquals(-1, adapter.joinRoom(room("", "me", "ws://localhost/signal")));
        // Without a signalling server the session cannot connect, so the join fails and publish finds no session.
        assertEquals(-1, adapter.joinRoom(room("token", "me", "")));
        // Publishing after the failed join reports NULL_OBJECTS and gives no preview event.
        adapter.publish(true, true);
        assertEquals(Arrays.asList("error NOT_FOUND_TOKEN 1", "error NULL_OBJECTS 2"), events);
    }

    private BJYRtcAdapter newAdapter(final List<String> events) {
        BJYRtcAdapter adapter = new BJYRtcAdapter(context);
        // An empty option map for the engine.
        adapter.initEngine(new HashMap<String, Object>());
        adapter.setRtcEngineObserver(new BJYRtcEventObserver() {
            @Override
            public void onOccurError(BJYRtcErrors error) {
                // Each callback becomes a short string, so the expected list reads in call order.
                events.add("error " + error + " " + error.getErrCode());
            }

            @Override
            public void onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode state, Object extra) {
                events.add("preview " + state + " " + extra);
            }

            @Override
            public void onJoinedRoom(int sessionIndex) {
                events.add("joined " + sessionIndex);
            }

            @Override
            public void onRemoteStreamAvailable(String uid, boolean hasAudio, boolean hasVideo, int sessionIndex) {
                events.add("remote " + uid + " " + sessionIndex + " " + hasAudio + " " + hasVideo);
            }

            @Override
            public void onRemoteStreamLost(String uid, int sessionIndex) {
                events.add("lost " + uid + " " + sessionIndex);
            }
        });
        return adapter;
    }

    private static Map<String, Object> room(String token, String uid, String signalServer) {
        Map<String, Object> room = new HashMap<>();
        room.put("token", token);
        room.put("uid", uid);
        room.put("bjy_signal_server", signalServer);
        return room;
    }

    private static Bitmap render(View page) {
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static LPShapeModel shape(String id, ShapeType type, int color, float... xy) {
        LPShapeModel model = new LPShapeModel();
        model.id = id;
        model.type = type;
        model.color = color;
        model.lineWidth = 4;
        model.points = new ArrayList<>();
        // Takes x, y pairs in order, so four values make two points. Every shape gets line width
        // 4.
        for (int i = 0; i < xy.length; i += 2) {
            model.points.add(new PointF(xy[i], xy[i + 1]));
        }
        return model;
    }

    /**
     * Every message names document doc. single takes its page, while multiple and delete always
     * use page 2.
     */
    private static LPResRoomShapeSingleModel single(int page, LPShapeModel shape) {
        LPResRoomShapeSingleModel model = new LPResRoomShapeSingleModel();
        model.docId = "doc";
        model.page = page;
        model.shape = shape;
        return model;
    }

    private static LPResRoomShapeMultipleModel multiple(LPShapeModel... shapes) {
        LPResRoomShapeMultipleModel model = new LPResRoomShapeMultipleModel();
        model.docId = "doc";
        model.page = 2;
        model.shapeList = Arrays.asList(shapes);
        return model;
    }

    private static LPResRoomShapeDelModel delete(String ids) {
        LPResRoomShapeDelModel model = new LPResRoomShapeDelModel();
        model.docId = "doc";
        model.page = 2;
        model.shapeId = ids;
        return model;
    }

    /** The example's picture: target/examples/NAME.png. */
    private static void save(Bitmap bitmap, String name) {
        // The path is relative to the working directory, and mkdirs creates target/examples if it
        // is missing.
        java.io.File out = new java.io.File("target/examples/" + name + ".png");
        out.getParentFile().mkdirs();
        try (java.io.FileOutputStream os = new java.io.FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (java.io.IOException e) {
            // A failed write fails the test.
            throw new AssertionError(e);
        }
    }
}
