/*
 * Turns parse-tree rules into StackEntry nodes, with one method per grammar rule. Expression
 * methods descend in precedence order from assignment down to atomic expressions. Names are looked
 * up through the Context chain (block, method, class) and the Source's imports. Calls try several
 * lookups in a fixed order, and the first one that matches wins. Types are checked as each node is
 * built, so every error is a FeatherException carrying the position of the tree node that caused
 * it.
 */
package uk.co.ixrerix.feather.core.internal

import java.lang.reflect.Modifier
import java.lang.reflect.Type

import org.antlr.v4.runtime.ParserRuleContext
import org.antlr.v4.runtime.Token
import org.antlr.v4.runtime.tree.TerminalNode

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.internal.AssignableStackEntry
import uk.co.ixrerix.feather.internal.Block
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.canAutoCast
import uk.co.ixrerix.feather.internal.isArrayType
import uk.co.ixrerix.feather.internal.isFunctionType
import uk.co.ixrerix.feather.internal.isPrimitive
import uk.co.ixrerix.feather.internal.klass
import uk.co.ixrerix.feather.internal.nullType
import uk.co.ixrerix.feather.internal.special.ClassName
import uk.co.ixrerix.feather.internal.special.LocalVariableDeclaration
import uk.co.ixrerix.feather.internal.special.MethodCall
import uk.co.ixrerix.feather.internal.special.NewObject
import uk.co.ixrerix.feather.internal.special.NonStaticFieldAccess
import uk.co.ixrerix.feather.internal.special.PackageName
import uk.co.ixrerix.feather.internal.special.StaticFieldExpression
import uk.co.ixrerix.feather.internal.special.SuperEntry
import uk.co.ixrerix.feather.parser.FeatherLexer
import uk.co.ixrerix.feather.parser.FeatherParser as P

/**
 * Pass 2 : builds the StackEntry tree of a method body or an initial value, rule by rule.
 * The rules of each part of the language are in the files beside this one
 * (Operators.kt, ControlFlow.kt, Functions.kt, Interop.kt).
 */
internal class Builder(val source: Source) {

    fun pos(ctx: ParserRuleContext) = source.toPosition(ctx)

    fun pos(token: Token) = source.toPosition(token)

    /**
     * Resolves a written type against this script's imports, and reports failures at the type's
     * own position.
     */
    fun type(ctx: P.TypeContext) = ResolveTypes.resolve(unresolvedType(ctx, source), pos(ctx))

    /** [value], given where [type] is declared, checked as an assignment checks it. */
    fun checked(value: StackEntry, type: Type, ctx: ParserRuleContext) = value.also {
        // Only checks. The value is returned unchanged, and an error is thrown when its type
        // cannot be auto-cast to the declared one.
        if (!canAutoCast(type, it.resolvedType())) throw FeatherException.cannotCast(pos(ctx), it.resolvedType(), type)
    }

    // Statements

    fun block(ctx: P.StatementsContext, parent: Context): Block = statements(ctx, BlockContext(parent))

    /**
     * Statements and their positions are two parallel lists in source order, one position per
     * statement.
     */
    fun statements(ctx: P.StatementsContext, scope: BlockContext) =
        Block(ctx.statement().map { statement(it, scope) }, ctx.statement().map { pos(it) })

    /**
     * A body without braces still gets its own BlockContext, so a variable it declares stays
     * inside that body.
     */
    fun controlStructureBody(ctx: P.ControlStructureBodyContext, parent: Context): StackEntry =
        ctx.block()?.let { block(it.statements(), parent) } ?: statement(ctx.statement(), BlockContext(parent))

