/*
 * Integer codes used by the whiteboard SDK: result codes where 0 means success, tool types, and
 * operation modes. Error codes follow the grouping in their section comments: a leading 3, a
 * two-digit category and a four-digit index. So code / 10000 % 100 gives the category; for
 * example, 3020004 / 10000 = 302, and 302 % 100 = 2, the room group. Tool types and operation
 * modes are single bits that can be combined into masks.
 */
package im.zego.zegowhiteboard;

/**
 * Two names share 3030010: the deprecated ZegoWhiteboardViewErrorGraphicIllegalUrl equals
 * ZegoWhiteboardViewErrorGraphicIllegalAddress. A switch may therefore list only one of them as a
 * case label, and a received code cannot tell which name was meant. Zero also appears twice, as
 * success and as the none tool, so a value only has meaning alongside the call it came from. Each
 * tool type other than None is a distinct power of two from 1 to 512, so a tool can be tested with
 * a bitwise AND.
 */
public class ZegoWhiteboardConstants {

    /** 成功 */
    public static final int ZegoWhiteboardViewSuccess = 0;

    // 组件内部错误: 3 00 xxxx
    /** 组件内部错误 */
    public static final int ZegoWhiteboardViewErrorInternal = 3000001;
    /** 参数错误 */
    public static final int ZegoWhiteboardViewErrorParamInvalid = 3000002;
    /** 网络请求超时 */
    public static final int ZegoWhiteboardViewErrorNetworkTimeout = 3000003;
    /** 网络请求过程中网络断开 */
    public static final int ZegoWhiteboardViewErrorNetworkDisconnect = 3000004;
    /** 无效的响应 */
    public static final int ZegoWhiteboardViewErrorInvalidRsp = 3000005;
    /** 请求太多 */
    public static final int ZegoWhiteboardViewErrorRequestTooMany = 3000006;
    /** 版本号不匹配 */
    public static final int ZegoWhiteboardViewErrorVersionMismatch = 3000007;
    /** 与现有版本不兼容 */
    public static final int ZegoWhiteboardViewErrorExpressImcompatible = 3000008;
    /** token 无效 */
    public static final int ZegoWhiteboardViewErrorTokenInvalid = 3000009;

    // 用户错误: 3 01 xxxx
    /** 未登录房间 */
    public static final int ZegoWhiteboardViewErrorNoLoginRoom = 3010001;
    /** 用户不存在 */
    public static final int ZegoWhiteboardViewErrorUserNotExist = 3010002;

    // 白板 room 错误: 3 02 xxxx
    /** 白板room不存在 */
    public static final int ZegoWhiteboardViewErrorViewNotExist = 3020001;
    /** room创建错误 */
    public static final int ZegoWhiteboardViewErrorViewCreateFail = 3020002;
    /** room修改错误 */
    public static final int ZegoWhiteboardViewErrorViewModifyFail = 3020003;
    /** room名称过长 */
    public static final int ZegoWhiteboardViewErrorViewNameLimit = 3020004;
    /** 父 room 不存在 */
    public static final int ZegoWhiteboardViewErrorViewParentNotExist = 3020005;
    /** room 数量达到上限 */
    public static final int ZegoWhiteboardViewErrorViewNumLimit = 3020006;
    /** room 的动画信息超过限制 */
    public static final int ZegoWhiteboardViewErrorAnimationInfoLimit = 3020007;

    // 白板图形错误: 3 03 xxxx
    /** 要操作的白板图形不存在 */
    public static final int ZegoWhiteboardViewErrorGraphicNotExist = 3030001;
    /** 创建白板图形失败 */
    public static final int ZegoWhiteboardViewErrorGraphicCreateFail = 3030002;
    /** 修改白板图形失败 */
    public static final int ZegoWhiteboardViewErrorGraphicModifyFail = 3030003;
    /** 无法绘制图形 */
    public static final int ZegoWhiteboardViewErrorGraphicUnableDraw = 3030004;
    /** 当前图形的数据过大，不能上传 */
    public static final int ZegoWhiteboardViewErrorGraphicDataLimit = 3030005;
    /** 图形数量超过限制 */
    public static final int ZegoWhiteboardViewErrorGraphicNumLimit = 3030006;
    /** 图形内部的文本过大，不能上传 */
    public static final int ZegoWhiteboardViewErrorGraphicTextLimit = 3030007;
    /** 图形中的图片大小超过限制 */
    public static final int ZegoWhiteboardViewErrorGraphicImageSizeLimit = 3030008;
    /** 图片格式不支持 */
    public static final int ZegoWhiteboardViewErrorGraphicImageTypeNotSupport = 3030009;
    /** 图形中的图片地址非法 */
    public static final int ZegoWhiteboardViewErrorGraphicIllegalAddress = 3030010;
    /** 图形中的图片地址非法 */
    @Deprecated
    public static final int ZegoWhiteboardViewErrorGraphicIllegalUrl = 3030010;
    /** 白板图形偏移量太大 */
    public static final int ZegoWhiteboardViewErrorGraphicCursorOffsetLimit = 3030011;

