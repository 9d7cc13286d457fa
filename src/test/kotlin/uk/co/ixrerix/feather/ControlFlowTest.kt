/*
 * Runs one feather program that exercises if, for over ranges, lists and arrays, break, continue,
 * do-while, while, try/catch/finally and return inside try, and checks its output. The tests also
 * compile small bodies placed in a fixed method and check the error message fragments for misuse
 * of these statements.
 */
package uk.co.ixrerix.feather

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ControlFlowTest {

    /**
     * Puts body inside f(b : boolean, s : String), whose return type is the optional returns
     * suffix. This lets each case use a boolean and a String without declaring them.
     */
    private fun method(body: String, returns: String = "") = """
        class A {
            static func f( b : boolean, s : String )$returns {
                $body
            }
            static func main( args : String... ) { }
        }
    """

    @Test
    fun flow() {
        val output = run("""
            class Flow {
                static func sign( x : int ) : String {
                    if ( x % 2 == 0 ) { return "even" }
                    return "odd"
                }
                static func leave( ) : int {
                    var r = 1
                    try { return r } finally { r = 2 }
                }
                static func main( args : String... ) {
                    var total = 0
                    for ( i in 1 .. 10 ) {
                        if ( i == 3 ) continue
                        if ( i > 8 ) break
                        total += i
                    }
                    System.out.println( total )
                    System.out.println( sign( 7 ) )
                    var n = 0
                    do { n += 1 } while ( n < 3 )
                    while ( false ) { n = 100 }
                    System.out.println( if ( n == 3 ) n else -1 )
                    try {
                        System.out.println( 1 / ( n - 3 ) )
                    } catch ( e : ArithmeticException ) {
                        System.out.println( "caught " + e.getMessage() )
                    } finally {
                        System.out.println( "finally" )
                    }
                    var sum = 0
                    for ( s : String in java.util.Arrays.asList( "1", "2" ) ) { sum += Integer.parseInt( s ) }
                    for ( s in "3".split( "," ) ) { sum += Integer.parseInt( s ) }
                    System.out.println( sum + leave() )
                }
            }
        """)
        // Traced: the loop adds 1..8 except 3, so 36 - 3 = 33. sign(7) is "odd". n ends at 3 and
        // the while(false) body never runs. 1 / 0 throws with "/ by zero", then finally prints.
        // sum is 1 + 2 + 3 = 6, and leave() returns 1 because r is read before its finally sets 2,
        // giving 7.
        assertEquals("33\nodd\n3\ncaught / by zero\nfinally\n7\n", output)
    }

    @Test
    fun errors() {
        val cases = listOf(
            method("break") to "break can only occur",
            method("if ( b ) { continue }") to "continue can only occur",
            method("if ( s ) { }") to "Expected a boolean value, but found : String",
            method("for ( c in s ) { }") to "Expected Iterable, but found String",
            method("for ( c : String in 1 .. 2 ) { }") to "Cannot cast from int to String",
            method("throw s") to "Expected type Throwable, but found String",
            method("try { } catch ( e : String ) { }") to "Expected type Throwable, but found String",
            method("try { }") to "try must have a catch or finally",
            method("return s") to "Method does not have a return value",
            method("return", " : String") to "Expected a return value of type String",
            method("if ( b ) { return s }", " : String") to "Missing return",
            method("try { return s } catch ( e : Exception ) { }", " : String") to "Missing return",
            method("if ( b ) { val x = s }\nx.length()") to "Unknown identifier : x"
        )
        // Matches by contains; a failure prints the source with the full message.
        for ((source, message) in cases) {
            val e = compileError(source)
            assertTrue(e.message!!.contains(message), "$source\n${e.message}")
        }
    }
}
