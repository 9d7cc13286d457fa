package uk.co.ixrerix.feather.internal.special

import java.lang.reflect.Type

import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes

import uk.co.ixrerix.feather.internal.CachedTypeStackEntry
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.asmMethodDescription
import uk.co.ixrerix.feather.internal.asmName
import uk.co.ixrerix.feather.internal.canAutoCast
import uk.co.ixrerix.feather.internal.isInterfaceType
import uk.co.ixrerix.feather.internal.isPrimitive
import uk.co.ixrerix.feather.internal.primitiveToObject
import uk.co.ixrerix.feather.internal.pushArgs
import uk.co.ixrerix.feather.internal.resolveGenericType
import uk.co.ixrerix.feather.internal.voidPrimitive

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

    /**
     * The resolved return type comes first; otherwise the generic type is resolved against the
     * subject, e.g. `E get(int)` on `List<String>` gives String.
     */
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
        pushCallArguments(mv, args, method.parameterTypes(), method.isVarArgs())
        val opcode = when {
            method.isStatic() -> Opcodes.INVOKESTATIC
            isSuper -> Opcodes.INVOKESPECIAL
            // An interface owner needs INVOKEINTERFACE and the interface flag passed to
            // visitMethodInsn.
            owner.isInterfaceType() -> Opcodes.INVOKEINTERFACE
            else -> Opcodes.INVOKEVIRTUAL
        }
        // The descriptor uses the erased parameter and return types.
        mv.visitMethodInsn(opcode, owner.asmName(), method.name(),
            asmMethodDescription(method.parameterTypes(), method.returnType()), owner.isInterfaceType())
        // An erased generic result is cast to the type it is known to have.
        if (method.returnType() != resolvedType() && !resolvedType().isPrimitive()) {
            mv.visitTypeInsn(Opcodes.CHECKCAST, resolvedType().asmName())
        }
    }
}

/** Pushes a call's arguments. A varargs call given exactly its parameters, the last an array, passes the array as it is. */
internal fun pushCallArguments(mv: MethodVisitor, args: List<StackEntry>, parameterTypes: List<Type>, isVarArgs: Boolean) =
    pushArgs(mv, args, parameterTypes, isVarArgs && !(args.size == parameterTypes.size && canAutoCast(parameterTypes.last(), args.last().resolvedType())))

/**
 * `Type( args )` : a new object, through a Java or feather constructor.
 */
internal class NewObject(val type: Type, val constructor: ConstructorWrapper, val args: List<StackEntry>) : StackEntry {

    override fun type() = type

    override fun compile(mv: MethodVisitor) {
        // NEW then DUP: INVOKESPECIAL consumes one reference, and the copy remains as the new
        // object.
        mv.visitTypeInsn(Opcodes.NEW, type.asmName())
        mv.visitInsn(Opcodes.DUP)
        val types = constructor.parameterTypes()
        pushCallArguments(mv, args, types, constructor.isVarArgs())
        // A constructor's descriptor always returns void.
        mv.visitMethodInsn(Opcodes.INVOKESPECIAL, type.asmName(), "<init>", asmMethodDescription(types, voidPrimitive), false)
    }
}
