// Stand-in: the native whiteboard engine, in memory for this process (no other participants).
package com.zego.edu.whiteboard;

import android.graphics.Point;
import android.graphics.PointF;

import im.zego.zegoexpress.ZegoExpressEngine;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Keeps the whiteboards and their graphics, answers each request with its seq through the
 * WhiteboardJNI / WhiteboardCanvasJNI on* entry points, and keeps each board's undo/redo history.
 * A graphic drawn here is not echoed to its drawer (the drawer's view already shows it); changes
 * that the drawer cannot show by itself (undo, redo, clear, delete, images, background, replay)
 * are sent back.
 */
final class StubWhiteboardEngine {
    /** Internal code the SDK maps to "whiteboard does not exist". */
    static final int ERROR_VIEW_NOT_EXIST = 112001101;
    /**
     * Every graphic and operator is reported under this one id, whoever is logged in; the real
     * engine reports the user who drew or changed it.
     */
    static final String USER_ID = "local";

    static final class Graphic {
        long id;
        int type;
        List<PointF> points = new ArrayList<>();
        Point pos = new Point();
        int color;
        int size;
        long zOrder;
        boolean bold;
        boolean italic;
        boolean stroke;
        String text = "";
        String url = "";
        String hash = "";
        int fit;

        Graphic copy() {
            Graphic g = new Graphic();
            g.id = id;
            g.type = type;
            for (PointF p : points) {
                g.points.add(new PointF(p.x, p.y));
            }
            g.pos = new Point(pos);
            g.color = color;
            g.size = size;
            g.zOrder = zOrder;
            g.bold = bold;
            g.italic = italic;
            g.stroke = stroke;
            g.text = text;
            g.url = url;
            g.hash = hash;
            g.fit = fit;
            return g;
        }
    }

    /** One graphic before and after a change; null where it did not exist. */
    static final class Change {
        final long id;
        final Graphic before;
        final Graphic after;

        Change(long id, Graphic before, Graphic after) {
            this.id = id;
            this.before = before;
            this.after = after;
        }
    }

    static final class Board {
        final ZegoWhiteboardModel model;
        final LinkedHashMap<Long, Graphic> graphics = new LinkedHashMap<>();
        final ArrayDeque<List<Change>> undo = new ArrayDeque<>();
        final ArrayDeque<List<Change>> redo = new ArrayDeque<>();
        Graphic drawing;
        int viewportWidth;
        int viewportHeight;

        Board(ZegoWhiteboardModel model) {
            this.model = model;
        }
    }

    static int seq;
    static long nextId;
    static long zOrder;
    static String cacheDirectory = "";
    /** The current room's boards; each room that the RTC room login has been in keeps its own. */
    static LinkedHashMap<Long, Board> boards = new LinkedHashMap<>();
    static final HashMap<String, LinkedHashMap<Long, Board>> rooms = new HashMap<>();

    private StubWhiteboardEngine() {
    }

    static void reset() {
        seq = 0;
        nextId = 0;
        zOrder = 0;
        cacheDirectory = "";
        boards.clear();
        rooms.clear();
        ZegoExpressEngine.setRoomListener(null);
    }

    /** Follows the RTC room: its boards become the current ones, and its status (1 in, 0 out) is reported. */
    static void onRoomChanged(String roomID, boolean loggedIn) {
        boards = loggedIn ? rooms.computeIfAbsent(roomID, id -> new LinkedHashMap<>()) : new LinkedHashMap<>();
        WhiteboardJNI.onRoomStatusChanged(roomID, loggedIn ? 1 : 0);
    }

    static int nextSeq() {
        return ++seq;
    }

    /** Sets a private field the way native code does through JNI. */
    static void set(Object target, String name, Object value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // MARK: - graphics

    static void record(Board board, List<Change> changes) {
        if (changes.isEmpty()) {
            return;
        }
        board.undo.push(changes);
        board.redo.clear();
    }

    /** Puts the state on one side of the changes in place and tells the view. */
    static void apply(Board board, List<Change> changes, boolean after) {
        for (Change change : changes) {
            Graphic g = after ? change.after : change.before;
            if (g == null) {
                if (board.graphics.remove(change.id) != null) {
                    WhiteboardCanvasJNI.onItemDeleted(board.model.id(), change.id, USER_ID, USER_ID);
                }
            } else {
                board.graphics.put(change.id, g.copy());
                emit(board, g);
            }
        }
    }

    static ZegoWhiteboardGraphicProperties properties(Graphic g, boolean endDraw) {
        ZegoWhiteboardGraphicProperties p = new ZegoWhiteboardGraphicProperties();
        set(p, "mPos", new Point(g.pos));
        set(p, "mSize", g.size);
        set(p, "mColor", g.color);
        set(p, "mZOrder", g.zOrder);
        set(p, "mOperatorId", USER_ID);
        set(p, "mOperatorName", USER_ID);
        set(p, "mCreatorId", USER_ID);
        set(p, "mBold", g.bold);
        set(p, "mItalic", g.italic);
        set(p, "mIsEndDraw", endDraw);
        set(p, "mStroke", g.stroke);
        return p;
    }

    private static Point point(Graphic g, int index) {
        if (g.points.isEmpty()) {
            return new Point();
        }
        PointF p = g.points.get(index < 0 ? g.points.size() - 1 : index);
        return new Point(Math.round(p.x), Math.round(p.y));
    }

    /** Sends one finished graphic through the on*Updated entry point of its type. */
    static void emit(Board board, Graphic g) {
        long wid = board.model.id();
        ZegoWhiteboardGraphicProperties p = properties(g, true);
        switch (g.type) {
            case ZegoWhiteboard.kZegoWhiteboardGraphicPath:
                WhiteboardCanvasJNI.onPathUpdatedF(wid, g.id, p, g.points.toArray(new PointF[0]));
                break;
            case ZegoWhiteboard.kZegoWhiteboardGraphicText:
                WhiteboardCanvasJNI.onTextUpdated(wid, g.id, p, point(g, 0), g.text);
                break;
            case ZegoWhiteboard.kZegoWhiteboardGraphicLine:
                WhiteboardCanvasJNI.onLineUpdated(wid, g.id, p, point(g, 0), point(g, -1));
                break;
            case ZegoWhiteboard.kZegoWhiteboardGraphicRect:
                WhiteboardCanvasJNI.onRectUpdated(wid, g.id, p, point(g, 0), point(g, -1));
                break;
            case ZegoWhiteboard.kZegoWhiteboardGraphicEllipse:
                WhiteboardCanvasJNI.onEllipseUpdated(wid, g.id, p, point(g, 0), point(g, -1));
                break;
            case ZegoWhiteboard.kZegoWhiteboardGraphicImage:
                WhiteboardCanvasJNI.onImageUpdated(wid, g.id, p, point(g, 0), point(g, -1), g.url, g.hash);
                break;
            case ZegoWhiteboard.kZegoWhiteboardGraphicBackGround:
                WhiteboardCanvasJNI.onBackGroundUpdated(wid, g.id, p, g.url, g.hash, g.fit);
                break;
            default:
                break;
        }
    }

    static void replay(Board board) {
        for (Graphic g : board.graphics.values()) {
            emit(board, g);
        }
    }

    static Graphic newGraphic(Board board, int type) {
        Graphic g = new Graphic();
        g.id = ++nextId;
        g.type = type;
        g.zOrder = board.graphics.size() + board.undo.size() + 1L;
        for (Graphic other : board.graphics.values()) {
            g.zOrder = Math.max(g.zOrder, other.zOrder + 1);
        }
        ZegoWhiteboardSettings settings = ZegoWhiteboard.getInstance().getSettings();
        g.color = settings.color();
        g.size = type == ZegoWhiteboard.kZegoWhiteboardGraphicText ? settings.fontSize() : settings.size();
        g.bold = settings.bold();
        g.italic = settings.italic();
        g.stroke = settings.stroke();
        return g;
    }

    /** Replaces a stored graphic with a changed copy and records the change. */
    static void change(Board board, Graphic before, Graphic after, boolean tell) {
        List<Change> changes = new ArrayList<>();
        changes.add(new Change(after.id, before, after.copy()));
        board.graphics.put(after.id, after);
        record(board, changes);
        if (tell) {
            emit(board, after);
        }
    }

    static void delete(Board board, long[] ids) {
        List<Change> changes = new ArrayList<>();
        for (long id : ids) {
            Graphic g = board.graphics.get(id);
            if (g != null) {
                changes.add(new Change(id, g.copy(), null));
            }
        }
        record(board, changes);
        apply(board, changes, true);
    }
}
