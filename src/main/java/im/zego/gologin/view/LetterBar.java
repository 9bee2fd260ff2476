/*
 * Each character of the string gets an equal band down the view's height; drawing centres it in
 * its band, and touches map back to a band. A press or drag picks the band under the finger,
 * clamped to the ends, makes its letter current and passes its index, band height, letter and band
 * centre to the listener.
 */
package im.zego.gologin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of index letters. Touching a letter reports it; the current letter may be drawn in the
 * accent colour.
 */
public class LetterBar extends View {

    public interface IndexChangeListener {
        void onIndexChanged(int position, float tagHeight, String tag, float centerY);
    }

    /**
     * Never null: an empty string draws nothing and ignores touches.
     */
    private String letters = "";
    /**
     * Stored upper-cased, so it matches only upper-case letters in the string.
     */
    private char currentChar;
    private boolean enableCurrentColor;
    private IndexChangeListener indexChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setString(String letters) {
        this.letters = letters == null ? "" : letters;
        invalidate();
    }

    public void setCurrentChar(char currentChar) {
        this.currentChar = Character.toUpperCase(currentChar);
        invalidate();
    }

    public void setEnableCurrentColor(boolean enableCurrentColor) {
        this.enableCurrentColor = enableCurrentColor;
        invalidate();
    }

    public void setIndexChangeListener(IndexChangeListener listener) {
        this.indexChangeListener = listener;
    }

    private float tagHeight() {
        // 26 letters in 520 px give 20 px bands; no letters gives 0 instead of dividing by a zero
        // length.
        return letters.isEmpty() ? 0 : (float) getHeight() / letters.length();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float tagHeight = tagHeight();
        for (int i = 0; i < letters.length(); i++) {
            char letter = letters.charAt(i);
            paint.setColor(enableCurrentColor && letter == currentChar ? 0xFF0072FF : 0xFF8A8D93);
            // Ascent is negative, so this puts the glyph's middle on the band centre; ascent -11
            // and descent 3 put the baseline 4 px below it.
            float baseline = tagHeight * i + tagHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(letter), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        float tagHeight = tagHeight();
        // With 20 px bands y 45 gives 2, and y -30 or a y past the bottom clamps to the first or
        // last band.
        int position = Math.max(0, Math.min(letters.length() - 1, (int) (event.getY() / tagHeight)));
        // UP and CANCEL change nothing, so the last letter stays current.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            String tag = String.valueOf(letters.charAt(position));
            setCurrentChar(tag.charAt(0));
            if (indexChangeListener != null) {
                // The last argument is the band centre: index 2 with 20 px bands gives 50.
                indexChangeListener.onIndexChanged(position, tagHeight, tag, tagHeight * position + tagHeight / 2);
            }
        }
        return true;
    }
}
