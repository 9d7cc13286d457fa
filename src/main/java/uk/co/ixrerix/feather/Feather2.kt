/*
 * Runs the feather command line: options are parsed by doubleDashArguments, the remainder is split
 * into source paths and program arguments, the sources are compiled, and the result is either run
 * in this process or written to a jar. Help flags are checked before anything else and exit with
 * status 0. Source paths come either from the remainder or from a --sources file, in which case
 * the whole remainder goes to the program. Failures go through error, which adds help hints, and
 * exit with 1 for argument or Feather errors and 2 for any other exception.
 */
package uk.co.ixrerix.feather

import java.io.File
import java.lang.reflect.Modifier
import kotlin.system.exitProcess
import uk.co.ixrerix.feather.core.CompilationResults
import uk.co.ixrerix.feather.core.FeatherCompiler
import uk.co.ixrerix.feather.core.FeatherConfiguration
import uk.co.ixrerix.feather.core.FileFeatherScript

private const val USAGE = """
Usage

    feather2 [OPTIONS] SOURCE_FILE... [ -- PROGRAM_ARGUMENTS... ]
"""

private const val STANDARD_OPTIONS = """
Options :
    
    --library JAR_FILE
        Specifies a 3rd party jar file dependency.
        Repeat this option as many times as needed.
        Alternatively, use a `library` directive in a feather source file.

    --main QUALIFIED_CLASS_NAME
        The fully qualified class name of the class with a main function matching this signature :
            func main( args : String ... )

    --sources FILE
        An alternative to specifying each SOURCE_FILE on the command line.
        
        FILE is a plain-text file, with paths to feather scripts (one per line)
        Blank lines, and lines starting with // are ignored.
        This unix command creates such a file :
            find . | grep '.*\.feather$' > sources.txt
"""

private const val HELP_JAR = """
    --help-jar
        Print help about creating jar files.
"""

private const val JAR_USAGE = """
Usage

    feather2 --jar JAR_FILE [OPTIONS] SOURCE_FILE...
"""

private const val JAR_OPTIONS = """
    --jar JAR_FILE
        If set, then a jar file is produced, and the script is NOT run.      

    --fat
        Creates a stand-alone jar file, without any external dependencies (other than Java itself).
        Includes :
            feather runtime
            jars specified by "library" directives in .feather scripts
            jars specified by each --library command line option

        Only applicable with --jar

    --runtime-jar FEATHER_RUNTIME_JAR_FILE
        If --main is specified and --fat is NOT specified, then the new jar's manifest
        needs to include a class-path which includes the feather-runtime.
        This is optional. If it is omitted, then feather2jar uses a absolute path to
        the feather-runtime jar file. Using an absolute path is problematic, because the new jar file
        will have a dependency which will not exist on another computer.

        Only applicable with --jar
    
    --verbose | -v
        Progress/debug information to stdout.
"""


/**
 * The command line entry point, which compiles feather scripts, and then either runs them, or creates a jar file.
 * Command line arguments are parsed in a unix-style (see [doubleDashArguments]) i.e.
 *
 * `feather2 -v --main uk.co.example.Main Main.feather -- run --example`
 *
 * In the above example :
 * - `-v` is a flag to enable the `verbose` setting.
 * - `--main` takes 1 value, the qualified name of the class with the main function.
 * - `Main.feather` is the source file to compile.
 * - Everything after the `--` is passed to the program's `main` function.
 */
object Feather2 {

