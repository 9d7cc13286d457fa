package uk.co.ixrerix.feather.internal

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

import uk.co.ixrerix.feather.core.internal.FeatherClass
import uk.co.ixrerix.feather.core.internal.UnresolvedType
import uk.co.ixrerix.feather.runtime.Function as FeatherFunction

/**
 * The raw type of the feather type `array<T>`, which is `ParameterizedTypeImplementation(arrayClass, arrayOf(T))`.
 */
class FeatherArray private constructor()

val booleanPrimitive: Class<*> = Boolean::class.javaPrimitiveType!!
val voidPrimitive: Class<*> = java.lang.Void.TYPE
val bytePrimitive: Class<*> = Byte::class.javaPrimitiveType!!
val charPrimitive: Class<*> = Char::class.javaPrimitiveType!!
val shortPrimitive: Class<*> = Short::class.javaPrimitiveType!!
val intPrimitive: Class<*> = Int::class.javaPrimitiveType!!
val longPrimitive: Class<*> = Long::class.javaPrimitiveType!!
val floatPrimitive: Class<*> = Float::class.javaPrimitiveType!!
val doublePrimitive: Class<*> = Double::class.javaPrimitiveType!!

val booleanClass: Class<*> = Boolean::class.javaObjectType
val byteClass: Class<*> = Byte::class.javaObjectType
val characterClass: Class<*> = Char::class.javaObjectType
val shortClass: Class<*> = Short::class.javaObjectType
val integerClass: Class<*> = Int::class.javaObjectType
val longClass: Class<*> = Long::class.javaObjectType
val floatClass: Class<*> = Float::class.javaObjectType
val doubleClass: Class<*> = Double::class.javaObjectType

val objectClass: Class<*> = Any::class.java
val stringClass: Class<*> = String::class.java
val classClass: Class<*> = Class::class.java
val voidClass: Class<*> = java.lang.Void::class.java
/**
 * The marker raw type of array<T>. isArrayType, asmName and klass compare raw types against it.
 */
val arrayClass: Class<*> = FeatherArray::class.java

/**
 * There is a single object, so comparisons with nullType are by identity.
 */
private object NullType : Type {
    override fun getTypeName() = "null"
    override fun toString() = "null"
}

/** The type of `null` : it auto-casts to any non-primitive type. */
val nullType: Type = NullType

/**
 * Void maps to Void, so nonPrimitive(void) is Void and compileForName reads Void.TYPE.
 */
private val primitiveToBoxed: Map<Type, Type> = mapOf(
    booleanPrimitive to booleanClass, bytePrimitive to byteClass, charPrimitive to characterClass,
    shortPrimitive to shortClass, intPrimitive to integerClass, longPrimitive to longClass,
    floatPrimitive to floatClass, doublePrimitive to doubleClass, voidPrimitive to voidClass
)

/**
 * The boxed classes are distinct, so no entry is lost when the map is reversed.
 */
private val boxedToPrimitive: Map<Type, Type> = primitiveToBoxed.entries.associate { (p, b) -> b to p }

/** Primitive widening, narrowest first (char widens like short, to int and up). */
private val wideningOrder: List<Type> = listOf(bytePrimitive, shortPrimitive, intPrimitive, longPrimitive, floatPrimitive, doublePrimitive)

/** An [UnresolvedType] is resolved; any other type is returned as it is. */
internal fun Type.resolveUnresolved(): Type = if (this is UnresolvedType) resolve() else this

/**
 * True for void too, since void's Class reports isPrimitive.
 */
fun Type.isPrimitive(): Boolean = resolveUnresolved().let { it is Class<*> && it.isPrimitive }

/** Boxed -> primitive (Integer -> int); other types unchanged. */
fun Type.primitive(): Type = resolveUnresolved().let { boxedToPrimitive[it] ?: it }

/** Primitive -> boxed (int -> Integer); other types unchanged. */
fun Type.nonPrimitive(): Type = resolveUnresolved().let { primitiveToBoxed[it] ?: it }

