package uk.co.ixrerix.feather.core.internal

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.internal.canAutoCast
import uk.co.ixrerix.feather.internal.className
import uk.co.ixrerix.feather.internal.isArrayType
import uk.co.ixrerix.feather.internal.isPrimitive
import uk.co.ixrerix.feather.internal.klass
import uk.co.ixrerix.feather.internal.niceString
import uk.co.ixrerix.feather.internal.nonPrimitive
import uk.co.ixrerix.feather.internal.nullType
import uk.co.ixrerix.feather.internal.objectClass
import uk.co.ixrerix.feather.internal.resolveUnresolved
import uk.co.ixrerix.feather.internal.shallowestElementTypeOfArray
import uk.co.ixrerix.feather.internal.substituteTypeVariables
import uk.co.ixrerix.feather.internal.typeVariables
import uk.co.ixrerix.feather.internal.special.ConstructorWrapper
import uk.co.ixrerix.feather.internal.special.FieldWrapper
import uk.co.ixrerix.feather.internal.special.MethodWrapper

/*
 * Finding methods, fields and constructors. Overloads are chosen as Java does : first the candidates
 * that fit without boxing or unboxing (phase 0), else with them (phase 1), else by spreading varargs
 * (phase 2); then the most specific of those.
 */

private const val SPREAD = 2

/** A candidate that fits the arguments in [phase], with its parameter types resolved. */
private class Fitting<T>(val item: T, val params: List<Type>, val phase: Int)

/**
 * The method [name] of [subject] (its own, inherited, static or not; with [forceIsStatic] static only)
 * that best fits [argumentTypes]. [typeParameters] are the explicit type arguments of the call
 * (`Collections.emptyList<String>()`); without them, a method's type variables are inferred from the
 * arguments, else become their bounds. A generic return type is resolved (MethodWrapper.resolvedReturnType).
 * With a [position], an ambiguous call or a wrong number of type arguments throws; [explain] prints to
 * System.err why each candidate of that name does not fit.
 */
internal fun findMethod(
    subject: Type, name: String, argumentTypes: List<Type>, typeParameters: List<Type>,
    forceIsStatic: Boolean = false, explain: Boolean = false, position: FeatherPosition? = null
): MethodWrapper? {
    /**
     * A primitive subject is boxed, so an int receiver finds Integer's methods.
     */
    val s = subject.resolveUnresolved().nonPrimitive()
    val args = argumentTypes.map { it.resolveUnresolved() }
    /**
     * The subject's type variables are substituted into parameter types: E in
     * `ArrayList<String>.add(E)` becomes String.
     */
    val subjectVariables = s.typeVariables()
    val fits = mutableListOf<Fitting<MethodWrapper>>()
    var mismatched: MethodWrapper? = null

    for (method in methodCandidates(s, name)) {
        val variables = method.typeParameters()
        // A null reason means the candidate fits.
        val reason: String? = if (forceIsStatic && !method.isStatic()) {
            "not static"
        } else if (typeParameters.isNotEmpty() && variables.isNotEmpty() && variables.size != typeParameters.size) {
            mismatched = method
            "has ${variables.size} type parameters, but ${typeParameters.size} were given"
        } else {
            val generic = method.genericParameterTypes()
            // Equal counts, including both zero, use the explicit arguments. They are boxed
            // because type arguments cannot be primitive.
            val chosen = if (variables.size == typeParameters.size) {
                variables.zip(typeParameters.map { it.nonPrimitive() }).toMap()
            } else {
                inferTypeVariables(variables, generic, method.isVarArgs(), args)
            }
            // The method's own variables take precedence over the subject's when keys collide.
            val all = subjectVariables + chosen
            val params = generic.map { it.substituteTypeVariables(all) }
            val (phase, why) = fit(params, method.isVarArgs(), args)
            if (phase != null) fits.add(Fitting(withReturnType(method, all), params, phase))
            why
        }
        if (explain && reason != null) System.err.println("$method : $reason")
    }

    /**
     * Without a position, an ambiguous call quietly returns the first candidate.
     */
    val best = choose(fits, args.size) { position?.let { throw FeatherException.ambiguousMethod(it, subject, name) } }
    /**
     * A type argument count mismatch is only reported when no other overload fits.
     */
    if (best == null && mismatched != null && position != null) {
        throw FeatherException.mismatchedTypeParameters(position, name, mismatched.typeParameters().size, typeParameters.size)
    }
    return best
}

