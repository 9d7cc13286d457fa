package uk.co.ixrerix.feather.internal.special

import java.lang.reflect.Type

import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes

import uk.co.ixrerix.feather.internal.CachedTypeStackEntry
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.asmMethodDescription
import uk.co.ixrerix.feather.internal.asmName
import uk.co.ixrerix.feather.internal.isInterfaceType
import uk.co.ixrerix.feather.internal.isPrimitive
import uk.co.ixrerix.feather.internal.primitiveToObject
import uk.co.ixrerix.feather.internal.pushArgs
import uk.co.ixrerix.feather.internal.resolveGenericType

/**
 * A call of a Java or feather method. [subject] is null for a static method; [isSuper] calls the
 * superclass's version (`super.name(...)`).
 */
internal class MethodCall(
    val subject: StackEntry?,
    val method: MethodWrapper,
    val args: List<StackEntry>,
    val isSuper: Boolean = false
) : CachedTypeStackEntry() {

    override fun actualType(): Type = method.resolvedReturnType
        ?: subject?.type()?.resolveGenericType(method.genericReturnType()) ?: method.genericReturnType()

    override fun compile(mv: MethodVisitor) {
        val subjectType = subject?.resolvedType()
        // A primitive subject (e.g. calling toString) is boxed, then its wrapper's method is called.
        val owner = if (isSuper || subject == null || subject is ClassName || subjectType!!.isPrimitive()) method.owner() else subjectType
        if (!method.isStatic()) {
            subject!!.compile(mv)
            primitiveToObject(mv, subjectType!!)
        }
        pushArgs(mv, args, method.parameterTypes(), method.isVarArgs() && !passesArray())
        val opcode = when {
            method.isStatic() -> Opcodes.INVOKESTATIC
            isSuper -> Opcodes.INVOKESPECIAL
            owner.isInterfaceType() -> Opcodes.INVOKEINTERFACE
            else -> Opcodes.INVOKEVIRTUAL
        }
        mv.visitMethodInsn(opcode, owner.asmName(), method.name(),
            asmMethodDescription(method.parameterTypes(), method.returnType()), owner.isInterfaceType())
        // An erased generic result is cast to the type it is known to have.
        if (method.returnType() != resolvedType() && !resolvedType().isPrimitive()) {
            mv.visitTypeInsn(Opcodes.CHECKCAST, resolvedType().asmName())
        }
    }

    /** A varargs method given exactly its parameters, the last an array : the array is passed as it is. */
    private fun passesArray() = args.size == method.parameterCount() &&
        uk.co.ixrerix.feather.internal.canAutoCast(method.parameterTypes().last(), args.last().resolvedType())
}

/**
 * `Type( args )` : a new object, through a Java or feather constructor.
 */
internal class NewObject(val type: Type, val constructor: ConstructorWrapper, val args: List<StackEntry>) : StackEntry {

    override fun type() = type

    override fun compile(mv: MethodVisitor) {
        mv.visitTypeInsn(Opcodes.NEW, type.asmName())
        mv.visitInsn(Opcodes.DUP)
        val types = constructor.parameterTypes()
        pushArgs(mv, args, types, constructor.isVarArgs() && !(args.size == types.size &&
            uk.co.ixrerix.feather.internal.canAutoCast(types.last(), args.last().resolvedType())))
        mv.visitMethodInsn(Opcodes.INVOKESPECIAL, type.asmName(), "<init>", asmMethodDescription(types, uk.co.ixrerix.feather.internal.voidPrimitive), false)
    }
}