    /**
     * Branches are tested in order. Anything that is not a declaration, throw, return, break or
     * continue is built as an expression statement.
     */
    fun statement(ctx: P.StatementContext, scope: BlockContext): StackEntry = when {
        ctx.localVariableDeclaration() != null -> localVariableDeclaration(ctx.localVariableDeclaration(), scope)
        ctx.throwStatement() != null -> throwStatement(ctx.throwStatement(), scope)
        ctx.returnStatement() != null -> returnStatement(ctx.returnStatement(), scope)
        ctx.breakStatement() != null -> breakOrContinue(ctx.breakStatement(), scope, true)
        ctx.continueStatement() != null -> breakOrContinue(ctx.continueStatement(), scope, false)
        else -> expression(ctx.expression(), scope)
    }

    fun localVariableDeclaration(ctx: P.LocalVariableDeclarationContext, scope: BlockContext): StackEntry {
        val declaration = ctx.variableDeclaration()
        val name = declaration.simpleIdentifier().text
        val isVal = ctx.VAL() != null
        // The value is built before the variable is declared, so the new variable is not yet
        // visible inside its own initial value.
        val value = ctx.expression()?.let { expression(it, scope) }
        if (isVal && value == null) throw FeatherException.valMustBeInitialised(pos(ctx), name)
        // The written type is kept unresolved here, unlike with type().
        val type = declaration.type()?.let { unresolvedType(it, source) }
        // At least one of a written type and a value is needed. With only a value, LocalVariable
        // is given a null type.
        if (type == null && value == null) throw FeatherException.unknownType(pos(ctx), name)
        // When both are present, the value must fit the written type.
        if (type != null && value != null) checked(value, type, ctx.expression())
        val variable = LocalVariable(name, type, value, isVal, pos(declaration))
        scope.declare(variable)
        return LocalVariableDeclaration(variable)
    }

    // Expressions

    fun expression(ctx: P.ExpressionContext, c: Context): StackEntry {
        val left = disjunction(ctx.disjunction(0), c)
        // A single disjunction is returned as it is. Otherwise child 1 is the assignment operator
        // token, and the left side must be assignable. For example, in `1 = 2` the literal is not
        // assignable, so this throws.
        if (ctx.disjunction().size == 1) return left
        val op = (ctx.getChild(1) as TerminalNode).symbol
        val target = left as? AssignableStackEntry ?: throw FeatherException.expectedAssignable(op.text, pos(ctx))
        return assignment(target, op, disjunction(ctx.disjunction(1), c), pos(op))
    }

    /**
     * Folds a rule of the form `operand (op operand)*` from the left, with [binary] for each operator.
     */
    private fun <T : ParserRuleContext> chain(ctx: ParserRuleContext, operand: (T) -> StackEntry): StackEntry {
        // Children alternate between operand and operator, and newline tokens between them are
        // skipped. The fold is left-associative, so `a - b + c` becomes (a - b) + c. With one
        // operand, that operand is returned as it is. The rule must have at least one operand,
        // since result!! needs it.
        var result: StackEntry? = null
        var op: Token? = null
        for (child in ctx.children) {
            if (child is TerminalNode) {
                if (child.symbol.type != FeatherLexer.NL) op = child.symbol
            } else {
                @Suppress("UNCHECKED_CAST")
                val next = operand(child as T)
                result = if (result == null) next else binary(op!!, result, next, pos(op))
            }
        }
        return result!!
    }

    /**
     * Each precedence level delegates to the next tighter one, with disjunction the loosest of
     * this chain.
     */
    fun disjunction(ctx: P.DisjunctionContext, c: Context) = chain<P.ConjunctionContext>(ctx) { conjunction(it, c) }

    fun conjunction(ctx: P.ConjunctionContext, c: Context) = chain<P.EqualityComparisonContext>(ctx) { equalityComparison(it, c) }

    fun equalityComparison(ctx: P.EqualityComparisonContext, c: Context) = chain<P.ComparisonContext>(ctx) { comparison(it, c) }

    fun comparison(ctx: P.ComparisonContext, c: Context) = chain<P.NamedInfixContext>(ctx) { namedInfix(it, c) }

