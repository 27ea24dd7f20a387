/*
 * Widens float to double through its decimal text, so 0.1f yields 0.1, not 0.10000000149011612.
 */
package com.valronor.einstallation.activity.face.utils;

public class NumberUtils {
    /**
     * 将float转换为double类型
     */
    public static double floatToDouble(float value){
        return Double.valueOf(String.valueOf(value));
    }
}
