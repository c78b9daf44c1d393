package com.valsalio.rose.bxicfw.json;

/**
 * 생성된 Bean 객체에 Generic을 활용하는 JsonBinder입니다.
 */
public class TypedJsonBinder<T> extends JsonBinder {

    /**
     * The type parameter only ties the constructor argument to T; the binder still returns Object.
     */
    public TypedJsonBinder(Class<T> clazz) {
        super(clazz);
    }

}
