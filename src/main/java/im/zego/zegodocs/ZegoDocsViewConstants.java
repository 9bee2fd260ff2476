/*
 * Defines the document layer's integer result codes, file-type and render-type codes, upload and
 * cache state values, and string keys for progress and identifier fields. Error codes follow a
 * prefix-plus-serial layout: 2000 common, 2010 upload, 2020 conversion, 2030 initialization, files
 * and folders. The one exception is 60011, which has five digits. File types are single bits from
 * PPT 1 to custom H5 4096, with 0 for unknown. Render types are small plain integers. All members
 * are public static final compile-time constants, so the class keeps no state.
 */
package im.zego.zegodocs;

public class ZegoDocsViewConstants {

    /**
     * Zero marks success; every error code declared below is nonzero.
     */
    public static final int ZegoDocsViewSuccess = 0; // 操作成功

    /* docs error */
    public static final int ZegoDocsViewErrorFileNotExist = 2010001; // 无效的文件路径或文件不存在
    public static final int ZegoDocsViewErrorUploadFailed = 2010002; // 上传失败
    public static final int ZegoDocsViewErrorUnsupportRenderType = 2010003; // 不支持渐进式渲染
    /**
     * Sign failures are in the 2010 block here, whereas ZegoSuperBoardError files its docs-sign
     * code, 3100012, under its common block.
     */
    public static final int ZegoDocsViewErrorSignInvalid = 2010004; // docs sign 不合法
    /**
     * Serials 001 to 011 of this 2020 conversion block correspond one to one with the 3121 block
     * in ZegoSuperBoardError.
     */
    public static final int ZegoDocsViewErrorFileEncrypt = 2020001; // 文件是加密文件
    public static final int ZegoDocsViewErrorFileSizeLimit = 2020002; // 文件大小超过上限
    public static final int ZegoDocsViewErrorFileSheetLimit = 2020003; // 表格文件 sheet 数超过上限
    public static final int ZegoDocsViewErrorConvertFail = 2020004; // 文件转码失败
    public static final int ZegoDocsViewErrorConvertCancel = 2020005; // 取消转码
    public static final int ZegoDocsViewErrorFileContentEmpty = 2020006; // 文件内容为空
    public static final int ZegoDocsViewErrorFileReadOnly = 2020007; // 文件只读
    public static final int ZegoDocsViewErrorConvertElementNotSupported = 2020008; // 文件包含不支持的素材
    public static final int ZegoDocsViewErrorConvertFileTypeInvalid = 2020009; // 不支持的文件格式
    public static final int ZegoDocsViewErrorConvertFileUnsafe = 2020010; // 文件包含非法内容
    public static final int ZegoDocsViewErrorConvertElementNotExported = 2020011; // 文件包含的素材缺失
    /**
     * Common 2000 codes are split across two places: ParamInvalid 002 and RequestFailure 004 here,
     * and Internal 001 and NetworkTimeout 003 near the end of the error list.
     */
    public static final int ZegoDocsViewErrorParamInvalid = 2000002; // 参数非法
    public static final int ZegoDocsViewErrorRequestFailure = 2000004; // 请求失败
    /**
     * The 2030 block is declared in several runs and not in serial order: 002, 004 to 007, 010 to
     * 012, 018 and 019 come first, then 020, then 001, 003, 008 and 013 to 017.
     */
    public static final int ZegoDocsViewErrorFilePathNotAccess = 2030002; // 文件路径不存在
    public static final int ZegoDocsViewErrorSizeInvalid = 2030004; // 大小无效
    public static final int ZegoDocsViewErrorFreeSpaceLimit = 2030005; // 可用存储空间不足
    public static final int ZegoDocsViewErrorUploadNotSupported = 2030006; // 不支持上传
    public static final int ZegoDocsViewErrorUploadDuplicated = 2030007; // 重复上传
    public static final int ZegoDocsViewErrorServerFileNotExist = 2030010; // 服务端文件不存在
    public static final int ZegoDocsViewErrorLogFolderNotAccess = 2030011; // 日志路径不存在
    public static final int ZegoDocsViewErrorCacheFolderNotAccess = 2030012; // 文件下载缓存路径不存在
    public static final int ZegoDocsViewErrorFileCorruption = 2030018; // 文件损坏
    public static final int ZegoDocsViewErrorContentIncomplete = 2030019; // 文件已经损坏或下载的资源不完整

    /**
     * TokenExpired 2030020 is the one 2030 code without a counterpart in ZegoSuperBoardError's
     * 3131 block.
     */
    public static final int ZegoDocsViewErrorTokenExpired = 2030020; /*Token 过期*/

