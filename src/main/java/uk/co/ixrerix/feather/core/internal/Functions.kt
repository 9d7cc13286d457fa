package uk.co.ixrerix.feather.core.internal

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.StringConstant
import uk.co.ixrerix.feather.internal.ParameterizedTypeImplementation
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.canAutoCast
import uk.co.ixrerix.feather.internal.isFunctionType
import uk.co.ixrerix.feather.internal.nonPrimitive
import uk.co.ixrerix.feather.internal.primitive
import uk.co.ixrerix.feather.internal.resolveGenericType
import uk.co.ixrerix.feather.internal.resolveUnresolved
import uk.co.ixrerix.feather.internal.special.CommandEntry
import uk.co.ixrerix.feather.internal.special.FunctionValue
import uk.co.ixrerix.feather.internal.special.InvokeFunction
import uk.co.ixrerix.feather.internal.special.LocalVariableEntry
import uk.co.ixrerix.feather.internal.special.MethodCall
import uk.co.ixrerix.feather.internal.special.MethodWrapper
import uk.co.ixrerix.feather.internal.special.NonStaticFieldAccess
import uk.co.ixrerix.feather.internal.special.WithBlock
import uk.co.ixrerix.feather.parser.FeatherParser as P
import uk.co.ixrerix.feather.runtime.Function as FeatherFunction

// Function values, with-blocks, receiver actions and commands.

/** The parameter types then the return type of a function type, all boxed. */
private fun Type.functionParts(): List<Type> = (resolveUnresolved() as ParameterizedType).actualTypeArguments.toList()

/**
 * Generic type arguments cannot be primitive, so every part is boxed. The last part is always the
 * return type.
 */
private fun functionType(parts: List<Type>): Type =
    ParameterizedTypeImplementation(FeatherFunction::class.java, parts.map { it.nonPrimitive() }.toTypedArray())

/** The function type without its first parameter, which must accept [argType] : a wrong curry argument otherwise. */
private fun curried(type: Type, argType: Type, position: FeatherPosition): Type {
    // For example, Function<Integer, String, Boolean> curried with an int gives Function<String,
    // Boolean>.
    val parts = type.functionParts()
    // At least two parts are needed, one parameter plus the return type, so a function that takes
    // nothing cannot be curried.
    if (parts.size < 2 || !canAutoCast(parts[0], argType)) throw FeatherException.noSuchMethod(position, type, "curry", listOf(argType))
    return functionType(parts.drop(1))
}

/**
 * This is looked up once. Its reflective parameter is Any, so the exact result type comes from
 * curried and not from this method.
 */
private val curryMethod = FeatherFunction::class.java.getMethod("curry", Any::class.java)

/** Invokes a function value : `f( args )`. */
internal fun Builder.invoke(function: StackEntry, args: List<StackEntry>, position: FeatherPosition): StackEntry {
    // Calling a value that is not a function type is a compile error here and never a runtime cast
    // failure.
    val type = function.resolvedType()
    if (!type.isFunctionType()) throw FeatherException.expectedAFunction(position, type)
    val parts = type.functionParts()
    // Every part but the last is a parameter.
    val parameters = parts.dropLast(1)
    val argTypes = args.map { it.resolvedType() }
    // The arity is checked first, so argTypes is never indexed past its end.
    if (args.size != parameters.size || parameters.indices.any { !canAutoCast(parameters[it], argTypes[it]) }) {
        throw FeatherException.noSuchMethod(position, type, "invoke", argTypes)
    }
    // The boxed return type is unboxed. For example, a Function<Integer, Integer> call yields an
    // int.
    return InvokeFunction(function, args, parameters, parts.last().primitive())
}

/** `f.invoke( args )` and `f.curry( arg )` on a function value, with exact types; null for other methods. */
internal fun Builder.functionMethodCall(subject: StackEntry, type: Type, name: String, args: List<StackEntry>, position: FeatherPosition): StackEntry? = when {
    // Null lets the caller fall back to an ordinary method lookup on the value.
    !type.isFunctionType() -> null
    name == "invoke" -> invoke(subject, args, position)
    // Only the one-argument form is handled. Any other arity of curry returns null and goes
    // through ordinary lookup.
    name == "curry" && args.size == 1 -> MethodCall(subject, MethodWrapper(curryMethod, curried(type, args[0].resolvedType(), position)), args)
    else -> null
}

internal fun Builder.function(ctx: P.FunctionContext, c: Context): StackEntry = functionValue(ctx.type(), ctx.simpleIdentifier(), listOf(), c)

/** `Type::name( args )` : always the function with its first arguments bound, never a call. */
internal fun Builder.curriedFunction(ctx: P.CurriedFunctionContext, c: Context): StackEntry =
    functionValue(ctx.type(), ctx.simpleIdentifier(), valueArguments(ctx.valueArguments(), c), c)

