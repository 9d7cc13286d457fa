/*
 * Checks calls into Java: imports and aliases, static imports, includes, library jars, fields seen
 * as properties, arrays, generics and `super`. It also checks the compile errors for unknown or
 * misused members, bad include and library paths, and the sandbox. Multi-file cases run through
 * `cli` in a temporary folder; single scripts go through `compileError`, which is permissive
 * unless a configuration is passed.
 */
package uk.co.ixrerix.feather

import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

import uk.co.ixrerix.feather.core.FeatherCompiler
import uk.co.ixrerix.feather.core.FeatherConfiguration
import uk.co.ixrerix.feather.core.FeatherScript

class InteropTest {

    /**
     * The header comes first, then class `E` and `main`, so the body starts at column 9 of the
     * line after `main`; with a two-line header that line is 6.
     */
    private fun main(body: String, header: String = "") =
        "$header\nclass E {\n    func inst() {}\n    static func main( args : String... ) {\n        $body\n    }\n}"

    /**
     * Only a fragment of the message is matched, and the full message is shown on failure.
     */
    private fun assertError(fragment: String, e: FeatherException) =
        assertTrue(e.message!!.contains(fragment), "Expected '$fragment' in : ${e.message}")

    @Test
    fun interopExample() {
        val dir = folder("Interop.feather" to """
            package demo
            import java.util.ArrayList
            import java.util.Date as When
            importStatic java.lang.Math#abs
            importStatic demo.Helper
            include "Helper.feather"

            class Interop {
                static func main( args : String... ) {
                    val list = ArrayList<String>()
                    list.add( "b" )
                    list.add( "a" )
                    java.util.Collections.sort( list )
                    System.out.println( list.get( 0 ) )
                    System.out.println( list.get( 1 ).length() + 4 )
                    val d = When( 0L )
                    d.time = 1000L
                    d.time += 1
                    System.out.println( d.time )
                    val grid = array<int>( 2, 3 )
                    grid[1][2] = 6
                    System.out.println( grid[1][2] )
                    val a = array<int>( 3 )
                    a[0] = 5
                    a[0] += 4
                    System.out.println( a[0] + a.size )
                    System.out.println( args.size )
                    System.out.println( String.format( "%d-%s", 1, "x" ) )
                    System.out.println( "hi".shout() )
                    System.out.println( Math.max( abs( -3.0 ), 2 ) )
                    Helper().help()
                }
            }
        """, "Helper.feather" to """
            package demo
            class Helper {
                static func shout( s : String ) = s + "!"
                func help() { System.out.println( "helped" ) }
            }
        """)
        // Arguments after `--` are handed to the script's main, so `args.size` prints 3.
        val result = cli(dir, "Interop.feather", "--", "x", "y", "z")
        // Worked values: sorting gives "a" first; "b".length() + 4 = 5; time is 1000 + 1 = 1001;
        // a[0] is 5 + 4 = 9, plus size 3 gives 12. `"hi".shout()` resolves through `importStatic
        // demo.Helper` to "hi!", and `max( abs( -3.0 ), 2 )` prints 3.0.
        assertEquals("a\n5\n1001\n6\n12\n3\n1-x\nhi!\n3.0\nhelped\n", result.out, result.err)
    }

    /** A library jar, a second script, public fields, `super`, a read-only property, type arguments, array elements in place. */
    @Test
    fun librariesScriptsFieldsAndSuper() {
        val dir = folder("Main.feather" to """
            library "lib/g.jar"
            import lib.*
            import other.Other
            class Main : Other() {
                override func name() = super.name() + "+main"
                static func main( args : String... ) {
                    System.out.println( Greeter.greet( "a", "b" ) + Main().name() )
                    val p = java.awt.Point( 1, 2 )
                    p.x += 10
                    System.out.println( p.x + Integer.MAX_VALUE.toString() + java.util.ArrayList<String>().empty )
                    val l = array<long>( 1 )
                    System.out.println( l[0]++ + ++l[0] + java.util.Collections.emptyList<String>().size() )
                    val r = java.util.concurrent.atomic.AtomicReference<String>( "a" )
                    r.plain += "b"
                    System.out.println( StringBuilder( r.plain ).length() )
                }
            }
        """, "Other.feather" to """
            package other
            class Other {
                func name() = "other"
            }
        """)
        // Greeter is compiled on its own and packed into lib/g.jar, which Main.feather loads with
        // `library`.
        compile("package lib\nclass Greeter {\n    static func greet( names : String... ) = String.join( \",\", names )\n}")
            .createJar(File(dir, "lib/g.jar").apply { parentFile.mkdirs() }, null, false, null, false)
        val result = cli(dir, "Main.feather", "Other.feather")
        // Worked values: "a,b" + "other+main". Then 1 + 10 = 11 joined to "2147483647" and "true".
        // Then l[0]++ gives 0 and ++l[0] gives 2, plus an empty list size 0, giving 2. Finally "a"
        // + "b" has length 2.
        assertEquals("a,bother+main\n112147483647true\n2\n2\n", result.out, result.err)

        // A library class whose superclass is on no class path is not found, and the compiler goes on.
        File(dir, "lib/Derived.feather").writeText("package lib\nlibrary \"g.jar\"\nclass Derived : Greeter() {\n}")
        // `--jar d.jar` writes Derived, compiled against g.jar, into d.jar; exit code 0 shows the
        // build succeeded.
        assertEquals(0, cli(dir, "--jar", "d.jar", "lib/Derived.feather").exitCode)
        // With g.jar gone, Derived's superclass Greeter can no longer be loaded when Use.feather
        // reads d.jar.
        File(dir, "lib/g.jar").delete()
        File(dir, "Use.feather").writeText(main("Derived()", "library \"d.jar\"\nimport lib.*"))
        val missing = cli(dir, "Use.feather")
        // Position 6:9 follows from the two-line header placed by `main`.
        assertTrue(missing.err.startsWith("Use.feather:6:9 No such function Derived()"), missing.err)
    }

