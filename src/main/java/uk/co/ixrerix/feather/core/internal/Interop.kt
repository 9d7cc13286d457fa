package uk.co.ixrerix.feather.core.internal

import java.lang.reflect.Type

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.special.MethodWrapper
import uk.co.ixrerix.feather.internal.special.NewArray

// Arrays and Java properties.

internal fun Builder.arrayAccess(array: StackEntry, index: StackEntry, position: FeatherPosition): StackEntry =
    throw FeatherException.unexpectedOperator(position, "[]")

internal fun Builder.arraySize(array: StackEntry, position: FeatherPosition): StackEntry =
    throw FeatherException.unexpectedOperator(position, "size")

internal fun Builder.newArray(elementType: Type, sizes: List<StackEntry>, position: FeatherPosition): StackEntry =
    NewArray(elementType, sizes, position)

/** The getter (`getName()` or `isName()`) and setter (`setName( value )`) of a Java property, if any. */
internal fun getterAndSetter(subjectType: Type, name: String): Pair<MethodWrapper?, MethodWrapper?> = Pair(null, null)
