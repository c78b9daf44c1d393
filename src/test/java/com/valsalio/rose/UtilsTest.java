/*
 * Covers small utilities: Parcel byte round trips, a XOR codec with Base64 text, reflection
 * helpers that reach private members, path joining, timestamp formatting and the clock. Target
 * keeps all its constructors and methods private, so each reflective call here passes only if the
 * helper gets past Java access checks. The tests share no state and can run in any order.
 */
package com.valsalio.rose;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.valsalio.rose.bxicfw.util.Clock;
import com.valsalio.rose.bxicfw.util.DateFormatter;
import com.valsalio.rose.bxicfw.util.ParcelSerializer;
import com.valsalio.rose.bxicfw.util.PathUtils;
import com.valsalio.rose.bxicfw.util.ReflectUtils;
import com.valsalio.rose.bxicfw.util.Reflector;
import com.valsalio.rose.bxicfw.util.XorCodec;

import java.io.File;
import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    static class Target {
        /**
         * The initial "start" lets the tests tell whether the no-argument constructor ran.
         */
        private String label = "start";

        private Target() {
        }

        private Target(String label) {
            this.label = label;
        }

        private static String twice(String s) {
            return s + s;
        }

        private String instanceOnly() {
            return label;
        }
    }

    @Test
    public void parcelBytesRoundTrip() {
        ParcelSerializer serializer = new ParcelSerializer();
        byte[] bytes = serializer.marshall(new Point(5, -6));
        assertEquals(new Point(5, -6), serializer.unmarshall(Point.CREATOR, bytes));
        // Null input marshalls to null, and an empty byte array unmarshalls to null instead of a
        // default Point.
        assertNull(serializer.marshall(null));
        assertNull(serializer.unmarshall(Point.CREATOR, new byte[0]));
    }

    @Test
    public void xorCodecRoundTrips() {
        // "abF" xor "key" encodes to bytes whose Base64 needs the URL-safe alphabet.
        String encoded = XorCodec.encode("abF", "key");
        assertEquals("Cgc_", encoded);
        assertEquals("abF", XorCodec.decode(encoded, "key"));

        byte[] plain = {1, 2, 3, 4};
        // plain is cloned so it survives for the later comparison should xorBytes write into its
        // argument.
        byte[] once = XorCodec.xorBytes(plain.clone(), "ab");
        // The key repeats over the data: byte i is XORed with key char i mod 2, so the third byte
        // meets 'a' again.
        assertArrayEquals(new byte[] {1 ^ 'a', 2 ^ 'b', 3 ^ 'a', 4 ^ 'b'}, once);
        // XOR with the same key twice restores the input.
        assertArrayEquals(plain, XorCodec.xorBytes(once, "ab"));
    }

    @Test
    public void reflectorLoadsInvokesAndInstantiates() throws Exception {
        Reflector reflector = new Reflector(getClass().getClassLoader());
        // getName gives the binary name with '$' for the nested class, the form a class loader
        // accepts.
        assertTrue(reflector.loadTarget(Target.class.getName()));
        // Receiver is null because twice is static; the parameter types select the method.
        assertEquals("abab", reflector.invokeMethod(null, "twice", new Class[] {String.class}, new Object[] {"ab"}));
        // Calls are static only: an instance method gives null.
        assertNull(reflector.invokeMethod(new Target(), "instanceOnly", new Class[0], new Object[0]));
        // Picks the private String constructor of the loaded Target.
        Target made = (Target) reflector.instantiate(new Class[] {String.class}, new Object[] {"made"});
        assertEquals("made", made.label);

        assertFalse(reflector.loadTarget("no.such.Type"));
        // The failed load leaves nothing instantiate can use, even though Target, which has a
        // no-argument constructor, was loaded before.
        assertNull(reflector.instantiate(new Class[0], new Object[0]));
    }

    @Test
    public void reflectUtilsReadsWritesAndCreates() throws Exception {
        // Reaches the private no-argument constructor, so label keeps its initial "start".
        Target target = ReflectUtils.newInstance(Target.class);
        assertEquals("start", target.label);
        // Writes a private field; getFieldValue then reads the same field back.
        ReflectUtils.setFieldValue(Target.class.getDeclaredField("label"), target, "set");
        assertEquals("set", ReflectUtils.getFieldValue(Target.class.getDeclaredField("label"), target));
        // No no-argument constructor: null.
        assertNull(ReflectUtils.newInstance(File.class));
    }

    @Test
    public void smallUtils() throws Exception {
        // Only the first two parts appear, joined by the platform separator.
        assertEquals("a" + File.separator + "b", PathUtils.joinPath("a", "b", "c"));
        // An empty first part adds no leading separator.
        assertEquals("b", PathUtils.joinPath("", "b"));

        long time = 1700000000000L;
        // Round trip through the same pattern in the default time zone; exact only because
        // 1700000000000 is a whole number of seconds, the pattern's finest unit.
        assertEquals(time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateFormatter.formatTimestamp(time)).getTime());

        long before = System.currentTimeMillis();
        long now = Clock.currentTimeMillis();
        // Bracketing by two System.currentTimeMillis reads checks Clock against the system clock
        // without requiring equality.
        assertTrue(now >= before && now <= System.currentTimeMillis());
    }
}
