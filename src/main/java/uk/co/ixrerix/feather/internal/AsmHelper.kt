/*
 * Helpers that turn the compiler's types into ASM's descriptor and internal-name strings, and emit
 * small JVM instruction sequences through a MethodVisitor. The emitted sequences cover boxing and
 * unboxing, primitive widening and narrowing, stack duplication and popping, array creation and
 * access, integer constants, Class lookups and line numbers. asmName and asmDescriptor are the
 * base that almost every emitter builds its owner names and method descriptors from. pushArgs ties
 * these together: it pushes each call argument with a cast and packs any trailing varargs into a
 * new array. Every helper only appends instructions, so callers must have the expected operands
 * already on the stack.
 */
package uk.co.ixrerix.feather.internal

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import org.objectweb.asm.Label
import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes
import org.objectweb.asm.Opcodes.*

import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.StringConstant
import uk.co.ixrerix.feather.core.internal.FeatherClass
import uk.co.ixrerix.feather.core.internal.UnresolvedType

/**
 * Converts the Java version (e.g. 6, 7, 8), into the value required for ASM.
 * (e.g. 50, 51, 52).
 */
fun asmVersion(version: Int) = 44 + version


/**
 * The ASM representation of the class name.
 */
fun Type.asmName(): String {
    // Array types are checked first, so a Class that is an array never reaches the primitive or
    // plain-class branches below.
    if (this.isArrayType()) {
        // One "[" per dimension before the innermost element's descriptor, e.g. int[][] gives "[[I"
        // and String[] gives "[Ljava/lang/String;".
        return "[".repeat(this.dimensionsOfArray()) + this.deepestElementTypeOfArray().asmDescriptor()

    } else if (this is Class<*>) {
        // Primitives use the same single-letter code as in asmDescriptor, because they have no
        // separate internal name.
        if (this.isPrimitive) {
            return when (this) {
                booleanPrimitive -> "Z"
                voidPrimitive -> "V"
                bytePrimitive -> "B"
                charPrimitive -> "C"
                shortPrimitive -> "S"
                intPrimitive -> "I"
                longPrimitive -> "J"
                floatPrimitive -> "F"
                doublePrimitive -> "D"
                else -> "?unknown_type?"
            }
        } else {
            // Internal names use slashes and no L...; wrapper, e.g. java.lang.String becomes
            // java/lang/String, which is the form owner arguments to visitMethodInsn and
            // visitTypeInsn need.
            return this.typeName.replace('.', '/')
        }

    } else if (this is FeatherClass) {
        return this.className.replace('.', '/')

    } else if (this is ParameterizedType && this.rawType == arrayClass) {
        // Special case for array<typeOfContents>
        return "[" + this.actualTypeArguments[0].asmDescriptor()

    } else if (this is UnresolvedType) {
        // An unresolved type is named by whatever it resolves to, so resolve() must succeed by the
        // time bytecode is generated.
        return this.resolve().asmName()
    } else {
        // Any other Type falls back to the Class returned by klass().
        return this.klass().asmName()
    }
}

/**
 * Pushes the `Class` for this type onto the stack.
 * Primitives use the wrapper class's `TYPE` field, other types use `Class.forName`.
 */
fun Type.compileForName(mv: MethodVisitor) {
    if (isPrimitive()) {
        val nonPrimitive = nonPrimitive()
        mv.visitFieldInsn(GETSTATIC, nonPrimitive.asmName(), "TYPE", classClass.asmDescriptor())
    } else {
        // For a non-primitive, the class name is pushed as a string and then passed to
        // Class.forName(String), whose descriptor is built here as
        // (Ljava/lang/String;)Ljava/lang/Class;.
        StringConstant(className()).compile(mv)
        mv.visitMethodInsn(
                INVOKESTATIC, classClass.asmName(), "forName",
                asmMethodDescription(listOf(stringClass), classClass),
                false
        )
    }
}


/**
 * The short version of the ASM name.
 * e.g. String -> Ljava/lang/String;
 */
