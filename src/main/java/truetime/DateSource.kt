/*
 * Provides a clock corrected by one SNTP exchange. initialize sends a client packet, checks the
 * server's reply, stores the server time and the device's elapsedRealtime at receipt in the shared
 * NtpState, then persists them through the storage cache. now() and currentDate() add the uptime
 * elapsed since that receipt to the stored server time, so later changes to the device's wall
 * clock do not shift the result. When neither the in-memory state nor the preference cache holds
 * values, getNow falls back to the device calendar time. initialize blocks on a name lookup and on
 * a UDP socket with a 30 second receive timeout.
 */
package truetime

import android.os.SystemClock
import app.error.FormattedIoException
import app.truetime.TrueTimeCache
import kotlin.math.abs
import kotlin.reflect.q_2
import truetime.NtpState.Companion.NTP_MODE_CLIENT
import truetime.NtpState.Companion.NTP_ORIGINATE_TIME_OFFSET
import truetime.NtpState.Companion.NTP_PACKET_SIZE
import truetime.NtpState.Companion.NTP_PORT
import truetime.NtpState.Companion.NTP_RECEIVE_TIME_OFFSET
import truetime.NtpState.Companion.NTP_ROOT_DELAY_OFFSET
import truetime.NtpState.Companion.NTP_ROOT_DISPERSION_OFFSET
import truetime.NtpState.Companion.NTP_TRANSMIT_TIME_OFFSET
import truetime.NtpState.Companion.NTP_VERSION
import truetime.NtpState.Companion.RESPONSE_INDEX_ORIGINATE_TIME
import truetime.NtpState.Companion.RESPONSE_INDEX_RECEIVE_TIME
import truetime.NtpState.Companion.RESPONSE_INDEX_RESPONSE_TICKS
import truetime.NtpState.Companion.RESPONSE_INDEX_RESPONSE_TIME
import truetime.NtpState.Companion.RESPONSE_INDEX_ROOT_DELAY
import truetime.NtpState.Companion.RESPONSE_INDEX_ROOT_DISPERSION
import truetime.NtpState.Companion.RESPONSE_INDEX_STRATUM
import truetime.NtpState.Companion.RESPONSE_INDEX_TRANSMIT_TIME
import truetime.NtpState.Companion.readTimestamp
import truetime.NtpState.Companion.readUInt32
import truetime.NtpState.Companion.writeTimestamp
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.Calendar
import java.util.Date

object DateSource
{

    // Holds no state of its own; all its reads go through state and storage.
    val api: TrueTimeApi = TrueTimeApi()

    /** The consent clock's current time (the device clock until a time server answered). */
    fun now(): Date = api.getNow()

    // Same result as now().
    fun currentDate(): Date = api.getNow()
    val storage: TrueTimeCache = TrueTimeCache(1)
    // Filled by initialize and read by getNow, isInitialized and getCachedSntpTime.
    val state = NtpState()

    @Suppress("SwallowedException")
    class TrueTimeApi {

        fun getNow(): Date {

            // Any missing piece returns plain device time instead of throwing to the caller.
            return if (!isInitialized())
            {
                q_2.logWarning(this, "You need to call init() on TrueTime at least once.")
                Calendar.getInstance().time
            }
            else
            {
                val cachedSntpTime: Long
                val cachedDeviceTime: Long

                try
                {
                    cachedSntpTime = getCachedSntpTime()
                }
                catch (e: RuntimeException)
                {
                    return Calendar.getInstance().time
                }


                try
                {
                    // The uptime comes from memory after a successful initialize, otherwise from
                    // the preference cache. A zero value, or a failing cast of the cache, throws a
                    // RuntimeException that the catch turns into device time.
                    cachedDeviceTime = if (DateSource.state.initialized.get()) {
                        DateSource.state.deviceUptime.get()
                    } else if (DateSource.storage.isCacheUnavailable()) {
                        0L
                    } else {
                        (DateSource.storage.cache as SharedPrefsTimeStore).prefs.getLong("com.selmemex.mobilesdk.truetime.cached_device_uptime", 0L)
                    }
                    if (cachedDeviceTime == 0L) {
                        throw RuntimeException("expected device time from last boot to be cached. couldn't find it.")
                    }
                }
                catch (e: RuntimeException)
                {
                    return Calendar.getInstance().time
                }

                val ticks = SystemClock.elapsedRealtime()
                // Example: cached uptime 50_000, cached server time 2_000_000 and current ticks
                // 53_000 give 2_003_000.
                val ntpTime = ticks - cachedDeviceTime + cachedSntpTime

                Date(ntpTime)
            }
        }

