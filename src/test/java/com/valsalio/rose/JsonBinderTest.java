/*
 * Exercises JSON binding of public fields under Robolectric, which supplies the Android Point and
 * Parcel classes. One test round-trips a bean of primitives and a Point and checks which fields
 * are left out or renamed. Another shows that a generic holder binds only its Parcelable field. A
 * third shows that bad input yields null rather than an exception.
 */
package com.valsalio.rose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.Parcel;

import com.valsalio.rose.bxicfw.json.JsonBinder;
import com.valsalio.rose.bxicfw.json.TypedJsonBinder;
import com.valsalio.rose.bxicfw.json.annotation.JsonExclude;
import com.valsalio.rose.bxicfw.json.annotation.JsonField;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonBinderTest {

    public static class Bean {
        /**
         * Static and final fields must be left out of the JSON, as asserted after serializing.
         */
        public static String shared = "static";
        public final String fixed = "final";
        @JsonField(name = "title")
        public String name;
        public int count;
        public long big;
        public short small;
        public float ratio;
        public double precise;
        public boolean on;
        public Point point;
        @JsonExclude
        public String secret;
    }

    @Test
    public void beanRoundTripsThroughJson() throws Exception {
        Bean bean = new Bean();
        bean.name = "rose";
        bean.count = 7;
        // 2^40 is beyond int range, so reading it back checks that the value is not narrowed.
        bean.big = 1L << 40;
        bean.small = 12;
        bean.ratio = 2.5f;
        bean.precise = 0.125;
        bean.on = true;
        bean.point = new Point(3, 4);
        bean.secret = "hidden";

        TypedJsonBinder<Bean> binder = new TypedJsonBinder<>(Bean.class);
        String json = binder.toJson(bean);
        JSONObject object = new JSONObject(json);
        assertEquals("rose", object.getString("title"));
        assertFalse(object.has("name"));
        assertFalse(object.has("secret"));
        assertFalse(object.has("shared"));
        assertFalse(object.has("fixed"));

        Bean back = (Bean) binder.fromJson(json);
        assertEquals("rose", back.name);
        assertEquals(7, back.count);
        assertEquals(1L << 40, back.big);
        assertEquals(12, back.small);
        // 2.5 and 0.125 are exact in binary, so a zero tolerance is enough.
        assertEquals(2.5f, back.ratio, 0f);
        assertEquals(0.125, back.precise, 0.0);
        assertTrue(back.on);
        assertEquals(new Point(3, 4), back.point);
        assertNull(back.secret);
    }

    /**
     * Parcelable through its superclass.
     */
    public static class Spot extends Point {
        /**
         * Spot adds no fields; its creator rebuilds it through Point's readFromParcel.
         */
        public static final Creator<Spot> CREATOR = new Creator<Spot>() {
            @Override
            public Spot createFromParcel(Parcel in) {
                Spot spot = new Spot();
                spot.readFromParcel(in);
                return spot;
            }

            @Override
            public Spot[] newArray(int size) {
                return new Spot[size];
            }
        };
    }

    public static class Holder<T> {
        public List<String> tags;
        public List<?> any;
        public T value;
        public Spot spot;
    }

    @Test
    public void onlyFieldsTheBinderHoldsAreBound() throws Exception {
        Holder<String> holder = new Holder<>();
        holder.tags = Arrays.asList("a", "b");
        holder.value = "v";
        holder.spot = new Spot();
        holder.spot.set(5, 6);
        JsonBinder binder = new JsonBinder(Holder.class);
        String json = binder.toJson(holder);
        JSONObject object = new JSONObject(json);
        // Exactly one key is written: the list fields and the type-variable field are skipped, and
        // spot is what comes back.
        assertEquals(1, object.length());
        Holder<?> back = (Holder<?>) binder.fromJson(json);
        assertEquals(6, back.spot.y);
    }

    @Test
    public void badJsonGivesNull() {
        JsonBinder binder = new JsonBinder(Bean.class);
        assertNull(binder.fromJson("{not json"));
        // Well-formed JSON whose count holds a string also fails to bind and yields null.
        assertNull(binder.fromJson("{\"count\":\"many\"}"));
        // The empty string counts as bad JSON too.
        assertNull(binder.fromJson(""));
    }
}
