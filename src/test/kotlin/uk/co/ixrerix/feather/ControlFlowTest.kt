package uk.co.ixrerix.feather

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ControlFlowTest {

    private fun method(body: String, returns: String = "") = """
        class A {
            static func f( b : boolean, s : String )$returns {
                $body
            }
            static func main( args : String... ) { }
        }
    """

    @Test
    fun loopsIfAndTry() {
        val output = run("""
            import kotlin.ranges.IntRange
            class Flow {
                static func find( s : String ) : String {
                    for ( w in "a,b".split( "," ) ) {
                        try {
                            if ( w.equals( s ) ) return w
                        } finally {
                            System.out.println( "finally ".concat( w ) )
                        }
                    }
                    throw IllegalStateException( s )
                }
                static func main( args : String... ) {
                    for ( i in IntRange( Integer.parseInt( "1" ), Integer.parseInt( "4" ) ) ) {
                        if ( Integer.valueOf( i ).equals( Integer.valueOf( "2" ) ) ) continue
                        if ( Integer.valueOf( i ).equals( Integer.valueOf( "4" ) ) ) break
                        System.out.println( i )
                    }
                    for ( n : int in java.util.Arrays.asList( Integer.valueOf( "5" ) ) ) System.out.println( n )
                    System.out.println( find( "b" ) )
                    try {
                        find( "c" )
                    } catch ( e : IllegalStateException ) {
                        System.out.println( if ( e.getMessage().isEmpty() ) Integer.valueOf( "1" ) else "caught" )
                    }
                    val no = Boolean.parseBoolean( "false" )
                    while ( no ) { System.out.println( "never" ) }
                    do { System.out.println( "once" ) } while ( no )
                }
            }
        """)
        assertEquals("1\n3\n5\nfinally a\nfinally b\nb\nfinally a\nfinally b\ncaught\nonce\n", output)
    }

    @Test
    fun errors() {
        val cases = listOf(
            method("break") to "break can only occur",
            method("if ( b ) { continue }") to "continue can only occur",
            method("if ( s ) { }") to "Expected a boolean value, but found : String",
            method("while ( s ) { }") to "Expected a boolean value",
            method("for ( c in s ) { }") to "Expected Iterable, but found String",
            method("for ( c : String in IntRange( s.length(), s.length() ) ) { }").replace("class A", "import kotlin.ranges.IntRange\nclass A") to "Cannot cast from int to String",
            method("throw s") to "Expected type Throwable, but found String",
            method("try { } catch ( e : String ) { }") to "Expected type Throwable, but found String",
            method("try { }") to "try must have a catch or finally",
            method("return s") to "Method does not have a return value",
            method("return", " : String") to "Expected a return value of type String",
            method("if ( b ) { return s }", " : String") to "Missing return",
            method("try { return s } catch ( e : Exception ) { }", " : String") to "Missing return",
            method("if ( b ) { val x = s }\nx.length()") to "Unknown identifier : x"
        )
        for ((source, message) in cases) {
            val e = compileError(source)
            assertTrue(e.message!!.contains(message), "$source\n${e.message}")
        }
    }
}