    // 白板系统错误: 3 04 xxxx
    /** 白板初始化失败 */
    public static final int ZegoWhiteboardViewErrorInitFail = 3040001;
    /** 获取白板列表失败 */
    public static final int ZegoWhiteboardViewErrorGetListFail = 3040002;
    /** 创建白板失败 */
    public static final int ZegoWhiteboardViewErrorCreateFail = 3040003;
    /** 销毁白板失败 */
    public static final int ZegoWhiteboardViewErrorDestroyFail = 3040004;
    /** 加载白板失败 */
    public static final int ZegoWhiteboardViewErrorAttachFail = 3040005;
    /** 清空白板失败 */
    public static final int ZegoWhiteboardViewErrorClearFail = 3040006;
    /** 白板滚动失败 */
    public static final int ZegoWhiteboardViewErrorScrollFail = 3040007;
    /** undo失败 */
    public static final int ZegoWhiteboardViewErrorUndoFail = 3040008;
    /** redo失败 */
    public static final int ZegoWhiteboardViewErrorRedoFail = 3040009;
    /** 日志路径访问错误 */
    public static final int ZegoWhiteboardViewErrorLogPathNotAccess = 3040010;
    /** 缓存文件夹访问出错 */
    public static final int ZegoWhiteboardViewErrorCacheFolderNotAccess = 3040011;
    /** 切换白板失败 */
    public static final int ZegoWhiteboardViewErrorSwitchFail = 3040012;

    // 白板权限错误: 3 05 xxxx
    /** 缩放白板没有权限 */
    public static final int ZegoWhiteboardViewErrorNoAuthScale = 3050001;
    /** 滚动白板没有权限 */
    public static final int ZegoWhiteboardViewErrorNoAuthScroll = 3050002;
    /** 创建白板笔迹没有权限 */
    public static final int ZegoWhiteboardViewErrorNoAuthCreateGraphic = 3050003;
    /** 修改白板笔迹没有权限 */
    public static final int ZegoWhiteboardViewErrorNoAuthUpdateGraphic = 3050004;
    /** 移动图形没有权限 */
    public static final int ZegoWhiteboardViewErrorNoAuthMoveGraphic = 3050005;
    /** 删除图形没有权限 */
    public static final int ZegoWhiteboardViewErrorNoAuthDeleteGraphic = 3050006;
    /** 清空白板笔迹没有权限 */
    public static final int ZegoWhiteboardViewErrorNoAuthClearGraphic = 3050007;

    // 工具类型
    /** none 工具 */
    public static final int ZegoWhiteboardViewToolNone = 0;

    // 点击工具
    public static final int ZegoWhiteboardViewToolClick = 256;

    // 自定义图片工具
    public static final int ZegoWhiteboardViewToolCustomImage = 512;

    // 激光笔
    public static final int ZegoWhiteboardViewToolLaser = 128;
    // 橡皮
    public static final int ZegoWhiteboardViewToolEraser = 64;

    /** 文本工具 */
    public static final int ZegoWhiteboardViewToolText = 2;
    /** 铅笔工具 */
    public static final int ZegoWhiteboardViewToolPen = 1;

    /** 直线工具 */
    public static final int ZegoWhiteboardViewToolLine = 4;
    /** 方形工具 */
    public static final int ZegoWhiteboardViewToolRect = 8;
    /** 圆形工具 */
    public static final int ZegoWhiteboardViewToolEllipse = 16;
    /** 选择工具 */
    public static final int ZegoWhiteboardViewToolSelector = 32;

    // 操作模式
    public static final int ZegoWhiteboardOperationModeNone = 0x00000001; // 不可进行任何操作
    /**
     * Mode flags take one bit each, so modes combine with OR: Draw | Scroll is 0x6, and Draw |
     * Scroll | Zoom is 0xE.
     */
    public static final int ZegoWhiteboardOperationModeDraw = 0x00000002; // 允许绘制
    /**
     * Testing a mask for scrolling is (mode & ZegoWhiteboardOperationModeScroll) != 0; for 0x6
     * this gives 4, so scrolling is set.
     */
    public static final int ZegoWhiteboardOperationModeScroll = 0x00000004; // 允许滚动
    /**
     * Zoom is the highest bit here. None, 0x1, is a bit of its own rather than zero, so an empty
     * mask of 0 is not the same value as None.
     */
    public static final int ZegoWhiteboardOperationModeZoom = 0x00000008; // 允许缩放

}
