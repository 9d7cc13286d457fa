package uk.co.ixrerix.feather.core.internal

import java.lang.reflect.Type

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.internal.MetaDataConstructor
import uk.co.ixrerix.feather.internal.MetaDataField
import uk.co.ixrerix.feather.internal.MetaDataMethod
import uk.co.ixrerix.feather.internal.isInterfaceType
import uk.co.ixrerix.feather.internal.objectClass
import uk.co.ixrerix.feather.parser.FeatherParser

/**
 * A class (or interface or enum) declared in a feather script, known before it is compiled.
 * [className] is the qualified name.
 */
class FeatherClass internal constructor(
    val className: String,
    val isInterface: Boolean,
    val isAbstract: Boolean,
    val isEnum: Boolean,
    val position: FeatherPosition,
    internal val ctx: FeatherParser.ClassDeclarationContext?
) : Type {

    /** The superclass named with constructor arguments, e.g. `Base( "a" )`. */
    internal var explicitExtends: UnresolvedType? = null
    /**
     * The resolved form of [explicitExtends], set once every class is known.
     */
    var explicitExtendsType: Type? = null

    /** The other types named after the colon : interfaces, or a superclass with a no-args constructor. */
    internal val implements = mutableListOf<UnresolvedType>()
    /**
     * The resolved form of [implements].
     */
    var implementsTypes: List<Type> = listOf()

    val constructors = mutableListOf<MetaDataConstructor>()
    val methods = mutableListOf<MetaDataMethod>()
    val fields = mutableListOf<MetaDataField>()

    fun isClass() = !isInterface

    /** A class that is its own supertype (`class A : B` and `class B : A`) is a recursive type definition. */
    private val notRecursive by lazy {
        // This only walks through feather classes. [path] stops loops that do not pass through
        // this class, and finding this class among any supertypes means a cycle.
        fun reaches(t: Type, path: Set<Type>): Boolean = t is FeatherClass && t !in path &&
            (listOfNotNull(t.explicitExtendsType) + t.implementsTypes).any { it == this || reaches(it, path + t) }
        // As a lazy value, the check runs on the first call of superclass() or interfaces(), once
        // supertypes are resolved.
        if (reaches(this, setOf())) throw FeatherException.recursiveTypeDefinition(position)
        true
    }

    /** The superclass : the explicit one, else a class in the extends list, else Enum or Object. */
    fun superclass(): Type = notRecursive.let { explicitExtendsType }
        ?: implementsTypes.firstOrNull { !it.isInterfaceType() }
        ?: if (isEnum) Enum::class.java else objectClass

    /**
     * The check runs here too, so a cycle is reported whichever method is called first.
     */
    fun interfaces(): List<Type> = notRecursive.let { implementsTypes }.filter { it.isInterfaceType() }

    /** The superclass, then the interfaces. */
    fun supertypes(): List<Type> = listOf(superclass()) + interfaces()

    override fun getTypeName() = className

    override fun toString() = className
}
