package im.zego.superboard;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.widget.FrameLayout;

import im.zego.superboard.callback.IZegoSuperBoardApiCalledCallback;
import im.zego.superboard.callback.IZegoSuperBoardCreateCallback;
import im.zego.superboard.callback.IZegoSuperBoardDestroyCallback;
import im.zego.superboard.callback.IZegoSuperBoardScrollChangedListener;
import im.zego.superboard.callback.IZegoSuperBoardSizeChangedListener;
import im.zego.superboard.callback.IZegoSuperBoardSwitchCallback;
import im.zego.superboard.enumType.ZegoSuperBoardViewCursorType;
import im.zego.superboard.enumType.ZegoSuperBoardViewImageFitMode;
import im.zego.superboard.enumType.ZegoSuperBoardViewImageType;
import im.zego.superboard.model.ZegoSuperBoardCursorAttribute;
import im.zego.superboard.model.ZegoSuperBoardSubViewModel;
import im.zego.zegowhiteboard.ZegoWhiteboardView;
import im.zego.zegowhiteboard.model.ZegoWhiteboardViewModel;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Thin public wrapper: every call is forwarded to the single ZegoSuperBoardSubViewImpl child, so
 * behaviour and threading rules come from that class.
 */
public class ZegoSuperBoardSubView extends FrameLayout {

    private ZegoSuperBoardSubViewImpl mSubViewImpl;


    public ZegoSuperBoardSubView(Context context) {
        this(context, null);
    }

    public ZegoSuperBoardSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZegoSuperBoardSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * The impl child is created in every constructor path, so mSubViewImpl is never null after
     * construction.
     */
    private void initView() {
        mSubViewImpl = new ZegoSuperBoardSubViewImpl(getContext());
        // The child fills this frame and is centred, so this view's size is the size of the
        // whiteboard content.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(mSubViewImpl, lp);
    }

    /**
     * Set the callback for the change in the rolling event of the whiteboard.
     *
     * @param listener The callback of whiteboard scroll.
     */
    public void setScrollChangedListener(IZegoSuperBoardScrollChangedListener listener) {
        mSubViewImpl.setScrollChangedListener(listener);
    }

    /**
     * Set the callback for the size event of the whiteboard.
     *
     * @param listener The callback of whiteboard size.
     */
    public void setSizeChangedListener(IZegoSuperBoardSizeChangedListener listener){
        mSubViewImpl.setSizeChangedListener(listener);
    }

    /**
     * Get the name list of all the sub-tables contained in the table document. Only the documents in xlsx format are supported.
     *
     * @return The name list of all the sub-tables contained in the table document.
     */
    public List<String> getExcelSheetNameList() {
        return mSubViewImpl.getExcelSheetNameList();
    }

    /**
     * Get the thumbnail list of all the pages contained in the ppt document. Only the documents in pptx format are supported.
     *
     * @return The thumbnail list of each page.
     */
    public List<String> getThumbnailUrlList() {
        return mSubViewImpl.getThumbnailUrlList();
    }

    /**
     * Get the note content of the ppt page.
     *
     * @param pageIndex The Page number. The starting index is 1.
     * @return The PPT notes.
     */
    public String getPPTNotes(int pageIndex) {
        return mSubViewImpl.getPPTNotes(pageIndex);
    }

    /**
     * Get the meta information model of the document, including the basic information and status information contained in the document.
     *
     * @return Meta data of a document.
     */
    public ZegoSuperBoardSubViewModel getModel() {
        return mSubViewImpl.getModel();
    }

    /**
     * Enable or disable the input status. Once enabled, these can be directly input on the whiteboard.
     *
     * @param callback Called when the inputText operation is set successfully.
     */
    public void inputText(IZegoSuperBoardApiCalledCallback callback) {
        mSubViewImpl.inputText(callback);
    }

    /**
     * An interface for creating text control on the whiteboard, generating a text control at a specified location on the whiteboard.
     *
     * @param text     The text content to display.
     * @param x        x coordinates on the whiteboard.
     * @param y        y coordinates on the whiteboard.
     * @param callback Call when the text is added.
     */
    public void addText(String text, int x, int y, IZegoSuperBoardApiCalledCallback callback) {
        mSubViewImpl.addText(text, x, y, callback);
    }

    /**
     * How to call the revocation the last operation on the current page of the whiteboard.
     */
    public void undo() {
        mSubViewImpl.undo();
    }

    /**
     * How to cancel the last undo operation on the current page of the whiteboard.
     */
    public void redo() {
        mSubViewImpl.redo();
    }

    /**
     * Erase all graffiti on the current page of the whiteboard. This interface is available. In case of unfinished transition animation： This interface operates on the current whiteboard. If you want to operate on the target whiteboard, you can use a similar interface in the superboardView.
     *
     * @param callback It is called when the removal is finished.
     */
    public void clearCurrentPage(IZegoSuperBoardApiCalledCallback callback) {
        mSubViewImpl.clearCurrentPage(callback);
    }

