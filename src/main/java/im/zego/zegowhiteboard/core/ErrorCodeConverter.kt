package im.zego.zegowhiteboard.core

import im.zego.zegowhiteboard.utils.Logger

/**
 * Maps internal error codes to public codes. Several internal codes can share one public code.
 */
object ErrorCodeConverter {
    private val codeMap = HashMap<Int, Int>().apply {
        put(10001001, 3000002)
        put(111001002, 3000003)
        put(111001001, 3000004)
        put(60003001, 3000005)
        put(111101001, 3000006)
        put(110000006, 3000007)
        put(112001003, 3010001)
        put(112001014, 3010002)
        put(112001101, 3020001)
        put(112001102, 3020002)
        put(112001104, 3020003)
        put(112001114, 3020006)
        put(112001212, 3030002)
        put(112001201, 3030003)
        put(112001202, 3030003)
        put(112001219, 3030003)
        put(112001217, 3030005)
        put(112001222, 3030005)
        put(112001223, 3030006)
        put(110000003, 3030009)
        put(110000004, 3030008)
        put(110000005, 3030010)
        put(111300404, 3030010)
        put(110000001, 3030010)
        put(110000002, 3040011)
        put(110000009, 3020004)
        put(109999899, 3000003)
        put(111102003, 3000003)
        put(111002033, 3000009)
        put(112000101, 3000009)
    }

    /**
     * Codes not in the map are returned unchanged, so 0 maps to 0. Only nonzero codes are logged,
     * whether they were mapped or not.
     */
    fun convertCode(internalCode: Int): Int {
        val convertedCode = codeMap[internalCode] ?: internalCode
        if (internalCode != 0) {
            Logger.e(
                Logger.KEY_ERROR, "convertCode()", 46, "", "",
                "convertCode,internalCode:$internalCode to $convertedCode"
            )
        }
        return convertedCode
    }
}
