package uk.co.ixrerix.feather.internal

import java.lang.reflect.Type

import org.objectweb.asm.MethodVisitor

import uk.co.ixrerix.feather.FeatherPosition

/**
 * The form of a JVM instruction for this type, e.g. `intPrimitive.opcode(ILOAD)` is ILOAD and
 * `longPrimitive.opcode(IRETURN)` is LRETURN.
 */
fun Type.opcode(intOpcode: Int): Int = org.objectweb.asm.Type.getType(asmDescriptor()).getOpcode(intOpcode)

/** Compiles this as a statement : an unused value is popped. */
internal fun StackEntry.compileStatement(mv: MethodVisitor) {
    compile(mv)
    // The resolved type picks POP or POP2. A void statement pops nothing.
    popUnusedValue(mv, resolvedType())
}

/**
 * A sequence of statements; each unused value is popped.
 */
internal class Block(val statements: List<StackEntry>, val positions: List<FeatherPosition> = listOf()) : StackEntry {

    override fun type() = voidPrimitive

    override fun compile(mv: MethodVisitor) {
        // A statement past the end of positions gets no line-number entry.
        statements.forEachIndexed { i, statement ->
            mv.addLineNumber(positions.getOrNull(i))
            statement.compileStatement(mv)
        }
    }
}
