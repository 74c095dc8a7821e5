package app.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.util.Log;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.graphics.CanvasUtils;
import app.face.Face;
import app.face.Item;

import com.revenuecat.purchases.common.LogIntent;
import com.revenuecat.purchases.common.LogWrapperKt;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Small shared static helpers: null-checked list lookups, string building
 * and logging.
 */
public class AppUtils {

    /**
     * Returns the {@link Item} at index {@code i} of the face's items, checked for null
     * with {@code name} as the message.
     */
    public static Item getItemAt(Face l,int i,String name)
    {
        Item res; res = l.items.get(i); Intrinsics.checkNotNull(res); Intrinsics.checkNotNullExpressionValue(res, name); return res;
    }

    /**
     * Checks {@code list} for null, then returns the {@link Item} at index {@code i}
     * of the face's items, checked for null.
     */
    public static Item checkThenGetItem(List list, String listName, Face face, int i, String itemName) {
        // Only list is checked; the returned element comes from face.items, and list itself is
        // never read.
        Intrinsics.checkNotNullExpressionValue(list, listName);
        Item res = face.items.get(i); Intrinsics.checkNotNull(res); Intrinsics.checkNotNullExpressionValue(res, itemName);
        return res;
    }

    /**
     * Draws a line from {@code start} to {@code end}, then returns the {@link Item}
     * at index {@code i} of the face's items, checked for null.
     */
    public static Item drawLineThenGetItem(Canvas canvas, PointF start, PointF end, Paint paint, Face items, int i, String nameMessage) {
        // The line is drawn before the lookup, so it stays drawn even when the lookup or its check
        // fails.
        CanvasUtils.drawLine(canvas, start, end, paint);
        Item res;
        res = items.items.get(i); Intrinsics.checkNotNull(res); Intrinsics.checkNotNullExpressionValue(res,nameMessage);
        return res;
    }

    /**
     * Sets interpolator and duration on the receiver without calling start(); a new interpolator
     * is created on every call.
     */
    public static void setAccelerateDuration(ViewPropertyAnimator receiver, String message, long duration) {
        ViewPropertyAnimator withInterpolator = receiver.setInterpolator(new AccelerateDecelerateInterpolator());
        // The check applies to the animator returned by setInterpolator, which is the one whose
        // duration is then set.
        Intrinsics.checkNotNullExpressionValue(withInterpolator, message);
        withInterpolator.setDuration(duration);
    }

    /**
     * Formats the first {@code count} args into {@code template} and logs the result
     * with the given {@link LogIntent}.
     */
    public static void logFormatted(Object[] args, int count, String template, String name, LogIntent logMessage) {
        // Copying to count elements trims or pads args. With three args and count 2, only the
        // first two reach the template; with count 4 a trailing null is added; a negative count
        // throws.
        String format = String.format(template, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(format, name);
        LogWrapperKt.log(logMessage, format);
    }

    /**
     * Draws a line from {@code start} to {@code end}, then returns the element at
     * index {@code i} of {@code items}, checked for null.
     */
    public static Object drawLineThenGetElement(Canvas canvas, PointF start, PointF end, Paint paint, List items, int i, String nameMessage) {
        CanvasUtils.drawLine(canvas, start, end, paint);
        Object res = items.get(i); Intrinsics.checkNotNullExpressionValue(res, nameMessage); return res;
    }

    /**
     * Checks {@code l} for null, then returns the element at index {@code i} of
     * {@code items}, checked for null.
     */
    public static Object getListElement(List l, String name, List items, int i, String elemMessage) {
        Intrinsics.checkNotNullExpressionValue(l, name); Object res = items.get(i); Intrinsics.checkNotNullExpressionValue(res, elemMessage); return res;
    }

    /**
     * Concatenates a string and an int in a {@link StringBuilder} of initial capacity {@code capacity}.
     */
    public static String concatIntStringInt(int capacity, String template, int mid) {
        // The builder grows past its initial capacity, and a negative capacity throws.
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(template); sb.append(mid); return sb.toString();
    }

    /**
     * Concatenates a string, an int and a string in a {@link StringBuilder} of initial
     * capacity {@code capacity}.
     */
    public static String concatIntStringIntString(int capacity, String a, int mid, String suffix) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(a); sb.append(mid); sb.append(suffix); return sb.toString();
    }

    /**
     * {@code (value - start) * k + offset}.
     */
    public static float lerp(float value, float start, float k, float offset) {
        // Example: value 5, start 3, k 2, offset 1 gives (5 - 3) * 2 + 1 = 5.
        return (value - start) * k + offset;
    }

    /**
     * {@code px * scale / divisor + offset}, in integer arithmetic.
     */
    public static int scaleAndOffset(int px, int scale, int divisor, int offset) {
        // Multiplies before dividing and truncates toward zero, so 7, 3, 2, 1 gives 21 / 2 + 1 =
        // 11. A zero divisor throws ArithmeticException, and a product beyond int range wraps
        // around.
        return (px * scale / divisor) + offset;
    }

