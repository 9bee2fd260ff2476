/*
 * Wraps a document SDK handle behind checked entry points for init, plain and H5 uploads, cache
 * download, cache queries and cancellation, and turns the SDK's raw callbacks into calls on the
 * view-level listener interfaces. Public methods check their arguments first. Bad input is
 * reported through the listener and also returned as an error code; good input goes to the SDK
 * along with lambdas that route into private convert helpers or companion adapters. Each convert
 * helper clears a per-request info map, puts in request_seq plus progress or a file id, maps the
 * error code and calls the listener. init must run first: it stores the application and config
 * that resolveFileName, calculateCacheSize and clearCacheFolder read later, resolves the log,
 * cache and data folders, and sets up logging and the cache before authenticating.
 */
package im.zego.zegodocs

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.documentfile.provider.DocumentFile
import im.zego.zegodocs.sdk.ErrorCodeMapper
import im.zego.zegodocs.sdk.ZegoDocsConstants
import im.zego.zegodocs.sdk.ZegoDocsSDK
import im.zego.zegodocs.sdk.callback.IZegoDocsCancelCacheCallback
import im.zego.zegodocs.sdk.callback.IZegoDocsCancelUploadCallback
import im.zego.zegodocs.sdk.callback.IZegoDocsConvertStatusCallback
import im.zego.zegodocs.sdk.callback.IZegoDocsUploadingCallback
import im.zego.zegodocs.sdk.log.ZegoDocsLogger
import im.zego.zegodocs.sdk.model.ZegoDocsConvertInfo
import im.zego.zegodocs.sdk.model.ZegoProgress
import java.io.File

/**
 * Holds the state that every entry point shares: the application and config captured by init, the
 * SDK handle and the view's max scale factor. Until init has run, application and config are null.
 * As a result, uri uploads cannot resolve a file name and fail with ParamInvalid, and the two
 * cache-folder methods do nothing.
 */
internal class ZegoDocsViewManagerImpl {
    /**
     * Upload source: either a uri string with its file name, or a local file path.
     */
    data class UploadFileConfig(
        var isUri: Boolean = false,
        var filePath: String? = null,
        var uriString: String? = null,
        var fileName: String? = null,
    )

    /**
     * Set by init, possibly to null. resolveFolder reads it to build default folders and
     * resolveFileName reads it as the context for uri file names.
     */
    private var application: Application? = null
    private val logTag = "ZegoDocsViewManager"

    private val sdk: ZegoDocsSDK
    /**
     * Stored by init before any validation. After the three folder checks pass, its folder fields
     * are replaced with the resolved paths. calculateCacheSize and clearCacheFolder read
     * cacheFolder from it.
     */
    private var config: ZegoDocsViewConfig? = null
    /**
     * setDocsViewMaxScaleFactor clamps this to 1..10 and uninit resets it to 3. In this class it
     * is only read back through getDocsViewMaxScaleFactor.
     */
    private var docsViewMaxScaleFactor = 3f

    init {
        // Taken once from ZegoDocsSDK.getInstance() when the object is built. Every init, upload,
        // cache, query, cancel and config call in this class goes through this one handle.
        sdk = ZegoDocsSDK.getInstance()
    }

    /**
     * convertZegoDocsCacheProgressListener
     *
     * @param infoMap
     * @param listener
     * @param seq
     * @param errorCode
     * @param progress
     */
    private fun convertZegoDocsCacheProgressListener(
        infoMap: HashMap<String, Any>,
        listener: IZegoDocsViewCacheListener,
        seq: Int,
        errorCode: Int,
        progress: ZegoProgress?,
    ) {
        // Handles one progress callback from sdk.downloadCache. A nonzero SDK code is logged and
        // mapped. A zero code with null progress is reported as ZegoDocsViewErrorInternal, and a
        // zero code with progress reports 0 plus cache_percent. Every path ends in exactly one
        // onCache call with the Caching state, so errors also arrive as Caching events and the
        // listener must check the code to tell them apart.
        val logger = ZegoDocsLogger
        // Clearing is needed because the same map object is reused by the completion callback and
        // by every later progress callback of this request. A listener that keeps a reference to
        // the map will see its contents change.
        infoMap.clear()
        infoMap["request_seq"] = seq
        var errCode = 0
        if (errorCode != 0) {
            logger.error(
                "KEY_ERROR",
                "cacheFile()",
                439,
                "",
                "caching error:" + errorCode
            )
            errCode = ErrorCodeMapper.mapCode(errorCode)
        } else {
            if (progress != null) {
                // progress.percent is copied through unchanged, with no range check here.
                infoMap["cache_percent"] = progress.percent
            } else {
                logger.fail(
                    "KEY_ERROR",
                    "cacheFile()",
                    443,
                    "",
                    "caching error:progress null"
                )
                errCode = ZegoDocsViewConstants.ZegoDocsViewErrorInternal
            }
        }
        listener.onCache(ZegoDocsViewConstants.ZegoDocsViewCacheStateCaching, errCode, infoMap)
    }

    /**
     * convertZegoDocsCacheCompletionListener.
     *
     * @param infoMap
     * @param listener
     * @param seq
     * @param errorCode
     */
    private fun convertZegoDocsCacheCompletionListener(
        infoMap: HashMap<String, Any>,
        listener: IZegoDocsViewCacheListener,
        seq: Int,
        errorCode: Int,
    ) {
        // Reports the end of a cache download with the Cached state. Only request_seq goes into
        // the map, even on success, so a listener should not look for cache_percent in this event.
        // A zero code passes through as 0; any other code is logged and mapped.
        val logger = ZegoDocsLogger
        infoMap.clear()
        infoMap["request_seq"] = seq
        var errCode = 0
        if (errorCode != 0) {
            logger.error(
                "KEY_ERROR",
                "cacheFile()",
                456,
                "",
                "cache error:" + errorCode
            )
            errCode = ErrorCodeMapper.mapCode(errorCode)
        }
        listener.onCache(ZegoDocsViewConstants.ZegoDocsViewCacheStateCached, errCode, infoMap)
    }

    /**
     * convertZegoDocsViewH5UploadStatusListener.
     *
     * @param infoMap
     * @param listener
     * @param seq
     * @param errorCode
     * @param fileUrl
     * @param progress
     */
    private fun convertZegoDocsViewH5UploadStatusListener(
        infoMap: HashMap<String, Any>,
        listener: IZegoDocsViewUploadListener,
        seq: Int,
        errorCode: Int,
        fileUrl: String?,
        progress: ZegoProgress?,
    ) {
        // Handles upload progress for H5 uploads. Behaviour visible to the listener matches
        // convertZegoDocsViewUploadStatusListener; only the log text differs. A nonzero code is
        // mapped, null progress becomes ZegoDocsViewErrorInternal, and success adds
        // upload_percent. Each call produces exactly one onUpload with the Upload state.
        val logger = ZegoDocsLogger
        infoMap.clear()
        infoMap["request_seq"] = seq
        var errCode: Int
        if (errorCode != 0) {
            logger.error(
                "KEY_ERROR",
                "uploadFile()",
                266,
                "",
                "upload error:" + errorCode
            )
            errCode = ErrorCodeMapper.mapCode(errorCode)
        } else {
            if (null != progress) {
                errCode = 0
                infoMap["upload_percent"] = progress.percent
            } else {
                logger.fail(
                    "KEY_ERROR",
                    "uploadFile()",
                    270,
                    "",
                    "upload error:" + "progress null"
                )
                errCode = ZegoDocsViewConstants.ZegoDocsViewErrorInternal
            }
        }
        listener.onUpload(ZegoDocsViewConstants.ZegoDocsViewUploadStateUpload, errCode, infoMap)
    }