/**
 * `Type::name` (a non-static method takes the receiver first) or `::name` (a method of this class,
 * bound to `this` when it is not static), with [args] bound after that.
 */
private fun Builder.functionValue(typeCtx: P.TypeContext?, nameCtx: P.SimpleIdentifierContext, args: List<StackEntry>, c: Context): StackEntry {
    val name = nameCtx.text
    val position = pos(nameCtx)
    // Without a written type there must be an enclosing class; the `!!` throws otherwise, for
    // example directly under a Source.
    val subject = typeCtx?.let { type(it) } ?: c.classContext()!!
    val methods = methodCandidates(subject, name)
    // The type is named in the error only when it was written explicitly.
    if (methods.isEmpty()) throw FeatherException.noSuchMethod(position, typeCtx?.let { subject }, name, listOf())
    if (methods.size > 1) throw FeatherException.ambiguousMethod(position, subject, name)
    val method = methods.single()

    // A non-static method takes its receiver as the first function parameter. For example,
    // `String::charAt` gives Function<String, Integer, Character>.
    val receiver = if (method.isStatic()) listOf() else listOf(subject)
    var type = functionType(receiver + method.genericParameterTypes(subject) + subject.resolveGenericType(method.genericReturnType()))
    // `::name` on a non-static method binds `this` before any written arguments.
    val bound = if (typeCtx == null && !method.isStatic()) listOf(thisEntry(c, position)) + args else args
    // Each bound value records the parameter type it fills, read before currying. It then removes
    // that parameter, so a wrong argument type fails at its own position.
    val boundTypes = bound.map { value -> type.functionParts()[0].also { type = curried(type, value.resolvedType(), position) } }
    return FunctionValue(type, method.owner(), method, bound, boundTypes)
}

/** A block whose bare names are tried on [subject] first (`with` and receiver actions). */
internal class WithContext(parent: Context, val subject: LocalVariable) : BlockContext(parent) {

    override fun resolveIdentifier(name: String, position: FeatherPosition): StackEntry? {
        val entry = LocalVariableEntry(subject, position)
        // Non-static fields win over property getters, and both win over names from enclosing
        // scopes. Static fields are not matched here and resolve through the outer contexts.
        findField(subject.type, name)?.takeIf { !it.isStatic() }?.let { return NonStaticFieldAccess(entry, it) }
        return property(entry, subject.type, name) ?: super.resolveIdentifier(name, position)
    }
}

internal fun Builder.with(ctx: P.WithContext, c: Context): StackEntry =
    withBlock(expression(ctx.withDescription().expression(), c), ctx.block(), c, false, pos(ctx))

internal fun Builder.receiverAction(subject: StackEntry, ctx: P.ReceiverActionContext, c: Context): StackEntry =
    withBlock(subject, ctx.block(), c, true, pos(ctx))

private fun Builder.withBlock(subject: StackEntry, ctx: P.BlockContext, c: Context, isReceiverAction: Boolean, position: FeatherPosition): StackEntry {
    // The subject is stored once in a final local, so it is evaluated a single time however often
    // the block refers to it.
    val variable = LocalVariable("with", null, subject, true, position)
    val scope = WithContext(c, variable)
    // The variable needs a frame slot before the block body is built, because the body reads it
    // through LocalVariableEntry.
    scope.methodContext().allocate(variable)
    return WithBlock(variable, block(ctx.statements(), scope), isReceiverAction)
}

/** A bare `name( args )` tried on the subjects of enclosing `with` blocks and receiver actions; null if none has it. */
internal fun Builder.subjectMethodCall(name: String, args: List<StackEntry>, typeArgs: List<Type>, c: Context, position: FeatherPosition): StackEntry? {
    var context: Context? = c
    // The walk passes only through block contexts, innermost first, so the nearest `with` that has
    // the method wins. It stops at the first non-block context.
    while (context is BlockContext) {
        if (context is WithContext) {
            val subject = context.subject
            findMethod(subject.type, name, args.map { it.resolvedType() }, typeArgs, position = position)?.let { method ->
                return MethodCall(if (method.isStatic()) null else LocalVariableEntry(subject, position), method, args)
            }
        }
        context = context.parent
    }
    return null
}

/** `$( echo Hello $name ${ expr } )` : a runtime Command, its text trimmed. */
internal fun Builder.commandLiteral(ctx: P.CommandLiteralContext, c: Context): StackEntry {
    // This check comes before the parts are built, so a disabled command is reported even when its
    // parts have errors.
    if (!source.configuration.allowCommands) throw FeatherException.commandsAreDisabled(pos(ctx))
    val parts = templateParts(ctx, c)
    (parts.firstOrNull() as? StringConstant)?.let { parts[0] = StringConstant(it.value.trimStart()) }
    (parts.lastOrNull() as? StringConstant)?.let { parts[parts.size - 1] = StringConstant(it.value.trimEnd()) }
    return CommandEntry(joined(parts))
}
