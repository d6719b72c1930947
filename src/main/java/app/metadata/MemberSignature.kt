/*
 * Describes a class member by its name and descriptor, in two data-class forms that differ only in
 * how asString joins the two parts.
 */
package app.metadata

abstract class MemberSignature {
    abstract fun getName(): String
    abstract fun getDesc(): String
    /**
     * Final, so both data subclasses print their asString form instead of a generated toString.
     */
    final override fun toString(): String = asString()
    abstract fun asString(): String

    data class MethodSignature(private val name: String, private val desc: String) : MemberSignature() {
        override fun getName(): String = name
        override fun getDesc(): String = desc

        override fun asString(): String = name + desc
    }

    data class FieldSignature(private val name: String, private val desc: String) : MemberSignature() {
        override fun getName(): String = name
        override fun getDesc(): String = desc

        override fun asString(): String = "$name:$desc"
    }
}
