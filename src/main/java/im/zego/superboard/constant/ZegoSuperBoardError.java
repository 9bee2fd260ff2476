/*
 * Collects the whiteboard layer's integer result codes. 0 means success. Each failure is a
 * seven-digit value made of a four-digit group prefix and a three-digit serial. The groups are
 * 3100 common, 3110 room and user, 3111 upload, 3112 document bridge, 3120 whiteboard, 3121
 * conversion, 3130 graphics, 3131 initialization and files, 3140 SDK operations and 3150
 * permissions. Four string keys for progress and identifier fields sit at the end. Every member is
 * a public static final constant, so the class keeps no state and each int value is inlined as a
 * compile-time constant wherever it is used.
 */
package im.zego.superboard.constant;

/**
 * Holds only constants, so nothing has to be constructed or initialized before any of them is
 * read.
 */
public class ZegoSuperBoardError {

    /**
     * Zero is the only non-error value here; every other int constant in this class is 3100001 or
     * higher.
     */
    public static final int ZegoSuperBoardSuccess = 0;

    // ------------------------------------------------------------------
    // region 公共错误  3100xxx
    public static final int ZegoSuperBoardErrorInternal = 3100001;/*内部错误*/
    /**
     * A code splits as prefix times 1000 plus serial, e.g. 3100002 = 3100 * 1000 + 2, giving the
     * common group and serial 002.
     */
    public static final int ZegoSuperBoardErrorParamInvalid = 3100002;/*参数非法*/
    public static final int ZegoSuperBoardErrorNetworkTimeout = 3100003;/*请求网络超时*/
    public static final int ZegoSuperBoardErrorNetworkDisconnect = 3100004;/*无网络*/
    public static final int ZegoSuperBoardErrorResponse = 3100005;/*返回响应错误*/
    public static final int ZegoSuperBoardErrorRequestTooFrequent = 3100006;/*请求太频繁*/
    public static final int ZegoSuperBoardErrorVersionMismatch = 3100007;/*版本不匹配*/
    public static final int ZegoSuperBoardErrorExpressIncompatible = 3100008;/*与 Express SDK 不兼容*/
    public static final int ZegoSuperBoardErrorRequestFailure = 3100009;/*请求失败*/
    /**
     * Three credential failures share the common block, each with its own code: whiteboard token
     * 3100010, docs token 3100011 and docs signature 3100012.
     */
    public static final int ZegoSuperBoardErrorWhiteboardTokenInvalid = 3100010;/*白板 Token 无效*/
    public static final int ZegoSuperBoardErrorDocsTokenInvalid = 3100011;/*Docs Token 错误*/
    public static final int ZegoSuperBoardErrorDocsSignInvalid = 3100012;/*Docs 签名错误*/
    // endregion
    // ------------------------------------------------------------------
    
    // ------------------------------------------------------------------
    // region 房间 & 用户  3110xxx
    public static final int ZegoSuperBoardErrorNoLoginRoom = 3110001;/*没有登录房间*/
    /**
     * The room and user block has only two serials, 001 for acting without a room login and 002
     * for an unknown user ID.
     */
    public static final int ZegoSuperBoardErrorUserNotExist = 3110002;/*用户ID 不存在*/
    // endregion
    // ------------------------------------------------------------------
    
    // ------------------------------------------------------------------
    // region 文件上传 3111xxx
    public static final int ZegoSuperBoardErrorFileNotExist = 3111001;/*上传的文件不存在*/
    /**
     * Serials 001 to 003 of the 3111 upload block carry the same meanings as ZegoDocsViewConstants
     * codes 2010001 to 2010003.
     */
    public static final int ZegoSuperBoardErrorUploadFailed = 3111002;/*上传失败*/
    public static final int ZegoSuperBoardErrorUnsupportRenderType = 3111003;/*不支持渐进式渲染*/
    // endregion
    // ------------------------------------------------------------------
    
