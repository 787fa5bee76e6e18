/*
 * Holds stateless helpers that callers reach through static calls. Most of them build text by
 * chaining StringBuilder appends in a fixed order, and because each append returns the same
 * builder, the intermediate locals all refer to one object. A few do float arithmetic or hash
 * mixing on their arguments. Others add SurfaceConfig values to SurfaceCombination objects or push
 * combinations onto a list, and the rest run fixed call sequences on RequiresParseDetailAspect or
 * a ComposerImpl. The object has no fields, and helpers that take a StringBuilder change the
 * caller's builder in place.
 */
package app.compose.runtime

import androidx.camera.core.impl.SurfaceCombination
import androidx.camera.core.impl.SurfaceConfig
import androidx.compose.runtime.ComposerImpl
import java.util.ArrayList
import kotlin.jvm.internal.Intrinsics
import org.aspectj.lang.JoinPoint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.mp4parser.support.RequiresParseDetailAspect

object StringMathUtils {

    /**
     * Runs Intrinsics.g on the scope/clazz pair before the left/right pair and calls Intrinsics.m
     * before the throw; the NullPointerException it throws has no message.
     */
    @JvmStatic
    fun failWithParameters(
        scope: Scope?,
        clazz: String?,
        left: ParametersHolder?,
        right: String?
    ) {
        Intrinsics.g(scope, clazz)
        Intrinsics.g(left, right)
        Intrinsics.m()
        // Checks both arguments, then never returns normally.
        throw NullPointerException()
    }

    /**
     * Subtracts scale from x, divides by d, then adds nX: (10, 2, 4, 1) gives 8 / 4 + 1 = 3. With
     * d equal to 0 the float division gives Infinity or NaN instead of throwing.
     */
    @JvmStatic
    fun divideAndOffset(x: Float, scale: Float, d: Float, nX: Float): Float {
        return (x - scale) / d + nX
    }

    /**
     * Kotlin's nullable String plus turns a null operand into the text "null", so concat(null,
     * "x") returns "nullx".
     */
    @JvmStatic
    fun concat(left: String?, right: String?): String {
        return left + right
    }

    /**
     * StringBuilder.append writes a null String as "null", so a null b or c shows up in the result
     * as that text.
     */
    @JvmStatic
    fun concatThree(a: String, b: String?, c: String?): String {
        val sb = StringBuilder(a)
        val sbWithB = sb.append(b)
        val sbWithC = sbWithB.append(c)
        return sbWithC.toString()
    }

    /**
     * Same order of steps as divideAndOffset, but with a multiply: (10, 2, 4, 1) gives 8 * 4 + 1 =
     * 33.
     */
    @JvmStatic
    fun multiplyAndOffset(x: Float, scale: Float, d: Float, nX: Float): Float {
        return (x - scale) * d + nX
    }

    /**
     * Adds seed to the string's hashCode before multiplying, with Int overflow wrapping silently:
     * "a" (hashCode 97), seed 3 and multiplier 31 give 100 * 31 = 3100.
     */
    @JvmStatic
    fun hashMix(seed: Int, multiplier: Int, value: String): Int {
        return (value.hashCode() + seed) * multiplier
    }

    /**
     * The config built from hotspots and destination goes into newCombination, while the list
     * receives the separate combination argument. The returned SurfaceCombination is a new
     * instance that neither of them refers to.
     */
    @JvmStatic
    fun appendConfigAndCombination(
        hotspots: SurfaceConfig.ConfigType,
        destination: SurfaceConfig.ConfigSize,
        newCombination: SurfaceCombination,
        linkedList: ArrayList<SurfaceCombination>,
        combination: SurfaceCombination
    ): SurfaceCombination {
        val config = SurfaceConfig.a(hotspots, destination)
        newCombination.a(config)
        linkedList.add(combination)
        return SurfaceCombination()
    }

    /**
     * Appends to the end of the list, then returns a new SurfaceCombination that is not in the
     * list.
     */
    @JvmStatic
    fun appendCombination(stack: ArrayList<SurfaceCombination>, combination: SurfaceCombination): SurfaceCombination {
        stack.add(combination)
        return SurfaceCombination()
    }

