/*
 * Builds the StackEntry trees for if, while, do-while, for, try, throw, break, continue and
 * return. Scopes form a chain of BlockContexts through parent, ending at the MethodContext: a
 * LoopContext marks the loop a break or continue targets, and a TryContext marks a try that is
 * being left. Break, continue and return collect the Try entries between them and their target
 * with leaving, innermost first. Hidden locals such as loop counters take slots from the method's
 * counter through temp.
 */
package uk.co.ixrerix.feather.core.internal

import java.lang.reflect.Type

import org.antlr.v4.runtime.ParserRuleContext
import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes.*

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.asmName
import uk.co.ixrerix.feather.internal.autoCast
import uk.co.ixrerix.feather.internal.canAutoCast
import uk.co.ixrerix.feather.internal.intPrimitive
import uk.co.ixrerix.feather.internal.isArrayType
import uk.co.ixrerix.feather.internal.isPrimitive
import uk.co.ixrerix.feather.internal.klass
import uk.co.ixrerix.feather.internal.loadArray
import uk.co.ixrerix.feather.internal.nonPrimitive
import uk.co.ixrerix.feather.internal.nullType
import uk.co.ixrerix.feather.internal.objectClass
import uk.co.ixrerix.feather.internal.opcode
import uk.co.ixrerix.feather.internal.resolveGenericType
import uk.co.ixrerix.feather.internal.shallowestElementTypeOfArray
import uk.co.ixrerix.feather.internal.special.Catch
import uk.co.ixrerix.feather.internal.special.If
import uk.co.ixrerix.feather.internal.special.Jump
import uk.co.ixrerix.feather.internal.special.Loop
import uk.co.ixrerix.feather.internal.special.Return
import uk.co.ixrerix.feather.internal.special.Throw
import uk.co.ixrerix.feather.internal.special.Try
import uk.co.ixrerix.feather.internal.special.checkBoolean
import uk.co.ixrerix.feather.internal.special.jump
import uk.co.ixrerix.feather.internal.voidPrimitive
import uk.co.ixrerix.feather.parser.FeatherParser as P

// Control flow : if, loops, try, throw, return, break and continue.

/** The body of a loop : break and continue find their loop here. */
internal class LoopContext(parent: Context, val loop: Loop) : BlockContext(parent)

/** The body or a catch block of a try : a jump out of it runs the try's finally code first. */
internal class TryContext(parent: Context, val entry: Try) : BlockContext(parent)

/**
 * A condition that is not boolean is reported at the condition's own position.
 */
private fun Builder.condition(ctx: P.ExpressionContext, c: Context): StackEntry {
    return expression(ctx, c).also { checkBoolean(pos(ctx), it.resolvedType()) }
}

/** A new local that the compiled code uses out of sight, such as a loop's counter. */
private fun Builder.temp(c: Context, type: Type, position: FeatherPosition) =
    LocalVariable("", KnownType(type), null, true, position).also { methodContext(c).allocate(it) }.index

/** The try blocks that a jump from [c] out to [target] leaves, innermost first. */
private fun leaving(c: Context, target: Context): List<Try> =
    generateSequence(c) { (it as? BlockContext)?.parent }.takeWhile { it != target }.mapNotNull { (it as? TryContext)?.entry }.toList()

/** The type that both branches of an if fit : the wider of two numbers, else their nearest common superclass. */
private fun commonType(a: Type, b: Type): Type = when {
    // A null branch takes the other branch's non-primitive type, so in if (c) null else 1 the
    // value is a reference type rather than int.
    a == nullType -> b.nonPrimitive()
    b == nullType -> a.nonPrimitive()
    // canAutoCast(a, b) holds when b fits a, so the type that the other fits is chosen.
    canAutoCast(a, b) -> a
    // Otherwise the superclasses of a are walked to the first one that b fits, falling back to
    // objectClass; interfaces are not tried.
    canAutoCast(b, a) -> b
    else -> generateSequence(a.nonPrimitive()) { if (it is FeatherClass) it.superclass() else it.klass().superclass }
        .firstOrNull { canAutoCast(it, b) } ?: objectClass
}

internal fun Builder.ifExpression(ctx: P.IfExpressionContext, c: Context): StackEntry {
    val condition = condition(ctx.expression(), c)
    val then = controlStructureBody(ctx.controlStructureBody(0), c)
    val otherwise = ctx.controlStructureBody().getOrNull(1)?.let { controlStructureBody(it, c) }
    val a = then.resolvedType()
    val b = otherwise?.resolvedType() ?: voidPrimitive
    // Without an else branch, or when either branch is void, the if is void and gives no value.
    return If(condition, then, otherwise, if (a == voidPrimitive || b == voidPrimitive) voidPrimitive else commonType(a, b))
}

