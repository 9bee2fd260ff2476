package im.zego.goclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import im.zego.goclass.classroom.ClassRoomManager;
import im.zego.goclass.network.Auth;
import im.zego.goclass.network.GetTokenData;
import im.zego.goclass.network.Result;
import im.zego.goclass.network.RoomApi;
import im.zego.goclass.network.TokenReqParam;
import im.zego.goclass.sdk.RTCSDKManager;
import im.zego.goclass.service.ServiceManager;
import im.zego.goclass.service.initservice.SuperBoardInitService;
import im.zego.gologin.utils.SharedPreferencesLoginUtil;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

/**
 * Test helper for the classroom: joining a class as the app does behind the join screen, other
 * users of the class acting on the backend directly, finding views by their text, waiting on the
 * stand-in servers, and a PDF to upload.
 */
public final class ClassroomFixture {

    public static String newRoomId() {
        // Always six digits: 100000 plus a clock value in 0..899999; two calls are not guaranteed
        // to differ.
        return String.valueOf(100000 + System.nanoTime() % 900000);
    }

    public static long newUserId() {
        // Eleven digits: 30000000000 plus a clock value below 1000000.
        return 30000000000L + System.nanoTime() % 1000000;
    }

    /** Runs the main looper until the condition holds: the stand-in servers answer on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 6000 rounds of 10 ms, about 60 s of both real and looper time, before the assert
        // below fails with "timed out".
        for (int i = 0; i < 6000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Advancing the main looper each round runs callbacks the servers post back to the
            // main thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Joins the class as the signed-in user with the role, as JoinActivity does once its checks pass
     * (RTC, then the super board, then the class); the caller uninits the super board after.
     */
    public static void join(String roomId, String name, int role) {
        SharedPreferencesLoginUtil.setLoginPhone(String.valueOf(newUserId()));
        ServiceManager.INSTANCE.setSmallClass(true);
        // The RTC init result is not waited on; only the super board's and the class login's are.
        RTCSDKManager.INSTANCE.initRTCSDK(RuntimeEnvironment.getApplication(), ServiceManager.INSTANCE.getAppID(),
                ServiceManager.INSTANCE.getAppSign(), success -> { });
        // -100 means no answer yet, so any real code ends the wait and must then be 0; one-element
        // arrays let the lambdas write a result.
        int[] board = {-100};
        new SuperBoardInitService().init(RuntimeEnvironment.getApplication(), ServiceManager.INSTANCE.getAppID(),
                ServiceManager.INSTANCE.getAppSign(), (component, errorCode, message) -> board[0] = errorCode);
        waitFor(() -> board[0] != -100);
        assertEquals(0, board[0]);
        int[] code = {-100};
        ClassRoomManager.INSTANCE.login(roomId, name, role, 1, c -> {
            code[0] = c;
            return Unit.INSTANCE;
        });
        waitFor(() -> code[0] != -100);
        assertEquals(0, code[0]);
        // CONFERENCE_ID is set only after the login has returned 0.
        AppGlobalKt.setCONFERENCE_ID(roomId);
    }

    /** Calls the backend and waits for its reply: the result, then the data. */
    public static <T> Object[] call(Consumer<RoomApi.RequestCallback<T>> request) {
        // reply[0] stays null until the callback runs, so a callback with a null result waits
        // until the timeout.
        Object[] reply = new Object[2];
        request.accept((result, data) -> {
            reply[0] = result;
            reply[1] = data;
        });
        waitFor(() -> reply[0] != null);
        return reply;
    }

    /** Another user of the class, signed in to the backend with a token of its own. */
    public static Auth otherUser(long uid, String roomId, String name, int role) {
        long appId = ServiceManager.INSTANCE.getAppID();
        // The uid as 32 zero-padded hex digits; e.g. uid 255 gives 30 zeros then "ff".
        String sign = String.format("%032x", uid);
        Object[] token = ClassroomFixture.<GetTokenData>call(cb -> RoomApi.INSTANCE.getToken(new TokenReqParam(appId, sign, uid, System.currentTimeMillis()), cb));
        // The second reply slot holds the token data; a failed token call fails here with a
        // NullPointerException or ClassCastException.
        Auth auth = new Auth(appId, sign, ((GetTokenData) token[1]).getToken());
        Object[] login = ClassroomFixture.<RoomApi.ClassInfo>call(cb -> RoomApi.INSTANCE.loginClass(auth, uid, roomId, name, role, 1, cb));
        assertEquals(0, ((Result) login[0]).getCode());
        return auth;
    }

    /** A PDF of A4 pages, as the docs stand-in reads it. */
    public static byte[] pdf(int pages) {
        // Object 1 is the page tree with the page count, then one A4 Page object per page (595 by
        // 842 points), numbered from 2.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Pages /Count " + pages + " >> endobj\n");
        for (int i = 0; i < pages; i++) {
            pdf.append(i + 2).append(" 0 obj << /Type /Page /MediaBox [0 0 595 842] >> endobj\n");
        }
        // ISO-8859-1 writes every character as one byte.
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The visible view under root whose text is the given one. */
    public static View withText(View root, String text) {
        // Invisible subtrees are skipped, the first depth-first match wins, and null means no
        // match; text must match exactly, and hints are ignored.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
