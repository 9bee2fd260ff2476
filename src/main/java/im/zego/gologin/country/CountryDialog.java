/*
 * Shows a bottom-sheet list of countries from DataCenterUtils with a side letter bar, built with
 * the current area code. The scroll position and the letter bar are kept in sync both ways.
 * Picking a row stores its code, passes the country and code to the listener, and closes the
 * sheet.
 */
package im.zego.gologin.country;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.zego.gologin.R;
import im.zego.gologin.bean.Country;
import im.zego.gologin.login.CountryPickerAdapter;
import im.zego.gologin.utils.DataCenterUtils;
import im.zego.gologin.view.BaseBottomSheetDialogFragment;
import im.zego.gologin.view.IndexBar;
import im.zego.gologin.view.LetterBar;

import java.util.ArrayList;

public class CountryDialog extends BaseBottomSheetDialogFragment {


    private RecyclerView mRvCountryList;
    private LetterBar mSideLetterBar;
    private IndexBar mIndexBar;
    private TextView mTvCancle;

    private CountryPickerAdapter mCountryAdapter;

    private OnCityClickListener onCityClickListener;
    private ArrayList<Country> countryArrayList = null;


    /**
     * Passed to the adapter when initView builds the list, so only a value set by setAreaCode
     * before then reaches the adapter.
     */
    private String areaCode = "86";

    @Override
    public int getLayoutResId() {
        return R.layout.login_dialog_country;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvCancle = rootView.findViewById(R.id.tv_cancle);
        mRvCountryList = rootView.findViewById(R.id.rv_countrylist);
        mSideLetterBar = rootView.findViewById(R.id.side_letter_bar);
        mIndexBar = rootView.findViewById(R.id.index_bar);

        // dismissAllowingStateLoss closes the sheet even after the host has saved its state, where
        // plain dismiss would throw.
        mTvCancle.setOnClickListener(view -> dismissAllowingStateLoss());
        initListener();
    }

    public void setAreaCode(String area) {
        areaCode = area;
    }

    private void initListener() {
        countryArrayList = (ArrayList<Country>) DataCenterUtils.getInstance().getCountryList(false);
        mCountryAdapter = new CountryPickerAdapter(getActivity(), countryArrayList, areaCode);
        mRvCountryList.setAdapter(mCountryAdapter);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvCountryList.setLayoutManager(linearLayoutManager);

        mRvCountryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The letter of the first visible row is highlighted, so the bar follows the list
                // while scrolling.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                mSideLetterBar.setCurrentChar(mCountryAdapter.getLetter(firstVisibleItemPosition));
            }
        });
        mCountryAdapter.setOnCityClickListener(new CountryPickerAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String country, String code) {
                areaCode = code;
                if (null != onCityClickListener) {
                    onCityClickListener.onCityClick(country, code);
                }
                // The listener runs before the dismiss, while the dialog is still attached.
                dismissAllowingStateLoss();
            }

            @Override
            public void indexStr(String indexStr) {
                // The adapter supplies the letters the side bar shows.
                mSideLetterBar.setString(indexStr);
            }
        });
        mSideLetterBar.setEnableCurrentColor(true);
        mSideLetterBar.setIndexChangeListener((position, tagHeight, tag, centerY) -> {

            int letterPosition = mCountryAdapter.getLetterPosition(tag);
            // -1 means no section starts with that letter, so the list stays where it is.
            if (letterPosition != -1) {
                // An offset of 0 puts the first row of the letter's section at the top of the
                // list.
                linearLayoutManager.scrollToPositionWithOffset(letterPosition, 0);
            }
        });
        // Called last, after the adapter's listener is set, so anything it reports through
        // indexStr reaches the letter bar.
        mCountryAdapter.setletter();
    }


    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public interface OnCityClickListener {
        void onCityClick(String country, String code);
    }

}