internal fun Builder.whileExpression(ctx: P.WhileExpressionContext, c: Context): StackEntry {
    val condition = condition(ctx.expression(), c)
    // The condition is tested before each pass, and a false condition jumps to exit.
    val loop = Loop(step = { mv, exit -> condition.jump(mv, exit, false) })
    loop.body = controlStructureBody(ctx.whileBody().controlStructureBody(), LoopContext(c, loop))
    return loop
}

internal fun Builder.doWhileExpression(ctx: P.DoWhileExpressionContext, c: Context): StackEntry {
    val condition = condition(ctx.expression(), c)
    // The condition is tested after the body, so the body runs at least once. The condition is
    // built in c, where names declared in the body are not visible.
    val loop = Loop(after = { mv, exit -> condition.jump(mv, exit, false) })
    loop.body = controlStructureBody(ctx.whileBody().controlStructureBody(), LoopContext(c, loop))
    return loop
}

/**
 * `for ( x in items )` over an IntRange (counting from its first to its last), an array, or an Iterable.
 */
internal fun Builder.forExpression(ctx: P.ForExpressionContext, c: Context): StackEntry {
    val declaration = ctx.forSetup().variableDeclaration()
    val items = expression(ctx.forSetup().expression(), c)
    val type = items.resolvedType()
    // isRange holds when the items' type fits IntRange.
    val isRange = canAutoCast(IntRange::class.java, type)
    // The type of an element as the loop gets it, and as it is known.
    val (got, element) = when {
        type.isArrayType() -> type.shallowestElementTypeOfArray().let { it to it }
        isRange -> intPrimitive to intPrimitive
        // Iterator.next gives Object while the variable is known by the type argument; for a
        // List<String>, got is Object and element is String.
        canAutoCast(Iterable::class.java, type) -> objectClass to type.resolveGenericType(Iterable::class.java.typeParameters[0])
        else -> throw FeatherException.expectedIterable(pos(ctx.forSetup().expression()), type)
    }
    // A declared type takes the place of the element type.
    val variable = LocalVariable(declaration.simpleIdentifier().text, KnownType(declaration.type()?.let { type(it) } ?: element), null, true, pos(declaration))
    val to = variable.type
    val cast = !canAutoCast(to, got)
    // A primitive element cannot be cast to an unrelated type, so for (s: String in ints) is an
    // error.
    if (cast && got.isPrimitive()) throw FeatherException.cannotCast(pos(declaration), got, to)
    // When a cast is needed, this checks against the non-primitive target and then auto-casts to
    // it. For Int over a List<Int> this emits CHECKCAST Integer, unboxes, then ISTORE.
    val store = { mv: MethodVisitor ->
        if (cast) mv.visitTypeInsn(CHECKCAST, to.nonPrimitive().asmName())
        autoCast(mv, if (cast) to.nonPrimitive() else got, to)
        mv.visitVarInsn(to.opcode(ISTORE), variable.index)
    }
    val position = pos(ctx)
    val counter = temp(c, intPrimitive, position)
    // Holds the range's last value, the array, or the iterator, depending on the items.
    val other = temp(c, if (isRange) intPrimitive else type, position)
    val loop = when {
        // The range is evaluated once, and DUP lets getFirst and getLast read the same object. If
        // first > last the body never runs, so 5..1 makes no passes.
        isRange -> Loop({ mv, exit ->
            items.compile(mv)
            mv.visitInsn(DUP)
            mv.visitMethodInsn(INVOKEVIRTUAL, "kotlin/ranges/IntRange", "getFirst", "()I", false)
            mv.visitVarInsn(ISTORE, counter)
            mv.visitMethodInsn(INVOKEVIRTUAL, "kotlin/ranges/IntRange", "getLast", "()I", false)
            mv.visitVarInsn(ISTORE, other)
            mv.visitVarInsn(ILOAD, counter)
            mv.visitVarInsn(ILOAD, other)
            mv.visitJumpInsn(IF_ICMPGT, exit)
        }, { mv, _ ->
            mv.visitVarInsn(ILOAD, counter)
            store(mv)
        }, { mv, exit ->
            mv.visitVarInsn(ILOAD, counter)
            mv.visitVarInsn(ILOAD, other)
            mv.visitJumpInsn(IF_ICMPEQ, exit)
            mv.visitIincInsn(counter, 1)
        })
        // The array is evaluated once and stored, and each pass exits once counter >= length.
        type.isArrayType() -> Loop({ mv, _ ->
            items.compile(mv)
            mv.visitVarInsn(ASTORE, other)
            mv.visitInsn(ICONST_0)
            mv.visitVarInsn(ISTORE, counter)
        }, { mv, exit ->
            mv.visitVarInsn(ILOAD, counter)
            mv.visitVarInsn(ALOAD, other)
            mv.visitInsn(ARRAYLENGTH)
            mv.visitJumpInsn(IF_ICMPGE, exit)
            mv.visitVarInsn(ALOAD, other)
            mv.visitVarInsn(ILOAD, counter)
            loadArray(mv, got)
            store(mv)
        }, { mv, _ -> mv.visitIincInsn(counter, 1) })
        else -> Loop({ mv, _ ->
            items.compile(mv)
            mv.visitMethodInsn(INVOKEINTERFACE, "java/lang/Iterable", "iterator", "()Ljava/util/Iterator;", true)
            mv.visitVarInsn(ASTORE, other)
        }, { mv, exit ->
            mv.visitVarInsn(ALOAD, other)
            mv.visitMethodInsn(INVOKEINTERFACE, "java/util/Iterator", "hasNext", "()Z", true)
            mv.visitJumpInsn(IFEQ, exit)
            mv.visitVarInsn(ALOAD, other)
            mv.visitMethodInsn(INVOKEINTERFACE, "java/util/Iterator", "next", "()Ljava/lang/Object;", true)
            store(mv)
        })
    }
    val scope = LoopContext(c, loop)
    // The loop variable is declared in the loop's scope, after the hidden locals have taken their
    // slots.
    scope.declare(variable)
    loop.body = controlStructureBody(ctx.forBody().controlStructureBody(), scope)
    return loop
}

