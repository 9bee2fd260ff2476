package im.zego.gologin.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The letter indicator beside the country list.
 */
public class IndexBar extends AppCompatTextView {

    /**
     * Behaves exactly as a plain AppCompatTextView.
     */
    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
