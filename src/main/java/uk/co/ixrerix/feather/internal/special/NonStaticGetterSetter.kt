/*
 * Treats a getter and setter pair on an instance subject as one assignable value, compiling reads
 * to a getter call and writes to a setter call. Each path compiles the subject and passes its
 * resolved type through primitiveToObject before invoking. Calls go to the subject's class and use
 * INVOKEINTERFACE when the method was declared on an interface. Descriptors use the getter's
 * erased return type both for the getter's result and for the setter's single parameter, with a
 * void return.
 */
package uk.co.ixrerix.feather.internal.special

import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes

import uk.co.ixrerix.feather.internal.AssignableStackEntry
import uk.co.ixrerix.feather.internal.CachedTypeStackEntry
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.asmMethodDescription
import uk.co.ixrerix.feather.internal.asmName
import uk.co.ixrerix.feather.internal.dupX1
import uk.co.ixrerix.feather.internal.primitiveToObject
import uk.co.ixrerix.feather.internal.resolveGenericType
import uk.co.ixrerix.feather.internal.voidPrimitive
import uk.co.ixrerix.feather.internal.keywords.This

/**
 * Represents a subject with a getter;setter pair.
 */
internal class NonStaticGetterSetter(
    val subject: StackEntry,
    val getter: MethodWrapper,
    val setter: MethodWrapper,
) : CachedTypeStackEntry(), AssignableStackEntry {

    /**
     * Reported as never final, so assignment through the setter is always allowed.
     */
    override fun isFinal() = false

    override fun actualType(): Type {
        // A resolved return type stored on the getter takes precedence over its generic return
        // type. Either one is then resolved against the subject's type.
        return subject.type().resolveGenericType(getter.resolvedReturnType ?: getter.genericReturnType())
    }

    override fun compile(mv: MethodVisitor) {
        val subjectClass = subject.resolvedType()

        subject.compile(mv)
        primitiveToObject(mv, subjectClass)
        mv.visitMethodInsn(
            if (getter.isFromInterface()) Opcodes.INVOKEINTERFACE else Opcodes.INVOKEVIRTUAL,
            subjectClass.asmName(),
            getter.name(),
            asmMethodDescription(listOf<Type>(), getter.returnType()), getter.isFromInterface()
        )

        // A getter returning a type variable is erased, so cast the result to the resolved type.
        if (getter.genericReturnType() is TypeVariable<*>) {
            mv.visitTypeInsn(Opcodes.CHECKCAST, resolvedType().asmName())
        }
    }

    override fun compileSet(value: StackEntry, mv: MethodVisitor) {
        val subjectClass = subject.resolvedType()

        subject.compile(mv)
        primitiveToObject(mv, subjectClass)
        // The value is cast to the getter's erased return type, which is also the setter's
        // parameter type in the descriptor below.
        value.compileAutoCast(mv, getter.returnType())
        mv.visitMethodInsn(
            if (setter.isFromInterface()) Opcodes.INVOKEINTERFACE else Opcodes.INVOKEVIRTUAL,
            subjectClass.asmName(), setter.name(),
            asmMethodDescription(listOf<Type>(getter.returnType()), voidPrimitive),
            setter.isFromInterface()
        )
    }

    override fun adjust(mv: MethodVisitor, includeOldValue: Boolean, includeNewValue: Boolean, adjustment: (mv: MethodVisitor) -> Unit) {
        val subjectClass = subject.resolvedType()
        val itemType = resolvedType()

        subject.compile(mv)
        primitiveToObject(mv, subjectClass)
        // A second reference to the subject, used later by the setter.
        if (subject is This) {
            mv.visitVarInsn(Opcodes.ALOAD, 0)
        } else {
            mv.visitInsn(Opcodes.DUP)
        }
        mv.visitMethodInsn(
            if (getter.isFromInterface()) Opcodes.INVOKEINTERFACE else Opcodes.INVOKEVIRTUAL,
            subjectClass.asmName(), getter.name(),
            asmMethodDescription(emptyList<Type>(), getter.returnType()), getter.isFromInterface()
        )
        // The stack here is subject, value. Copying the old value beneath the subject keeps it
        // after the setter consumes the subject and the new value. The new value is kept the same
        // way when includeNewValue is set.
        if (includeOldValue) {
            mv.dupX1(itemType)
        }
        adjustment(mv)
        if (includeNewValue) {
            mv.dupX1(itemType)
        }
        mv.visitMethodInsn(
            if (setter.isFromInterface()) Opcodes.INVOKEINTERFACE else Opcodes.INVOKEVIRTUAL,
            subjectClass.asmName(), setter.name(),
            asmMethodDescription(listOf<Type>(getter.returnType()), voidPrimitive),
            setter.isFromInterface()
        )
    }

}
