/*
 * Defines the one exception type used to report problems found in Feather source, each tagged with
 * the position where it was found. Callers build instances through the companion's factory methods
 * and throw the result; the factories only construct and never throw. Most factories take a ready
 * `FeatherPosition`, but a few take a `Source` plus an ANTLR `Token` or `ParserRuleContext` and
 * let `Source.toPosition` derive the position. Types in messages are mostly rendered with
 * `niceString()`, while some factories fall back to the `Type`'s own `toString`, so wording and
 * formatting differ between messages.
 */
package uk.co.ixrerix.feather

import java.io.File
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import org.antlr.v4.runtime.ParserRuleContext
import org.antlr.v4.runtime.Token

import uk.co.ixrerix.feather.core.internal.Source
import uk.co.ixrerix.feather.internal.MetaDataMethod
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.isFunctionType
import uk.co.ixrerix.feather.internal.niceString
import uk.co.ixrerix.feather.internal.primitive

/**
 * Pairs the position with the message passed to `java.lang.Exception`. The message is always a
 * non-null `String` here, so `message` never reads as null for instances built by this
 * constructor.
 */
class FeatherException(val pos: FeatherPosition, message: String) : java.lang.Exception(message) {

    override fun toString() = "$pos : $message"

    /**
     * Every factory is `internal`, so only code in this module can create these errors through the
     * companion.
     */
    companion object {

        /**
         * Renders both operands with the JDK's `Type.typeName` after resolving each stack entry's
         * type, not with `niceString()` as the other overloads do, and quotes the operation name.
         */
        internal fun unexpectedTypes(position: FeatherPosition, operation: String, a: StackEntry, b: StackEntry) =
            FeatherException(position, "Cannot perform operation '$operation' on types : ${a.resolvedType().typeName} and ${b.resolvedType().typeName}")

        /**
         * The operation text is taken directly from the operator token, and the position comes
         * from that same token via `source.toPosition`.
         */
        internal fun unexpectedTypes(source: Source, token: Token, a: Type, b: Type) =
            FeatherException(source.toPosition(token), "Cannot perform operation  ${token.text} on types : ${a.niceString()} and ${b.niceString()}")

        /**
         * Unlike the two-operand stack-entry overload, this one formats the resolved type with
         * `niceString()`.
         */
        internal fun unexpectedType(position: FeatherPosition, operation: String, a: StackEntry) =
            FeatherException(position, "Cannot perform operation $operation on type : ${a.resolvedType().niceString()}")

        internal fun unexpectedType(position: FeatherPosition, operation: String, a: Type) =
            FeatherException(position, "Cannot perform operation $operation on type : ${a.niceString()}")

        internal fun unexpectedOperator(position: FeatherPosition, op: String) =
            FeatherException(position, "Unexpected operator : $op")

        internal fun noSuchField(position: FeatherPosition, name: String, type: Type) =
            FeatherException(position, "No such field '$name' for class : ${type.niceString()}")

        internal fun unknownType(position: FeatherPosition, itemName: String) =
            FeatherException(position, "Cannot determine the type for $itemName")

        internal fun unknownIdentifier(position: FeatherPosition, name: String) =
            FeatherException(position, "Unknown identifier : $name")

        internal fun duplicateLocalVariable(position: FeatherPosition, name: String) =
            FeatherException(position, "Duplicate local variable : $name")

        /**
         * The candidate classes are printed with `List.toString`, so they appear in square
         * brackets, separated by commas, with each element's own `toString`.
         */
        internal fun ambiguousStaticImport(position: FeatherPosition, name: String, classes: List<Type>) =
            FeatherException(position, "Ambiguous Static Import: $name defined in $classes")

        /**
         * The subject is interpolated directly rather than through `niceString()`, so a null
         * subject prints as the word "null" before the dot.
         */
        internal fun ambiguousMethod(position: FeatherPosition, subjectType: Type?, name: String) =
            FeatherException(position, "Ambiguous function ${subjectType}.$name(...)")

        /**
         * Chooses one of three messages: a wrong curry argument on a function-typed subject, a
         * missing free function when there is no subject, or a missing method on a known subject
         * type.
         */
        internal fun noSuchMethod(position: FeatherPosition, subjectType: Type?, name: String, paramTypes: Collection<Type>): FeatherException {
            // The null check comes first so that `isFunctionType()` is only called on a real type.
            // The curry case is tested before the null case.
            return if (subjectType != null && subjectType.isFunctionType() && name == "curry") {
                // Only the first type argument is reported as the expected curry argument.
                // `firstOrNull` yields null when there are no arguments, and the safe call then
                // interpolates "null".
                val type = (subjectType as ParameterizedType).actualTypeArguments.firstOrNull()
                FeatherException(position, "Wrong curry argument. Expected ${type?.primitive()}")
            } else if (subjectType == null) {
                // With no subject the call is reported as a plain function, listing the argument
                // types joined by " , ", e.g. two argument types A and B give "No such function
                // f(A , B)".
                FeatherException(position, "No such function $name(${paramTypes.joinToString(separator = " , ") { it.niceString() }})")
            } else {
                FeatherException(position, "No such method ${subjectType.niceString()}.$name(${paramTypes.joinToString(separator = " , ") { it.niceString() }})")
            }
        }

        /**
         * Formats the argument list the same way as `noSuchMethod`, so constructor and method
         * messages read alike.
         */
        internal fun noSuchConstructor(position: FeatherPosition, subjectType: Type, paramTypes: Collection<Type>) =
            FeatherException(position, "No constructor ${subjectType.niceString()}(${paramTypes.joinToString(separator = " , ") { it.niceString() }})")

        internal fun expectedStaticMethod(position: FeatherPosition, subjectType: Type, name: String, paramTypes: Collection<Type>) =
            FeatherException(position, "Expected a static method ${subjectType.niceString()}.$name(${paramTypes.joinToString(separator = " , ") { it.niceString() }})")

        /**
         * Reports two counts for the named function, the `actual` value first and the `required`
         * value second.
         */
        internal fun mismatchedTypeParameters(position: FeatherPosition, name: String, actual: Int, required: Int) =
            FeatherException(position, "Function $name has $actual type parameters, but $required were given.")

        internal fun unexpectedStaticMethod(position: FeatherPosition, subjectType: Type, name: String, paramTypes: Collection<Type>) =
            FeatherException(position, "Unexpected static method ${subjectType.niceString()}.$name(${paramTypes.joinToString(separator = " , ") { it.niceString() }})")

        internal fun inaccessibleMethod(position: FeatherPosition, subjectType: Type, name: String, paramTypes: Collection<Type>) =
            FeatherException(position, "Inaccessible method : ${subjectType.niceString()}.$name(${paramTypes.joinToString(separator = " , ") { it.niceString() }})")

        internal fun cannotAccessFromStaticContext(position: FeatherPosition, name: String) =
            FeatherException(position, "Cannot access a non-static field from a static context : $name")

        internal fun cannotAccessFromStaticContext(position: FeatherPosition, subjectType: Type, name: String) =
            FeatherException(position, "Cannot access a non-static field from a static context : ${subjectType.niceString()}.${name}")

        internal fun unexpectedStaticField(position: FeatherPosition, subjectType: Type, name: String) =
            FeatherException(position, "Unexpected static field ${subjectType.niceString()}.$name")

        internal fun missingReturnStatement(position: FeatherPosition) =
            FeatherException(position, "Missing return statement")

        internal fun interfaceCannotExtendClass(position: FeatherPosition) =
            FeatherException(position, "An interface cannot extend a class")

        internal fun cannotExtendFromTwoClasses(position: FeatherPosition) =
            FeatherException(position, "Cannot extend from more than one class")

        /**
         * This overload names both conflicting base types. The overload above it gives only the
         * generic message.
         */
        internal fun cannotExtendFromTwoClasses(position: FeatherPosition, a: Type, b: Type) =
            FeatherException(position, "Cannot extend from more than one class : ${a.niceString()} and ${b.niceString()}")

        internal fun interfaceCannotHaveConstructor(position: FeatherPosition) =
            FeatherException(position, "An interface cannot have a constructor")

        internal fun interfaceCannotHaveFields(position: FeatherPosition) =
            FeatherException(position, "An interface cannot contain a field")

        internal fun interfaceCannotDefineFunctions(position: FeatherPosition) =
            FeatherException(position, "An interface cannot contain a function body")

        internal fun cannotHaveAbstractMethod(position: FeatherPosition) =
            FeatherException(position, "Abstract methods are only allowed in abstract classes")

        /**
         * Takes the operator before the position, unlike most factories, and quotes it in the
         * message.
         */
        internal fun expectedAssignable(op: String, position: FeatherPosition) =
            FeatherException(position, "Expected an assignable value on the left of '$op'")

        internal fun expectedAssignable(position: FeatherPosition) =
            FeatherException(position, "Expected an assignable value")

        internal fun expectedBoolean(position: FeatherPosition, foundType: Type) =
            FeatherException(position, "Expected a boolean value, but found : ${foundType.niceString()}")

        /**
         * This factory and the next three derive the position from a whole parser rule, so the
         * reported location is that of the rule's context.
         */
        internal fun breakWithoutLoop(source: Source, ctx: ParserRuleContext) =
            FeatherException(source.toPosition(ctx), "break can only occur inside a for,while or do..while loop")

        internal fun continueWithoutLoop(source: Source, ctx: ParserRuleContext) =
            FeatherException(source.toPosition(ctx), "continue can only occur inside a for,while or do..while loop")

        internal fun varargMustBeLast(source: Source, ctx: ParserRuleContext) =
            FeatherException(source.toPosition(ctx), "vararg parameter must be the last parameter")

        /**
         * Used when a type is refused by the sandbox. The type is shown with `niceString()`.
         */
        internal fun cannotUseType(source: Source, ctx: ParserRuleContext, type: Type) =
            FeatherException(source.toPosition(ctx), "The sandbox prevents the use of type : ${type.niceString()}")

        internal fun cannotUseThisInStaticContext(position: FeatherPosition) =
            FeatherException(position, "Cannot use 'this' in a static context")

        internal fun expectedIterable(position: FeatherPosition, type: Type) =
            FeatherException(position, "Expected Iterable, but found ${type.niceString()}")

        internal fun expectedClass(position: FeatherPosition, type: Type): FeatherException =
            FeatherException(position, "Expected a class name but found ${type.niceString()}")

        internal fun expectedAnObject(position: FeatherPosition, type: Type): FeatherException =
            FeatherException(position, "Expected an Object but found ${type.niceString()}")

        internal fun cannotCast(position: FeatherPosition, a: Type, b: Type) =
            FeatherException(position, "Cannot cast from ${a.niceString()} to ${b.niceString()}")

        internal fun tryWithoutCatchOrFinally(position: FeatherPosition) =
            FeatherException(position, "try must have a catch or finally")

        internal fun expectedTypeThrowable(position: FeatherPosition, type: Type) =
            FeatherException(position, "Expected type Throwable, but found ${type.niceString()}")

        internal fun cannotChange(position: FeatherPosition) =
            FeatherException(position, "The value cannot be changed")

        internal fun valMustBeInitialised(position: FeatherPosition, variableName: String) =
            FeatherException(position, "val ($variableName) must be initialised")

        internal fun returningAValueFromAVoidMethod(position: FeatherPosition) =
            FeatherException(position, "Method does not have a return value")

        internal fun returningVoidFromNonVoidMethod(position: FeatherPosition, expectedType: Type) =
            FeatherException(position, "Expected a return value of type ${expectedType.niceString()}")

        internal fun commandsAreDisabled(position: FeatherPosition) =
            FeatherException(position, "Commands are disabled")

        internal fun cannotExtendFinalClass(position: FeatherPosition, extends: Type) =
            FeatherException(position, "Cannot extend final class ${extends.niceString()}")

        internal fun wrongNumberOfTypeParameters(position: FeatherPosition, expected: Int, found: Int) =
            FeatherException(position, "Wrong number of type parameters. Expected $expected, found $found")

        /**
         * An empty list is reported as "None". Otherwise the types are joined by ", ", not the " ,
         * " used in the method-signature messages.
         */
        internal fun expectedOneTypeArgument(position: FeatherPosition, found: List<Type>) =
            FeatherException(position, "Expected one type argument, but found ${(if (found.isEmpty()) "None" else found.joinToString(separator = ", ") { it.niceString() })}")

        internal fun duplicateClassName(position: FeatherPosition, name: String) =
            FeatherException(position, "Duplicate class name : $name")

        /**
         * Only the method name appears in the message. The clashing parameter types are not
         * listed.
         */
        internal fun duplicateMethod(position: FeatherPosition, methodName: String) =
            FeatherException(
                position,
                "Duplicate method name $methodName with identical parameter types"
            )

        internal fun arraySizeMissing(position: FeatherPosition) =
            FeatherException(position, "Array size missing")

        internal fun recursiveTypeDefinition(position: FeatherPosition) =
            FeatherException(position, "Recursive type definition")

        internal fun includeNotSupported(position: FeatherPosition) =
            FeatherException(position, "include not supported")

        /**
         * The escaped quotes put the literal text ".." inside double quotes in the message.
         */
        internal fun includeCannotBeAbsolute(position: FeatherPosition) =
            FeatherException(position, "Include paths cannot be absolute paths, nor paths containing \"..\"")

        internal fun includeNotFound(position: FeatherPosition) =
            FeatherException(position, "Include not found")

        internal fun includeNoScriptFile(position: FeatherPosition) =
            FeatherException(position, "Include could not determine the source code directory")

        /**
         * The method comes before the position here and in the next factory, and only its `name`
         * is shown.
         */
        internal fun overrideExpected(method: MetaDataMethod, position: FeatherPosition) =
            FeatherException(position, "'override' expected on method ${method.name}")

        internal fun overrideUnexpected(method: MetaDataMethod, position: FeatherPosition) =
            FeatherException(position, "'override' not expected on method ${method.name}")

        internal fun libraryUnexpected(position: FeatherPosition) =
            FeatherException(position, "library not supported")

        /**
         * The file is interpolated through `File.toString`, so its path appears exactly as it was
         * constructed.
         */
        internal fun libraryNotFound(position: FeatherPosition, file: File) =
            FeatherException(position, "Library not found : $file")

        /**
         * Both return types use `Type.toString` rather than `niceString()`, so they can read
         * differently from the types in other messages.
         */
        internal fun overrideReturnTypeDiffers(position: FeatherPosition, returnType: Type, expectedReturnType: Type) =
            FeatherException(position, "The return type $returnType is not $expectedReturnType")

        internal fun comparisonFailed(position: FeatherPosition) =
            FeatherException(position, "Comparison failed")

        /**
         * Parameter types are joined with ", " using each type's `toString`.
         */
        internal fun methodNotImplemented(position: FeatherPosition, methodName: String, paramTypes: List<Type>) =
            FeatherException(position, "Method not implemented : ${methodName}(${paramTypes.joinToString(", ")})")

        /**
         * The found type is shown through `toString`, not `niceString()`.
         */
        internal fun expectedAFunction(position: FeatherPosition, foundType: Type) =
            FeatherException(position, "Expected a function, but found : $foundType")

        internal fun notEnum(position: FeatherPosition) =
            FeatherException(position, "Not an enum")

        /**
         * Lists the argument types with `toString`, joined by ", ". Unlike `noSuchConstructor`, it
         * does not name the class.
         */
        internal fun constructorNotFound(position: FeatherPosition, types: List<Type>) =
            FeatherException(position, "Constructor not found. Types : ${types.joinToString(", ")}")

        /**
         * The backticks around final are literal characters in the message text. This factory is
         * written with a block body and an explicit return type, but it behaves like the
         * expression-bodied ones.
         */
        internal fun cannotOverrideIsFinal(position: FeatherPosition, name: String): FeatherException {
            return FeatherException(position, "Cannot override $name, because it is `final`")
        }
    }
}
