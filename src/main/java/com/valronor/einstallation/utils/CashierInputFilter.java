/*
 * An InputFilter for money amounts. It accepts only digits and a single point that cannot come
 * first, allows only a point after a lone "0", allows at most two decimals, and rejects values
 * above Integer.MAX_VALUE. Returning "" or dest.subSequence(dstart, dend) refuses the edit. When
 * the insertion is at a cursor these are the same empty text, and returning
 * source.subSequence(start, end) accepts it.
 */
package com.valronor.einstallation.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {
    Pattern mPattern;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    public CashierInputFilter() {
        // Matches any run of digits and points, including the empty string.
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //source 输入的字符串 start 0 end 长度 dest 已经显示的字符串 dstart 0 dend 长度
        String sourceText = source.toString();
        String destText = dest.toString();
        // Empty source means a deletion, and returning "" lets the range be removed.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        } else {
            Matcher matcher = mPattern.matcher(source);
            if (destText.contains(POINTER)) {
                if (!matcher.matches()) {
                    return "";
                } else {
                    // A second point is refused once the existing text already has one.
                    if (POINTER.equals(source.toString())) {
                        return "";
                    }
                    //验证小数点精度，保证小数点后只能输入两位
                    int index = destText.indexOf(POINTER);
                    // Uses the edit position relative to the point. For "12.3" with the point at
                    // 2, typing at 4 gives 2 and is allowed ("12.34"). For "12.34", typing at 5
                    // gives 3 and is refused. Edits before the point pass this check.
                    if (dend - index > POINTER_LENGTH) {
                        return dest.subSequence(dstart, dend);
                    }
                }
            } else {
                //没有输入小数点的情况下，只能输入小数点和数字，第一个字符不能是小数点
                if (!matcher.matches()) {
                    return "";
                } else {
                    // Blocks a leading point, and blocks a digit after a lone "0" so "05" cannot
                    // form.
                    if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                        return "";
                    } else if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                        //已输入0时，只能接着输入小数点
                        return "";
                    }
                }
            }
        }

        //验证输入金额的大小
        double sumText;
        try {
            // Checks the value as if the source were appended at the end of the current text. Text
            // that does not parse is refused.
            sumText = Double.parseDouble(destText + source);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        // Only the new text is put in place of the replaced range.
        return source.subSequence(start, end);
    }
}
