// Stand-in for Klaviyo's SDK keys (not served): a key is its name.
package app.attribute

abstract class Key(val name: String) {
    override fun toString(): String = name
}
