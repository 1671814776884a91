/*
 * Models three kinds of question (a numeric range, a yes/no choice and a multiple choice) as
 * subclasses of one sealed base. Each subclass fixes its own ConditionType and carries an optional
 * answer. Each subclass flattens itself into a Parcel and is rebuilt by a Parcel constructor,
 * which must read fields in exactly the order writeToParcel wrote them. Option lists and answers
 * are nested through ConditionOption's own writer and CREATOR. A 1 or 0 int comes before each
 * nullable answer.
 */
package com.jallelio.view.feature.gatekeeper.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Each subclass passes type up through the super constructor, so callers never supply it and it
 * always matches the subclass.
 */
sealed class ConditionItem(
    open val id: Long,
    open val name: String,
    val type: ConditionType,
) : Parcelable {
    data class Range(override val id: Long,
                     override val name: String,
                     val min: Double,
                     val max: Double,
                     val answer: Double? = null): ConditionItem(id, name, ConditionType.RANGE) {
        /**
         * Reads id, name, min, max and then the presence flag, matching writeToParcel. A 0 flag
         * means no double follows, so answer becomes null. The !! relies on name being written as
         * a non-null string.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readDouble(),
            if (parcel.readInt() != 0) parcel.readDouble() else null,
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(name)
            parcel.writeDouble(min)
            parcel.writeDouble(max)
            // Writes 1 and then the value, or 0 alone. An answer of 7.5 writes 1 then 7.5. Without
            // the flag, the reader could not tell whether a double follows.
            answer?.let {
                parcel.writeInt(1)
                parcel.writeDouble(it)
            } ?: run {
                parcel.writeInt(0)
            }
        }

        /**
         * Zero declares that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up a static field named CREATOR, and naming the companion object CREATOR
         * produces that field.
         */
        companion object CREATOR : Parcelable.Creator<Range> {
            override fun createFromParcel(parcel: Parcel): Range {
                return Range(parcel)
            }

            override fun newArray(size: Int): Array<Range?> {
                return arrayOfNulls(size)
            }
        }

    }


    data class YesNo(override val id: Long,
                     override val name: String,
                     val options: List<ConditionOption>,
                     val answer: ConditionOption? = null): ConditionItem(id, name, ConditionType.YES_NO) {
        /**
         * Reads the option count and then that many entries through ConditionOption.CREATOR. A
         * count of 0 gives an empty list, and the answer flag is read after that.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!,
            ArrayList<ConditionOption>().apply {
                val size = parcel.readInt()
                (0 until size).forEach { _ ->
                    add(ConditionOption.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() != 0) ConditionOption.CREATOR.createFromParcel(parcel) else null
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(name)
            // The count goes before the entries so the reader knows how many options to consume
            // before the answer flag.
            parcel.writeInt(options.size)
            options.forEach {
                it.writeToParcel(parcel, 0)
            }
            answer?.let {
                parcel.writeInt(1)
                // The answer is written as a whole option, not as an index into options. On
                // reading it becomes its own object, equal to the matching option but not the same
                // instance.
                it.writeToParcel(parcel, 0)
            } ?: run {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<YesNo> {
            override fun createFromParcel(parcel: Parcel): YesNo {
                return YesNo(parcel)
            }

            override fun newArray(size: Int): Array<YesNo?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Has the same fields and parcel layout as YesNo; only the ConditionType passed up differs.
     */
    data class MultipleChoice(override val id: Long,
                              override val name: String,
                              val options: List<ConditionOption>,
                              val answer: ConditionOption? = null,): ConditionItem(id, name, ConditionType.MULTI_CHOICE) {

        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!,
            ArrayList<ConditionOption>().apply {
                val size = parcel.readInt()
                (0 until size).forEach { _ ->
                    add(ConditionOption.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() != 0) ConditionOption.CREATOR.createFromParcel(parcel) else null
        ) {
        }

        /**
         * This order must stay in step with the Parcel constructor above, or later fields are read
         * from the wrong offsets.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(name)
            parcel.writeInt(options.size)
            options.forEach {
                it.writeToParcel(parcel, 0)
            }
            answer?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: run {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MultipleChoice> {
            override fun createFromParcel(parcel: Parcel): MultipleChoice {
                return MultipleChoice(parcel)
            }

            override fun newArray(size: Int): Array<MultipleChoice?> {
                return arrayOfNulls(size)
            }
        }

    }
}
