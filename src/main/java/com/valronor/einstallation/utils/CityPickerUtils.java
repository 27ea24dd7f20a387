/*
 * Builds a two-level province and city picker dialog from the province and city tables of the
 * DBManager database. Names stored there as GBK blobs are decoded and trimmed. All state is
 * static: initCityPicker reloads both lists and replaces the picker on every call, and
 * showCityPicker initialises and then shows it. A selection is reported to the listener as
 * "province,city".
 */
package com.valronor.einstallation.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.valronor.einstallation.beans.Province;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CityPickerUtils {
    /**
     * Replaced on each initCityPicker call and shown by showCityPicker.
     */
    private static OptionsPickerView cityPicker;
    private static SQLiteDatabase dataBase;
    private static List<Province> provinces = new ArrayList<>();
    /**
     * Parallel to provinces: cities.get(i) holds the city names of provinces.get(i).
     */
    private static List<ArrayList<String>> cities = new ArrayList<>();

    private static String province;
    private static String city;
    private static String address;

    public interface SelectChangeListener {
        void onSelectChange(String address);
    }

    public static void showCityPicker(Context context, SelectChangeListener listener) {
        initCityPicker(context, listener);
        cityPicker.show();
    }

    public static void initCityPicker(Context context, SelectChangeListener selectChangeListener) {
        initData(context);
        OnOptionsSelectListener mOptionsSelectListener = new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes both lists, and option2 indexes the chosen province's city
                // list.
                province = provinces.get(options1).getPickerViewText();
                city = cities.get(options1).get(option2);
                address = province + "," + city;
                selectChangeListener.onSelectChange(address);
            }
        };
        cityPicker = new OptionsPickerBuilder(context, mOptionsSelectListener).
                isDialog(true).
                build();
        cityPicker.setPicker(provinces, cities);
    }

    private static void initData(Context context) {
        // reload from scratch so repeated calls don't duplicate entries
        provinces.clear();
        cities.clear();
        DBManager dbManager = new DBManager(context);
        dataBase = dbManager.getDataBase();
        Cursor cursor = dataBase.rawQuery("select * from province", null);
        // Incremented only after a province decodes, so the same index places the province and its
        // city list and the two lists stay aligned.
        int i = 0;
        while (cursor.moveToNext()) {
            String code = cursor.getString(cursor.getColumnIndex("code"));
            byte[] bytes = cursor.getBlob(cursor.getColumnIndex("name"));
            try {
                String name = new String(bytes, "gbk").trim();
                Province province = new Province();
                province.setName(name);
                provinces.add(i, province);
                initCitiesFromProvince(i, code);
                i++;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
    }

    private static void initCitiesFromProvince(int i, String pCode) {
        ArrayList<String> list = new ArrayList<>();
        // Selects the cities whose pcode equals the province code, bound as a query argument.
        Cursor cursor = dataBase.rawQuery("select * from city where pcode=?", new String[]{pCode});
        while (cursor.moveToNext()) {
            byte[] names = cursor.getBlob(cursor.getColumnIndex("name"));
            try {
                String name = new String(names, "gbk").trim();
                list.add(name);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        // A province with no city rows still gets an empty list, so indices keep matching.
        cities.add(i, list);
    }

}