    // ------------------------------------------------------------------
    // region 白板 3120xxx
    public static final int ZegoSuperBoardErrorViewNotExist = 3120001;/* 白板不存在 */
    /**
     * Failures that concern whole whiteboard views use serials 001 to 007 in the 3120 block;
     * failures on individual shapes are kept in the separate 3130 block.
     */
    public static final int ZegoSuperBoardErrorViewCreateFail = 3120002;/* 白板创建失败 */
    public static final int ZegoSuperBoardErrorViewModifyFail = 3120003;/* 白板修改失败 */
    public static final int ZegoSuperBoardErrorViewNameLimit = 3120004;/* 白板名称超出限制 */
    public static final int ZegoSuperBoardErrorViewParentNotExist = 3120005;/* 父白板不存在 */
    public static final int ZegoSuperBoardErrorViewNumLimit = 3120006;/* 白板数量达到上限 */
    public static final int ZegoSuperBoardErrorAnimationInfoLimit = 3120007;/* 白板动画页信息上限 */
    // endregion
    // ------------------------------------------------------------------
    
    // ------------------------------------------------------------------
    // region 文档转码 3121xxx
    /* 转码错误 */
    public static final int ZegoSuperBoardErrorFileEncrypt = 3121001;/* 文件是加密文件 */
    /**
     * The 3121 conversion block matches the document layer's 2020 block serial for serial. For
     * example, FileSizeLimit is 3121002 here and 2020002 there, and ConvertElementNotExported is
     * 3121011 and 2020011.
     */
    public static final int ZegoSuperBoardErrorFileSizeLimit = 3121002;/* 文件大小超过上限 */
    public static final int ZegoSuperBoardErrorFileSheetLimit = 3121003;/* 表格文件 sheet 数超过上限 */
    public static final int ZegoSuperBoardErrorConvertFail = 3121004;/* 文件转码失败 */
    /**
     * Kept distinct from ConvertFail 3121004, so a cancelled conversion can be told apart from a
     * failed one.
     */
    public static final int ZegoSuperBoardErrorConvertCancel = 3121005;/* 取消转码 */
    public static final int ZegoSuperBoardErrorFileContentEmpty = 3121006;/* 文件内容为空 */
    public static final int ZegoSuperBoardErrorFileReadOnly = 3121007;/* 文件只读 */
    public static final int ZegoSuperBoardErrorConvertElementNotSupported = 3121008;/* 文件包含不支持的素材 */
    public static final int ZegoSuperBoardErrorConvertFileTypeInvalid = 3121009;/* 不支持的文件格式 */
    public static final int ZegoSuperBoardErrorConvertFileUnsafe = 3121010;/* 文件包含非法内容  */
    public static final int ZegoSuperBoardErrorConvertElementNotExported = 3121011;/* 文件包含的素材缺失  */
    // endregion
    // ------------------------------------------------------------------
    
