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
 * `return` or `return value`, from a method returning [returnType].
 */
internal class Return(val value: StackEntry?, val returnType: Type, val position: FeatherPosition) : StackEntry {

    override fun type() = voidPrimitive

    override fun compile(mv: MethodVisitor) {
        if (value == null) {
            if (returnType != voidPrimitive) throw FeatherException.returningVoidFromNonVoidMethod(position, returnType)
            mv.visitInsn(Opcodes.RETURN)
        } else {
            if (returnType == voidPrimitive) throw FeatherException.returningAValueFromAVoidMethod(position)
            value.compileAutoCast(mv, returnType)
            mv.visitInsn(returnType.opcode(Opcodes.IRETURN))
        }
    }
}
