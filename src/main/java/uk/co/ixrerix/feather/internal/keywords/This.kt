/*
 * Compiles a use of `this` into a load of local slot 0, which holds the receiver in an instance
 * method; its type is the variable's feather class.
 */
package uk.co.ixrerix.feather.internal.keywords

import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.core.internal.ThisLocalVariable
import uk.co.ixrerix.feather.internal.StackEntry

/**
 * The StackEntry of `this`.
 */
internal class This(val variable: ThisLocalVariable, val position: FeatherPosition) : StackEntry {

    override fun type() = variable.featherClass

    override fun compile(mv: MethodVisitor) {
        // The check runs when the code is generated, so an invalid `this` fails at that point and
        // reports its source position.
        if (!variable.valid) throw FeatherException.cannotUseThisInStaticContext(position)
        mv.visitVarInsn(Opcodes.ALOAD, 0)
    }
}
