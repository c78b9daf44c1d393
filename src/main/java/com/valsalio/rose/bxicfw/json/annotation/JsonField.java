package com.valsalio.rose.bxicfw.json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JSON 바인딩 처리 대상 필드에 붙이는 어노테이션, name()은 Json field의 이름을 의미합니다.
 * name()이 비어 있지 않다면 이 이름으로 Json field를 생성합니다.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonField {
    /**
     * An empty or whitespace-only name falls back to the Java field name.
     */
    String name() default "";
}