        companion object {



            /**
             * True immediately after a successful initialize in this process. Otherwise it needs
             * an available cache with a non-zero boot time, and then returns true only when
             * current elapsedRealtime is at or above the cached uptime.
             */
            fun isInitialized(): Boolean {
                if (DateSource.state.initialized.get()) {
                    return true
                }

                if (DateSource.storage.isCacheUnavailable()) {
                    return false
                }

                var bootTimeHasChanged = false

                val cachedBootTime = (DateSource.storage.cache as SharedPrefsTimeStore).prefs.getLong("com.selmemex.mobilesdk.truetime.cached_boot_time", 0L)
                if (cachedBootTime != 0L) {
                    // an uptime below the cached one means the device rebooted since caching
                    bootTimeHasChanged = SystemClock.elapsedRealtime() < DateSource.storage.isCacheUnavailable().let { if (it) 0L else (DateSource.storage.cache as SharedPrefsTimeStore).prefs.getLong("com.selmemex.mobilesdk.truetime.cached_device_uptime", 0L) }

                    q_2.logInfo(DateSource.storage, "---- boot time changed $bootTimeHasChanged")
                    // Inverts the logged value so the method returns true when no reboot was
                    // detected.
                    bootTimeHasChanged = !bootTimeHasChanged
                }

                return bootTimeHasChanged
            }

            fun getCachedSntpTime(): Long {
                // Memory first, then the preference cache; zero from either source is treated as
                // absent.
                val answer =  DateSource.state.initialized.get().let { if (it) DateSource.state.sntpTime.get() else (DateSource.storage.let { (if (it.isCacheUnavailable()) 0L else (it.cache as SharedPrefsTimeStore).prefs.getLong("com.selmemex.mobilesdk.truetime.cached_sntp_time", 0L)) }) }
                if (answer == 0L) {
                    throw RuntimeException("expected SNTP time from last boot to be cached. couldn't find it.")
                }
                    return answer
            }

            fun saveToDisk() {
                // Locks on api rather than state. It skips writing when this process has not
                // completed an SNTP exchange.
                synchronized(DateSource.api) {
                    if (!DateSource.state.initialized.get()) {
                        q_2.logInfo(DateSource.api, "---- SNTP client not available. not caching TrueTime info in disk.")

                        return
                    }
                    DateSource.storage.cacheTrueTimeInfo(DateSource.state)
                }
            }
        }
    }

    // Both limits are in milliseconds, matching the converted values checked below.
    private const val rootDelayMax = 100f
    private const val rootDispersionMax = 100f
    // The largest round-trip delay accepted, in milliseconds.
    private const val maxDelayMillis: Int = 750
    // Socket receive timeout; a timeout surfaces as an IOException from receive.
    private const val timeoutMillis: Int = 30_000
    private const val ntpHost: String = "pool.ntp.org"




