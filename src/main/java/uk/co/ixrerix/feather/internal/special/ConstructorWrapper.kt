package uk.co.ixrerix.feather.internal.special

import java.lang.reflect.Constructor
import java.lang.reflect.Type
import java.util.Objects

import uk.co.ixrerix.feather.internal.MetaDataConstructor
import uk.co.ixrerix.feather.internal.resolveGenericType

/**
 * Wraps a Java constructor or a feather [MetaDataConstructor]. When both are null, it is the implicit
 * no-argument constructor of a feather class without a declared one; [implicitOwner] is that class.
 */
class ConstructorWrapper(val java: Constructor<*>?, val feather: MetaDataConstructor?, private val implicitOwner: Type? = null) {

    fun isImplicit(): Boolean = java == null && feather == null

    /**
     * The Java constructor wins when set; an implicit constructor has no parameters, hence the
     * empty list.
     */
    fun parameterTypes(): List<Type> = java?.parameterTypes?.toList() ?: feather?.parameterTypes ?: listOf()

    fun genericParameterTypes(): List<Type> = java?.genericParameterTypes?.toList() ?: feather?.parameterTypes ?: listOf()

    /** The parameter types with the subject's type variables replaced, e.g. `Collection<String>` for `ArrayList<String>`. */
    fun genericParameterTypes(subject: Type): List<Type> = genericParameterTypes().map { subject.resolveGenericType(it) }

    /**
     * Only Java constructors can be varargs; feather and implicit ones never are.
     */
    fun isVarArgs(): Boolean = java?.isVarArgs ?: false

    /**
     * An implicit constructor built without implicitOwner has nothing to report here, so this
     * throws.
     */
    fun owner(): Type = java?.declaringClass ?: feather?.owner ?: implicitOwner
        ?: throw IllegalStateException("The owner of an implicit constructor is not known")

    override fun toString(): String = java?.toString() ?: "${(feather?.owner ?: implicitOwner)?.typeName}(${parameterTypes().joinToString(", ") { it.typeName }})"

    /**
     * implicitOwner is compared so that implicit constructors of different classes are not equal.
     */
    override fun equals(other: Any?) =
        other is ConstructorWrapper && other.java == java && other.feather == feather && other.implicitOwner == implicitOwner

    override fun hashCode() = Objects.hash(java, feather, implicitOwner)
}
