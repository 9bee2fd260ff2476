package im.zego.superboard

import im.zego.superboard.utils.ZegoSuperBoardLogger
import im.zego.zegodocs.IZegoDocsViewCurrentStepChangeListener
import im.zego.zegodocs.ZegoDocsView

class ZegoSuperBoardSubViewImplBindDocsAndWhiteboardListener3 internal constructor(docsView:ZegoDocsView,impl:ZegoSuperBoardSubViewImpl):IZegoDocsViewCurrentStepChangeListener{
    internal val docsView:ZegoDocsView=docsView
    internal val impl:ZegoSuperBoardSubViewImpl=impl
    public override fun onStepChangeForClick(){
        // Mirrors a click-driven step change onto the whiteboard by scrolling to the docs view's
        // current vertical percent and step.
        ZegoSuperBoardLogger.i("KEY_VIEW","onStepChangeForClick()",444,"scroll to "+docsView.getVerticalPercent());
        // the scroll result is not needed here
        impl.scrollTo(0.0f,docsView.getVerticalPercent(),docsView.getCurrentStep(),{ });
    }
    /**
     * General changes need no whiteboard sync; only click-driven steps scroll.
     */
    public override fun onChanged(){}
    }