    // ------------------------------------------------------------------
    // region 初始化 3131xxx
    public static final int ZegoSuperBoardErrorEmptyDomain = 3131008;/* SDK domain 为空 */
    /**
     * Declaration order in this block is not numeric: 008 and 009 come first, then 001 onward.
     * Each constant carries its own literal, so reordering changes no value.
     */
    public static final int ZegoSuperBoardErrorDuplicateInit = 3131009;/* 重复初始化 */
    /**
     * Most serials here equal those of the document layer's 2030 block, e.g. AuthParamInvalid
     * 3131001 and 2030001, or FileCorruption 3131018 and 2030018. DuplicateInit 3131009 has no
     * 2030 counterpart.
     */
    public static final int ZegoSuperBoardErrorAuthParamInvalid = 3131001;/*用户信息验证失败*/
    public static final int ZegoSuperBoardErrorFilePathNotAccess = 3131002;/*文件路径不存在*/
    /**
     * Not the same code as ZegoSuperBoardErrorInitFail 3140001 in the SDK-operation block; the two
     * names differ by only a few letters, so match on the number.
     */
    public static final int ZegoSuperBoardErrorInitFailed = 3131003;/* 白板未正确初始化*/
    /*尺寸相关*/
    public static final int ZegoSuperBoardErrorSizeInvalid = 3131004;/*白板大小无效*/
    public static final int ZegoSuperBoardErrorFreeSpaceLimit = 3131005;/*可用存储空间不足*/
    public static final int ZegoSuperBoardErrorUploadNotSupported = 3131006;/*不支持上传*/
    /*上传相关*/
    public static final int ZegoSuperBoardErrorUploadDuplicated = 3131007;/*重复上传*/
    /**
     * Placed among the upload codes but numbered 010, after EmptyDomain 008 and DuplicateInit 009,
     * which are declared earlier in the block.
     */
    public static final int ZegoSuperBoardErrorServerFileNotExist = 3131010;/* 服务端文件不存在 */
    /*系统权限相关*/
    public static final int ZegoSuperBoardErrorDocLogFolderNotAccess = 3131011;/*文档日志路径不存在*/
    /**
     * The Doc-prefixed folder codes 3131011 to 3131013 are separate values from LogFolderNotAccess
     * 3140010 and CacheFolderNotAccess 3140011 further down.
     */
    public static final int ZegoSuperBoardErrorDocCacheFolderNotAccess = 3131012;/*文档缓存目录不存在*/
    public static final int ZegoSuperBoardErrorDocDataFolderNotAccess = 3131013;/*文档数据目录不存在*/
    public static final int ZegoSuperBoardErrorCacheNotSupported = 3131014;/*不支持缓存*/
    public static final int ZegoSuperBoardErrorCacheFailed = 3131015;/*缓存失败*/
    /*文件相关*/
    public static final int ZegoSuperBoardErrorZipFileInvalid = 3131016;/* zip 文件无效 */
    public static final int ZegoSuperBoardErrorH5FileInvalid = 3131017;/* H5 文件无效 */
    public static final int ZegoSuperBoardErrorFileCorruption = 3131018;/* 文件损坏 */
    /**
     * Differs from FileCorruption 3131018 above in that its own comment also covers resources that
     * were downloaded incompletely.
     */
    public static final int ZegoSuperBoardErrorFileContentIncomplete = 3131019;/* 文件已经损坏或下载的资源不完整 */
    // endregion
    // ------------------------------------------------------------------
    
    // ------------------------------------------------------------------
    // region 操作图形 3130xxx
    public static final int ZegoSuperBoardErrorGraphicNotExist = 3130001; /*图形不存在*/
    /**
     * The 3130 graphics block covers single shapes, serials 001 to 011: lookup, creation,
     * modification and drawing first, then size, count, text, image, address and cursor limits.
     */
    public static final int ZegoSuperBoardErrorGraphicCreateFail = 3130002; /*图形创建失败*/
    public static final int ZegoSuperBoardErrorGraphicModifyFail = 3130003; /*图形修改失败*/
    public static final int ZegoSuperBoardErrorGraphicUnableDraw = 3130004; /*无法绘制图形*/
    /**
     * Serials 005 to 011 are all limit or validation failures, as opposed to the operation
     * failures 001 to 004 just above.
     */
    public static final int ZegoSuperBoardErrorGraphicDataLimit = 3130005;/* 图形数据超过上限 */
    public static final int ZegoSuperBoardErrorGraphicNumLimit = 3130006;/* 图形数量达到上限 */
    public static final int ZegoSuperBoardErrorGraphicTextLimit = 3130007;/* 文本长度超过上限 */
    public static final int ZegoSuperBoardErrorGraphicImageSizeLimit = 3130008;/* 图片大小超过上限 */
    public static final int ZegoSuperBoardErrorGraphicImageTypeNotSupport = 3130009;/* 不支持的图片类型 */
    public static final int ZegoSuperBoardErrorGraphicIllegalAddress = 3130010;/* 非法的资源地址 */
    /**
     * The highest serial in the graphics block; a new graphics code would take 3130012.
     */
    public static final int ZegoSuperBoardErrorGraphicCursorOffsetLimit = 3130011;/* 光标位置超出限制 */
    // endregion
    // ------------------------------------------------------------------

