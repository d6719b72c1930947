package model

/** The gender the session stores, by the code the server uses ("M", "F", or empty when unknown). */
enum class Gender(val value: String) {
	MAN("M"),
	WOMAN("F"),
	NONE(""),
}
