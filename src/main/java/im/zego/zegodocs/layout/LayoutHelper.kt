/*
 * Holds layout constants and helpers shared by the page layout code: display styles, item type
 * codes, a source scale, device limits for textures and bitmaps, and functions that pad a list of
 * display items with blank items to center content. The display item classes carry a type code, a
 * display size, a background color and a page-bottom flag, and page and rect items also carry the
 * page number they belong to. maxTextureSize is read once, when the object is first used, by
 * creating and then destroying a throwaway EGL context.
 */
package im.zego.zegodocs.layout

import android.content.Context
import android.graphics.Rect
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.GLES10
import android.util.Size
import android.util.TypedValue
import im.zego.zegodocs.sdk.ZegoSize
import kotlin.math.max
import kotlin.math.sqrt

object LayoutHelper {

    // 源文件直接填充宽
    const val STYLE_DEFAULT = 1
    // 填充宽度
    const val STYLE_DOC_WIDTH = 2
    // 填充高度
    const val STYLE_FIT_HEIGHT = 3
    // PPT各页宽高比不一致
    const val STYLE_PPT_RAW = 4

    // 动态PPT
    const val STYLE_DYNAMIC = 5


    /**
     * Type codes stored in DisplayItem.type; each subclass below passes its own fixed code.
     */
    const val TYPE_PAGE = 1
    const val TYPE_RECT = 2
    const val TYPE_BLANK = 3

    // 源图缩放比例，默认为3
    var scale = 3f

    /**
     * Evaluated once when the object initializes, on whichever thread first touches LayoutHelper.
     * It is 0 if no matching EGL configuration is found, because the result array is never written
     * then.
     */
    val maxTextureSize: Int = queryMaxTextureSize()

