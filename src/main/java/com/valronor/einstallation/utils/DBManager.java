/*
 * Builds the SQLite database the city wheels read and opens it for them. getDataBase creates one
 * SQLiteOpenHelper per DBManager and asks it for a writable database. The helper runs fill only
 * when city.db does not exist yet, so the asset is parsed once per install. Each province row and
 * its city rows share the same code text. Names go in as GBK blobs, so every reader has to decode
 * them with GBK, as CityPicker does.
 */
package com.valronor.einstallation.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The province and city database of the city pickers: table province(code, name) and table
 * city(pcode, name), names stored as GBK bytes. It is made on first use from the asset city.txt,
 * one province a line: code|province|city,city,...
 */
public class DBManager {
    private static final String DB_NAME = "city.db";
    private static final String ASSET = "city.txt";
    private final Context context;
    /**
     * Created on the first getDataBase call and then kept, so later calls on the same instance
     * reuse it.
     */
    private SQLiteOpenHelper helper;

    public DBManager(Context context) {
        // Holds the application context, so a manager made from a screen does not keep that screen
        // alive.
        this.context = context.getApplicationContext();
    }

    public SQLiteDatabase getDataBase() {
        if (helper == null) {
            // Version 1 with an empty onUpgrade: a higher version number would leave the existing
            // tables and rows as they are.
            helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    fill(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // On the first call this runs onCreate, and so fill. An IllegalStateException from fill
        // reaches the caller through this call.
        return helper.getWritableDatabase();
    }

    private void fill(SQLiteDatabase db) {
        db.execSQL("create table province (code text, name blob)");
        db.execSQL("create table city (pcode text, name blob)");
        SQLiteStatement province = db.compileStatement("insert into province (code, name) values (?, ?)");
        SQLiteStatement city = db.compileStatement("insert into city (pcode, name) values (?, ?)");
        Charset gbk = Charset.forName("GBK");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                // The bar is escaped because split takes a regex. "p1|A|x,y" gives ["p1", "A",
                // "x,y"]. A blank line gives [""], whose length of 1 makes it skipped.
                String[] parts = line.split("\\|");
                if (parts.length < 2) {
                    continue;
                }
                province.bindString(1, parts[0]);
                province.bindBlob(2, parts[1].getBytes(gbk));
                province.executeInsert();
                // A line with only code|province adds the province with no city rows. Both
                // statements are rebound and reused for every row.
                for (String name : parts.length > 2 ? parts[2].split(",") : new String[0]) {
                    city.bindString(1, parts[0]);
                    city.bindBlob(2, name.getBytes(gbk));
                    city.executeInsert();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the asset " + ASSET, e);
        }
    }
}
