package uk.co.ixrerix.feather.core.internal

import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Type

import org.objectweb.asm.AnnotationVisitor

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.StringConstant
import uk.co.ixrerix.feather.internal.MetaDataMethod
import uk.co.ixrerix.feather.internal.asmDescriptor
import uk.co.ixrerix.feather.internal.asmMethodDescription
import uk.co.ixrerix.feather.internal.canAutoCast
import uk.co.ixrerix.feather.internal.className
import uk.co.ixrerix.feather.internal.doublePrimitive
import uk.co.ixrerix.feather.internal.floatPrimitive
import uk.co.ixrerix.feather.internal.isArrayType
import uk.co.ixrerix.feather.internal.isFunctionType
import uk.co.ixrerix.feather.internal.isInterfaceType
import uk.co.ixrerix.feather.internal.isPrimitive
import uk.co.ixrerix.feather.internal.klass
import uk.co.ixrerix.feather.internal.longPrimitive
import uk.co.ixrerix.feather.internal.resolveGenericType
import uk.co.ixrerix.feather.internal.resolveUnresolved
import uk.co.ixrerix.feather.internal.special.Constant
import uk.co.ixrerix.feather.internal.special.MethodWrapper
import uk.co.ixrerix.feather.internal.special.StaticFieldExpression
import uk.co.ixrerix.feather.parser.FeatherParser as P

// Checks of a class declaration once its types are resolved, and the annotations of classes and members.

/**
 * The superclass and interfaces are allowed; no two methods clash; `override` is written exactly
 * when a method overrides one; a concrete class implements every abstract method it inherits.
 */
internal fun checkClass(c: FeatherClass) {
    (listOfNotNull(c.explicitExtends) + c.implements).zip(listOfNotNull(c.explicitExtendsType) + c.implementsTypes)
        .firstOrNull { (_, t) -> t !is FeatherClass && (t.isPrimitive() || t.isArrayType() || t.isFunctionType()) }
        ?.let { (written, t) -> throw FeatherException.expectedClass(written.position!!, t) }
    // A type in the implements list that is not an interface counts as an extended class.
    val classes = c.implements.zip(c.implementsTypes).filter { !it.second.isInterfaceType() }
    if (c.isInterface) classes.firstOrNull()?.let { throw FeatherException.interfaceCannotExtendClass(it.first.position!!) }
    val extended = listOfNotNull(c.explicitExtends) + classes.map { it.first }
    // An enum already extends java.lang.Enum, so any written class beside it makes two
    // superclasses.
    if (extended.size + (if (c.isEnum) 1 else 0) > 1) throw FeatherException.cannotExtendFromTwoClasses(extended.last().position!!)
    val superclass = c.superclass()
    // A class cannot extend a Feather enum. A Java final class cannot be extended, except by an
    // enum.
    if (if (superclass is FeatherClass) superclass.isEnum else !c.isEnum && Modifier.isFinal(superclass.klass().modifiers)) {
        throw FeatherException.cannotExtendFinalClass(extended.first().position!!, superclass)
    }

    // Keyed on name and erased parameter types. Methods differing only in return type clash.
    val signatures = mutableSetOf<Pair<String, List<String>>>()
    for (method in c.methods) {
        if (!signatures.add(method.name to erasure(MethodWrapper(method), c))) throw FeatherException.duplicateMethod(method.position, method.name)
        // Only the first overridden method is checked.
        val overridden = overridden(c, method).firstOrNull()
        when {
            overridden == null -> if (method.isOverride) throw FeatherException.overrideUnexpected(method, method.position)
            overridden.isFinal() -> throw FeatherException.cannotOverrideIsFinal(method.position, method.name)
            !method.isOverride -> throw FeatherException.overrideExpected(method, method.position)
            // Return types must match by class name after the supertype's type variables are
            // resolved, so covariant returns are rejected.
            c.resolveGenericType(overridden.genericReturnType()).className() != method.returnType.className() ->
                throw FeatherException.overrideReturnTypeDiffers(method.position, method.returnType, c.resolveGenericType(overridden.genericReturnType()))
        }
    }

    // Abstract classes may leave inherited abstract methods unimplemented.
    if (c.isAbstract) return
    val all = allMethods(c)
    for (method in all.filter { it.isAbstract() }) {
        // An implementation may be declared here or inherited from any supertype. It must be
        // non-abstract and non-static, with the same name and erasure.
        if (all.none { !it.isAbstract() && !it.isStatic() && it.name() == method.name() && erasure(it, c) == erasure(method, c) }) {
            throw FeatherException.methodNotImplemented(c.position, method.name(), method.genericParameterTypes(c))
        }
    }
}

