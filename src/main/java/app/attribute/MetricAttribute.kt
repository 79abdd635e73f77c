package app.attribute

import java.io.Serializable

/**
 * class for metric attributes
 *
 * @param metric metric
 */
class MetricAttribute(val metric: Metric) : Attribute() {
    /**
     * sets the key-value pair
     *
     * @param key   attribute key
     * @param value attribute value
     * @return this instance
     */
    override fun putValue(key: Key, value: Serializable): Attribute {
        // Only NamedKey is accepted. Any other Key subtype throws a ClassCastException. Returning
        // this allows calls to be chained.
        val namedKey = key as NamedKey
        storeValue(namedKey, value)
        return this
    }
}
