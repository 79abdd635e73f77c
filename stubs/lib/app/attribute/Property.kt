// Stand-in for Klaviyo's SDK profile identifiers (not served): the keys that identify a profile.
package app.attribute

sealed class Property(name: String) : Key(name) {
    object PrimaryKey : Property("email")
    object SecondaryKey : Property("phone_number")
    object TertiaryKey : Property("external_id")
    object QuaternaryKey : Property("anonymous_id")
}