    @Test
    fun javaMembersAndArraysFail() {
        listOf(
            "val x : Nope = \"a\"" to "Class not found : Nope",
            "\"a\".nope( args )" to "No such method String.nope(array<String>)",
            "nope()" to "No such function nope()",
            "java.awt.Point( \"a\" )" to "No constructor Point(String)",
            "\"a\".nope" to "No such field 'nope' for class : String",
            "inst()" to "non-static field from a static context : E.inst",
            "java.awt.Point.x" to "non-static field from a static context : Point.x",
            "\"a\".valueOf( args )" to "Unexpected static method String.valueOf(array<String>)",
            "String.length()" to "Expected a static method String.length()",
            "String.valueOf( args ).CASE_INSENSITIVE_ORDER" to "Unexpected static field String.CASE_INSENSITIVE_ORDER",
            "array<int>()" to "Array size missing",
            "array<int, int>( args.size )" to "Expected one type argument",
            "args[ \"a\" ]" to "Cannot cast from String to int",
            "args.size[ args.size ]" to "Cannot perform operation [] on type : int",
            "\"a\".empty = \"b\".empty" to "Expected an assignable value",
            "val x = java.util.ArrayList<String, String>()" to "Wrong number of type parameters. Expected 1, found 2",
            "val x : java.util.List<String, String> = java.util.ArrayList<String>()" to "Wrong number of type parameters",
            "val x = E<String>()" to "Wrong number of type parameters. Expected 0, found 1",
            "java.util.Collections.emptyList<String, String>()" to "Function emptyList has 1 type parameters, but 2 were given",
            "java.nope.Foo()" to "Unknown identifier : java.nope",
            "Object().finalize()" to "Inaccessible method : Object.finalize()",
        ).forEach { (body, fragment) -> assertError(fragment, compileError(main(body))) }
    }

    @Test
    fun ambiguousCallFails() {
        val e = compileError("class A {\n    static func f( a : Object, b : String ) {}\n    static func f( a : String, b : Object ) {}\n" +
            "    static func main( args : String... ) {\n        f( \"a\", \"b\" )\n    }\n}")
        assertError("Ambiguous function", e)
        assertEquals(5, e.pos.line + 1)
    }

    @Test
    fun sourceFilesAndSandboxFail() {
        // Each bad include or library path is tested with the permissive configuration, so the
        // failure comes from the path itself.
        val permissive = FeatherConfiguration.permissive()
        listOf(
            "include \"/tmp/Other.feather\"" to "Include paths cannot be absolute",
            "include \"../Other.feather\"" to "Include paths cannot be absolute",
            "include \"Missing.feather\"" to "Include not found",
            "library \"lib/missing.jar\"" to "Library not found",
        ).forEach { (header, fragment) -> assertError(fragment, compileError(main("", header), permissive)) }

        // A `FeatherScript` built from text has no file behind it, so a relative include has no
        // directory to resolve against.
        val noFile = FeatherScript("Test.feather", main("", "include \"Other.feather\""))
        assertError("Include could not determine the source code directory",
            kotlin.test.assertFailsWith<FeatherException> { FeatherCompiler(permissive).compile(listOf(noFile)) })

        // The default configuration applies the sandbox: classes not on its allowed list,
        // `include` and `library` are rejected, as is a reflective `Class` value.
        val sandboxed = FeatherConfiguration()
        listOf(
            main("val list = java.util.ArrayList<String>()") to "The sandbox prevents the use of class : java.util.ArrayList",
            main("", "importStatic java.lang.System") to "The sandbox prevents the use of class : java.lang.System",
            main("", "include \"Other.feather\"") to "include not supported",
            main("", "library \"x.jar\"") to "library not supported",
            main("val n = \"a\".getClass().getName()") to "The sandbox prevents the use of type : Class",
        ).forEach { (text, fragment) -> assertError(fragment, compileError(text, sandboxed)) }
        // Adding the name to `sandbox.allowedClasses` is enough for the same ArrayList call to
        // compile without error.
        compile(main("java.util.ArrayList<String>()"), FeatherConfiguration().apply { sandbox.allowedClasses.add("java.util.ArrayList") })
        // Both static imports provide `abs`, so an unqualified `abs` is reported as ambiguous.
        assertError("Ambiguous Static Import: abs", compileError(main("abs( -1 )", "importStatic java.lang.Math\nimportStatic java.lang.StrictMath")))
    }
}
