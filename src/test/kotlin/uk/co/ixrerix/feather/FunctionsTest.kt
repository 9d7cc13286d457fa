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
                static func join( a : String, b : String ) = a.concat( b )
                static func apply( f : (String) -> String, x : String ) = f( x )
                static func prefixer( p : String ) : (String) -> String = Funcs::join( p )
                func shout( s : String ) = s.toUpperCase()
                func shouter() = ::shout
                static func main( args : String... ) {
                    val t = Funcs::join
                    System.out.println( t( "a", "b" ) )
                    System.out.println( apply( Funcs::join( "x" ), "y" ) )
                    System.out.println( prefixer( "1" )( "2" ) )
                    System.out.println( Funcs::join.curry( "c" ).invoke( "d" ) )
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
                    val command = $( echo Hello ${'$'}who ${'$'}{who.length()} )
                    System.out.println( command )
                    System.out.println( command.run() )
                    System.out.println( $( exit 3 ).run() )
                }
            }
        """
        assertEquals("ab\nxy\n12\ncd\n4\nHI\nab\n2\necho Hello World 5\n0\n3\n", run(script))
    }

    @Test
    fun errors() {
        val cases = listOf(
            "::nope" to "No such function nope()",
            "Math::max" to "Ambiguous function",
            "Funcs::twice( \"a\" )" to "Wrong curry argument. Expected int",
            "Funcs::twice.curry( \"a\" )" to "Wrong curry argument. Expected int",
            "\"x\"( \"a\" )" to "Expected a function",
            "val s = \"x\"\n s( \"a\" )" to "Expected a function"
        )
        for ((code, message) in cases) {
            val e = compileError("class Funcs {\n static func twice( x : int ) = x\n static func main( args : String... ) {\n $code\n }\n}")
            assertTrue(e.message!!.contains(message), "$code : ${e.message}")
        }
        val command = compileError("class A {\n static func main( args : String... ) {\n $( echo hi )\n }\n}", FeatherConfiguration())
        assertTrue(command.message!!.contains("Commands are disabled"), command.message)
    }
}
