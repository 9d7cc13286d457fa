package uk.co.ixrerix.feather.core.internal

import org.antlr.v4.runtime.ParserRuleContext
import org.antlr.v4.runtime.Token

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.StringConstant
import uk.co.ixrerix.feather.internal.AssignableStackEntry
import uk.co.ixrerix.feather.internal.ParameterizedTypeImplementation
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.booleanPrimitive
import uk.co.ixrerix.feather.internal.bytePrimitive
import uk.co.ixrerix.feather.internal.canAutoCast
import uk.co.ixrerix.feather.internal.charPrimitive
import uk.co.ixrerix.feather.internal.doublePrimitive
import uk.co.ixrerix.feather.internal.floatPrimitive
import uk.co.ixrerix.feather.internal.intPrimitive
import uk.co.ixrerix.feather.internal.longPrimitive
import uk.co.ixrerix.feather.internal.nonPrimitive
import uk.co.ixrerix.feather.internal.nullType
import uk.co.ixrerix.feather.internal.objectClass
import uk.co.ixrerix.feather.internal.shortPrimitive
import uk.co.ixrerix.feather.internal.stringClass
import uk.co.ixrerix.feather.internal.special.Assignment
import uk.co.ixrerix.feather.internal.special.BinaryOperation
import uk.co.ixrerix.feather.internal.special.Cast
import uk.co.ixrerix.feather.internal.special.Concat
import uk.co.ixrerix.feather.internal.special.Constant
import uk.co.ixrerix.feather.internal.special.InstanceOf
import uk.co.ixrerix.feather.internal.special.UnaryOperation
import uk.co.ixrerix.feather.parser.FeatherParser as P

// Operators, literals and assignments.

/** `=`, `+=`, `-=`, `*=`, `/=`, `%=`. */
internal fun Builder.assignment(target: AssignableStackEntry, op: Token, value: StackEntry, position: FeatherPosition): StackEntry =
    Assignment(target, op.text.dropLast(1).ifEmpty { "=" }, value, position)

internal fun Builder.binary(op: Token, a: StackEntry, b: StackEntry, position: FeatherPosition): StackEntry = when (op.text) {
    "->" -> {
        val types = listOf(a, b).map { e -> e.resolvedType().let { if (it == nullType) objectClass else it.nonPrimitive() } }
        construct(ParameterizedTypeImplementation(Pair::class.java, types.toTypedArray()), listOf(a, b), position)
    }
    ".." -> if (canAutoCast(intPrimitive, a.resolvedType()) && canAutoCast(intPrimitive, b.resolvedType())) {
        construct(IntRange::class.java, listOf(a, b), position)
    } else {
        throw FeatherException.unexpectedTypes(position, op.text, a, b)
    }
    "+" -> if (a.resolvedType() == stringClass || b.resolvedType() == stringClass) {
        Concat(((a as? Concat)?.parts ?: listOf(a)) + b)
    } else {
        BinaryOperation(op.text, a, b, position)
    }
    else -> BinaryOperation(op.text, a, b, position)
}

private fun assignable(a: StackEntry, position: FeatherPosition) =
    a as? AssignableStackEntry ?: throw FeatherException.expectedAssignable(position)

internal fun Builder.prefix(op: Token, a: StackEntry, position: FeatherPosition): StackEntry = when (op.text) {
    "++", "--" -> Assignment(assignable(a, position), op.text.take(1), Constant(1, intPrimitive), position, keepNew = true)
    else -> UnaryOperation(op.text, a, position)
}

internal fun Builder.postfix(op: Token, a: StackEntry, position: FeatherPosition): StackEntry =
    Assignment(assignable(a, position), op.text.take(1), Constant(1, intPrimitive), position, keepOld = true)

internal fun Builder.isType(a: StackEntry, type: P.TypeContext, negated: Boolean, position: FeatherPosition): StackEntry =
    InstanceOf(a, this.type(type)).let { if (negated) UnaryOperation("!", it, position) else it }

