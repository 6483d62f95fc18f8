/*
 * Joins lists into comma-separated strings, splits such strings back into lists, and maps a font
 * item label to a font resource name. The join and split helpers are inverses only when no element
 * contains a comma. The font lookup checks the label against a fixed chain of prefixes and returns
 * the matching "fontN" name, or null when no prefix matches.
 */
package com.fenrorex._6_collage.utils;

import java.util.ArrayList;
import java.util.Arrays;

public class StringUtil {

    /**
     * Builds "1,2,3" from [1, 2, 3] with no trailing comma. An empty list gives "", and a single
     * element gives just that element. A null element is appended as the text "null".
     */
    public static String convertIntegerListsToString(ArrayList<Integer> values) {    // 콤마로 연결
        StringBuilder builder = new StringBuilder();
        String prefix = "";

        // The separator starts empty and becomes "," after the first element, so commas go only
        // between elements. This avoids trimming a trailing comma afterwards.
        for (Integer s : values) {
            builder.append(prefix);
            builder.append(s);
            prefix = ",";
        }

        return builder.toString();
    }

    /**
     * Same joining scheme as the integer version but for strings. An element that itself contains
     * a comma cannot be told apart from two elements once the string is split again.
     */
    public static String convertToString(ArrayList<String> values) {    // 콤마로 연결
        StringBuilder builder = new StringBuilder();
        String prefix = "";

        for (String s : values) {
            builder.append(prefix);
            builder.append(s);
            prefix = ",";
        }

        return builder.toString();
    }

    /**
     * Splits on every comma and copies the result into a mutable list, because the list from
     * Arrays.asList cannot grow or shrink and callers add and remove items. Per String.split,
     * "a,,b" keeps the empty middle item, "a,b," drops the trailing empty item, and "" yields a
     * one-element list holding "". A null argument throws NullPointerException.
     */
    public static ArrayList<String> convertToArray(String string) {    // 콤마로 분리
        return new ArrayList<>(Arrays.asList(string.split(",")));
    }

