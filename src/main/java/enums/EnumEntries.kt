package enums

// Wraps the given enum constants in an [EnumEntries] list.
public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)

/** The list of the constants of the enum type [E], in their order. */
interface EnumEntries<E : Enum<E>> : List<E>
