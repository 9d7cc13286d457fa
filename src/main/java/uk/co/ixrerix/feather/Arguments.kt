package uk.co.ixrerix.feather

interface Arguments {

    fun flag(shortName: Char): Boolean

    fun flag(longName: String): Boolean

    /**
     * True if either spelling was given, so `-v` and `--verbose` are interchangeable.
     */
    fun flag(shortName: Char, longName: String): Boolean {
        return flag(shortName) || flag(longName)
    }

    fun value(name: String): String?

    fun get(name: String): String? = value(name)

    fun values(name: String): List<String>

    fun remainder(): List<String>

    fun dump()

}

/**
 * Parses command line arguments for the typical * nix (`double-dash`) style arguments.
 *
 * Note, that short flags can be combined into a single String. For example, where `d`, `b` and `c` are flags,
 * the following do the same thing :
 * ```
 * -dbc
 * -d -b -c
 * ```
 *
 * ## Behaviour
 * - Long flags and long parameters use a double dash. Each long parameter takes the following argument as its value.
 * - Single dash arguments are short flags only.
 * - The "end-of-arguments" marker `--`    (A double dash with no name following it) behaves differently.
 *   Everything which follows it (on the command line) is NOT parsed, and instead copied to the `remainder` [Arguments.remainder] array verbatim.
 * - The first positional argument also ends the parsing. It, and everything which follows it, is copied to the `remainder`.
 * - A lone hyphen `-` is an error.
 *
 * Limitation/quirk : NO checking is done to ensure parameter and flag names are unique.
 * So although it is possible, it is highly recommend that parameter and flag names are completely unique.
 *
 * ## Usage
 * The function expects 4 different parameters.
 * 1. A list of valid character flags (e.g. `listOf( '1', 'v' )` )
 * 2. A list of valid long flags (`listOf( "verbose", "help" )` )
 * 3. A list of valid long parameters, each of which takes a value (`listOf( "jar", "main" )` )
 * 4. The arguments themselves (usually the `main` parameter).
 *
 */
fun doubleDashArguments(flags: List<Char>, longFlags: List<String>, parameters: List<String>, args: Array<out String>): Arguments {

    val result = ArgumentsImpl()

    // Set after a long parameter so that its value is consumed without being parsed, even if it
    // begins with a dash.
    var skip = false
    var endOfArguments = false

    args.forEachIndexed { index, arg ->
        if (skip) {
            skip = false

        } else if (endOfArguments) {
            result.remaining.add(arg)

        } else if (arg.startsWith("--")) {
            // This is only reached before any positional argument, so this `--` is dropped. A `--`
            // after the first positional argument is kept verbatim in remaining.
            if (arg == "--") {
                endOfArguments = true
            } else {
                val withoutDashes = arg.substring(2)
                // Note. If a name exists as both a long flag, and long parameter, then it is treated as a long flag.
                if (longFlags.contains(withoutDashes)) {
                    result.longFlagsFound.add(withoutDashes)
                } else if (parameters.contains(withoutDashes)) {
                    // The parameter is the last argument, so there is no value to take.
                    if (args.size <= index + 1) {
                        // Not enough arguments left.
                        throw IllegalArgumentException("Expected a value after ${arg}")
                    }
                    result.addValue(withoutDashes, args[index + 1])
                    skip = true
                } else {
                    throw IllegalArgumentException("Unexpected argument ${arg}")
                }

            }

        } else if (arg.startsWith('-')) {
            if (arg == "-") {
                throw IllegalArgumentException("Unexpected argument ${arg}")
            }
            // Every character after the dash must be a known short flag, so `-vx` fails as a whole
            // if `x` is unknown.
            arg.substring(1).forEach { c ->
                if (flags.contains(c)) {
                    result.flagsFound.add(c)
                } else {
                    // We currently do not support SHORT parameters.
                    throw IllegalArgumentException("Unexpected argument ${arg}")
                }
            }

        } else { // The argument must be positional.
            result.remaining.add(arg)
            // Everything after the first positional argument, including any `--`, goes to
            // remaining unparsed.
            endOfArguments = true
        }
    }
    return result
}
