package uk.co.ixrerix.feather.core

import java.io.File
import java.net.URLClassLoader

/**
 * The compilation settings. The default is safe for applications that embed the compiler;
 * [permissive] allows everything, and is what the command line uses.
 */
class FeatherConfiguration {

    val sandbox = Sandbox()

    var allowCommands = false
    var allowLibrary = false
    var allowInclude = false

    /**
     * Jars given by the application (or `--library` on the command line).
     */
    val additionalJarFiles = mutableListOf<File>()

    /**
     * Jars named by `library` directives, added through [addLibrary].
     */
    private val libraries = mutableListOf<File>()

    /**
     * java.lang is imported by default, but the sandbox still decides which of its classes may be
     * used.
     */
    val impliedImportPackages = mutableSetOf("java.lang")
    val impliedImportClasses = mutableMapOf<String, String>()
    val impliedImportStaticClasses = mutableSetOf<String>()
    val impliedImportStaticMethods = mutableMapOf<String, Pair<String, String>>()

    private var loader: ClassLoader? = null
    private var loaderJars = listOf<File>()

    /**
     * Loads classes from [libraryJarFiles]. It is made again when jars have been added since
     * it was last made.
     */
    val classLoader: ClassLoader
        get() {
            val jars = libraryJarFiles()
            val existing = loader
            // Comparing the lists catches jars added to either list since then. A loader already
            // handed out keeps its old jars.
            if (existing != null && jars == loaderJars) {
                return existing
            }
            val urls = jars.map { it.toURI().toURL() }.toTypedArray()
            // The parent is the loader of the compiler itself, so scripts can see the feather
            // runtime.
            val created = URLClassLoader(urls, FeatherConfiguration::class.java.classLoader)
            loader = created
            loaderJars = jars
            return created
        }

    fun addLibrary(file: File) {
        libraries.add(file)
    }

    /**
     * All the jars : [additionalJarFiles] then those added by [addLibrary].
     */
    fun libraryJarFiles(): List<File> = (additionalJarFiles + libraries).distinct()

    companion object {
        fun permissive() = FeatherConfiguration().apply {
            sandbox.allowAll = true
            allowCommands = true
            allowLibrary = true
            allowInclude = true
        }
    }
}

/**
 * Decides which Java classes a script may use.
 */
class Sandbox {

    var allowAll = false
    val allowedClasses = mutableSetOf<String>()
    val allowedPackages = mutableSetOf<String>()

    fun isAllowed(qualifiedClassName: String): Boolean {
        if (allowAll || qualifiedClassName in alwaysAllowed || qualifiedClassName in allowedClasses) {
            return true
        }
        val lastDot = qualifiedClassName.lastIndexOf('.')
        // Only the direct package matches: allowing `java.util` does not allow
        // `java.util.concurrent.X`. A name without a dot never matches a package.
        return lastDot > 0 && qualifiedClassName.substring(0, lastDot) in allowedPackages
    }

    companion object {
        private val alwaysAllowed = listOf(
            "Object", "String", "Math", "Boolean", "Byte", "Character", "Short",
            "Integer", "Long", "Float", "Double", "Void"
        ).map { "java.lang.$it" }.toSet()
    }
}
