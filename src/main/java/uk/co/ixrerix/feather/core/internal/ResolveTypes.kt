/*
 * Resolves the types written in Feather classes into reflection Types, in two passes over the same
 * map. The first pass sets superclass, interface, constructor and method parameter types, and
 * reads explicitly declared return and field types. It then resolves each distinct source's
 * imports. The second pass reads the return and field types left undeclared, which forces their
 * inference. The companion's resolve maps each UnresolvedType kind to a Type, with simple names
 * looked up through primitives, the script's package, single imports and package imports.
 */
package uk.co.ixrerix.feather.core.internal

import java.lang.reflect.Type

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.core.internal.fake.ArrayType
import uk.co.ixrerix.feather.internal.ParameterizedTypeImplementation
import uk.co.ixrerix.feather.internal.klass
import uk.co.ixrerix.feather.internal.nonPrimitive

/**
 * For each [FeatherClass] resolve the following information :
 *
 * * Extends (for normal classes)
 * * Implements : all interfaces
 *
 * For methods :
 *
 * * Parameters
 * * Return type
 *
 * Lastly, the field's types
 */
internal class ResolveTypes (private val featherClassesMap: Map<String, FeatherClass>) {

    /**
     * Order matters: imports are resolved at the end of the explicit pass, so they are in place
     * before any undeclared type is read.
     */
    fun resolve() {
        resolveExplicitTypes()
        resolveImplicitTypes()
    }

    private fun resolveExplicitTypes() {
        for (featherClass in featherClassesMap.values) {
            featherClass.explicitExtends?.let { featherClass.explicitExtendsType = resolve(it, featherClass.position) }
            featherClass.implementsTypes = featherClass.implements.map { resolve(it, featherClass.position) }

            for (constructor in featherClass.constructors) {
                constructor.parameterTypes = constructor.unresolvedParameterTypes.map { resolve(it, constructor.position) }
            }

            for (method in featherClass.methods) {
                method.parameterTypes = method.unresolvedParameterTypes.map { resolve(it, method.position) }
                // The result is discarded; only reading returnType matters here, as with the field
                // types below.
                method.explicitReturnType?.let { method.returnType }
            }

            for (field in featherClass.fields) {
                field.explicitType?.let { field.type }
            }
        }

        // Collected into a set, so a source holding several classes resolves its imports only
        // once.
        val sources = featherClassesMap.values.map { it.position.source }.toSet()
        for (source in sources) {
            source.resolveImports()
        }
    }

    private fun resolveImplicitTypes() {

        for (featherClass in featherClassesMap.values) {
            for (method in featherClass.methods) {
                if (method.explicitReturnType == null) {
                    // Read only for its effect, like the field type below.
                    method.returnType
                }
            }
            for (field in featherClass.fields) {
                if (field.explicitType == null) {
                    field.type // Fake accessing the type, because that will force the field's type inference
                }
            }
        }

    }

    companion object {

        /**
         * Recurses through nested forms, e.g. an array of List<String> resolves String, then List
         * with its arguments, then wraps the result in ArrayType.
         */
        fun resolve(unresolvedType: UnresolvedType, position: FeatherPosition): Type {
            return when (unresolvedType) {
                is SimpleUnresolvedType -> {
                    resolveSimpleTypeOrThrow(unresolvedType.name, position)
                }
                is ParameterizedUnresolvedType -> {
                    // The raw type must be convertible to a Java class; each type argument goes
                    // through nonPrimitive.
                    val raw = resolve(unresolvedType.rawType, position)
                    val types = unresolvedType.typeParameters.map{ResolveTypes.resolve( it, position) }
                    // A KnownType raw type goes straight to its class, skipping the type-parameter
                    // count check that parameterized performs.
                    if (unresolvedType.rawType is KnownType) ParameterizedTypeImplementation(raw.klass(), types.map { it.nonPrimitive() }.toTypedArray())
                    else parameterized(raw, types, position)
                }
                is KnownType -> unresolvedType.type
                is ArrayUnresolvedType -> ArrayType(resolve(unresolvedType.elementType, position))

            }
        }

        /** [raw] with the type arguments [types] (as object types), which must be as many as its type parameters. */
        fun parameterized(raw: Type, types: List<Type>, position: FeatherPosition): Type {
            // A raw type that is not a Class counts as having no type parameters. For example, raw
            // Map with only [String] gives expected 2 and actual 1, and so throws.
            val expected = (raw as? Class<*>)?.typeParameters?.size ?: 0
            if (expected != types.size) throw FeatherException.wrongNumberOfTypeParameters(position, expected, types.size)
            return ParameterizedTypeImplementation(raw, types.map { it.nonPrimitive() }.toTypedArray())
        }

        /**
         * Returns either :
         *
         * * [FeatherClass]
         * * java [Class]
         * * a primitive [Class]
         */
        fun resolveSimpleType(name: String, position: FeatherPosition): Type? {
            val source = position.source

            // Primitive keywords are matched first, so a name such as int never reaches a class
            // lookup.
            primitiveKeywordToType[name]?.let { return it }

            val lastDot = name.lastIndexOf('.')
            val isQualified = lastDot >= 0
            val simpleName = if (isQualified) name.substring(lastDot) else name
            // For example, Foo in package a.b becomes a.b.Foo, Foo in the default package stays
            // Foo, and x.Foo is kept as written.
            val fullName = if (isQualified) name else if (source.packageName == "") name else "${source.packageName}.$name"

            fun checkJavaClass(qualifiedName: String): Type? {
                val klass = try {
                    // Passing false loads the class without initializing it. Any exception or
                    // linkage error becomes null, meaning not found here, so the search goes on.
                    Class.forName(qualifiedName, false, source.configuration.classLoader)
                } catch (e: Exception) {
                    null
                } catch (e: LinkageError) {
                    null
                }
                // The sandbox is checked only after a class is found, so a disallowed class throws
                // instead of falling through to later imports.
                if (klass != null && ! source.configuration.sandbox.isAllowed(qualifiedName)) {
                    throw FeatherException(position, "The sandbox prevents the use of class : $qualifiedName")
                }
                return klass
            }

            // Lookup order is same package, then the single-class import, then each imported
            // package in set order. The first hit wins, and at each step a Feather class shadows a
            // Java class of the same name.
            source.allFeatherClassesMap[fullName]?.let { return it } // SAME PACKAGE Check
            checkJavaClass(fullName)?.let { return it } // SAME PACKAGE Check

            // Qualified names are only tried as written, never against imports.
            if (!isQualified) {
                source.importClasses[simpleName]?.let { qualifiedName ->
                    // IMPORT CLASS
                    source.allFeatherClassesMap[qualifiedName]?.let { return it } // IMPORT CLASS Check
                    checkJavaClass(qualifiedName)?.let { return it } // IMPORT CLASS Check
                }

                // IMPORT PACKAGES
                for (packageName in source.importPackages) {
                    val qualifiedName = "$packageName.$simpleName"

                    source.allFeatherClassesMap[qualifiedName]?.let { return it } // IMPORT PACKAGE Check
                    checkJavaClass(qualifiedName)?.let { return it } // IMPORT PACKAGE Check
                }
            }

            // Null lets callers such as Source.resolveIdentifier go on to try the name as a static
            // field.
            return null
        }


        fun resolveSimpleTypeOrThrow(name: String, position: FeatherPosition) : Type {
            // Use this where an unknown name is an error; callers needing a fallback use
            // resolveSimpleType.
            return resolveSimpleType(name, position) ?: throw FeatherException(position, "Class not found : $name")
        }

    }
}