    fun namedInfix(ctx: P.NamedInfixContext, c: Context): StackEntry {
        val left = elvisExpression(ctx.elvisExpression(0), c)
        // A type after the operand makes an is or !is test. Otherwise, a second operand makes an
        // in or !in range test.
        ctx.type()?.let { return isType(left, it, ctx.NOT_IS() != null, pos(ctx)) }
        if (ctx.elvisExpression().size == 1) return left
        return inRange(left, elvisExpression(ctx.elvisExpression(1), c), ctx.NOT_IN() != null, pos(ctx))
    }

    fun elvisExpression(ctx: P.ElvisExpressionContext, c: Context) = chain<P.InfixFunctionCallContext>(ctx) { infixFunctionCall(it, c) }

    fun infixFunctionCall(ctx: P.InfixFunctionCallContext, c: Context): StackEntry {
        // Named infix calls fold from the left, so `a f b g c` becomes a.f(b).g(c). Each call has
        // one argument and no type arguments.
        var result = mapToExpression(ctx.mapToExpression(0), c)
        ctx.simpleIdentifier().forEachIndexed { i, name ->
            val arg = mapToExpression(ctx.mapToExpression(i + 1), c)
            result = callMethod(result, name.text, listOf(arg), listOf(), pos(name))
        }
        return result
    }

    fun mapToExpression(ctx: P.MapToExpressionContext, c: Context) = chain<P.RangeExpressionContext>(ctx) { rangeExpression(it, c) }

    fun rangeExpression(ctx: P.RangeExpressionContext, c: Context) = chain<P.AdditiveExpressionContext>(ctx) { additiveExpression(it, c) }

    fun additiveExpression(ctx: P.AdditiveExpressionContext, c: Context) = chain<P.MultiplicativeExpressionContext>(ctx) { multiplicativeExpression(it, c) }

    fun multiplicativeExpression(ctx: P.MultiplicativeExpressionContext, c: Context) = chain<P.PowerExpressionContext>(ctx) { powerExpression(it, c) }

    fun powerExpression(ctx: P.PowerExpressionContext, c: Context): StackEntry {
        val left = typeRHS(ctx.typeRHS(), c)
        // Unlike the chained rules, power recurses on its right side, so with operands a, b and c
        // it groups as a POWER (b POWER c).
        val right = ctx.powerExpression() ?: return left
        return binary(ctx.POWER().symbol, left, powerExpression(right, c), pos(ctx.POWER().symbol))
    }

    fun typeRHS(ctx: P.TypeRHSContext, c: Context): StackEntry {
        var result = prefixUnaryExpression(ctx.prefixUnaryExpression(), c)
        // Casts apply in written order, each one to the result of the previous cast.
        for (type in ctx.type()) result = cast(result, type, pos(type))
        return result
    }

    fun prefixUnaryExpression(ctx: P.PrefixUnaryExpressionContext, c: Context): StackEntry {
        ctx.invokableExpression()?.let { return invokableExpression(it, c) }
        // Child 0 is the operator token. The operand is built first and then wrapped, so stacked
        // prefixes nest from the innermost outward.
        val op = (ctx.getChild(0) as TerminalNode).symbol
        return prefix(op, prefixUnaryExpression(ctx.prefixUnaryExpression(), c), pos(op))
    }

    fun invokableExpression(ctx: P.InvokableExpressionContext, c: Context): StackEntry {
        var result = postfixUnaryExpression(ctx.postfixUnaryExpression(), c)
        // Each trailing argument list invokes the value built so far, so f(1)(2) invokes the
        // result of f(1).
        for (args in ctx.valueArguments()) result = invoke(result, valueArguments(args, c), pos(args))
        return result
    }