/** The parameter types of [method] as the class [c] sees them : a Java supertype's type variables take their type arguments. */
private fun erasure(method: MethodWrapper, c: Type) = method.genericParameterTypes(c).map { it.className() }

private fun supertypes(c: FeatherClass): List<Type> = c.supertypes().map { it.resolveUnresolved() }

/** Every method of [type] : declared, inherited, and for a Java class the protected ones too. */
private fun allMethods(type: Type): List<MethodWrapper> {
    // A Feather class's own methods come first, then each supertype's in turn. Duplicates are
    // kept.
    if (type is FeatherClass) return type.methods.map { MethodWrapper(it) } + supertypes(type).flatMap { allMethods(it) }
    val k = type.klass()
    // Walks the whole Java superclass chain for protected methods, leaving out bridge methods.
    val protected = generateSequence(k) { it.superclass }.flatMap { it.declaredMethods.asSequence() }.filter { Modifier.isProtected(it.modifiers) }
    return (publicMethods(k) + protected.filter { !it.isBridge }).map { MethodWrapper(it) }
}

/** The non-static methods of the supertypes of [c] that its [method] overrides. */
private fun overridden(c: FeatherClass, method: MetaDataMethod): List<MethodWrapper> {
    // A static method overrides nothing.
    if (method.isStatic()) return listOf()
    val erasure = erasure(MethodWrapper(method), c)
    return supertypes(c).flatMap { allMethods(it) }.filter { !it.isStatic() && it.name() == method.name && erasure(it, c) == erasure }
}

/** The Java methods that [method] overrides with another erased descriptor : each needs a bridge method. */
internal fun bridged(c: FeatherClass, method: MetaDataMethod): List<Method> =
    overridden(c, method).mapNotNull { it.java }.distinctBy { asmMethodDescription(it.parameterTypes, it.returnType) }
        .filter { asmMethodDescription(it.parameterTypes, it.returnType) != asmMethodDescription(method.parameterTypes, method.returnType) }

/**
 * Writes each annotation with [visit] (the visitAnnotation of a class, method or field). It is visible
 * to reflection when its class is retained at run time. Values are constants : Strings, numbers,
 * booleans, chars and enum constants, one or an array of them.
 */
internal fun ClassCompiler.writeAnnotations(ctx: P.AnnotationsContext?, visit: (String, Boolean) -> AnnotationVisitor) {
    // No annotations context means nothing is written.
    for (annotation in ctx?.annotation() ?: return) {
        val type = ResolveTypes.resolveSimpleTypeOrThrow(annotation.identifier().text, source.toPosition(annotation)).klass()
        // Visible only with RUNTIME retention. An annotation without @Retention is written as
        // invisible.
        val visitor = visit(type.asmDescriptor(), type.getAnnotation(Retention::class.java)?.value == RetentionPolicy.RUNTIME)
        for (value in annotation.annotationValues()?.annotationValue() ?: listOf()) {
            // An unnamed value sets the element `value`.
            val name = value.simpleIdentifier()?.text ?: "value"
            val position = source.toPosition(value)
            val element = type.methods.firstOrNull { it.name == name && it.parameterCount == 0 }?.returnType
                ?: throw FeatherException.noSuchMethod(position, type, name, listOf())
            // For an array element, each value is checked against the component type.
            val target = element.componentType ?: element
            val entry = builder.expression(value.expression(), BlockContext(staticContext))
            if (!canAutoCast(target, entry.resolvedType())) throw FeatherException.cannotCast(position, entry.resolvedType(), target)
            // Each value of an array element is written as its own one-element array. Inside an
            // array the name must be null.
            val av = if (element.isArray) visitor.visitArray(name) else visitor
            val key = if (element.isArray) null else name
            when {
                entry is StringConstant -> av.visit(key, entry.value)
                // An annotation constant must have the element's exact type. So the Int literal 1
                // given for a long element is stored as 1L.
                entry is Constant -> av.visit(key, (entry.value as? Number)?.let {
                    when (target) { longPrimitive -> it.toLong(); floatPrimitive -> it.toFloat(); doublePrimitive -> it.toDouble(); else -> it }
                } ?: entry.value)
                // An enum value is written as the enum's descriptor and the constant's field name.
                entry is StaticFieldExpression && target.isEnum -> av.visitEnum(key, target.asmDescriptor(), entry.field.name())
                else -> throw FeatherException.unexpectedType(position, "@${type.simpleName}", entry)
            }
            if (element.isArray) av.visitEnd()
        }
        visitor.visitEnd()
    }
}
