/*
 * Reads every province and its cities from DBManager's database into two parallel in-memory lists,
 * and shows them on two NumberPicker wheels. The database is read and closed in the constructor,
 * on the caller's thread. Turning the province wheel refills the city wheel and resets it to its
 * first entry. Any change of either wheel, whether scrolled or set in code, calls the listener.
 * The filling flag silences those callbacks while a wheel is being rebuilt.
 */
package com.valronor.einstallation.widget.citypicker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.valronor.einstallation.utils.DBManager;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Two wheels, province and city, filled from the province and city database (DBManager). Each
 * province's cities start with 全部 (the whole province). Every change of either wheel is reported
 * to the testCity listener with the province and city now shown.
 */
public class CityPicker extends LinearLayout {

    public interface testCity {
        void cityAll(String sheng, String shi);
    }

    /**
     * Parallel lists: index i in provinces matches cities.get(i), and each city list starts with
     * 全部.
     */
    private final List<String> provinces = new ArrayList<>();
    private final List<List<String>> cities = new ArrayList<>();
    private final NumberPicker provinceWheel;
    private final NumberPicker cityWheel;
    private testCity listener;
    /**
     * True while fill rebuilds a wheel, so the overridden setValue does not report a half-built
     * state.
     */
    private boolean filling;

    public CityPicker(Context context) {
        this(context, null);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // load has to fill the lists before the wheels are filled. With no provinces in the
        // database, cities.get(0) below throws.
        load(context);
        provinceWheel = wheel(true);
        cityWheel = wheel(false);
        fill(provinceWheel, provinces);
        fill(cityWheel, cities.get(0));
    }

    public String getCity_string() {
        return provinces.get(provinceWheel.getValue());
    }

    /**
     * Valid because a province change always refills the city wheel at index 0 before anything
     * reads this.
     */
    public String getCity_string1() {
        return cities.get(provinceWheel.getValue()).get(cityWheel.getValue());
    }

    public void setCity(testCity city) {
        listener = city;
    }

    private NumberPicker wheel(final boolean province) {
        // NumberPicker calls its value-change listener only for user scrolls. Overriding setValue
        // makes changes made in code reported too.
        NumberPicker wheel = new NumberPicker(getContext()) {
            @Override
            public void setValue(int value) {
                super.setValue(value);
                changed(province);
            }
        };
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> changed(province));
        // Blocks the wheel's inner text field from taking focus, so tapping it does not open the
        // keyboard.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // A width of 0 with weight 1 splits the row equally between the two wheels.
        addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void changed(boolean province) {
        if (filling) {
            return;
        }
        if (province) {
            fill(cityWheel, cities.get(provinceWheel.getValue()));
        }
        if (listener != null) {
            listener.cityAll(getCity_string(), getCity_string1());
        }
    }

    private void fill(NumberPicker wheel, List<String> items) {
        filling = true;
        // Clears the old names first. For example, moving from a province with 5 entries to one
        // with 12 would otherwise set a range larger than the old name array while that array is
        // still attached.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // The value is reset before the new maximum is set, and this setValue call is silenced by
        // filling.
        wheel.setValue(0);
        wheel.setMaxValue(items.size() - 1);
        wheel.setDisplayedValues(items.toArray(new String[0]));
        filling = false;
    }

    private void load(Context context) {
        Charset gbk = Charset.forName("GBK");
        SQLiteDatabase db = new DBManager(context).getDataBase();
        try (Cursor province = db.rawQuery("select code, name from province", null)) {
            while (province.moveToNext()) {
                // Decodes the GBK bytes DBManager stored; trim drops surrounding spaces.
                provinces.add(new String(province.getBlob(1), gbk).trim());
                List<String> names = new ArrayList<>();
                names.add("全部");
                // One query per province, using the code that links its city rows.
                try (Cursor city = db.rawQuery("select name from city where pcode=?", new String[]{province.getString(0)})) {
                    while (city.moveToNext()) {
                        names.add(new String(city.getBlob(0), gbk).trim());
                    }
                }
                cities.add(names);
            }
        }
        // Closed once everything is in memory; the wheels never touch the database again.
        db.close();
    }
}
