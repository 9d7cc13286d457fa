package uk.co.ixrerix.feather

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.nio.file.Files
import kotlin.test.assertFailsWith

import uk.co.ixrerix.feather.core.CompilationResults
import uk.co.ixrerix.feather.core.FeatherCompiler
import uk.co.ixrerix.feather.core.FeatherConfiguration
import uk.co.ixrerix.feather.core.FileFeatherScript

/**
 * Folders are deleted only at JVM exit, by one shutdown hook over this shared list.
 */
private val temporary = mutableListOf<File>().also { dirs -> Runtime.getRuntime().addShutdownHook(Thread { dirs.forEach { it.deleteRecursively() } }) }

/** A new temporary folder holding the given files (name to text), deleted when the tests end. */
fun folder(vararg files: Pair<String, String>): File {
    val dir = Files.createTempDirectory("feather").toFile().also { temporary.add(it) }
    for ((name, text) in files) File(dir, name).apply { parentFile.mkdirs() }.writeText(text.trimIndent())
    return dir
}

fun compile(text: String, configuration: FeatherConfiguration = FeatherConfiguration.permissive()): CompilationResults =
    FeatherCompiler(configuration).compile(listOf(FileFeatherScript(File(folder("Test.feather" to text), "Test.feather"))))

/** Compiles the script, runs its main and returns what it printed. */
fun run(text: String, vararg args: String): String {
    // Fails unless the script has exactly one main.
    val main = compile(text).findMainFunctions().single()
    val out = ByteArrayOutputStream()
    val old = System.out
    System.setOut(PrintStream(out, true))
    try {
        main.invoke(null, args)
    } finally {
        System.setOut(old)
    }
    // Line endings are normalised so expected text matches on every platform.
    return out.toString().replace("\r\n", "\n")
}

/** The error that compiling the script gives. */
fun compileError(text: String, configuration: FeatherConfiguration = FeatherConfiguration.permissive()) =
    assertFailsWith<FeatherException> { compile(text, configuration) }

class Cli(val exitCode: Int, val out: String, val err: String)

/** Runs the command line in a child process, in [dir]. */
fun cli(dir: File, vararg args: String): Cli = command(dir, "java", "-cp", System.getProperty("java.class.path"), Feather2::class.java.name, *args)

fun command(dir: File, vararg args: String): Cli {
    val err = File.createTempFile("err", ".txt", folder())
    /**
     * Stderr goes to a file so the child never blocks on a full error pipe while stdout is being
     * drained.
     */
    val process = ProcessBuilder(*args).directory(dir).redirectError(err).start()
    /**
     * Stdout is read to its end before waitFor, since a child filling an undrained pipe would
     * never exit.
     */
    val out = process.inputStream.readBytes().toString(Charsets.UTF_8)
    return Cli(process.waitFor(), out, err.readText())
}
