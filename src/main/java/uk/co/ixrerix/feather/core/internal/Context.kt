package uk.co.ixrerix.feather.core.internal

import java.lang.reflect.Type

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.keywords.This
import uk.co.ixrerix.feather.internal.special.LocalVariableEntry
import uk.co.ixrerix.feather.internal.special.NonStaticFieldAccess
import uk.co.ixrerix.feather.internal.special.StaticFieldExpression

/**
 * Where names are looked up : block -> method -> class -> [Source].
 */
interface Context {

    fun classContext(): FeatherClass?

    fun resolveIdentifier(name: String, position: FeatherPosition): StackEntry?
}

/**
 * The body of a method, constructor or static initialiser : its parameters, the fields of its
 * class, then the script's names.
 */
internal class MethodContext(
    val source: Source,
    val featherClass: FeatherClass,
    val isStatic: Boolean,
    val returnType: () -> Type
) : Context {

    /**
     * The next free local slot. Slots are never reused, so locals in sibling blocks get distinct
     * slots.
     */
    private var nextSlot = 0
    val thisVariable = ThisLocalVariable(featherClass, !isStatic, featherClass.position)
    val parameters = mutableMapOf<String, LocalVariable>()

    init {
        // Instance code keeps `this` at slot 0. A static method's parameters start at 0.
        if (!isStatic) allocate(thisVariable)
    }

    fun allocate(variable: LocalVariable) {
        variable.index = nextSlot
        // Long and double variables take two slots.
        nextSlot += variable.size()
    }

    /**
     * Parameters must be added in declaration order so their slots match the method descriptor.
     */
    fun addParameter(variable: LocalVariable) {
        parameters[variable.name] = variable
        allocate(variable)
    }

    override fun classContext() = featherClass

    override fun resolveIdentifier(name: String, position: FeatherPosition): StackEntry? {
        // Parameters shadow fields, and fields shadow the script's names.
        parameters[name]?.let { return LocalVariableEntry(it, position) }
        findField(featherClass, name)?.let { field ->
            if (field.isStatic()) return StaticFieldExpression(field, position)
            // An instance field named in static code is an error, not a lookup further out.
            if (isStatic) throw FeatherException.cannotAccessFromStaticContext(position, name)
            return NonStaticFieldAccess(This(thisVariable, position), field)
        }
        return source.resolveIdentifier(name, position)
    }
}

/**
 * A block's local variables, and what the block is : a loop (for break and continue),
 * a try with a finally block, or a `with` / receiver action's subject.
 */
internal open class BlockContext(val parent: Context) : Context {

    val variables = mutableMapOf<String, LocalVariable>()

    /**
     * The chain of parents must end in a MethodContext, or the cast throws.
     */
    fun methodContext(): MethodContext = if (parent is BlockContext) parent.methodContext() else parent as MethodContext

    /** Declares a local variable, which is then visible to the rest of the block. */
    fun declare(variable: LocalVariable) {
        // A local may not shadow any enclosing local or parameter. A name used in a sibling block
        // may be reused.
        if (resolveLocal(variable.name) != null) {
            throw FeatherException.duplicateLocalVariable(variable.position, variable.name)
        }
        methodContext().allocate(variable)
        variables[variable.name] = variable
    }

    private fun resolveLocal(name: String): LocalVariable? =
        variables[name] ?: (parent as? BlockContext)?.resolveLocal(name) ?: methodContext().parameters[name]

    override fun classContext() = parent.classContext()

    override fun resolveIdentifier(name: String, position: FeatherPosition): StackEntry? {
        // A block's own locals come first, then each enclosing scope.
        variables[name]?.let { return LocalVariableEntry(it, position) }
        return parent.resolveIdentifier(name, position)
    }
}