/**
 * A public Java field (static or not) of [subject], or a field of a feather class or of its supers.
 */
internal fun findField(subject: Type, name: String): FieldWrapper? {
    val s = subject.resolveUnresolved().nonPrimitive()
    if (s is FeatherClass) {
        // The class's own fields come first, then the superclass's, then the interfaces'. The
        // first match wins.
        s.fields.firstOrNull { it.name == name }?.let { return FieldWrapper(it) }
        return s.supertypes().firstNotNullOfOrNull { findField(it, name) }
    }
    // Arrays have no fields here, so `length` is not found through this path.
    if (s.isArrayType()) return null
    return try {
        // getField only sees public fields, including inherited ones. Any other name throws and
        // gives null.
        FieldWrapper(s.klass().getField(name))
    } catch (e: NoSuchFieldException) {
        null
    }
}

/**
 * The public constructor of [subject] that best fits [argumentTypes] (parameter types resolved against
 * the subject, e.g. `ArrayList<String>`). A feather class without a declared constructor has an implicit
 * one without arguments : `ConstructorWrapper(null, null, subject)`. With a [position], an ambiguous call throws.
 * [forSuper] : the call of a subclass's constructor, which may also call a protected one, or an abstract class's.
 */
internal fun findConstructor(subject: Type, argumentTypes: List<Type>, position: FeatherPosition? = null, forSuper: Boolean = false): ConstructorWrapper? {
    val s = subject.resolveUnresolved()
    val args = argumentTypes.map { it.resolveUnresolved() }
    val candidates = when {
        // An abstract feather class can only be constructed through a subclass's super call.
        s is FeatherClass && s.isAbstract && !forSuper -> return null
        // The implicit constructor only fits a call with no arguments.
        s is FeatherClass && s.constructors.isEmpty() -> return if (args.isEmpty()) ConstructorWrapper(null, null, s) else null
        s is FeatherClass -> s.constructors.map { ConstructorWrapper(null, it) }
        s.isPrimitive() || s.isArrayType() || s == nullType -> return null
        // Declared constructors are used so that protected ones are reachable from a subclass.
        forSuper -> s.klass().declaredConstructors.filter { Modifier.isPublic(it.modifiers) || Modifier.isProtected(it.modifiers) }.map { ConstructorWrapper(it, null) }
        else -> s.klass().constructors.map { ConstructorWrapper(it, null) }
    }
    val variables = s.typeVariables()
    val fits = candidates.mapNotNull { c ->
        val params = c.genericParameterTypes().map { it.substituteTypeVariables(variables) }
        fit(params, c.isVarArgs(), args).first?.let { Fitting(c, params, it) }
    }
    return choose(fits, args.size) { position?.let { throw FeatherException.ambiguousMethod(it, subject, "<init>") } }
}

/**
 * The methods called [name] : for a feather class its own, then those of its superclass and interfaces
 * (an inherited one is skipped when one with the same parameter types came before); for a Java type the
 * public methods of its class (see [publicMethods]), without those overridden in a subtype.
 */