fun Type.asmDescriptor(): String {
    // Descriptors differ from asmName only for non-array reference types, which gain the L prefix
    // and ; suffix.
    if (this is Class<*>) {
        if (this.isArray) {
            // Recursion adds one [ per level, so int[][] gives [[I.
            return "[" + this.componentType.asmDescriptor()

        } else if (this.isPrimitive) {
            return when (this) {
                booleanPrimitive -> "Z"
                voidPrimitive -> "V"
                bytePrimitive -> "B"
                charPrimitive -> "C"
                shortPrimitive -> "S"
                intPrimitive -> "I"
                longPrimitive -> "J"
                floatPrimitive -> "F"
                doublePrimitive -> "D"
                else -> "?unknown_type?"
            }
        } else {
            return "L" + this.typeName.replace('.', '/') + ";"
        }
    } else if (this is FeatherClass) {
        return "L" + this.className.replace('.', '/') + ";"

    } else if (this is ParameterizedType && this.rawType==arrayClass) {
        // Special case for array<typeOfContents>
        return "[" + this.actualTypeArguments[0].asmDescriptor()

    } else if (this is UnresolvedType) {
        // Like asmName, an unresolved type defers to its resolved form.
        return this.resolve().asmDescriptor()

    } else {
        return this.klass().asmDescriptor()
    }
}

/**
 * object needs to be an object of the class `fromType`
 */
fun objectToPrimitive(mv: MethodVisitor, fromType: Type) {

    // Expects a wrapper object on the stack and replaces it with its primitive by calling the
    // matching xxxValue method. For example, Integer emits INVOKEVIRTUAL
    // java/lang/Integer.intValue()I. If fromType is not one of the eight wrapper classes, nothing
    // is emitted.
    if (fromType == booleanClass) {
        mv.visitMethodInsn(INVOKEVIRTUAL, booleanClass.asmName(), "booleanValue", "()Z", false)

    } else if (fromType == byteClass) {
        mv.visitMethodInsn(INVOKEVIRTUAL, byteClass.asmName(), "byteValue", "()B", false)

    } else if (fromType == characterClass) {
        mv.visitMethodInsn(INVOKEVIRTUAL, characterClass.asmName(), "charValue", "()C", false)

    } else if (fromType == shortClass) {
        mv.visitMethodInsn(INVOKEVIRTUAL, shortClass.asmName(), "shortValue", "()S", false)

    } else if (fromType == integerClass) {
        mv.visitMethodInsn(INVOKEVIRTUAL, integerClass.asmName(), "intValue", "()I", false)

    } else if (fromType == longClass) {
        mv.visitMethodInsn(INVOKEVIRTUAL, longClass.asmName(), "longValue", "()J", false)

    } else if (fromType == floatClass) {
        mv.visitMethodInsn(INVOKEVIRTUAL, floatClass.asmName(), "floatValue", "()F", false)

    } else if (fromType == doubleClass) {
        mv.visitMethodInsn(INVOKEVIRTUAL, doubleClass.asmName(), "doubleValue", "()D", false)
    }
}

/**
 * The reverse of objectToPrimitive: it boxes the primitive on top of the stack with the wrapper's
 * static valueOf, e.g. int gives Integer.valueOf with descriptor (I)Ljava/lang/Integer;. Types
 * other than the eight primitives emit nothing.
 */
fun primitiveToObject(mv: MethodVisitor, fromType: Type) {

    if (fromType == booleanPrimitive) {
        mv.visitMethodInsn(INVOKESTATIC, booleanClass.asmName(), "valueOf", "(Z)" + booleanClass.asmDescriptor(), false)

    } else if (fromType == bytePrimitive) {
        mv.visitMethodInsn(INVOKESTATIC, byteClass.asmName(), "valueOf", "(B)" + byteClass.asmDescriptor(), false)

    } else if (fromType == charPrimitive) {
        mv.visitMethodInsn(INVOKESTATIC, characterClass.asmName(), "valueOf", "(C)" + characterClass.asmDescriptor(), false)

    } else if (fromType == shortPrimitive) {
        mv.visitMethodInsn(INVOKESTATIC, shortClass.asmName(), "valueOf", "(S)" + shortClass.asmDescriptor(), false)

    } else if (fromType == intPrimitive) {
        mv.visitMethodInsn(INVOKESTATIC, integerClass.asmName(), "valueOf", "(I)" + integerClass.asmDescriptor(), false)

    } else if (fromType == longPrimitive) {
        mv.visitMethodInsn(INVOKESTATIC, longClass.asmName(), "valueOf", "(J)" + longClass.asmDescriptor(), false)

    } else if (fromType == floatPrimitive) {
        mv.visitMethodInsn(INVOKESTATIC, floatClass.asmName(), "valueOf", "(F)" + floatClass.asmDescriptor(), false)

    } else if (fromType == doublePrimitive) {
        mv.visitMethodInsn(INVOKESTATIC, doubleClass.asmName(), "valueOf", "(D)" + doubleClass.asmDescriptor(), false)
    }
}

