/*
 * Compiles reads, writes and in-place updates of one static field into GETSTATIC and PUTSTATIC
 * instructions, all built by a single helper from the field's owner, name and erased descriptor.
 * Assignment converts the value to the field's erased type before storing. adjust reads the field,
 * may duplicate the old value, runs the caller's adjustment, may duplicate the new value, then
 * stores.
 */
package uk.co.ixrerix.feather.internal.special

import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes

import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.internal.AssignableStackEntry
import uk.co.ixrerix.feather.internal.asmDescriptor
import uk.co.ixrerix.feather.internal.asmName
import uk.co.ixrerix.feather.internal.dup
import uk.co.ixrerix.feather.internal.StackEntry

/**
 * A static field, of a Java class or a feather class.
 */
class StaticFieldExpression internal constructor(val field: FieldWrapper, val position: FeatherPosition) : AssignableStackEntry {

    override fun isFinal() = field.isFinal()

    override fun type() = field.genericReturnType()

    private fun access(mv: MethodVisitor, opcode: Int) {
        mv.visitFieldInsn(opcode, field.owner().asmName(), field.name(), field.returnType().asmDescriptor())
    }

    override fun compile(mv: MethodVisitor) = access(mv, Opcodes.GETSTATIC)

    override fun compileSet(value: StackEntry, mv: MethodVisitor) {
        // Converts to returnType, not the generic type() reported to callers, so the value matches
        // the descriptor that access writes.
        value.compileAutoCast(mv, field.returnType())
        access(mv, Opcodes.PUTSTATIC)
    }

    override fun adjust(mv: MethodVisitor, includeOldValue: Boolean, includeNewValue: Boolean, adjustment: (mv: MethodVisitor) -> Unit) {
        access(mv, Opcodes.GETSTATIC)
        if (includeOldValue) mv.dup(field.returnType())
        adjustment(mv)
        if (includeNewValue) mv.dup(field.returnType())
        access(mv, Opcodes.PUTSTATIC)
    }
}