/** The Java class of a Java type (erasure). A [FeatherClass] has none yet. */
fun Type.klass(): Class<*> = when (this) {
    is Class<*> -> this
    is FeatherClass -> throw IllegalStateException("${this.className} is a feather class, it has no Java class yet")
    is ParameterizedType -> if (rawType == arrayClass) arrayClassOf(actualTypeArguments[0].klass()) else rawType.klass()
    is GenericArrayType -> arrayClassOf(genericComponentType.klass())
    is TypeVariable<*> -> (bounds.firstOrNull() ?: objectClass).klass()
    is WildcardType -> (upperBounds.firstOrNull() ?: objectClass).klass()
    is UnresolvedType -> resolve().klass()
    else -> objectClass // nullType
}

/**
 * The class of an empty array of the element, e.g. int gives int[] and String[] gives String[][].
 */
private fun arrayClassOf(element: Class<*>): Class<*> = java.lang.reflect.Array.newInstance(element, 0).javaClass

/** The name as Class.forName wants it : `java.lang.String`, `[I`, `[Ljava.lang.String;`. */
fun Type.className(): String {
    val t = resolveUnresolved()
    if (t is FeatherClass) return t.className
    // An array whose innermost element is a feather class has no Java class, so the name is built
    // by hand. E.g. two dimensions of a.Foo give "[[La.Foo;".
    if (t.isArrayType()) {
        val deepest = t.deepestElementTypeOfArray().resolveUnresolved()
        if (deepest is FeatherClass) return "[".repeat(t.dimensionsOfArray()) + "L" + deepest.className + ";"
    }
    // Class.getName gives "[I" and "[Ljava.lang.String;" for arrays, which is the form forName
    // takes.
    return t.klass().name
}

/** A short name for messages : `int`, `String`, `ArrayList<String>`, `array<int>`, `(int, String) -> boolean`. */
fun Type.niceString(): String = when (this) {
    is Class<*> -> if (isArray) "array<${componentType.niceString()}>" else if (simpleName.isEmpty()) name else simpleName
    is FeatherClass -> this.className.substringAfterLast('.')
    is ParameterizedType -> {
        val args = actualTypeArguments
        when {
            rawType == arrayClass -> "array<${args[0].niceString()}>"
            // The last argument is the return type, e.g. arguments (int, String, boolean) print as
            // "(int, String) -> boolean". The isNotEmpty check guards last().
            isFunctionType() && args.isNotEmpty() ->
                args.dropLast(1).joinToString(", ", "(", ") -> ") { it.niceString() } + args.last().niceString()
            else -> rawType.niceString() + args.joinToString(", ", "<", ">") { it.niceString() }
        }
    }
    is GenericArrayType -> "array<${genericComponentType.niceString()}>"
    is TypeVariable<*> -> name
    is WildcardType -> (upperBounds.firstOrNull() ?: objectClass).niceString()
    is UnresolvedType -> runCatching { resolve() }.getOrNull()?.niceString() ?: toString()
    else -> typeName
}

/** A function type `(A, B) -> R` : raw type [FeatherFunction], type arguments A, B, R. */
fun Type.isFunctionType(): Boolean = resolveUnresolved().let { it is ParameterizedType && it.rawType == FeatherFunction::class.java }

/** A Java array class, a GenericArrayType, or `array<T>`. */
fun Type.isArrayType(): Boolean = when (val t = resolveUnresolved()) {
    is Class<*> -> t.isArray
    is GenericArrayType -> true
    is ParameterizedType -> t.rawType == arrayClass
    else -> false
}

/** 0 for a non-array, 1 for `array<int>`, 2 for `int[][]`... */
fun Type.dimensionsOfArray(): Int = if (isArrayType()) 1 + shallowestElementTypeOfArray().dimensionsOfArray() else 0

