package im.zego.superboard

import kotlin.jvm.internal.Ref

internal class ZegoSuperBoardSubViewImplCreateExcelWhiteboardViewList1:Function1<Int?, Unit> {
    private val resultCode: Ref.IntRef
    private val processCount: Ref.IntRef
    private val sheetCount: Int
    private val impl: ZegoSuperBoardSubViewImpl

    constructor(resultCode: Ref.IntRef,
                processCount: Ref.IntRef,
                sheetCount: Int,
                impl: ZegoSuperBoardSubViewImpl) {
        this.resultCode = resultCode
        this.processCount = processCount
        this.sheetCount = sheetCount
        this.impl = impl
    }

    override fun invoke(p1: Int?) {
        // A null code also counts as non-zero here, and the !! then throws.
        if (p1 != 0) {
            // Keeps the last non-zero code, so later failures overwrite earlier ones.
            resultCode.element = p1!!
        }
        processCount.element++
        if (processCount.element == sheetCount) {
            impl.switchExcelSheetInner(0) {
                impl.setLoadInfoRetcode(resultCode.element)
            }
        }
    }
}
