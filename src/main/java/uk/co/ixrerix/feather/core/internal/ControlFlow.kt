package uk.co.ixrerix.feather.core.internal

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.special.Return
import uk.co.ixrerix.feather.parser.FeatherParser as P

// Control flow : if, loops, try, throw, return, break and continue.

internal fun Builder.ifExpression(ctx: P.IfExpressionContext, c: Context): StackEntry = throw FeatherException.unexpectedOperator(pos(ctx), "if")

internal fun Builder.forExpression(ctx: P.ForExpressionContext, c: Context): StackEntry = throw FeatherException.unexpectedOperator(pos(ctx), "for")

internal fun Builder.whileExpression(ctx: P.WhileExpressionContext, c: Context): StackEntry = throw FeatherException.unexpectedOperator(pos(ctx), "while")

internal fun Builder.doWhileExpression(ctx: P.DoWhileExpressionContext, c: Context): StackEntry = throw FeatherException.unexpectedOperator(pos(ctx), "do")

internal fun Builder.tryExpression(ctx: P.TryExpressionContext, c: Context): StackEntry = throw FeatherException.unexpectedOperator(pos(ctx), "try")

internal fun Builder.throwStatement(ctx: P.ThrowStatementContext, c: BlockContext): StackEntry = throw FeatherException.unexpectedOperator(pos(ctx), "throw")

internal fun Builder.breakOrContinue(ctx: org.antlr.v4.runtime.ParserRuleContext, c: BlockContext, isBreak: Boolean): StackEntry =
    throw FeatherException.unexpectedOperator(pos(ctx), ctx.text)

internal fun Builder.returnStatement(ctx: P.ReturnStatementContext, c: BlockContext): StackEntry {
    val method = methodContext(c)
    return Return(ctx.expression()?.let { expression(it, c) }, method.returnType(), pos(ctx))
}
