package uk.co.ixrerix.feather.core.internal

/**
 * Sealed, so the when in ResolveTypes.resolve is exhaustive; each new subtype must be handled
 * there.
 */
internal sealed interface UnresolvedType
