/*
 * Builds drawable names as strings and resolves them to resource ids at run time for the widgets.
 * getBackgroundResId and getAnimResId put names together, and getPhotoResource looks up the part
 * after the last dot. getAnimCount and getMaxRandom give frame counts and variant counts per pet
 * type.
 */
package com.tallalia.laimeng

import android.content.Context
import android.net.Uri
import android.util.Log

fun String.hostToUri(): Uri {
    val url = StringBuilder()
    url.takeIf { contains("://") }?.append(this) ?: url.append("laimeng://").append(this)
    return Uri.parse("$url")
}

/**
 * Type 0 ignores pet type and variant and returns 47; pet type 1 with variant 3 gives 140; pet
 * types other than 1 and 3 give 0.
 */
fun Int.getAnimCount(random: Int, type: Int = 1) = when (type) {
    0 -> 47
    else -> when (this) {
        1 -> when (random) {
            2 -> 158
            3 -> 140
            4 -> 81
            5 -> 157
            else -> 176
        }

        3 -> when (random) {
            2 -> 103
            3 -> 168
            4 -> 185
            else -> 122
        }

        else -> 0
    }
}


/**
 * Example: type 1, pet type 3, variant 2, index 5 gives R.drawable.pet_3_2_5, and type 0 with
 * index 5 gives R.drawable.pet_1_5. A name with no drawable resolves to 0, which is logged.
 */
fun Context.getAnimResId(index: Int, type: Int = 0, petType: Int = 0, animType: Int = 1): Int {
    val builder = StringBuilder("R.drawable.pet_")
    if (type == 1) {
        // Pet type 2 uses a single static image
        if (petType == 2) {
            return getPhotoResource(builder.append("2").toString())
        }
        builder.append(if (petType == 3) "3" else "1")
            .append("_")
            .append(animType)
            .append("_")
    } else {
        builder.append("1")
    }
    builder.append("_")
        .append(index)
    Log.i("888", "anim url = $builder")
    return getPhotoResource(builder.toString())
        .also {
            if (it <= 0) {
                Log.e("8888", " anim url = $builder = === = $it")
            }
        }
}

/**
 * Examples: type 0, ballot 0, big, pet type 2 gives w_big_2; ballot 4, small gives bal_small_4;
 * ballot 9 falls back to bal_..._1; type 1 gives sd_ with the pet type (2 or 3) or else 1.
 */
fun Context.getBackgroundResId(ballot: Int, isBig: Boolean, petType: Int, type: Int = 0) =
    StringBuilder("R.drawable.").let {
        if (type == 1) {
            it.append("sd_")
        } else {
            it.append(
                if (ballot == 0) "w_"
                else "bal_"
            )
        }
    }.let {
        it.append(
            if (isBig) "big_"
            else "small_"
        )
    }.append(
        (if (ballot == 0 || type == 1) {
            if (petType in 2..3) petType
            else 1
        } else if (ballot !in 1..5) 1
        else ballot).toString()
    ).apply { Log.i("888", " get background res id = $this") }
        .let { getPhotoResource(it.toString()) }


fun Context.getPhotoResource(name: String): Int =
    name.lastIndexOf(".").let {
        // Only text after a dot past the first character is kept, so R.drawable.x becomes x.
        if (it > 0) name.substring(it + 1)
        else name
    }.let {
        when {
            name.contains("R.drawable") -> {
                getDrawableResource(it)
            }

            name.contains("R.mipmap") -> {
                getMipmapResource(it)
            }

            else -> {
                // Names not marked R.drawable or R.mipmap resolve to 0, the same value
                // getIdentifier gives for a missing resource.
                0
            }
        }
    }

fun Context.getMipmapResource(name: String): Int =
    this.resources.getIdentifier(name, "mipmap", this.packageName)

fun Context.getDrawableResource(name: String): Int =
    this.resources.getIdentifier(name, "drawable", this.packageName)


fun Int.getMaxRandom() = when (this) {
    1 -> 5
    3 -> 4
    else -> 1
}