/**
 * Converts the value on top of the stack from one type to another in up to three stages: unbox,
 * primitive conversion, then box. Pairs that need no opcode emit nothing, such as byte to int or
 * byte to short, since all of them are already int-sized on the stack.
 */
fun autoCast(mv: MethodVisitor, from: Type, to: Type) {

    var aFrom = from
    var aTo = to

    if (!from.isPrimitive() && to.isPrimitive()) {
        objectToPrimitive(mv, from)
        // After unboxing, the conversion stage below works from the primitive form of the source
        // type.
        aFrom = from.primitive()
    } else if (from.isPrimitive() && !to.isPrimitive()) {
        // When boxing, the primitive conversion targets to.primitive(), so int to Long emits I2L
        // and then Long.valueOf(J).
        aTo = to.primitive()
    }

    if (aFrom.isPrimitive() && aTo.isPrimitive()) {
        // If both are primitive, we need to use the proper conversion opcode
        when (aFrom) {
            // Byte, char, short and int values all occupy a single int slot, so only I2x opcodes
            // are needed, and only for narrowing or for leaving the int family.
            bytePrimitive -> when (aTo) {
                charPrimitive -> mv.visitInsn(I2C)
                longPrimitive -> mv.visitInsn(I2L)
                floatPrimitive -> mv.visitInsn(I2F)
                doublePrimitive -> mv.visitInsn(I2D)
            }

            charPrimitive -> when (aTo) {
                bytePrimitive -> mv.visitInsn(I2B)
                longPrimitive -> mv.visitInsn(I2L)
                floatPrimitive -> mv.visitInsn(I2F)
                doublePrimitive -> mv.visitInsn(I2D)
            }

            shortPrimitive -> when (aTo) {
                bytePrimitive -> mv.visitInsn(I2B)
                charPrimitive -> mv.visitInsn(I2C)
                longPrimitive -> mv.visitInsn(I2L)
                floatPrimitive -> mv.visitInsn(I2F)
                doublePrimitive -> mv.visitInsn(I2D)
            }

            intPrimitive -> when (aTo) {
                bytePrimitive -> mv.visitInsn(I2B)
                charPrimitive -> mv.visitInsn(I2C)
                shortPrimitive -> mv.visitInsn(I2S)
                longPrimitive -> mv.visitInsn(I2L)
                floatPrimitive -> mv.visitInsn(I2F)
                doublePrimitive -> mv.visitInsn(I2D)
            }

            longPrimitive -> when (aTo) {
                // The JVM has no direct long-to-byte opcode, so the value is narrowed to int first
                // and then to byte. The float and double branches below do the same.
                bytePrimitive -> {
                    mv.visitInsn(L2I)
                    mv.visitInsn(I2B)
                }
                charPrimitive -> {
                    mv.visitInsn(L2I)
                    mv.visitInsn(I2C)
                }
                shortPrimitive -> {
                    mv.visitInsn(L2I)
                    mv.visitInsn(I2S)
                }
                intPrimitive -> mv.visitInsn(L2I)
                floatPrimitive -> mv.visitInsn(L2F)
                doublePrimitive -> mv.visitInsn(L2D)
            }

            floatPrimitive -> when (aTo) {
                bytePrimitive -> {
                    mv.visitInsn(F2I)
                    mv.visitInsn(I2B)
                }
                charPrimitive -> {
                    mv.visitInsn(F2I)
                    mv.visitInsn(I2C)
                }
                shortPrimitive -> {
                    mv.visitInsn(F2I)
                    mv.visitInsn(I2S)
                }
                intPrimitive -> mv.visitInsn(F2I)
                longPrimitive -> mv.visitInsn(F2L)
                doublePrimitive -> mv.visitInsn(F2D)
            }

            doublePrimitive -> when (aTo) {
                bytePrimitive -> {
                    mv.visitInsn(D2I)
                    mv.visitInsn(I2B)
                }
                charPrimitive -> {
                    mv.visitInsn(D2I)
                    mv.visitInsn(I2C)
                }
                shortPrimitive -> {
                    mv.visitInsn(D2I)
                    mv.visitInsn(I2S)
                }
                intPrimitive -> mv.visitInsn(D2I)
                longPrimitive -> mv.visitInsn(D2L)
                floatPrimitive -> mv.visitInsn(D2F)
            }
        }
    }

    if (from.isPrimitive() && !to.isPrimitive()) {
        // The box matches the converted primitive when there is one; otherwise the original
        // primitive is boxed unchanged.
        primitiveToObject(mv, if (aTo.isPrimitive()) aTo else from)
    }
}