    fun postfixUnaryExpression(ctx: P.PostfixUnaryExpressionContext, c: Context): StackEntry {
        // Child 0 is the primary expression. Every later child is a suffix applied left to right
        // to the result so far.
        var result = when (val primary = ctx.getChild(0)) {
            is P.MethodCallContext -> methodCall(primary, c)
            is P.CurriedFunctionContext -> curriedFunction(primary, c)
            is P.FunctionContext -> function(primary, c)
            is P.WithContext -> with(primary, c)
            else -> atomicExpression(primary as P.AtomicExpressionContext, c)
        }
        // Only method-call and field-access suffixes pass their subject through the sandbox check.
        // Array access and the other suffixes do not.
        for (child in ctx.children.drop(1)) {
            result = when (child) {
                is P.NonStaticMethodCallContext -> callMethod(sandboxed(result, child), child.simpleIdentifier().text,
                    valueArguments(child.callSuffix().valueArguments(), c), typeArguments(child.callSuffix().typeArguments()), pos(child.simpleIdentifier()))
                is P.FieldAccessContext -> fieldAccess(sandboxed(result, child), child.simpleIdentifier().text, pos(child.simpleIdentifier()))
                is P.ArrayAccessContext -> arrayAccess(result, expression(child.expression(), c), pos(child))
                is P.ReceiverActionContext -> receiverAction(result, child, c)
                else -> (child as TerminalNode).symbol.let { postfix(it, result, pos(it)) }
            }
        }
        return result
    }

    /** The subject of `subject.member`, if the sandbox allows its class (a value may have a class no script names). */
    private fun sandboxed(subject: StackEntry, ctx: ParserRuleContext): StackEntry {
        // Package names, class names and super stand for no run-time value of a library class, so
        // they are not checked.
        if (subject is PackageName || subject is ClassName || subject is SuperEntry) return subject
        val type = subject.resolvedType()
        // Script classes, primitives, arrays, function types and null never reach the sandbox.
        if (type is FeatherClass || type.isPrimitive() || type.isArrayType() || type.isFunctionType() || type == nullType) return subject
        // Any other type is checked by its class's qualified name. For example, a java.io.File
        // value fails unless allowAll is set, or that class or its package has been allowed.
        if (!source.configuration.sandbox.isAllowed(type.klass().name)) throw FeatherException.cannotUseType(source, ctx, type)
        return subject
    }

    fun valueArguments(ctx: P.ValueArgumentsContext, c: Context) = ctx.valueArgument().map { expression(it.expression(), c) }

    fun typeArguments(ctx: P.TypeArgumentsContext?): List<Type> = ctx?.typeProjection()?.map { type(it.type()) } ?: listOf()

    /**
     * Alternatives are tested in order, and a context that matches none of them is taken as a
     * command literal.
     */
    fun atomicExpression(ctx: P.AtomicExpressionContext, c: Context): StackEntry {
        ctx.ident()?.let { return identifier(it.text, c, pos(it)) }
        ctx.parenthesizedExpression()?.let { return expression(it.expression(), c) }
        ctx.literalConstant()?.let { return literalConstant(it, c) }
        ctx.thisExpression()?.let { return thisEntry(c, pos(it)) }
        // super wraps the current this entry, so a call through it still uses the current object
        // as receiver (see callMethod).
        ctx.superExpression()?.let { return SuperEntry(thisEntry(c, pos(it))) }
        ctx.ifExpression()?.let { return ifExpression(it, c) }
        ctx.forExpression()?.let { return forExpression(it, c) }
        ctx.whileExpression()?.let { return whileExpression(it, c) }
        ctx.doWhileExpression()?.let { return doWhileExpression(it, c) }
        ctx.tryExpression()?.let { return tryExpression(it, c) }
        return commandLiteral(ctx.commandLiteral(), c)
    }

    fun thisEntry(c: Context, position: FeatherPosition) = methodContext(c).let {
        uk.co.ixrerix.feather.internal.keywords.This(it.thisVariable, position)
    }

    /**
     * A BlockContext finds its enclosing method. Any other context must itself be the
     * MethodContext, or the cast throws.
     */
    fun methodContext(c: Context): MethodContext = if (c is BlockContext) c.methodContext() else c as MethodContext

