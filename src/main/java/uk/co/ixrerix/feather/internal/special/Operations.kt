package uk.co.ixrerix.feather.internal.special

import java.lang.reflect.Type

import org.objectweb.asm.Label
import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes.*

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.internal.AssignableStackEntry
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.asmName
import uk.co.ixrerix.feather.internal.autoCast
import uk.co.ixrerix.feather.internal.booleanPrimitive
import uk.co.ixrerix.feather.internal.bytePrimitive
import uk.co.ixrerix.feather.internal.canAutoCast
import uk.co.ixrerix.feather.internal.charPrimitive
import uk.co.ixrerix.feather.internal.doublePrimitive
import uk.co.ixrerix.feather.internal.floatPrimitive
import uk.co.ixrerix.feather.internal.intPrimitive
import uk.co.ixrerix.feather.internal.isInterfaceType
import uk.co.ixrerix.feather.internal.isPrimitive
import uk.co.ixrerix.feather.internal.longPrimitive
import uk.co.ixrerix.feather.internal.nonPrimitive
import uk.co.ixrerix.feather.internal.objectClass
import uk.co.ixrerix.feather.internal.objectToPrimitive
import uk.co.ixrerix.feather.internal.opcode
import uk.co.ixrerix.feather.internal.primitive
import uk.co.ixrerix.feather.internal.primitiveToObject
import uk.co.ixrerix.feather.internal.shortPrimitive
import uk.co.ixrerix.feather.internal.stringClass
import uk.co.ixrerix.feather.internal.voidPrimitive

// Operators : arithmetic, comparisons, boolean logic, string concatenation, assignments and casts.

/** The type arithmetic on this type is done in (int, long, float or double), boxed or not; null for a non-number. */
internal fun Type.promoted(): Type? = when (val p = primitive()) {
    // byte, short and char arithmetic is done in int, so byte + char gives int.
    bytePrimitive, shortPrimitive, charPrimitive, intPrimitive -> intPrimitive
    longPrimitive, floatPrimitive, doublePrimitive -> p
    else -> null
}

/**
 * A later entry is wider, and wider() takes the higher index.
 */
private val numericOrder = listOf(intPrimitive, longPrimitive, floatPrimitive, doublePrimitive)

/** The wider of two numeric types, null unless both are numbers. */
internal fun wider(a: Type, b: Type): Type? {
    val pa = a.promoted() ?: return null
    val pb = b.promoted() ?: return null
    // For example, Integer and float give float, and long and double give double.
    return numericOrder[maxOf(numericOrder.indexOf(pa), numericOrder.indexOf(pb))]
}

/**
 * A boolean expression that can compile to a jump rather than to a value.
 */
internal interface Condition : StackEntry {

    /** Jumps to [label] when the condition's value is [jumpIf]. */
    fun jump(mv: MethodVisitor, label: Label, jumpIf: Boolean)
}

/** Jumps to [label] when this boolean (or Boolean) value is [jumpIf]. */
internal fun StackEntry.jump(mv: MethodVisitor, label: Label, jumpIf: Boolean) {
    // Every BinaryOperation is a Condition, so the type test keeps ?: and arithmetic off the
    // direct jump path.
    if (this is Condition && resolvedType() == booleanPrimitive) return jump(mv, label, jumpIf)
    compileAutoCast(mv, booleanPrimitive)
    // A boolean is 0 or 1 on the stack, so IFNE jumps when it is true.
    mv.visitJumpInsn(if (jumpIf) IFNE else IFEQ, label)
}

/** Pushes 0 or 1. */
private fun Condition.pushValue(mv: MethodVisitor) {
    val no = Label()
    val end = Label()
    // This jumps to no when the condition is false, and otherwise falls through to push 1.
    jump(mv, no, false)
    mv.visitInsn(ICONST_1)
    mv.visitJumpInsn(GOTO, end)
    mv.visitLabel(no)
    mv.visitInsn(ICONST_0)
    mv.visitLabel(end)
}

/** The opposite of an IFxx opcode : IFEQ <-> IFNE, IFLT <-> IFGE, IFGT <-> IFLE. */
private fun negate(code: Int) = if ((code - IFEQ) % 2 == 0) code + 1 else code - 1

internal fun checkBoolean(position: FeatherPosition, type: Type) {
    // primitive() is compared, so a boxed Boolean passes too.
    if (type.primitive() != booleanPrimitive) throw FeatherException.expectedBoolean(position, type)
}

private enum class Kind { ARITHMETIC, POWER, COMPARE, EQUALS, IDENTITY, LOGIC, ELVIS }