    /**
     * convertZegoDocsViewH5ConvertStatusListener.
     *
     * @param infoMap
     * @param listener
     * @param seq
     * @param errorCode
     * @param infoModel
     */
    private fun convertZegoDocsViewH5ConvertStatusListener(
        infoMap: HashMap<String, Any>,
        listener: IZegoDocsViewUploadListener,
        seq: Int,
        errorCode: Int,
        infoModel: ZegoDocsConvertInfo?,
    ) {
        // Handles conversion status for H5 uploads and matches
        // convertZegoDocsViewConvertStatusListener apart from log text. Each callback produces at
        // most one onUpload with the Convert state. A nonzero SDK code is mapped directly. With
        // code 0, the result depends on infoModel and its status, as the branches below show.
        val logger = ZegoDocsLogger
        infoMap.clear()
        infoMap["request_seq"] = seq
        var errCode = 0
        if (errorCode != 0) {
            logger.error(
                "KEY_ERROR",
                "uploadFile()",
                286,
                "",
                "convert error:" + errorCode
            )
            errCode = ErrorCodeMapper.mapCode(errorCode)
        } else {
            if (null != infoModel) {
                // Only status 16 records upload_fileid. For example, status 16 with a null fileId
                // still reports code 0, with upload_fileid set to an empty string.
                if (infoModel.status == 16) {
                    errCode = 0
                    infoMap["upload_fileid"] = infoModel.fileId ?: ""
                } else if (infoModel.status == 8 || infoModel.status == 4 ||
                    infoModel.status == 2 || infoModel.status == 1
                ) {
                    // For statuses 8, 4, 2 and 1 only a fail log is written and the method
                    // returns. The listener hears nothing for this callback, and the map, already
                    // cleared, holds only request_seq until the next callback.
                    logger.fail(
                        "KEY_ERROR",
                        "uploadFile()",
                        301,
                        "",
                        "errorCode:" + errorCode + " convertStatus:" + infoModel.status
                    )
                    return
                } else {
                    logger.fail(
                        "KEY_ERROR",
                        "uploadFile()",
                        304,
                        "",
                        "errorCode:" + errorCode + " convertStatus:" + infoModel.status
                    )
                    // Here the status value itself is mapped, not the SDK error code, with
                    // ZegoDocsViewErrorInternal passed alongside it. For example, status 32 with
                    // code 0 goes to mapCode as 32.
                    errCode = ErrorCodeMapper.mapCode(
                        infoModel.status,
                        ZegoDocsViewConstants.ZegoDocsViewErrorInternal,
                    )
                }
            } else {
                // A null info model with a zero code is reported here as an internal error. The
                // early return stops the final onUpload below from firing a second time for the
                // same callback.
                logger.fail(
                    "KEY_ERROR",
                    "uploadFile()",
                    290,
                    "",
                    "convert error:" + "infoModel == null"
                )
                errCode = ZegoDocsViewConstants.ZegoDocsViewErrorInternal
                listener.onUpload(ZegoDocsViewConstants.ZegoDocsViewUploadStateConvert, errCode, infoMap)
                return
            }
        }
        listener.onUpload(ZegoDocsViewConstants.ZegoDocsViewUploadStateConvert, errCode, infoMap)
    }

    /**
     * convertZegoDocsViewUploadStatusListener.
     *
     * @param infoMap
     * @param listener
     * @param seq
     * @param errorCode
     * @param fileUrl
     * @param progress
     */
    private fun convertZegoDocsViewUploadStatusListener(
        infoMap: HashMap<String, Any>,
        listener: IZegoDocsViewUploadListener,
        seq: Int,
        errorCode: Int,
        fileUrl: String?,
        progress: ZegoProgress?,
    ) {
        // Feeds the progress callbacks of sdk.upload and sdk.uploadByUri into the view listener.
        // The state is always ZegoDocsViewUploadStateUpload whatever the outcome, so listeners
        // must check the error code to tell a failure from progress. Example: code 0 with
        // progress.percent 40 gives onUpload(Upload, 0, {request_seq, upload_percent = 40}).
        val logger = ZegoDocsLogger
        infoMap.clear()
        infoMap["request_seq"] = seq
        var errCode: Int
        if (errorCode != 0) {
            logger.error(
                "KEY_ERROR",
                "uploadFileInner()",
                392,
                "",
                "upload seq:" + seq + " error:" + errorCode
            )
            errCode = ErrorCodeMapper.mapCode(errorCode)
        } else {
            if (null != progress) {
                errCode = 0
                infoMap["upload_percent"] = progress.percent
            } else {
                logger.fail(
                    "KEY_ERROR",
                    "uploadFileInner()", 396, "",
                    "upload seq:" + seq + " error:" + "progress null"
                )
                errCode = ZegoDocsViewConstants.ZegoDocsViewErrorInternal
            }
        }
        listener.onUpload(ZegoDocsViewConstants.ZegoDocsViewUploadStateUpload, errCode, infoMap)
    }

    /**
     * convertZegoDocsViewConvertStatusListener
     *
     * @param infoMap
     * @param listener
     * @param seq
     * @param errorCode
     * @param infoModel
     */
    private fun convertZegoDocsViewConvertStatusListener(
        infoMap: HashMap<String, Any>,
        listener: IZegoDocsViewUploadListener,
        seq: Int,
        errorCode: Int,
        infoModel: ZegoDocsConvertInfo?,
    ) {
        // Feeds conversion status from the non-H5 upload paths into the listener under the Convert
        // state. A nonzero SDK code takes priority over infoModel and is mapped directly. With
        // code 0, status 16 gives code 0 and upload_fileid, statuses 8, 4, 2 and 1 are dropped,
        // any other status is mapped, and a null model becomes an internal error.
        val logger = ZegoDocsLogger
        infoMap.clear()
        infoMap["request_seq"] = seq
        var errCode = 0
        if (errorCode != 0) {
            logger.error(
                "KEY_ERROR",
                "uploadFileInner()",
                413,
                "",
                "convert seq:" + seq + " error:" + errorCode
            )
            errCode = ErrorCodeMapper.mapCode(errorCode)
        } else {
            if (infoModel != null) {
                if (infoModel.status == 16) {
                    errCode = 0
                    infoMap["upload_fileid"] = infoModel.fileId ?: ""
                } else if (infoModel.status == 8 || infoModel.status == 4 ||
                    infoModel.status == 2 || infoModel.status == 1
                ) {
                    // These four statuses are logged through fail and dropped, so no onUpload
                    // happens for this callback.
                    logger.fail(
                        "KEY_ERROR", "uploadFileInner()", 429, "",
                        "seq:" + seq + " errorCode:" + errorCode + " convertStatus:" + infoModel.status
                    )
                    return
                } else {
                    logger.fail(
                        "KEY_ERROR", "uploadFileInner()", 432, "",
                        "seq:" + seq + " errorCode:" + errorCode + " convertStatus:" + infoModel.status
                    )
                    errCode = ErrorCodeMapper.mapCode(
                        infoModel.status,
                        ZegoDocsViewConstants.ZegoDocsViewErrorInternal,
                    )
                }
            } else {
                // The listener gets ZegoDocsViewErrorInternal with only request_seq in the map.
                // The return keeps the shared onUpload at the end from running twice.
                logger.fail(
                    "KEY_ERROR",
                    "uploadFileInner()", 417, "",
                    "convert seq:" + seq + " error:" + "infoModel == null"
                )
                errCode = ZegoDocsViewConstants.ZegoDocsViewErrorInternal
                listener.onUpload(ZegoDocsViewConstants.ZegoDocsViewUploadStateConvert, errCode, infoMap)
                return
            }
        }
        listener.onUpload(ZegoDocsViewConstants.ZegoDocsViewUploadStateConvert, errCode, infoMap)
    }