    /**
     * Counts n back from the end: n = 1 returns the last element, and for size 5 with n = 2 it
     * reads index 3. An n of 0, or an n larger than the size, throws IndexOutOfBoundsException.
     */
    @JvmStatic
    fun peekFromEnd(n: Int, list: ArrayList<*>): Any? {
        return list[list.size - n]
    }

    /**
     * The int comes first in the parameters but is appended after the text: appendInt(7, "id=")
     * returns "id=7".
     */
    @JvmStatic
    fun appendInt(sample: Int, `object`: String): String {
        val sb = StringBuilder(`object`)
        val sbWithSample = sb.append(sample)
        return sbWithSample.toString()
    }

    /**
     * Writes the prefix, the int, then the suffix: (3, "[", "]") gives "[3]". A null suffix
     * becomes "null".
     */
    @JvmStatic
    fun appendIntAndSuffix(`object`: Int, prefix: String, suffix: String?): String {
        val sb = StringBuilder(prefix)
        val sbWithObject = sb.append(`object`)
        val sbWithSuffix = sbWithObject.append(suffix)
        return sbWithSuffix.toString()
    }

    /**
     * Appends to the caller's builder, so that builder still holds the added int and suffix after
     * the call returns.
     */
    @JvmStatic
    fun appendIntToBuilder(`object`: Int, suffix: String?, sb: StringBuilder): String {
        val sbWithObj = sb.append(`object`)
        val sbWithSuffix = sbWithObj.append(suffix)
        return sbWithSuffix.toString()
    }

    /**
     * Same as appendIntToBuilder but with a Long; the caller's builder is changed in place.
     */
    @JvmStatic
    fun appendLongToBuilder(`object`: Long, suffix: String?, sb: StringBuilder): String {
        val sbWithObj = sb.append(`object`)
        val sbWithSuffix = sbWithObj.append(suffix)
        return sbWithSuffix.toString()
    }

    @JvmStatic
    fun concatBuilder(prefix: String, suffix: String?): String {
        val sb = StringBuilder(prefix)
        val sbWithSuffix = sb.append(suffix)
        return sbWithSuffix.toString()
    }

    /**
     * Each null part becomes the text "null", so (null, null, null) gives "nullnullnull".
     */
    @JvmStatic
    fun concatStrings(a: String?, b: String?, c: String?): String {
        return a + b + c
    }

    @JvmStatic
    fun concatFive(prefix: String, a: String?, b: String?, c: String?, suffix: String?): String {
        val sb = StringBuilder(prefix)
        val ab = sb.append(a).append(b).append(c).append(suffix)
        return ab.toString()
    }

    /**
     * Writes the float in Float.toString form, so 1f appears as "1.0" and 1.5f as "1.5", followed
     * by the char; the caller's builder is changed.
     */
    @JvmStatic
    fun appendFloatChar(suffix: StringBuilder, prefix: Float, c: Char): String {
        val sb = suffix.append(prefix)
        val sbWithC = sb.append(c)
        return sbWithC.toString()
    }

    @JvmStatic
    fun appendIntChar(middle: StringBuilder, value: Int, suffix: Char): String {
        val sb = middle.append(value)
        val sbWithSuffix = sb.append(suffix)
        return sbWithSuffix.toString()
    }

    /**
     * append(Any?) writes the value's toString result, or "null" for a null value.
     */
    @JvmStatic
    fun appendObject(middle: StringBuilder, value: Any?, suffix: String?): String {
        val sb = middle.append(value)
        val sbWithSuffix = sb.append(suffix)
        return sbWithSuffix.toString()
    }

    @JvmStatic
    fun appendStrings(middle: StringBuilder, value: String?, suffix: String?): String {
        val sb = middle.append(value)
        val sbWithSuffix = sb.append(suffix)
        return sbWithSuffix.toString()
    }

