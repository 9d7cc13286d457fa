package uk.co.ixrerix.feather.runtime

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * A function value : [method] with its leading arguments already [bound].
 * For a non-static method, the first value (bound or given) is the receiver.
 */
open class Function(val method: Method, val bound: Array<Any?>) {

    fun invoke(vararg args: Any?): Any? {
        // Bound values come first, so curry(a) then invoke(b) calls the method with (a, b); for a
        // non-static method all[0] is the receiver.
        val all: Array<Any?> = arrayOf(*bound, *args)
        try {
            return if (Modifier.isStatic(method.modifiers)) {
                method.invoke(null, *all)
            } else {
                method.invoke(all[0], *all.copyOfRange(1, all.size))
            }
        } catch (e: InvocationTargetException) {
            // The script sees the exception that the method threw.
            throw e.cause ?: e
        }
    }

    /**
     * Builds a new Function and leaves this one's bound array as it was, so one function can be
     * curried in different ways.
     */
    fun curry(arg: Any?): Function = Function(method, arrayOf(*bound, arg))

    override fun toString() = "Function ${method.declaringClass.name}.${method.name}"
}
