// Stand-in: the whiteboard engine's native canvas API, as a Robolectric shadow over StubWhiteboardEngine.
package com.zego.edu.whiteboard;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.zego.edu.whiteboard.StubWhiteboardEngine.Board;
import com.zego.edu.whiteboard.StubWhiteboardEngine.Change;
import com.zego.edu.whiteboard.StubWhiteboardEngine.Graphic;

import static com.zego.edu.whiteboard.StubWhiteboardEngine.boards;

@Implements(className = "com.zego.edu.whiteboard.WhiteboardCanvasJNI", isInAndroidSdk = false)
public class ShadowWhiteboardCanvasJNI {
    private static final int DEFAULT_IMAGE_WIDTH = 320;
    private static final int DEFAULT_IMAGE_HEIGHT = 240;
    private static final HashMap<Integer, String> cursorAttributes = new HashMap<>();

    @Implementation
    protected static void init(long whiteboardId) {
    }

    @Implementation
    protected static void setCursorAttribute(int userId, String attribute) {
        cursorAttributes.put(userId, attribute);
    }

    private static Graphic background(Board board) {
        for (Graphic g : board.graphics.values()) {
            if (g.type == ZegoWhiteboard.kZegoWhiteboardGraphicBackGround) {
                return g;
            }
        }
        return null;
    }

    @Implementation
    protected static void setBackGround(long whiteboardId, String mediaId, String fileId, int imageFitMode) {
        Board board = boards.get(whiteboardId);
        if (board == null) return;
        List<Change> changes = new ArrayList<>();
        Graphic old = background(board);
        if (old != null) {
            changes.add(new Change(old.id, old.copy(), null));
        }
        Graphic g = StubWhiteboardEngine.newGraphic(board, ZegoWhiteboard.kZegoWhiteboardGraphicBackGround);
        g.url = mediaId;
        g.hash = fileId;
        g.fit = imageFitMode;
        changes.add(new Change(g.id, null, g));
        StubWhiteboardEngine.record(board, changes);
        StubWhiteboardEngine.apply(board, changes, true);
    }

    @Implementation
    protected static void cleanBackGround(long whiteboardId) {
        Board board = boards.get(whiteboardId);
        Graphic old = board == null ? null : background(board);
        if (old != null) {
            StubWhiteboardEngine.delete(board, new long[]{old.id});
        }
    }

    @Implementation
    protected static void addImage(long whiteboardId, String mediaId, String fileId, int x, int y) {
        Board board = boards.get(whiteboardId);
        if (board == null) return;
        Graphic g = StubWhiteboardEngine.newGraphic(board, ZegoWhiteboard.kZegoWhiteboardGraphicImage);
        g.url = mediaId;
        g.hash = fileId;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Uri uri = Uri.parse(mediaId);
        // a picked picture comes as a content uri, read like a file's through the resolver
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver()
                .openInputStream(uri.getScheme() == null ? Uri.fromFile(new File(mediaId)) : uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            // unreadable: the default size
        }
        int width = options.outWidth > 0 ? options.outWidth : DEFAULT_IMAGE_WIDTH;
        int height = options.outHeight > 0 ? options.outHeight : DEFAULT_IMAGE_HEIGHT;
        g.points.add(new PointF(x, y));
        g.points.add(new PointF(x + width, y + height));
        StubWhiteboardEngine.change(board, null, g, true);
    }

    @Implementation
    protected static void moveItem(long whiteboardId, long graphicId, int x, int y) {
        Board board = boards.get(whiteboardId);
        Graphic g = board == null ? null : board.graphics.get(graphicId);
        if (g == null) return;
        Graphic moved = g.copy();
        moved.pos = new Point(x, y);
        StubWhiteboardEngine.change(board, g, moved, false);
    }

    /** Follows ZegoWhiteboardCanvas.editImage, which passes the new end point as the last two. */
    @Implementation
    protected static void editImage(long whiteboardId, long graphicId, int left, int top, int width, int height) {
        Board board = boards.get(whiteboardId);
        Graphic g = board == null ? null : board.graphics.get(graphicId);
        if (g == null) return;
        Graphic edited = g.copy();
        edited.points.clear();
        edited.points.add(new PointF(left, top));
        edited.points.add(new PointF(width, height));
        StubWhiteboardEngine.change(board, g, edited, true);
    }

    @Implementation
    protected static void editText(long whiteboardId, long graphicId, String text) {
        Board board = boards.get(whiteboardId);
        Graphic g = board == null ? null : board.graphics.get(graphicId);
        if (g == null) return;
        Graphic edited = g.copy();
        edited.text = text;
        StubWhiteboardEngine.change(board, g, edited, true);
    }

    @Implementation
    protected static void moveCursor(long whiteboardId, int x, int y) {
    }

    @Implementation
    protected static long setCursor(long whiteboardId, int index, int x, int y) {
        return ++StubWhiteboardEngine.nextId;
    }

