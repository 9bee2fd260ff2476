package im.zego.zegodocs;

/**
 * <P><b>Step changes of a step document.</b><br/>@zh 动态PPT步骤变化回调</P>
 */
public interface IZegoDocsViewCurrentStepChangeListener {
    /**
     * No arguments are passed, so read the new step from ZegoDocsView.getCurrentStep.
     */
    void onChanged();

    /**
     * The step changed because the user clicked the document.
     */
    void onStepChangeForClick();
}
