package uk.co.ixrerix.feather.internal.special

import java.lang.reflect.Type

import org.objectweb.asm.MethodVisitor

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.internal.StackEntry

/**
 * A class named in an expression, such as `System` in `System.out`: a subject for static
 * members and constructors, but not a value.
 */
class ClassName(val name: String, val type: Type, val position: FeatherPosition) : StackEntry {

    override fun type() = type

    override fun compile(mv: MethodVisitor) {
        // A class name alone cannot be pushed; it only serves as the subject of a static member or
        // constructor.
        throw FeatherException.expectedAnObject(position, type)
    }
}

/**
 * The first parts of a qualified class name, such as `java.util` in `java.util.Collections`.
 */
internal class PackageName(val name: String, val position: FeatherPosition) : StackEntry {

    /**
     * Neither a type nor a value: reaching this means the qualified name never resolved to a
     * class.
     */
    override fun type() = throw FeatherException.unknownIdentifier(position, name)

    override fun compile(mv: MethodVisitor) {
        throw FeatherException.unknownIdentifier(position, name)
    }
}
