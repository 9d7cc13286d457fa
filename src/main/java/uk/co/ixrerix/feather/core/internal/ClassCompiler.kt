/*
 * Compiles the bodies of one class and writes its class file through ASM. write checks the class,
 * then emits the header, the fields with their annotations, each method found in methodContexts
 * (followed by any bridges it needs), the enum values() method, the constructor and the static
 * initialiser. Method bodies and field initial values are built when first asked for and cached,
 * so the first build's StackEntry is used again later. methodContexts must be filled before write
 * or methodBody is called, and featherClass.ctx must be set.
 */
package uk.co.ixrerix.feather.core.internal

import java.lang.reflect.Method

import org.objectweb.asm.ClassWriter
import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes.*

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.StringConstant
import uk.co.ixrerix.feather.internal.AssignableStackEntry
import uk.co.ixrerix.feather.internal.MetaDataMethod
import uk.co.ixrerix.feather.internal.StackEntry
import uk.co.ixrerix.feather.internal.addLineNumber
import uk.co.ixrerix.feather.internal.asmDescriptor
import uk.co.ixrerix.feather.internal.asmMethodDescription
import uk.co.ixrerix.feather.internal.asmName
import uk.co.ixrerix.feather.internal.asmVersion
import uk.co.ixrerix.feather.internal.intConstant
import uk.co.ixrerix.feather.internal.intPrimitive
import uk.co.ixrerix.feather.internal.keywords.This
import uk.co.ixrerix.feather.internal.newArray
import uk.co.ixrerix.feather.internal.opcode
import uk.co.ixrerix.feather.internal.compileStatement
import uk.co.ixrerix.feather.internal.special.Constant
import uk.co.ixrerix.feather.internal.special.FieldWrapper
import uk.co.ixrerix.feather.internal.special.If
import uk.co.ixrerix.feather.internal.special.LocalVariableEntry
import uk.co.ixrerix.feather.internal.special.NewObject
import uk.co.ixrerix.feather.internal.special.NonStaticFieldAccess
import uk.co.ixrerix.feather.internal.special.Return
import uk.co.ixrerix.feather.internal.special.StaticFieldExpression
import uk.co.ixrerix.feather.internal.special.Throw
import uk.co.ixrerix.feather.internal.special.Try
import uk.co.ixrerix.feather.internal.special.pushCallArguments
import uk.co.ixrerix.feather.internal.storeArray
import uk.co.ixrerix.feather.internal.voidPrimitive
import uk.co.ixrerix.feather.parser.FeatherParser as P

/**
 * Builds the bodies of one [FeatherClass] (pass 2) and writes its class file.
 */
internal class ClassCompiler(val featherClass: FeatherClass, val source: Source) {

    /**
     * One Builder serves every expression and block in the class.
     */
    val builder = Builder(source)

    /** The superclass's constructor arguments, `Base( args )`. */
    var superArguments: P.ValueArgumentsContext? = null

    /** The primary constructor's parameters declared with val or var. */
    val constructorFields = mutableListOf<String>()

    /**
     * write emits only the methods that have an entry here, and methodBody fails with a
     * NullPointerException on a method that has none.
     */
    val methodContexts = mutableMapOf<MetaDataMethod, P.MethodDeclarationContext>()

    /**
     * Holds null for a method with neither a block nor an expression body; containsKey tells that
     * cached null apart from a body not yet built.
     */
    private val bodies = mutableMapOf<MetaDataMethod, StackEntry?>()
    /**
     * Holds null for a field declared without an initialiser, cached the same way as bodies.
     */
    private val initialValues = mutableMapOf<P.FieldDeclarationContext, StackEntry?>()

    /**
     * Used for static field initialisers, enum constant arguments and annotation values; its
     * return type is void.
     */
    internal val staticContext by lazy { MethodContext(source, featherClass, true) { voidPrimitive } }

