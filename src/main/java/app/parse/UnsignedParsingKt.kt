/*
 * Parse strings as unsigned integers, in base 10 or a given radix. On bad input the OrNull
 * variants return null, and the others pass the input to throwInvalidInput. UByte and UShort
 * parsing reuse the UInt parser and reject results above their maximum, so
 * "300".parseUByteOrNull() gives null while "255" gives 255u. UInt and ULong use the same digit
 * loop.
 */
package app.parse

@ExperimentalUnsignedTypes
fun String.parseUByte(): UByte = parseUByteOrNull() ?: throwInvalidInput(this)

@ExperimentalUnsignedTypes
fun String.parseUByteOrNull(): UByte? = parseUByteOrNull(10)

@ExperimentalUnsignedTypes
fun String.parseUByteOrNull(radix: Int): UByte? = parseUIntOrNull(radix)
        ?.takeUnless { it > UByte.MAX_VALUE.toUInt() }?.toUByte()

@ExperimentalUnsignedTypes
fun String.parseUInt(): UInt = parseUIntOrNull() ?: throwInvalidInput(this)

@ExperimentalUnsignedTypes
fun String.parseUIntOrNull(): UInt? = parseUIntOrNull(10)

@ExperimentalUnsignedTypes
fun String.parseUIntOrNull(radix: Int): UInt? {
    checkRadix(radix)
    val l = length
    if (l == 0) return null

    var result = 0u
    var overflowLimit = UInt.MAX_VALUE / radix.toUInt()
    var start = 0

    // Only a leading '+' is accepted before the digits
    val firstChar = this[0]
    // Characters below '0' include '+' and '-', so "-5" and a lone "+" give null, while "+7" gives
    // 7.
    if (firstChar < '0') {
        if (l == 1 || firstChar != '+')
            return null
        start++
    }

    for (i in start until l) {
        val d = digitOf(this[i], radix)
        // A negative digitOf result means the character is not a digit in this radix, so the whole
        // string is rejected.
        if (d < 0) return null
        // Reject values whose next multiplication would overflow
        if (result > overflowLimit) return null
        // In base 10 the limit is 429496729. At that result, digits 0 to 5 still fit, while 6 to 9
        // wrap past UInt.MAX_VALUE and land below result, which the next check catches.
        val next = result * radix.toUInt() + d.toUInt()
        // Adding the digit wrapped around
        if (next < result) return null
        result = next
    }
    return result
}

@ExperimentalUnsignedTypes
fun String.parseULong(): ULong = parseULongOrNull() ?: throwInvalidInput(this)

@ExperimentalUnsignedTypes
fun String.parseULongOrNull(): ULong? = parseULongOrNull(10)

@ExperimentalUnsignedTypes
fun String.parseULongOrNull(radix: Int): ULong? {
    checkRadix(radix)
    val l = length
    if (l == 0) return null

    var result = 0uL
    // Same bounds as the UInt loop, with ULong.MAX_VALUE / radix as the limit.
    val overflowLimit = ULong.MAX_VALUE / radix.toULong()
    var start = 0

    // Only a leading '+' is accepted before the digits
    val firstChar = this[0]
    if (firstChar < '0') {
        if (l == 1 || firstChar != '+')
            return null
        start++
    }

    for (i in start until l) {
        val d = digitOf(this[i], radix)
        if (d < 0) return null
        // Reject values whose next multiplication would overflow
        if (result > overflowLimit) return null
        val next = result * radix.toULong() + d.toULong()
        // Adding the digit wrapped around
        if (next < result) return null
        result = next
    }
    return result
}

@ExperimentalUnsignedTypes
fun String.parseUShort(): UShort = parseUShortOrNull() ?: throwInvalidInput(this)

@ExperimentalUnsignedTypes
fun String.parseUShortOrNull(): UShort? = parseUShortOrNull(10)

@ExperimentalUnsignedTypes
fun String.parseUShortOrNull(radix: Int): UShort? = parseUIntOrNull(radix)
        ?.takeUnless { it > UShort.MAX_VALUE.toUInt() }?.toUShort()
