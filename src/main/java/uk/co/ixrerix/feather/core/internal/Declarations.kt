/*
 * Runs the first pass over one parsed script. It records the package and imports in the Source,
 * adds library files to the shared configuration, and passes included scripts to a callback. For
 * each class declaration it registers a FeatherClass and a ClassCompiler, and fills the class with
 * constructor, field, method, supertype and enum-constant metadata. Every type stays unresolved at
 * this stage. Field types and return types that come from an initializer or an expression body are
 * left as lambdas on the ClassCompiler, so they are only computed when they are asked for.
 */
package uk.co.ixrerix.feather.core.internal

import java.io.File

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.core.FeatherScript
import uk.co.ixrerix.feather.core.FileFeatherScript
import uk.co.ixrerix.feather.internal.MetaDataConstructor
import uk.co.ixrerix.feather.internal.MetaDataField
import uk.co.ixrerix.feather.internal.MetaDataMethod
import uk.co.ixrerix.feather.internal.intPrimitive
import uk.co.ixrerix.feather.internal.stringClass
import uk.co.ixrerix.feather.parser.FeatherParser as P
import uk.co.ixrerix.feather.parser.FeatherParserBaseListener
import uk.co.ixrerix.feather.runtime.Function

/**
 * The type as written, to be resolved once every class is known.
 */
internal fun unresolvedType(ctx: P.TypeContext, source: Source): UnresolvedType {
    // The position is computed once and shared by every type built for this node.
    val position = source.toPosition(ctx)
    // A function type becomes Function with its parameter types followed by its return type as
    // arguments, so two parameters and a return type give three arguments, with the return type
    // last.
    ctx.functionType()?.let { f ->
        val parts = f.type().map { unresolvedType(it, source) } + unresolvedType(f.functionTypeReturn().type(), source)
        return ParameterizedUnresolvedType(KnownType(Function::class.java), parts, position)
    }
    val userType = ctx.nonFunctionType().simpleUserType()
    val name = userType.identifier().text
    // Without generic arguments the name stays a SimpleUnresolvedType and nothing else is checked.
    val arguments = userType.genericSpec()?.type()?.map { unresolvedType(it, source) } ?: return SimpleUnresolvedType(name, position)
    // The name array takes exactly one argument; two arguments throw with 1 expected and 2 given.
    if (name == "array") {
        if (arguments.size != 1) throw FeatherException.wrongNumberOfTypeParameters(position, 1, arguments.size)
        return ArrayUnresolvedType(arguments[0], position)
    }
    return ParameterizedUnresolvedType(SimpleUnresolvedType(name, position), arguments, position)
}

/**
 * Pass 1 : the script's package, imports, libraries, includes, and a [FeatherClass] (with a
 * [ClassCompiler]) for each class. [include] is told of each included script.
 */