    /** The constructor's context : its parameters are visible to field initialisers and init blocks. */
    private val constructorContext by lazy {
        // Only the first constructor's parameters are added, and they take slots after this at
        // slot 0. Because the context is lazy, instance field initialisers, init blocks and
        // writeConstructor share it and its slot counter.
        MethodContext(source, featherClass, false) { voidPrimitive }.also { context ->
            featherClass.constructors.firstOrNull()?.let { constructor ->
                constructor.parameterNames.forEachIndexed { i, name ->
                    context.addParameter(LocalVariable(name, KnownType(constructor.parameterTypes[i]), null, true, constructor.position))
                }
            }
        }
    }

    private val ctx get() = featherClass.ctx!!

    /**
     * Source order matters: writeConstructor runs instance initialisers and init blocks in this
     * order. The list is empty when the class has no body.
     */
    private fun members() = ctx.classDetails().classBody()?.classMemberDeclarations()?.children ?: listOf()

    /**
     * The index of each constant in this list becomes its ordinal in writeEnumConstants.
     */
    private fun enumValues() = ctx.classDetails().classBody()?.enumValues()?.enumValue() ?: listOf()

    /** The synthetic array of an enum's constants, which `values()` clones. */
    private val valuesDescriptor get() = "[" + featherClass.asmDescriptor()

    /**
     * Static fields resolve names in staticContext, and instance fields in constructorContext, so
     * constructor parameters are visible to instance initialisers.
     */
    fun initialValue(ctx: P.FieldDeclarationContext): StackEntry? {
        if (!initialValues.containsKey(ctx)) {
            val context = if (ctx.STATIC() != null) staticContext else constructorContext
            initialValues[ctx] = ctx.expression()?.let { builder.expression(it, BlockContext(context)) }
        }
        return initialValues[ctx]
    }

    /**
     * Each call that builds a body makes a fresh MethodContext and adds the parameters in order,
     * so their slots follow this (instance methods) or start at 0 (static methods). A block body
     * is tried first, then an expression body.
     */
    fun methodBody(method: MetaDataMethod): StackEntry? {
        if (!bodies.containsKey(method)) {
            val body = methodContexts[method]!!.methodBody()
            val context = MethodContext(source, featherClass, method.isStatic()) { method.returnType }
            method.parameterNames.forEachIndexed { i, name ->
                context.addParameter(LocalVariable(name, KnownType(method.parameterTypes[i]), null, true, method.position))
            }
            bodies[method] = body?.methodBlock()?.let { builder.block(it.statements(), context) }
                ?: body?.expression()?.let { builder.expression(it, BlockContext(context)) }
        }
        return bodies[method]
    }

    /**
     * checkClass runs before anything is visited, so a failed check throws before any bytes are
     * written.
     */
    fun write(classWriter: ClassWriter): ByteArray {
        checkClass(featherClass)
        val superclass = featherClass.superclass()
        var access = ACC_PUBLIC
        // An interface is marked interface and abstract; anything else gets ACC_SUPER.
        if (featherClass.isInterface) access = access or ACC_INTERFACE or ACC_ABSTRACT else access = access or ACC_SUPER
        if (featherClass.isAbstract) access = access or ACC_ABSTRACT
        if (featherClass.isEnum) access = access or ACC_ENUM
        classWriter.visit(asmVersion(17), access, featherClass.asmName(), null, superclass.asmName(),
            featherClass.interfaces().map { it.asmName() }.toTypedArray())
        classWriter.visitSource(source.script.name, null)
        writeAnnotations(ctx.annotations(), classWriter::visitAnnotation)

        // A static field named after an enum constant is that constant's field and is flagged
        // ACC_ENUM.
        val enumNames = enumValues().map { it.simpleIdentifier().text }
        for (field in featherClass.fields) {
            // Every field is public; only static and final are added.
            var fieldAccess = ACC_PUBLIC
            if (field.isStatic) fieldAccess = fieldAccess or ACC_STATIC
            if (field.isFinal) fieldAccess = fieldAccess or ACC_FINAL
            if (field.isStatic && field.name in enumNames) fieldAccess = fieldAccess or ACC_ENUM
            val fv = classWriter.visitField(fieldAccess, field.name, field.type.asmDescriptor(), null, null)
            // Fields with no FieldDeclarationContext of that name, such as val/var constructor
            // parameters and enum constants, give null here, and writeAnnotations then writes
            // nothing.
            val declaration = members().filterIsInstance<P.FieldDeclarationContext>().firstOrNull { it.fieldDeclarationDescription().simpleIdentifier().text == field.name }
            writeAnnotations(declaration?.annotations(), fv::visitAnnotation)
            fv.visitEnd()
        }
        for (method in featherClass.methods) if (methodContexts.containsKey(method)) writeMethod(classWriter, method)
        if (featherClass.isEnum) writeValuesMethod(classWriter)
        // Interfaces get no constructor.
        if (featherClass.isClass()) writeConstructor(classWriter)
        writeStaticInitialiser(classWriter)
        classWriter.visitEnd()
        return classWriter.toByteArray()
    }