    private fun queryMaxTextureSize(): Int {
        val maxImageSize = IntArray(1)
        // temporary display
        val dpy = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        // version receives the EGL major and minor numbers in its two slots; they are not used
        // afterwards.
        EGL14.eglInitialize(dpy, version, 0, version, 1)
        // egl context attributes
        val contextAttrs = intArrayOf(
            EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
            EGL14.EGL_NONE
        )
        // 1. create PbufferSurface
        val attribList = intArrayOf(
            EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
            EGL14.EGL_LEVEL, 0,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
            EGL14.EGL_NONE
        )
        val context: EGLContext?
        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfigs = IntArray(1)
        // Asks for at most one RGB, OpenGL ES 2 capable pbuffer config; numConfigs reports how
        // many were returned.
        EGL14.eglChooseConfig(dpy, attribList, 0, configs, 0, configs.size, numConfigs, 0)
        if (numConfigs[0] > 0) {
            val config = configs[0]
            val surfaceAttribs = intArrayOf(
                EGL14.EGL_WIDTH, 64,
                EGL14.EGL_HEIGHT, 64,
                EGL14.EGL_NONE
            )
            // Only a small offscreen surface is made, since nothing is drawn and the context only
            // has to be current for the query.
            val eglSurface = EGL14.eglCreatePbufferSurface(dpy, config, surfaceAttribs, 0)
            // 2. create EGL Context
            context = EGL14.eglCreateContext(dpy, config, EGL14.EGL_NO_CONTEXT, contextAttrs, 0)
            // 3. make EGL Context current
            EGL14.eglMakeCurrent(dpy, eglSurface, eglSurface, context)
            // Reads the GL_MAX_TEXTURE_SIZE limit into maxImageSize while the temporary context is
            // current.
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxImageSize, 0)
            // release
            EGL14.eglMakeCurrent(
                dpy,
                EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_CONTEXT
            )
            // The context is released from the thread before the surface and context are
            // destroyed, and the display is then terminated whether or not a config was found.
            EGL14.eglDestroySurface(dpy, eglSurface)
            EGL14.eglDestroyContext(dpy, context)
        }
        EGL14.eglTerminate(dpy)
        return maxImageSize[0]
    }

    // 通过反射读取允许的最大Bitmap字节数，读取失败时使用默认值
    private fun queryMaxBitmapBytes(): Int {
        try {
            // The limit is read by reflection from a static field of a hidden framework class;
            // getInt ignores its object argument for a static field. Any exception, including a
            // missing class or field, falls through to the 100 MiB default.
            val drawableClass = Class.forName("android.view.DisplayListCanvas")
            val field = drawableClass.getDeclaredField("MAX_BITMAP_SIZE")
            if (field != null) {
                field.isAccessible = true
                return field.getInt(drawableClass)
            }
        } catch (e: Exception) {
        }
        // maxBitmapSide divides this byte count by 4 bytes per pixel and takes the square root,
        // recomputing on every access: 100 MiB is 104857600 bytes, or 26214400 pixels, which gives
        // a side of 5120.
        return 100 * 1024 * 1024
    }

    // 按每像素4字节换算出的最大边长
    val maxBitmapSide: Int get() = sqrt(queryMaxBitmapBytes() / 4.toDouble()).toInt()

    private const val RESERVED_VALUE = 4

    /**
     * Converts using the context's display density and truncates toward zero, so 10.5dp at density
     * 1.5 is 15.75 and becomes 15.
     */
    fun dpToPx(context: Context, dpValue: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue,
            context.resources.displayMetrics
        ).toInt()
    }

    // 左右补齐黑色空白项使该行水平居中，返回补齐后的宽度
    fun centerHorizontally(
        itemDisplayInfos: ArrayList<DisplayItem>,
        maxLineWidth: Int,
        itemHeight: Int,
        showSize: ZegoSize,
        atPageBottom: Boolean
    ): Int {
        // Odd leftover width goes to the right-hand blank. For example, a width of 1080 and a line
        // of 801 gives 139 on the left and 140 on the right. The result equals showSize.width
        // unless the line is wider, in which case no blanks are added and it is the line width.
        val calcW = (showSize.width - maxLineWidth) / 2
        val occupyW = showSize.width - calcW - maxLineWidth
        // The left blank goes to index 0 of the whole list and the right one to its end, so the
        // line ends up centered only when the list holds just this line's items.
        if (calcW > 0) itemDisplayInfos.add(
            0,
            createBlankItem(calcW, itemHeight, atPageBottom, -0x1000000)
        )
        if (occupyW > 0) itemDisplayInfos.add(
            createBlankItem(
                occupyW,
                itemHeight,
                atPageBottom,
                -0x1000000
            )
        )
        return maxLineWidth + max(calcW, 0) + max(occupyW, 0)
    }

    // 上下补齐白色空白项使内容垂直居中，返回补齐后的高度
    fun centerVertically(
        displayInfoItems: ArrayList<DisplayItem>,
        accumLineHeight: Int,
        showsize: ZegoSize
    ): Int {
        // Top padding is half the spare height rounded toward zero, and the bottom takes the rest;
        // for example, 1920 with 1001 of content gives 459 above and 460 below. The two pads
        // always add up to showsize.height - accumLineHeight, so the result is showsize.height
        // even when the content is taller and both pads are negative and skipped.
        val calcH = (showsize.height - accumLineHeight) / 2
        val occupyH = showsize.height - calcH - accumLineHeight
        // Both blanks span the full width; only the bottom one is flagged as being at the page
        // bottom.
        if (calcH > 0) displayInfoItems.add(
            0,
            createBlankItem(showsize.width, calcH, false, -0x1)
        )
        if (occupyH > 0) displayInfoItems.add(
            createBlankItem(showsize.width, occupyH, true, -0x1)
        )
        return accumLineHeight + (calcH + occupyH)
    }

    // 获取屏幕尺寸
    fun getScreenSize(context: Context): Size {
        // Uses the current display metrics of the context's resources, so the values follow that
        // context's configuration.
        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels
        return Size(width, height)
    }

    // 创建空白显示项
    fun createBlankItem(width: Int, height: Int, atPageBottom: Boolean, color: Int): DisplayItem = BlankItem(ZegoSize(width, height), atPageBottom, color)

    /**
     * Base display item. The subclasses redeclare displaySize, backgroundColor and the page-bottom
     * flag with their own backing fields, so reads go to the subclass values.
     */
    open class DisplayItem(
        val type: Int,
        open var displaySize: ZegoSize,
        private val atPageBottom: Boolean,
        open val backgroundColor: Int
    ) {

        // Mutable and starts at 0; nothing in this object changes it.
        var offset = 0
        open val isAtPageBottom: Boolean get() = atPageBottom
        // Items that do not scale content report 1; PageItem overrides this.
        open fun getScaleRatio() = 1F
    }

    // 页面显示项
    class PageItem(
        override var displaySize: ZegoSize,
        private val atPageBottom: Boolean,
        override val backgroundColor: Int,
        val virtualPageNumber: Int,   // file中的页码
        val orgSize: ZegoSize
    ) : DisplayItem(TYPE_PAGE, displaySize, atPageBottom, backgroundColor) {

        override val isAtPageBottom: Boolean get() = atPageBottom

        /**
         * Ratio of the shown width to the original width; for example, a 720-wide page shown at
         * 1080 gives 1.5.
         */
        override fun getScaleRatio() = displaySize.width / orgSize.width.toFloat()
    }

    /**
     * Pairs a display size with a Rect and the page number it belongs to; its scale ratio stays at
     * the base value of 1.
     */
    class RectItem(
        override var displaySize: ZegoSize,
        private val atPageBottom: Boolean,
        override val backgroundColor: Int,
        val virtualPageNumber: Int,   // file中的页码
        val rect: Rect
    ) : DisplayItem(TYPE_RECT, displaySize, atPageBottom, backgroundColor) {

        override val isAtPageBottom: Boolean get() = atPageBottom
    }

    /**
     * Fill-only item with no page number, made by createBlankItem and the centering helpers.
     */
    class BlankItem(
        override var displaySize: ZegoSize,
        private val atPageBottom: Boolean,
        override val backgroundColor: Int
    ) : DisplayItem(TYPE_BLANK, displaySize, atPageBottom, backgroundColor) {

        override val isAtPageBottom: Boolean get() = atPageBottom
    }
}
