/*
 * Builds Guava CharMatchers over fixed ranges of CJK characters, hiragana, katakana and half- and
 * full-width Latin letters. These are combined into four condition matchers, and isCond uses one
 * of them to check every character of a string. Condition 1 accepts the CJK ranges, hiragana, 々
 * and both Latin widths. Condition 2 adds katakana. Condition 3 accepts katakana only, and
 * condition 4 accepts only full-width Latin letters.
 */
package com.fenrorex.utils.utils;

import android.text.TextUtils;

import com.google.common.base.CharMatcher;

public class JapaneseCharMatchers {
    //일본어 입력조건
    public static final CharMatcher HAN_JUNG_IL_BUSU_BOCHUNG = CharMatcher.inRange('\u2e80', '\u2eff'); //한중일 부수 보충
    public static final CharMatcher HAN_JUNG_IL_HOWAN_HANJA_01_01 = CharMatcher.inRange('\u31c0', '\u31ef');//한중일 호환 한자 01-01
    public static final CharMatcher HAN_JUNG_IL_HOWAN_HANJA_01_02 = CharMatcher.inRange('\u3200', '\u32ff');//한중일 호환 한자 01-02
    public static final CharMatcher HAN_JUNG_IL_HOWAN_HANJA_02_01 = CharMatcher.inRange('\u3400', '\u4dbf');//한중일 호환 한자 02-01
    public static final CharMatcher HAN_JUNG_IL_HOWAN_HANJA_02_02 = CharMatcher.inRange('\u4e00', '\u9fbf');//한중일 호환 한자 02-02
    public static final CharMatcher HAN_JUNG_IL_HOWAN_HANJA_02_03 = CharMatcher.inRange('\uf900', '\ufaff');//한중일 호환 한자 02-03
    /**
     * Matches nothing, so it adds no characters to the union below.
     */
    public static final CharMatcher HAN_JUNG_IL_HOWAN_HANJA_03_01 = CharMatcher.none();//한중일 호환 한자 03-01
    public static final CharMatcher HAN_JUNG_IL_HOWAN_HANJA_03_02 = CharMatcher.inRange('\uf800', '\ufa1f');//한중일 호환 한자 03-02
    /**
     * Overlapping members such as 02_03 and 03_02 simply match the same characters once in the
     * union.
     */
    public static final CharMatcher HAN_JUNG_IL_HOWAN_HANJA = HAN_JUNG_IL_HOWAN_HANJA_01_01.or(HAN_JUNG_IL_HOWAN_HANJA_01_02)
            .or(HAN_JUNG_IL_HOWAN_HANJA_02_01)
            .or(HAN_JUNG_IL_HOWAN_HANJA_02_02)
            .or(HAN_JUNG_IL_HOWAN_HANJA_02_03)
            .or(HAN_JUNG_IL_HOWAN_HANJA_03_01)
            .or(HAN_JUNG_IL_HOWAN_HANJA_03_02); //한중일 호환 한자
    public static final CharMatcher HIRAGANA = CharMatcher.inRange('\u3040', '\u309f');     // 일본어 Hiragana
    public static final CharMatcher KATAKANA = CharMatcher.inRange('\u30a0', '\u30ff');     // 일본어 Katakana
    public static final CharMatcher KATAKANA_EXT = CharMatcher.inRange('\u31F0', '\u31FF'); // 일본어 확장 Katakana
    public static final CharMatcher EXCEPT = CharMatcher.inRange('\u3005', '\u3005');
    // 々

    //영문 입력조건
    public static final CharMatcher ENG_01 = CharMatcher.inRange('a', 'z');
    public static final CharMatcher ENG_02 = CharMatcher.inRange('A', 'Z');
    public static final CharMatcher ENG = ENG_01.or(ENG_02);
    /**
     * Full-width Latin capitals, with both ends written as literal full-width characters rather
     * than escapes.
     */
    public static final CharMatcher ENGG_01 = CharMatcher.inRange('Ａ', 'Ｚ');
    public static final CharMatcher ENGG_02 = CharMatcher.inRange('ａ', 'ｚ');
    public static final CharMatcher ENGG = ENGG_01.or(ENGG_02);

    //조건
    public static final CharMatcher COND01 = HAN_JUNG_IL_BUSU_BOCHUNG.or(HAN_JUNG_IL_HOWAN_HANJA).or(HIRAGANA).or(EXCEPT).or(ENG).or(ENGG);
    /**
     * Same as COND01 plus both katakana matchers, and COND01 lacks those, so a single katakana
     * character fails condition 1.
     */
    public static final CharMatcher COND02 = HAN_JUNG_IL_BUSU_BOCHUNG.or(HAN_JUNG_IL_HOWAN_HANJA).or(HIRAGANA).or(EXCEPT).or(ENG).or(ENGG).or(KATAKANA).or(KATAKANA_EXT);
    public static final CharMatcher COND03 = KATAKANA.or(KATAKANA_EXT);
    public static final CharMatcher COND04 = ENGG;


    /**
     * Returns true only when str is non-empty and each char matches the matcher for cond, and the
     * loop stops at the first mismatch. For example isCond(3, "カタ") is true, while isCond(3, "カa")
     * fails at 'a'. Chars are tested as single UTF-16 units, and surrogate halves fall in none of
     * the ranges, so characters beyond U+FFFF always fail.
     */
    public static boolean isCond(int cond, String str) {

        if(TextUtils.isEmpty(str)) return false;


        switch (cond) {
            case 1:
                //일본 한자/한글/히라가나 + 영어(글자 변환 없음) + 1글자 이상
                for (char c : str.toCharArray()) {
                    if (!COND01.matches(c)) return false;
                }
                break;
            case 2:
                //일본 한자/한글/히라가나/카타가나 + 영어(글자 변환 없음) + 1글자 이상
                for (char c : str.toCharArray()) {
                    if (!COND02.matches(c)) return false;
                }
                break;
            case 3:
                //카타가나
                for (char c : str.toCharArray()) {
                    if (!COND03.matches(c)) return false;
                }
                break;
            case 4:
                //영어 전각 (글자 변환 가능) + 1글자 이상
                for (char c : str.toCharArray()) {
                    if (!COND04.matches(c)) return false;
                }
                break;
            default:
                // Unknown cond values land here and give false even for text that would match
                // another condition.
                return false;
        }

        return true;
    }
}
