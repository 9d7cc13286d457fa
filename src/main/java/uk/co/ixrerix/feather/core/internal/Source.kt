package uk.co.ixrerix.feather.core.internal

import java.lang.reflect.Type

import kotlin.Pair

import org.antlr.v4.runtime.ParserRuleContext
import org.antlr.v4.runtime.Token

import uk.co.ixrerix.feather.core.FeatherConfiguration
import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.core.FeatherScript
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.special.ClassName
import uk.co.ixrerix.feather.internal.special.MethodWrapper
import uk.co.ixrerix.feather.internal.special.StaticFieldExpression

/**
 * Represents the source of a FeatherScript.
 */
class Source(

    /**
     * Describes the compilation settings for the script
     */
    val configuration: FeatherConfiguration,

    val script: FeatherScript,

    /**
     * All of the classes created from the FeatherScript, and all those related to it from the compilation
     * "Universe". This will include the file's base Class, but also any classes defined in the file, including
     * inner classes, and any used classes defined in that "universe".
     */
    val allFeatherClassesMap: Map<String, FeatherClass>

) : Context {

    /**
     * A source has no enclosing class.
     */
    override fun classContext(): Nothing? =null

    fun toPosition(token: Token) = FeatherPosition(this, token.line - 1, token.charPositionInLine)

    fun toPosition(ctx: ParserRuleContext) = toPosition(ctx.start)

    val featherClassesMap = mutableMapOf<String, FeatherClass>()

    /**
     * Empty means the default package, so simple names are not prefixed when resolved.
     */
    var packageName = ""

    /**
     * Each key represents a usable simple name, while each value is the fully qualified class name.
     * e.g.
     *
     *     SimpleName to FullyQualifiedName
     *
     *     Foo to com.example.Foo
     *
     * This includes classes imported via an implied import, and Classes explicitly imported via an `import com.example.Bar`
     */
    val importClasses = mutableMapOf<String, String>().apply { putAll(configuration.impliedImportClasses)}

    /**
     * Each entry represents a package containing classes that *may* be used.
     * e.g.
     *
     *     com.example
     *
     * We have such an import, if a script begins with
     *
     *     import com.example.*
     *
     * This also includes all "implied" imports.
     */
    val importPackages = mutableSetOf<String>().apply { addAll(configuration.impliedImportPackages)}

    /**
     * Each item is a fully qualified class name. All of the static methods within these
     * classes can be used as though they were local to this script.
     * e.g.
     *
     *     com.example.Oof
     *
     * after add the import,
     *
     *     importStatic com.example.Oof
     *
     * you can now write
     *
     *     foobar() // A static method call to Oof#foobar()
     *
     * This also includes implied importStatic classes
     */
    val importStaticClasses = mutableSetOf<String>().apply { addAll( configuration.impliedImportStaticClasses)}

    /**
     * Each key represents an identifier that you may use directly, rather than as `Class.method()`
     *
     * To continue our example from [importStaticClasses], providing we also had the import
     *
     *     importStatic com.example.Oof#foobar
     *
     *      foobar
     *
     * is valid, and now refers to com.example.Oof.foobar()
     *
     * This also includes implied importStatic methods
     */
    val importStaticMethods = mutableMapOf<String,Pair<String,String>>().apply { putAll( configuration.impliedImportStaticMethods)}

    /**
     * Null results are cached as well, so "resolved to nothing" is not recomputed.
     */
    private val cachedResolvedIdentifiers = mutableMapOf<String,StackEntry?>()


    /**
     * Filled by resolveImports. Until then, extension methods and imported static fields are never
     * found.
     */
    private val resolvedImportStaticClasses = mutableSetOf<Type>()

    /**
     * Requires [allFeatherClassesMap] to have been initialised.
     */
    fun resolveImports() {
        // Imported classes will have either already been parsed (and stored in allFeatherClassesMap)
        // or will be a java class.

        importStaticClasses.map { qualifiedClassName ->
            resolvedImportStaticClasses.add(
                    allFeatherClassesMap[qualifiedClassName] ?:

                    // Through ResolveTypes, so that the sandbox is obeyed.
                    ResolveTypes.resolveSimpleType(qualifiedClassName, FeatherPosition(this, 0, 0)) ?: run {
                        throw FeatherException(
                                FeatherPosition(this, 0, 0),
                                "Import not found : $qualifiedClassName"
                        )
                    })
        }
    }

    /**
     * Requires [resolveImports] to have been called.
     */
    internal fun findExtensionMethod(methodName: String, argumentTypes: List<Type>, typeParameters: List<Type>, explain: Boolean = false): MethodWrapper? {
        // Classes are searched in set order; the first matching method wins.
        for (staticClass in resolvedImportStaticClasses) {
            findMethod(staticClass, methodName, argumentTypes, typeParameters, forceIsStatic = true, explain = explain)?.let { return it }
        }
        return null
    }

    /**
     * Resolves an identifier as a class name, or else as a static field of one of the
     * importStatic classes.
     *
     * Note that since [resolveIdentifier] may be called multiple times on the same expression
     * (e.g. if building and compiling the [StackEntry] trees is done twice),
     * we must have a cache, otherwise the results may differ (a broken cache in the case of compile time constants).
     * This happens when there is an import variable that is also a local variable name.
     * for example
     *
     *     import com.example.Foo
     *     var Foo = 5
     *
     * It is very important that when parsing `Foo`, the first time that we resolve it is the SAME
     * expression as the second time (otherwise when we compile the code, one the classes, will
     * know about the constant value, but the other will see it as a New Object creation).
     */
    override fun resolveIdentifier( name: String, position: FeatherPosition) : StackEntry? {

        // containsKey is used rather than a null check because null results are cached too.
        if ( cachedResolvedIdentifiers.containsKey( name )) {
            return cachedResolvedIdentifiers[ name ]
        } else {
            val expression = resolveIdentifierWithoutCache( name, position )
            cachedResolvedIdentifiers[ name ] = expression
            return expression
        }
    }

    private fun resolveIdentifierWithoutCache( name: String, position: FeatherPosition) : StackEntry? {

        // A class name takes precedence over an imported static field with the same name.
        ResolveTypes.resolveSimpleType( name, position )?.let {
            return ClassName( name, it, position )
        }

        // IMPORTED static fields
        for (staticClass in resolvedImportStaticClasses) {
            findField(staticClass, name)?.let {
                // A non-static field with this name is skipped and the search continues with the
                // next class.
                if (it.isStatic()) return StaticFieldExpression(it, position)
            }
        }

        return null
    }

}
