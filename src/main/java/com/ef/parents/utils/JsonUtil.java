package com.ef.parents.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson and org.json helpers; most return null on a parse failure instead of throwing.
 */
public class JsonUtil {

    private static final String TAG = JsonUtil.class.getSimpleName();

    /**
     * map to json
     *
     * @param map map
     * @return json
     */
    public static String parseMapToJson(Map<?, ?> map) {
        // Any serialization failure returns null.
        try {
            Gson gson = new Gson();
            return gson.toJson(map);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * json to object
     *
     * @param <T>      Object
     * @param json     json
     * @param cls      obj.class
     * @return
     */
    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(json, cls);
        } catch (Exception e) {
        }
        return t;
    }

    /**
     * json to map
     *
     * @param json json
     * @return map, or null if parsing fails
     */
    public static HashMap<String, Object> parseJsonToMap(String json) {
        Gson gson = new Gson();
        HashMap<String, Object> map = null;

        // Map<String, Object>----> Object is Int to double to be solved
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        try {
            map = gson.fromJson(json, type);
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * json to list
     *
     * @param json json
     * @param type list type
     * @return list
     */
    public static List<?> parseJsonToList(String json, Type type) {
        // Unlike the other parsers, Gson exceptions propagate from here.
        Gson gson = new Gson();
        List<?> list = gson.fromJson(json, type);
        return list;
    }

    /**
     * 获取返回json中key字段的值
     *
     * @param json string
     * @param key  key
     * @return value of the key
     */
    public static String getFieldValue(String json, String key) {

        if (TextUtils.isEmpty(json)) { // check json for null
            return null;
        }

        // Plain substring check. A missing key returns "", but key text anywhere, even inside a
        // value, passes. The parse below then returns null on failure. Null or empty json returns
        // null.
        if (!json.contains(key)) { // check json for filed
            return "";
        }
        String value = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            value = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