    // ------------------------------------------------------------------
    // region 操作SDK 3140xxx
    public static final int ZegoSuperBoardErrorGetListFail = 3140002; /*获取列表异常*/
    /**
     * The SDK-operation block is also declared out of numeric order: InitFail, serial 001, follows
     * serials 002 to 004.
     */
    public static final int ZegoSuperBoardErrorCreateFail = 3140003; /*创建异常*/
    public static final int ZegoSuperBoardErrorDestroyFail = 3140004; /*销毁异常*/
    public static final int ZegoSuperBoardErrorInitFail = 3140001; /*初始化异常*/
    public static final int ZegoSuperBoardErrorAttachFail = 3140005; /*attach异常*/
    public static final int ZegoSuperBoardErrorClearFail = 3140006; /*clear异常*/
    public static final int ZegoSuperBoardErrorScrollFail = 3140007; /*scroll异常*/
    public static final int ZegoSuperBoardErrorUndoFail = 3140008; /*undo异常*/
    public static final int ZegoSuperBoardErrorRedoFail = 3140009; /*redo异常*/
    /**
     * Distinct from DocLogFolderNotAccess 3131011, although the descriptions are close; check
     * which number a handler compares against.
     */
    public static final int ZegoSuperBoardErrorLogFolderNotAccess = 3140010; /* 日志路径不存在 */
    public static final int ZegoSuperBoardErrorCacheFolderNotAccess = 3140011; /* 文件下载缓存路径不存在 */
    /**
     * SwitchFail 3140012 is the highest serial in the 3140 block.
     */
    public static final int ZegoSuperBoardErrorSwitchFail = 3140012; /*切换异常*/
    // endregion
    // ------------------------------------------------------------------

    // ------------------------------------------------------------------
    // region 权限错误 3150xxx
    public static final int ZegoSuperBoardErrorNoAuthScale = 3150001; /*没有缩放权限*/
    /**
     * Each 3150 code names one denied action: 001 scale, 002 scroll, then 003 to 007 for creating,
     * updating, moving, deleting and clearing graphics.
     */
    public static final int ZegoSuperBoardErrorNoAuthScroll = 3150002; /*没有滚动权限*/
    public static final int ZegoSuperBoardErrorNoAuthCreateGraphic = 3150003; /*没有创建图形权限*/
    public static final int ZegoSuperBoardErrorNoAuthUpdateGraphic = 3150004; /*没有更新图形权限*/
    public static final int ZegoSuperBoardErrorNoAuthMoveGraphic = 3150005; /*没有移动图形权限*/
    public static final int ZegoSuperBoardErrorNoAuthDeleteGraphic = 3150006; /*没有删除图形权限*/
    public static final int ZegoSuperBoardErrorNoAuthClearGraphic = 3150007; /*没有清空图形权限*/
    // endregion
    // ------------------------------------------------------------------
    
    // ------------------------------------------------------------------
    // region 文档桥接错误 3112xxx
    public static final int ZegoBridgeErrorNotReady = 3112001;/* docs 桥接错误（未就绪） */
    /**
     * Bridge serials are 001, 002, 003 and 006; no constant here uses 004 or 005.
     */
    public static final int ZegoBridgeErrorParamInvalid = 3112002;/* docs 桥接错误（js 消息参数错误） */
    public static final int ZegoBridgeErrorRecordListLimit = 3112003;/* docs 桥接错误（记录列表超过上限） */
    public static final int ZegoBridgeErrorH5 = 3112006;/* docs h5 错误（h5 方返回的错误） */
    // endregion
    // ------------------------------------------------------------------


    public static final String UPLOAD_PERCENT = "upload_percent";/* 上传文件的进度百分比 */
    /**
     * These string constants are keys, not result codes. ZegoDocsViewConstants declares
     * UPLOAD_PERCENT, CACHE_PERCENT, UPLOAD_FILEID and REQUEST_SEQ with identical literals, so a
     * key from either class matches the other.
     */
    public static final String CACHE_PERCENT = "cache_percent";/* 缓存文件的进度百分比 */
    public static final String UPLOAD_FILEID = "upload_fileid";/* Docs 上传到服务器后的 fileid */
    public static final String REQUEST_SEQ = "request_seq";/* 请求流水号 */

}
