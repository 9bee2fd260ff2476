/*
 * Bridges Java and the whiteboard native library. The native declarations send requests into
 * native code, and the static on* methods take results and events and pass each one to a single
 * registered IZegoWhiteboardCallback on the Android main thread. The listener is the only shared
 * state. It lives in mCallback and is guarded by mCallbackLock, both when a relay is queued and
 * again when it runs. Events that arrive before setCallback, or after the listener is cleared with
 * null, are dropped rather than kept. Relays run later from the main Looper queue, in the order
 * they were posted, even when posted from the main thread itself.
 */
package com.zego.edu.whiteboard;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Package-private and final, with only static members, so only code in this package calls in and
 * no instance is ever needed.
 */
final class WhiteboardJNI {

    /**
     * Guards mCallback across threads. Because the lock is reentrant, a listener running on the
     * main thread while the lock is held may call setCallback itself without deadlocking, since
     * the same thread can lock again.
     */
    private static Lock mCallbackLock = new ReentrantLock();
    /**
     * Every read of this field in the class happens while mCallbackLock is held. A value of null
     * means there is no listener, and relays made while it is null are thrown away, not saved for
     * later.
     */
    private static volatile IZegoWhiteboardCallback mCallback = null;

    /**
     * Replaces the listener for all later deliveries, including Runnables already posted but not
     * yet run, because each Runnable reads mCallback when it runs instead of capturing it. Passing
     * null stops delivery of whatever is still waiting in the queue. A call from a background
     * thread blocks until any listener call in progress on the main thread returns.
     */
    public static void setCallback(IZegoWhiteboardCallback callback) {
        mCallbackLock.lock();
        mCallback = callback;
        mCallbackLock.unlock();
    }

    // MARK: - native api
    public static native void init();
    /**
     * Like init above, each native declaration binds to an implementation in a loaded native
     * library. Calling one before that library is loaded throws UnsatisfiedLinkError.
     */
    public static native void unInit();
    public static native String getWhiteboardVersion();
    public static native int checkWhiteboardViewVersion(final String checkVersion);

    public static native void setWhiteboardViewVersion(final String whiteboardViewVersion);

    public static native int setCacheDirectory(final String pathName);
    public static native String getCacheDirectory();
    public static native void clearCache();

    public static native int setContent(final long whiteboardId, final String data);

    public static native int setExtra(final long whiteboardId, final String extra);

    public static native int getList();

    public static native int create(final ZegoWhiteboardModel model, boolean copyBackgroundImage, final int width, final int height);
    public static native int setOperatorPermissions(final long whiteboardId, final String userID, int permissions);
    public static native int switchModel(long whiteboardId);

    public static native int addOperator(final long  whiteboardId, final String userID, int permissions);

    public static native int removeOperator(final long  whiteboardId,final String userID);
    public static native boolean canOperateWhiteboard(int permissions);

    public static native boolean canOperateGraphic(int permissions, long whiteboardId, final String userId);

    public static native String getH5Extra(long whiteboardId);
    public static native int appendH5Extra(final long whiteboardId, final String data);


    public static native int scrollCanvas(final long whiteboardId, final float horizontalPercent, final float verticalPercent, int pptIndex);

    public static native int scaleCanvas(final long whiteboardId,final ZegoWhiteboardScale scaleFactor);

    public static native ZegoWhiteboardScale getScaleFactor(final long whiteboardId);

    public static native void loadCurrentGraphics(final long whiteboardId, final float horizontalPercent, final float verticalPercent);

    public static native int destroy(long whiteboardId);
    public static native int setViewportSize(final long whiteboardId, final int width, final int height);
    public static native int resize(final long whiteboardId, final int width, final int height);

    public static native int uploadFile(final String filePath, final int category);

    public static native void cancelUploadFile(final int requestId);

    public static native int downloadFile(final String jsonStr, final String fileName, final int fileType);

    public static native void cancelDownloadFile(final int requestId);



    // MARK: - callback