/** Each operator's kind, and its int opcode (IADD...) or the IFxx opcode of its test. */
private val operators = mapOf(
    "+" to (Kind.ARITHMETIC to IADD), "-" to (Kind.ARITHMETIC to ISUB), "*" to (Kind.ARITHMETIC to IMUL),
    "/" to (Kind.ARITHMETIC to IDIV), "%" to (Kind.ARITHMETIC to IREM), "^" to (Kind.POWER to 0),
    "<" to (Kind.COMPARE to IFLT), ">" to (Kind.COMPARE to IFGT), "<=" to (Kind.COMPARE to IFLE), ">=" to (Kind.COMPARE to IFGE),
    "==" to (Kind.EQUALS to IFEQ), "!=" to (Kind.EQUALS to IFNE), "===" to (Kind.IDENTITY to IFEQ), "!==" to (Kind.IDENTITY to IFNE),
    "&&" to (Kind.LOGIC to 0), "||" to (Kind.LOGIC to 0), "?:" to (Kind.ELVIS to 0)
)

/**
 * `a op b` for every operator in [operators]. Both operands are converted to [operandType] first :
 * the wider number type, boolean, Object (objects : equals, identity or compareTo), or `a`'s type for `?:`.
 */
internal class BinaryOperation(val op: String, val a: StackEntry, val b: StackEntry, val position: FeatherPosition) : Condition {

    // getValue throws for an operator missing from the table.
    private val kind = operators.getValue(op).first
    private val code = operators.getValue(op).second
    // This is computed at construction, so a type error is raised when the node is built rather
    // than at compile.
    private val operandType: Type = operandType(a.resolvedType(), b.resolvedType())

    private fun operandType(at: Type, bt: Type): Type {
        val numeric = wider(at, bt)
        val booleans = at.primitive() == booleanPrimitive && bt.primitive() == booleanPrimitive
        return when (kind) {
            Kind.ARITHMETIC, Kind.POWER -> numeric
            // Objects compare only when a is a reference, is Comparable, and b converts to a's
            // type. The comparison then uses compareTo.
            Kind.COMPARE -> numeric ?: objectClass.takeIf {
                !at.isPrimitive() && canAutoCast(Comparable::class.java, at) && canAutoCast(at, bt)
            }
            // Otherwise equality falls back to Object, so mixed types are compared by
            // Objects.equals on boxed values.
            Kind.EQUALS, Kind.IDENTITY -> numeric ?: if (booleans) booleanPrimitive else objectClass
            Kind.LOGIC -> booleanPrimitive.also { checkBoolean(position, at); checkBoolean(position, bt) }
            // The left side must be a reference that b converts to, and the result keeps a's type.
            Kind.ELVIS -> at.takeIf { !at.isPrimitive() && canAutoCast(at, bt) }
        } ?: throw if (kind == Kind.COMPARE) FeatherException.comparisonFailed(position) else FeatherException.unexpectedTypes(position, op, a, b)
    }

    override fun type(): Type = when (kind) {
        Kind.ARITHMETIC, Kind.ELVIS -> operandType
        // ^ always gives double through Math.pow, so 2 ^ 3 is 8.0.
        Kind.POWER -> doublePrimitive
        else -> booleanPrimitive
    }

    override fun compile(mv: MethodVisitor) {
        when (kind) {
            Kind.ARITHMETIC -> {
                a.compileAutoCast(mv, operandType)
                b.compileAutoCast(mv, operandType)
                // code is the int form, and opcode() picks the variant for operandType, such as
                // IADD becoming DADD for double.
                mv.visitInsn(operandType.opcode(code))
            }
            Kind.POWER -> {
                a.compileAutoCast(mv, doublePrimitive)
                b.compileAutoCast(mv, doublePrimitive)
                mv.visitMethodInsn(INVOKESTATIC, "java/lang/Math", "pow", "(DD)D", false)
            }
            Kind.ELVIS -> {
                val end = Label()
                // No cast is needed, because operandType is a's own type.
                a.compile(mv)
                // The copy is consumed by IFNONNULL, leaving a as the result. On null the copy is
                // popped and b is pushed instead.
                mv.visitInsn(DUP)
                mv.visitJumpInsn(IFNONNULL, end)
                mv.visitInsn(POP)
                b.compileAutoCast(mv, operandType)
                mv.visitLabel(end)
            }
            else -> pushValue(mv)
        }
    }