    /**
     * Set the current operation mode of the whiteboard.
     *
     * @param mode The mode of operation.
     */
    public void setOperationMode(int mode) {
        mSubViewImpl.setOperationMode(mode);
    }

    /**
     * Erase all graffiti of all pages in the whiteboard.
     *
     * @param callback It is called when all pages of the whiteboard are erased.
     */
    public void clearAllPage(IZegoSuperBoardApiCalledCallback callback) {
        mSubViewImpl.clearAllPage(callback);
    }

    /**
     * Jump to the whiteboard page.
     *
     * @param page     Target page number. The starting index is 1.
     * @param callback It is called when the page turning is completed.
     */
    public void flipToPage(int page, IZegoSuperBoardApiCalledCallback callback) {
        mSubViewImpl.flipToPage(page, callback);
    }

    /**
     * Jump to the previous whiteboard page.
     *
     * @param callback It is called when the page turning is completed.
     */
    public void flipToPrePage(IZegoSuperBoardApiCalledCallback callback) {
        // The public name says Pre, but the delegate is flipToPrevPage.
        mSubViewImpl.flipToPrevPage(callback);
    }

    /**
     * Go to the next whiteboard page.
     *
     * @param callback It is called when the page turning is completed.
     */
    public void flipToNextPage(IZegoSuperBoardApiCalledCallback callback) {
        mSubViewImpl.flipToNextPage(callback);
    }

    /**
     * Switch to the previous animation step of the ppt/pptx document.
     *
     * @param callback It is called when the animation transitions forward.
     */
    public void preStep(IZegoSuperBoardApiCalledCallback callback) {
        // The public name says pre, but the delegate is previousStep.
        mSubViewImpl.previousStep(callback);
    }

    /**
     * Switch to the next animation step of the ppt/pptx document.
     *
     * @param callback It is called when the animation transitions backward.
     */
    public void nextStep(IZegoSuperBoardApiCalledCallback callback) {
        mSubViewImpl.nextStep(callback);
    }

    /**
     * Get the page number of the current whiteboard.
     *
     * @return Current whiteboard page number.
     */
    public int getCurrentPage() {
        return mSubViewImpl.getCurrentPage();
    }

    /**
     * Get the total number of pages of the current whiteboard.
     *
     * @return Current whiteboard Total page numbers.
     */
    public int getPageCount() {
        return mSubViewImpl.getPageCount();
    }

    /**
     * Switch the table sub-page.
     *
     * @param sheetIndex     child table page index. The starting index is 1.
     * @param switchCallback callback after switching to targeted table.
     */
    public void switchExcelSheet(int sheetIndex, IZegoSuperBoardSwitchCallback switchCallback) {
        mSubViewImpl.switchExcelSheet(sheetIndex, switchCallback);
    }

    /**
     * Get the visual range size of the current whiteboard. Restrict to Excel documents only.
     *
     * @return The visual range size of the current whiteboard.
     */
    public Size getVisibleSize() {
        return mSubViewImpl.getVisibleSize();
    }

    /**
     * You can get the name of the sub-page in the excel document. Only excel documents are supported.
     *
     * @return The name of the current sub-page.
     */
    public String getCurrentSheetName() {
        return mSubViewImpl.getCurrentSheetName();
    }

    /**
     * Add a picture to the current whiteboard.
     *
     * @param type     Image type.
     * @param url      network address of the image.
     * @param x        x coordinates of the image placement.
     * @param y        y coordinates of the image placement.
     * @param callback Called after the addImage operation is completed.
     */
    public void addImage(ZegoSuperBoardViewImageType type, String url, int x, int y, IZegoSuperBoardApiCalledCallback callback) {
        mSubViewImpl.addImage(type, url, x, y, callback);
    }

    /**
     * Add a picture to the current whiteboard.
     *
     * @param type     Image type.
     * @param uriModel The local address URI of the image.
     * @param x        x coordinates of the image placement.
     * @param y        y coordinates of the image placement.
     * @param callback Called after the addImage operation is completed.
     */
    public void addImage(ZegoSuperBoardViewImageType type, Uri uriModel, int x, int y, IZegoSuperBoardApiCalledCallback callback) {
        mSubViewImpl.addImage(type, uriModel, x, y, callback);
    }

    /**
     * Set the background image of the current whiteboard.
     *
     * @param url      network address of the image.
     * @param fitMode  The zoom type of the background image.
     * @param callback Called when the SetBackgroundImage call is complete.
     */
    public void setBackgroundImage(String url, ZegoSuperBoardViewImageFitMode fitMode, IZegoSuperBoardApiCalledCallback callback) {
        mSubViewImpl.setBackgroundImage(url, fitMode, callback);
    }