    /**
     * An abstract method gets only its header and annotations, because its body is null.
     */
    private fun writeMethod(classWriter: ClassWriter, method: MetaDataMethod) {
        var access = ACC_PUBLIC
        if (method.isStatic()) access = access or ACC_STATIC
        if (method.isAbstract()) access = access or ACC_ABSTRACT
        if (method.isVarArgs()) access = access or ACC_VARARGS
        val mv = classWriter.visitMethod(access, method.name, asmMethodDescription(method.parameterTypes, method.returnType), null, null)
        writeAnnotations(methodContexts[method]!!.annotations(), mv::visitAnnotation)
        val body = methodBody(method)
        if (body != null) {
            mv.visitCode()
            mv.addLineNumber(method.position)
            val returnType = method.returnType
            // With an expression body, a void method discards the value and a non-void one checks
            // it against the return type, casts it and returns it. A block body must end in a
            // return or throw on every path unless the method is void.
            if (methodContexts[method]!!.methodBody().expression() != null) {
                if (returnType == voidPrimitive) {
                    body.compileStatement(mv)
                    mv.visitInsn(RETURN)
                } else {
                    builder.checked(body, returnType, methodContexts[method]!!.methodBody().expression()).compileAutoCast(mv, returnType)
                    mv.visitInsn(returnType.opcode(IRETURN))
                }
            } else {
                body.compile(mv)
                if (returnType == voidPrimitive) mv.visitInsn(RETURN)
                else if (!alwaysReturns(body)) throw FeatherException.missingReturnStatement(method.position)
            }
            mv.visitMaxs(0, 0)
        }
        mv.visitEnd()
        // Bridges follow their method and are written only for methods with a body.
        if (body != null) bridged(featherClass, method).forEach { writeBridge(classWriter, method, it) }
    }

    /** A bridge with the erased descriptor of [java] : it casts its arguments and calls [method]. */
    private fun writeBridge(classWriter: ClassWriter, method: MetaDataMethod, java: Method) {
        // Loads this and each argument, casts each argument whose type differs from the method's,
        // then calls the method itself. For a Java (Object)Object and a method (String)String this
        // emits ALOAD 1, CHECKCAST String, INVOKEVIRTUAL (String)String, ARETURN.
        val mv = classWriter.visitMethod(ACC_PUBLIC or ACC_SYNTHETIC or ACC_BRIDGE, method.name, asmMethodDescription(java.parameterTypes, java.returnType), null, null)
        mv.visitCode()
        mv.visitVarInsn(ALOAD, 0)
        var slot = 1
        java.parameterTypes.forEachIndexed { i, type ->
            mv.visitVarInsn(type.opcode(ILOAD), slot)
            // long and double take two slots, so for (long, Object) the Object is loaded from slot
            // 3.
            slot += org.objectweb.asm.Type.getType(type).size
            if (type != method.parameterTypes[i]) mv.visitTypeInsn(CHECKCAST, method.parameterTypes[i].asmName())
        }
        mv.visitMethodInsn(INVOKEVIRTUAL, featherClass.asmName(), method.name, asmMethodDescription(method.parameterTypes, method.returnType), false)
        mv.visitInsn(java.returnType.opcode(IRETURN))
        mv.visitMaxs(0, 0)
        mv.visitEnd()
    }

