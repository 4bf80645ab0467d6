package enums

/** The list of the constants of the enum type [E], in their order. */
interface EnumEntries<E : Enum<E>> : List<E>
