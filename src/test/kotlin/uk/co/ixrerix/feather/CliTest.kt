/*
 * Runs the command-line tool against temporary folders of feather files and checks stdout, stderr
 * and exit code. It covers choosing among several main functions, source lists, libraries, plain
 * and fat jars, help text, and option and compile errors, which must print a message without a
 * stack trace.
 */
package uk.co.ixrerix.feather

import java.io.File
import java.util.jar.JarFile
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class CliTest {

    /**
     * Being in package demo, A's main is known as demo.A. It prints its arguments joined by
     * commas.
     */
    private val a = """
        package demo
        class A {
            static func main( args : String... ) {
                System.out.println( String.join( ",", args ) )
            }
        }
    """
    private val b = "class B {\n    static func main( args : String... ) {\n        System.out.println( \"B\" )\n    }\n}"
    /**
     * Has no main, for the case where --main names a class that lacks one.
     */
    private val noMain = "class C {\n}"

    /**
     * Passes stderr as the assertion message, so a failure shows what the tool reported.
     */
    private fun Cli.assertOut(expected: String, exitCode: Int = 0) {
        assertEquals(expected, out, err)
        assertEquals(exitCode, this.exitCode, err)
    }

    @Test
    fun runsTheSingleMainOrTheNamedOne() {
        val dir = folder("A.feather" to a, "B.feather" to b, "C.feather" to noMain)
        // Arguments after "--" go to the program, not the tool. With -v, "Compiling" comes before
        // the program output.
        cli(dir, "A.feather", "--", "x", "y").assertOut("x,y\n")
        cli(dir, "-v", "A.feather", "--", "x").assertOut("Compiling\nx\n")
        cli(dir, "--main", "demo.A", "A.feather", "B.feather", "--", "p").assertOut("p\n")
        val several = cli(dir, "A.feather", "B.feather")
        // Without --main, two candidate mains are an error that lists each by its qualified name.
        assertTrue(several.exitCode != 0 && several.err.contains("More than 1 `main` function found :\n    demo.A\n    B"), several.err)
        assertTrue(cli(dir, "--main", "demo.Nope", "A.feather").err.startsWith("Couldn't find/load class 'demo.Nope'"))
        assertTrue(cli(dir, "--main", "C", "C.feather").err.startsWith("Couldn't find 'func main( args : String... )' on class 'C'"))
    }

    @Test
    fun sourcesListSkipsBlankAndCommentLines() {
        val dir = folder("A.feather" to a, "list.txt" to "// the sources\n\nA.feather\n")
        // The comment line and the blank line in list.txt are skipped. The trailing "1" and "2"
        // reach the program without "--".
        cli(dir, "--sources", "list.txt", "1", "2").assertOut("1,2\n")
    }

    @Test
    fun libraryMadeByJar() {
        val dir = folder(
            "Lib.feather" to "package lib\nclass Lib {\n    static func greet( name : String ) : String {\n        return \"Hi \".concat( name )\n    }\n}",
            "Use.feather" to "import lib.Lib\nclass Use {\n    static func main( args : String... ) {\n        System.out.println( Lib.greet( \"there\" ) )\n    }\n}"
        )
        // Building a jar prints nothing; the second call then compiles Use against that jar.
        cli(dir, "--jar", "lib.jar", "Lib.feather").assertOut("")
        cli(dir, "--library", "lib.jar", "Use.feather").assertOut("Hi there\n")
    }

    @Test
    fun jarRunsWithJavaAndDirectly() {
        val dir = folder("A.feather" to a)
        val made = cli(dir, "-v", "--jar", "out.jar", "--main", "demo.A", "A.feather")
        // With -v, the tool prints how to make the jar executable and run it directly.
        assertTrue(made.out.contains("chmod +x out.jar\n    ./out.jar"), made.out)
        command(dir, "java", "-jar", "out.jar", "a", "b").assertOut("a,b\n")
        command(dir, "./out.jar", "c").assertOut("c\n")
        JarFile(File(dir, "out.jar")).use { jar ->
            assertEquals("demo.A", jar.manifest.mainAttributes.getValue("Main-Class"))
            // By default the manifest points to the runtime with an absolute file: URL.
            // --runtime-jar replaces it with the given path as written.
            assertTrue(jar.manifest.mainAttributes.getValue("Class-Path").startsWith("file:/"))
        }
        cli(dir, "--jar", "rel.jar", "--runtime-jar", "lib/feather2.jar", "A.feather").assertOut("")
        JarFile(File(dir, "rel.jar")).use { assertEquals("lib/feather2.jar", it.manifest.mainAttributes.getValue("Class-Path")) }
    }

    @Test
    fun fatJarRunsAlone() {
        val dir = folder("A.feather" to a)
        cli(dir, "--fat", "--jar", "fat.jar", "--main", "demo.A", "A.feather").assertOut("")
        val elsewhere = folder()
        // Copying the jar to an empty folder shows it needs no runtime beside it. The manifest has
        // no Class-Path, and runtime classes such as Command are bundled inside.
        File(dir, "fat.jar").copyTo(File(elsewhere, "fat.jar"))
        command(elsewhere, "java", "-jar", "fat.jar", "z").assertOut("z\n")
        JarFile(File(elsewhere, "fat.jar")).use { jar ->
            assertEquals(null, jar.manifest.mainAttributes.getValue("Class-Path"))
            assertTrue(jar.getEntry("uk/co/ixrerix/feather/runtime/Command.class") != null)
        }
    }

    @Test
    fun helpAndBadOptions() {
        val dir = folder()
        assertTrue(cli(dir, "--help").out.contains("--sources FILE"))
        assertTrue(cli(dir, "--help-jar").out.contains("--runtime-jar FEATHER_RUNTIME_JAR_FILE"))
        for ((args, message) in listOf(listOf("--bogus") to "Unexpected argument --bogus", listOf("-") to "Unexpected argument -",
            listOf("--jar") to "Expected a value after --jar", listOf("Missing.feather") to "File not found : Missing.feather")) {
            val result = cli(dir, *args.toTypedArray())
            assertEquals(1, result.exitCode)
            // Each bad option must exit with 1 and print its message first, with no stack trace
            // lines.
            assertTrue(result.err.startsWith(message) && !result.err.contains("\tat "), result.err)
        }
    }

    @Test
    fun compileErrorIsPositionAndMessage() {
        val dir = folder("U.feather" to "class U {\n    static func main( args : String... ) {\n        nope.go()\n    }\n}")
        val result = cli(dir, "U.feather")
        assertEquals(1, result.exitCode)
        assertTrue(result.err.startsWith("U.feather:3:9 Unknown identifier : nope\n") && !result.err.contains("\tat "), result.err)
    }
}
