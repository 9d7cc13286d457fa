package uk.co.ixrerix.feather.internal

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A generic type such as `ArrayList<String>`, a function type (raw type
 * [uk.co.ixrerix.feather.runtime.Function]), or the feather type `array<T>` (raw type [arrayClass]).
 * Equal to any [ParameterizedType] with the same raw type and type arguments; the owner is always null.
 */
class ParameterizedTypeImplementation(rawType: Type, typeArguments: Array<Type>) : ParameterizedType {

    private val raw: Type = rawType
    /**
     * The array is copied in and out, so changing the caller's array cannot change equals or
     * hashCode.
     */
    private val arguments: Array<Type> = typeArguments.clone()

    override fun getRawType(): Type = raw

    override fun getActualTypeArguments(): Array<Type> = arguments.clone()

    override fun getOwnerType(): Type? = null

    /**
     * The owner is not compared.
     */
    override fun equals(other: Any?): Boolean =
        other is ParameterizedType && other.rawType == raw && other.actualTypeArguments.contentEquals(arguments)

    // The same formula as the JDK's own ParameterizedType (whose owner is null for top level classes).
    override fun hashCode(): Int = arguments.contentHashCode() xor raw.hashCode()

    /**
     * E.g. "java.util.ArrayList<java.lang.String>".
     */
    override fun toString(): String = "${raw.typeName}<${arguments.joinToString(", ") { it.typeName }}>"
}
