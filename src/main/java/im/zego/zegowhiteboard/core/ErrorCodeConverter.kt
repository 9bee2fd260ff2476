/*
 * Translates internal error codes into the public ZegoWhiteboardConstants codes through one fixed
 * lookup table, and logs every nonzero code it converts along with its result.
 */
package im.zego.zegowhiteboard.core

import im.zego.zegowhiteboard.ZegoWhiteboardConstants
import im.zego.zegowhiteboard.utils.Logger

object ErrorCodeConverter {
    /**
     * Built once when the object is first used and never changed afterwards. Several internal
     * codes share one public value (three each for NetworkTimeout, GraphicModifyFail and
     * GraphicIllegalAddress, two each for GraphicDataLimit and TokenInvalid), so a public code
     * cannot be traced back to a single internal code.
     */
    private val codeMap = HashMap<Int, Int>().apply {
        put(10001001, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorParamInvalid)
        put(111001002, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorNetworkTimeout)
        put(111001001, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorNetworkDisconnect)
        put(60003001, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorInvalidRsp)
        put(111101001, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorRequestTooMany)
        put(110000006, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorVersionMismatch)
        put(112001003, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorNoLoginRoom)
        put(112001014, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorUserNotExist)
        put(112001101, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorViewNotExist)
        put(112001102, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorViewCreateFail)
        put(112001104, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorViewModifyFail)
        put(112001114, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorViewNumLimit)
        put(112001212, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorGraphicCreateFail)
        put(112001201, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorGraphicModifyFail)
        put(112001202, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorGraphicModifyFail)
        put(112001219, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorGraphicModifyFail)
        put(112001217, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorGraphicDataLimit)
        put(112001222, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorGraphicDataLimit)
        put(112001223, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorGraphicNumLimit)
        put(110000003, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorGraphicImageTypeNotSupport)
        put(110000004, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorGraphicImageSizeLimit)
        put(110000005, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorGraphicIllegalAddress)
        put(111300404, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorGraphicIllegalAddress)
        put(110000001, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorGraphicIllegalAddress)
        put(110000002, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorCacheFolderNotAccess)
        put(110000009, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorViewNameLimit)
        put(109999899, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorNetworkTimeout)
        put(111102003, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorNetworkTimeout)
        put(111002033, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorTokenInvalid)
        put(112000101, ZegoWhiteboardConstants.ZegoWhiteboardViewErrorTokenInvalid)
    }

    /**
     * Codes missing from the table pass through unchanged rather than failing. For example,
     * 112001202 returns ZegoWhiteboardViewErrorGraphicModifyFail, while an unlisted 12345 returns
     * 12345.
     */
    fun convertCode(internalCode: Int): Int {
        val convertedCode = codeMap[internalCode] ?: internalCode
        // Zero is not in the table, so it comes back as zero. The guard also keeps it out of the
        // error log, so calls that succeed add no noise there.
        if (internalCode != 0) {
            Logger.e(
                Logger.KEY_ERROR, "convertCode()", 46, "", "",
                "convertCode,internalCode:$internalCode to $convertedCode"
            )
        }
        return convertedCode
    }
}
