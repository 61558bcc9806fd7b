/*
 * Holds static helpers in a class that cannot be instantiated. The JSON getters fall back to "" or
 * 0 instead of throwing, so callers may pass a null object, a missing key or a bad index. The
 * screen helpers read display metrics in pixels. The view helpers build the logo mark with a
 * generated id and supply full-screen system UI flags, and strToAsterisk masks strings.
 */
package com.evrazo.aos_zena2d_sdk;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// JSON, 화면, 뷰 관련 공용 함수
final class Util
{
    private Util() { }

    /**
     * 문자열을 JSONObject로 변환
     *
     * @param str : JSON 문자열
     * @return JSONObject or null
     */
    static JSONObject strToJson(String str)
    {
        JSONObject obj = null;
        // Null input and malformed JSON both end as null; a parse error only prints its stack
        // trace.
        if (str != null) {
            try {
                obj = new JSONObject(str);
            } catch (JSONException e) { e.printStackTrace(); }
        }

        return obj;
    }

    /**
     * 값을 문자열로 가져온다
     *
     * @return String : 값이 없으면 ""
     */
    static String getValueStr(JSONObject obj, String key)
    {
        return (obj == null) ? "" : obj.optString(key, "");
    }

    /**
     * 배열 값의 index번째를 문자열로 가져온다
     *
     * @return String : 값이 없으면 ""
     */
    static String getValueStr(JSONObject obj, String key, int index)
    {
        JSONArray array = (obj == null) ? null : obj.optJSONArray(key);
        // A missing key, a value that is not an array, or an out-of-range index all give "".
        return (array == null) ? "" : array.optString(index, "");
    }

    /**
     * 값을 정수로 가져온다
     *
     * @return int : 값이 없으면 0
     */
    static int getValueInt(JSONObject obj, String key)
    {
        // optInt coerces numeric strings and truncates doubles, so "12" gives 12 and 3.9 gives 3;
        // anything non-numeric gives 0.
        return (obj == null) ? 0 : obj.optInt(key, 0);
    }

    static void setValueStr(JSONObject obj, String key, String value)
    {
        try {
            // Unlike the getters, a null obj throws NullPointerException here; a null value
            // removes the key instead of storing it.
            obj.put(key, value);
        } catch (JSONException e) { e.printStackTrace(); }
    }

    static ArrayList<String> jsonArrayToArrayList(JSONArray array)
    {
        ArrayList<String> list = new ArrayList<>();
        // A null array throws NullPointerException; non-string elements are converted, so 7
        // becomes "7".
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }

        return list;
    }

    static Point getDisplaySize(Context context)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * 화면의 짧은 쪽 길이
     */
    static int getDisplaySizeShort(Context context)
    {
        Point size = getDisplaySize(context);
        // For example, 1080x1920 gives 1080 in either orientation.
        return Math.min(size.x, size.y);
    }

    /**
     * 광고 마크 이미지
     */
    static ImageView getMark(Context context)
    {
        ImageView mark = new ImageView(context);
        // generateViewId returns ids that do not clash with resource-generated ones, so several
        // marks can share a layout.
        mark.setId(getUniqueId());
        mark.setImageResource(R.drawable.logo);
        mark.setAdjustViewBounds(true);

        return mark;
    }

    static int getUniqueId()
    {
        return View.generateViewId();
    }

    /**
     * 전체화면 (상태바, 네비게이션바 숨김)
     */
    static int getScreenMode()
    {
        // IMMERSIVE_STICKY lets a swipe reveal the hidden bars only briefly. The LAYOUT_ flags
        // keep content laid out as if the bars were hidden, so it does not jump when they appear.
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }

    /**
     * 앞(isFront) 또는 뒤의 count글자만 남기고 나머지는 *로 가린다
     */
    static String strToAsterisk(String str, int count, boolean isFront)
    {
        if (str == null) return "";
        StringBuilder sb = new StringBuilder(str);
        // For example, "abcdef" with count 2 gives "ab****" from the front and "****ef" from the
        // back (start 4). A count at or above the length keeps everything, and a count of 0 or
        // less masks all of it.
        int start = isFront ? 0 : Math.max(str.length() - count, 0);
        for (int i = 0; i < sb.length(); i++) {
            if (i < start || i >= start + count) sb.setCharAt(i, '*');
        }

        return sb.toString();
    }

    static Rect getTextSize(String text, Paint paint)
    {
        Rect bounds = new Rect();
        // A null text throws NullPointerException. The bounds are relative to the baseline, so top
        // is usually negative.
        paint.getTextBounds(text, 0, text.length(), bounds);

        return bounds;
    }
}