    /**
     * uploadFileInner
     *
     * @param uploadFileConfig
     * @param renderType
     * @param listener
     * @return
     */
    private fun uploadFileInner(
        uploadFileConfig: UploadFileConfig,
        renderType: Int,
        listener: IZegoDocsViewUploadListener?,
    ): Int {
        // Checks an UploadFileConfig and starts either a uri upload or a path upload. A null
        // listener returns ZegoDocsViewErrorParamInvalid with no callback. Any other bad input
        // calls onUpload with the Upload state and ParamInvalid and also returns ParamInvalid, so
        // the caller sees the error both ways. On success it returns the SDK's sequence number
        // unchanged.
        val logger = ZegoDocsLogger
        logger.info(
            "KEY_MANAGER", "uploadFileInner()",
            364, "", "uploadFileConfig = " + uploadFileConfig +
                ", renderType = " + renderType + ", listener = " + listener
        )
        if (listener == null) {
            logger.warn(
                logTag, "uploadFileInner() call failed, invalid parameter: listener"
            )
            return ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid
        }

        // Created per request and captured by both lambdas below. Progress and convert callbacks
        // of the same upload therefore write into this one map, and each helper clears it before
        // filling it.
        val infoMap = HashMap<String, Any>()
        // Uri uploads need both uriString and fileName to be nonempty. fileName comes from
        // resolveFileName, which yields null when init has stored no application or the document
        // has no name; either case stops here with ParamInvalid.
        if (uploadFileConfig.isUri) {
            if (uploadFileConfig.uriString.isNullOrEmpty()) {
                logger.warn(
                    this.logTag,
                    "uploadFileInner() call failed, invalid parameter: uriString or fileName"
                )
                listener.onUpload(
                    ZegoDocsViewConstants.ZegoDocsViewUploadStateUpload,
                    ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid,
                    infoMap
                )
                return ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid
            } else {
                if (uploadFileConfig.fileName.isNullOrEmpty()) {
                    logger.warn(
                        this.logTag,
                        "uploadFileInner() call failed, invalid parameter: uriString or fileName"
                    )
                    listener.onUpload(
                        ZegoDocsViewConstants.ZegoDocsViewUploadStateUpload,
                        ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid,
                        infoMap
                    )
                    return ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid
                }
            }
        } else {
            // Path uploads only check that filePath is nonempty. Whether the file exists is left
            // to the SDK.
            if (uploadFileConfig.filePath.isNullOrEmpty()) {
                logger.warn(
                    this.logTag,
                    "uploadFileInner() call failed, invalid parameter: filePath"
                )
                listener.onUpload(
                    ZegoDocsViewConstants.ZegoDocsViewUploadStateUpload,
                    ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid,
                    infoMap
                )
                return ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid
            }
        }

        val requestSeq: Int
        if (uploadFileConfig.isUri) {
            // Both branches wire the same two adapters: upload progress goes into
            // convertZegoDocsViewUploadStatusListener and conversion status into
            // convertZegoDocsViewConvertStatusListener. Only the source arguments differ, and
            // renderType is forwarded unchanged.
            requestSeq = sdk.uploadByUri(
                uploadFileConfig.uriString,
                uploadFileConfig.fileName,
                renderType,
                "",
                IZegoDocsUploadingCallback { seq, errorCode, url, progress ->
                    convertZegoDocsViewUploadStatusListener(
                        infoMap,
                        listener,
                        seq,
                        errorCode,
                        url,
                        progress
                    )
                },
                IZegoDocsConvertStatusCallback { seq, errorCode, convertInfo ->
                    convertZegoDocsViewConvertStatusListener(
                        infoMap,
                        listener, seq, errorCode, convertInfo,
                    )
                },
            )
        } else {
            requestSeq = sdk.upload(
                uploadFileConfig.filePath,
                renderType,
                "",
                IZegoDocsUploadingCallback { seq, errorCode, url, progress ->
                    convertZegoDocsViewUploadStatusListener(
                        infoMap,
                        listener,
                        seq,
                        errorCode,
                        url,
                        progress
                    )
                },
                IZegoDocsConvertStatusCallback { seq, errorCode, convertInfo ->
                    convertZegoDocsViewConvertStatusListener(
                        infoMap,
                        listener, seq, errorCode, convertInfo,
                    )
                },
            )
        }
        // The SDK's sequence number goes back through the public uploadFile overloads to the
        // caller. The seq values that the callbacks receive are what end up as request_seq in the
        // listener's map.
        return requestSeq
    }

