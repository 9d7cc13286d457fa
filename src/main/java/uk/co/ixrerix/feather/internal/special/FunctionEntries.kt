package uk.co.ixrerix.feather.internal.special

import java.lang.reflect.Type

import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes

import uk.co.ixrerix.feather.core.internal.LocalVariable
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.asmName
import uk.co.ixrerix.feather.internal.classClass
import uk.co.ixrerix.feather.internal.compileForName
import uk.co.ixrerix.feather.internal.intConstant
import uk.co.ixrerix.feather.internal.newArray
import uk.co.ixrerix.feather.internal.nonPrimitive
import uk.co.ixrerix.feather.internal.objectClass
import uk.co.ixrerix.feather.internal.objectToPrimitive
import uk.co.ixrerix.feather.internal.voidPrimitive
import uk.co.ixrerix.feather.runtime.Command
import uk.co.ixrerix.feather.runtime.Function as FeatherFunction

/**
 * The internal name of the runtime Function class, for NEW, INVOKESPECIAL and INVOKEVIRTUAL.
 */
private val functionName = FeatherFunction::class.java.asmName()

/** Pushes an `Object[]` holding [values], each auto-cast to its type in [types] first. */
private fun pushObjectArray(mv: MethodVisitor, values: List<StackEntry>, types: List<Type>) {
    // The array has one slot per value; types must have at least as many entries as values.
    newArray(mv, values.size, objectClass)
    values.forEachIndexed { i, value ->
        mv.visitInsn(Opcodes.DUP)
        intConstant(mv, i)
        // An Object[] holds only references, so a primitive is boxed through its wrapper type.
        value.compileAutoCast(mv, types[i].nonPrimitive())
        mv.visitInsn(Opcodes.AASTORE)
    }
}

/**
 * `Type::name`, `::name` or `Type::name( args )` : a new function value over [method] (found at run
 * time in [owner] by its name and [parameterTypes]), with [bound] as its first arguments.
 */
internal class FunctionValue(
    val type: Type,
    val owner: Type,
    val method: MethodWrapper,
    val bound: List<StackEntry>,
    val boundTypes: List<Type>
) : StackEntry {

    override fun type() = type

    override fun compile(mv: MethodVisitor) {
        mv.visitTypeInsn(Opcodes.NEW, functionName)
        mv.visitInsn(Opcodes.DUP)
        // With the Class, the name and the Class[] below, getMethod finds the method at run time;
        // it finds only public methods.
        owner.compileForName(mv)
        mv.visitLdcInsn(method.name())
        val parameters = method.parameterTypes()
        newArray(mv, parameters.size, classClass)
        parameters.forEachIndexed { i, parameter ->
            mv.visitInsn(Opcodes.DUP)
            intConstant(mv, i)
            parameter.compileForName(mv)
            mv.visitInsn(Opcodes.AASTORE)
        }
        mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, "java/lang/Class", "getMethod",
            "(Ljava/lang/String;[Ljava/lang/Class;)Ljava/lang/reflect/Method;", false)
        pushObjectArray(mv, bound, boundTypes)
        // Consumes the Method and the bound Object[], leaving the Function made by NEW and DUP.
        mv.visitMethodInsn(Opcodes.INVOKESPECIAL, functionName, "<init>", "(Ljava/lang/reflect/Method;[Ljava/lang/Object;)V", false)
    }
}

/** `f( args )` or `f.invoke( args )` : calls a function value; the result is cast or unboxed to [returnType]. */
internal class InvokeFunction(
    val function: StackEntry,
    val args: List<StackEntry>,
    val parameterTypes: List<Type>,
    val returnType: Type
) : StackEntry {

    override fun type() = returnType

    override fun compile(mv: MethodVisitor) {
        function.compile(mv)
        pushObjectArray(mv, args, parameterTypes)
        mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, functionName, "invoke", "([Ljava/lang/Object;)Ljava/lang/Object;", false)
        // invoke always returns an Object, so a void call discards it.
        if (returnType == voidPrimitive) {
            mv.visitInsn(Opcodes.POP)
        } else {
            // Cast to the wrapper, then unbox when the type is primitive, e.g. Integer then int.
            mv.visitTypeInsn(Opcodes.CHECKCAST, returnType.nonPrimitive().asmName())
            if (returnType != returnType.nonPrimitive()) objectToPrimitive(mv, returnType.nonPrimitive())
        }
    }
}

/**
 * `with ( subject ) { block }` and `subject => { block }` : the subject is stored in [variable]
 * for the block. A receiver action's value is the subject.
 */
internal class WithBlock(val variable: LocalVariable, val block: StackEntry, val isReceiverAction: Boolean) : StackEntry {

    override fun type(): Type = if (isReceiverAction) variable.type else voidPrimitive

    override fun compile(mv: MethodVisitor) {
        // The subject is stored before the block, so the block can read it through the variable.
        LocalVariableDeclaration(variable).compile(mv)
        block.compile(mv)
        // Loaded again after the block, so the expression's value is the subject.
        if (isReceiverAction) LocalVariableEntry(variable, variable.position).compile(mv)
    }
}

/** `$( text $name ${ expr } )` : a new [Command] of [text]. */
internal class CommandEntry(val text: StackEntry) : StackEntry {

    override fun type(): Type = Command::class.java

    override fun compile(mv: MethodVisitor) {
        val command = Command::class.java.asmName()
        // NEW, then DUP: the constructor consumes one reference and the copy remains as the
        // result.
        mv.visitTypeInsn(Opcodes.NEW, command)
        mv.visitInsn(Opcodes.DUP)
        text.compile(mv)
        mv.visitMethodInsn(Opcodes.INVOKESPECIAL, command, "<init>", "(Ljava/lang/String;)V", false)
    }
}
