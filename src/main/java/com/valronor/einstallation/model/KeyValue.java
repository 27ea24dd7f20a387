package com.valronor.einstallation.model;

/**
 * One row of an order's "resultarr": a title (key) and its value, with the colour, state, icon and
 * ext the server gives for it.
 */
public class KeyValue {

    private String key;
    private String value;
    private String keyColor;
    private String color;
    private String keyIcon;
    private String icon;
    private String state;
    private String ext;

    public KeyValue(String key, String value, String color, String state, String icon, String ext) {
        this.key = key;
        this.value = value;
        this.color = color;
        this.state = state;
        this.icon = icon;
        this.ext = ext;
    }

    public KeyValue(String key, String value, String keyColor, String color, String keyIcon, String icon, String state, String ext) {
        this(key, value, color, state, icon, ext);
        this.keyColor = keyColor;
        this.keyIcon = keyIcon;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getColor() {
        return color;
    }

    public String getState() {
        return state;
    }

    public String getIcon() {
        return icon;
    }

    public String getExt() {
        return ext;
    }
}
