/*
 * Compiles an array creation expression that takes one size argument per dimension, and each size
 * must be auto-castable to int. Its type nests the element type once per size argument. compile
 * then picks a one-dimension or a multi-dimension instruction by the number of arguments.
 */
package uk.co.ixrerix.feather.internal.special

import java.lang.reflect.Type

import org.objectweb.asm.MethodVisitor

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.internal.CachedTypeStackEntry
import uk.co.ixrerix.feather.internal.ParameterizedTypeImplementation
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.arrayClass
import uk.co.ixrerix.feather.internal.asmDescriptor
import uk.co.ixrerix.feather.internal.canAutoCast
import uk.co.ixrerix.feather.internal.intPrimitive
import uk.co.ixrerix.feather.internal.newArray
import uk.co.ixrerix.feather.internal.shallowestElementTypeOfArray

internal class NewArray(

    private val elementType: Type,
    private val args: List<StackEntry>,

    val position: FeatherPosition,

    ) : CachedTypeStackEntry() {

    // One level of array nesting for each size argument.
    override fun actualType(): Type {
        var result = ParameterizedTypeImplementation(arrayClass, arrayOf(elementType))
        // Example: element type int with sizes [3, 4] gives two levels, an array of arrays of int.
        // With no sizes this loop is skipped, and compile rejects the entry.
        for (i in 0 until args.size - 1) {
            result = ParameterizedTypeImplementation(arrayClass, arrayOf(result))
        }
        return result
    }

    override fun compile(mv: MethodVisitor) {
        if (args.isEmpty()) {
            throw FeatherException.arraySizeMissing(position)
        }
        args.forEach { arg ->
            if (canAutoCast(intPrimitive, arg.resolvedType())) {
                arg.compileAutoCast(mv, intPrimitive)
            } else {
                throw FeatherException.cannotCast(position, arg.resolvedType(), intPrimitive)
            }
        }
        // All sizes are pushed in order by the loop above, and MULTIANEWARRAY consumes args.size
        // of them.
        if (args.size == 1) {
            newArray(mv, resolvedType().shallowestElementTypeOfArray())
        } else {
            mv.visitMultiANewArrayInsn(resolvedType().asmDescriptor(), args.size)
        }
    }

}