    /**
     * Only the first constructor is written. Fields can be set only after the superclass
     * constructor has run on this, so the order is the super call, then val/var parameters, then
     * instance initialisers and init blocks.
     */
    private fun writeConstructor(classWriter: ClassWriter) {
        val constructor = featherClass.constructors.first()
        val mv = classWriter.visitMethod(ACC_PUBLIC, "<init>", asmMethodDescription(constructor.parameterTypes, voidPrimitive), null, null)
        mv.visitCode()
        mv.addLineNumber(featherClass.position)
        val context = constructorContext
        mv.visitVarInsn(ALOAD, 0)
        // An enum passes its name and ordinal to java.lang.Enum's constructor.
        val args = if (featherClass.isEnum) listOf("\$name", "\$ordinal").map { LocalVariableEntry(context.parameters[it]!!, featherClass.position) }
            else superArguments?.let { builder.valueArguments(it, BlockContext(context)) } ?: listOf()
        // An unmatched superclass constructor is reported at the extends clause when there is one.
        val superConstructor = findConstructor(featherClass.superclass(), args.map { it.resolvedType() }, featherClass.position, true)
            ?: throw FeatherException.constructorNotFound(featherClass.explicitExtends?.position ?: featherClass.position, args.map { it.resolvedType() })
        pushCallArguments(mv, args, superConstructor.parameterTypes(), superConstructor.isVarArgs())
        mv.visitMethodInsn(INVOKESPECIAL, featherClass.superclass().asmName(), "<init>",
            asmMethodDescription(superConstructor.parameterTypes(), voidPrimitive), false)
        // Fields declared with val/var in the primary constructor.
        for (name in constructorFields) {
            fieldEntry(name).compileSet(LocalVariableEntry(context.parameters[name]!!, featherClass.position), mv)
        }
        for (member in members()) {
            // Static field initialisers are left to the static initialiser.
            if (member is P.FieldDeclarationContext && member.STATIC() == null) initialise(mv, member)
            if (member is P.InitBlockContext) builder.block(member.block().statements(), context).compile(mv)
        }
        mv.visitInsn(RETURN)
        mv.visitMaxs(0, 0)
        mv.visitEnd()
    }

    /**
     * Emitted only when the class is an enum or has a static field with an initialiser. Enum
     * constants are created first, so static initialisers can use them.
     */
    private fun writeStaticInitialiser(classWriter: ClassWriter) {
        val statics = members().filter { it is P.FieldDeclarationContext && it.STATIC() != null && it.expression() != null }
        if (statics.isEmpty() && !featherClass.isEnum) return
        val mv = classWriter.visitMethod(ACC_STATIC, "<clinit>", "()V", null, null)
        mv.visitCode()
        if (featherClass.isEnum) writeEnumConstants(mv)
        for (member in statics) initialise(mv, member as P.FieldDeclarationContext)
        mv.visitInsn(RETURN)
        mv.visitMaxs(0, 0)
        mv.visitEnd()
    }

