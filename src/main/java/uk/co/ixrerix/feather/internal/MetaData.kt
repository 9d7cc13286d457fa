package uk.co.ixrerix.feather.internal

import java.lang.reflect.Type

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.core.internal.FeatherClass
import uk.co.ixrerix.feather.core.internal.ResolveTypes
import uk.co.ixrerix.feather.core.internal.UnresolvedType

/**
 * A type worked out on first read, from an explicit type or by inference.
 * Reading it again while it is being worked out is a recursive type definition.
 */
internal class Inferred(private val position: FeatherPosition, private val compute: () -> Type) {
    private var value: Type? = null
    private var computing = false

    fun get(): Type {
        // A computed type is cached, so compute runs once per successful get.
        value?.let { return it }
        // This is reached when get() is re-entered during compute, e.g. by a return type that
        // depends on itself.
        if (computing) throw FeatherException.recursiveTypeDefinition(position)
        computing = true
        try {
            return compute().also { value = it }
        } finally {
            // The flag is reset even when compute throws. Value stays unset, so a later get
            // computes again instead of reporting recursion.
            computing = false
        }
    }
}

/**
 * A method of a [FeatherClass]. [inferReturnType] gives the type of an expression body.
 */
class MetaDataMethod internal constructor(
    val owner: FeatherClass,
    val name: String,
    internal val unresolvedParameterTypes: List<UnresolvedType>,
    val parameterNames: List<String>,
    internal val explicitReturnType: UnresolvedType?,
    val position: FeatherPosition,
    private val isStatic: Boolean,
    private val isAbstract: Boolean,
    val isOverride: Boolean,
    private val isVarArgs: Boolean
) {
    /**
     * Empty until assigned, so toString shows no parameters before then.
     */
    var parameterTypes: List<Type> = listOf()

    /**
     * Must be set before the first read of returnType, because the result is cached.
     */
    internal var inferReturnType: (() -> Type)? = null

    private val inferred = Inferred(position) {
        // An explicit type wins, then inference. With neither, the method returns void.
        explicitReturnType?.let { ResolveTypes.resolve(it, position) } ?: inferReturnType?.invoke() ?: voidPrimitive
    }

    val returnType: Type get() = inferred.get()

    fun isStatic() = isStatic
    fun isAbstract() = isAbstract
    fun isVarArgs() = isVarArgs

    override fun toString() = "${owner.className}.$name(${parameterTypes.joinToString { it.niceString() }})"
}

/**
 * A field of a [FeatherClass]; without an explicit type, its type is that of its initial value.
 */
class MetaDataField internal constructor(
    val owner: FeatherClass,
    val name: String,
    internal val explicitType: UnresolvedType?,
    val isStatic: Boolean,
    val isFinal: Boolean,
    val position: FeatherPosition
) {
    internal var inferType: (() -> Type)? = null

    private val inferred = Inferred(position) {
        // With neither an explicit type nor inferType, reading type throws unknownType.
        explicitType?.let { ResolveTypes.resolve(it, position) } ?: inferType?.invoke()
            ?: throw FeatherException.unknownType(position, name)
    }

    val type: Type get() = inferred.get()
}

/**
 * The (primary) constructor of a [FeatherClass].
 */
class MetaDataConstructor internal constructor(
    val owner: FeatherClass,
    internal val unresolvedParameterTypes: List<UnresolvedType>,
    val parameterNames: List<String>,
    val position: FeatherPosition
) {
    /**
     * Empty until assigned.
     */
    var parameterTypes: List<Type> = listOf()
}