internal fun Builder.tryExpression(ctx: P.TryExpressionContext, c: Context): StackEntry {
    // A try needs at least one catch or a finally block.
    if (ctx.catchBlock().isEmpty() && ctx.finallyBlock() == null) throw FeatherException.tryWithoutCatchOrFinally(pos(ctx))
    // The Try gets a Throwable-typed slot of its own.
    val entry = Try(temp(c, Throwable::class.java, pos(ctx)))
    val scope = TryContext(c, entry)
    // Code in the body and in the catch scopes below sees the TryContext, so jumps out of it pass
    // through this try. The finally block is built in c, outside the TryContext.
    entry.body = block(ctx.tryBlock().block().statements(), scope)
    for (catch in ctx.catchBlock()) {
        val type = type(catch.type())
        if (!canAutoCast(Throwable::class.java, type)) throw FeatherException.expectedTypeThrowable(pos(catch.type()), type)
        val catchScope = BlockContext(scope)
        val variable = LocalVariable(catch.simpleIdentifier().text, KnownType(type), null, true, pos(catch.simpleIdentifier()))
        // Each catch variable has its own scope, so separate catches may reuse a name.
        catchScope.declare(variable)
        entry.catches.add(Catch(variable, statements(catch.block().statements(), catchScope)))
    }
    entry.finally = ctx.finallyBlock()?.let { block(it.block().statements(), c) }
    return entry
}

internal fun Builder.throwStatement(ctx: P.ThrowStatementContext, c: BlockContext): StackEntry {
    val value = expression(ctx.expression(), c)
    val type = value.resolvedType()
    // Only a Throwable can be thrown.
    if (!canAutoCast(Throwable::class.java, type)) throw FeatherException.expectedTypeThrowable(pos(ctx.expression()), type)
    return Throw(value)
}

internal fun Builder.breakOrContinue(ctx: ParserRuleContext, c: BlockContext, isBreak: Boolean): StackEntry {
    // The walk ends at the MethodContext, which is not a BlockContext, so a break or continue
    // never finds a loop outside its method.
    val scope = generateSequence<Context>(c) { (it as? BlockContext)?.parent }.firstOrNull { it is LoopContext } as LoopContext?
        ?: throw if (isBreak) FeatherException.breakWithoutLoop(source, ctx) else FeatherException.continueWithoutLoop(source, ctx)
    return Jump(scope.loop, isBreak, leaving(c, scope))
}

internal fun Builder.returnStatement(ctx: P.ReturnStatementContext, c: BlockContext): StackEntry {
    val method = methodContext(c)
    val value = ctx.expression()?.let { expression(it, c) }
    // A value is checked against the return type only when the method is not void.
    if (value != null && method.returnType() != voidPrimitive) checked(value, method.returnType(), ctx.expression())
    val leaving = leaving(c, method)
    // A slot is reserved only when a value is returned from inside a try; otherwise -1 is passed.
    val slot = if (value != null && leaving.isNotEmpty()) temp(c, method.returnType(), pos(ctx)) else -1
    return Return(value, method.returnType(), pos(ctx), leaving, slot)
}
