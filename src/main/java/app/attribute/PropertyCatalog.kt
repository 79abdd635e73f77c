/*
 * Holds the fixed list of the four Property keys in primary-to-quaternary order, as one shared
 * array.
 */
package app.attribute

/**
 * fixed list of properties
 */
object PropertyCatalog {
    /**
     * Exposes the array to Java as a static field, read without a getter.
     */
    @JvmField
    val ALL_PROPERTIES: Array<Property> =
        arrayOf(
            Property.PrimaryKey,
            Property.SecondaryKey,
            Property.TertiaryKey,
            Property.QuaternaryKey
        )
}