internal fun methodCandidates(subject: Type, name: String): List<MethodWrapper> {
    if (subject is FeatherClass) {
        val own = subject.methods.filter { it.name == name }.map { MethodWrapper(it) }
        val inherited = subject.supertypes().flatMap { methodCandidates(it.resolveUnresolved(), name) }
        // distinctBy keeps the first occurrence, so an own method hides an inherited one with the
        // same parameter types.
        return (own + inherited).distinctBy { method -> method.parameterTypes().map { it.className() } }
    }
    // Arrays only offer Object's methods.
    val k = if (subject.isArrayType()) objectClass else subject.klass()
    val all = publicMethods(k, name)
    // A method is dropped when a subtype's method with the same parameter types is present. The
    // same method reached through two interfaces appears once.
    return all.filter { m -> all.none { o -> overrides(o, m) } }
        .distinctBy { it.parameterTypes.toList() }
        .map { MethodWrapper(it) }
}

/**
 * The public methods of [k] (and Object's for an interface), those called [name] when it is given. A bridge
 * is left out for the method it bridges to, but kept when it is all there is, as when a public class
 * (StringBuilder) makes public the methods of a package-private superclass.
 */
internal fun publicMethods(k: Class<*>, name: String? = null): List<Method> {
    // Class.methods of an interface leaves out Object's methods, so they are added to allow calls
    // like `toString()`.
    val all = (k.methods.asList() + if (k.isInterface) objectClass.methods.asList() else emptyList()).filter { name == null || it.name == name }
    // A bridge is dropped when a non-bridge method has the same name and parameter count.
    return all.filter { m -> !m.isBridge || all.none { !it.isBridge && it.name == m.name && it.parameterCount == m.parameterCount } }
}

/** [o] is declared in a proper subtype of [m]'s class, with the same parameter types. */
private fun overrides(o: Method, m: Method) = o.declaringClass != m.declaringClass &&
    m.declaringClass.isAssignableFrom(o.declaringClass) && o.parameterTypes.contentEquals(m.parameterTypes)

/**
 * Values for the method's type [variables] from the arguments : a parameter whose type is exactly T gives
 * T = the argument's boxed type; `T[]` (or a `T...` vararg given an array) given an array of objects gives
 * T = its element type; each extra vararg argument of `T...` gives T = its boxed type. A variable given two
 * different values is left out (it becomes its bound).
 */
private fun inferTypeVariables(
    variables: List<TypeVariable<*>>, generic: List<Type>, isVarArgs: Boolean, args: List<Type>
): Map<TypeVariable<*>, Type> {
    if (variables.isEmpty()) return mapOf()
    val inferred = mutableMapOf<TypeVariable<*>, Type>()
    val conflicting = mutableSetOf<TypeVariable<*>>()

    fun infer(parameter: Type?, argument: Type) {
        // A null argument fits any T, so it says nothing about T.
        if (argument == nullType) return
        val found: Pair<TypeVariable<*>, Type> = when {
            // Boxed, so an int argument gives T = Integer.
            parameter is TypeVariable<*> -> parameter to argument.nonPrimitive()
            // Primitive arrays are skipped since T cannot be primitive. A String[] for `T[]` gives
            // T = String.
            parameter is GenericArrayType && parameter.genericComponentType is TypeVariable<*> &&
                argument.isArrayType() && !argument.shallowestElementTypeOfArray().isPrimitive() ->
                (parameter.genericComponentType as TypeVariable<*>) to argument.shallowestElementTypeOfArray()
            else -> return
        }
        val (variable, value) = found
        // The subject's own class variables are not inferred here.
        if (variable !in variables) return
        val previous = inferred[variable]
        // For (T a, T b) given String and Integer, T is dropped.
        if (previous != null && previous != value) conflicting += variable else inferred[variable] = value
    }

    val n = generic.size
    args.forEachIndexed { i, argument ->
        when {
            // Fixed parameters pair up with arguments one to one. For a non-varargs method, extra
            // arguments are ignored here and rejected by fit().
            i < n - 1 || (!isVarArgs && i < n) -> infer(generic[i], argument)
            !isVarArgs -> {}
            // With exactly n arguments and an array last, the array is passed as the vararg
            // itself.
            args.size == n && argument.isArrayType() -> infer(generic.last(), argument)
            else -> infer((generic.last() as? GenericArrayType)?.genericComponentType, argument)
        }
    }
    // Conflicting variables are removed even when they were inferred first.
    return inferred - conflicting
}

