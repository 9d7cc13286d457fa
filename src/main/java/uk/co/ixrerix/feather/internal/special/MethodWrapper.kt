/*
 * Presents one method view over either a reflective Method or a MetaDataMethod, so callers can
 * query name, owner, modifiers, parameter and return types without caring which source they came
 * from. Each public constructor fills exactly one of java and feather. Every accessor branches on
 * whether java is null and otherwise falls back to feather with a non-null assertion. An optional
 * resolved return type is carried only with reflective methods and is read directly by callers
 * such as the getter/setter entry. Where MetaDataMethod has no counterpart, fixed defaults apply:
 * not final, public modifiers and no type parameters.
 */
package uk.co.ixrerix.feather.internal.special

import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.util.Objects

import uk.co.ixrerix.feather.internal.MetaDataMethod
import uk.co.ixrerix.feather.internal.isStatic
import uk.co.ixrerix.feather.internal.resolveGenericType

/**
 * Kept private so that only the three constructors below decide which source is set. The accessors
 * rely on feather being non-null whenever java is null.
 */
internal class MethodWrapper private constructor(
    val java: Method?,
    val feather: MetaDataMethod?,
    val resolvedReturnType: Type?
) {

    constructor(method: Method) : this(method, null, null)

    constructor(method: Method, resolvedReturnType: Type) : this(method, null, resolvedReturnType)

    constructor(method: MetaDataMethod) : this(null, method, null)

    fun name() : String {
        return if (java == null) feather!!.name else java.name
    }

    fun className() : String {
        return if (java == null) feather!!.owner.className else java.declaringClass.name
    }

    fun isStatic(): Boolean {
        return if (java == null) feather!!.isStatic() else java.isStatic
    }

    fun isFinal(): Boolean {
        return if (java == null) {
            false

        } else {
            Modifier.isFinal(java.modifiers)
        }
    }

    fun parameterTypes(): List<Type> {
        return if (java == null) feather!!.parameterTypes else java.parameterTypes.toList()
    }

    fun genericParameterTypes(): List<Type> {
        return if (java == null) feather!!.parameterTypes else java.genericParameterTypes.toList()
    }

    /**
     * Each reflective generic parameter type is resolved against the subject type. Metadata
     * parameter types are returned unchanged.
     */
    fun genericParameterTypes(subject: Type): List<Type> {
        return if (java == null) {
            feather!!.parameterTypes
        } else {
            java.genericParameterTypes.map { parameterType ->
                subject.resolveGenericType(parameterType)
            }
        }
    }

    fun getModifiers(): Int {
        return java?.modifiers ?: Modifier.PUBLIC
    }

    fun typeParameters() : List<TypeVariable<*>> {
        return java?.typeParameters?.toList() ?: listOf()
    }

    fun returnType(): Type {
        return if (java == null) feather!!.returnType else java.returnType
    }

    fun genericReturnType(): Type {
        return if (java == null) feather!!.returnType else java.genericReturnType
    }

    fun declaringClass(): Type {
        return if (java == null) feather!!.owner else java.declaringClass
    }

    fun isFromInterface(): Boolean {
        // For metadata methods, any owner that is not a class counts as an interface.
        return if (java == null) !feather!!.owner.isClass() else java.declaringClass.isInterface
    }

    fun isAbstract(): Boolean {
        return if (java == null) feather!!.isAbstract() else Modifier.isAbstract(java.modifiers)
    }

    fun owner(): Type {
        return if (java == null) feather!!.owner else java.declaringClass
    }

    fun isVarArgs(): Boolean {
        return if (java == null) feather!!.isVarArgs() else java.isVarArgs
    }

    fun parameterCount(): Int {
        return if (java == null) feather!!.parameterTypes.size else java.parameterCount
    }

    override fun toString(): String {
        return if (java == null) feather!!.toString() else java.toString()
    }

    /**
     * Two wrappers of the same method are unequal if their resolved return types differ. hashCode
     * hashes the same three fields so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MethodWrapper) {
            return false
        }
        return other.java == java && other.feather == feather && other.resolvedReturnType == resolvedReturnType
    }

    override fun hashCode(): Int {
        return Objects.hash(java, feather, resolvedReturnType)
    }

}
