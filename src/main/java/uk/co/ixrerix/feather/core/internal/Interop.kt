/*
 * Builds tree nodes for array indexing, array size and new arrays, checking operand types first
 * and throwing FeatherException at the given position when they do not fit. It also reads
 * `subject.name` as a Java bean property. Only instance methods found by findMethod are
 * considered: a getter first, then a setter whose parameter matches the getter's return type.
 */
package uk.co.ixrerix.feather.core.internal

import java.lang.reflect.Type

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.booleanPrimitive
import uk.co.ixrerix.feather.internal.canAutoCast
import uk.co.ixrerix.feather.internal.intPrimitive
import uk.co.ixrerix.feather.internal.isArrayType
import uk.co.ixrerix.feather.internal.resolveGenericType
import uk.co.ixrerix.feather.internal.voidPrimitive
import uk.co.ixrerix.feather.internal.special.ArrayAccess
import uk.co.ixrerix.feather.internal.special.ArraySize
import uk.co.ixrerix.feather.internal.special.MethodCall
import uk.co.ixrerix.feather.internal.special.MethodWrapper
import uk.co.ixrerix.feather.internal.special.NewArray
import uk.co.ixrerix.feather.internal.special.NonStaticGetterSetter

// Arrays and Java properties.

internal fun Builder.arrayAccess(array: StackEntry, index: StackEntry, position: FeatherPosition): StackEntry {
    // The index only needs to auto-cast to int, so byte, short, char and Integer indexes pass, but
    // a long does not, because long does not widen to int.
    if (!array.resolvedType().isArrayType()) throw FeatherException.unexpectedType(position, "[]", array)
    if (!canAutoCast(intPrimitive, index.resolvedType())) throw FeatherException.cannotCast(position, index.resolvedType(), intPrimitive)
    return ArrayAccess(array, index)
}

internal fun Builder.arraySize(array: StackEntry, position: FeatherPosition): StackEntry = ArraySize(array)

/** `array<T>( sizes )`; [typeArgs] must be just T. */
internal fun Builder.newArray(typeArgs: List<Type>, sizes: List<StackEntry>, position: FeatherPosition): StackEntry {
    // For example `array<int>( 3 )` gives T = int and sizes [3]; zero or two type arguments fail
    // here.
    if (typeArgs.size != 1) throw FeatherException.expectedOneTypeArgument(position, typeArgs)
    return NewArray(typeArgs[0], sizes, position)
}

/**
 * `subject.name` as a Java property : its getter (`getName()` or `isName()`) and setter (`setName( value )`);
 * a getter alone is read-only. Null when there is no getter.
 */
internal fun property(subject: StackEntry, subjectType: Type, name: String): StackEntry? {
    val (getter, setter) = getterAndSetter(subjectType, name)
    if (getter == null) return null
    return if (setter != null) NonStaticGetterSetter(subject, getter, setter) else MethodCall(subject, getter, listOf())
}

private fun getterAndSetter(subjectType: Type, name: String): Pair<MethodWrapper?, MethodWrapper?> {
    // Only the first character is upper-cased, so "url" looks for getUrl, isUrl and setUrl.
    val suffix = name.replaceFirstChar { it.uppercaseChar() }
    fun instanceMethod(methodName: String, argumentTypes: List<Type>) =
        findMethod(subjectType, methodName, argumentTypes, listOf())?.takeIf { !it.isStatic() }
    // `get` is tried first and must not return void; `is` is accepted only when it returns
    // primitive boolean, not Boolean. Without a getter there is no setter lookup.
    val getter = instanceMethod("get$suffix", listOf())?.takeIf { it.returnType() != voidPrimitive }
        ?: instanceMethod("is$suffix", listOf())?.takeIf { it.returnType() == booleanPrimitive }
        ?: return Pair(null, null)
    // The setter is looked up with the getter's resolved return type, e.g. a getter returning E on
    // `ArrayList<String>` looks for a setter taking String.
    val type = getter.resolvedReturnType ?: subjectType.resolveGenericType(getter.genericReturnType())
    // The setter must also declare exactly the getter's raw return type, so a setter taking a
    // wider type is not paired.
    val setter = instanceMethod("set$suffix", listOf(type))?.takeIf { it.parameterTypes() == listOf(getter.returnType()) }
    return Pair(getter, setter)
}
