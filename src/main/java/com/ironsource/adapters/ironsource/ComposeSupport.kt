/*
 * Top-level helpers compiled into one JVM class, covering hash-style arithmetic, StringBuilder
 * appenders, fixed call sequences on a ComposerImpl, a null-parameter check that throws a
 * NullPointerException naming its caller, and logging shortcuts. The file declares no properties,
 * so the functions share no state of their own, and each one does its work in a single call.
 */
@file:JvmName("a_2")

package com.ironsource.adapters.ironsource

import A.q_2
import B.f_2
import P.ComposerImpl
import P.I0_2
import P.r0_2
import P.t_2
import X.b_2
import a.a_2
import c4.c_2
import com.applovin.impl.mediation.ads.e_2
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.sdk.utils.Logger
import h0.r_2
import java.lang.invoke.MethodHandles
import java.nio.ByteBuffer
import kotlin.jvm.internal.Intrinsics
import u0.MeasurePolicy
import w0.h_2
import w0.j_2

/**
 * Plain Int addition, so a sum past Int.MAX_VALUE wraps around to a negative number.
 */
fun A(first: Int, second: Int, third: Int, fourth: Int): Int =
    first + second + third + fourth

// Readable name of a layout node's layout state.
fun B(state: Int): String = when (state) {
    // States 1 to 5 map in order. Any other value, 0 included, falls to the else branch and
    // returns the four-letter text "null", not a null reference.
    1 -> "Measuring"
    2 -> "LookaheadMeasuring"
    3 -> "LayingOut"
    4 -> "LookaheadLayingOut"
    5 -> "Idle"
    else -> "null"
}

/**
 * Adds offset to the float's hashCode and then multiplies, with silent overflow. For example, 0f
 * hashes to 0, so offset 3 and multiplier 31 give (0 + 3) * 31 = 93.
 */
fun a(value: Float, offset: Int, multiplier: Int): Int =
    (value.hashCode() + offset) * multiplier

/**
 * The remainder keeps the sign of the dividend, so a negative sum gives a negative result, and a
 * divisor of 0 throws ArithmeticException. For example, (5 + 4 - 2) % 3 = 1.
 */
fun b(first: Int, second: Int, subtrahend: Int, divisor: Int): Int =
    (first + second - subtrahend) % divisor

/**
 * Long.hashCode XORs the high 32 bits into the low ones, so 1L hashes to 1, and offset 2 with
 * multiplier 31 gives 93.
 */
fun c(offset: Int, multiplier: Int, value: Long): Int =
    (value.hashCode() + offset) * multiplier

/**
 * Boolean.hashCode is 1231 for true and 1237 for false, so d(0, 1, true) returns 1231.
 */
fun d(offset: Int, multiplier: Int, value: Boolean): Int =
    (value.hashCode() + offset) * multiplier

/**
 * The instance handed to composer.i0 is the same reference that is returned.
 */
fun e(composer: ComposerImpl): q_2 {
    val value = q_2()
    composer.i0(value)
    return value
}

/**
 * The result is built before composer.W runs, and key goes only to the composer, never into the
 * result.
 */
fun f(value: Float, composer: ComposerImpl, key: Int): f_2 {
    val result = f_2(value)
    composer.W(key)
    return result
}

/**
 * Returns a ClassCastException with no message and does not throw it, so the caller must throw it.
 */
fun g(value: Any): ClassCastException = ClassCastException()

/**
 * The prefix comes first, so h(5, "n=") gives "n=5".
 */
fun h(value: Int, prefix: String): String = StringBuilder(prefix).append(value).toString()

fun i(value: Long, prefix: String): String = StringBuilder(prefix).append(value).toString()

/**
 * A null second is appended as the text "null".
 */
fun j(first: String, second: String?, builder: StringBuilder): String {
    builder.append(first.intern())
    builder.append(second)
    return builder.toString()
}

/**
 * Appends to the caller's builder, so its earlier contents appear in the returned string and the
 * builder keeps the new text afterwards. The same holds for l and n.
 */
