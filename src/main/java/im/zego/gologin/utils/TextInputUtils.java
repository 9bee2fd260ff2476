/*
 * Enables or disables one view depending on whether every bound EditText passes its condition.
 * Each bound field registers this object as its text watcher, so any edit runs handleCondition,
 * which checks the entries in bind order and stops at the first failure. The result reaches the
 * view, and the optional listener, only when it differs from the view's current enabled state.
 * After release the field list is gone and handleCondition returns without doing anything.
 */
package im.zego.gologin.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class TextInputUtils implements TextWatcher {

    /**
     * Pairs a watched field with the test it must pass; the list holds these in bind order.
     */
    public static class Entry {
        private EditText editText;
        private Condition condition;
    }

    public interface Condition {
        /**
         * 是否满足状态
         *
         * @param editText 当前 View
         * @return true : 满足
         * false : 不满足
         */
        boolean isCondition(EditText editText);
    }

    private View mMainView;

    private List<Entry> mViewSet;

    public interface IBtnOnClickListener {
        void loginBtn(boolean ok);
    }

    private IBtnOnClickListener mIBtnOnClickListener;

    public TextInputUtils(View view) {
        this(view, true);
    }

    /**
     * The view must be non-null; its enabled state is not touched here, only on the first
     * handleCondition call.
     */
    public TextInputUtils(View view, boolean initOk) {
        if (view == null) {
            throw new IllegalArgumentException("The view is empty");
        }
        mMainView = view;
        if (mViewSet == null) {
            mViewSet = new ArrayList<>();
        }
    }

    /**
     * 绑定条件View
     */
    public TextInputUtils bindConditionView(EditText editText) {

        // Default condition: the text must be non-empty after trimming, so a field holding only
        // spaces fails.
        return bindConditionView(editText,
                (input) -> !TextUtils.isEmpty(input.getText().toString().trim()));
    }

    /**
     * 绑定条件View
     */
    public TextInputUtils bindConditionView(EditText editText, Condition condition) {
        // A null field is skipped without being added, so it never blocks the view.
        if (editText == null) {
            return this;
        }

        // Binding alone runs no check; the view's state stays as it is until the next edit or a
        // direct handleCondition call.
        editText.addTextChangedListener(this);

        Entry entry = new Entry();
        entry.editText = editText;
        entry.condition = condition;
        mViewSet.add(entry);

        return this;

    }

    public void release() {
        if (mViewSet == null) {
            return;
        }

        // Detaches from every bound field so later edits no longer reach this object.
        for (Entry entry : mViewSet) {
            entry.editText.removeTextChangedListener(this);
        }

        mViewSet.clear();
        mViewSet = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change in any bound field, so the view always reflects the latest text.
        handleCondition();
    }

    public TextInputUtils handleCondition() {
        if (mViewSet == null) {
            return this;
        }

        // With no entries the loop never runs and ok stays true, so the view is enabled. With two
        // fields where the first is empty, ok becomes false and the second is not checked.
        boolean ok = true;
        for (Entry entry : mViewSet) {
            EditText editText = entry.editText;
            ok = entry.condition.isCondition(editText);
            if (!ok) {
                break;
            }
        }

        setEnabled(ok);

        return this;
    }

    protected void setEnabled(boolean status) {
        // Returning early when nothing changed means the listener fires only on real transitions;
        // the selected state is kept equal to the enabled state.
        if (status == mMainView.isEnabled()) {
            return;
        }

        mMainView.setEnabled(status);
        mMainView.setSelected(status);

        if (mIBtnOnClickListener != null) {
            mIBtnOnClickListener.loginBtn(status);
        }
    }


    public TextInputUtils setIBtnOnClickListener(IBtnOnClickListener iBtnOnClickListener) {
        mIBtnOnClickListener = iBtnOnClickListener;
        return this;
    }
}