    /**
     * uploadH5FileInner
     *
     * @param uploadFileConfig
     * @param zegoDocsViewCustomH5Config
     * @param listener
     * @return
     */
    private fun uploadH5FileInner(
        uploadFileConfig: UploadFileConfig,
        zegoDocsViewCustomH5Config: ZegoDocsViewCustomH5Config?,
        listener: IZegoDocsViewUploadListener?,
    ): Int {
        // Makes the same listener and source checks as uploadFileInner, then checks the H5 config
        // before starting sdk.uploadH5File or sdk.uploadH5FileByUri. The checks run in this order:
        // listener, source, null h5Config, dimensions and page count, thumbnail list. Every
        // failure after the listener check reports ParamInvalid through onUpload and also returns
        // it. No renderType is used on this path; the H5 config is passed to the SDK instead.
        val logger = ZegoDocsLogger
        logger.info(
            "KEY_MANAGER",
            "uploadH5FileInner()",
            444,
            "",
            "uploadFileConfig = " + uploadFileConfig +
                ", h5Config = " + zegoDocsViewCustomH5Config + ", listener = " + listener
        )
        if (listener == null) {
            logger.warn(
                logTag,
                "uploadH5FileInner() call failed, invalid parameter: listener"
            )
            return ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid
        }

        val infoMap = HashMap<String, Any>()
        if (uploadFileConfig.isUri) {
            if (uploadFileConfig.uriString.isNullOrEmpty()) {
                logger.warn(
                    logTag,
                    "uploadH5FileInner() call failed, invalid parameter: uriString or fileName"
                )
                listener.onUpload(
                    ZegoDocsViewConstants.ZegoDocsViewUploadStateUpload,
                    ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid,
                    infoMap
                )
                return ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid
            } else {
                if (uploadFileConfig.fileName.isNullOrEmpty()) {
                    logger.warn(
                        logTag,
                        "uploadH5FileInner() call failed, invalid parameter: uriString or fileName"
                    )
                    listener.onUpload(
                        ZegoDocsViewConstants.ZegoDocsViewUploadStateUpload,
                        ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid,
                        infoMap
                    )
                    return ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid
                }
            }
        } else {
            if (uploadFileConfig.filePath.isNullOrEmpty()) {
                logger.warn(
                    logTag,
                    "uploadH5FileInner() call failed, invalid parameter: filePath"
                )
                listener.onUpload(
                    ZegoDocsViewConstants.ZegoDocsViewUploadStateUpload,
                    ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid,
                    infoMap
                )
                return ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid
            }
        }

        // A null h5Config is checked only after the source, so a request with both a bad path and
        // no config logs the path warning.
        if (null == zegoDocsViewCustomH5Config) {
            logger.warn(logTag, "uploadH5File() call failed, invalid parameter: h5Config")
            listener.onUpload(
                ZegoDocsViewConstants.ZegoDocsViewUploadStateUpload,
                ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid,
                infoMap
            )
            return ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid
        }
        // Width, height and pageCount must each be at least 1. For example, width 0 or pageCount
        // -1 rejects the upload before anything reaches the SDK.
        if (zegoDocsViewCustomH5Config.width <= 0 || zegoDocsViewCustomH5Config.height <= 0 || zegoDocsViewCustomH5Config.pageCount <= 0) {
            logger.warn(
                logTag,
                "uploadH5File() call failed, invalid parameter: h5Config field error"
            )
            listener.onUpload(
                ZegoDocsViewConstants.ZegoDocsViewUploadStateUpload,
                ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid,
                infoMap
            )
            return ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid
        }
        // A null or empty thumbnail list is accepted as is. A nonempty list is checked against
        // pageCount, so pageCount 5 with 3 thumbnails fails, while 0 or 5 thumbnails pass.
        if (null != zegoDocsViewCustomH5Config.thumbnailList && !zegoDocsViewCustomH5Config.thumbnailList!!.isEmpty()) {
            // 要么为空，要么 size 值正确
            if (zegoDocsViewCustomH5Config.thumbnailList!!.size != zegoDocsViewCustomH5Config.pageCount) {
                logger.warn(
                    logTag,
                    "uploadH5File() call failed, invalid parameter: h5Config thumbnailList size error"
                )
                listener.onUpload(
                    ZegoDocsViewConstants.ZegoDocsViewUploadStateUpload,
                    ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid,
                    infoMap
                )
                return ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid
            }
        }

        val requestSeq: Int
        if (uploadFileConfig.isUri) {
            // These callbacks route to the H5 helpers. Those differ from the plain helpers only in
            // log text, so listeners see the same event shapes for both upload kinds.
            requestSeq = sdk.uploadH5FileByUri(
                uploadFileConfig.uriString,
                uploadFileConfig.fileName,
                zegoDocsViewCustomH5Config,
                IZegoDocsUploadingCallback { requestSeq, errorCode, fileId, progress ->
                    convertZegoDocsViewH5UploadStatusListener(
                        infoMap,
                        listener,
                        requestSeq,
                        errorCode,
                        fileId,
                        progress,
                    )
                },
                IZegoDocsConvertStatusCallback { requestSeq, errorCode, convertInfo ->
                    convertZegoDocsViewH5ConvertStatusListener(
                        infoMap,
                        listener,
                        requestSeq,
                        errorCode,
                        convertInfo,
                    )
                },
            )
        } else {
            requestSeq = sdk.uploadH5File(
                uploadFileConfig.filePath,
                zegoDocsViewCustomH5Config,
                IZegoDocsUploadingCallback { requestSeq, errorCode, fileId, progress ->
                    convertZegoDocsViewH5UploadStatusListener(
                        infoMap,
                        listener,
                        requestSeq,
                        errorCode,
                        fileId,
                        progress,
                    )
                },
                IZegoDocsConvertStatusCallback { requestSeq, errorCode, convertInfo ->
                    convertZegoDocsViewH5ConvertStatusListener(
                        infoMap,
                        listener,
                        requestSeq,
                        errorCode,
                        convertInfo,
                    )
                },
            )
        }
        return requestSeq
    }

