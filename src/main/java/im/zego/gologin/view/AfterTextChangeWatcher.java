/*
 * Lets a one-method listener, such as a lambda, serve as a TextWatcher; the other two callbacks do
 * nothing.
 */
package im.zego.gologin.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that only hands on the text after each change.
 */
public class AfterTextChangeWatcher implements TextWatcher {

    public interface AfterTextChangeListener {
        void afterTextChanged(Editable afterChangeText);
    }

    private final AfterTextChangeListener listener;

    public AfterTextChangeWatcher(AfterTextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable is live: editing it here changes the field and calls this watcher again.
        listener.afterTextChanged(s);
    }
}
