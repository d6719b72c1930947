/*
 * Names sport activity kinds as a closed set of Serializable subclasses, each giving value a fixed
 * lowercase key. fromCode lowercases its input and compares it with those same keys, so any
 * instance's value maps back to its own kind, and every other string gives Unknown. Subclasses are
 * plain classes without equals, so two instances of one kind are not equal; compare them by type
 * or by value.
 */
package es.braratra.android.project.data.model.appconfig

import java.io.Serializable

/**
 * value is the key that fromCode matches, so a new subclass needs its key added there too, or it
 * reads back as Unknown.
 */
sealed class SportActivityTypes(
    val value: String,
) : Serializable {

    class Fitness : SportActivityTypes("fitness") {
        companion object {
            /**
             * Java serialization checks this field per class, so each subclass carries its own.
             */
            private const val serialVersionUID: Long = 1
        }
    }

    class Running : SportActivityTypes("running") {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    class Yoga : SportActivityTypes("yoga") {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    class Dance : SportActivityTypes("dance") {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    class Pilates : SportActivityTypes("pilates") {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }


    class Barre : SportActivityTypes("barre") {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    class CycloInDoor : SportActivityTypes("ciclo_indoor") {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    class KickBoxing : SportActivityTypes("kick_boxing") {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    class Walking : SportActivityTypes("walking") {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    class Unknown : SportActivityTypes("unknown") {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    companion object {
        private const val serialVersionUID: Long = 1

        /**
         * "Running" and "RUNNING" both give Running, an empty string gives Unknown, and every call
         * builds a new instance.
         */
        fun fromCode(code: String): SportActivityTypes {
            return when (code.lowercase()) {
                "fitness".lowercase() -> Fitness()
                "running".lowercase() -> Running()
                "yoga".lowercase() -> Yoga()
                "dance".lowercase() -> Dance()
                "pilates".lowercase() -> Pilates()
                "barre".lowercase() -> Barre()
                "ciclo_indoor".lowercase() -> CycloInDoor()
                "kick_boxing".lowercase() -> KickBoxing()
                "walking".lowercase() -> Walking()
                else -> Unknown()
            }
        }

    }
}