    public static final int ZegoDocsViewErrorAuthParamInvalid = 2030001; /*用户信息验证失败*/
    public static final int ZegoDocsViewErrorInitFailed = 2030003; /* SDK 未正确初始化*/
    public static final int ZegoDocsViewErrorEmptyDomain = 2030008; /* SDK domain 为空 */
    public static final int ZegoDocsViewErrorDataFolderNotAccess = 2030013; /*文档数据目录不存在*/
    public static final int ZegoDocsViewErrorCacheNotSupported = 2030014; /*不支持缓存*/
    public static final int ZegoDocsViewErrorCacheFailed = 2030015; /*缓存失败*/
    public static final int ZegoDocsViewErrorZipFileInvalid = 2030016; /* zip 文件无效 */
    public static final int ZegoDocsViewErrorH5FileInvalid = 2030017; /* H5 文件无效 */

    /**
     * Outside the seven-digit layout, so a prefix test such as code / 10000 == 203 matches 2030020
     * but not 60011, which gives 6.
     */
    public static final int ZegoDocsViewErrorCheckTokenFail = 60011; /*验证 token 失败*/

    /**
     * Declared after the 2030 codes despite belonging to the 2000 common group; serial 001 here
     * pairs with ParamInvalid 002 above.
     */
    public static final int ZegoDocsViewErrorInternal = 2000001; /*! 内部错误 */
    public static final int ZegoDocsViewErrorNetworkTimeout = 2000003; /*! 请求网络超时 */

    /**
     * 文件上传完毕
     */
    public static final String UPLOAD_FILEID = "upload_fileid";// 服务端生成的 fileID
    /**
     * 自定义 H5 文件类型
     */
    public static final int ZegoDocsViewFileTypeCustomH5 = 4096;
    /**
     * 动态 ppt 文件类型
     */
    public static final int ZegoDocsViewFileTypeDynamicPPTH5 = 512;
    /**
     * PDF和图片的混合文件类型
     */
    public static final int ZegoDocsViewFileTypePDFAndImages = 256;
    /**
     * 文本文件类型
     */
    public static final int ZegoDocsViewFileTypeTXT = 32;
    /**
     * 图像文件类型
     */
    public static final int ZegoDocsViewFileTypeIMG = 16;
    /**
     * PDF文件类型
     */
    public static final int ZegoDocsViewFileTypePDF = 8;
    /**
     * 表格文件类型
     */
    public static final int ZegoDocsViewFileTypeELS = 4;
    /**
     * 文档文件类型
     */
    public static final int ZegoDocsViewFileTypeDOC = 2;
    /**
     * 演示文件类型
     */
    public static final int ZegoDocsViewFileTypePPT = 1;
    /**
     * 未知文件类型
     */
    public static final int ZegoDocsViewFileTypeUnknown = 0;
    /**
     * 自定义 H5 类型
     */
    public static final int ZegoDocsViewRenderTypeCustomH5 = 7;
    /**
     * 动态 ppt 类型
     */
    public static final int ZegoDocsViewRenderTypeDynamicPPTH5 = 6;
    /**
     * 图像类型
     */
    public static final int ZegoDocsViewRenderTypeIMG = 2;
    /**
     * 矢量图类型
     */
    public static final int ZegoDocsViewRenderTypeVector = 1;
    /**
     * 图像与矢量混合类型
     */
    public static final int ZegoDocsViewRenderTypeVectorAndIMG = 3;

    /**
     * 文件转码/转换进度
     */
    public static final int ZegoDocsViewUploadStateConvert = 2;
    /**
     * 文件上传/下载进度
     */
    public static final int ZegoDocsViewUploadStateUpload = 1;
    /**
     * Declared apart from the other keys, with the same literal as
     * ZegoSuperBoardError.REQUEST_SEQ.
     */
    public static final String REQUEST_SEQ = "request_seq";/* 请求流水号 */
    /* 上传、缓存和转码状态 */
    public static final String UPLOAD_PERCENT = "upload_percent";/* 上传文件的进度百分比 */
    /**
     * Its literal matches ZegoSuperBoardError.CACHE_PERCENT, so either constant names the same
     * progress entry.
     */
    public static final String CACHE_PERCENT = "cache_percent";/* 缓存文件的进度百分比 */
    /**
     * 正在缓存
     */
    public static final int ZegoDocsViewCacheStateCaching = 1;
    /**
     * 已经缓存
     */
    public static final int ZegoDocsViewCacheStateCached = 2;

}
