package uk.co.ixrerix.feather.internal.special

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.util.Objects

import uk.co.ixrerix.feather.core.internal.FeatherClass
import uk.co.ixrerix.feather.internal.MetaDataField
import uk.co.ixrerix.feather.internal.isArrayType
import uk.co.ixrerix.feather.internal.klass
import uk.co.ixrerix.feather.internal.resolveGenericType

/**
 * Wraps either a reflected Java field or a feather [MetaDataField] : exactly one of the two is set.
 */
class FieldWrapper private constructor(val java: Field?, val feather: MetaDataField?) {

    constructor(field: Field) : this(field, null)

    constructor(field: MetaDataField) : this(null, field)

    /**
     * The private constructor ensures exactly one of java and feather is set, so `feather!!`
     * cannot fail when java is null.
     */
    fun name(): String = java?.name ?: feather!!.name

    /** The declaring class, or the [FeatherClass]. */
    fun owner(): Type = java?.declaringClass ?: feather!!.owner

    fun isStatic(): Boolean = if (java != null) Modifier.isStatic(java.modifiers) else feather!!.isStatic

    fun isFinal(): Boolean = if (java != null) Modifier.isFinal(java.modifiers) else feather!!.isFinal

    /**
     * The erased type, as in the field's descriptor. A feather field's FeatherClass or `array<T>` type is
     * kept as it is; other generic types become their raw class.
     */
    fun returnType(): Type = java?.type ?: feather!!.type.let { if (it is FeatherClass || it.isArrayType()) it else it.klass() }

    /**
     * Unlike returnType, this keeps parameterized types and type variables, for resolving against
     * a subject.
     */
    fun genericReturnType(): Type = java?.genericType ?: feather!!.type

    /** The generic type with the subject's type variables replaced, e.g. `String` for a field `E value` of `Box<String>`. */
    fun genericReturnType(subject: Type): Type = subject.resolveGenericType(genericReturnType())

    /**
     * A feather field shows as its owner's class name, a dot and its name, e.g. `Foo.bar`.
     */
    override fun toString(): String = java?.toString() ?: "${feather!!.owner.className}.${feather.name}"

    /**
     * Equal only when both wrap the same field on the same side, Java or feather.
     */
    override fun equals(other: Any?) = other is FieldWrapper && other.java == java && other.feather == feather

    override fun hashCode() = Objects.hash(java, feather)
}
