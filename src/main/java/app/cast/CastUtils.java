/*
 * Static helpers used across the cast code: numeric and pixel conversions, string building, map
 * and iterator shortcuts, event-log sends and a compare-and-set loop. Each method is
 * self-contained and keeps no state between calls.
 */
package app.cast;

import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.utils.KinesisEventLog;

import network.ApiRequest;
import io.flutter.embedding.android.KeyboardMap$1;
import io.realm.Realm;
import io.realm.RealmQuery;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.ranges.IntRange;
import providers.ServiceProvider;
import providersimpl.DefaultServiceProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ServiceConfigurationError;

import sun.misc.Unsafe;

public final class CastUtils {
    /**
     * Maps a value from one offset and scale to another: value 10, oldOffset 2, oldScale 4,
     * newOffset 1 gives (10-2)/4+1 = 3. An oldScale of 0 yields infinity or NaN.
     */
    public static float scaleOffset(float value, float oldOffset, float oldScale, float newOffset) {
        return ((value - oldOffset) / oldScale) + newOffset;
    }

    public static int dimensionToPixels(int unit, float value) {
        // Uses the system display metrics rather than any activity's, then rounds to the nearest
        // pixel, so 8 dp at density 2.0 gives 16.
        return MathKt.roundToInt(TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * Validity is checked on one realm while the query is built on another, so a closed
     * checkedRealm fails before any query exists.
     */
    public static RealmQuery realmQuery(Realm checkedRealm, Realm queryRealm, Class cls) {
        checkedRealm.checkIfValid();
        return queryRealm.where(cls);
    }

    /**
     * Returns the separate result argument, not the value the map held before.
     */
    public static Long putEntry(long value, KeyboardMap$1 map, Long key, long result) {
        map.put(key, value);
        return result;
    }

    public static Object applyToChar(CharSequence charSequence, int index, Function1 function) {
        // The index must lie within the sequence; the char is boxed before it reaches the
        // function.
        return function.invoke(Character.valueOf(charSequence.charAt(index)));
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        // Adds the view, its adapter, layout manager and context, then returns the builder's whole
        // contents, including any earlier text.
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static String concatInt(String str, int i) {
        return new StringBuilder(str).append(i).toString();
    }

    public static String concatLong(String str, long value) {
        return str + value;
    }

    public static String concatUri(String str, Uri uri) {
        return str + uri;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat4(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    public static String appendIntChar(StringBuilder sb, int i, char c) {
        // Returns everything in the builder, not only the two appended parts; appendTwo and
        // appendThree behave the same way.
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newBuilderWith(String prefix, int i, String suffix) {
        return new StringBuilder().append(prefix).append(i).append(suffix);
    }

    public static ArrayList putNewList(LinkedHashMap linkedHashMap, Object key) {
        ArrayList arrayList = new ArrayList();
        // Any list already stored under the key is replaced by the new empty one.
        linkedHashMap.put(key, arrayList);
        return arrayList;
    }

    public static Iterator loadServices() {
        // A fixed single provider is returned. Any failure while creating it is rethrown as
        // ServiceConfigurationError, which matches how ServiceLoader reports provider errors.
        try {
            return Arrays.asList(new ServiceProvider[]{new DefaultServiceProvider()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static Map unmodifiableCopy(HashMap hashMap) {
        // Copies before wrapping, so later changes to the input map don't show through the
        // returned view.
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static IntIterator rangeIterator(int start, int end) {
        // IntRange includes both ends: (0, 3) yields 0, 1, 2, 3, while a start above the end
        // yields nothing.
        return new IntRange(start, end).iterator();
    }

    public static void logEvent(KinesisEventLog kinesisEventLog, ApiRequest apiRequest, boolean flag) {
        // Order matters: the request is added, then prepare runs, then send.
        kinesisEventLog.addRequest(apiRequest, flag);
        kinesisEventLog.prepare();
        kinesisEventLog.send();
    }

    public static void logEventWithParams(KinesisEventLog kinesisEventLog, String boolKey, Boolean boolValue, int intValue, String intKey) {
        kinesisEventLog.addParam(boolKey, boolValue);
        kinesisEventLog.addParam(intKey, intValue);
        kinesisEventLog.prepare();
        kinesisEventLog.send();
    }

    public static void logVerbose(StringBuilder sb, String suffix, String tag) {
        // The line is prefixed with the calling thread's id so interleaved log output can be told
        // apart.
        sb.append(Thread.currentThread().getId());
        sb.append(suffix);
        Log.v(tag, sb.toString());
    }

    public static void appendAll(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

    public static boolean compareAndSetObject(Unsafe unsafe, Object target, long offset, Object expected, Object update) {
        // Retries while the field still holds expected, so a spurious CAS failure doesn't end the
        // attempt. It returns false only once a different value is seen.
        while (!unsafe.compareAndSwapObject(target, offset, expected, update)) {
            if (unsafe.getObject(target, offset) != expected) {
                return false;
            }
        }
        return true;
    }
}
