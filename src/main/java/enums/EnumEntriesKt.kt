package enums

// Wraps the given enum constants in an [EnumEntries] list.
public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
