/*
 * Shows a list of countries with their dial codes, highlights the one whose dial code matches the
 * given area code, and reports clicks through OnCityClickListener. setletter scans the list once
 * to record where each run of equal first code characters starts, so a side letter bar can jump to
 * a group with getLetterPosition and read a row's letter with getLetter. The list order is used as
 * given, so groups are only contiguous if the caller passes countries sorted by code. The listener
 * should be set before setletter, which is the only place the index string is pushed to it.
 */
package im.zego.gologin.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import im.zego.gologin.R;
import im.zego.gologin.bean.Country;

import java.util.ArrayList;
import java.util.HashMap;

public class CountryPickerAdapter extends RecyclerView.Adapter<CountryPickerAdapter.ItemViewHolder> {

    private ArrayList<Country> mCountry;
    /**
     * Dial code of the current selection, compared with each row's dial code when binding; must
     * not be null.
     */
    private String areaCode;
    /**
     * Uppercase first character mapped to the list index where its run begins; null until
     * setletter runs.
     */
    private HashMap<String, Integer> letterIndexes;
    private OnCityClickListener onCityClickListener;
    private ArrayList<String> letterChar;
    private String indexStr;


    public CountryPickerAdapter(Context mContext, ArrayList<Country> mCountry, String areaCode) {
        this.mCountry = mCountry;
        this.areaCode = areaCode;

    }

    /**
     * Reads charAt(0) of each trimmed code, so every code needs a non-blank character. For codes
     * "al", "ar", "bg" the map becomes A→0, B→2 and letterChar A, B. A letter that reappears after
     * a gap overwrites its index and is added to letterChar again.
     */
    public void setletter() {
        int length = mCountry.size();
        letterIndexes = new HashMap<String, Integer>();
        letterChar = new ArrayList<>();
        indexStr = "";
        for (int i = 0; i < length; i++) {
            String currentChar = String.valueOf(mCountry.get(i).getCode().trim().charAt(0));
            String previousChar = i >= 1 ? String.valueOf(mCountry.get(i - 1).getCode().trim().charAt(0)) : "";
            if (!TextUtils.equals(currentChar, previousChar)) {
                letterIndexes.put(currentChar.toUpperCase(), i);
                letterChar.add(currentChar.toUpperCase());
                // Run starts at positions 0 to 3 are left out of indexStr, so those letters are
                // not passed to the listener.
                if (i > 3) {
                    indexStr = indexStr + currentChar;
                }
            }
        }
        if (onCityClickListener != null) {
            onCityClickListener.indexStr(indexStr.toUpperCase());
        }
    }


    /**
     * Keys are uppercase, so the letter must be uppercase too; returns -1 for a letter with no
     * run.
     */
    public int getLetterPosition(String letter) {
        Integer index = letterIndexes.get(letter);
        return index == null ? -1 : index;
    }

    /**
     * Clamps the position into the list range; on an empty list the second clamp leaves -1, and
     * char 0 is returned. Unlike setletter, the character is neither trimmed nor uppercased.
     */
    public char getLetter(int position) {
        if (position < 0) {
            position = 0;
        }

        if (position >= mCountry.size()) {
            position = mCountry.size() - 1;
        }
        if (position < 0) {
            return 0;
        }
        Country city = mCountry.get(position);
        return city.getCode().charAt(0);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_item_city_view, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Country city = mCountry.get(position);
        holder.mTvNameCode.setText(city.getName() + "+" + city.getDialCode());
        // Both branches set visibility and color, so a recycled holder keeps no highlight from its
        // previous row.
        if (areaCode.equals(city.getDialCode())) {
            holder.mIvSelect.setVisibility(View.VISIBLE);
            holder.mTvNameCode.setTextColor(0xFF0072FF);
        } else {
            holder.mIvSelect.setVisibility(View.GONE);
            holder.mTvNameCode.setTextColor(0xFF2D2E32);
        }
        holder.itemView.setOnClickListener(v -> {
            if (onCityClickListener != null) {
                // Only the clicked row's check mark is shown here; any other visible check stays
                // until that row is bound again.
                holder.mIvSelect.setVisibility(View.VISIBLE);
                onCityClickListener.onCityClick(city.getName(), city.getDialCode());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mCountry == null ? 0 : mCountry.size();
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.onCityClickListener = listener;
    }

    public interface OnCityClickListener {
        void onCityClick(String name, String code);

        /**
         * Receives the uppercase first letters found by setletter, in list order.
         */
        void indexStr(String indexStr);
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mTvNameCode;
        AppCompatImageView mIvSelect;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvNameCode = itemView.findViewById(R.id.tv_name_code);
            mIvSelect = itemView.findViewById(R.id.iv_select);
        }

    }
}
