package uk.co.ixrerix.feather.internal.special

import org.objectweb.asm.MethodVisitor

import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.keywords.This

/**
 * `super`, the subject of `super.name( args )` : `this`, seen as its superclass.
 */
internal class SuperEntry(val self: This) : StackEntry {

    fun superclass() = self.variable.featherClass.superclass()

    /**
     * Only the type differs from this, so lookups start at the superclass.
     */
    override fun type() = superclass()

    /**
     * The bytecode is the same as for this.
     */
    override fun compile(mv: MethodVisitor) = self.compile(mv)
}
