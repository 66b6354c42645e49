/*
 * Parses JSON text with Gson into a model holding errorCode, errorMsg and a zidian list, and
 * parses each ZidianEntity the same way. Each type offers four static factories, for a single
 * object or a list, read either from the whole string or from the string value stored under a key
 * that org.json extracts first. The keyed factories catch only JSONException and print it, then
 * return null for objects and an empty list for lists, while Gson parse errors are not caught.
 */
package com.melmelin.gtl.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZiDianModel {

    /**
     * Gson fills these private fields by reflection, matching the JSON keys errorCode, errorMsg
     * and zidian by field name.
     */
    private String errorCode;
    private String errorMsg;
    private List<ZidianEntity> zidian;

    public static ZiDianModel objectFromData(String str) {

        return new Gson().fromJson(str, ZiDianModel.class);
    }

    public static ZiDianModel objectFromData(String str, String key) {

        try {
            // Throws JSONException when str is not a JSON object, and the catch below turns that
            // into null.
            JSONObject jsonObject = new JSONObject(str);
            // The value under key must itself be JSON text, so if key d holds the string
            // {"errorCode":"0"}, Gson yields a model with errorCode "0". A missing key throws
            // JSONException.
            return new Gson().fromJson(jsonObject.getString(key), ZiDianModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<ZiDianModel> arrayZiDianModelFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList<ZiDianModel> element type at
        // runtime, so Gson builds ZiDianModel elements instead of generic maps.
        Type listType = new TypeToken<ArrayList<ZiDianModel>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<ZiDianModel> arrayZiDianModelFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<ZiDianModel>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, and unlike objectFromData, a failure here gives an
        // empty list, not null.
        return new ArrayList<>();
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setZidian(List<ZidianEntity> zidian) {
        this.zidian = zidian;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<ZidianEntity> getZidian() {
        return zidian;
    }

    /**
     * This class is static nested, so it can be instantiated without an enclosing ZiDianModel.
     */
    public static class ZidianEntity {

        private String chat;
        private String code;
        private String name;

        public static ZidianEntity objectFromData(String str) {

            return new Gson().fromJson(str, ZidianEntity.class);
        }

        public static ZidianEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                return new Gson().fromJson(jsonObject.getString(key), ZidianEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        public static List<ZidianEntity> arrayZidianEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ZidianEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Follows the same keyed pattern as the outer class, so a JSONException prints a trace and
         * yields an empty ArrayList.
         */
        public static List<ZidianEntity> arrayZidianEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ZidianEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public void setChat(String chat) {
            this.chat = chat;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getChat() {
            return chat;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
