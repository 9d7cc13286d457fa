/*
 * Represents a String literal as a stack entry of type String, compiled to one LDC instruction.
 */
package uk.co.ixrerix.feather

import org.objectweb.asm.MethodVisitor
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.stringClass

/**
 * A String literal.
 */
class StringConstant(val value: String) : StackEntry {

    override fun type() = stringClass

    override fun compile(mv: MethodVisitor) {
        mv.visitLdcInsn(value)
    }
}
