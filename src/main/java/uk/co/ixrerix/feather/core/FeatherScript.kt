package uk.co.ixrerix.feather.core

import java.io.File

/**
 * The source text of a script. [name] is used in error positions, and [file] (if there is one)
 * is where `include` and `library` paths are relative to.
 */
open class FeatherScript(val name: String, val text: String, val file: File? = null)
