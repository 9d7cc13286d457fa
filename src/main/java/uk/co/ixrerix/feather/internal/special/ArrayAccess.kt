/*
 * Compiles reads, writes and in-place changes of an array element, and the array length. Each
 * element path calls compileArrayAndIndex first, which pushes the array reference and then an int
 * index. The element type, taken from the array's resolved type, chooses the load and store
 * instructions.
 */
package uk.co.ixrerix.feather.internal.special

import java.lang.reflect.Type

import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes

import uk.co.ixrerix.feather.internal.AssignableStackEntry
import uk.co.ixrerix.feather.internal.CachedTypeStackEntry
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.dupX2
import uk.co.ixrerix.feather.internal.intPrimitive
import uk.co.ixrerix.feather.internal.loadArray
import uk.co.ixrerix.feather.internal.resolveUnresolved
import uk.co.ixrerix.feather.internal.shallowestElementTypeOfArray
import uk.co.ixrerix.feather.internal.storeArray

/**
 * An element of an array : `array[index]`, read, written or adjusted in place.
 */
internal class ArrayAccess(val array: StackEntry, val index: StackEntry) : CachedTypeStackEntry(), AssignableStackEntry {

    override fun actualType(): Type = array.resolvedType().shallowestElementTypeOfArray().resolveUnresolved()

    override fun isFinal() = false

    private fun compileArrayAndIndex(mv: MethodVisitor) {
        array.compile(mv)
        // The index is auto-cast to int because the JVM array instructions take an int index.
        index.compileAutoCast(mv, intPrimitive)
    }

    override fun compile(mv: MethodVisitor) {
        compileArrayAndIndex(mv)
        loadArray(mv, resolvedType())
    }

    override fun compileSet(value: StackEntry, mv: MethodVisitor) {
        compileArrayAndIndex(mv)
        // The value goes on after the array and index, so the stack holds arrayref, index, value,
        // which is the order the store needs.
        value.compileAutoCast(mv, resolvedType())
        storeArray(mv, resolvedType())
    }

    /** The array and index are duplicated : one pair for the load, the other for the store. */
    override fun adjust(mv: MethodVisitor, includeOldValue: Boolean, includeNewValue: Boolean, adjustment: (mv: MethodVisitor) -> Unit) {
        compileArrayAndIndex(mv)
        // After DUP2 the stack is array, index, array, index; the load uses up one pair and leaves
        // the other for the store.
        mv.visitInsn(Opcodes.DUP2)
        loadArray(mv, resolvedType())
        // This puts a copy of the old value beneath array and index, so it is still on the stack
        // after the store, as the result of a postfix `++`.
        if (includeOldValue) mv.dupX2(resolvedType())
        adjustment(mv)
        // This is the same as the old-value copy, but for the new value, as the result of a prefix
        // or compound form.
        if (includeNewValue) mv.dupX2(resolvedType())
        storeArray(mv, resolvedType())
    }
}

/**
 * `array.size` : the length of an array.
 */
internal class ArraySize(val array: StackEntry) : StackEntry {

    override fun type(): Type = intPrimitive

    override fun compile(mv: MethodVisitor) {
        array.compile(mv)
        mv.visitInsn(Opcodes.ARRAYLENGTH)
    }
}
