package com.valsalio.rose.bxicfw.json.model;

import com.valsalio.rose.bxicfw.common.json.reflect.FieldInspector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Json 파싱을 위해 정보를 수집하는 유틸성 클래스
 */
public class ClassScanner {

    /**
     * 특정 타입에 대해서 스캐닝 정보를 제공하는 메소드
     * Json 파싱을 위한 필드 정보를 제공합니다.
     */
    public final TypeInfo scan(Class<?> clazz) {

        TypeInfo typeInfo = new TypeInfo();
        typeInfo.type = clazz;

        // Only fields declared on this class are scanned, never inherited ones.
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {

            // 1. 제외 대상인 필드를 제외함
            int modifier = field.getModifiers();
            boolean isEnumConstant = field.isEnumConstant();
            boolean isStatic = Modifier.isStatic(modifier);
            boolean isFinal = Modifier.isFinal(modifier);

            // Static, final, enum-constant and JsonExclude fields are never bound, so a final
            // field is neither written nor read.
            if (FieldInspector.isExcluded(field) || isEnumConstant || isStatic || isFinal) {
                continue;
            } else {
                // 2. 필드의 타입을 조사하고 알 수 없는 타입은 무시함
                FieldType fieldType = FieldInspector.getFieldType(field);
                // Fields whose type maps to no FieldType are left out of the binding entirely.
                if (fieldType == null) {
                    continue;
                }

                // 3. 필드타입을 찾고 필드의 메타 정보를 담음
                FieldInfo finfo = new FieldInfo();
                finfo.field = field;
                finfo.jsonName = FieldInspector.getJsonName(field);
                finfo.fieldType = fieldType;
                // The creator is resolved once here so fromJson does not repeat the reflection per
                // call.
                finfo.creator = FieldInspector.getCreator(field, fieldType);
                typeInfo.fields.add(finfo);
            }
        }

        return typeInfo;
    }

}
