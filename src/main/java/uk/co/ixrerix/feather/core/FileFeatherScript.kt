/*
 * Reads a script from a path, rejecting anything that is not a regular file.
 */
package uk.co.ixrerix.feather.core

import java.io.File

class FileFeatherScript(file: File) : FeatherScript(file.path, readScript(file), file)

private fun readScript(file: File): String {
    if (!file.isFile) {
        throw IllegalArgumentException("File not found : $file")
    }
    return file.readText()
}
