package uk.co.ixrerix.feather.internal.special

import java.lang.reflect.Type

import org.objectweb.asm.Label
import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes.*

import uk.co.ixrerix.feather.core.internal.LocalVariable
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.asmName
import uk.co.ixrerix.feather.internal.compileStatement
import uk.co.ixrerix.feather.internal.voidPrimitive

// The entries of control flow : if, loops, try, throw, break and continue (return is in Return.kt).
// An entry may be compiled more than once (a finally block is copied before each way out), so
// labels are made when compiling, not when building.

/** `if ( condition ) then else otherwise` : a value of [type] when both branches have one, else void. */
internal class If(val condition: StackEntry, val then: StackEntry, val otherwise: StackEntry?, val type: Type) : StackEntry {

    override fun type() = type

    override fun compile(mv: MethodVisitor) {
        val elseLabel = Label()
        val end = Label()
        // Jumps to elseLabel when the condition is false; the then branch falls through.
        condition.jump(mv, elseLabel, false)
        branch(mv, then)
        // Skips the else branch; with no otherwise, elseLabel and end mark the same place.
        mv.visitJumpInsn(GOTO, end)
        mv.visitLabel(elseLabel)
        otherwise?.let { branch(mv, it) }
        mv.visitLabel(end)
    }

    /**
     * A void If discards any branch value; otherwise both branches are cast to the shared type so
     * both paths leave the same stack.
     */
    private fun branch(mv: MethodVisitor, body: StackEntry) =
        if (type == voidPrimitive) body.compileStatement(mv) else body.compileAutoCast(mv, type)
}

/**
 * A loop : [before] once, then [step], [body] and [after] again and again. Each part is given the
 * loop's exit, to jump to when it ends. `continue` goes to [after].
 */
internal class Loop(
    val before: (MethodVisitor, Label) -> Unit = { _, _ -> },
    val step: (MethodVisitor, Label) -> Unit = { _, _ -> },
    val after: (MethodVisitor, Label) -> Unit = { _, _ -> }
) : StackEntry {

    lateinit var body: StackEntry
    var exit = Label()
    var next = Label()

    override fun type() = voidPrimitive

    override fun compile(mv: MethodVisitor) {
        // New labels on every compile, as a copy inside a finally block must not visit a Label
        // twice. Jump reads exit and next, so they must be set before the body compiles.
        exit = Label()
        next = Label()
        val top = Label()
        before(mv, exit)
        mv.visitLabel(top)
        // step gets the exit so it can end the loop, e.g. by testing the loop's condition.
        step(mv, exit)
        body.compileStatement(mv)
        mv.visitLabel(next)
        after(mv, exit)
        mv.visitJumpInsn(GOTO, top)
        mv.visitLabel(exit)
    }
}

/** `break` or `continue` : runs the finally code of the try blocks it leaves, innermost first, then jumps. */
internal class Jump(val loop: Loop, val isBreak: Boolean, val leaving: List<Try>) : StackEntry {

    override fun type() = voidPrimitive

    override fun compile(mv: MethodVisitor) {
        // Finally code runs innermost first; after the GOTO each region reopens, so code following
        // the jump is protected again.
        leaving.forEach { it.leave(mv) }
        mv.visitJumpInsn(GOTO, if (isBreak) loop.exit else loop.next)
        leaving.forEach { it.mark(mv, true) }
    }
}

internal class Throw(val value: StackEntry) : StackEntry {

    override fun type() = voidPrimitive

    override fun compile(mv: MethodVisitor) {
        value.compile(mv)
        mv.visitInsn(ATHROW)
    }
}

internal class Catch(val variable: LocalVariable, val block: StackEntry)

/**
 * `try { } catch ( e : T ) { } finally { }`. The code it protects is a list of regions, as a jump
 * out of the try (break, continue, return) is not protected while it runs the finally code. The
 * finally code is copied before each such jump, after the body and each catch, and into a handler
 * of any other exception (kept in the local [exception]) that then throws it again.
 */
internal class Try(val exception: Int) : StackEntry {

    lateinit var body: StackEntry
    val catches = mutableListOf<Catch>()
    var finally: StackEntry? = null

    /** The start and end of each region. */
    private var regions = mutableListOf<Label>()

    override fun type() = voidPrimitive

    /** Opens or closes a region of protected code. */
    fun mark(mv: MethodVisitor, open: Boolean) {
        // Labels alternate open, close: an even count means closed. Opening an open region or
        // closing a closed one does nothing, so repeated leave calls are harmless.
        if ((regions.size % 2 == 0) == open) regions.add(Label().also { mv.visitLabel(it) })
    }

    /** Leaves the protected code, running the finally code. */
    fun leave(mv: MethodVisitor) {
        mark(mv, false)
        finally?.let { it.compileStatement(mv) }
    }

    override fun compile(mv: MethodVisitor) {
        // Reset, since the same Try may be compiled again as a copy in an outer finally.
        regions = mutableListOf()
        val end = Label()
        mark(mv, true)
        body.compileStatement(mv)
        leave(mv)
        mv.visitJumpInsn(GOTO, end)
        // A snapshot of the body's regions: catches protect only the body, while the finally
        // handler also covers the catch blocks, whose regions are added below.
        val bodyRegions = regions.toList()
        val handlers = catches.map { catch ->
            Label().also {
                mv.visitLabel(it)
                // The handler starts with the caught exception on the stack.
                mv.visitVarInsn(ASTORE, catch.variable.index)
                mark(mv, true)
                catch.block.compileStatement(mv)
                leave(mv)
                mv.visitJumpInsn(GOTO, end)
            }
        }
        val any = Label()
        finally?.let {
            mv.visitLabel(any)
            // The exception is kept in a local while the finally code runs, then thrown again
            // unchanged.
            mv.visitVarInsn(ASTORE, exception)
            it.compileStatement(mv)
            mv.visitVarInsn(ALOAD, exception)
            mv.visitInsn(ATHROW)
        }
        mv.visitLabel(end)
        // After the body, so that the handlers of inner trys come first.
        catches.forEachIndexed { i, catch -> protect(mv, bodyRegions, handlers[i], catch.variable.type.asmName()) }
        if (finally != null) protect(mv, regions, any, null)
    }

    private fun protect(mv: MethodVisitor, regions: List<Label>, handler: Label, type: String?) {
        for (i in regions.indices step 2) {
            // Both labels are visited by now, so their offsets are known; an empty range is
            // skipped, as the JVM rejects a try-catch range with start equal to end.
            if (regions[i].offset != regions[i + 1].offset) mv.visitTryCatchBlock(regions[i], regions[i + 1], handler, type)
        }
    }
}