    /**
     * Concatenates a string, an int, a string and an int in a {@link StringBuilder} of
     * initial capacity {@code capacity}.
     */
    public static String concatMixedFive(int capacity, String a, int mid, String b, int suffix) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(a); sb.append(mid); sb.append(b); sb.append(suffix); return sb.toString();
    }

    /**
     * Concatenates two strings in a {@link StringBuilder} of initial capacity {@code capacity}.
     */
    public static String concatStringPair(int capacity, String a, String b) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(a); sb.append(b); return sb.toString();
    }

    /**
     * Concatenates three strings in a {@link StringBuilder} of initial capacity {@code capacity}.
     */
    public static String concatStringTriple(int capacity, String a, String b, String suffix) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(a); sb.append(b); sb.append(suffix); return sb.toString();
    }

    public static String appendRecyclerText(RecyclerView item, StringBuilder components) {
        // Appends to the caller's builder, so earlier content stays and is included in the
        // returned string.
        components.append(item.toString());
        return components.toString();
    }

    /**
     * Writes the class's simple name twice, with padding between the two copies and newlineString
     * after, into the caller's builder.
     */
    public static String appendSimpleNames(Class originalView, StringBuilder builder, String padding, String newlineString) {
        builder.append(originalView.getSimpleName());
        builder.append(padding);
        builder.append(originalView.getSimpleName());
        builder.append(newlineString);
        return builder.toString();
    }

    /**
     * {@code template + tree}.
     */
    public static String concatStringInt(String template, int tree) {
        return new StringBuilder().append(template).append(tree).toString();
    }

    /**
     * {@code first + a + second + b}.
     */
    public static String concatStringIntStringInt(String first, int a, String second, int b) {
        return new StringBuilder().append(first).append(a).append(second).append(b).toString();
    }

    /**
     * {@code template + depth}.
     */
    public static String concatStringLong(String template, long depth) {
        return new StringBuilder().append(template).append(depth).toString();
    }

    /**
     * {@code template + uri}.
     */
    public static String concatStringUri(String template, Uri uri) {
        // A null uri is written as "null".
        return new StringBuilder().append(template).append(uri).toString();
    }

    /**
     * {@code template + view + suffix}.
     */
    public static String concatStringFragmentString(String template, Fragment view, String suffix) {
        // The fragment is appended through its toString(), and a null one as "null".
        return new StringBuilder().append(template).append(view).append(suffix).toString();
    }

    /**
     * Length of {@code match} ("null" when null) plus {@code addend}.
     */
    public static int sumLengthAndInt(String match, int addend) {
        // Example: "abc" and 4 give 7; a null match counts as the four letters of "null", so null
        // and 4 give 8.
        return String.valueOf(match).length() + addend;
    }

    /**
     * {@code template + subject}.
     */
    public static String concatStringObject(String template, Object subject) {
        return new StringBuilder().append(template).append(subject).toString();
    }

    /**
     * {@code a + b}.
     */
    public static String concatStrings(String a, String b) {
        return new StringBuilder().append(a).append(b).toString();
    }

    /**
     * {@code a + b + c}.
     */
    public static String concatThreeStrings(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c).toString();
    }

    /**
     * Appends two strings to {@code result} and returns its content.
     */
    public static String appendTwoStrings(StringBuilder result, String mask, String val) {
        // Mutates result, so the caller's builder keeps the appended text after this returns.
        result.append(mask); result.append(val); return result.toString();
    }

    /**
     * Appends an int and a string to {@code result} and returns its content.
     */
    public static String appendIntAndString(StringBuilder result, int a, String b) {
        result.append(a); result.append(b); return result.toString();
    }

    /**
     * Starts a StringBuilder of the given capacity holding four strings, for the
     * caller to continue appending.
     */
    public static StringBuilder newBuilderAppendFour(int capacity, String a, String b, String c, String d) {
        // The builder is returned unfinished; callers append more and call toString themselves.
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb;
    }

    /**
     * Starts a StringBuilder holding one string, for the caller to continue appending.
     */
    public static StringBuilder newBuilderWith(String a) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        return sb;
    }

    /**
     * Starts a StringBuilder holding two strings.
     */
    public static StringBuilder newBuilderWithTwo(String a, String b) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        return sb;
    }

    /**
     * Starts a StringBuilder holding three strings.
     */
    public static StringBuilder newBuilderWithThree(String a, String b, String c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb;
    }

    /**
     * Starts a StringBuilder holding a string, an int and a string.
     */
    public static StringBuilder newBuilderWithIntAndString(String a, int b, String c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb;
    }

    /**
     * Logs {@code a + b} as a warning under tag {@code c}.
     */
    public static void logWarning(int capacity, String a, String b, String c) {
        // The message is built before logging; c is the tag, not part of the message text.
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(a);
        sb.append(b);
        Log.w(c, sb.toString());
    }

    /**
     * Logs {@code a + b + c} as a warning under tag {@code d}.
     */
    public static void logWarningWithTag(int capacity, String a, String b, String c, String d) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(a);
        sb.append(b);
        sb.append(c);
        Log.w(d, sb.toString());
    }

}