/** The element type one level down : `array<int>` for `array<array<int>>`. The receiver must be an array type. */
fun Type.shallowestElementTypeOfArray(): Type {
    val t = resolveUnresolved()
    // Throws IllegalStateException for any other type.
    check(t.isArrayType()) { "Not an array type : $t" }
    return when (t) {
        is Class<*> -> t.componentType
        is GenericArrayType -> t.genericComponentType
        else -> (t as ParameterizedType).actualTypeArguments[0]
    }
}

/** The innermost element type : `int` for `array<array<int>>`. The receiver must be an array type. */
fun Type.deepestElementTypeOfArray(): Type =
    shallowestElementTypeOfArray().let { if (it.isArrayType()) it.deepestElementTypeOfArray() else it }

fun Type.isInterfaceType(): Boolean = when (val t = resolveUnresolved()) {
    is FeatherClass -> t.isInterface
    is Class<*> -> t.isInterface
    is ParameterizedType -> t.rawType.isInterfaceType()
    else -> false
}

val Method.isStatic: Boolean get() = Modifier.isStatic(modifiers)

// Generics

/**
 * The type variables that the receiver (a subject type) gives values to : those of its own class and
 * those of its generic superclasses and superinterfaces, e.g. for `ArrayList<String>` :
 * ArrayList.E, AbstractList.E, List.E, Collection.E, Iterable.T... -> String.
 */
internal fun Type.typeVariables(): Map<TypeVariable<*>, Type> {
    val map = mutableMapOf<TypeVariable<*>, Type>()
    // visited stops a class from being walked twice, as happens with shared superinterfaces. It
    // also stops a cycle of feather classes.
    val visited = mutableSetOf<Type>()
    fun walk(type: Type?) {
        when (type) {
            is ParameterizedType -> {
                // A raw type that is not a Class has no type parameters to bind here.
                val raw = type.rawType as? Class<*> ?: return
                // putIfAbsent keeps the first binding, which is the most specific. Each argument
                // is first rewritten with the bindings so far. For ArrayList<String>, the
                // superclass AbstractList<E> becomes AbstractList<String>, so AbstractList.E also
                // maps to String.
                raw.typeParameters.zip(type.actualTypeArguments) { v, a -> map.putIfAbsent(v, a.substitute(map, false)) }
                walk(raw)
            }
            is Class<*> -> if (visited.add(type)) {
                (listOf(type.genericSuperclass) + type.genericInterfaces).forEach { walk(it?.substitute(map, false)) }
            }
            is FeatherClass -> if (visited.add(type)) type.supertypes().forEach { walk(it) }
            is UnresolvedType -> walk(type.resolve())
            is TypeVariable<*> -> walk(type.bounds.firstOrNull())
            is WildcardType -> walk(type.upperBounds.firstOrNull())
        }
    }
    walk(this)
    return map
}

/**
 * Replaces the type variables of [map] (inside ParameterizedTypes and arrays too). With [full], a type
 * variable that is not in the map becomes its first bound; a wildcard always becomes its upper bound.
 * [seen] stops recursive bounds such as `E extends Enum<E>` (the inner E becomes its erasure).
 */
private fun Type.substitute(map: Map<TypeVariable<*>, Type>, full: Boolean, seen: Set<TypeVariable<*>> = emptySet()): Type =
    when (this) {
        is TypeVariable<*> -> when {
            // A type variable met inside its own bound becomes its erasure, e.g. E in E extends
            // Enum<E> ends as Enum.
            this in seen -> klass()
            // Only a full substitution substitutes the mapped value again.
            this in map -> if (full) map.getValue(this).substitute(map, true, seen + this) else map.getValue(this)
            full -> (bounds.firstOrNull() ?: objectClass).substitute(map, true, seen + this)
            else -> this
        }
        is ParameterizedType ->
            ParameterizedTypeImplementation(rawType, actualTypeArguments.map { it.substitute(map, full, seen) }.toTypedArray())
        is GenericArrayType -> genericComponentType.substitute(map, full, seen).let {
            // A Class component gives a real Java array, e.g. E[] with E = String gives String[].
            // Any other component gives array<...>, e.g. array<List<String>>.
            if (it is Class<*>) arrayClassOf(it) else ParameterizedTypeImplementation(arrayClass, arrayOf(it))
        }
        is WildcardType -> (upperBounds.firstOrNull() ?: objectClass).substitute(map, full, seen)
        else -> this
    }

