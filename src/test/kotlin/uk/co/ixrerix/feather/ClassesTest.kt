/*
 * Compiles and runs feather sources that declare interfaces, abstract classes, enums, static
 * members, overloads, varargs, Java superclasses and annotations, and checks their printed output
 * and their reflected annotations. Declaration mistakes are checked by matching a fragment of each
 * compile error's message.
 */
package uk.co.ixrerix.feather

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ClassesTest {

    @Test
    fun classesInterfacesAndEnums() {
        // Square has no initializer of its own for scale; the init block changes it from 1 to 2
        // before any method runs.
        val text = """
            interface Shape {
                func area() : double
            }
            abstract class Base( val name : String ) : Shape {
                abstract func describe() : String
                override func toString() : String = name + ":" + describe()
            }
            class Square( val side : double ) : Base( "square" ) {
                var scale = 1
                init { scale = 2 }
                override func area() : double = side * side
                override func describe() : String = "area " + area() * scale
            }
            enum Colour( val hex : String ) {
                RED( "f00" ), GREEN( "0f0" );
                func shout() = name() + "!"
            }
            class Shapes {
                static var made = 0
                static func make( side : double ) : Shape {
                    made += 1
                    return Square( side )
                }
                @Deprecated
                static func main( args : String... ) {
                    val s = make( 2.0 )
                    System.out.println( s )
                    System.out.println( s.area() )
                    System.out.println( Colour.RED.shout() + " " + Colour.RED.ordinal() )
                    System.out.println( Colour.values()[1].name() + " " + Colour.RED.hex + " " + Colour.values().size )
                    System.out.println( made )
                }
            }
        """
        // Traced: Square(2.0) has area 2.0*2.0 = 4.0 and describe gives "area " + 4.0*2 = "area
        // 8.0", so toString is "square:area 8.0". RED's ordinal is 0, values()[1] is GREEN, RED's
        // hex is "f00" and there are 2 values. make ran once, so made is 1.
        assertEquals("square:area 8.0\n4.0\nRED! 0\nGREEN f00 2\n1\n", run(text))
        // The vararg String... parameter must compile to a String[] parameter, or getMethod with
        // Array<String> would not find main.
        val main = compile(text).classLoader.loadClass("Shapes").getMethod("main", Array<String>::class.java)
        // Passes only if @Deprecated on a feather func is written as a runtime-visible annotation.
        assertTrue(main.isAnnotationPresent(java.lang.Deprecated::class.java))
        // Traced: int 4 widens to double 4.0, and the long count 2 plus 1 is 3. half(3) divides
        // ints first, 3/2 = 1, then widens to 1.0. The int 7 is boxed to Integer, and a null
        // String prints "null".
        assertEquals("4.0 3 1.0 7 null\n", run("""
            class Types {
                static var count : long = 2
                static func half( x : int ) : double = x / 2
                static func boxed() : Integer {
                    return 7
                }
                static func main( args : String... ) {
                    val d : double = 4
                    val l : long = count + 1
                    val s : String = null
                    System.out.println( "" + d + " " + l + " " + half( 3 ) + " " + boxed() + " " + s )
                }
            }
        """))
    }

    @Test
    fun superCallsOverloadsVarargsJavaSuperclassesAndAnnotationValues() {
        // Named has two join overloads, one vararg and one with two ints, so each call in main
        // must pick its overload by argument types.
        val text = """
            import java.lang.annotation.*
            @Retention( RetentionPolicy.RUNTIME )
            class Named( val n : String ) {
                func greet() = "hi " + n()
                func n() = n
                func join( parts : String... ) = String.join( "-", parts )
                func join( a : int, b : int ) = a + b
            }
            class Letters : java.util.AbstractList {
                override func get( i : int ) : Object = "x" + i
                override func size() : int = 2
            }
            class Sub : Named( "bob" ) {
                @Deprecated( since = "9" )
                override func greet() = super.greet() + "!"
                static func main( args : String... ) {
                    val s = Sub()
                    System.out.println( s.greet() + s.join( "x", "y" ) + s.join( 1, 2 ) + Letters() )
                }
            }
        """
        // Traced: super.greet() gives "hi " + "bob", and Sub adds "!". join("x", "y") goes to the
        // vararg overload and gives "x-y". join(1, 2) goes to the int overload and gives 3.
        // AbstractList.toString walks size() and get(i) and gives "[x0, x1]".
        assertEquals("hi bob!x-y3[x0, x1]\n", run(text))
        val classes = compile(text).classLoader
        // The named element since = "9" must be kept in the class file and read back through
        // reflection.
        assertEquals("9", classes.loadClass("Sub").getMethod("greet").getAnnotation(java.lang.Deprecated::class.java).since)
        // Retention is itself retained at runtime, so reflection sees it here only if the compiler
        // emits it as written.
        assertTrue(classes.loadClass("Named").isAnnotationPresent(java.lang.annotation.Retention::class.java))
    }

    @Test
    fun overridesOfGenericJavaSupertypesWithBridges() {
        // Collections.sort and AbstractList call the erased compareTo(Object) and get(int)
        // returning Object. The JVM reaches the typed overrides only through bridge methods, so
        // the output shows whether the bridges are generated.
        val text = """
            class P( val v : int ) : Comparable<P> {
                override func compareTo( o : P ) : int = v - o.v
                override func toString() : String = "" + v
            }
            class Pair( val a : String, val b : String ) : java.util.AbstractList<String>() {
                override func get( i : int ) : String = if ( i == 0 ) a else b
                override func size() : int = 2
            }
            class Generic {
                static func main( args : String... ) {
                    val list = java.util.ArrayList<P>()
                    list.add( P( 3 ) )
                    list.add( P( 1 ) )
                    java.util.Collections.sort( list )
                    System.out.println( list.get( 0 ) + " " + list.get( 1 ) )
                    val pair = Pair( "a", "b" )
                    System.out.println( pair + " " + pair.size() )
                }
            }
        """
        // P(3) and P(1) sort by v - o.v into "1 3". Pair's size() is 2 and AbstractList prints it
        // as "[a, b]".
        assertEquals("1 3\n[a, b] 2\n", run(text))
    }

    @Test
    fun declarationErrors() {
        // Each pair is a source and a fragment expected in its compile error. The sources cover
        // override rules, abstract and interface limits, superclass and constructor lookup,
        // duplicates, recursive inference, static context, vararg position, final fields and
        // casts.
        val cases = listOf(
            "class A { func toString() : String = \"a\" }" to "'override' expected",
            "class A { override func foo() = \"a\" }" to "'override' not expected",
            "class A { override func toString() : Object = \"a\" }" to "return type",
            "class Q : Comparable<Q> { override func compareTo( o : String ) : int = 0 }" to "'override' not expected",
            "class Q : Comparable<Q> { }" to "Method not implemented : compareTo(Q)",
            "enum A { X; override func name() : String = \"a\" }" to "because it is `final`",
            "class A { abstract func f() : String }" to "only allowed in abstract classes",
            "abstract class A { abstract func f() = 1 }" to "An abstract method cannot have a body",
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
            "abstract class B { }\nclass A { func f() = B() }" to "No constructor B()",
            "class A { }\nclass A { }" to "Duplicate class name",
            "class A : int { }" to "Expected a class name but found int",
            "class A {\n func f() = \"a\"\n func f() = \"b\" }" to "Duplicate method",
            "class A { func a() = b()\n func b() = a() }" to "Recursive type definition",
            "class A : B {\n func f() = g() }\nclass B : A { func g() = 1 }" to "Recursive type definition",
            "class A { static func f() = this }" to "'this' in a static context",
            "class A { func f( a : String..., b : String ) { } }" to "vararg parameter must be the last",
            "class A( val x : int ) { func f() { x = 2 } }" to "cannot be changed",
            "class A { static func f() : int { return \"s\" } }" to "Cannot cast from String to int",
            "class A { static func g() : int = \"s\" }" to "Cannot cast from String to int",
            "class A { static var h : int = \"s\" }" to "Cannot cast from String to int",
            "class A { val h : int = \"s\" }" to "Cannot cast from String to int",
        )
        // Checks with contains, not equality, so the messages may carry positions or other text. A
        // failure reports both the source and the exception.
        for ((text, message) in cases) {
            val e = compileError(text)
            assertTrue(e.message!!.contains(message), "$text : $e")
        }
    }
}
