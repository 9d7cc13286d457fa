package uk.co.ixrerix.feather

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ClassesTest {

    @Test
    fun classesInterfacesAndEnums() {
        val text = """
            interface Shape {
                func area() : String
            }
            abstract class Base( val name : String ) : Shape {
                abstract func describe() : String
                override func toString() : String = name.concat( ":" ).concat( describe() )
            }
            class Square( val side : String ) : Base( "square" ) {
                var scale = "2"
                override func area() : String = side.concat( side )
                override func describe() : String = "area ".concat( area() ).concat( scale )
                override func hashCode() : int = super.hashCode()
            }
            enum Colour( val hex : String ) {
                RED( "f00" ), GREEN( "0f0" );
                func shout() = name().concat( "!" )
            }
            class Shapes {
                static func make( side : String ) : Shape {
                    return Square( side )
                }
                @Deprecated( since = "9" )
                static func main( args : String... ) {
                    val s = make( "3" )
                    System.out.println( s )
                    System.out.println( s.area() )
                    System.out.println( Colour.RED.shout().concat( Colour.GREEN.hex ) )
                    System.out.println( Colour.GREEN.compareTo( Colour.RED ) )
                }
            }
        """
        assertEquals("square:area 332\n33\nRED!0f0\n1\n", run(text))
        val main = compile(text).classLoader.loadClass("Shapes").getMethod("main", Array<String>::class.java)
        assertEquals("9", main.getAnnotation(java.lang.Deprecated::class.java).since)
    }

    @Test
    fun declarationErrors() {
        val cases = listOf(
            "class A { func toString() : String = \"a\" }" to "'override' expected",
            "class A { override func foo() = \"a\" }" to "'override' not expected",
            "class A { override func toString() : Object = \"a\" }" to "return type",
            "enum A { X; override func name() : String = \"a\" }" to "because it is `final`",
            "class A { abstract func f() : String }" to "only allowed in abstract classes",
            "interface I { func f() : String }\nclass A : I { }" to "Method not implemented : f()",
            "class A : Runnable { }" to "Method not implemented : run()",
            "interface I( a : String ) { }" to "cannot have a constructor",
            "interface I { val x = \"a\" }" to "cannot contain a field",
            "interface I { func f() = \"a\" }" to "cannot contain a function body",
            "interface I : Thread { }" to "cannot extend a class",
            "class A : Object, Thread { }" to "more than one class",
            "class A : String { }" to "Cannot extend final class String",
            "enum E { X }\nclass A : E { }" to "Cannot extend final class E",
            "class A { X, Y }" to "Not an enum",
            "class B( x : String )\nclass A : B( ) { }" to "Constructor not found",
            "enum E( x : String ) { X }" to "No constructor E()",
            "class A { }\nclass A { }" to "Duplicate class name",
            "class A {\n func f() = \"a\"\n func f() = \"b\" }" to "Duplicate method",
            "class A { func a() = b()\n func b() = a() }" to "Recursive type definition",
            "class A { static func f() = this }" to "'this' in a static context",
            "class A { func f( a : String..., b : String ) { } }" to "vararg parameter must be the last",
        )
        for ((text, message) in cases) {
            val e = compileError(text)
            assertTrue(e.message!!.contains(message), "$text : $e")
        }
    }
}