    @Throws(IOException::class)
    @Suppress("ThrowsCount", "ComplexMethod", "TooGenericExceptionCaught")
     fun initialize()
    {
        // Returns early without a request when memory or the cache already counts as initialized.
        if (TrueTimeApi.isInitialized())
        {
            q_2.logInfo(this, "---- TrueTime already initialized from previous boot/init.")
            return
        }

        synchronized(state) {
            var socket: DatagramSocket? = null
            try {
                val buffer = ByteArray(NTP_PACKET_SIZE)
                val address: InetAddress = InetAddress.getByName(ntpHost)
                val request = DatagramPacket(buffer, buffer.size, address, NTP_PORT)

                // The first byte carries the mode in the low three bits and the version from bit 3
                // up: 3 or (3 shl 3) gives 27.
                buffer[0] = (NTP_MODE_CLIENT or (NTP_VERSION shl 3)).toByte()

                val requestTime = System.currentTimeMillis()
                // The uptime at send is kept so the receive time can be measured on the monotonic
                // clock.
                val requestTick = SystemClock.elapsedRealtime()
                // The request time goes into the transmit field; the server echoes it back as the
                // originate time read below.
                writeTimestamp(buffer, requestTime)

                socket = DatagramSocket()
                socket.soTimeout = timeoutMillis
                socket.send(request)

                val response: LongArray = LongArray(8)

                // The reply overwrites the request buffer in place.
                socket.receive(DatagramPacket(buffer, buffer.size))

                response[RESPONSE_INDEX_RESPONSE_TICKS] = SystemClock.elapsedRealtime()



                response[RESPONSE_INDEX_ORIGINATE_TIME] = readTimestamp(buffer, NTP_ORIGINATE_TIME_OFFSET)
                response[RESPONSE_INDEX_RECEIVE_TIME] = readTimestamp(buffer, NTP_RECEIVE_TIME_OFFSET)
                response[RESPONSE_INDEX_TRANSMIT_TIME] = readTimestamp(buffer, NTP_TRANSMIT_TIME_OFFSET)
                // Wall time at receipt is derived from the send time plus elapsed ticks. Example:
                // sent at 1_000_000 at tick 5_000 and received at tick 5_210 gives 1_000_210.
                response[RESPONSE_INDEX_RESPONSE_TIME] = requestTime + (response[RESPONSE_INDEX_RESPONSE_TICKS] - requestTick)

                response[RESPONSE_INDEX_ROOT_DELAY] = readUInt32(buffer, NTP_ROOT_DELAY_OFFSET)
                // The field is 16.16 fixed-point seconds, so dividing by 65.536 yields
                // milliseconds. Example: 65_536 raw becomes 1000 ms and exceeds the 100 ms limit.
                val rootDelay = response[RESPONSE_INDEX_ROOT_DELAY].toDouble() / 65.536
                if (rootDelay > rootDelayMax) {
                    throw FormattedIoException("Invalid response from NTP server. %s violation. %f [actual] > %f [expected]", "root_delay", rootDelay.toFloat(), rootDelayMax)
                }

                response[RESPONSE_INDEX_ROOT_DISPERSION] = readUInt32(buffer, NTP_ROOT_DISPERSION_OFFSET)
                val rootDispersion = response[RESPONSE_INDEX_ROOT_DISPERSION].toDouble() / 65.536
                if (rootDispersion > rootDispersionMax) {
                    throw FormattedIoException("Invalid response from NTP server. %s violation. %f [actual] > %f [expected]", "root_dispersion", rootDispersion.toFloat(), rootDispersionMax)

                }

                // The low three bits of the reply must be mode 4 or 5.
                val mode = buffer[0].toInt() and 0x7
                if (mode != 4 && mode != 5) {
                    throw FormattedIoException("untrusted mode value for TrueTime: $mode")
                }

                val stratum = buffer[1].toInt() and 0xff
                response[RESPONSE_INDEX_STRATUM] = stratum.toLong()

                // Rejects stratum 0 and any value above 15.
                if (stratum < 1 || stratum > 15) {
                    throw FormattedIoException("untrusted stratum value for TrueTime: $stratum")
                }

                // The top two bits are the leap indicator; 3 is rejected.
                val leap = buffer[0].toInt() shr 6 and 0x3
                if (leap == 3) {
                    throw FormattedIoException("unsynchronized server responded for TrueTime")
                }

                val t1 = response[RESPONSE_INDEX_ORIGINATE_TIME] // client's start time
                val t2 = response[RESPONSE_INDEX_RECEIVE_TIME]   // server's time upon receiving
                val t3 = response[RESPONSE_INDEX_TRANSMIT_TIME]  // server's Time upon responding
                val t4 = response[RESPONSE_INDEX_RESPONSE_TIME]  // client's time upon receiving

                // Round trip minus the server's processing time. Example: t1 1000, t2 1100, t3
                // 1105 and t4 1210 give 210 − 5 = 205 ms, under the 750 limit.
                val delay = abs((t4 - t1) - (t3 - t2)).toDouble()

                if (delay >= maxDelayMillis) {
                    throw FormattedIoException("%s too large for comfort %f [actual] >= %f [expected]", "server_response_delay", delay.toFloat(), maxDelayMillis.toFloat())
                }

                // The echoed originate time must lie within 10 seconds of the device clock now.
                val deviceRequestTicks = abs(t1 - System.currentTimeMillis())
                if (deviceRequestTicks >= 10_000) {
                    throw FormattedIoException("Request was sent more than 10 seconds back $deviceRequestTicks")
                }

                // Only reached after every check passes; any failure leaves the flag unchanged.
                state.initialized.set(true)
                q_2.logInfo(state, "---- SNTP successful response from $ntpHost")

                state.cacheResponse(response);
            } catch (e: Exception) {
                q_2.logDebug(state, "---- SNTP request failed for $ntpHost")
                throw e
            } finally {
                // Runs on success and failure alike.
                socket?.close()

            }
        }
            // Runs outside the state lock, after a successful exchange or an early return above.
            TrueTimeApi.saveToDisk()
    }
}