    /** Each enum constant is `new E( name, ordinal, args... )`; then the array that `values()` clones. */
    private fun writeEnumConstants(mv: MethodVisitor) {
        // Each constant's arguments are built in the static context and follow its name and
        // ordinal. For enum Color { RED(1), GREEN(2) }, GREEN calls new Color("GREEN", 1, 2).
        val values = enumValues()
        values.forEachIndexed { i, value ->
            val name = value.simpleIdentifier().text
            val position = source.toPosition(value)
            val args = value.enumArguments()?.expression()?.map { builder.expression(it, BlockContext(staticContext)) } ?: listOf()
            val all = listOf(StringConstant(name), Constant(i, intPrimitive)) + args
            val constructor = findConstructor(featherClass, all.map { it.resolvedType() }, position)
                ?: throw FeatherException.noSuchConstructor(position, featherClass, args.map { it.resolvedType() })
            mv.addLineNumber(position)
            fieldEntry(name).compileSet(NewObject(featherClass, constructor, all), mv)
        }
        // DUP keeps the array on the stack for each store; with two constants this sets [0] = RED
        // and [1] = GREEN, then leaves the array for PUTSTATIC.
        newArray(mv, values.size, featherClass)
        values.forEachIndexed { i, value ->
            mv.visitInsn(DUP)
            intConstant(mv, i)
            fieldEntry(value.simpleIdentifier().text).compile(mv)
            storeArray(mv, featherClass)
        }
        mv.visitFieldInsn(PUTSTATIC, featherClass.asmName(), "\$VALUES", valuesDescriptor)
    }

    private fun writeValuesMethod(classWriter: ClassWriter) {
        classWriter.visitField(ACC_PRIVATE or ACC_STATIC or ACC_FINAL or ACC_SYNTHETIC, "\$VALUES", valuesDescriptor, null, null).visitEnd()
        // values() returns a clone, so changes to the returned array leave $VALUES unchanged.
        val mv = classWriter.visitMethod(ACC_PUBLIC or ACC_STATIC, "values", "()$valuesDescriptor", null, null)
        mv.visitCode()
        mv.visitFieldInsn(GETSTATIC, featherClass.asmName(), "\$VALUES", valuesDescriptor)
        mv.visitMethodInsn(INVOKEVIRTUAL, valuesDescriptor, "clone", "()Ljava/lang/Object;", false)
        // clone returns Object, so the result is cast back to the array type.
        mv.visitTypeInsn(CHECKCAST, valuesDescriptor)
        mv.visitInsn(ARETURN)
        mv.visitMaxs(0, 0)
        mv.visitEnd()
    }

    /** A field of this class, as the constructor or static initialiser sets it. */
    private fun fieldEntry(name: String): AssignableStackEntry {
        // Throws NoSuchElementException when no field has that name. An instance field is reached
        // through the constructor context's this, so the result is valid only in constructor code.
        val field = FieldWrapper(featherClass.fields.first { it.name == name })
        return if (field.isStatic()) StaticFieldExpression(field, featherClass.position)
            else NonStaticFieldAccess(This(constructorContext.thisVariable, featherClass.position), field)
    }

    private fun initialise(mv: MethodVisitor, ctx: P.FieldDeclarationContext) {
        // A field with no initialiser emits nothing.
        val value = initialValue(ctx) ?: return
        mv.addLineNumber(source.toPosition(ctx))
        val field = fieldEntry(ctx.fieldDeclarationDescription().simpleIdentifier().text)
        // The value is checked against the field's type before it is stored.
        field.compileSet(builder.checked(value, field.resolvedType(), ctx.expression()), mv)
    }

    /** Whether a block body ends on every path with a return (or throw). */
    private fun alwaysReturns(body: StackEntry): Boolean = when (body) {
        is Return, is Throw -> true
        is If -> body.otherwise != null && alwaysReturns(body.then) && alwaysReturns(body.otherwise)
        is Try -> alwaysReturns(body.body) && body.catches.all { alwaysReturns(it.block) }
        is uk.co.ixrerix.feather.internal.Block -> body.statements.lastOrNull()?.let { alwaysReturns(it) } == true
        else -> false
    }
}
