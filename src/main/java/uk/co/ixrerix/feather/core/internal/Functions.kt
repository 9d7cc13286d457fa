package uk.co.ixrerix.feather.core.internal

import java.lang.reflect.Type

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.parser.FeatherParser as P

// Function values, with-blocks, receiver actions and commands.

/** Invokes a function value : `f( args )`. */
internal fun Builder.invoke(function: StackEntry, args: List<StackEntry>, position: FeatherPosition): StackEntry =
    throw FeatherException.expectedAFunction(position, function.resolvedType())

internal fun Builder.function(ctx: P.FunctionContext, c: Context): StackEntry = throw FeatherException.unexpectedOperator(pos(ctx), "::")

internal fun Builder.curriedFunction(ctx: P.CurriedFunctionContext, c: Context): StackEntry = throw FeatherException.unexpectedOperator(pos(ctx), "::")

internal fun Builder.with(ctx: P.WithContext, c: Context): StackEntry = throw FeatherException.unexpectedOperator(pos(ctx), "with")

internal fun Builder.receiverAction(subject: StackEntry, ctx: P.ReceiverActionContext, c: Context): StackEntry = throw FeatherException.unexpectedOperator(pos(ctx), "=>")

/** A bare `name( args )` tried on the subjects of enclosing `with` blocks and receiver actions; null if none has it. */
internal fun Builder.subjectMethodCall(name: String, args: List<StackEntry>, typeArgs: List<Type>, c: Context, position: FeatherPosition): StackEntry? = null

internal fun Builder.commandLiteral(ctx: P.CommandLiteralContext, c: Context): StackEntry = throw FeatherException.unexpectedOperator(pos(ctx), "$(")