/**
 * Removes an unused value of type [t] from the stack.
 * Nothing is popped for void.
 */
fun popUnusedValue(mv: MethodVisitor, t: Type) {
    // Void leaves nothing on the stack, so there is nothing to pop.
    if (t != voidPrimitive) {
        // Long and double fill two stack slots and need POP2; everything else fills one.
        if (t == longPrimitive || t == doublePrimitive) {
            mv.visitInsn(POP2)
        } else {
            mv.visitInsn(POP)
        }
    }
}

/**
 * Duplicates the top value, using DUP2 for the two-slot long and double types.
 */
fun MethodVisitor.dup(type: Type) {
    if (type == doublePrimitive || type == longPrimitive) {
        this.visitInsn(DUP2)
    } else {
        this.visitInsn(DUP)
    }
}

/**
 * Copies the top value and inserts the copy beneath the single-slot value under it. DUP2_X1 is
 * used when the top value is a long or double.
 */
fun MethodVisitor.dupX1(type: Type) {
    if (type == doublePrimitive || type == longPrimitive) {
        this.visitInsn(DUP2_X1)
    } else {
        this.visitInsn(DUP_X1)
    }
}

/**
 * Like dupX1, but the copy goes beneath two slots, using DUP2_X2 when the top value is a long or
 * double.
 */
fun MethodVisitor.dupX2(type: Type) {
    if (type == doublePrimitive || type == longPrimitive) {
        this.visitInsn(DUP2_X2)
    } else {
        this.visitInsn(DUP_X2)
    }
}

/**
 * Builds a JVM method descriptor from the parameter descriptors, with no separators, and the
 * return descriptor, e.g. ([String, int], void) gives (Ljava/lang/String;I)V.
 */
fun asmMethodDescription(paramTypes: List<Type>, returnType: Type): String {
    return "(" + paramTypes.joinToString("") { it.asmDescriptor() } + ")" + returnType.asmDescriptor()
}

/**
 * Same as the List overload, for reflection's Class arrays.
 */
fun asmMethodDescription(paramTypes: Array<Class<*>>, returnType: Type): String {
    return "(" + paramTypes.joinToString("") { it.asmDescriptor() } + ")" + returnType.asmDescriptor()
}

/**
 * Compiles the parameters of the method call.
 * Takes extra responsibility to cope with building the varArgs array, in the case where we
 * are calling a varArgs method.
 *
 * @param args The arguments to push onto the stack.
 * @param paramTypes Should have the same number of elements as args, unless isVarArgs is true in which
 *                   case the number of args may differ.
 * @param isVarArgs If true, then the last paramType is an array to store what we are calling 'varArgs'.
 */
fun pushArgs(mv: MethodVisitor, args: List<StackEntry>, paramTypes: List<Type>, isVarArgs: Boolean) {

    if (isVarArgs) {

        // Every trailing argument is cast to this element type before being stored into the
        // varargs array.
        val varArgType = paramTypes.last().shallowestElementTypeOfArray()

        // First, push all but the last of the arguments (which must NOT be varArgs)
        for (i in 0..paramTypes.size - 2) {
            // With a single parameter the range is 0..-1, so no fixed arguments are pushed and
            // every argument goes into the array.
            args[i].compileAutoCast(mv, paramTypes[i])
        }

        // Now we must build the varArgs array.
        // 1. Build the array.
        val arraySize = args.size - paramTypes.size + 1
        // Trailing arguments start right after the fixed ones. For example, paramTypes [String,
        // int[]] with four args gives arraySize 3 and offset 1, so args[1..3] fill indices 0..2.
        // With only one arg, arraySize is 0 and an empty array is passed.
        val offset = paramTypes.size - 1
        newArray(mv, arraySize, varArgType)

        // 2. Now fill it with the remaining args, cast to the varArgType,
        //  which is the shallowest element type of the last parameter type.
        for (i in 0..arraySize - 1) {
            // Each store consumes the array reference, index and value, so the reference is
            // duplicated first; after the loop one reference remains as the final argument.
            mv.visitInsn(DUP)
            intConstant(mv, i)
            args[offset + i].compileAutoCast(mv, varArgType)
            storeArray(mv, varArgType)
        }

    } else {

        // Each argument is cast to the parameter at the same index, so paramTypes needs at least
        // as many entries as args.
        args.forEachIndexed { i, arg ->
            arg.compileAutoCast(mv, paramTypes[i])
        }
    }
}