    override fun jump(mv: MethodVisitor, label: Label, jumpIf: Boolean) {
        if (kind == Kind.LOGIC) {
            // a && b is false as soon as a is false; a || b is true as soon as a is true.
            if (jumpIf != (op == "&&")) {
                a.jump(mv, label, jumpIf)
                b.jump(mv, label, jumpIf)
            } else {
                // Otherwise a decides only in the other sense, so it skips past b, and b alone
                // decides the jump.
                val skip = Label()
                a.jump(mv, skip, !jumpIf)
                b.jump(mv, label, jumpIf)
                mv.visitLabel(skip)
            }
            return
        }
        // code tests for true, so it is negated to jump when the result is false.
        val test = if (jumpIf) code else negate(code)
        a.compileAutoCast(mv, operandType)
        b.compileAutoCast(mv, operandType)
        // int-sized and boolean operands fall to the two-operand IF_ICMPxx form. IFxx plus the
        // offset gives the matching IF_ICMPxx.
        when (operandType) {
            objectClass -> when (kind) {
                Kind.COMPARE -> {
                    mv.visitMethodInsn(INVOKEINTERFACE, "java/lang/Comparable", "compareTo", "(Ljava/lang/Object;)I", true)
                    mv.visitJumpInsn(test, label)
                }
                // The offset maps IFEQ to IF_ACMPEQ and IFNE to IF_ACMPNE, comparing references.
                Kind.IDENTITY -> mv.visitJumpInsn(test + IF_ACMPEQ - IFEQ, label)
                else -> {
                    // Objects.equals gives 1 when equal, where a comparison gives 0.
                    mv.visitMethodInsn(INVOKESTATIC, "java/util/Objects", "equals", "(Ljava/lang/Object;Ljava/lang/Object;)Z", false)
                    mv.visitJumpInsn(negate(test), label)
                }
            }
            longPrimitive, floatPrimitive, doublePrimitive -> {
                // NaN makes every comparison false : FCMPG gives 1 for NaN, FCMPL gives -1.
                val greater = op.startsWith("<")
                mv.visitInsn(when (operandType) {
                    longPrimitive -> LCMP
                    floatPrimitive -> if (greater) FCMPG else FCMPL
                    else -> if (greater) DCMPG else DCMPL
                })
                mv.visitJumpInsn(test, label)
            }
            else -> mv.visitJumpInsn(test + IF_ICMPEQ - IFEQ, label)
        }
    }
}

/** `-a`, `+a` and `!a`. */
internal class UnaryOperation(val op: String, val a: StackEntry, val position: FeatherPosition) : Condition {

    /**
     * ! requires a boolean. - and + require a number, which is promoted, so -b on a byte is int.
     */
    private val type: Type = if (op == "!") {
        booleanPrimitive.also { checkBoolean(position, a.resolvedType()) }
    } else {
        a.resolvedType().promoted() ?: throw FeatherException.unexpectedType(position, op, a)
    }

    override fun type() = type

    override fun compile(mv: MethodVisitor) {
        if (op == "!") return pushValue(mv)
        a.compileAutoCast(mv, type)
        // Unary + only converts to the promoted type.
        if (op == "-") mv.visitInsn(type.opcode(INEG))
    }

    /**
     * No value is computed. The operand jumps with the opposite sense.
     */
    override fun jump(mv: MethodVisitor, label: Label, jumpIf: Boolean) = a.jump(mv, label, !jumpIf)
}

/** Converts the value on the stack to a String, as `String.valueOf` does (null gives "null"). */
private fun toStringValue(mv: MethodVisitor, type: Type) {
    val descriptor = when (type) {
        booleanPrimitive -> "Z"
        charPrimitive -> "C"
        // There is no valueOf for byte or short, so both widen to int. Boxed values use the Object
        // overload.
        bytePrimitive, shortPrimitive, intPrimitive -> "I"
        longPrimitive -> "J"
        floatPrimitive -> "F"
        doublePrimitive -> "D"
        else -> "Ljava/lang/Object;"
    }
    mv.visitMethodInsn(INVOKESTATIC, "java/lang/String", "valueOf", "($descriptor)Ljava/lang/String;", false)
}

private fun concat(mv: MethodVisitor) =
    mv.visitMethodInsn(INVOKEVIRTUAL, "java/lang/String", "concat", "(Ljava/lang/String;)Ljava/lang/String;", false)

/** String concatenation : a string template, or `+` with a String on either side. */
internal class Concat(val parts: List<StackEntry>) : StackEntry {

    override fun type() = stringClass

    override fun compile(mv: MethodVisitor) {
        parts.forEachIndexed { i, part ->
            part.compile(mv)
            toStringValue(mv, part.resolvedType())
            // The first part is left as it is, and each later part is appended, so "a", 1, true
            // gives "a1true".
            if (i > 0) concat(mv)
        }
    }
}

