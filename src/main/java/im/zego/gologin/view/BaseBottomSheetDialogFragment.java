/*
 * Subclasses give the layout id and the setup in initView; onCreateView calls them in that order.
 */
package im.zego.gologin.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet that inflates its subclass's layout into rootView and then lets it set it up.
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    protected View rootView;

    public abstract int getLayoutResId();

    public abstract void initView(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached to container; the fragment adds the returned view itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        // Runs before onCreateView returns, so getView() is still null; find views through
        // rootView.
        initView(savedInstanceState);
        return rootView;
    }
}