fun newArray(mv: MethodVisitor, size: Int, type: Type) {
    // The count must be on the stack before NEWARRAY or ANEWARRAY, which pop it as the length.
    intConstant(mv, size)
    newArray(mv, type)
}

fun newArray(mv: MethodVisitor, type: Type) {
    if (type.isPrimitive()) {
        val arrayType = when (type) {
            booleanPrimitive -> Opcodes.T_BOOLEAN
            charPrimitive -> Opcodes.T_CHAR
            bytePrimitive -> Opcodes.T_BYTE
            shortPrimitive -> Opcodes.T_SHORT
            intPrimitive -> Opcodes.T_INT
            longPrimitive -> Opcodes.T_LONG
            floatPrimitive -> Opcodes.T_FLOAT
            doublePrimitive -> Opcodes.T_DOUBLE
            else -> -1 // Impossible
        }
        mv.visitIntInsn(NEWARRAY, arrayType)

    } else {
        mv.visitTypeInsn(ANEWARRAY, type.asmName())
    }
}

/**
 * Picks the typed array-load opcode. Boolean shares BALOAD with byte, as the JVM stores boolean
 * arrays as bytes, and all reference types use AALOAD.
 */
fun loadArray(mv: MethodVisitor, type: Type) {
    mv.visitInsn(when (type) {
        booleanPrimitive -> Opcodes.BALOAD
        charPrimitive -> Opcodes.CALOAD
        bytePrimitive -> Opcodes.BALOAD
        shortPrimitive -> Opcodes.SALOAD
        intPrimitive -> Opcodes.IALOAD
        longPrimitive -> Opcodes.LALOAD
        floatPrimitive -> Opcodes.FALOAD
        doublePrimitive -> Opcodes.DALOAD
        else -> Opcodes.AALOAD
    })
}

/**
 * Store counterpart of loadArray, with the same pairing of boolean with byte and the same
 * reference fallback.
 */
fun storeArray(mv: MethodVisitor, type: Type) {
    mv.visitInsn(when (type) {
        booleanPrimitive -> Opcodes.BASTORE
        charPrimitive -> Opcodes.CASTORE
        bytePrimitive -> Opcodes.BASTORE
        shortPrimitive -> Opcodes.SASTORE
        intPrimitive -> Opcodes.IASTORE
        longPrimitive -> Opcodes.LASTORE
        floatPrimitive -> Opcodes.FASTORE
        doublePrimitive -> Opcodes.DASTORE
        else -> Opcodes.AASTORE
    })
}


/**
 * Chooses the shortest encoding: ICONST_M1..ICONST_5 for -1..5, then BIPUSH, SIPUSH and finally an
 * LDC constant. For example, 3 gives ICONST_3, 100 gives BIPUSH, 1000 gives SIPUSH and 40000 gives
 * LDC.
 */
fun intConstant(mv: MethodVisitor, value: Int) {
    if (value >= -1 && value <= 5) {
        // The ICONST opcodes are consecutive starting at ICONST_M1, one below ICONST_0, so adding
        // value to ICONST_0 also covers -1.
        mv.visitInsn(ICONST_0 + value)

    } else if (value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE) {
        mv.visitIntInsn(BIPUSH, value)

    } else if (value >= Short.MIN_VALUE && value <= Short.MAX_VALUE) {
        mv.visitIntInsn(SIPUSH, value)

    } else {
        mv.visitLdcInsn(value)
    }
}

/**
 * Records a source line only when a position exists and its debug flag is set; otherwise nothing
 * is emitted.
 */
fun MethodVisitor.addLineNumber(position: FeatherPosition?) {
    if (position == null) return

    if (position.debug) {
        val label = Label()
        visitLabel(label)
        visitLineNumber(position.line + 1, label)
    }
}
