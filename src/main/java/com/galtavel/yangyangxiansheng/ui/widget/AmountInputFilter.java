/*
 * Filters each edit of an amount field so the text stays a plain decimal with no run of leading
 * zeros, no leading point, one point at most and at most two digits after it. Each rule checks the
 * text left once the selection is removed and may blank the incoming text. A last check on the
 * merged result also catches pasted text, and a blanked input returns the selected text, so the
 * edit changes nothing.
 */
package com.galtavel.yangyangxiansheng.ui.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class AmountInputFilter implements InputFilter {

    private final String tag = "AmountFilter";

    private static final String ZERO = "0";
    private static final String DECIMAL_POINT = ".";
    private static final int DECIMAL_DIGITS = 2;// 小数的位数
    Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        String sourceText = source.toString(); // 即将输入的字符
        // 已经输入的字符, without the selected range [dstart, dend) that the input replaces
        String destText = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
        if (TextUtils.isEmpty(sourceText)) // 删除等特殊字符，直接返回
            return "";
        // 0.不允许第一位连续输入0
        if (destText.startsWith("0")) {
            // With the remaining text just "0", anything but a point is rejected: typing "5" after
            // "0" is blocked, while "." gives "0.".
            if (!TextUtils.equals(DECIMAL_POINT, source) && destText.length() == 1) { // 不允许连续输入0
                sourceText = "";
            } else if (destText.contains(DECIMAL_POINT)) {
                // Inside "0.5", an insertion at position 1, between the zero and the point, is
                // rejected, so "05.5" cannot form here.
                if (dstart <= destText.indexOf(DECIMAL_POINT) && dstart > 0) { // 0.00
                    sourceText = "";
                }
            } else if (!destText.contains(DECIMAL_POINT)) {
                if (dstart != 0 && destText.length() != 1) {
                    sourceText = "";
                }
            }
        }
        // 1.不允许0.**开头
        if (!TextUtils.isEmpty(destText) && dstart == 0 && TextUtils.equals(ZERO,
                sourceText) && !destText.startsWith(DECIMAL_POINT)) {
            // Typing "0" in front of "12" would give "012", so it is blocked.
            sourceText = "";
        }

        // 2.不允许 . 开头的
        if (TextUtils.isEmpty(destText) && TextUtils.equals(sourceText, DECIMAL_POINT))
            sourceText = "";

        // 3.只能在某一个位置输入.
        if (destText.startsWith(DECIMAL_POINT) && dstart != 0) { // .00
            sourceText = "";
        }

        // 4.第一次只能输入小数点,小数位数最多只能两位
        if (!destText.contains(DECIMAL_POINT) && TextUtils.equals(DECIMAL_POINT, sourceText)) { // .
            // A point with more than two characters after it is blocked: in "1234" a point at
            // position 1 would leave three decimals and is rejected, while at position 2 it gives
            // "12.34".
            if (destText.length() - dstart > DECIMAL_DIGITS) {
                sourceText = "";
            }
        } else if (destText.contains(DECIMAL_POINT)) {
            int subIndex = destText.indexOf(DECIMAL_POINT); // 小数点位置
            if (dstart > subIndex) { // 在小数位置之后
                // The count uses the existing decimals, so with "1.23" any insertion after the
                // point is rejected, even one between the two digits.
                if (destText.length() - subIndex - 1>=DECIMAL_DIGITS) { // 小数位数只允许两位
                    sourceText = "";
                }
            }
        }

        // 5.粘贴的整段也只能有一个小数点、最多两位小数
        String result = destText.substring(0, dstart) + sourceText + destText.substring(dstart);
        int point = result.indexOf(DECIMAL_POINT);
        // Pasting "1.2.3" fails on the second point, and pasting "3.456" fails on three decimals.
        if (point >= 0 && (result.indexOf(DECIMAL_POINT, point + 1) >= 0 || result.length() - point - 1 > DECIMAL_DIGITS)) {
            sourceText = "";
        }

        // The filtered source replaces the selection. A rejected input leaves the selected text
        // as it was (for a plain insertion, an empty insertion).
        return TextUtils.isEmpty(sourceText) ? dest.subSequence(dstart, dend) : sourceText;
    }
}
