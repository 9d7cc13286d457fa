package uk.co.ixrerix.feather.internal

import java.lang.reflect.Type

import org.objectweb.asm.MethodVisitor

import uk.co.ixrerix.feather.core.internal.UnresolvedType

/**
 * A node of the tree built from a method's body: it knows its type, and how to push its value
 * (nothing for void) onto the JVM stack.
 */
interface StackEntry {

    fun type(): Type

    /**
     * Use this rather than type() when choosing instructions. An UnresolvedType is resolved on
     * each call.
     */
    fun resolvedType(): Type = type().let { if (it is UnresolvedType) it.resolve() else it }

    fun compile(mv: MethodVisitor)

    /**
     * The value is pushed first, so autoCast converts the top of the stack.
     */
    fun compileAutoCast(mv: MethodVisitor, to: Type) {
        compile(mv)
        autoCast(mv, resolvedType(), to)
    }
}

/**
 * Computes [actualType] once.
 */
abstract class CachedTypeStackEntry : StackEntry {

    /**
     * Lazy, so actualType runs on the first type() call, after the subclass's own fields are set,
     * and not during construction.
     */
    private val cachedType by lazy { actualType() }

    abstract fun actualType(): Type

    override fun type() = cachedType
}

/**
 * Something that can be assigned to: a local variable, a field, a property or an array element.
 */
interface AssignableStackEntry : StackEntry {

    fun isFinal(): Boolean

    fun compileSet(value: StackEntry, mv: MethodVisitor)

    /**
     * Changes the value in place : [adjustment] replaces the old value on the top of the stack
     * with the new one. The old or the new value is left on the stack when asked for.
     */
    fun adjust(mv: MethodVisitor, includeOldValue: Boolean, includeNewValue: Boolean, adjustment: (mv: MethodVisitor) -> Unit)
}
