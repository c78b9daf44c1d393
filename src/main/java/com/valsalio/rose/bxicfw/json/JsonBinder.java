/*
 * Turns objects of one class into JSON text and back, using the field list that ClassScanner
 * builds once in the constructor. toJson reads each listed field by reflection and puts it under
 * its JSON name, with Parcelable fields written as Base64 text of their marshalled bytes. fromJson
 * creates a new instance, reads each listed name back with the matching getter and sets the field.
 * Both methods only read typeInfo, so they can be called in any order and any number of times.
 */
package com.valsalio.rose.bxicfw.json;

import android.os.Parcelable;
import android.util.Base64;

import com.valsalio.rose.bxicfw.json.model.FieldInfo;
import com.valsalio.rose.bxicfw.json.model.ClassScanner;
import com.valsalio.rose.bxicfw.json.model.TypeInfo;
import com.valsalio.rose.bxicfw.util.ParcelSerializer;
import com.valsalio.rose.bxicfw.util.ReflectUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBinder {

    private ClassScanner scanner = new ClassScanner();
    /**
     * Set once by the constructor; the order of its fields list is the order both methods visit
     * fields in.
     */
    private TypeInfo typeInfo;

    public JsonBinder(Class<?> clazz) {
        // 1차 클래스 구조를 스캐닝한다.
        this.typeInfo = scanner.scan(clazz);
    }

    /**
     * 객체를 JSON 문자열로 변환
     */
    public final String toJson(Object target) {
        try {
            JSONObject json = new JSONObject();
            for (FieldInfo fieldInfo : typeInfo.fields) {
                Object fieldValue = ReflectUtils.getFieldValue(fieldInfo.field, target);
                switch (fieldInfo.fieldType) {
                    case TYPE_STRING:
                        json.put(fieldInfo.jsonName, fieldValue);
                        break;
                    case TYPE_INT:
                    case TYPE_SHORT:
                        // Int and short both go out as Integer, so a short 7 is written as 7; a
                        // null wrapper is passed as null, which makes JSONObject.put drop the key.
                        json.put(fieldInfo.jsonName, fieldValue == null ? null : Integer.valueOf(((Number) fieldValue).intValue()));
                        break;
                    case TYPE_LONG:
                        json.put(fieldInfo.jsonName, fieldValue);
                        break;
                    case TYPE_FLOAT:
                    case TYPE_DOUBLE:
                        // Float is widened to Double, so 0.1f is written as 0.10000000149011612.
                        json.put(fieldInfo.jsonName, fieldValue == null ? null : Double.valueOf(((Number) fieldValue).doubleValue()));
                        break;
                    case TYPE_BOOLEAN:
                        json.put(fieldInfo.jsonName, fieldValue);
                        break;
                    case TYPE_PARCELABLE:
                        ParcelSerializer serializer = new ParcelSerializer();
                        byte[] bytes = serializer.marshall((Parcelable) fieldValue);
                        // A null byte array gives null text, so the key is left out.
                        String base64Parcelable = bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
                        json.put(fieldInfo.jsonName, base64Parcelable);
                        break;
                    default:
                        continue;
                }
            }
            return json.toString();
        } catch (JSONException e) {
            // Any JSONException, such as one from a NaN or infinite float or double, discards the
            // whole result instead of returning partial JSON.
            return null;
        }
    }

    /**
     * JSON 문자열을 객체로 변환
     */
    public final Object fromJson(String jsonString) {
        if (jsonString == null || jsonString.length() == 0) {
            // Null or empty input returns null before any instance is made.
            return null;
        }

        try {
            JSONObject json = new JSONObject(jsonString);

            // 1. Bean 객체 생성
            Object beanToReturn = ReflectUtils.newInstance(typeInfo.type);

            for (FieldInfo fieldInfo : typeInfo.fields) {
                // Json에서 Field 이름으로 null 체크
                Object jsonValue = null;
                // A missing key still reaches setFieldValue below with null, which replaces
                // whatever value the new instance was given on creation.
                if (!json.has(fieldInfo.jsonName)) {
                    jsonValue = null;
                } else {
                    switch (fieldInfo.fieldType) {
                        case TYPE_STRING:
                            jsonValue = json.getString(fieldInfo.jsonName);
                            break;
                        case TYPE_INT:
                            // getInt coerces, so 12.9 or the string "12" both give 12.
                            jsonValue = json.getInt(fieldInfo.jsonName);
                            break;
                        case TYPE_SHORT:
                            // Narrowed to Short, since Field.set does not narrow an Integer.
                            jsonValue = (short) json.getInt(fieldInfo.jsonName);
                            break;
                        case TYPE_LONG:
                            jsonValue = json.getLong(fieldInfo.jsonName);
                            break;
                        case TYPE_FLOAT:
                            jsonValue = (float) json.getDouble(fieldInfo.jsonName);
                            break;
                        case TYPE_DOUBLE:
                            jsonValue = json.getDouble(fieldInfo.jsonName);
                            break;
                        case TYPE_BOOLEAN:
                            jsonValue = json.getBoolean(fieldInfo.jsonName);
                            break;
                        case TYPE_PARCELABLE:
                            String strParcelable = json.getString(fieldInfo.jsonName);
                            ParcelSerializer serializer = new ParcelSerializer();
                            Parcelable.Creator creator = (Parcelable.Creator) fieldInfo.creator;
                            // Null when the class has no public CREATOR or the text is empty;
                            // otherwise the Base64 text is decoded and rebuilt through the
                            // creator.
                            jsonValue = creator == null ? null
                                    : strParcelable != null && strParcelable.length() != 0
                                    ? serializer.unmarshall(creator, Base64.decode(strParcelable, Base64.NO_WRAP))
                                    : null;
                            break;
                        default:
                    }
                }
                ReflectUtils.setFieldValue(fieldInfo.field, beanToReturn, jsonValue);
            }
            return beanToReturn;
        } catch (JSONException e) {
            // Malformed JSON or an uncoercible value, such as "abc" for an int field, returns null
            // and drops the partly filled object.
            return null;
        }
    }
}
