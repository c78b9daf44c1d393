package com.valsalio.rose.bxicfw.json.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Json 파싱을 위한 클래스 스캐닝한 타입 정보를 담는 클래스입니다.
 */
public class TypeInfo {

    public Class<?> type;
    /**
     * Fields are kept in the order getDeclaredFields returned them, which is the order toJson and
     * fromJson visit them.
     */
    public List<FieldInfo> fields = new ArrayList<>();

}
