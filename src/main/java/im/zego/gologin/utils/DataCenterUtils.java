package im.zego.gologin.utils;

import android.content.Context;

import im.zego.gologin.R;
import im.zego.gologin.bean.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * The country list of the dial-code picker, read from the login_countries array: each item is
 * "name|code|dial code". The first four are the pinned ones; the rest are grouped by the first
 * letter of their code.
 */
public class DataCenterUtils {

    private static final DataCenterUtils instance = new DataCenterUtils();

    private Context context;
    private ArrayList<Country> countryList;

    public static DataCenterUtils getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is kept, so that this singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The list is read once and kept; reload reads it again, as after a change of language.
     */
    public List<Country> getCountryList(boolean reload) {
        if (countryList == null || reload) {
            ArrayList<Country> list = new ArrayList<>();
            // init must run first, because context is null until then.
            for (String item : context.getResources().getStringArray(R.array.login_countries)) {
                // split takes a regex, so "|" is escaped. An item with fewer than three parts
                // throws at parts[2].
                String[] parts = item.split("\\|");
                list.add(new Country(parts[0], parts[1], parts[2]));
            }
            // The new list replaces the old one whole, so lists returned earlier keep their old
            // items.
            countryList = list;
        }
        return countryList;
    }
}
