package uk.co.ixrerix.feather

import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

import uk.co.ixrerix.feather.core.FeatherCompiler
import uk.co.ixrerix.feather.core.FeatherConfiguration
import uk.co.ixrerix.feather.core.FeatherScript

class InteropTest {

    private fun main(body: String, header: String = "") =
        "$header\nclass E {\n    func inst() {}\n    static func main( args : String... ) {\n        $body\n    }\n}"

    private fun assertError(fragment: String, e: FeatherException) =
        assertTrue(e.message!!.contains(fragment), "Expected '$fragment' in : ${e.message}")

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
        val permissive = FeatherConfiguration.permissive()
        listOf(
            "include \"/tmp/Other.feather\"" to "Include paths cannot be absolute",
            "include \"../Other.feather\"" to "Include paths cannot be absolute",
            "include \"Missing.feather\"" to "Include not found",
            "library \"lib/missing.jar\"" to "Library not found",
        ).forEach { (header, fragment) -> assertError(fragment, compileError(main("", header), permissive)) }

        val noFile = FeatherScript("Test.feather", main("", "include \"Other.feather\""))
        assertError("Include could not determine the source code directory",
            kotlin.test.assertFailsWith<FeatherException> { FeatherCompiler(permissive).compile(listOf(noFile)) })

        val sandboxed = FeatherConfiguration()
        listOf(
            main("val list = java.util.ArrayList<String>()") to "The sandbox prevents the use of class : java.util.ArrayList",
            main("", "importStatic java.lang.System") to "The sandbox prevents the use of class : java.lang.System",
            main("", "include \"Other.feather\"") to "include not supported",
            main("", "library \"x.jar\"") to "library not supported",
        ).forEach { (text, fragment) -> assertError(fragment, compileError(text, sandboxed)) }
    }
}
