/*
 * Converts Android Parcelable objects to and from byte arrays. Each call borrows a pooled Parcel,
 * writes to it or reads through it, and recycles it before returning. The parcel field keeps only
 * the Parcel from the latest call, and that Parcel has already been recycled once the method
 * returns.
 */
package com.valsalio.rose.bxicfw.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel 序列化
 */
public class ParcelSerializer {

    private Parcel parcel = null ;

    public ParcelSerializer() {
    }

    /**
     * 将{@code parcelable}转化为字节数组
     * @param parcelable 要转化的对象
     * @return 转换结果
     */
    public final byte[] marshall(Parcelable parcelable) {
        // A null object yields null, not an empty array.
        if (parcelable == null) {
            return null ;
        }
        parcel = Parcel.obtain() ;
        // A flags value of 0 asks for a plain write, without the return-value hint.
        parcelable.writeToParcel(parcel, 0);
        byte[] ret = parcel.marshall() ;
        // Recycling returns the Parcel to the pool, so the bytes must be copied out first.
        parcel.recycle();
        return ret ;
    }

    /**
     * 将字节数组数据解析为对象
     * @param creator 对象creator
     * @param data 字节数据
     * @param <T> 泛型
     * @return 字节转化结果
     */
    public final <T>T unmarshall(Parcelable.Creator<T> creator, byte[] data) {
        if (creator == null) {
            return  null ;
        }
        // Null or empty data returns null without calling the creator.
        if (data == null || data.length == 0) {
            return null ;
        }
        parcel = Parcel.obtain() ;
        parcel.unmarshall(data, 0, data.length);
        // unmarshall leaves the read position at the end of the data, so it is rewound to 0 for
        // the creator to read from the start.
        parcel.setDataPosition(0);
        T ret = creator.createFromParcel(parcel);
        parcel.recycle();
        return ret ;
    }
}