    @JvmStatic
    fun main(vararg args: String) {
        try {

            val flags = listOf('h', 'v')
            val longFlags = listOf("help", "help-jar", "verbose", "fat")
            val parameters = listOf("jar", "library", "main", "sources", "runtime-jar")

            val arguments = doubleDashArguments(flags, longFlags, parameters, args)

            // Checked before -h/--help, so when both are present only the jar help is printed.
            if (arguments.flag("help-jar")) {
                println(JAR_USAGE)
                println(STANDARD_OPTIONS)
                println(JAR_OPTIONS)
                exitProcess(0)
            }

            if (arguments.flag('h', "help")) {
                println(USAGE)
                println(STANDARD_OPTIONS)
                println(HELP_JAR)
                exitProcess(0)
            }

            val verbose = arguments.flag('v', "verbose")
            val mainClassName = arguments.get("main")
            val fat = arguments.flag("fat")
            // Only the first --main value is used, while --library may repeat and each of its
            // values becomes a File.
            val libraryJarFiles = arguments.values("library").map { File(it) }

            val sources = arguments.get("sources")
            val remainingArgs = arguments.remainder()

            val jarPath = arguments.get("jar")

            val sourcePaths = mutableListOf<String>()
            val programArguments = mutableListOf<String>()
            if (sources == null) {
                // Parsing stops at the first source path, so a later -- stays verbatim in the
                // remainder and marks where program arguments start; [A.feather, --, x] gives
                // source A.feather and program argument x.
                val endIndex = remainingArgs.indexOf("--")
                if (endIndex < 0) {
                    sourcePaths.addAll(remainingArgs)
                } else {
                    // When -- comes first in the remainder, endIndex is 0 and 0..-1 is an empty
                    // range, so no sources are added.
                    sourcePaths.addAll(remainingArgs.slice(0..endIndex - 1))
                    // A trailing -- gives the empty range size..size-1, leaving no program
                    // arguments.
                    programArguments.addAll(remainingArgs.slice(endIndex + 1..remainingArgs.size - 1))
                }
            } else {
                val sourcesFile = File(sources)
                if (!sourcesFile.exists()) {
                    throw IllegalArgumentException("--sources file not found : $sourcesFile")
                }
                if (!sourcesFile.isFile) {
                    throw IllegalArgumentException("Expected a file for --sources : $sourcesFile")
                }
                // Each kept line is one path; no -- split is done here, so every remaining
                // argument is passed to the program.
                sourcePaths.addAll(sourcesFile.readLines().filter { it.length > 0 && !it.startsWith("//") })
                programArguments.addAll(remainingArgs)
            }

            val sourceFiles = sourcePaths.map { File(it) }

            if (verbose) {
                println("Compiling")
            }
            val results = compile(sourceFiles, libraryJarFiles)

            // Without --jar the program runs here; an exception from it is printed and main then
            // returns rather than exiting with an error status.
            if (jarPath == null) {
                try {
                    run(results, mainClassName, programArguments)
                } catch(e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val jarFile = File(jarPath)
                // --runtime-jar is optional and is passed as null when absent.
                val runtimeJar = arguments.get("runtime-jar")?.let { File(it) }
                results.createJar(jarFile, mainClassName, fat, runtimeJar, verbose)
                if (verbose) {
                    println("")
                    println("Created : $jarPath")
                }
                if (verbose && mainClassName != null) {
                    println("")
                    println("To run the program : ")
                    println("    java -jar $jarPath")
                    println("")
                    println("On Linux, you can run the program directly (without using java -jar) by making the jar executable :")
                    println("    chmod +x $jarFile")
                    // A relative path such as out/app.jar is shown as ./out/app.jar; absolute
                    // paths and ones already starting with . are shown as given.
                    if (!jarFile.isAbsolute && !jarPath.startsWith(".")) {
                        println("    ./$jarPath")
                    } else {
                        println("    $jarPath")
                    }
                }
            }

        } catch (iae: IllegalArgumentException) {
            // Raised for unknown options, missing values and --sources problems; only the message
            // is shown.
            error(iae.message ?: iae.toString())
            exitProcess(1)

        } catch (fe: FeatherException) {
            // The source position is printed before the message.
            error("${fe.pos} ${fe.message}")
            exitProcess(1)
        } catch (e: Exception) {
            // Any other exception prints its stack trace and exits with status 2.
            error("Error")
            e.printStackTrace()
            exitProcess(2)
        }
    }

    /**
     * Every --library jar is added to a permissive configuration, and all source files are
     * compiled together in a single call.
     */
    private fun compile(files: List<File>, jarFiles: List<File>): CompilationResults {

        val config = FeatherConfiguration.permissive()
        config.additionalJarFiles.addAll(jarFiles)
        val compiler = FeatherCompiler(config)

        val scripts = files.map { FileFeatherScript(it) }

        return compiler.compile(scripts)
    }

    /**
     * A named class is loaded from the compiled results' class loader and must expose a public
     * main(String[]) found by getMethod; otherwise the compiled results are searched, where more
     * than one match is an error and none leaves null.
     */
    private fun run(compilationResults: CompilationResults, namedMain: String?, arguments: List<String>) {
        val mainMethod =
                if (namedMain != null) {
                    val klass = try {
                        compilationResults.classLoader.loadClass(namedMain)
                    } catch (e: Exception) {
                        error("Couldn't find/load class '$namedMain'")
                        // exitProcess never returns, so the try expression still has the loaded
                        // class as its type.
                        exitProcess(-1)
                    }
                    try {
                        klass.getMethod("main", Array<String>::class.java)
                    } catch (e: Throwable) {
                        error("Couldn't find 'func main( args : String... )' on class '$namedMain'")
                        exitProcess(-1)
                    }
                } else {
                    val matching = compilationResults.findMainFunctions()
                    // Each candidate's declaring class is listed so that one can be chosen with
                    // --main.
                    if (matching.size > 1) {
                        val classNames = matching.joinToString(separator = "\n") { "    ${it.declaringClass.name}" }
                        error("More than 1 `main` function found :\n${classNames}")
                        exitProcess(-1)
                    }
                    matching.firstOrNull()
                }

        if (mainMethod == null) {
            error("No main method found")
            exitProcess(-1)
        }

        // invoke is called with a null receiver, which only works for a static method.
        if (!Modifier.isStatic(mainMethod.modifiers)) {
            error("main method on ${mainMethod.declaringClass}' is not static.")
            exitProcess(-1)
        }

        // The list becomes a single String array, matching the main(String[]) parameter.
        mainMethod.invoke(null, arguments.toTypedArray())
    }

    /**
     * Writes the message and then pointers to both help screens to standard error.
     */
    private fun error(message: String) {
        System.err.println(message)
        System.err.println()
        System.err.println("For help running feather scripts: feather2 --help")
        System.err.println("For help creating jar files: feather2 --help-jar")
        System.err.println()
    }

}
