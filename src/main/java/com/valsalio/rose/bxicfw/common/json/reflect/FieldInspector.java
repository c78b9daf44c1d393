package com.valsalio.rose.bxicfw.common.json.reflect;

import android.os.Parcelable;

import com.valsalio.rose.bxicfw.json.annotation.JsonField;
import com.valsalio.rose.bxicfw.json.annotation.JsonExclude;
import com.valsalio.rose.bxicfw.json.model.FieldType;
import com.valsalio.rose.bxicfw.util.ReflectUtils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reflection-based Utility
 */
public class FieldInspector {

    /**
     * 해당 필드가 처리 대상에서 제외된 필드인지 확인한다.
     */
    public static boolean isExcluded(Field field) {
        if (field.getAnnotation(JsonExclude.class) != null)
            return true;
        return false;
    }

    /**
     * JSON에 사용할 이름을 가져옵니다. name().trim().length()가 0이면
     * 필드 명 그대로 사용됩니다.
     */
    public static String getJsonName(Field field) {
        JsonField jsonField = field.getAnnotation(JsonField.class);
        if (jsonField != null && jsonField.name().trim().length() != 0) {
            // The untrimmed name is returned, so surrounding spaces become part of the JSON key.
            return jsonField.name();
        }
        return field.getName();
    }

    /**
     * FieldType Parcelable일 때, CREATOR 객체를 반환합니다.
     */
    public static Object getCreator(Field field, FieldType fieldType) {
        if (fieldType == FieldType.TYPE_PARCELABLE) {
            try {
                Class<?> fieldClass = field.getType();
                // getField finds only a public CREATOR, on the class or inherited; without one the
                // creator is null.
                Field creatorField = fieldClass.getField("CREATOR");
                // A null target reads the static field value.
                return ReflectUtils.getFieldValue(creatorField, null);
            } catch (NoSuchFieldException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Json에서 사용 가능한 리소스 타입을 판별. 지원되지 않는 객체는 의미 없음
     * 직렬화 가능한 Parcelable 객체도 TYPE_PARCELABLE로 판별
     */
    public static FieldType getFieldType(Field field) {

        // 0. Field type 을 reflection 클래스를 사용하여 확인하는 작업, List<T> - > List 가 추출되는 작업
        Class<?> classToParse = null;
        Type genericType = field.getGenericType();
        if (genericType instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) genericType;
            // A parameterized field such as List<String> is classified by its raw type, so a
            // collection is not bound, whatever its type arguments.
            classToParse = (Class<?>) parameterizedType.getRawType();
        } else if (genericType instanceof Class) {
            classToParse = field.getType();
        }
        // Type variables and generic arrays leave classToParse null, and such a field is not bound.
        if (classToParse == null) {
            return null;
        }

        // 1. 기본형 (String, int, long, short, float, double, boolean)에 대한 처리
        if (classToParse == String.class) {
            return FieldType.TYPE_STRING;
        } else if (classToParse == int.class || classToParse == Integer.class) {
            return FieldType.TYPE_INT;
        } else if (classToParse == long.class || classToParse == Long.class) {
            return FieldType.TYPE_LONG;
        } else if (classToParse == short.class || classToParse == Short.class) {
            return FieldType.TYPE_SHORT;
        } else if (classToParse == float.class || classToParse == Float.class) {
            return FieldType.TYPE_FLOAT;
        } else if (classToParse == double.class || classToParse == Double.class) {
            return FieldType.TYPE_DOUBLE;
        } else if (classToParse == boolean.class || classToParse == Boolean.class) {
            return FieldType.TYPE_BOOLEAN;
        }

        // 2. Parcelable 형태의 구조도 전달
        // Parcelable also counts when it comes from a superclass or a subinterface.
        boolean isParcelable = Parcelable.class.isAssignableFrom(classToParse);

        if (isParcelable) {
            return FieldType.TYPE_PARCELABLE;
        }

        // 3. 그 외 객체
        return null;
    }
}
