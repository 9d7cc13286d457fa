/*
 * Compiles scripts in three steps. First, each queued script is parsed and walked by a
 * DeclarationListener, which shares the class map and compiler list across all scripts and can
 * queue more scripts through its callback. Then ResolveTypes runs over the whole map. Finally each
 * collected ClassCompiler writes its bytecode through a Writer that computes stack frames. The
 * shared map is what lets one script, and the frame computation, see classes declared in another.
 * The first syntax error stops everything with a FeatherException.
 */
package uk.co.ixrerix.feather.core

import org.antlr.v4.runtime.BaseErrorListener
import org.antlr.v4.runtime.CharStreams
import org.antlr.v4.runtime.CommonTokenStream
import org.antlr.v4.runtime.RecognitionException
import org.antlr.v4.runtime.Recognizer
import org.antlr.v4.runtime.tree.ParseTreeWalker
import org.objectweb.asm.ClassWriter

import uk.co.ixrerix.feather.FeatherException
import uk.co.ixrerix.feather.FeatherPosition
import uk.co.ixrerix.feather.core.internal.ClassCompiler
import uk.co.ixrerix.feather.core.internal.DeclarationListener
import uk.co.ixrerix.feather.core.internal.FeatherClass
import uk.co.ixrerix.feather.core.internal.ResolveTypes
import uk.co.ixrerix.feather.core.internal.Source
import uk.co.ixrerix.feather.internal.asmName
import uk.co.ixrerix.feather.parser.FeatherLexer
import uk.co.ixrerix.feather.parser.FeatherParser

/**
 * Compiles feather scripts into classes. Throws a [FeatherException] at the first error.
 */
class FeatherCompiler(val configuration: FeatherConfiguration) {

    fun compile(scripts: List<FeatherScript>): CompilationResults {
        val allFeatherClassesMap = mutableMapOf<String, FeatherClass>()
        val classCompilers = mutableListOf<ClassCompiler>()
        val queue = ArrayDeque(scripts)
        // Holds the canonical files of the given scripts, so an include that names one of them, or
        // a file already included, is not parsed again. Scripts without a file are never in this
        // set.
        val included = scripts.mapNotNull { it.file?.canonicalFile }.toMutableSet()

        while (queue.isNotEmpty()) {
            val source = Source(configuration, queue.removeFirst(), allFeatherClassesMap)
            val tree = parse(source)
            // The callback queues an included script only the first time its canonical file is
            // added, so include cycles end. An included script must have a file, since !! throws
            // on null.
            ParseTreeWalker.DEFAULT.walk(DeclarationListener(source, allFeatherClassesMap, classCompilers) { script ->
                if (included.add(script.file!!.canonicalFile)) queue.add(script)
            }, tree)
        }
        // Types are resolved only after every script, included ones too, has been walked, so a
        // class may name one declared later.
        ResolveTypes(allFeatherClassesMap).resolve()

        // Keys are the qualified class names, which the class loader of CompilationResults looks
        // up.
        val classes = classCompilers.associate { it.featherClass.className to it.write(Writer(allFeatherClassesMap)) }
        return CompilationResults(configuration, classes)
    }

    private fun parse(source: Source): FeatherParser.FeatherFileContext {
        val errors = object : BaseErrorListener() {
            override fun syntaxError(recognizer: Recognizer<*, *>?, offendingSymbol: Any?, line: Int, column: Int, msg: String, e: RecognitionException?) {
                // ANTLR gives a 1-based line and a 0-based column, while FeatherPosition wants
                // both 0-based, so only the line is shifted.
                throw FeatherException(FeatherPosition(source, line - 1, column), msg)
            }
        }
        val lexer = FeatherLexer(CharStreams.fromString(source.script.text, source.script.name))
        // Without the default listeners nothing is printed to the console. The first lexer or
        // parser error throws through the listener above instead.
        lexer.removeErrorListeners()
        lexer.addErrorListener(errors)
        val parser = FeatherParser(CommonTokenStream(lexer))
        parser.removeErrorListeners()
        parser.addErrorListener(errors)
        return parser.featherFile()
    }

    /**
     * Computes stack frames, finding common superclasses among the classes being compiled too.
     */
    private inner class Writer(val featherClasses: Map<String, FeatherClass>) : ClassWriter(COMPUTE_FRAMES) {

        /**
         * Builds the chain from a class up to its root. For a class being compiled, the superclass
         * comes from its FeatherClass. Otherwise the class is loaded without being initialised. An
         * interface ends the chain. For example, java/util/ArrayList gives ArrayList,
         * AbstractList, AbstractCollection, Object.
         */
        private fun superclasses(internalName: String): List<String> {
            val featherClass = featherClasses[internalName.replace('/', '.')]
            val superclass = if (featherClass != null) {
                if (featherClass.isInterface) null else featherClass.superclass().asmName()
            } else {
                val klass = Class.forName(internalName.replace('/', '.'), false, configuration.classLoader)
                if (klass.isInterface) null else klass.superclass?.name?.replace('.', '/')
            }
            return listOf(internalName) + (superclass?.let { superclasses(it) } ?: listOf())
        }

        override fun getCommonSuperClass(type1: String, type2: String): String {
            val others = superclasses(type2)
            // Returns the first entry in type1's chain that also appears in type2's chain. For
            // ArrayList and LinkedList that is java/util/AbstractList. If no entry is shared, as
            // when an interface is involved, the result is Object.
            return superclasses(type1).firstOrNull { it in others } ?: "java/lang/Object"
        }
    }
}
