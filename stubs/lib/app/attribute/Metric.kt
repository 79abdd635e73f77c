// Stand-in for Klaviyo's SDK event metric (not served): the name of what happened.
package app.attribute

open class Metric(val name: String)
