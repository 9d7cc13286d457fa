package uk.co.ixrerix.feather.core.internal

import org.antlr.v4.runtime.Token

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.StringConstant
import uk.co.ixrerix.feather.internal.AssignableStackEntry
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.special.Constant
import uk.co.ixrerix.feather.parser.FeatherParser as P

// Operators, literals and assignments.

internal fun Builder.assignment(target: AssignableStackEntry, op: Token, value: StackEntry, position: FeatherPosition): StackEntry =
    throw FeatherException.unexpectedOperator(position, op.text)

internal fun Builder.binary(op: Token, a: StackEntry, b: StackEntry, position: FeatherPosition): StackEntry =
    throw FeatherException.unexpectedOperator(position, op.text)

internal fun Builder.prefix(op: Token, a: StackEntry, position: FeatherPosition): StackEntry =
    throw FeatherException.unexpectedOperator(position, op.text)

internal fun Builder.postfix(op: Token, a: StackEntry, position: FeatherPosition): StackEntry =
    throw FeatherException.unexpectedOperator(position, op.text)

internal fun Builder.isType(a: StackEntry, type: P.TypeContext, negated: Boolean, position: FeatherPosition): StackEntry =
    throw FeatherException.unexpectedOperator(position, "is")

internal fun Builder.inRange(a: StackEntry, b: StackEntry, negated: Boolean, position: FeatherPosition): StackEntry =
    throw FeatherException.unexpectedOperator(position, "in")

internal fun Builder.cast(a: StackEntry, type: P.TypeContext, position: FeatherPosition): StackEntry =
    throw FeatherException.unexpectedOperator(position, "as")

internal fun Builder.literalConstant(ctx: P.LiteralConstantContext, c: Context): StackEntry {
    val string = ctx.stringLiteral()?.lineStringLiteral() ?: throw FeatherException.unexpectedOperator(pos(ctx), ctx.text)
    return StringConstant(string.lineStringContent().joinToString("") { it.text })
}
