package app.attribute

/**
 * key defined by human readable name
 */
sealed class NamedKey(name: String) : Key(name) {
    /**
     * custom key defined by developer
     *
     * @param propertyName user defined key
     */
    class CustomKey(propertyName: String) : NamedKey(propertyName)

    /**
     * key for push token value
     */
    object PushTokenKey : NamedKey("push_token")

    /**
     * key for metric value
     */
    object ValueKey : NamedKey("\$value")
}
