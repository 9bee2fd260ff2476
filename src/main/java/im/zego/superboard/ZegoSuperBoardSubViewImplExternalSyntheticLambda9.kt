package im.zego.superboard

import im.zego.superboard.callback.IZegoSuperBoardDestroyCallback
import im.zego.zegowhiteboard.callback.IZegoWhiteboardDestroyListener
import kotlin.jvm.internal.Ref

/**
 * Carries shared mutable refs so every whiteboard destroy callback updates the same code, flag and
 * counter, letting doDestroy__runnable$0 decide when the whole destroy is finished.
 */
class ZegoSuperBoardSubViewImplExternalSyntheticLambda9(codeRef:Ref.IntRef,boardId:Long,impl:ZegoSuperBoardSubViewImpl,flagRef:Ref.BooleanRef,countRef:Ref.IntRef,callback:IZegoSuperBoardDestroyCallback):IZegoWhiteboardDestroyListener{
    val codeRef:Ref.IntRef=codeRef
    val boardId:Long=boardId
    val impl:ZegoSuperBoardSubViewImpl=impl
    val flagRef:Ref.BooleanRef=flagRef
    val countRef:Ref.IntRef=countRef
    val callback:IZegoSuperBoardDestroyCallback=callback
    public override fun onDestroy(code:Int,boardID:Long){
        ZegoSuperBoardSubViewImpl.`doDestroy__runnable$0`(codeRef,boardId,impl,flagRef,countRef,callback,code,boardID);
    }}
