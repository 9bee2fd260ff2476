/*
 * Robolectric tests for the whiteboard manager and view, at a screen of 1280 x 720 mdpi so pixels
 * and dp match. setUp initialises the manager singleton and sets the pen, red and a 12-pixel
 * brush; tearDown uninitialises it, so no tool or board state carries over between tests. A board
 * is created through the manager from a 16:9, one-page model, shown at a fixed size, and drawn on
 * with a synthetic touch drag. The drawn shape is then read back from the scroll parent, the
 * view's first child. The last test goes straight to the engine's model to check how operators are
 * keyed.
 */
package im.zego.zegowhiteboard;

import im.zego.goclass.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import im.zego.zegowhiteboard.core.ScrollWhiteboardViewParent;
import im.zego.zegowhiteboard.graph.BaseWhiteboardGraph;
import im.zego.zegowhiteboard.graph.GraphType;
import im.zego.zegowhiteboard.model.ZegoWhiteboardViewModel;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class ZegoWhiteboardViewTest {
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;

    private final ZegoWhiteboardManager manager = ZegoWhiteboardManager.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] code = {-1};
        manager.init(activity.getApplication(), errorCode -> code[0] = errorCode);
        idle();
        assertEquals(0, code[0]);
        manager.setToolType(ZegoWhiteboardConstants.ZegoWhiteboardViewToolPen);
        manager.setBrushColor(Color.RED);
        manager.setBrushSize(12);
    }

    /**
     * The manager is a singleton; without uninit, the next test's init would start on this test's
     * state.
     */
    @After
    public void tearDown() {
        manager.uninit();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ZegoWhiteboardView create(String name) {
        ZegoWhiteboardViewModel model = new ZegoWhiteboardViewModel();
        model.setAspectWidth(16);
        model.setAspectHeight(9);
        model.setPageCount(1);
        model.setName(name);
        // The unique id is derived from the name, so each board's id is predictable in assertions.
        model.setUniqueId("u-" + name);
        ZegoWhiteboardView[] created = {null};
        int[] code = {-1};
        // Creation is answered through a callback, read only after idle(); a non-zero code fails
        // the test.
        manager.createWhiteboardView(model, (errorCode, view) -> {
            code[0] = errorCode;
            created[0] = view;
        });
        idle();
        assertEquals(0, code[0]);
        return created[0];
    }

    /** Shows the view in the activity at WIDTH x HEIGHT. */
    private ScrollWhiteboardViewParent show(ZegoWhiteboardView view) {
        activity.setContentView(view);
        // The view is measured and laid out by hand, so its size is exactly WIDTH x HEIGHT
        // whatever the activity window gives it.
        view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, WIDTH, HEIGHT);
        idle();
        // The cast assumes the view's first child is the scroll parent that holds the graphs.
        return (ScrollWhiteboardViewParent) view.getChildAt(0);
    }

    private void drag(View view, float[][] points) {
        // The touch events share one down time and are spaced 16 ms apart. The first point is the
        // DOWN, the last the UP, and any points between them are MOVEs: four points give DOWN,
        // MOVE, MOVE, UP.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 16L, action, points[i][0], points[i][1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    @Test
    public void initThenCreateGivesABoardViewWithTheEngineModel() {
        ZegoWhiteboardView view = create("board");
        assertNotNull(view);
        ZegoWhiteboardViewModel model = view.getWhiteboardViewModel();
        assertNotEquals(0L, model.getWhiteboardID());
        assertEquals("board", model.getName());
        // The unique id and page count travel through the engine in the content JSON.
        assertEquals("u-board", model.getUniqueId());
        assertEquals(1, model.getPageCount());
        assertEquals(16, model.getAspectWidth());
    }

    @Test
    public void shapeFromTouchIsKeptByTheEngineAndReplayed() {
        // The tool must be set before the drag; the rectangle tool draws from the DOWN point to
        // the UP point.
        manager.setToolType(ZegoWhiteboardConstants.ZegoWhiteboardViewToolRect);
        ZegoWhiteboardView view = create("shape");
        ScrollWhiteboardViewParent content = show(view);
        // 1280 x 720 shows the 1920 x 1080 content at 2/3.
        drag(view, new float[][]{{100, 100}, {200, 150}, {400, 300}, {400, 300}});

        assertEquals(1, content.getGraphs().size());
        BaseWhiteboardGraph rect = content.getGraphs().get(0);
        assertEquals(GraphType.RECT, rect.getMGraphType());
        // Screen points are divided by 2/3, the display scale: (100,100) becomes (150,150), and
        // (400,300) becomes (600,450).
        assertEquals(new RectF(150, 150, 600, 450), rect.getMBounds());

        // Shown again, the view drops what it holds and the engine replays the board.
        activity.setContentView(new View(activity));
        // Attaching the view again makes it drop its graphs and replay them from the engine; the
        // check below expects one rectangle, not a duplicate.
        show(view);
        assertEquals(1, content.getGraphs().size());
        assertEquals(GraphType.RECT, content.getGraphs().get(0).getMGraphType());
        assertEquals(new RectF(150, 150, 600, 450), content.getGraphs().get(0).getMBounds());
    }

    @Test
    public void operatorsAreKeptByTheirExactId() {
        com.zego.edu.whiteboard.ZegoWhiteboardModel model = com.zego.edu.whiteboard.ZegoWhiteboard.getInstance().createModel(0);
        // null, "Alice" and "alice" are three distinct ids: case matters and null counts as an id
        // of its own. Index 1 is expected to hold permission 1.
        model.setOperator(null, 1);
        model.setOperator("Alice", 1);
        model.setOperator("alice", 2);
        assertEquals(3, model.operatorCount());
        assertEquals(1, model.operatorAt(1).permissions());
    }
}
