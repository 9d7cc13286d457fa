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
