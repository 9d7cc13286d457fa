package uk.co.ixrerix.feather.internal.special

import java.lang.reflect.Type

import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.opcode
import uk.co.ixrerix.feather.internal.voidPrimitive

/**
 * `return` or `return value`, from a method returning [returnType]. It runs the finally code of the
 * try blocks it leaves ([leaving]), keeping the value in the local [slot] meanwhile.
 */
internal class Return(
    val value: StackEntry?,
    val returnType: Type,
    val position: FeatherPosition,
    val leaving: List<Try> = listOf(),
    val slot: Int = -1
) : StackEntry {

    override fun type() = voidPrimitive

    override fun compile(mv: MethodVisitor) {
        if (value == null) {
            // A bare return is only allowed from a void method.
            if (returnType != voidPrimitive) throw FeatherException.returningVoidFromNonVoidMethod(position, returnType)
        } else {
            if (returnType == voidPrimitive) throw FeatherException.returningAValueFromAVoidMethod(position)
            value.compileAutoCast(mv, returnType)
            // The finally code runs next, so the value waits in slot, which must be valid whenever
            // leaving is non-empty.
            if (leaving.isNotEmpty()) mv.visitVarInsn(returnType.opcode(Opcodes.ISTORE), slot)
        }
        leaving.forEach { it.leave(mv) }
        // The value is reloaded only after every finally block has run.
        if (value != null && leaving.isNotEmpty()) mv.visitVarInsn(returnType.opcode(Opcodes.ILOAD), slot)
        mv.visitInsn(returnType.opcode(Opcodes.IRETURN))
        leaving.forEach { it.mark(mv, true) }
    }
}