    /**
     * buildDeviceInfo
     *
     * @return
     */
    private fun buildDeviceInfo(): String {
        // Builds a one-line description of the device from android.os.Build fields. Each field
        // entry ends in a comma, while the ABI entries are separated by spaces. init places the
        // result in the header passed to sdk.setLogHeadinfo.
        val buildInfo = StringBuilder()
        buildInfo.append(" brand : " + Build.BRAND + ",")
        buildInfo.append(" android version: " + Build.VERSION.SDK_INT + ",")
        // BASE_OS is added from API 23, since the field first exists in API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            buildInfo.append(" Base OS: " + Build.VERSION.BASE_OS + ",")
        }
        buildInfo.append(" manufacturer : " + Build.MANUFACTURER + ",")
        buildInfo.append(" model : " + Build.MODEL + ",")
        buildInfo.append(" product : " + Build.PRODUCT + ",")
        buildInfo.append(" device : " + Build.DEVICE + ",")
        buildInfo.append(" board : " + Build.BOARD + ",")
        // Appends every entry of Build.SUPPORTED_ABIS in the order the platform lists them, which
        // is its preference order.
        for (i in Build.SUPPORTED_ABIS.indices) {
            buildInfo.append("support abi: " + Build.SUPPORTED_ABIS[i] + " ")
        }
        // This fixed trailing entry is always added, so the string always ends with a comma.
        buildInfo.append(" unknown : unknown,")
        return buildInfo.toString()
    }

    /**
     * resolveFolder
     *
     * @param application
     * @param configurePath
     * @param defaultSubFolder
     * @return
     */
    private fun resolveFolder(
        application: Application?,
        configurePath: String?,
        defaultSubFolder: String,
    ): String? {
        // A null or empty configured path falls back to the app's external files directory plus
        // defaultSubFolder. A nonempty configured path is returned as given, with no check that it
        // exists. Example: configurePath null, external directory X and defaultSubFolder
        // "/zegologs" give "X/zegologs". With no application, or when getExternalFilesDir returns
        // null because shared storage is unavailable, the result is null and init stops with
        // ParamInvalid.
        return if (configurePath == null || configurePath.isEmpty()) {
            if (application == null) null else application.getExternalFilesDir(
                null
            )?.let { it.absolutePath + defaultSubFolder }
        } else {
            configurePath
        }
    }

    /**
     * resolveFileName
     *
     * @param ctx
     * @param uriString
     * @return
     */
    private fun resolveFileName(ctx: Context?, uriString: String): String? {
        // Looks up the display name of the uri through DocumentFile.fromSingleUri. A null context
        // or a null DocumentFile yields null, and uri uploads treat that as a missing file name.
        if (null != ctx) {
            val documentFile = DocumentFile.fromSingleUri(ctx, Uri.parse(uriString))
            return if (null != documentFile) documentFile.name else null
        } else {
            return null
        }
    }

    /**
     * deleteRecursively
     *
     * @param root
     * @return
     */
    private fun deleteRecursively(root: File): Boolean {
        // Deletes children depth-first before the directory itself, because File.delete only
        // removes empty directories. It stops at the first child that cannot be deleted and
        // returns false, leaving that child's later siblings and the parent in place.
        if (root.isDirectory) {
            // an unreadable directory is reported as deleted and left in place
            val children = root.listFiles() ?: return true
            for (child in children) {
                if (!deleteRecursively(child))
                    return false
            }
        }
        return root.delete()
    }

    /**
     * parseSignKey
     * example:"0x12,0x23,0x0e"
     *  or:"0x12230e"
     *
     * @param strSignKeyOrg
     * @return
     */
    private fun parseSignKey(strSignKeyOrg: String): ByteArray {
        // Accepts either comma-separated "0x.." items or one unbroken hex string. An unbroken
        // string loses a leading "0x" and is split into two-char pieces, so "0x12230e" becomes
        // "0x12,0x23,0x0e". An odd length leaves a one-char last piece, which still parses as one
        // hex digit.
        var strSignKey = if (strSignKeyOrg.contains(",")) strSignKeyOrg else strSignKeyOrg.removePrefix("0x")
        // The rebuild runs whenever the working string does not start with 0x, which is the case
        // for an unbroken key after its prefix was removed, as in the example above.
        if (!strSignKey.startsWith("0x")) {
            val strTmp = StringBuilder()
            val charArraySignKey = strSignKey.toCharArray()
            for (i in charArraySignKey.indices) {
                if (i % 2 == 0) {
                    if (i == 0) {
                        strTmp.append("0x")
                    } else {
                        strTmp.append(",0x")
                    }
                }
                strTmp.append(charArraySignKey[i])
            }
            strSignKey = strTmp.toString()
        }
        // Any "(byte)" casts are stripped, so input such as "(byte)0x12,(byte)0x23" becomes
        // "0x12,0x23" before it is split.
        val pattern = "\\(byte\\)"
        val regex = Regex(pattern)
        val strSignKey2 = regex.replace(strSignKey, "")
        val aryStrSignKeyValue = strSignKey2.split(",").toTypedArray()
        // One byte per comma-separated piece. A piece that fails to parse leaves its slot at 0 and
        // does not stop the loop, so the array length always equals the number of pieces.
        val signKey = ByteArray(aryStrSignKeyValue.size)
        val length = aryStrSignKeyValue.size
        for (i in 0 until length) {
            try {
                // Trims characters at or below the space character from both ends by hand.
                // startPos moves right past blanks; once a non-blank is found, endPos moves left
                // until it also sits on a non-blank. Example: " 0x1f " ends with startPos 1 and
                // endPos 4, giving "0x1f". An all-blank piece leaves startPos past endPos, and the
                // empty substring then fails to parse and is skipped.
                var startPos = 0
                var endPos = aryStrSignKeyValue[i].length - 1
                var bFindStart = false
                while (startPos <= endPos) {
                    val nCheckPos =
                        if (!bFindStart) startPos else endPos
                    if (aryStrSignKeyValue[i][nCheckPos] <= ' ') {
                        if (!bFindStart) startPos++ else endPos--
                    } else {
                        if (!bFindStart)
                            bFindStart = true
                        else
                            break
                    }
                }
                val keyValue = aryStrSignKeyValue[i].substring(startPos, endPos + 1)
                // Every "0x" is removed and the rest is read as a base-16 Int, then narrowed with
                // toByte, which keeps the low 8 bits. So "0xff" becomes 255 and then -1, and
                // "0x1ff" becomes 511 and then -1 as well.
                signKey[i] = keyValue.replace("0x", "").toInt(16).toByte()
            } catch (exception: NumberFormatException) {
            }
        }
        return signKey
    }

    /**
     * getFileSize: Get file size.
     *
     * @param file The file to be checked
     * @return Size of the file, or the total size of a directory's contents
     */
    private fun getFileSize(file: File): Long {
        // Works together with getDirectorySize, each calling the other: directories are summed
        // through it, and files use File.length, which is 0 for a path that no longer exists.
        return if (file.isDirectory) getDirectorySize(file) else file.length()
    }

    /**
     * getDirectorySize.
     *
     * @param directory
     * @return
     */
    private fun getDirectorySize(directory: File): Long {
        // A missing path or a non-directory throws IllegalArgumentException. Inside this class it
        // is reached only through getFileSize, and only for entries already seen as directories.
        if (!directory.exists()) {
            throw IllegalArgumentException("$directory does not exist")
        }
        if (!directory.isDirectory()) {
            throw IllegalArgumentException("$directory is not a directory")
        }
        var size = 0L
        // listFiles returns null on an I/O error or when the path cannot be listed; the directory
        // then counts as 0 bytes.
        val files = directory.listFiles() ?: return 0L
        for (file in files) {
            // A child that throws, such as a subdirectory removed between the listing and the
            // recursive call, is skipped and does not abort the sum. Once the running Long sum
            // turns negative the loop stops, and that sum is returned.
            try {
                size = size + getFileSize(file)
                if (size < 0)
                    break
            } catch (exception: Exception) {
                continue
            }
        }
        return size
    }

    /**
     * calculateSize.
     *
     * @param file
     * @return
     */
    private fun calculateSize(file: File): Long {
        // Only the top-level path is checked for existence. A missing cache folder therefore
        // throws IllegalArgumentException out of calculateCacheSize and does not return 0.
        if (file.exists()) {
            return getFileSize(file)
        } else {
            throw IllegalArgumentException("$file does not exist")
        }
    }

    /**
     * cacheFile.
     *
     * @param fileID
     * @param listener
     * @return
     */
    fun cacheFile(fileID: String?, listener: IZegoDocsViewCacheListener?): Int {
        // Starts a cache download of a converted file by id. A null listener returns ParamInvalid
        // with no callback. An empty fileID reports ParamInvalid through onCache with the Caching
        // state and returns it. Otherwise the SDK's sequence number is returned. The progress and
        // completion callbacks share one info map, which is cleared on each callback.
        val logger = ZegoDocsLogger
        logger.info(
            "KEY_MANAGER", "cacheFile()", 420, fileID, "listener = $listener"
        )
        val infoMap = HashMap<String, Any>()
        // check parameter error
        if (listener == null) {
            logger.warn(logTag, "cacheFile() call failed, invalid parameter: listener")
            return ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid
        }
        if (fileID.isNullOrEmpty()) {
            logger.warn(
                logTag,
                "cacheFile() call failed, invalid parameter: fileID"
            )
            listener.onCache(
                ZegoDocsViewConstants.ZegoDocsViewCacheStateCaching,
                ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid,
                infoMap
            )
            return ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid
        }

        // The first lambda receives progress and becomes Caching events. The second receives the
        // final code and becomes a Cached event.
        return sdk.downloadCache(
            fileID,
            "",
            { requestSeq, errorCode, progress ->
                convertZegoDocsCacheProgressListener(
                    infoMap,
                    listener,
                    requestSeq, errorCode,
                    progress,
                )
            },
            { seq, errorCode ->
                convertZegoDocsCacheCompletionListener(
                    infoMap,
                    listener, seq, errorCode,
                )
            },
        )
    }

    /**
     * Calculate cache size in bytes.
     *
     * @return Cache size in bytes
     */
    fun calculateCacheSize(): Long {
        // Returns 0 while init has stored no config. Otherwise it sums the cache folder through
        // calculateSize, which throws if the folder is missing.
        ZegoDocsLogger.info(
            "KEY_MANAGER", "calculateCacheSize()", 128, "", ""
        )
        if (config != null) {
            val cacheFile = File(config!!.cacheFolder)
            return calculateSize(cacheFile)
        }
        return 0
    }

    /**
     * Cancel cache file.
     *
     * @param seq
     * @param listener
     */
    fun cancelCacheFile(seq: Int, listener: IZegoDocsViewCancelCacheListener?) {
        // Passes the cancel request straight to the SDK without checking seq or listener. A null
        // listener is allowed and just receives nothing. The result comes back through
        // onCancelCache, where the SDK's cancelled code counts as success.
        ZegoDocsLogger.info(
            "KEY_MANAGER",
            "cancelCacheFile()",
            473,
            seq.toString(),
            "listener = $listener"
        )
        sdk.cancelCache(seq, IZegoDocsCancelCacheCallback { requestSeq, errorCode ->
            onCancelCache(listener, requestSeq, errorCode) })
    }

    /**
     * cancelUploadFile.
     *
     * @param seq
     * @param listener
     */
    fun cancelUploadFile(seq: Int, listener: IZegoDocsViewCancelUploadListener?) {
        // Same flow as cancelCacheFile, for uploads. The result arrives through onCancelUpload
        // with the same cancelled-means-success rule.
        ZegoDocsLogger.info(
            "KEY_MANAGER", "cancelUploadFile()", 407, "",
            "seq = $seq, listener = $listener"
        )
        sdk.cancelUpload(seq, IZegoDocsCancelUploadCallback { requestSeq, errorCode ->
            onCancelUpload(listener, requestSeq, errorCode) })
    }

    /**
     * Clear cache files, including online file cache and offline file cache.
     */
    fun clearCacheFolder() {
        // Deletes the whole cache folder, the folder itself included, then passes the same path
        // back to sdk.setCache, so the SDK is pointed at that folder again after the delete. The
        // delete result and the setCache return value are both ignored, and nothing happens
        // without a stored config.
        val logger = ZegoDocsLogger
        logger.info("KEY_MANAGER", "clearCacheFolder()", 137, "", "")
        if (config != null) {
            val file = File(config!!.cacheFolder)
            deleteRecursively(file)
            sdk.setCache(config!!.cacheFolder)
        }
    }

    /**
     * get the config str by key.
     *
     * @param key
     * @return
     */
    fun getCustomizedConfig(key: String?): String? {
        ZegoDocsLogger.info(
            "KEY_MANAGER", "getCustomizedConfig()", 111, "",
            "key = $key"
        )
        // Forwards the key unchanged, null included; this class adds only logging.
        return sdk.getCustomizedConfig(key)
    }

    /**
     * get the max scale factor of the DocsView.
     *
     * @return float
     */
    fun getDocsViewMaxScaleFactor(): Float {
        return docsViewMaxScaleFactor
    }

    /**
     * get the sdk version string.
     *
     * @return
     */
    val version: String
        get() {
            // Reads the sdkVersion constant from the companion. init puts this value at the start
            // of the SDK log header.
            return sdkVersion
        }

    /**
     * init.
     *
     * @param application
     * @param config
     * @param listener
     */
    fun init(
        application: Application?, config: ZegoDocsViewConfig?,
        listener: IZegoDocsViewInitListener?,
    ) {
        // Delegates with a null roomkitToken. That leaves appID with either config.token or
        // appSign as the only ways to authenticate.
        this.init(application, config, null, listener)
    }

    /**
     * init.
     *
     * @param application
     * @param config
     * @param roomkitToken
     * @param listener
     */
    fun init(
        application: Application?, config: ZegoDocsViewConfig?,
        roomkitToken: String?, listener: IZegoDocsViewInitListener?,
    ) {

        // init configure
        this.application = application
        // Config is kept even when the checks below fail. Once the folders resolve, the same
        // object has its folder fields replaced, so the caller's config instance is changed in
        // place.
        this.config = config
        val headerInfo = "SDK Version: " + this@ZegoDocsViewManagerImpl.version +
            ", System info: " + Build.BRAND + " " + Build.VERSION.SDK_INT + " \n " + buildDeviceInfo()

        // init sdk log header info
        sdk.setLogHeadinfo(headerInfo)
        val logger = ZegoDocsLogger
        // roomkitToken is logged only as *** or null, so its value never reaches the log.
        logger.info(
            "KEY_MANAGER", "init()", 65, "", "roomkitToken = " + (if (roomkitToken == null) null else "***") +
                ", externalFilesDir:" + application?.getExternalFilesDir(null) +
                ",cacheFolder = " + config?.cacheFolder + ",logFolder:" + config?.logFolder +
                ",dataFolder:" + config?.dataFolder + ",listener = " + listener
        )
        // With no listener there is no way to report a result, so init stops after storing
        // application and config and setting the log header.
        if (listener == null) {
            logger.warn(logTag, "init() call failed, invalid parameter: listener")
            return
        }
        // A missing application is only a warning. init can still go on when all three folders are
        // given explicitly, because resolveFolder needs the application only for default paths.
        if (this.application == null) {
            logger.warn(
                logTag,
                "init() call warning, invalid parameter: application"
            )
        }
        // The authentication checks depend on roomkitToken. A non-null token must be nonempty, and
        // then appID, appSign and token in config are not checked at all. Without it, appID must
        // be nonzero and at least one of appSign or token must be nonempty. Failing that last
        // check reports ZegoDocsViewErrorTokenExpired, not ParamInvalid.
        if (config == null) {
            logger.warn(logTag, "init() call failed, invalid parameter: config")
            listener.onInit(ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid)
            return
        } else if (roomkitToken != null) {
            if (roomkitToken.isEmpty()) {
                logger.warn(
                    logTag,
                    "init() call failed, invalid parameter: roomkitToken is empty"
                )
                listener.onInit(ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid)
                return
            }
        } else {
            if (config.appID == 0L) {
                logger.warn(
                    logTag,
                    "init() call failed, invalid parameter: appID in config"
                )
                listener.onInit(ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid)
                return
            }
            if (config.appSign.isNullOrEmpty() && config.token.isNullOrEmpty()) {
                logger.warn(logTag, "init() call failed, token is invalid")
                listener.onInit(ZegoDocsViewConstants.ZegoDocsViewErrorTokenExpired)
                return
            }
        }

        // check logFolder
        val checkedLogFolder = resolveFolder(
            this.application, config.logFolder, File.separator + "zegologs"
        )
        // Folders are resolved and checked in turn: log, then cache, then data. The first one that
        // cannot be resolved stops init with ParamInvalid.
        if (checkedLogFolder.isNullOrEmpty()) {
            logger.warn(
                logTag,
                "init() call failed, invalid parameter: logFolder in config"
            )
            listener.onInit(ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid)
            return
        }

        // check cacheFolder
        val checkedCacheFolder = resolveFolder(
            this.application,
            config.cacheFolder,
            File.separator + "zegodocs" + File.separator + "cache"
        )
        if (checkedCacheFolder.isNullOrEmpty()) {
            logger.warn(
                logTag,
                "init() call failed, invalid parameter: cacheFolder in config"
            )
            listener.onInit(ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid)
            return
        }

        // check dataFolder
        val checkedDataFolder = resolveFolder(
            this.application,
            config.dataFolder,
            File.separator + "zegodocs" + File.separator + "data"
        )
        if (checkedDataFolder.isNullOrEmpty()) {
            logger.warn(
                logTag,
                "init() call failed, invalid parameter: dataFolder in config"
            )
            listener.onInit(ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid)
            return
        }
        // These fields are written only after all three folders resolve, so a failure above leaves
        // the caller's folder fields as they were.
        config.logFolder = checkedLogFolder
        config.cacheFolder = checkedCacheFolder
        config.dataFolder = checkedDataFolder

        // init log
        val level =
            if (logger.isEnabled) 3 else 4
        // Logging is set up before the cache, so a log folder problem is reported as
        // ZegoDocsViewErrorLogFolderNotAccess and the cache is never touched. The level passed is
        // 3 when ZegoDocsLogger is enabled and 4 otherwise. ERROR_PATH_NOT_ACCESSIBLE and any
        // other nonzero result give the same listener code and differ only in the warning text.
        var ret = sdk.setLog(config.logFolder, level)
        if (ret != 0) {
            // error code 2030011 sdk log init failed
            if (ret == ZegoDocsConstants.ERROR_PATH_NOT_ACCESSIBLE) {
                logger.warn(
                    logTag,
                    "init() call failed, invalid parameter: create logFolder failed"
                )
            } else {
                logger.warn(
                    logTag,
                    "init() call failed, invalid parameter: logFolder in config"
                )
            }
            listener.onInit(ZegoDocsViewConstants.ZegoDocsViewErrorLogFolderNotAccess)
            return
        }
        logger.info(
            "KEY_MANAGER", "init()", 95, "",
            "checkedLogFolder: $checkedLogFolder"
        )
        logger.info(
            "KEY_MANAGER", "init()", 96, "",
            "checkedCacheFolder: $checkedCacheFolder"
        )
        logger.info(
            "KEY_MANAGER", "init()", 97, "",
            "checkedDataFolder: $checkedDataFolder"
        )

        // init cache
        ret = sdk.setCache(config.cacheFolder)
        // Same pattern for the cache folder, reported as ZegoDocsViewErrorCacheFolderNotAccess. A
        // failure here stops init before the environment is set or any auth call is made.
        if (ret != 0) {
            // error code 2030012 create cacheFolder failed
            if (ret == ZegoDocsConstants.ERROR_PATH_NOT_ACCESSIBLE) {
                logger.warn(
                    logTag,
                    "init() call failed, invalid parameter: create cacheFolder failed"
                )
            } else {
                logger.warn(
                    logTag,
                    "init() call failed, invalid parameter: cacheFolder in config"
                )
            }
            listener.onInit(ZegoDocsViewConstants.ZegoDocsViewErrorCacheFolderNotAccess)
            return
        }

        // init envtype
        sdk.setTestEnv(config.isTestEnv)

        // init
        var requestSeq = 0
        // Exactly one init call is made, chosen in this order: roomkitToken; then config.token
        // with appID and userID; then appSign, turned into bytes by parseSignKey. When
        // roomkitToken is absent, the checks above guarantee that one of the two later branches
        // runs. Each call receives the data folder, and problems with it come back through
        // onInitEx rather than here.
        if (!roomkitToken.isNullOrEmpty()) {
            // init with the roomkit token
            requestSeq =
                sdk.initWithToken(
                    roomkitToken, config.dataFolder,
                    { seq, errorCode ->
                        onInitEx(
                            listener, seq, errorCode,
                        )
                    },
                )
        } else {
            if (!config.token.isNullOrEmpty()) {
                // init with appID, token and userID
                requestSeq = sdk.initWithUserId(
                    config.appID,
                    config.token,
                    config.userID,
                    config.dataFolder,
                    { seq, errorCode ->
                        onInitEx(
                            listener, seq, errorCode,
                        )
                    },
                )
            } else if (!config.appSign.isNullOrEmpty()) {
                // init with appID and app sign
                val signKey = parseSignKey(config.appSign!!)
                requestSeq =
                    sdk.initWithBytes(
                        config.appID, signKey,
                        config.dataFolder,
                        { seq, errorCode ->
                            onInitEx(
                                listener, seq, errorCode,
                            )
                        },
                    )
            }
        }

        // The condition of an error is requestSeq == 0
        if (requestSeq == 0) {
            // A zero sequence is treated as failure and reported as
            // ZegoDocsViewErrorAuthParamInvalid. On a nonzero sequence init returns without
            // calling the listener, which then learns the outcome only from onInitEx.
            logger.error("KEY_ERROR", "init()", 145, "", "init result = $requestSeq")
            logger.warn(logTag, "init() call failed")
            listener.onInit(ZegoDocsViewConstants.ZegoDocsViewErrorAuthParamInvalid)
            return
        }
    }

    /**
     * queryFileCached.
     *
     * @param fileID
     * @param listener
     */
    fun queryFileCached(fileID: String?, listener: IZegoDocsViewQueryCachedListener?) {
        // Returns nothing: the answer arrives only through listener.onQueryCached. A null listener
        // stops the call silently. An empty fileID reports ParamInvalid with isCached false.
        // Otherwise onQueryCached forwards the mapped code and the SDK's flag.
        val logger = ZegoDocsLogger
        logger.info(
            "KEY_MANAGER",
            "queryFileCached()",
            486,
            fileID,
            "listener = $listener"
        )
        if (listener == null) {
            logger.warn(
                logTag,
                "queryFileCached() call failed, invalid parameter: listener"
            )
            return
        }
        if (fileID.isNullOrEmpty()) {
            logger.warn(
                logTag,
                "queryFileCached() call failed, invalid parameter: fileID"
            )
            listener.onQueryCached(ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid, false)
            return
        }
        sdk.queryCacheExist(fileID,
            "",
            { seq, errorCode, isCached -> onQueryCached(listener, seq, errorCode, isCached) }
            )
    }

    /**
     * reSend the token to sdk.
     *
     * @param token
     */
    fun renewToken(token: String?) {
        // A null or empty token is logged and dropped, so the SDK is not called and no callback
        // follows.
        if (token.isNullOrEmpty()) {
            ZegoDocsLogger.warn(
                logTag, "renewToken() call failed, invalid parameter: token"
            )
            return
        }
        sdk.renewToken(token)
    }

    /**
     * setCustomizedConfig.
     *
     * @param key
     * @param value
     * @return
     */
    fun setCustomizedConfig(key: String?, value: String?): Boolean {
        ZegoDocsLogger.info(
            "KEY_MANAGER", "setCustomizedConfig()", 101, "",
            "key = " + key + ", value = " + value
        )
        // The SDK's boolean is returned as is; this class adds only logging.
        return sdk.setCustomizedConfig(key, value)
    }

    /**
     * set the max scale factor of the DocsView.
     *
     * @param scaleFactor
     */
    fun setDocsViewMaxScaleFactor(scaleFactor: Float) {
        // Clamps into 1..10: 0.5 becomes 1, 12 becomes 10 and 2.5 stays 2.5.
        var factor = scaleFactor
        if (scaleFactor < 1.0f) {
            factor = 1f
        } else if (scaleFactor > 10.0f) {
            factor = 10f
        }
        this.docsViewMaxScaleFactor = factor
    }

    /**
     * set TokenCallback that will be invoked when token needs to be updated.
     *
     * @param listener
     */
    fun setTokenListener(listener: IZegoDocsViewSetTokenListener) {
        // The listener goes to the SDK unwrapped. Unlike the other listeners, no helper in this
        // class adapts its calls or error codes.
        sdk.setTokenListener(listener)
    }

    /**
     * Free resources.
     */
    fun uninit() {
        ZegoDocsLogger.info("KEY_MANAGER", "uninit()", 119, "", "")
        // Only the SDK and the scale factor are reset. application and config stay stored, so
        // calculateCacheSize and clearCacheFolder still use the old cache folder after uninit.
        sdk.uninitialize()
        docsViewMaxScaleFactor = 3f
    }

    /**
     * uploadFile.
     *
     * @param fileUri
     * @param renderType
     * @param listener
     * @return
     */
    fun uploadFile(
        fileUri: Uri, renderType: Int,
        listener: IZegoDocsViewUploadListener?,
    ): Int {

        // uri string
        val uriString = fileUri.toString()

        // fileName
        val fileName = resolveFileName(application, uriString)

        // 【Logger】upload
        ZegoDocsLogger.info(
            "KEY_MANAGER", "uploadFile()",
            354, "", ("fileUri = " + fileUri + ", uriString = " + uriString +
                ", fileName = " + fileName + ", renderType = " + renderType
                + ", listener = " + listener)
        )
        // The uri goes in as its string form, and the file name is looked up through the
        // application kept by init. Before init that lookup gives null, and uploadFileInner then
        // fails with ParamInvalid.
        return uploadFileInner(
            UploadFileConfig(true, null, uriString, fileName),
            renderType, listener
        )
    }

    /**
     * uploadFile.
     *
     * @param filePath
     * @param renderType
     * @param listener
     * @return
     */
    fun uploadFile(
        filePath: String?, renderType: Int,
        listener: IZegoDocsViewUploadListener?,
    ): Int {
        ZegoDocsLogger.info(
            "KEY_MANAGER", "uploadFile()", 359,
            "", ("filePath = " + filePath +
                ", renderType = " + renderType + ", listener = " + listener)
        )
        // A null filePath is passed through. uploadFileInner rejects it and reports it to a
        // non-null listener.
        return uploadFileInner(
            UploadFileConfig(false, filePath, null, null),
            renderType, listener
        )
    }

    /**
     * uploadH5File.
     *
     * @param fileUri
     * @param h5Config
     * @param listener
     * @return
     */
    fun uploadH5File(
        fileUri: Uri,
        h5Config: ZegoDocsViewCustomH5Config?,
        listener: IZegoDocsViewUploadListener?,
    ): Int {

        // uri string
        val uriString = fileUri.toString()

        // fileName
        val fileName = resolveFileName(application, uriString)

        // 【Logger】upload
        ZegoDocsLogger.info(
            "KEY_MANAGER", "uploadH5File()",
            597, "", ("fileUri = " + fileUri + ", uriString = " + uriString +
                ", fileName = " + fileName + ", h5Config = " + h5Config +
                ", listener = " + listener)
        )
        // Resolves the file name the same way as the uri uploadFile overload, so the H5 uri path
        // also needs init to have stored an application.
        return uploadH5FileInner(
            UploadFileConfig(
                true,
                null, uriString, fileName
            ), h5Config, listener
        )
    }

    /**
     * uploadH5File.
     *
     * @param filePath
     * @param h5Config
     * @param listener
     * @return
     */
    fun uploadH5File(
        filePath: String?,
        h5Config: ZegoDocsViewCustomH5Config?,
        listener: IZegoDocsViewUploadListener?,
    ): Int {
        ZegoDocsLogger.info(
            "KEY_MANAGER", "uploadH5File()", 602,
            "", ("filePath = " + filePath +
                ", h5Config = " + h5Config + ", listener = " + listener)
        )
        // Only the path is wrapped here. h5Config is checked later in uploadH5FileInner, after the
        // path check.
        return uploadH5FileInner(
            UploadFileConfig(false, filePath, null, null),
            h5Config, listener
        )
    }

    /**
     * onInitEx.
     *
     * @param listener
     * @param seq
     * @param errorCode
     */
    private fun onInitEx(
        listener: IZegoDocsViewInitListener, seq: Int,
        errorCode: Int,
    ) {
        // Turns the SDK's asynchronous init result into the onInit the caller receives.
        // ERROR_ALREADY_INITIALIZED is treated as 0, so a repeated init reports success with only
        // a warning. ERROR_PATH_NOT_ACCESSIBLE becomes ZegoDocsViewErrorDataFolderNotAccess, since
        // the data folder is the only path the SDK init calls receive. Every other code goes
        // through ErrorCodeMapper.
        val logger = ZegoDocsLogger
        var rawErrorCode = errorCode
        if (rawErrorCode == ZegoDocsConstants.ERROR_ALREADY_INITIALIZED) {
            logger.warn(logTag, "Please avoid call init() repeated")
            rawErrorCode = 0
        }
        val errCode = ErrorCodeMapper.mapCode(rawErrorCode)
        var convertedErrCode: Int
        if (rawErrorCode == ZegoDocsConstants.ERROR_PATH_NOT_ACCESSIBLE) {
            convertedErrCode = ZegoDocsViewConstants.ZegoDocsViewErrorDataFolderNotAccess
            logger.warn(
                logTag,
                "init() call failed, invalid parameter: create dataFolder failed"
            )
        } else {
            convertedErrCode = errCode
            if (rawErrorCode != 0) {
                logger.warn(logTag, "init() call failed:$convertedErrCode")
            }
        }
        listener.onInit(convertedErrCode)
    }

    /**
     * Holds the adapters for cancel and query results. They read nothing from the instance, only
     * their arguments.
     */
    companion object {
        const val isFinalReleaseVersion = true
        private fun onCancelCache(listener: IZegoDocsViewCancelCacheListener?, seq: Int, errorCode: Int) {
            // Error code conversion
            var errCode = 0
            // ERROR_CANCELLED is turned into 0 before mapping, so a completed cancel reaches the
            // listener as the mapped value of 0. Other codes are mapped as received. A null
            // listener is allowed and gets nothing.
            if (errorCode == ZegoDocsConstants.ERROR_CANCELLED) {
                errCode = 0
            } else {
                errCode = errorCode
            }
            if (null != listener) listener.onCancelCache(ErrorCodeMapper.mapCode(errCode))
        }

        private fun onCancelUpload(listener: IZegoDocsViewCancelUploadListener?, seq: Int, errorCode: Int) {
            // Error code conversion
            var errCode = 0
            // Same conversion as onCancelCache, applied to upload cancellation.
            if (errorCode == ZegoDocsConstants.ERROR_CANCELLED) {
                errCode = 0
            } else {
                errCode = errorCode
            }
            if (null != listener) listener.onCancelUpload(ErrorCodeMapper.mapCode(errCode))
        }

        private fun onQueryCached(
            listener: IZegoDocsViewQueryCachedListener,
            seq: Int,
            errorCode: Int,
            isCached: Boolean
        ) {
            // isCached is passed on even when errorCode is nonzero, so listeners should check the
            // code before trusting the flag.
            listener.onQueryCached(ErrorCodeMapper.mapCode(errorCode), isCached)
        }

        // Sdk Version
        private const val sdkVersion = "2.4.0.110"
    }
}
