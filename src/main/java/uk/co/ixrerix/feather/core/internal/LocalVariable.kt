package uk.co.ixrerix.feather.core.internal

import java.lang.reflect.Type

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.doublePrimitive
import uk.co.ixrerix.feather.internal.longPrimitive

/**
 * A local variable (or parameter). Without a declared type, its type is that of [value].
 * [index] is its slot in the method's frame.
 */
open class LocalVariable internal constructor(
    val name: String,
    internal val unresolvedType: UnresolvedType?,
    val value: StackEntry?,
    val isFinal: Boolean,
    val position: FeatherPosition
) {
    /**
     * The value is -1 until the variable is allocated a slot in its method's frame.
     */
    var index = -1

    /**
     * A declared type wins over the value's type. Resolution is lazy, so it happens on first use;
     * with neither a declared type nor a value, that first use throws.
     */
    val type: Type by lazy {
        unresolvedType?.let { ResolveTypes.resolve(it, position) } ?: value?.resolvedType()
            ?: throw FeatherException.unknownType(position, name)
    }

    /** Slots taken : long and double take two. */
    fun size() = if (type == longPrimitive || type == doublePrimitive) 2 else 1
}