    /**
     * Set the background image of the current whiteboard.
     *
     * @param uriModel The local address URI of the image.
     * @param fitMode  The zoom type of the background image.
     * @param callback Called when the SetBackgroundImage call is complete.
     */
    public void setBackgroundImage(Uri uriModel, ZegoSuperBoardViewImageFitMode fitMode, IZegoSuperBoardApiCalledCallback callback) {
        mSubViewImpl.setBackgroundImage(uriModel, fitMode, callback);
    }

    /**
     * Clear the background image on the current page.
     *
     * @param callback Called when the ClearBackgroundImage call is complete.
     */
    public void clearBackgroundImage(IZegoSuperBoardApiCalledCallback callback) {
        mSubViewImpl.clearBackgroundImage(callback);
    }

    /**
     * Clear the specified PPT elements.
     *
     * @param callback Called when the ClearSelected call is complete.
     */
    public void clearSelected(IZegoSuperBoardApiCalledCallback callback) {
        mSubViewImpl.clearSelected(callback);
    }

    /**
     * Stop playing PPT video.
     */
    public void stopPlayPPTVideo() {
        mSubViewImpl.stopPlayPPTVideo();
    }

    /**
     * Set the background color of the whiteboard.
     *
     * @param color background color. Android parsed color value.
     */
    public void setWhiteboardBackgroundColor(int color) {
        mSubViewImpl.setWhiteboardBackgroundColor(color);
    }


    /**
     * The methods without a modifier below are package-private, so only classes in
     * im.zego.superboard can call them.
     */
    void setDocsScaleEnable(boolean enable) {
        mSubViewImpl.setDocsScaleEnable(enable);
    }


    int getExcelIndexByWhiteboardID(long whiteboardID) {
        return mSubViewImpl.getExcelIndexByWhiteboardID(whiteboardID);
    }

    int getCurrentExcelIndex() {
        return mSubViewImpl.getCurrentExcelIndex();
    }

    boolean isDisplayedByWebView() {
        return mSubViewImpl.isDisplayedByWebView();
    }


    boolean isExcel() {
        return mSubViewImpl.isExcel();
    }


    void onReceivePureWhiteboardView(ZegoWhiteboardView whiteboardView) {
        mSubViewImpl.onReceivePureWhiteboardView(whiteboardView);
    }


    /**
     * processResult receives an Integer result from the impl after processing the file whiteboard.
     */
    void onReceiveFileWhiteboard(ZegoWhiteboardView whiteboardView, Function1<? super Integer, Unit> processResult) {
        mSubViewImpl.onReceiveFileWhiteboard(whiteboardView, processResult);
    }

    /**
     * Keys and values are passed through to the impl exactly as given.
     */
    void setDocsViewAuthInfo(HashMap<String, Integer> authInfo) {
        mSubViewImpl.setDocsViewAuthInfo(authInfo);
    }


    /**
     * Forwards both the whiteboard id and the new z-order value to the impl.
     */
    void changeWhiteboardZorder(long id, long zorder) {
        mSubViewImpl.changeWhiteboardZorder(id, zorder);
    }


    boolean isLoadInfoFinish() {
        return mSubViewImpl.isLoadInfoFinish();
    }

    //***************   A series of methods related to AttachToFile  **************************************


    boolean checkIntegrity() {
        return mSubViewImpl.checkIntegrity();
    }


    boolean isReady() {
        return mSubViewImpl.isReady();
    }


    boolean hasWhiteboardID(long id) {
        return mSubViewImpl.hasWhiteboardID(id);
    }


    /**
     * The create result is delivered through callbackZego and not as a return value.
     */
    void createDocsAndWhiteBoardView(String fileID, IZegoSuperBoardCreateCallback callbackZego) {
        mSubViewImpl.createDocsAndWhiteBoardView(fileID, callbackZego);
    }


    void destroyWhiteboardView(IZegoSuperBoardDestroyCallback callbackZego) {
        mSubViewImpl.destroyWhiteboardView(callbackZego);
    }

    public List<String> getWhiteboardIDList() {
        return mSubViewImpl.getWhiteboardIDList();
    }


    public void setCustomCursorAttribute(ZegoSuperBoardViewCursorType type,
                                         ZegoSuperBoardCursorAttribute attribute,
                                         IZegoSuperBoardApiCalledCallback listener) {
        mSubViewImpl.setCustomCursorAttribute(type, attribute, listener);
    }


    /**
     * Returns whatever model the impl reports for the whiteboard with the highest z-order.
     */
    ZegoWhiteboardViewModel getMaxZOrderWhiteboardModel() {
        return mSubViewImpl.getMaxZOrderWhiteboardModel();
    }
}