    /** A name : a local variable, field, class, imported static field, or the start of a package name. */
    fun identifier(name: String, c: Context, position: FeatherPosition): StackEntry =
        c.resolveIdentifier(name, position) ?: PackageName(name, position)

    // Method calls, constructors and fields

    /** `name( args )` : a constructor, a method of this class, an importStatic method, or a function value. */
    fun methodCall(ctx: P.MethodCallContext, c: Context): StackEntry {
        val name = ctx.simpleIdentifier().text
        val position = pos(ctx.simpleIdentifier())
        val args = valueArguments(ctx.callSuffix().valueArguments(), c)
        val typeArgs = typeArguments(ctx.callSuffix().typeArguments())
        val argTypes = args.map { it.resolvedType() }

        // subjectMethodCall is tried first. If it returns a call, none of the lookups below are
        // made.
        subjectMethodCall(name, args, typeArgs, c, position)?.let { return it }
        // `array` with type arguments builds an array. Without them, the name goes on to the
        // ordinary lookups.
        if (name == "array" && typeArgs.isNotEmpty()) return newArray(typeArgs, args, position)
        (source.resolveIdentifier(name, position) as? ClassName)?.let { return construct(it.type, args, position, typeArgs) }
        // For a method of the enclosing class, a static method needs no receiver. An instance
        // method is called on this and is refused inside a static method.
        c.classContext()?.let { featherClass ->
            findMethod(featherClass, name, argTypes, typeArgs, position = position)?.let { method ->
                if (method.isStatic()) return MethodCall(null, method, args)
                if (methodContext(c).isStatic) throw FeatherException.cannotAccessFromStaticContext(position, featherClass, name)
                return MethodCall(thisEntry(c, position), method, args)
            }
        }
        // The importStatic classes, and the class of an `importStatic Class#method`; only one may have it.
        val imported = (source.importStaticClasses.map { it to name } + listOfNotNull(source.importStaticMethods[name])).mapNotNull { (className, methodName) ->
            val klass = ResolveTypes.resolveSimpleTypeOrThrow(className, position)
            // Searches every importStatic class for the name, plus the class named by an
            // importStatic entry for this exact name. Matches are made distinct by class, so the
            // same class found twice counts once, but two different classes are ambiguous.
            findMethod(klass, methodName, argTypes, typeArgs, forceIsStatic = true, position = position)?.let { klass to it }
        }.distinctBy { it.first }
        if (imported.size > 1) throw FeatherException.ambiguousStaticImport(position, name, imported.map { it.first })
        imported.firstOrNull()?.let { return MethodCall(null, it.second, args) }
        // As a last resort, a name that resolves to a value, such as a local holding a function,
        // is invoked. A bare package name does not count.
        c.resolveIdentifier(name, position)?.takeIf { it !is PackageName }?.let { return invoke(it, args, position) }
        throw FeatherException.noSuchMethod(position, null, name, argTypes)
    }

    fun construct(raw: Type, args: List<StackEntry>, position: FeatherPosition, typeArgs: List<Type> = listOf()): StackEntry {
        // Type arguments, if given, parameterize the class first. The constructor is then chosen
        // by argument types.
        val type = if (typeArgs.isEmpty()) raw else ResolveTypes.parameterized(raw, typeArgs, position)
        val argTypes = args.map { it.resolvedType() }
        val constructor = findConstructor(type, argTypes, position) ?: throw FeatherException.noSuchConstructor(position, type, argTypes)
        return NewObject(type, constructor, args)
    }

