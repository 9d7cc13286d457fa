package uk.co.ixrerix.feather

import uk.co.ixrerix.feather.core.internal.Source

/**
 * A place in a script. [line] and [column] are 0-based; [toString] shows them 1-based.
 * [debug] : whether line numbers are written to the class files.
 */
class FeatherPosition(val source: Source, val line: Int, val column: Int, val debug: Boolean = true) {

    override fun toString() = "${source.script.name}:${line + 1}:${column + 1}"
}
