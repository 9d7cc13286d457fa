/*
 * Reads, writes and adjusts one local variable slot. The load and store opcodes come from the
 * variable's type through opcode(ILOAD or ISTORE). The slot number is variable.index.
 */
package uk.co.ixrerix.feather.internal.special

import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes

import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.core.internal.LocalVariable
import uk.co.ixrerix.feather.internal.AssignableStackEntry
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.dup
import uk.co.ixrerix.feather.internal.opcode

/**
 * The use of a local variable or parameter.
 */
internal class LocalVariableEntry(val variable: LocalVariable, val position: FeatherPosition) : AssignableStackEntry {

    /**
     * Assignment's init throws cannotChange when this returns true.
     */
    override fun isFinal() = variable.isFinal

    override fun type() = variable.type

    override fun compile(mv: MethodVisitor) {
        mv.visitVarInsn(variable.type.opcode(Opcodes.ILOAD), variable.index)
    }

    override fun compileSet(value: StackEntry, mv: MethodVisitor) {
        value.compileAutoCast(mv, variable.type)
        mv.visitVarInsn(variable.type.opcode(Opcodes.ISTORE), variable.index)
    }

    override fun adjust(mv: MethodVisitor, includeOldValue: Boolean, includeNewValue: Boolean, adjustment: (mv: MethodVisitor) -> Unit) {
        compile(mv)
        // This copy of the old value stays beneath the adjusted one and survives the store, for a
        // postfix `++` or `--`.
        if (includeOldValue) mv.dup(variable.type)
        adjustment(mv)
        // This copy of the new value is what remains after the store, when the expression's value
        // is the updated one.
        if (includeNewValue) mv.dup(variable.type)
        mv.visitVarInsn(variable.type.opcode(Opcodes.ISTORE), variable.index)
    }
}

/**
 * `val x = value` : declares the variable (done by the builder) and stores its first value.
 */
internal class LocalVariableDeclaration(val variable: LocalVariable) : StackEntry {

    override fun type() = uk.co.ixrerix.feather.internal.voidPrimitive

    override fun compile(mv: MethodVisitor) {
        // A declaration without a value emits nothing. With a value it reuses compileSet, so the
        // initial value is auto-cast to the variable's type.
        variable.value?.let { LocalVariableEntry(variable, variable.position).compileSet(it, mv) }
    }
}
