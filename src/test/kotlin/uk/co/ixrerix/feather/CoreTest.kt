/*
 * Tests the whole path from Feather source to running code, both in-process and through the
 * command line. `run`, `cli`, `compile` and `compileError` are the shared helpers that compile a
 * script and then run it, spawn the CLI, or catch the failure. The last two tests check that
 * compiler errors and runtime stack traces point at script positions.
 */
package uk.co.ixrerix.feather

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class CoreTest {

    private val hello = """
        class Hello {
            static func main( args : String... ) {
                System.out.println( "Hello" )
            }
        }
    """

    @Test
    fun helloThroughTheCompiler() {
        // `run` swaps `System.out` while main executes, so what the script prints comes back as a
        // string with `\r\n` normalised to `\n`.
        assertEquals("Hello\n", run(hello))
    }

    @Test
    fun helloThroughTheCommandLine() {
        val dir = folder("Hello.feather" to hello)
        val result = cli(dir, "Hello.feather")
        // Passing `result.err` as the assertion message puts the child process's stderr in the
        // failure report.
        assertEquals("Hello\n", result.out, result.err)
        assertEquals(0, result.exitCode)
    }

    @Test
    fun syntaxErrorHasItsPosition() {
        val e = compileError("class A {\n    static func main( args : String... ) {\n        System.out.println( \"x\" ))\n    }\n}")
        assertTrue(e.pos.toString().endsWith("Test.feather:3:34"), e.pos.toString())
    }

    @Test
    fun stackTracesShowTheScriptsLines() {
        val main = compile("class T {\n    static func main( args : String... ) {\n        val s = \"x\"\n        throw IllegalStateException( s )\n    }\n}")
            .findMainFunctions().single()
        val e = kotlin.test.assertFailsWith<java.lang.reflect.InvocationTargetException> { main.invoke(null, arrayOf<String>()) }
        assertEquals(4, e.cause!!.stackTrace.first { it.className == "T" }.lineNumber)
    }
}
