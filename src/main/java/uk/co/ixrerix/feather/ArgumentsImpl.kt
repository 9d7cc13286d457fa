/*
 * Stores what doubleDashArguments finds and answers the Arguments queries from it. The parser
 * fills the public collections directly, using addValue for parameters, and the query methods only
 * read them afterwards.
 */
package uk.co.ixrerix.feather

internal class ArgumentsImpl : Arguments {

    val flagsFound = mutableSetOf<Char>()
    val longFlagsFound = mutableSetOf<String>()
    val values = mutableMapOf<String, MutableList<String>>()
    val remaining = mutableListOf<String>()

    /**
     * Keeps each occurrence in order, so --library a --library b stores [a, b].
     */
    fun addValue(name: String, value: String) {
        val existingList = values[name]
        if (existingList == null) {
            values[name] = mutableListOf(value)
        } else {
            existingList.add(value)
        }
    }

    override fun flag(shortName: Char): Boolean {
        return flagsFound.contains(shortName)
    }

    override fun flag(longName: String): Boolean {
        return longFlagsFound.contains(longName)
    }

    override fun remainder(): List<String> {
        return remaining
    }

    /**
     * A repeated parameter yields its first value; an absent one yields null.
     */
    override fun value(name: String): String? = values[name]?.first()

    override fun values(name: String): List<String> = values[name] ?: listOf()


    override fun dump() {
        println("flags : $flagsFound")
        println("longFlags : $longFlagsFound")
        println("values :")
        values.forEach { name, list ->
            println("    parameter $name : $list")
        }
        println("Remainder : $remaining")

    }
}