    /** `subject.name( args )` */
    fun callMethod(subject: StackEntry, name: String, args: List<StackEntry>, typeArgs: List<Type>, position: FeatherPosition): StackEntry {
        if (subject is PackageName) {
            // A package name followed by a call constructs that qualified class. An unknown class
            // is reported at the package name's position.
            val type = ResolveTypes.resolveSimpleType("${subject.name}.$name", position) ?: throw FeatherException.unknownIdentifier(subject.position, subject.name)
            return construct(type, args, position, typeArgs)
        }
        // Through super, methods are looked up in the superclass, but the receiver passed to
        // MethodCall is the wrapped this, with the super flag set.
        val subjectType = if (subject is SuperEntry) subject.superclass() else subject.resolvedType()
        // Function values get the first chance, before any member method is searched.
        functionMethodCall(subject, subjectType, name, args, position)?.let { return it }
        val argTypes = args.map { it.resolvedType() }
        val method = findMethod(subjectType, name, argTypes, typeArgs, position = position)
        if (method != null) {
            // Through a class name only static methods are allowed, and through a value only
            // instance methods.
            if (subject is ClassName) {
                if (!method.isStatic()) throw FeatherException.expectedStaticMethod(position, subjectType, name, argTypes)
                return MethodCall(null, method, args)
            }
            if (method.isStatic()) throw FeatherException.unexpectedStaticMethod(position, subjectType, name, argTypes)
            return MethodCall(if (subject is SuperEntry) subject.self else subject, method, args, subject is SuperEntry)
        }
        if (subject !is ClassName) {
            // When no member matches, an extension method is sought with the subject as first
            // argument, so s.f(x) can become f(s, x). Class names are excluded.
            source.findExtensionMethod(name, listOf(subjectType) + argTypes, typeArgs)?.let { return MethodCall(null, it, listOf(subject) + args) }
        }
        findMethod(subjectType, name, argTypes, typeArgs, explain = true)
        // If the class or any superclass declares a non-public method with this name, the error
        // says the method is inaccessible rather than missing.
        if (subjectType !is FeatherClass && !subjectType.isPrimitive() && generateSequence(subjectType.klass()) { it.superclass }
                .any { k -> k.declaredMethods.any { it.name == name && !Modifier.isPublic(it.modifiers) } }) {
            throw FeatherException.inaccessibleMethod(position, subjectType, name, argTypes)
        }
        throw FeatherException.noSuchMethod(position, subjectType, name, argTypes)
    }

    /** `subject.name` : a field, a getter/setter property, a static field, a class in a package, or an array's size. */
    fun fieldAccess(subject: StackEntry, name: String, position: FeatherPosition): StackEntry {
        // After a package name, a name becomes a class if one resolves, and otherwise a longer
        // package name. For example, java then util gives package java.util, and then List gives
        // class java.util.List.
        if (subject is PackageName) {
            val qualified = "${subject.name}.$name"
            return ResolveTypes.resolveSimpleType(qualified, position)?.let { ClassName(qualified, it, position) }
                ?: PackageName(qualified, position)
        }
        val subjectType = subject.resolvedType()
        // On an array value, size is handled before any field lookup.
        if (subject !is ClassName && subjectType.isArrayType() && name == "size") return arraySize(subject, position)
        findField(subjectType, name)?.let { field ->
            if (subject is ClassName) {
                // Static fields may be reached only through a class name, and instance fields only
                // through a value.
                if (!field.isStatic()) throw FeatherException.cannotAccessFromStaticContext(position, subjectType, name)
                return StaticFieldExpression(field, position)
            }
            if (field.isStatic()) throw FeatherException.unexpectedStaticField(position, subjectType, name)
            return NonStaticFieldAccess(subject, field)
        }
        if (subject is ClassName) {
            // A name after a class that has no such field is tried as a nested class, using the
            // binary name Outer$Inner.
            val qualified = "${subject.type.typeName}\$$name"
            ResolveTypes.resolveSimpleType(qualified, position)?.let { return ClassName(qualified, it, position) }
        } else {
            // On a value, a getter/setter property is the last lookup before the no-such-field
            // error.
            property(subject, subjectType, name)?.let { return it }
        }
        throw FeatherException.noSuchField(position, name, subjectType)
    }
}
