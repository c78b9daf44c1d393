/*
 * Scan result for one bound field: reflective handle, JSON name, type, creator.
 */
package com.valsalio.rose.bxicfw.json.model;

import java.lang.reflect.Field;

public class FieldInfo {

    public Field field;
    public String jsonName;
    public FieldType fieldType;
    public Object creator;

}