    public static void onInit(final int seq, final int errorCode) {
        // The lock is held across the check and the post so that setCallback cannot clear the
        // listener in between. It is released before returning, so the caller never waits on this
        // event's listener call, only on one already running on the main thread.
        mCallbackLock.lock();

        if (mCallback != null) {
            // A new Handler bound to the main Looper is built for each event. post returns at
            // once, and the Runnable joins the same main queue as every other relay in this class.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The lock is taken again on the main thread and mCallback is read afresh.
                    // setCallback may have run between post and run: a replaced listener receives
                    // this event, and a cleared one drops it.
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onInit(seq, errorCode);
                    }
                    // The listener call above runs entirely under the lock. Until it returns,
                    // background threads entering any relay or setCallback are blocked, so a slow
                    // listener stalls them too.
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * The model is handed to the main thread by reference. The listener therefore sees the
     * object's state as it is when the Runnable runs, not as it was when posted.
     */
    public static void onCreate(final int seq, final int errorCode, final ZegoWhiteboardModel whiteboard) {
        mCallbackLock.lock();

        if (mCallback != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onCreate(seq, errorCode, whiteboard);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * whiteboardId is a primitive, so the value the listener gets is fixed at post time, whatever
     * happens to that whiteboard before the Runnable runs.
     */
    public static void onDestroy(final int seq, final int errorCode, final long whiteboardId) {
        mCallbackLock.lock();

        if (mCallback != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onDestroy(seq, errorCode, whiteboardId);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * The array is passed on as the same reference, with no copy. Any change to it or to its
     * elements before the Runnable runs is what the listener sees, and a null array is forwarded
     * as null.
     */
    public static void onGetList(final int seq, final int errorCode, final ZegoWhiteboardModel[] whiteboardList) {
        mCallbackLock.lock();

        if (mCallback != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onGetList(seq, errorCode, whiteboardList);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * Forwards all five values in the order they arrive. permissions goes through as a raw int
     * with no check or mapping here.
     */
    public static void onAddOperator(final int seq, final int errorCode, final long whiteboardId, final String userId, final int permissions) {
        mCallbackLock.lock();

        if (mCallback != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onAddOperator(seq, errorCode, whiteboardId, userId, permissions);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * The serial order holds because every relay, whichever Handler instance posts it, lands on
     * the one main Looper queue and runs there one at a time.
     */
    public static void onRemoveOperator(final int seq, final int errorCode, final long whiteboardId, final String userId) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onRemoveOperator(seq, errorCode, whiteboardId, userId);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * Carries seq and errorCode, which onPermissionsChanged further down does not. Both forward
     * permissions unchanged.
     */
    public static void onSetPermissions(final int seq, final int errorCode, final long whiteboardId, final String userId, final int permissions) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onSetPermissions(seq, errorCode, whiteboardId, userId, permissions);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * Both percentages are forwarded exactly as received, with no clamping to any range. pptStep
     * is passed as the last argument.
     */
    public static void onScrollCanvas(final int seq, final int errorCode, final long whiteboardId,
                                       final float horizontalPercent, final float verticalPercent, final int pptStep) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onScrollCanvas(seq, errorCode, whiteboardId,
                                horizontalPercent, verticalPercent, pptStep);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * The scale arrives here as three separate floats, not as the ZegoWhiteboardScale object that
     * scaleCanvas takes. They are forwarded in the order x offset, y offset, scale.
     */
    public static void onScaleCanvas(final int seq, final int errorCode, final long whiteboardId,
                                      final float xoffsetPercent, final float yoffsetPercent, final float scaleFactor) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onScaleCanvas(seq, errorCode, whiteboardId,
                                xoffsetPercent, yoffsetPercent, scaleFactor);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * zOrder is a long and is forwarded without narrowing, with seq and errorCode ahead of it.
     */
    public static void onSetWhiteBoardZOrder(final int seq, final int errorCode,
                                             final long whiteboardId, final long zOrder) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onSetWhiteBoardZOrder(seq, errorCode, whiteboardId, zOrder);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * Passes no content string, only the id. By contrast, onContentChanged forwards the content
     * text itself.
     */
    public static void onSetContent(final int seq, final int errorCode,
                                             final long whiteboardId) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onSetContent(seq, errorCode, whiteboardId);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }


    /**
     * Same shape as onSetContent. Only seq, errorCode and the id reach the listener, and the extra
     * text comes only through onExtraChanged.
     */
    public static void onSetExtra(final int seq, final int errorCode,
                                             final long whiteboardId) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onSetExtra(seq, errorCode, whiteboardId);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * Two relays report an append result. This one passes no text, while onAppendH5Extra2 below
     * also forwards an h5Extra string, and each reaches a different listener method.
     */
    public static void onAppendH5Extra(final int seq, final int errorCode,
                             final long whiteboardId) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onAppendH5Extra(seq, errorCode, whiteboardId);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * h5Extra is captured as a final String and handed over as is. A null value reaches the
     * listener as null.
     */
    public static void onAppendH5Extra2(final int seq, final int errorCode,
                                       final long whiteboardId, final String h5Extra) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onAppendH5Extra2(seq, errorCode, whiteboardId, h5Extra);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * From here on, relays carry no seq or errorCode and forward an event as received. This one
     * builds its Handler inline, but it locks, checks and posts exactly like the result relays.
     */
    public static void onAdded(final ZegoWhiteboardModel whiteboard) {
        mCallbackLock.lock();

        if (mCallback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onAdded(whiteboard);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }


    /**
     * Only the id crosses to the main thread. By the time the listener runs, a later onAdded for
     * the same id may already be queued behind it, and the two arrive in the order they were
     * posted.
     */
    public static void onRemoved(final long whiteboardId) {
        mCallbackLock.lock();

        if (mCallback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onRemoved(whiteboardId);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * Same values as onAddOperator minus seq and errorCode. userId and permissions are forwarded
     * without checks.
     */
    public static void onOperatorAdded(final long whiteboardId, final String userId, final int permissions) {
        mCallbackLock.lock();

        if (mCallback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onOperatorAdded(whiteboardId, userId, permissions);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * Forwards the id and userId only. A null userId passes through unchanged.
     */
    public static void onOperatorRemoved(final long whiteboardId, final String userId) {
        mCallbackLock.lock();

        if (mCallback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onOperatorRemoved(whiteboardId, userId);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * Counterpart of onSetPermissions without seq and errorCode. permissions stays a raw int.
     */
    public static void onPermissionsChanged(final long whiteboardId, final String userId, final int permissions) {
        mCallbackLock.lock();

        if (mCallback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onPermissionsChanged(whiteboardId, userId, permissions);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * Same scroll values as onScrollCanvas without seq and errorCode. The floats are not clamped
     * or rounded here.
     */
    public static void onCanvasScrolled(final long whiteboardId, final float horizontalPercent,
                                final float verticalPercent, final int pptStep) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onCanvasScrolled(whiteboardId,
                                horizontalPercent, verticalPercent, pptStep);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * Forwards x offset, y offset and scale in that order, matching onScaleCanvas.
     */
    public static void onCanvasScaled(final long whiteboardId, final float xoffsetPercent,
                                final float yoffsetPercent, final float scaleFactor) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onCanvasScaled(whiteboardId, xoffsetPercent,
                                yoffsetPercent, scaleFactor);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * zOrder is kept as a long end to end, so no value is narrowed on the way to the listener.
     */
    public static void onWhiteBoardZOrderChanged(final long whiteboardId, final long zOrder) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onWhiteBoardZOrderChanged(whiteboardId, zOrder);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * The content string is passed by reference. Since Java strings are immutable, the listener
     * gets exactly the text given here.
     */
    public static void onContentChanged(final long whiteboardId, final String content) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onContentChanged(whiteboardId, content);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * Same pattern as onContentChanged, for the extra string instead of the content.
     */
    public static void onExtraChanged(final long whiteboardId, final String extra) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onExtraChanged(whiteboardId, extra);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * Forwards the id and the h5Extra text unchanged. Each call is a separate queued delivery, so
     * two appends reach the listener as two calls in order.
     */
    public static void onH5ExtraAppended(final long whiteboardId, final String h5Extra) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onH5ExtraAppended(whiteboardId, h5Extra);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * Each call becomes its own posted Runnable, so N calls queue N main-thread tasks that run in
     * order, with nothing merged. bFinsh, rate and the three strings are forwarded as given.
     */
    public static void onUploadFile(final int seq, final int error, final boolean bFinsh, final float rate,
                                            final String file_id, final String url, final String hash) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onUploadFile(seq, error, bFinsh, rate, file_id, url, hash);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * Like onUploadFile, every call is queued separately and delivered in order. address is passed
     * through unchanged, including null.
     */
    public static void onDownloadFile(final int seq, final int error, final boolean bFinsh, final float rate,
                             final String address) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onDownloadFile(seq, error, bFinsh, rate, address);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * The json text is forwarded as a raw string and is not parsed or validated here, so malformed
     * input reaches the listener as it is.
     */
    public static void onWhiteboardAuthChanged(final String json) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onWhiteboardAuthChanged(json);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * Same as onWhiteboardAuthChanged but routed to the graphic-level listener method. The json is
     * likewise forwarded unparsed.
     */
    public static void onWhiteboardGraphicAuthChanged(final String json) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onWhiteboardGraphicAuthChanged(json);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }

    /**
     * Last relay in the class. roomId and the int status are forwarded as received, with no
     * mapping of the status value.
     */
    public static void onRoomStatusChanged(final String roomId, final int statu) {
        mCallbackLock.lock();

        if (mCallback != null) {
            // 保证序列化执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onRoomStatusChanged(roomId, statu);
                    }
                    mCallbackLock.unlock();
                }
            });
        }

        mCallbackLock.unlock();
    }


}