internal class DeclarationListener(
    val source: Source,
    val allFeatherClassesMap: MutableMap<String, FeatherClass>,
    val classCompilers: MutableList<ClassCompiler>,
    val include: (FeatherScript) -> Unit
) : FeatherParserBaseListener() {

    /**
     * The configuration is shared: a library header changes it through addLibrary, and its flags
     * decide whether the headers below are allowed.
     */
    private val configuration = source.configuration

    override fun enterPackageHeader(ctx: P.PackageHeaderContext) {
        source.packageName = ctx.identifier().text
    }

    override fun enterImportHeader(ctx: P.ImportHeaderContext) {
        val name = ctx.identifier().text
        // A static import with a member maps that member to the pair (class, member); without a
        // member, the whole class is imported. A wildcard import adds the package. Any other
        // import is keyed by its alias, else by its last segment, so a.b.C is stored under C.
        when {
            ctx.IMPORT_STATIC() != null -> ctx.simpleIdentifier()?.let { source.importStaticMethods[it.text] = Pair(name, it.text) }
                ?: source.importStaticClasses.add(name)
            ctx.MULT() != null -> source.importPackages.add(name)
            else -> source.importClasses[ctx.importAlias()?.simpleIdentifier()?.text ?: name.substringAfterLast('.')] = name
        }
    }

    /** The path written in a `library` or `include` header. */
    private fun path(ctx: P.LineStringLiteralContext) = ctx.lineStringContent().joinToString("") { it.text }

    /** The path relative to the script's folder; null for a script without a file. */
    private fun relativeFile(path: String): File? = source.script.file?.let { File(it.absoluteFile.parentFile, path) }

    override fun enterLibraryHeader(ctx: P.LibraryHeaderContext) {
        val position = source.toPosition(ctx)
        if (!configuration.allowLibrary) throw FeatherException.libraryUnexpected(position)
        val path = path(ctx.lineStringLiteral())
        // Only a script without a file gives null here; its library path is then used as written,
        // which the JVM resolves against the working directory when it is relative.
        val file = relativeFile(path) ?: File(path)
        if (!file.isFile) throw FeatherException.libraryNotFound(position, file)
        configuration.addLibrary(file)
    }

    override fun enterIncludeHeader(ctx: P.IncludeHeaderContext) {
        val position = source.toPosition(ctx)
        if (!configuration.allowInclude) throw FeatherException.includeNotSupported(position)
        val path = path(ctx.lineStringLiteral())
        // The path is split on both kinds of slash, so lib/../x is rejected just as an absolute
        // path is.
        if (File(path).isAbsolute || path.split('/', '\\').contains("..")) throw FeatherException.includeCannotBeAbsolute(position)
        // Unlike a library, an include needs a file-based script, because it is only ever looked
        // up next to that file.
        val file = relativeFile(path) ?: throw FeatherException.includeNoScriptFile(position)
        if (!file.isFile) throw FeatherException.includeNotFound(position)
        // Only the callback sees the included script; this listener never parses it.
        include(FileFeatherScript(file))
    }

    override fun enterClassDeclaration(ctx: P.ClassDeclarationContext) {
        val modifiers = ctx.classModifiersAndName()
        val simpleName = modifiers.simpleIdentifier().text
        // In package a.b, class C is named a.b.C; with an empty package the bare name is used.
        val name = if (source.packageName == "") simpleName else "${source.packageName}.$simpleName"
        val position = source.toPosition(modifiers.simpleIdentifier())
        // The map is shared across all scripts, so a duplicate is caught even when it is declared
        // in another script.
        if (allFeatherClassesMap.containsKey(name)) throw FeatherException.duplicateClassName(position, name)
        val isInterface = modifiers.INTERFACE() != null
        // An interface is always treated as abstract.
        val featherClass = FeatherClass(name, isInterface, modifiers.ABSTRACT() != null || isInterface, modifiers.ENUM() != null, position, ctx)
        allFeatherClassesMap[name] = featherClass
        // The class goes in both the global map and this source's own map.
        source.featherClassesMap[name] = featherClass
        val compiler = ClassCompiler(featherClass, source)
        classCompilers.add(compiler)

        val details = ctx.classDetails()
        val parameters = details.primaryConstructorParameters()
        if (isInterface) {
            if (parameters != null) throw FeatherException.interfaceCannotHaveConstructor(source.toPosition(parameters))
        } else {
            // Every class or enum gets exactly one declared constructor, which is empty when there
            // is no parameter list.
            val list = parameters?.constructorParameter() ?: listOf()
            // An enum's constructor takes the constant's name and ordinal first, for java.lang.Enum's constructor.
            val enum = if (featherClass.isEnum) listOf("\$name" to KnownType(stringClass), "\$ordinal" to KnownType(intPrimitive)) else listOf()
            // The types and names are parallel lists. For an enum with one parameter x of type
            // int, the types are String, int, int and the names are $name, $ordinal, x.
            featherClass.constructors.add(MetaDataConstructor(featherClass, enum.map { it.second } + list.map { unresolvedType(it.type(), source) },
                enum.map { it.first } + list.map { it.simpleIdentifier().text }, position))
            for (p in list) {
                // Only val or var parameters become fields; a val field is read-only. The compiler
                // also records their names so the constructor can store them.
                if (p.VAL() != null || p.VAR() != null) {
                    compiler.constructorFields.add(p.simpleIdentifier().text)
                    featherClass.fields.add(MetaDataField(featherClass, p.simpleIdentifier().text, unresolvedType(p.type(), source),
                        false, p.VAL() != null, source.toPosition(p)))
                }
            }
        }
        // A specifier without arguments goes to implements; one with arguments becomes the single
        // explicit superclass, and its arguments are kept for the super constructor call.
        details.extendsList()?.extendsSpecifier()?.forEach { specifier ->
            val invocation = specifier.constructorInvocation()
            if (invocation == null) {
                featherClass.implements.add(unresolvedType(specifier.type(), source))
            } else {
                val at = source.toPosition(specifier)
                if (isInterface) throw FeatherException.interfaceCannotExtendClass(at)
                if (featherClass.explicitExtends != null) throw FeatherException.cannotExtendFromTwoClasses(at)
                featherClass.explicitExtends = unresolvedType(invocation.type(), source)
                compiler.superArguments = invocation.valueArguments()
            }
        }
        // Each enum gets a static, non-abstract values method that returns an array of its own
        // type.
        if (featherClass.isEnum) featherClass.methods.add(MetaDataMethod(featherClass, "values", listOf(), listOf(),
            ArrayUnresolvedType(KnownType(featherClass)), position, true, false, false, false))
        // Without a body, the class keeps only its constructor, supertypes and, for an enum,
        // values.
        val body = details.classBody() ?: return
        body.enumValues()?.let { if (!featherClass.isEnum) throw FeatherException.notEnum(source.toPosition(it)) }
        body.enumValues()?.enumValue()?.forEach {
            // Each enum constant becomes a static, read-only field of the enum's own type.
            featherClass.fields.add(MetaDataField(featherClass, it.simpleIdentifier().text, KnownType(featherClass), true, true, source.toPosition(it)))
        }
        // Children is null when there are no members; children of any other kind are ignored.
        for (member in body.classMemberDeclarations().children ?: listOf()) {
            when (member) {
                is P.FieldDeclarationContext -> field(compiler, member)
                is P.MethodDeclarationContext -> method(compiler, member)
            }
        }
    }

    private fun field(compiler: ClassCompiler, ctx: P.FieldDeclarationContext) {
        val featherClass = compiler.featherClass
        val position = source.toPosition(ctx)
        if (featherClass.isInterface) throw FeatherException.interfaceCannotHaveFields(position)
        val description = ctx.fieldDeclarationDescription()
        val name = description.simpleIdentifier().text
        // A field whose type is omitted has a null type here, and its type then comes from
        // inferType.
        val field = MetaDataField(featherClass, name, description.type()?.let { unresolvedType(it, source) },
            ctx.STATIC() != null, ctx.VAL() != null, source.toPosition(description))
        // The lambda runs only when the type is requested, which is after every class has been
        // declared.
        if (ctx.expression() != null) field.inferType = { compiler.initialValue(ctx)!!.resolvedType() }
        featherClass.fields.add(field)
    }

    private fun method(compiler: ClassCompiler, ctx: P.MethodDeclarationContext) {
        val featherClass = compiler.featherClass
        val description = ctx.methodDescription()
        val position = source.toPosition(description.simpleIdentifier())
        val parameters = description.methodValueParameters().methodParameter()
        // Every parameter except the last is checked, so a vararg is only accepted in the last
        // position.
        parameters.dropLast(1).firstOrNull { it.ELLIPSIS() != null }?.let { throw FeatherException.varargMustBeLast(source, it) }
        val body = ctx.methodBody()
        // An interface method without a body counts as abstract even without the modifier.
        val isAbstract = ctx.ABSTRACT().isNotEmpty() || (featherClass.isInterface && body == null)
        if (featherClass.isInterface && body != null) throw FeatherException.interfaceCannotDefineFunctions(position)
        // Interfaces are abstract, so this only rejects abstract or bodyless methods in concrete
        // classes and enums.
        if ((isAbstract || body == null) && !featherClass.isAbstract) throw FeatherException.cannotHaveAbstractMethod(position)
        if (ctx.ABSTRACT().isNotEmpty() && body != null) throw FeatherException(position, "An abstract method cannot have a body")
        // A vararg parameter's type is wrapped in an array type, and the last flag is set when the
        // final parameter has an ellipsis.
        val method = MetaDataMethod(
            featherClass, description.simpleIdentifier().text,
            parameters.map { p -> unresolvedType(p.type(), source).let { if (p.ELLIPSIS() != null) ArrayUnresolvedType(it, it.position) else it } },
            parameters.map { it.simpleIdentifier().text },
            description.type()?.let { unresolvedType(it, source) },
            position, ctx.STATIC().isNotEmpty(), isAbstract || body == null, ctx.OVERRIDE().isNotEmpty(),
            parameters.lastOrNull()?.ELLIPSIS() != null
        )
        // Only an expression body gets a deferred return type; a block body relies on its declared
        // type.
        body?.expression()?.let { method.inferReturnType = { compiler.methodBody(method)!!.resolvedType() } }
        featherClass.methods.add(method)
        // The compiler uses this map later to find and compile each method's body.
        compiler.methodContexts[method] = ctx
    }
}
