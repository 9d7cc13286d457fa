/*
 * Holds types as written in a script, before resolution: plain names, parameterized types, arrays
 * and already-known types, plus the table of primitive keywords. Each resolves through
 * ResolveTypes using the position where it was written.
 */
package uk.co.ixrerix.feather.core.internal

import java.lang.reflect.Type

import uk.co.ixrerix.feather.FeatherPosition

/**
 * It extends Type so that unresolved forms can stand wherever a Type is expected. The default
 * resolve fails on a null position, so only KnownType, which overrides it, may omit one.
 */
internal sealed interface UnresolvedType : Type {

    /** Where the type was written; resolving needs the script's imports. */
    val position: FeatherPosition?

    fun resolve(): Type = ResolveTypes.resolve(this, position!!)
}

internal data class SimpleUnresolvedType(val name: String, override val position: FeatherPosition? = null) : UnresolvedType

internal data class ParameterizedUnresolvedType(
    val rawType: UnresolvedType,
    val typeParameters: List<UnresolvedType>,
    override val position: FeatherPosition? = null
) : UnresolvedType

internal data class ArrayUnresolvedType(val elementType: UnresolvedType, override val position: FeatherPosition? = null) : UnresolvedType

/** A type already known, such as a function type built from its parts. */
internal data class KnownType(val type: Type) : UnresolvedType {
    override val position: FeatherPosition? get() = null
    override fun resolve() = type
}

/**
 * void is included, so it resolves exactly like the primitive keywords.
 */
internal val primitiveKeywordToType: Map<String, Class<*>> = mapOf(
    "boolean" to java.lang.Boolean.TYPE,
    "byte" to java.lang.Byte.TYPE,
    "char" to java.lang.Character.TYPE,
    "short" to java.lang.Short.TYPE,
    "int" to java.lang.Integer.TYPE,
    "long" to java.lang.Long.TYPE,
    "float" to java.lang.Float.TYPE,
    "double" to java.lang.Double.TYPE,
    "void" to java.lang.Void.TYPE
)
