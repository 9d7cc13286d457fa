/*
 * Reads, writes and updates an instance field of a subject expression in bytecode. Each path
 * compiles the subject first, so its reference sits beneath any value on the stack. GETFIELD and
 * PUTFIELD then use the field's erased descriptor. The field's generic type, resolved against the
 * subject's type, gives this entry's static type and the target type for stored values.
 */
package uk.co.ixrerix.feather.internal.special

import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes

import uk.co.ixrerix.feather.internal.AssignableStackEntry
import uk.co.ixrerix.feather.internal.CachedTypeStackEntry
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.asmDescriptor
import uk.co.ixrerix.feather.internal.asmName
import uk.co.ixrerix.feather.internal.dupX1

internal class NonStaticFieldAccess(
    val subject: StackEntry,
    val field: FieldWrapper
) : CachedTypeStackEntry(), AssignableStackEntry {

    override fun isFinal() = field.isFinal()

    override fun actualType(): Type {
        return field.genericReturnType(subject.type())
    }

    override fun compile(mv: MethodVisitor) {
        subject.compile(mv)
        mv.visitFieldInsn(
            Opcodes.GETFIELD,
            field.owner().asmName(),
            field.name(),
            field.returnType().asmDescriptor()
        )

        // A field declared as a type variable is erased, so cast it to the resolved type.
        if (field.genericReturnType() is TypeVariable<*>) {
            mv.visitTypeInsn(Opcodes.CHECKCAST, resolvedType().asmName())
        }
    }

    override fun compileSet(value: StackEntry, mv: MethodVisitor) {
        subject.compile(mv)
        // The value is converted to the field's generic type resolved against the subject, which
        // is the type PUTFIELD stores.
        value.compileAutoCast(mv, field.genericReturnType(subject.resolvedType()))
        mv.visitFieldInsn(
            Opcodes.PUTFIELD,
            field.owner().asmName(),
            field.name(),
            field.returnType().asmDescriptor()
        )
    }

    /**
     * Stack trace: DUP gives subject, subject, and GETFIELD gives subject, old. With
     * includeOldValue, old is copied below the subject. The adjustment turns old into new, and
     * with includeNewValue, new is copied below the subject. PUTFIELD consumes subject and new,
     * leaving any copies as the expression's result.
     */
    override fun adjust(mv: MethodVisitor, includeOldValue: Boolean, includeNewValue: Boolean, adjustment: (mv: MethodVisitor) -> Unit) {

        subject.compile(mv)
        mv.visitInsn(Opcodes.DUP)
        mv.visitFieldInsn(
            Opcodes.GETFIELD,
            field.owner().asmName(),
            field.name(),
            field.returnType().asmDescriptor()
        )
        if (includeOldValue) {
            mv.dupX1(resolvedType())
        }
        adjustment(mv)
        if (includeNewValue) {
            mv.dupX1(resolvedType())
        }
        mv.visitFieldInsn(
            Opcodes.PUTFIELD,
            field.owner().asmName(),
            field.name(),
            field.returnType().asmDescriptor()
        )
    }

}
