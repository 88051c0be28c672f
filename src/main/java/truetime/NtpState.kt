/*
 * Holds the result of the last SNTP exchange in atomics shared across threads, and provides the
 * packet layout constants and byte codecs that DateSource.initialize uses to build the request and
 * parse the reply. cacheResponse turns the four exchange timestamps into a server-corrected time
 * anchored to the device uptime at receipt.
 */
package truetime

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class NtpState {


  /**
   * elapsedRealtime when the reply arrived; getNow measures elapsed time from here.
   */
  val deviceUptime: AtomicLong = AtomicLong()
  val sntpTime: AtomicLong = AtomicLong()
  /**
   * Set by DateSource.initialize only after a reply passes all checks.
   */
  val initialized: AtomicBoolean = AtomicBoolean(false)


  /**
   * Expects an array of eight values filled at the RESPONSE_INDEX positions.
   */
  fun cacheResponse(response: LongArray) {
    val responseTime = response[RESPONSE_INDEX_RESPONSE_TIME]
    // Offset is the average of the two one-way differences. Example: t1 1000, t2 1600, t3 1605 and
    // t4 1210 give (600 + 395) / 2 = 497, so sntpTime is 1707.
    val clockOffset =
        ((response[RESPONSE_INDEX_RECEIVE_TIME] - response[RESPONSE_INDEX_ORIGINATE_TIME]
                + (response[RESPONSE_INDEX_TRANSMIT_TIME] - responseTime)) / 2)

    val sntpTime = clockOffset + responseTime
    this.sntpTime.set(sntpTime)
    this.deviceUptime.set(response[RESPONSE_INDEX_RESPONSE_TICKS])
  }


  companion object {

    /**
     * Slots of the eight-value response array filled by DateSource.initialize.
     */
    const val RESPONSE_INDEX_ORIGINATE_TIME = 0

    const val RESPONSE_INDEX_RECEIVE_TIME = 1

    const val RESPONSE_INDEX_TRANSMIT_TIME = 2

    const val RESPONSE_INDEX_RESPONSE_TIME = 3

    const val RESPONSE_INDEX_ROOT_DELAY = 4

    const val RESPONSE_INDEX_ROOT_DISPERSION = 5

    const val RESPONSE_INDEX_STRATUM = 6

    const val RESPONSE_INDEX_RESPONSE_TICKS = 7

    /**
     * Byte sizes and offsets of the 48-byte NTP packet.
     */
    const val NTP_PACKET_SIZE = 48

    const val NTP_PORT = 123

    const val NTP_MODE_CLIENT = 3

    const val NTP_VERSION = 3

    const val NTP_ROOT_DELAY_OFFSET = 4

    const val NTP_ROOT_DISPERSION_OFFSET = 8

    const val NTP_ORIGINATE_TIME_OFFSET = 24

    const val NTP_RECEIVE_TIME_OFFSET = 32

    const val NTP_TRANSMIT_TIME_OFFSET = 40

    /**
     * Seconds in 70 years of 365 days plus 17 leap days.
     */
    private const val OFFSET_1900_TO_1970: Long = (365L * 70L + 17L) * 24L * 60L * 60L

    /**
     * Reads a seconds word since 1900 and a 32-bit fraction, returning Unix milliseconds. Example:
     * a fraction of 0x80000000 adds 500 ms.
     */
    fun readTimestamp(buffer: ByteArray, offset: Int): Long {
      val seconds = readUInt32(buffer, offset)
      val fraction = readUInt32(buffer, offset + 4)
      return (seconds - OFFSET_1900_TO_1970) * 1000L + fraction * 1000L / 0x100000000L
    }

    /**
     * Big-endian unsigned read of four bytes; masking with 0xFF stops sign extension. Example: 00
     * 01 00 00 yields 65_536.
     */
    fun readUInt32(buffer: ByteArray, offset: Int): Long {
      val one: Long = buffer[offset].toLong() and 0xFFL
      val two: Long = buffer[offset + 1].toLong() and 0xFFL
      val three: Long = buffer[offset + 2].toLong() and 0xFFL
      val four: Long = buffer[offset + 3].toLong() and 0xFFL

      return (one shl 24) + (two shl 16) + (three shl 8) + four
    }

    /**
     * Always writes to the transmit field. Example: 1500 ms gives 1 s and a fraction of
     * 0x80000000, whose top three bytes are stored, and the lowest byte is filled with a random
     * value.
     */
    @Suppress("MagicNumber")
    fun writeTimestamp(buffer: ByteArray, time: Long) {
      val seconds = time / 1000L
      val milliseconds = time - seconds * 1000L

      val ntpSeconds = seconds + OFFSET_1900_TO_1970
      buffer[NTP_TRANSMIT_TIME_OFFSET] = (ntpSeconds shr 24).toByte()
      buffer[NTP_TRANSMIT_TIME_OFFSET + 1] = (ntpSeconds shr 16).toByte()
      buffer[NTP_TRANSMIT_TIME_OFFSET + 2] = (ntpSeconds shr 8).toByte()
      buffer[NTP_TRANSMIT_TIME_OFFSET + 3] = (ntpSeconds shr 0).toByte()

      val fraction = milliseconds * 0x100000000L / 1000L
      buffer[NTP_TRANSMIT_TIME_OFFSET + 4] = (fraction shr 24).toByte()
      buffer[NTP_TRANSMIT_TIME_OFFSET + 5] = (fraction shr 16).toByte()
      buffer[NTP_TRANSMIT_TIME_OFFSET + 6] = (fraction shr 8).toByte()

      buffer[NTP_TRANSMIT_TIME_OFFSET + 7] = (Math.random() * 255.0).toInt().toByte()
    }
  }

}
