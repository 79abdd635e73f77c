// Stand-in for Klaviyo's SDK attribute maps (not served): the values set by key.
package app.attribute

import java.io.Serializable

abstract class Attribute {
    private val values = LinkedHashMap<String, Serializable>()

    abstract fun putValue(key: Key, value: Serializable): Attribute

    protected fun storeValue(key: Key, value: Serializable) {
        values[key.name] = value
    }

    operator fun get(key: Key): Serializable? = values[key.name]
}
