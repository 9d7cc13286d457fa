package uk.co.ixrerix.feather.core.internal.fake

import java.lang.reflect.Type

import uk.co.ixrerix.feather.internal.ParameterizedTypeImplementation
import uk.co.ixrerix.feather.internal.arrayClass

/**
 * The feather type `array<elementType>`.
 */
internal fun ArrayType(elementType: Type): Type = ParameterizedTypeImplementation(arrayClass, arrayOf(elementType))
