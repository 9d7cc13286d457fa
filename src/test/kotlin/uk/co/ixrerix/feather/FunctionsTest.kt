/*
 * Checks function references, partial application through `Class::f( arg )` and `curry`,
 * function-typed parameters and returns, and `with` and `=>` receiver blocks. It also checks `$(
 * ... )` shell commands by their printed output, along with the compile errors for misusing them.
 * The commands case shows that the default configuration rejects `$( )`, while the permissive one
 * used elsewhere accepts it.
 */
package uk.co.ixrerix.feather

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

import uk.co.ixrerix.feather.core.FeatherConfiguration

class FunctionsTest {

    @Test
    fun functionValuesWithBlocksAndCommands() {
        val script = """
            import java.util.ArrayList
            class Funcs {
                static func twice( x : int ) = x * 2
                static func add( a : int, b : int ) = a + b
                static func apply( f : (int) -> int, x : int ) = f( x )
                static func adder( n : int ) : (int) -> int = Funcs::add( n )
                func shout( s : String ) = s.toUpperCase()
                func shouter() = ::shout
                static func main( args : String... ) {
                    val t = Funcs::twice
                    System.out.println( t( 21 ) )
                    System.out.println( apply( Funcs::add( 10 ), 5 ) )
                    System.out.println( adder( 1 )( 2 ) )
                    System.out.println( Funcs::add.curry( 2 ).invoke( 3 ) )
                    val len = String::length
                    System.out.println( len( "four" ) )
                    System.out.println( Funcs().shouter()( "hi" ) )
                    val sb = StringBuilder()
                    with ( sb ) {
                        append( "a" )
                        append( "b" )
                    }
                    System.out.println( sb )
                    val list = ArrayList<String>() => {
                        add( "x" )
                        add( "y" )
                    }
                    System.out.println( list.size() )
                    val who = "World"
                    System.out.println( $( echo Hello ${'$'}who ${'$'}{1 + 1} ) )
                    System.out.println( $( true ).run() )
                    System.out.println( $( exit 3 ).run() )
                }
            }
        """
        // Worked values: `adder( 1 )( 2 )` applies `add` to 1 then 2, giving 3; `curry( 2
        // ).invoke( 3 )` gives 5. The expected output shows a printed command as its text with
        // `$who` and `${1 + 1}` filled in. It also shows `run()` giving the exit status, 0 for
        // `true` and 3 for `exit 3`.
        assertEquals("42\n15\n3\n5\n4\nHI\nab\n2\necho Hello World 2\n0\n3\n", run(script))
    }

    @Test
    fun errors() {
        // Each pair is a body and a fragment its error message must contain; `twice` takes an int
        // and `apply` takes `(int) -> int`, so passing a String or `String::length` fails.
        val cases = listOf(
            "::nope" to "No such function nope()",
            "Math::max" to "Ambiguous function",
            "Funcs::twice( \"a\" )" to "Wrong curry argument. Expected int",
            "Funcs::twice.curry( \"a\" )" to "Wrong curry argument. Expected int",
            "\"x\"( \"a\" )" to "Expected a function",
            "val s = \"x\"\n s( \"a\" )" to "Expected a function",
            "Funcs::twice.invoke( \"a\" )" to "invoke(String)",
            "apply( String::length )" to "No such function apply"
        )
        for ((code, message) in cases) {
            val e = compileError("class Funcs {\n static func twice( x : int ) = x\n static func apply( f : (int) -> int ) = f( 1 )\n static func main( args : String... ) {\n $code\n }\n}")
            assertTrue(e.message!!.contains(message), "$code : ${e.message}")
        }
        // The no-argument `FeatherConfiguration` is used here instead of the permissive default in
        // `compileError`, and under it commands are refused.
        val command = compileError("class A {\n static func main( args : String... ) {\n $( echo hi )\n }\n}", FeatherConfiguration())
        assertTrue(command.message!!.contains("Commands are disabled"), command.message)
    }
}