/** `a in b` : `b.contains( a )`. */
internal fun Builder.inRange(a: StackEntry, b: StackEntry, negated: Boolean, position: FeatherPosition): StackEntry =
    callMethod(b, "contains", listOf(a), listOf(), position).let { if (negated) UnaryOperation("!", it, position) else it }

internal fun Builder.cast(a: StackEntry, type: P.TypeContext, position: FeatherPosition): StackEntry = Cast(a, this.type(type), position)

internal fun Builder.literalConstant(ctx: P.LiteralConstantContext, c: Context): StackEntry {
    val text = ctx.text
    return when (val literal = ctx.getChild(0)) {
        is P.BooleanLiteralContext -> Constant(text == "true", booleanPrimitive)
        is P.NullLiteralContext -> Constant(null, nullType)
        is P.CharacterLiteralContext -> Constant(unescape(text.substring(1, text.length - 1))[0], charPrimitive)
        is P.ByteLiteralContext -> Constant(text.dropLast(1).toByte(), bytePrimitive)
        is P.ShortLiteralContext -> Constant(text.dropLast(1).toShort(), shortPrimitive)
        is P.IntLiteralContext -> Constant(integer(text).toInt(), intPrimitive)
        is P.LongLiteralContext -> Constant(integer(text.dropLast(1)), longPrimitive)
        is P.FloatLiteralContext -> Constant(text.dropLast(1).toFloat(), floatPrimitive)
        is P.DoubleLiteralContext -> Constant(text.dropLast(1).toDouble(), doublePrimitive)
        is P.RealLiteralContext -> Constant(text.toDouble(), doublePrimitive)
        else -> stringLiteral((literal as P.StringLiteralContext).getChild(0) as ParserRuleContext, c)
    }
}

private fun integer(text: String) =
    if (text.startsWith("0x", true)) text.substring(2).toULong(16).toLong() else text.toLong()

/** Replaces the escapes `\n \t \r \\ \' \" \$ \uXXXX`. */
private fun unescape(text: String): String = Regex("""\\(u[0-9a-fA-F]{4}|.)""").replace(text) {
    val e = it.groupValues[1]
    when (e) {
        "n" -> "\n"
        "t" -> "\t"
        "r" -> "\r"
        else -> if (e.length == 5) e.substring(1).toInt(16).toChar().toString() else e
    }
}

/**
 * The texts, `$name` and `${ expr }` parts of a line string (with escapes), a multi-line string (raw)
 * or a command (`\x` is x), between its opening and closing tokens.
 */
internal fun Builder.templateParts(ctx: ParserRuleContext, c: Context): MutableList<StackEntry> {
    val parts = mutableListOf<StackEntry>()
    val text = StringBuilder()
    for (child in ctx.children.drop(1).dropLast(1)) {
        val token = (child as ParserRuleContext).start
        val expression = (child as? P.LineStringExpressionContext)?.expression() ?: (child as? P.MultiLineStringExpressionContext)?.expression()
            ?: (child as? P.CommandExpressionContext)?.expression()
        val isRef = token.type == P.LineStrRef || token.type == P.MultiLineStrRef || token.type == P.CommandRef
        if (expression == null && !isRef) {
            text.append(when (token.type) {
                P.LineStrEscapedChar -> unescape(token.text)
                P.CommandEscapedChar -> token.text.drop(1)
                else -> child.text
            })
            continue
        }
        if (text.isNotEmpty()) parts.add(StringConstant(text.toString()))
        text.clear()
        parts.add(expression?.let { expression(it, c) } ?: identifier(token.text.drop(1), c, pos(token)))
    }
    if (text.isNotEmpty()) parts.add(StringConstant(text.toString()))
    return parts
}

/** The String that joins [parts]. */
internal fun joined(parts: List<StackEntry>): StackEntry =
    parts.singleOrNull()?.takeIf { it is StringConstant } ?: if (parts.isEmpty()) StringConstant("") else Concat(parts)

private fun Builder.stringLiteral(ctx: ParserRuleContext, c: Context): StackEntry = joined(templateParts(ctx, c))
