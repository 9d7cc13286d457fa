/*
 * Pushes a literal. Null uses ACONST_NULL, any other value goes through visitLdcInsn, and the
 * int-like kinds are pushed as ints.
 */
package uk.co.ixrerix.feather.internal.special

import java.lang.reflect.Type

import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes

import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.intConstant

/**
 * A literal : a number, char, boolean or null (whose type is [uk.co.ixrerix.feather.internal.nullType]).
 */
internal class Constant(val value: Any?, val type: Type) : StackEntry {

    override fun type() = type

    override fun compile(mv: MethodVisitor) {
        when (value) {
            // The JVM stack has no boolean, char, byte or short types, so these are pushed as
            // ints: true gives 1 and 'A' gives 65.
            null -> mv.visitInsn(Opcodes.ACONST_NULL)
            is Boolean -> intConstant(mv, if (value) 1 else 0)
            is Char -> intConstant(mv, value.code)
            is Byte -> intConstant(mv, value.toInt())
            is Short -> intConstant(mv, value.toInt())
            is Int -> intConstant(mv, value)
            else -> mv.visitLdcInsn(value)
        }
    }
}
