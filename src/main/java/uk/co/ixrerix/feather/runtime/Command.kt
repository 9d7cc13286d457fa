package uk.co.ixrerix.feather.runtime

/**
 * A shell command, run with `sh -c`, whose output goes to the program's own stdout and stderr.
 */
class Command(val text: String) {

    /**
     * Runs the command, waits for it to finish, and returns its exit code.
     */
    fun run(): Int = ProcessBuilder("sh", "-c", text).inheritIO().start().waitFor()

    /**
     * The command's text, so printing a Command shows what it would run rather than running it.
     */
    override fun toString() = text
}