    /**
     * Returns the builder itself rather than a String, so the caller can keep appending to it.
     */
    @JvmStatic
    fun newBuilderIntString(value: Int, prefix: String, suffix: String?): StringBuilder {
        val sb = StringBuilder(prefix)
        val sbWithValue = sb.append(value)
        val sbWithSuffix = sbWithValue.append(suffix)
        return sbWithSuffix
    }

    /**
     * Starts from an empty builder, so two nulls produce "nullnull".
     */
    @JvmStatic
    fun newBuilderPair(prefix: String?, suffix: String?): StringBuilder {
        val sb = StringBuilder()
        val sbWithPrefix = sb.append(prefix)
        val sbWithSuffix = sbWithPrefix.append(suffix)
        return sbWithSuffix
    }

    /**
     * Appends in the order prefix, value, suffix, which differs from the parameter order.
     */
    @JvmStatic
    fun newBuilderLong(prefix: String, suffix: String?, value: Long): StringBuilder {
        val sb = StringBuilder(prefix)
        val sbWithValue = sb.append(value)
        val sbWithSuffix = sbWithValue.append(suffix)
        return sbWithSuffix
    }

    @JvmStatic
    fun newBuilderTriple(prefix: String, a: String?, b: String?): StringBuilder {
        val sb = StringBuilder(prefix)
        val sbWithA = sb.append(a)
        val sbWithB = sbWithA.append(b)
        return sbWithB
    }

    /**
     * Appends in the order prefix, a, midlle, b, suffix: ("(", ",", ")", 1, 2) builds "(1,2)".
     */
    @JvmStatic
    fun newBuilderInts(prefix: String, midlle: String?, suffix: String?, a: Int, b: Int): StringBuilder {
        val sb = StringBuilder(prefix)
        val sbWithA = sb.append(a)
        val sbWithMiddle = sbWithA.append(midlle)
        val sbWithB = sbWithMiddle.append(b)
        val sbWithSuffix = sbWithB.append(suffix)
        return sbWithSuffix
    }

    @JvmStatic
    fun newBuilderFive(prefix: String, a: String?, b: String?, c: String?, suffix: String?): StringBuilder {
        val sb = StringBuilder(prefix)
        val sbWithA = sb.append(a)
        val sbWithB = sbWithA.append(b)
        val sbWithC = sbWithB.append(c)
        val sbWithSuffix = sbWithC.append(suffix)
        return sbWithSuffix
    }

    /**
     * Runs the same two RequiresParseDetailAspect calls as enterParseDetail, in the same order,
     * before returning a builder seeded with prefix.
     */
    @JvmStatic
    fun newTracedBuilder(joinPoint: JoinPoint, prefix: String): StringBuilder {
        RequiresParseDetailAspect.a()
        RequiresParseDetailAspect.b(joinPoint)
        return StringBuilder(prefix)
    }

    /**
     * Calls G with n before calling a with i and block; block goes only to the second call.
     */
    @JvmStatic
    fun composeGroup(n: Int, composerImpl: ComposerImpl, i: Int, block: Function2<*, *, *>) {
        composerImpl.G(n)
        composerImpl.a(i, block)
    }

    /**
     * Both configs go into the same combination, the first pair before the second; nothing is
     * returned.
     */
    @JvmStatic
    fun addTwoConfigs(
        firstConfig: SurfaceConfig.ConfigType,
        firstSize: SurfaceConfig.ConfigSize,
        combination: SurfaceCombination,
        secondConfig: SurfaceConfig.ConfigType,
        secondSize: SurfaceConfig.ConfigSize
    ) {
        val config1 = SurfaceConfig.a(firstConfig, firstSize)
        combination.a(config1)
        val config2 = SurfaceConfig.a(secondConfig, secondSize)
        combination.a(config2)
    }

    /**
     * Calls a() before b(joinPoint), the same sequence newTracedBuilder runs.
     */
    @JvmStatic
    fun enterParseDetail(joinPoint: JoinPoint) {
        RequiresParseDetailAspect.a()
        RequiresParseDetailAspect.b(joinPoint)
    }
}
