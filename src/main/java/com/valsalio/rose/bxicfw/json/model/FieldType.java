package com.valsalio.rose.bxicfw.json.model;

/**
 * 내부 처리를 위한 Packaging된 형태의 필드 타입
 * Parcelable류 Entity 객체들도 하나로 작업합니다.
 */
public enum FieldType {
    /**
     * Each constant selects one read and write branch in JsonBinder; several Java types can share
     * one constant.
     */
    TYPE_STRING(),
    TYPE_INT(),
    TYPE_LONG(),
    TYPE_SHORT(),
    TYPE_FLOAT(),
    TYPE_DOUBLE(),
    TYPE_BOOLEAN(),
    TYPE_PARCELABLE();
}