    /**
     * Tests the label against each prefix in turn and returns the name for the first match, so any
     * text after the prefix is ignored. For example, a label starting with "HU네모굴림150" returns
     * "font14" whatever follows the digits. A null label throws NullPointerException on the first
     * startsWith call.
     */
    public static String getFontResId(String selectChildItem) {
        // No listed prefix starts with another listed prefix, so the order of these branches does
        // not change which name a label gets.
        if (selectChildItem.startsWith("HU12월2일120")) {
            return "font1";
        } else if (selectChildItem.startsWith("HU12월2일140")) {
            return "font2";
        } else if (selectChildItem.startsWith("HU곰발바닥150")) {
            return "font3";
        } else if (selectChildItem.startsWith("HU곰발바닥S")) {
            return "font4";
        } else if (selectChildItem.startsWith("HU구슬아이스크림130")) {
            return "font5";
        } else if (selectChildItem.startsWith("HU구슬아이스크림150")) {
            return "font6";
        } else if (selectChildItem.startsWith("HU깡총토끼120")) {
            return "font7";
        } else if (selectChildItem.startsWith("HU깡총토끼140")) {
            return "font8";
        } else if (selectChildItem.startsWith("HU낙서쟁이130")) {
            return "font9";
        } else if (selectChildItem.startsWith("HU낙서쟁이150")) {
            return "font10";
        } else if (selectChildItem.startsWith("HU네모굴림120")) {
            return "font11";
        } else if (selectChildItem.startsWith("HU네모굴림130")) {
            return "font12";
        } else if (selectChildItem.startsWith("HU네모굴림140")) {
            return "font13";
        } else if (selectChildItem.startsWith("HU네모굴림150")) {
            return "font14";
        } else if (selectChildItem.startsWith("HU네모굴림160")) {
            return "font15";
        } else if (selectChildItem.startsWith("HU네모굴림170")) {
            return "font16";
        } else if (selectChildItem.startsWith("HU네모굴림180")) {
            return "font17";
        } else if (selectChildItem.startsWith("HU네모상자120")) {
            return "font18";
        } else if (selectChildItem.startsWith("HU네모상자130")) {
            return "font19";
        } else if (selectChildItem.startsWith("HU네모상자140")) {
            return "font20";
        } else if (selectChildItem.startsWith("HU네모상자150")) {
            return "font21";
        } else if (selectChildItem.startsWith("HU네모상자160")) {
            return "font22";
        } else if (selectChildItem.startsWith("HU네모상자170")) {
            return "font23";
        } else if (selectChildItem.startsWith("HU네모상자180")) {
            return "font24";
        } else if (selectChildItem.startsWith("HU니가좋아120")) {
            return "font25";
        } else if (selectChildItem.startsWith("HU니가좋아140")) {
            return "font26";
        } else if (selectChildItem.startsWith("HU다이어리120")) {
            return "font27";
        } else if (selectChildItem.startsWith("HU다이어리140")) {
            return "font28";
        } else if (selectChildItem.startsWith("HU달고나110")) {
            return "font29";
        } else if (selectChildItem.startsWith("HU달고나130")) {
            return "font30";
        } else if (selectChildItem.startsWith("HU도레미150")) {
            return "font31";
        } else if (selectChildItem.startsWith("HU모카120")) {
            return "font32";
        } else if (selectChildItem.startsWith("HU모카140")) {
            return "font33";
        } else if (selectChildItem.startsWith("HU바람개비150")) {
            return "font34";
        } else if (selectChildItem.startsWith("HU바람개비170")) {
            return "font35";
        } else if (selectChildItem.startsWith("HU바른생활120")) {
            return "font36";
        } else if (selectChildItem.startsWith("HU바른생활130")) {
            return "font37";
        } else if (selectChildItem.startsWith("HU바른생활140")) {
            return "font38";
        } else if (selectChildItem.startsWith("HU반가워120")) {
            return "font39";
        } else if (selectChildItem.startsWith("HU반가워140")) {
            return "font40";
        } else if (selectChildItem.startsWith("HU방울톡톡130")) {
            return "font41";
        } else if (selectChildItem.startsWith("HU방울톡톡150")) {
            return "font42";
        } else if (selectChildItem.startsWith("HU버블150")) {
            return "font43";
        } else if (selectChildItem.startsWith("HU버블S")) {
            return "font44";
        } else if (selectChildItem.startsWith("HU변화무쌍130")) {
            return "font45";
        } else if (selectChildItem.startsWith("HU병아리120")) {
            return "font46";
        } else if (selectChildItem.startsWith("HU병아리140")) {
            return "font47";
        } else if (selectChildItem.startsWith("HU봄비120")) {
            return "font48";
        } else if (selectChildItem.startsWith("HU봄비150")) {
            return "font49";
        } else if (selectChildItem.startsWith("HU부산어묵120")) {
            return "font50";
        } else if (selectChildItem.startsWith("HU부산어묵140")) {
            return "font51";
        } else if (selectChildItem.startsWith("HU상상170")) {
            return "font52";
        } else if (selectChildItem.startsWith("HU상상180")) {
            return "font53";
        } else if (selectChildItem.startsWith("HU설탕과자120")) {
            return "font54";
        } else if (selectChildItem.startsWith("HU설탕과자150")) {
            return "font55";
        } else if (selectChildItem.startsWith("HU슈크림120")) {
            return "font56";
        } else if (selectChildItem.startsWith("HU슈크림140")) {
            return "font57";
        } else if (selectChildItem.startsWith("HU애교점130")) {
            return "font58";
        } else if (selectChildItem.startsWith("HU애교점160")) {
            return "font59";
        } else if (selectChildItem.startsWith("HU앵두110")) {
            return "font60";
        } else if (selectChildItem.startsWith("HU앵두140")) {
            return "font61";
        } else if (selectChildItem.startsWith("HU춤추는고래120")) {
            return "font62";
        } else if (selectChildItem.startsWith("HU춤추는고래140")) {
            return "font63";
        } else if (selectChildItem.startsWith("HU카페라떼120")) {
            return "font64";
        } else if (selectChildItem.startsWith("HU카페라떼140")) {
            return "font65";
        } else if (selectChildItem.startsWith("HU키다리아저씨120")) {
            return "font66";
        } else if (selectChildItem.startsWith("HU키다리아저씨140")) {
            return "font67";
        } else if (selectChildItem.startsWith("HU토닥토닥130")) {
            return "font68";
        } else if (selectChildItem.startsWith("HU토닥토닥150")) {
            return "font69";
        } else {
            return null;
        }
    }
}
