package uk.co.ixrerix.feather

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ExpressionsTest {

    private fun main(body: String) = "class Exprs {\n    static func main( args : String... ) {\n$body\n    }\n}"

    @Test
    fun expressionsLiteralsStringsAndLocals() {
        val script = main("""
            val a = 7
            var b : long = 2L
            b += a
            System.out.println( "a=${'$'}a b=${'$'}{b * 2}" )
            System.out.println( 2 ^ 10 )
            System.out.println( 7 / 2 + 7 % 2 * 1.5 )
            System.out.println( "x" + 'y' + true + null )
            var i = 5
            System.out.println( i++ + ++i )
            System.out.println( 3 in 1 .. 5 && !(6 in 1 .. 5) )
            var n : String = null
            System.out.println( n ?: "default" )
            System.out.println( "abc" is String )
            System.out.println( ("one" -> 1).getSecond() )
            System.out.println( 10 as double )
            val o : Object = args
            System.out.println( (o as array<String>).size )
            System.out.println( "ab" == "a" + "b" )
            System.out.println( 1B + 2S + 3L + 4.5F + 5.5D )
            System.out.println( 0x1F - 1 > 'a' - 'b' )
            System.out.println( ""${'"'}say "hi" ${'$'}a""${'"'} )
            System.out.println( '\u0041' + "\t\${'$'}\"" )
        """)
        // b is 2 + 7 = 9, doubled to 18; 2 ^ 10 is a power giving 1024.0; 7 / 2 + 7 % 2 * 1.5 is 3
        // + 1.5; i++ + ++i is 5 + 7; 1 + 2 + 3 + 4.5 + 5.5 is 16.0.
        assertEquals(
            "a=7 b=18\n1024.0\n4.5\nxytruenull\n12\ntrue\ndefault\ntrue\n1\n10.0\n0\ntrue\n16.0\ntrue\nsay \"hi\" 7\nA\t$\"\n",
            run(script)
        )
    }

    @Test
    fun errorsHaveTheirPositions() {
        val cases = listOf(
            "zork + 1" to "3:1 Unknown identifier : zork",
            "var a = 1\nvar a = 2" to "4:5 Duplicate local variable : a",
            "val a" to "3:1 val (a) must be initialised",
            "val a = 1\na = 2" to "4:3 The value cannot be changed",
            "val a = 1\na++" to "4:2 The value cannot be changed",
            "1 = 2" to "3:1 Expected an assignable value on the left of '='",
            "\"a\" - 1" to "3:5 Cannot perform operation '-' on types",
            "-\"a\"" to "3:1 Cannot perform operation - on type : String",
            "var b = true\nb += 1" to "4:3 Cannot perform operation '+=' on types",
            "1 && true" to "3:3 Expected a boolean value, but found : int",
            "!1" to "3:1 Expected a boolean value, but found : int",
            "\"s\" as int" to "3:8 Cannot cast from String to int",
            "Object() < Object()" to "3:10 Comparison failed",
            "var q = 1\nq = \"s\"" to "4:3 Cannot cast from String to int",
            "val x : int = \"s\"" to "3:15 Cannot cast from String to int",
            "val y : String = 1" to "3:18 Cannot cast from int to String",
            "val n : int = 5000000000L" to "3:15 Cannot cast from long to int"
        )
        for ((body, expected) in cases) {
            val e = compileError(main(body))
            val message = "${e.pos} ${e.message}"
            // Matching on "Test.feather:" plus line:column checks the position and the message
            // together.
            assertTrue(message.contains("Test.feather:$expected"), "$body : $message")
        }
    }
}