    @Implementation
    protected static long beginDraw(long whiteboardId, int pen, int x, int y) {
        Board board = boards.get(whiteboardId);
        if (board == null) return 0;
        board.drawing = StubWhiteboardEngine.newGraphic(board, pen);
        board.drawing.points.add(new PointF(x, y));
        return board.drawing.id;
    }

    private static void addPoint(long whiteboardId, float x, float y) {
        Board board = boards.get(whiteboardId);
        if (board == null || board.drawing == null) return;
        board.drawing.points.add(new PointF(x, y));
    }

    /** Shapes keep their first point and the latest one. */
    private static void setEnd(long whiteboardId, int x, int y) {
        Board board = boards.get(whiteboardId);
        if (board == null || board.drawing == null) return;
        List<PointF> points = board.drawing.points;
        if (points.size() > 1) {
            points.remove(points.size() - 1);
        }
        points.add(new PointF(x, y));
    }

    @Implementation
    protected static void drawPath(long whiteboardId, int x, int y) {
        addPoint(whiteboardId, x, y);
    }

    @Implementation
    protected static void drawPathF(long whiteboardId, float x, float y) {
        addPoint(whiteboardId, x, y);
    }

    @Implementation
    protected static void drawLine(long whiteboardId, int x, int y) {
        setEnd(whiteboardId, x, y);
    }

    @Implementation
    protected static void drawText(long whiteboardId, String text) {
        Board board = boards.get(whiteboardId);
        if (board == null || board.drawing == null) return;
        board.drawing.text = text;
    }

    @Implementation
    protected static void drawRect(long whiteboardId, int x, int y) {
        setEnd(whiteboardId, x, y);
    }

    @Implementation
    protected static void drawEllipse(long whiteboardId, int x, int y) {
        setEnd(whiteboardId, x, y);
    }

    /** Stores the graphic begun last; a laser dot is not kept. */
    @Implementation
    protected static void endDraw(long whiteboardId) {
        Board board = boards.get(whiteboardId);
        if (board == null || board.drawing == null) return;
        Graphic g = board.drawing;
        board.drawing = null;
        if (g.type != ZegoWhiteboard.kZegoWhiteboardGraphicLaser) {
            StubWhiteboardEngine.change(board, null, g, false);
        }
    }

    @Implementation
    protected static void beginUpdate(long whiteboardId) {
    }

    @Implementation
    protected static void endUpdate(long whiteboardId) {
    }

    @Implementation
    protected static void undo(long whiteboardId) {
        Board board = boards.get(whiteboardId);
        if (board == null || board.undo.isEmpty()) return;
        List<Change> changes = board.undo.pop();
        board.redo.push(changes);
        StubWhiteboardEngine.apply(board, changes, false);
    }

    @Implementation
    protected static void redo(long whiteboardId) {
        Board board = boards.get(whiteboardId);
        if (board == null || board.redo.isEmpty()) return;
        List<Change> changes = board.redo.pop();
        board.undo.push(changes);
        StubWhiteboardEngine.apply(board, changes, true);
    }

    @Implementation
    protected static void clear(long whiteboardId) {
        Board board = boards.get(whiteboardId);
        if (board == null) return;
        List<Change> changes = new ArrayList<>();
        for (Graphic g : board.graphics.values()) {
            changes.add(new Change(g.id, g.copy(), null));
        }
        board.graphics.clear();
        StubWhiteboardEngine.record(board, changes);
        WhiteboardCanvasJNI.onClear(whiteboardId, StubWhiteboardEngine.USER_ID, StubWhiteboardEngine.USER_ID);
    }

    private static Object field(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static void moveItems(long whiteboardId, ZegoWhiteboardMoveInfo[] moveInfos) {
        Board board = boards.get(whiteboardId);
        if (board == null) return;
        List<Change> changes = new ArrayList<>();
        for (ZegoWhiteboardMoveInfo info : moveInfos) {
            long id = (Long) field(info, "mGraphicId");
            Point pos = (Point) field(info, "mPos");
            Graphic g = board.graphics.get(id);
            if (g == null || pos == null) continue;
            Graphic moved = g.copy();
            moved.pos = new Point(pos);
            changes.add(new Change(id, g.copy(), moved.copy()));
            board.graphics.put(id, moved);
        }
        StubWhiteboardEngine.record(board, changes);
    }

    @Implementation
    protected static void deleteItem(long whiteboardId, long graphicId) {
        deleteItems(whiteboardId, new long[]{graphicId});
    }

    @Implementation
    protected static void deleteItems(long whiteboardId, long[] graphicIds) {
        Board board = boards.get(whiteboardId);
        if (board != null) {
            StubWhiteboardEngine.delete(board, graphicIds);
        }
    }

    @Resetter
    public static void reset() {
        cursorAttributes.clear();
    }
}