fun k(builder: StringBuilder, value: Float, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun l(builder: StringBuilder, value: Int, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun m(builder: StringBuilder, value: String): String {
    builder.append(value.intern())
    return builder.toString()
}

fun n(builder: StringBuilder, value: Boolean, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

/**
 * Returns the builder rather than a string, so the caller can keep appending.
 */
fun o(first: String, second: String?, third: String?): StringBuilder =
    StringBuilder(first).append(second).append(third)

/**
 * Runs the two t_2.A calls in this order and then returns j_2.g. Each argument, null or not, is
 * passed on as given.
 */
fun p(composer: ComposerImpl?, measurePolicy: MeasurePolicy?, localsComposer: ComposerImpl?, locals: r0_2?): h_2 {
    t_2.A(composer, measurePolicy, j_2.b())
    t_2.A(localsComposer, locals, j_2.e)
    return j_2.g
}

/**
 * Passes the five values to a_2.b one at a time, left to right.
 */
fun q(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
    a_2.b(first)
    a_2.b(second)
    a_2.b(third)
    a_2.b(fourth)
    a_2.b(fifth)
}

/**
 * composer.i0 receives value before composer.b receives key and setter.
 */
fun r(value: Int, composer: ComposerImpl, key: Int, setter: h_2?) {
    composer.i0(value)
    composer.b(key, setter)
}

/**
 * content runs with updater, composer and changed before composer.W(key) is called.
 */
fun s(changed: Int, content: b_2, updater: I0_2?, composer: ComposerImpl, key: Int) {
    content.invoke(updater, composer, changed)
    composer.W(key)
}

// Throws the NullPointerException for a null non-null parameter, naming the calling method.
fun t(checked: Int, parameterName: String?) {
    // Any nonzero checked value returns at once, and only 0 leads to the throw.
    if (checked == 0) {
        val stackTrace = Thread.currentThread().stackTrace
        // The callers reach this helper directly, not through Intrinsics, so its own class is
        // the one to walk past.
        val name = MethodHandles.lookup().lookupClass().name
        var index = 0
        // Walks to the first frame of this class and then past all of them, so the frame reached
        // is the caller.
        while (stackTrace[index].className != name) index++
        while (stackTrace[index].className == name) index++
        val element = stackTrace[index]
        val message = e_2.l(
            "Parameter specified as non-null is null: method ", element.className, ".",
            element.methodName, ", parameter "
        ).append(parameterName).toString()
        val exception = NullPointerException(message)
        // Strips this helper's frames so the reported trace starts at the caller.
        Intrinsics.sanitizeStackTrace(exception, name)
        throw exception
    }
}

/**
 * The result of r_2.j is appended as an object through its toString, then suffix follows. Nothing
 * is returned, so the text stays in builder.
 */
fun u(value: Long, suffix: String?, builder: StringBuilder) {
    builder.append(r_2.j(value) as Any?)
    builder.append(suffix)
}

/**
 * Passes the four flags to composer.s in argument order.
 */
fun v(composer: ComposerImpl, first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) {
    composer.s(first)
    composer.s(second)
    composer.s(third)
    composer.s(fourth)
}

/**
 * Registers first with firstProvided, then second with secondProvided, each through the object
 * that register returns.
 */
fun w(registry: c_2, first: Class<*>?, firstProvided: Class<*>?, second: Class<*>?, secondProvided: Class<*>?) {
    registry.register(first).provides(firstProvided)
    registry.register(second).provides(secondProvided)
}

/**
 * Joins the three parts in order and logs the result under tag.
 */
fun x(first: String, second: String?, third: String?, tag: String?) {
    Logger.i(tag, StringBuilder(first).append(second).append(third).toString())
}

/**
 * Encodes text with the named charset, then reads the bytes back as big-endian chars, two bytes
 * per char. An unknown charset throws UnsupportedEncodingException, and a length above the
 * available chars throws BufferUnderflowException.
 */
fun y(text: String, charsetName: String, destination: CharArray, offset: Int, length: Int) {
    ByteBuffer.wrap((text as java.lang.String).getBytes(charsetName))
        .asCharBuffer()
        .get(destination, offset, length)
}

/**
 * Logs the whole content of builder, so any text already in it is logged too.
 */
fun z(builder: StringBuilder, first: String?, second: String?, log: IronLog) {
    builder.append(first)
    builder.append(second)
    log.verbose(builder.toString())
}