/**
 * `target = value`, and `target op= value` for `+ - * / %` (`+=` on a String concatenates).
 * `++` and `--` are `+= 1` and `-= 1` that leave the old ([keepOld]) or the new ([keepNew]) value.
 */
internal class Assignment(
    val target: AssignableStackEntry, val op: String, val value: StackEntry, val position: FeatherPosition,
    val keepOld: Boolean = false, val keepNew: Boolean = false
) : StackEntry {

    private val targetType = target.resolvedType()
    private val valueType = value.resolvedType()
    /**
     * += on a String concatenates whatever the value's type.
     */
    private val isConcat = op == "+" && targetType == stringClass
    private val operandType = wider(targetType, valueType)

    init {
        // Final targets are rejected for every operator, including ++ and --.
        if (target.isFinal()) throw FeatherException.cannotChange(position)
        if (op == "=" && !canAutoCast(targetType, valueType)) throw FeatherException.cannotCast(position, valueType, targetType)
        if (op != "=" && !isConcat && operandType == null) throw FeatherException.unexpectedTypes(position, "$op=", target, value)
    }

    /**
     * A value is produced only when ++ or -- must leave one.
     */
    override fun type() = if (keepOld || keepNew) targetType else voidPrimitive

    override fun compile(mv: MethodVisitor) {
        // Plain assignment never reads the old value.
        if (op == "=") return target.compileSet(value, mv)
        target.adjust(mv, keepOld, keepNew) {
            if (isConcat) {
                toStringValue(mv, targetType)
                value.compile(mv)
                toStringValue(mv, valueType)
                concat(mv)
            } else {
                // The old value widens to operandType and narrows back after, so a short += 1 runs
                // IADD and is stored as short.
                autoCast(mv, targetType, operandType!!)
                value.compileAutoCast(mv, operandType)
                // This reuses the operator's int opcode from the table, such as ISUB for "-",
                // adapted to operandType.
                mv.visitInsn(operandType.opcode(operators.getValue(op).second))
                autoCast(mv, operandType, targetType)
            }
        }
    }
}

/**
 * `a as Type` : a conversion between numbers (boxed or not), boxing, or a checked cast.
 */
internal class Cast(val a: StackEntry, val to: Type, val position: FeatherPosition) : StackEntry {

    /**
     * This is computed at construction, so an impossible cast is reported when the node is built.
     */
    private val conversion: (MethodVisitor) -> Unit = conversion(a.resolvedType())

    private fun conversion(from: Type): (MethodVisitor) -> Unit {
        val fp = from.primitive()
        val tp = to.primitive()
        val boxed = to.nonPrimitive()
        return when {
            // Between numbers, boxed or not, the value goes through the primitive, so Integer as
            // long unboxes to int and then widens.
            fp.isPrimitive() && tp.isPrimitive() && (fp == booleanPrimitive) == (tp == booleanPrimitive) ->
                { mv -> autoCast(mv, from, fp); autoCast(mv, fp, to) }
            // A primitive converts to a reference type only by boxing to it.
            from.isPrimitive() && canAutoCast(to, from) -> { mv -> autoCast(mv, from, to) }
            from.isPrimitive() -> throw FeatherException.cannotCast(position, from, to)
            // from already fits the boxed target, so only unboxing may be needed.
            canAutoCast(boxed, from) -> { mv -> if (to.isPrimitive()) objectToPrimitive(mv, boxed) }
            // Downcasts are checked at run time, and any interface on either side is allowed
            // through CHECKCAST.
            canAutoCast(from, boxed) || from.isInterfaceType() || boxed.isInterfaceType() -> { mv ->
                mv.visitTypeInsn(CHECKCAST, boxed.asmName())
                if (to.isPrimitive()) objectToPrimitive(mv, boxed)
            }
            else -> throw FeatherException.cannotCast(position, from, to)
        }
    }

    override fun type() = to

    override fun compile(mv: MethodVisitor) {
        a.compile(mv)
        conversion(mv)
    }
}

/** `a is Type` (a primitive value is boxed first). */
internal class InstanceOf(val a: StackEntry, val of: Type) : StackEntry {

    override fun type() = booleanPrimitive

    override fun compile(mv: MethodVisitor) {
        a.compile(mv)
        primitiveToObject(mv, a.resolvedType())
        // INSTANCEOF needs a reference type, so a primitive type is tested as its boxed class.
        mv.visitTypeInsn(INSTANCEOF, of.nonPrimitive().asmName())
    }
}
