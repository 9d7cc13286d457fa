package uk.co.ixrerix.feather.core

import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.net.URI
import java.util.jar.Attributes
import java.util.jar.JarFile
import java.util.jar.JarOutputStream
import java.util.jar.Manifest
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import uk.co.ixrerix.feather.runtime.Command

/**
 * The compiled classes : qualified class name to bytecode.
 */
class CompilationResults(val configuration: FeatherConfiguration, val classes: Map<String, ByteArray>) {

    /**
     * The parent is asked first, so library and runtime classes come from it; only names in
     * [classes] are defined here.
     */
    val classLoader: ClassLoader = object : ClassLoader(configuration.classLoader) {
        override fun findClass(name: String): Class<*> {
            val bytes = classes[name] ?: throw ClassNotFoundException(name)
            // Reached once per name, because loadClass returns an already defined class without
            // calling findClass again.
            return defineClass(name, bytes, 0, bytes.size)
        }
    }

    /**
     * Every public static `main(String[])` of the compiled classes.
     */
    fun findMainFunctions(): List<Method> = classes.keys.flatMap { name ->
        classLoader.loadClass(name).declaredMethods.filter {
            // Loading each class here also defines it in [classLoader].
            it.name == "main" &&
                Modifier.isPublic(it.modifiers) &&
                Modifier.isStatic(it.modifiers) &&
                it.parameterTypes.contentEquals(arrayOf(Array<String>::class.java))
        }
    }

    /**
     * Writes the compiled classes to [jarFile], which begins with a `sh` header so that it can be
     * run directly once executable. Without [fat], the manifest's Class-Path names the runtime jar
     * and the library jars; with [fat], their entries are copied in.
     */
    fun createJar(jarFile: File, mainClassName: String?, fat: Boolean, runtimeJar: File?, verbose: Boolean) {
        val runtime = runtimeJar ?: runtimeLocation()
        val libraries = configuration.libraryJarFiles()

        val manifest = Manifest()
        val attributes = manifest.mainAttributes
        attributes[Attributes.Name.MANIFEST_VERSION] = "1.0"
        if (mainClassName != null) {
            attributes[Attributes.Name.MAIN_CLASS] = mainClassName
        }
        if (!fat) {
            // A relative runtime path stays relative to the jar; library jars always become
            // absolute file URLs.
            val classPath = listOf(classPathEntry(runtime)) + libraries.map { it.absoluteFile.toURI().toString() }
            attributes[Attributes.Name.CLASS_PATH] = classPath.joinToString(" ")
        }

        FileOutputStream(jarFile).use { out ->
            // Zip readers find the central directory from the end, so a prefix is allowed.
            out.write(HEADER.toByteArray())
            JarOutputStream(out, manifest).use { jar ->
                val written = mutableSetOf(JarFile.MANIFEST_NAME)
                for ((name, bytes) in classes) {
                    val entryName = name.replace('.', '/') + ".class"
                    if (verbose) {
                        println("Adding $entryName")
                    }
                    written.add(entryName)
                    jar.putNextEntry(ZipEntry(entryName))
                    jar.write(bytes)
                    jar.closeEntry()
                }
                if (fat) {
                    // The runtime is copied first, so its copy of a shared entry wins over a
                    // library's.
                    for (file in listOf(runtime) + libraries) {
                        copyEntries(file, jar, written)
                    }
                }
            }
        }
        // Lets the sh header run the jar as a program. The result is ignored, so the jar is still
        // written if this fails.
        jarFile.setExecutable(true)
    }

    /**
     * The jar (or classes folder) holding the feather runtime.
     */
    private fun runtimeLocation(): File {
        val location = Command::class.java.protectionDomain.codeSource?.location
            ?: throw IllegalArgumentException("Cannot find the feather runtime. Use --runtime-jar")
        return File(location.toURI())
    }

    /**
     * An absolute file becomes a `file:` URL; a relative one stays relative (to the new jar).
     * A folder ends with a slash.
     */
    private fun classPathEntry(file: File): String {
        if (file.isAbsolute) {
            return file.toURI().toString()
        }
        val path = file.path.replace(File.separatorChar, '/') + if (file.isDirectory) "/" else ""
        // The multi-argument URI constructor quotes illegal characters, so `lib dir/x.jar` becomes
        // `lib%20dir/x.jar`.
        return URI(null, null, path, null).rawPath
    }

    private fun copyEntries(file: File, jar: JarOutputStream, written: MutableSet<String>) {
        if (file.isDirectory) {
            for (child in file.walkTopDown().filter { it.isFile }) {
                // Forward slashes on every platform, as zip entry names need.
                val name = child.relativeTo(file).invariantSeparatorsPath
                if (isWanted(name) && written.add(name)) {
                    jar.putNextEntry(ZipEntry(name))
                    child.inputStream().use { it.copyTo(jar) }
                    jar.closeEntry()
                }
            }
        } else {
            ZipFile(file).use { zip ->
                for (entry in zip.entries()) {
                    if (!entry.isDirectory && isWanted(entry.name) && written.add(entry.name)) {
                        jar.putNextEntry(ZipEntry(entry.name))
                        zip.getInputStream(entry).use { it.copyTo(jar) }
                        jar.closeEntry()
                    }
                }
            }
        }
    }

    /**
     * False for manifests, signature files and module-info.class.
     */
    private fun isWanted(name: String): Boolean {
        // Manifest and signature names are matched without regard to case.
        val upper = name.uppercase()
        if (upper == JarFile.MANIFEST_NAME || name.endsWith("module-info.class")) {
            return false
        }
        // Signatures copied from other jars would no longer match the merged jar's contents.
        return !(upper.startsWith("META-INF/") && signatureEndings.any { upper.endsWith(it) })
    }

    companion object {
        private const val HEADER = "#!/bin/sh\nexec java -jar \"\$0\" \"\$@\"\n"
        private val signatureEndings = listOf(".SF", ".DSA", ".RSA", ".EC")
    }
}