/** Replaces the type variables of [map]; any other type variable becomes its bound. */
internal fun Type.substituteTypeVariables(map: Map<TypeVariable<*>, Type>): Type = substitute(map, true)

/**
 * The receiver is the subject type, e.g. `ArrayList<String>`; [t] is the generic type of one of its
 * members, e.g. `E`, `List<E>` or `E[]`, which become `String`, `List<String>` and `String[]`.
 */
fun Type.resolveGenericType(t: Type): Type = t.substitute(typeVariables(), true)

// Auto casts

/**
 * Whether a value of type [from] can be passed where [to] is expected, using the conversions of
 * [autoCast] : primitive widening, boxing (also to a wider boxed type, int -> Long), unboxing then
 * widening, null to any object, subtypes, and arrays (feather or Java) of matching elements.
 */
fun canAutoCast(to: Type, from: Type): Boolean {
    val t = to.resolveUnresolved()
    val f = from.resolveUnresolved()
    return when {
        t == f -> true
        // This is checked before the primitive cases: null goes to any reference type and never to
        // a primitive.
        f == nullType -> !t.isPrimitive()
        // Void converts only to void, which the equality above already handles.
        t == voidPrimitive || f == voidPrimitive -> false
        // To a primitive target, the source is unboxed and then widened. E.g. Integer to long is
        // allowed, but Long to int is not.
        t.isPrimitive() -> f.primitive().let { it == t || widens(t, it) }
        // From a primitive to a boxed target, the same rule applies to the target's primitive,
        // e.g. int to Long is allowed. Other targets take the box, e.g. int to Number or Object.
        f.isPrimitive() -> t.primitive().let { p -> if (p.isPrimitive()) p == f || widens(p, f) else isSubtype(t, f.nonPrimitive()) }
        else -> isSubtype(t, f)
    }
}

private fun widens(to: Type, from: Type): Boolean {
    // Char ranks as short, so it widens to int and up but not to short. Nothing widens to char or
    // boolean, whose index is -1.
    val j = if (from == charPrimitive) wideningOrder.indexOf(shortPrimitive) else wideningOrder.indexOf(from)
    return j >= 0 && wideningOrder.indexOf(to) > j
}

/** Both are resolved non-primitive types. [seen] guards against a cycle of feather classes. */
private fun isSubtype(to: Type, from: Type, seen: MutableSet<Type> = mutableSetOf()): Boolean = when {
    // Every reference type, including feather classes and arrays, casts to Object.
    to == from || to == objectClass -> true
    // seen.add fails on a class met before, which ends that path with false.
    from is FeatherClass ->
        seen.add(from) && from.supertypes().any { isSubtype(to, it.resolveUnresolved(), seen) }
    // A Java class cannot extend a feather class.
    to is FeatherClass -> false
    to.isFunctionType() && from.isFunctionType() -> false // equal function types matched above
    to.isArrayType() && from.isArrayType() -> {
        val te = to.shallowestElementTypeOfArray().resolveUnresolved()
        val fe = from.shallowestElementTypeOfArray().resolveUnresolved()
        // Arrays are covariant only in reference elements: String[] goes to Object[], but int[]
        // never goes to long[].
        te == fe || (!te.isPrimitive() && !fe.isPrimitive() && isSubtype(te, fe, seen))
    }
    from.isArrayType() -> to.klass().isAssignableFrom(Array<Any>::class.java) // Cloneable, Serializable
    // A non-array never casts to an array.
    to.isArrayType() -> false
    else -> to.klass().isAssignableFrom(from.klass())
}