/** The method with its return type resolved, when its generic return type has type variables. */
private fun withReturnType(method: MethodWrapper, variables: Map<TypeVariable<*>, Type>): MethodWrapper {
    // A feather method has no Java method, so it is returned as it is.
    val java = method.java ?: return method
    val resolved = java.genericReturnType.substituteTypeVariables(variables)
    // A new wrapper is only made when substitution changed the return type.
    return if (resolved == java.genericReturnType) method else MethodWrapper(java, resolved)
}

/**
 * The phase (0 strict, 1 with boxing, [SPREAD] spreading varargs) in which [args] fit [params], or
 * null and the reason they do not.
 */
private fun fit(params: List<Type>, isVarArgs: Boolean, args: List<Type>): Pair<Int?, String?> {
    val n = params.size
    // The same count is tried directly first, even for varargs, so an array can be passed whole.
    // This is phase 0 when no argument needs boxing, else phase 1.
    if (args.size == n) {
        val bad = args.indices.firstOrNull { !canAutoCast(params[it], args[it]) }
        if (bad == null) return (if (args.indices.all { strictly(params[it], args[it]) }) 0 else 1) to null
        // A varargs method that fails directly still gets the spreading attempt.
        if (!isVarArgs) return null to mismatch(bad, params, args)
    }
    if (!isVarArgs) return null to "expects $n arguments, but ${args.size} were given"
    // The vararg part may be empty, so n - 1 arguments is the minimum.
    if (args.size < n - 1) return null to "expects at least ${n - 1} arguments, but ${args.size} were given"
    // Params (String, int[]) with 3 arguments spread to (String, int, int).
    val spread = spread(params, args.size)
    val bad = args.indices.firstOrNull { !canAutoCast(spread[it], args[it]) }
    return if (bad == null) SPREAD to null else null to mismatch(bad, spread, args)
}

/**
 * The reported argument number is 1-based.
 */
private fun mismatch(i: Int, params: List<Type>, args: List<Type>) =
    "argument ${i + 1} is ${args[i].niceString()}, but ${params[i].niceString()} is expected"

/** An auto-cast without boxing or unboxing. */
private fun strictly(to: Type, from: Type) = canAutoCast(to, from) && to.isPrimitive() == from.isPrimitive()

/** The parameter types of a varargs call with [count] arguments : the last one's element type repeated. */
private fun spread(params: List<Type>, count: Int): List<Type> =
    params.dropLast(1) + List(count - params.size + 1) { params.last().shallowestElementTypeOfArray() }

/**
 * Of the candidates of the earliest phase, the most specific : the one whose parameter types can all be
 * passed to every other's. When there is not exactly one, [ambiguous] is called, then the first is returned.
 */
private fun <T> choose(fits: List<Fitting<T>>, argumentCount: Int, ambiguous: () -> Unit): T? {
    val phase = fits.minOfOrNull { it.phase } ?: return null
    val candidates = fits.filter { it.phase == phase }
    // In the spread phase the expanded lists are compared, so every list has one type per
    // argument.
    val params = candidates.map { if (phase == SPREAD) spread(it.params, argumentCount) else it.params }
    // A candidate is the most specific when each of its parameter types passes to every
    // candidate's, itself included, without boxing. Given f(Object) and f(String) with a String
    // argument, f(String) wins.
    val best = params.indices.filter { a -> params.all { other -> params[a].indices.all { strictly(other[it], params[a][it]) } } }
    // No best candidate, or several, counts as ambiguous.
    if (best.size != 1) ambiguous()
    return candidates[best.singleOrNull() ?: 0].item
}
